/*
 * Returns the principal of the current thread's authentication. The cast works only when sign-in
 * went through the user lookup that produces LoginUser.
 */
package com.callezo.common.utils;

import com.callezo.common.core.domain.model.LoginUser;

import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 安全服务工具类
 */
public class SecurityUtils
{
    /** 当前请求的登录用户 */
    public static LoginUser getLoginUser()
    {
        return (LoginUser) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    }
}
