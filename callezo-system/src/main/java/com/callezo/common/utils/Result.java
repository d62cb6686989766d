/*
 * Mutable reply body that starts as success, with code 200 and 操作成功. GlobalExceptionHandler
 * overwrites code and msg to report a failure.
 */
package com.callezo.common.utils;

/**
 * 接口返回结果
 */
public class Result
{
    private int code = 200;

    private String msg = "操作成功";

    private Object data;

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public Object getData()
    {
        return data;
    }

    public void setData(Object data)
    {
        this.data = data;
    }
}
