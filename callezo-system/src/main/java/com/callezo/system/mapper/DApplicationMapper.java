/*
 * Data access for applications, which can be found both by numeric id and by the generated appId
 * string.
 */
package com.callezo.system.mapper;

import com.callezo.system.domain.DApplication;

import java.util.List;

/**
 * 应用Mapper接口
 */
public interface DApplicationMapper
{
    public DApplication selectDApplicationById(Long id);

    public DApplication selectDApplicationByAppId(String appId);

    public List<DApplication> selectDApplicationList(DApplication dApplication);

    public int insertDApplication(DApplication dApplication);

    /**
     * updateKey calls this with a record that carries only id and a new signKey.
     */
    public int updateDApplication(DApplication dApplication);

    public int deleteDApplicationByIds(Long[] ids);
}
