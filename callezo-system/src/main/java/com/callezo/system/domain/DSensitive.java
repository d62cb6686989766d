/*
 * Holds one entry of the sensitive-word list stored in d_sensitive. Only words is exported to
 * Excel, while id, userId and createTime serve storage and lookups.
 */
package com.callezo.system.domain;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import java.util.Date;

/**
 * 敏感词库对象 d_sensitive
 */
@ExcelIgnoreUnannotated
public class DSensitive
{
    /**
     * The duplicate check on update uses this to leave out the record being edited.
     */
    private Long id;

    @ExcelProperty("敏感词")
    private String words;

    private Long userId;

    private Date createTime;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getWords()
    {
        return words;
    }

    public void setWords(String words)
    {
        this.words = words;
    }

    public Long getUserId()
    {
        return userId;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }
}
