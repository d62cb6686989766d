/*
 * Records one content check made for an application: the appId it belongs to, how many characters
 * were checked, whether it was a sensitive-word or wrong-word check, the text before and after,
 * and when it ran. Only fields with @ExcelProperty are exported, so id stays out of an export.
 */
package com.callezo.system.domain;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;

import java.util.Date;

/**
 * 应用日志对象 d_application_log
 */
@ExcelIgnoreUnannotated
public class DApplicationLog
{
    private Long id;

    /**
     * Matches DApplication.appId, the generated string, not the numeric id.
     */
    @ExcelProperty("应用ID")
    private String appId;

    @ExcelProperty("检测字数")
    private Long contentSize;

    /** 1：敏感词检测，2：错词检测 */
    @ExcelProperty("检测类型（1敏感词 2错词）")
    private Integer verifyType;

    @ExcelProperty("检测内容")
    private String oldCentent;

    @ExcelProperty("检测结果")
    private String newCentent;

    /**
     * DApplicationLogServiceImpl.insertDApplicationLog sets this to the current server time,
     * overwriting any value the caller supplied.
     */
    @ExcelProperty("检测时间")
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public Long getContentSize()
    {
        return contentSize;
    }

    public void setContentSize(Long contentSize)
    {
        this.contentSize = contentSize;
    }

    public Integer getVerifyType()
    {
        return verifyType;
    }

    public void setVerifyType(Integer verifyType)
    {
        this.verifyType = verifyType;
    }

    public String getOldCentent()
    {
        return oldCentent;
    }

    public void setOldCentent(String oldCentent)
    {
        this.oldCentent = oldCentent;
    }

    public String getNewCentent()
    {
        return newCentent;
    }

    public void setNewCentent(String newCentent)
    {
        this.newCentent = newCentent;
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
