/*
 * Service contract for the wrong-word list. It covers database edits that keep the shared
 * in-memory word map in step, checks text against that map, and runs bulk import or a reload on a
 * background thread.
 */
package com.callezo.system.service;

import com.callezo.common.exception.TClientException;
import com.callezo.common.utils.Result;
import com.callezo.system.domain.DError;

import java.util.List;

/**
 * 错词词库Service接口
 */
public interface IDErrorService
{
    public DError selectDErrorById(Long id);

    public List<DError> selectDErrorList(DError dError);

    /**
     * Throws TClientException when the word already exists.
     */
    public int insertDError(DError dError) throws TClientException;

    public int updateDError(DError dError) throws TClientException;

    public int deleteDErrorByIds(Long[] ids);

    /** 错词以HTML标红后的内容 */
    public String contentCheck(String content) throws TClientException;

    /** data为含contentHtml的JSON */
    public Result apiContentCheck(String content) throws TClientException;

    /** 后台线程导入 */
    public void importData(List<DError> dErrorList);

    /** 后台线程从数据库重新加载 */
    public void dataSync();

    /** 从数据库加载词库 */
    public void init();
}
