/*
 * Immutable reply body holding code, msg and data. success uses code 200 and 操作成功, while error
 * uses code 500 and no data.
 */
package com.callezo.common.core.domain;

/**
 * 操作消息提醒
 */
public class AjaxResult
{
    private final int code;

    private final String msg;

    private final Object data;

    public AjaxResult(int code, String msg, Object data)
    {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * data may be null, which is what BaseController.success() passes.
     */
    public static AjaxResult success(Object data)
    {
        return new AjaxResult(200, "操作成功", data);
    }

    public static AjaxResult error(String msg)
    {
        return new AjaxResult(500, msg, null);
    }

    public int getCode()
    {
        return code;
    }

    public String getMsg()
    {
        return msg;
    }

    public Object getData()
    {
        return data;
    }
}
