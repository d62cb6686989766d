/*
 * Read-only view of a sys_user row used for sign-in: user name and password for the credential
 * check, and the permissions string for PermissionService.
 */
package com.callezo.common.core.domain.entity;

/**
 * 用户对象 sys_user
 */
public class SysUser
{
    private Long userId;

    private String userName;

    private String password;

    /** 权限，逗号分隔 */
    private String permissions;

    public Long getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getPassword()
    {
        return password;
    }

    public String getPermissions()
    {
        return permissions;
    }
}
