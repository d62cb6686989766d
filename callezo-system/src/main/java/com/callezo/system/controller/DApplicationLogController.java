/*
 * Gives read-only access to application log records under /system/appLog: a paged list, a full
 * export and a lookup by id, each delegating to IDApplicationLogService. No method here creates,
 * changes or deletes a log. The permission checks reuse the system:application:* codes rather than
 * codes of their own, so anyone allowed to query applications can also read these logs.
 */
package com.callezo.system.controller;

import com.callezo.common.annotation.Log;
import com.callezo.common.core.controller.BaseController;
import com.callezo.common.core.domain.AjaxResult;
import com.callezo.common.core.page.TableDataInfo;
import com.callezo.common.enums.BusinessType;
import com.callezo.common.utils.poi.ExcelUtil;
import com.callezo.system.domain.DApplicationLog;
import com.callezo.system.service.IDApplicationLogService;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应用日志Controller
 */
@RestController
@RequestMapping("/system/appLog")
public class DApplicationLogController extends BaseController
{
    @Autowired
    private IDApplicationLogService dApplicationLogService;

    /**
     * 查询应用日志列表
     */
    @PreAuthorize("@ss.hasPermi('system:application:query')")
    @GetMapping("/list")
    public TableDataInfo list(DApplicationLog dApplicationLog)
    {
        // Must run before the query below so the paging it prepares can apply to that list, which
        // getDataTable then turns into the table response.
        startPage();
        List<DApplicationLog> list = dApplicationLogService.selectDApplicationLogList(dApplicationLog);
        return getDataTable(list);
    }

    /**
     * 导出应用日志列表
     */
    @PreAuthorize("@ss.hasPermi('system:application:export')")
    @Log(title = "应用日志", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(HttpServletResponse response, DApplicationLog dApplicationLog)
    {
        // No startPage call here, so every log matching the filter is written to the sheet, not
        // one page.
        List<DApplicationLog> list = dApplicationLogService.selectDApplicationLogList(dApplicationLog);
        ExcelUtil<DApplicationLog> util = new ExcelUtil<DApplicationLog>(DApplicationLog.class);
        util.exportExcel(response, list, "应用日志数据");
    }

    /**
     * 获取应用日志详细信息
     */
    @PreAuthorize("@ss.hasPermi('system:application:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id)
    {
        // The service result for the id is wrapped as is in a success response.
        return success(dApplicationLogService.selectDApplicationLogById(id));
    }
}
