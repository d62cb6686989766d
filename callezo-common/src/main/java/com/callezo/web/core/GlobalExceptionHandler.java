/*
 * Turns a TClientException thrown by a controller into a JSON Result that carries code 500 and the
 * exception's message.
 */
package com.callezo.web.core;

import com.callezo.common.exception.TClientException;
import com.callezo.common.utils.Result;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 业务异常以JSON消息返回调用方
 */
@RestControllerAdvice
public class GlobalExceptionHandler
{
    @ExceptionHandler(TClientException.class)
    public Result handleClientException(TClientException e)
    {
        Result result = new Result();
        // The HTTP status stays 200, so only the code in the body marks the failure, and callers
        // read the text from msg.
        result.setCode(500);
        result.setMsg(e.getMessage());
        return result;
    }
}
