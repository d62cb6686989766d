/*
 * Holds one application record of the d_application table: its name, the generated appId and
 * signKey, the remaining quota with its type, and switches for signature checking and for
 * disabling the application. Under @ExcelIgnoreUnannotated an Excel export covers only the fields
 * carrying @ExcelProperty, so id, signKey and userId stay out of any export.
 */
package com.callezo.system.domain;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;

import java.util.Date;

/**
 * 应用对象 d_application
 */
@ExcelIgnoreUnannotated
public class DApplication
{
    /**
     * Database key, which getInfo uses to fetch the record and updateKey uses to pick which row
     * receives a new signKey.
     */
    private Long id;

    @ExcelProperty("应用名称")
    private String appName;

    /**
     * DApplicationServiceImpl.insertDApplication sets this to a random UUID with its hyphens
     * removed, 32 hex characters. Logs and statistics refer to the application by this value, not
     * by id.
     */
    @ExcelProperty("应用ID")
    private String appId;

    /**
     * Also a 32-character UUID without hyphens. It is set on insert and replaced by updateKey.
     */
    private String signKey;

    /** 1：checkNum为字数，其他为次数 */
    @ExcelProperty("授权类型（1字数 其他次数）")
    private Integer type;

    /** 剩余授权字数或次数 */
    @ExcelProperty("剩余授权")
    private Long checkNum;

    /** 2：开放接口校验签名 */
    @ExcelProperty("验签（2开启）")
    private String verify;

    /** 1：停用 */
    @ExcelProperty("状态（1停用）")
    private Integer status;

    /**
     * Filled from the logged-in user when the application is created.
     */
    private Long userId;

    @ExcelProperty("创建时间")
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

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public String getSignKey()
    {
        return signKey;
    }

    public void setSignKey(String signKey)
    {
        this.signKey = signKey;
    }

    public Integer getType()
    {
        return type;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }

    public Long getCheckNum()
    {
        return checkNum;
    }

    public void setCheckNum(Long checkNum)
    {
        this.checkNum = checkNum;
    }

    public String getVerify()
    {
        return verify;
    }

    public void setVerify(String verify)
    {
        this.verify = verify;
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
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
