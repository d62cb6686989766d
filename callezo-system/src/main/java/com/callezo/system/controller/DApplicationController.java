/*
 * Serves the application records under /system/application as thin pass-throughs to
 * IDApplicationService. Spring Security checks a system:application:* permission before each
 * method runs. Export, insert, update, delete and key changes are also recorded by @Log as 应用管理
 * operations of the matching BusinessType. Query parameters bind onto a DApplication that acts as
 * the filter for list and export, while add, edit and updateKey take the record as a JSON body.
 */
package com.callezo.system.controller;

import com.callezo.common.annotation.Log;
import com.callezo.common.core.controller.BaseController;
import com.callezo.common.core.domain.AjaxResult;
import com.callezo.common.core.page.TableDataInfo;
import com.callezo.common.enums.BusinessType;
import com.callezo.common.utils.poi.ExcelUtil;
import com.callezo.system.domain.DApplication;
import com.callezo.system.service.IDApplicationService;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应用Controller
 */
@RestController
@RequestMapping("/system/application")
public class DApplicationController extends BaseController
{
    /**
     * Injected service that holds all the data logic; the controller keeps no state of its own
     * between requests.
     */
    @Autowired
    private IDApplicationService dApplicationService;

    /**
     * 查询应用列表
     */
    @PreAuthorize("@ss.hasPermi('system:application:list')")
    @GetMapping("/list")
    public TableDataInfo list(DApplication dApplication)
    {
        // Called before the query so the paging it prepares can apply to the list fetched next,
        // which getDataTable then wraps for the table view.
        startPage();
        List<DApplication> list = dApplicationService.selectDApplicationList(dApplication);
        return getDataTable(list);
    }

    /**
     * 导出应用列表
     */
    @PreAuthorize("@ss.hasPermi('system:application:export')")
    @Log(title = "应用管理", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(HttpServletResponse response, DApplication dApplication)
    {
        // Uses the same filter as list but without startPage, so the spreadsheet gets every
        // matching row rather than one page.
        List<DApplication> list = dApplicationService.selectDApplicationList(dApplication);
        ExcelUtil<DApplication> util = new ExcelUtil<DApplication>(DApplication.class);
        util.exportExcel(response, list, "应用管理数据");
    }

    /**
     * 获取应用详细信息
     */
    @PreAuthorize("@ss.hasPermi('system:application:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id)
    {
        // Whatever the service returns for the id is wrapped in a success response; no not-found
        // check happens here.
        return success(dApplicationService.selectDApplicationById(id));
    }

    /**
     * 新增应用
     */
    @PreAuthorize("@ss.hasPermi('system:application:add')")
    @Log(title = "应用管理", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody DApplication dApplication)
    {
        // The service's return value goes through toAjax to build the response.
        return toAjax(dApplicationService.insertDApplication(dApplication));
    }

    /**
     * 修改应用
     */
    @PreAuthorize("@ss.hasPermi('system:application:edit')")
    @Log(title = "应用管理", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody DApplication dApplication)
    {
        return toAjax(dApplicationService.updateDApplication(dApplication));
    }

    /**
     * 删除应用
     */
    @PreAuthorize("@ss.hasPermi('system:application:remove')")
    @Log(title = "应用管理", businessType = BusinessType.DELETE)
	@DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids)
    {
        // Spring splits a comma-separated path value into the array, e.g. /system/application/3,7
        // binds to {3, 7}, and all ids go to the service in one call.
        return toAjax(dApplicationService.deleteDApplicationByIds(ids));
    }

    /**
     * 修改应用Key
     */
    @PreAuthorize("@ss.hasPermi('system:application:edit')")
    @Log(title = "应用管理", businessType = BusinessType.UPDATE)
    @PostMapping("updateKey")
    public AjaxResult updateKey(@RequestBody DApplication dApplication)
    {
        // Guarded by the same edit permission as edit; the mapping without a leading slash still
        // resolves to /system/application/updateKey.
        return toAjax(dApplicationService.updateKey(dApplication));
    }
}
