/*
 * Manages a sensitive-word list through IDSensitiveService, structured like the 错词 controller:
 * paged listing, export, add, edit and delete, Excel import with a template, content checking, a
 * sync trigger and startup initialisation. Spring Security guards most endpoints with a
 * system:sensitive:* permission, but contentCheck, importTemplate and dataSync have no such check.
 * The @PostConstruct init calls the service's init once while the controller is created, before
 * requests are handled. Changes, checks, imports and syncs are recorded by @Log.
 */
package com.callezo.system.controller;

import com.alibaba.fastjson2.JSONObject;
import com.callezo.common.annotation.Log;
import com.callezo.common.core.controller.BaseController;
import com.callezo.common.core.domain.AjaxResult;
import com.callezo.common.core.page.TableDataInfo;
import com.callezo.common.enums.BusinessType;
import com.callezo.common.exception.TClientException;
import com.callezo.common.utils.Result;
import com.callezo.common.utils.poi.ExcelUtil;
import com.callezo.system.domain.DSensitive;
import com.callezo.system.service.IDSensitiveService;

import java.util.List;

import javax.annotation.PostConstruct;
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
import org.springframework.web.multipart.MultipartFile;

/**
 * 敏感词库Controller
 */
@RestController
@RequestMapping("/system/sensitive")
public class DSensitiveController extends BaseController
{
    @Autowired
    private IDSensitiveService dSensitiveService;

    /**
     * 查询敏感词库列表
     */
    @PreAuthorize("@ss.hasPermi('system:sensitive:list')")
    @GetMapping("/list")
    public TableDataInfo list(DSensitive dSensitive)
    {
        // Paging is prepared first so it can apply to the query on the next line; getDataTable
        // packages the result for the table.
        startPage();
        List<DSensitive> list = dSensitiveService.selectDSensitiveList(dSensitive);
        return getDataTable(list);
    }

    /**
     * 导出敏感词库列表
     */
    @PreAuthorize("@ss.hasPermi('system:sensitive:export')")
    @Log(title = "敏感词库", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(HttpServletResponse response, DSensitive dSensitive)
    {
        // Without startPage the export holds all rows that match the filter.
        List<DSensitive> list = dSensitiveService.selectDSensitiveList(dSensitive);
        ExcelUtil<DSensitive> util = new ExcelUtil<DSensitive>(DSensitive.class);
        util.exportExcel(response, list, "敏感词库数据");
    }

    /**
     * 获取敏感词库详细信息
     */
    @PreAuthorize("@ss.hasPermi('system:sensitive:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id)
    {
        return success(dSensitiveService.selectDSensitiveById(id));
    }

    /**
     * 新增敏感词库
     */
    @PreAuthorize("@ss.hasPermi('system:sensitive:add')")
    @Log(title = "敏感词库", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody DSensitive dSensitive) throws TClientException
    {
        // The service may reject the record with a TClientException, which propagates out of this
        // method because nothing here catches it.
        return toAjax(dSensitiveService.insertDSensitive(dSensitive));
    }

    /**
     * 修改敏感词库
     */
    @PreAuthorize("@ss.hasPermi('system:sensitive:edit')")
    @Log(title = "敏感词库", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody DSensitive dSensitive) throws TClientException
    {
        return toAjax(dSensitiveService.updateDSensitive(dSensitive));
    }

    /**
     * 删除敏感词库
     */
    @PreAuthorize("@ss.hasPermi('system:sensitive:remove')")
    @Log(title = "敏感词库", businessType = BusinessType.DELETE)
	@DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids)
    {
        // A comma-separated path such as /system/sensitive/2,5 binds to {2, 5}; all ids are
        // deleted in one service call.
        return toAjax(dSensitiveService.deleteDSensitiveByIds(ids));
    }

    @Log(title = "敏感词检测", businessType = BusinessType.OTHER)
    @PostMapping("/contentCheck")
    public Result contentCheck(@RequestBody String content) throws TClientException
    {
        Result result = new Result();
        // The raw body must be a JSON object whose content field holds the text; without that
        // field the service receives null.
        String data = dSensitiveService.contentCheck(JSONObject.parseObject(content).getString("content"));
        result.setData(data);
        return result;
    }

    /**
     * Importing requires the system:sensitive:export permission.
     */
    @Log(title = "导入词库", businessType = BusinessType.IMPORT)
    @PreAuthorize("@ss.hasPermi('system:sensitive:export')")
    @PostMapping("/importData")
    public AjaxResult importData(MultipartFile file, boolean updateSupport) throws Exception
    {
        ExcelUtil<DSensitive> util = new ExcelUtil<>(DSensitive.class);
        // The entire sheet is read into memory before the row count is checked.
        List<DSensitive> dSensitiveList = util.importExcel(file.getInputStream());
        // Up to 1000 rows pass; 1001 or more throw a TClientException and nothing is imported.
        if (dSensitiveList.size() > 1000)
        {
            throw new TClientException("导入不能超过1000条数据");
        }
        dSensitiveService.importData(dSensitiveList);
        return success();
    }

    @PostMapping("/importTemplate")
    public void importTemplate(HttpServletResponse response)
    {
        // Sends an empty template derived from the DSensitive class for users to fill before
        // importing.
        ExcelUtil<DSensitive> util = new ExcelUtil<>(DSensitive.class);
        util.importTemplateExcel(response, "敏感词数据");
    }

    @Log(title = "敏感词数据同步", businessType = BusinessType.OTHER)
    @GetMapping("dataSync")
    public void dataSync()
    {
        // A plain GET with no input or output; the service decides what data is synchronised.
        dSensitiveService.dataSync();
    }

    @PostConstruct
    public void init()
    {
        logger.info("敏感词初始化开始");
        // An exception from the service here stops bean creation, so the application does not
        // start.
        dSensitiveService.init();
        logger.info("敏感词初始化完成");
    }
}
