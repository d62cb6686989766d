/*
 * Checked exception whose message GlobalExceptionHandler returns to the caller as msg.
 */
package com.callezo.common.exception;

/**
 * 返回给客户端的业务异常，消息即提示
 */
public class TClientException extends Exception
{
    public TClientException(String message)
    {
        super(message);
    }
}
