/*
 * Service contract for applications. Creation generates both appId and signKey, and updateKey
 * replaces only signKey, so callers need not supply either key.
 */
package com.callezo.system.service;

import com.callezo.system.domain.DApplication;

import java.util.List;

/**
 * 应用Service接口
 */
public interface IDApplicationService
{
    public DApplication selectDApplicationById(Long id);

    public DApplication selectDApplicationByAppId(String appId);

    public List<DApplication> selectDApplicationList(DApplication dApplication);

    /** 新增应用，生成appId与signKey */
    public int insertDApplication(DApplication dApplication);

    public int updateDApplication(DApplication dApplication);

    public int deleteDApplicationByIds(Long[] ids);

    /** 重新生成应用的signKey */
    public int updateKey(DApplication dApplication);
}
