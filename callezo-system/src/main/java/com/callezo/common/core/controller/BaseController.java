/*
 * Shared controller helpers. startPage reads paging parameters from the current request and sets
 * up PageHelper, and getDataTable wraps the resulting list with its total. success and toAjax
 * build AjaxResult replies. startPage has to be called just before the query it should page,
 * because PageHelper applies to the next query run on that thread.
 */
package com.callezo.common.core.controller;

import com.callezo.common.core.domain.AjaxResult;
import com.callezo.common.core.page.TableDataInfo;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * web层通用数据处理
 */
public class BaseController
{
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /** 按请求的pageNum和pageSize分页 */
    protected void startPage()
    {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        String pageNum = request.getParameter("pageNum");
        String pageSize = request.getParameter("pageSize");
        // Without both parameters no paging is set and all rows come back. A value that is not a
        // number throws NumberFormatException.
        if (pageNum != null && pageSize != null)
        {
            PageHelper.startPage(Integer.parseInt(pageNum), Integer.parseInt(pageSize));
        }
    }

    /** 分页数据：本页的行与全部匹配的总数 */
    protected TableDataInfo getDataTable(List<?> list)
    {
        // PageInfo reads the total from the Page list that PageHelper returns, and for an unpaged
        // list it uses the list size. For example, pageSize 1 with two matches gives one row and
        // total 2.
        return new TableDataInfo(list, new PageInfo<>(list).getTotal());
    }

    public AjaxResult success()
    {
        return AjaxResult.success(null);
    }

    public AjaxResult success(Object data)
    {
        return AjaxResult.success(data);
    }

    /** 影响行数大于0为成功 */
    protected AjaxResult toAjax(int rows)
    {
        // Zero affected rows, for example when updating an id that does not exist, gives code 500.
        return rows > 0 ? success() : AjaxResult.error("操作失败");
    }
}
