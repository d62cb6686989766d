/*
 * Spring Security principal built from a SysUser. The user name and password go to User for the
 * credential check, and the row stays reachable through getUser.
 */
package com.callezo.common.core.domain.model;

import com.callezo.common.core.domain.entity.SysUser;

import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.userdetails.User;

/**
 * 登录用户身份
 */
public class LoginUser extends User
{
    private final SysUser user;

    public LoginUser(SysUser user)
    {
        // No authorities are granted, because PermissionService checks permissions from the row
        // instead of from Spring roles.
        super(user.getUserName(), user.getPassword(), AuthorityUtils.NO_AUTHORITIES);
        this.user = user;
    }

    public SysUser getUser()
    {
        return user;
    }
}
