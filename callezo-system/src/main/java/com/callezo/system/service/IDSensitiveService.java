/*
 * Service contract for the sensitive-word list. It covers edits, text checks that replace the
 * words found, and bulk import or a reload from the database on a background thread.
 */
package com.callezo.system.service;

import com.callezo.common.exception.TClientException;
import com.callezo.common.utils.Result;
import com.callezo.system.domain.DSensitive;

import java.util.List;

/**
 * 敏感词库Service接口
 */
public interface IDSensitiveService
{
    public DSensitive selectDSensitiveById(Long id);

    public List<DSensitive> selectDSensitiveList(DSensitive dSensitive);

    public int insertDSensitive(DSensitive dSensitive) throws TClientException;

    public int updateDSensitive(DSensitive dSensitive) throws TClientException;

    public int deleteDSensitiveByIds(Long[] ids);

    public int deleteDSensitiveById(Long id);

    /** 替换敏感词后的内容 */
    public String contentCheck(String content) throws TClientException;

    /**
     * Checks content for the open API and returns the outcome wrapped in a Result.
     */
    public Result apiContentCheck(String content) throws TClientException;

    /** 后台线程导入 */
    public void importData(List<DSensitive> dSensitiveList);

    /** 后台线程从数据库重新加载 */
    public void dataSync();

    /** 从数据库加载词库 */
    public void init();
}
