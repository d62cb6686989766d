/*
 * Fetches one user account by its user name.
 */
package com.callezo.system.mapper;

import com.callezo.common.core.domain.entity.SysUser;

/**
 * 用户Mapper接口
 */
public interface SysUserMapper
{
    public SysUser selectUserByUserName(String userName);
}
