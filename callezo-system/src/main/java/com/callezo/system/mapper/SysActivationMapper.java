/*
 * Persists the activation row: a generated gkey, stored only once, and the akey accepted for it.
 */
package com.callezo.system.mapper;

import java.util.Map;

/**
 * 平台激活Mapper接口
 */
public interface SysActivationMapper
{
    /** 尚无记录时保存gkey */
    public int insertGkey(String gkey);

    /** gkey与akey */
    public Map<String, String> selectActivation();

    public int updateAkey(String akey);
}
