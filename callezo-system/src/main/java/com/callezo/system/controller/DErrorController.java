/*
 * Manages a 错词 word list through IDErrorService: paged listing, export, add, edit and delete,
 * Excel import with a downloadable template, content checking, a sync trigger and initialisation
 * at startup. Most endpoints need a system:error:* permission, but contentCheck, importTemplate
 * and dataSync carry none. init runs once when Spring creates the controller, so the service's
 * init has already run before the application serves requests. contentCheck reads its JSON body by
 * hand rather than binding it to a type.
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
import com.callezo.system.domain.DError;
import com.callezo.system.service.IDErrorService;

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
 * 错词词库Controller
 */
@RestController
@RequestMapping("/system/error")
public class DErrorController extends BaseController
{
    @Autowired
    private IDErrorService dErrorService;

    /**
     * 查询错词词库列表
     */
    @PreAuthorize("@ss.hasPermi('system:error:list')")
    @GetMapping("/list")
    public TableDataInfo list(DError dError)
    {
        // Prepares paging for the next query; getDataTable then wraps the resulting list for the
        // table view.
        startPage();
        List<DError> list = dErrorService.selectDErrorList(dError);
        return getDataTable(list);
    }

    /**
     * 导出错词词库列表
     */
    @PreAuthorize("@ss.hasPermi('system:error:export')")
    @Log(title = "错词词库", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(HttpServletResponse response, DError dError)
    {
        // Same filter as list but unpaged, so the export holds every matching row.
        List<DError> list = dErrorService.selectDErrorList(dError);
        ExcelUtil<DError> util = new ExcelUtil<DError>(DError.class);
        util.exportExcel(response, list, "错词词库数据");
    }

    /**
     * 获取错词词库详细信息
     */
    @PreAuthorize("@ss.hasPermi('system:error:query')")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id)
    {
        return success(dErrorService.selectDErrorById(id));
    }

    /**
     * 新增错词词库
     */
    @PreAuthorize("@ss.hasPermi('system:error:add')")
    @Log(title = "错词词库", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody DError dError) throws TClientException
    {
        // insertDError declares TClientException, so the service can refuse a record and that
        // exception propagates out of this method unhandled.
        return toAjax(dErrorService.insertDError(dError));
    }

    /**
     * 修改错词词库
     */
    @PreAuthorize("@ss.hasPermi('system:error:edit')")
    @Log(title = "错词词库", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody DError dError) throws TClientException
    {
        return toAjax(dErrorService.updateDError(dError));
    }

    /**
     * 删除错词词库
     */
    @PreAuthorize("@ss.hasPermi('system:error:remove')")
    @Log(title = "错词词库", businessType = BusinessType.DELETE)
	@DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids)
    {
        // Ids arrive as a comma-separated path value, e.g. /system/error/4,9 becomes {4, 9}.
        return toAjax(dErrorService.deleteDErrorByIds(ids));
    }

    /**
     * Logged as an OTHER operation but guarded by no permission check.
     */
    @Log(title = "错词检测", businessType = BusinessType.OTHER)
    @PostMapping("/contentCheck")
    public Result contentCheck(@RequestBody String content) throws TClientException
    {
        Result result = new Result();
        // Only the content field of the JSON body is checked, e.g. {"content":"..."}; a missing
        // field reaches the service as null, and a body that is not JSON makes parsing throw.
        String data = dErrorService.contentCheck(JSONObject.parseObject(content).getString("content"));
        result.setData(data);
        return result;
    }

    /**
     * The import is guarded by the export permission code, not an import one.
     */
    @Log(title = "导入词库", businessType = BusinessType.IMPORT)
    @PreAuthorize("@ss.hasPermi('system:error:export')")
    @PostMapping("/importData")
    public AjaxResult importData(MultipartFile file, boolean updateSupport) throws Exception
    {
        ExcelUtil<DError> util = new ExcelUtil<>(DError.class);
        // The whole sheet is parsed before the size check, so an oversized file is still read
        // completely.
        List<DError> dErrorList = util.importExcel(file.getInputStream());
        // The limit is inclusive: 1000 rows are imported, 1001 are rejected with a
        // TClientException before anything reaches the service.
        if (dErrorList.size() > 1000)
        {
            throw new TClientException("导入不能超过1000条数据");
        }
        dErrorService.importData(dErrorList);
        return success();
    }

    @PostMapping("/importTemplate")
    public void importTemplate(HttpServletResponse response)
    {
        // Writes an empty import sheet built from the DError class so users can fill in the
        // expected columns.
        ExcelUtil<DError> util = new ExcelUtil<>(DError.class);
        util.importTemplateExcel(response, "错词数据");
    }

    @Log(title = "错词数据同步", businessType = BusinessType.OTHER)
    @GetMapping("dataSync")
    public void dataSync()
    {
        // Triggered by a parameterless GET that returns nothing; what is synchronised is decided
        // by the service alone.
        dErrorService.dataSync();
    }

    @PostConstruct
    public void init()
    {
        logger.info("错词初始化开始");
        // If the service's init throws, the exception escapes @PostConstruct, Spring cannot create
        // this controller and startup fails.
        dErrorService.init();
        logger.info("错词初始化完成");
    }
}
