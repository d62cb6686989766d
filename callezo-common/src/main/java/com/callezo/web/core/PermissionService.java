/*
 * Answers @ss.hasPermi checks by splitting the signed-in user's comma-separated permissions and
 * looking for an exact match or the wildcard *:*:*.
 */
package com.callezo.web.core;

import com.callezo.common.utils.SecurityUtils;

import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 权限判断，供@PreAuthorize("@ss.hasPermi(...)")使用
 */
@Service("ss")
public class PermissionService
{
    /** 登录用户的权限含该权限或*:*:*时为true */
    public boolean hasPermi(String permission)
    {
        String permissions = SecurityUtils.getLoginUser().getUser().getPermissions();
        // A null permissions column grants nothing. Entries are not trimmed, so a space after a
        // comma becomes part of the next entry.
        List<String> held = Arrays.asList(permissions == null ? new String[0] : permissions.split(","));
        return held.contains(permission) || held.contains("*:*:*");
    }
}
