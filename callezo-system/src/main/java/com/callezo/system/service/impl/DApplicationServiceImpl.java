/*
 * Manages application records through DApplicationMapper and fills in server-side values on
 * creation: the current user's id, the time, and two independent random keys for appId and
 * signKey. updateKey builds a fresh record holding only the id and a new signKey, so the caller's
 * other fields are not sent to the update.
 */
package com.callezo.system.service.impl;

import com.callezo.common.utils.SecurityUtils;
import com.callezo.system.domain.DApplication;
import com.callezo.system.mapper.DApplicationMapper;
import com.callezo.system.service.IDApplicationService;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DApplicationServiceImpl implements IDApplicationService {

    @Autowired
    private DApplicationMapper dApplicationMapper;

    @Override
    public DApplication selectDApplicationById(Long id) {
        return dApplicationMapper.selectDApplicationById(id);
    }

    @Override
    public DApplication selectDApplicationByAppId(String appId) {
        return dApplicationMapper.selectDApplicationByAppId(appId);
    }

    @Override
    public List<DApplication> selectDApplicationList(DApplication dApplication) {
        return dApplicationMapper.selectDApplicationList(dApplication);
    }

    @Override
    public int insertDApplication(DApplication dApplication) {
        // Requires a logged-in user. The owner comes from the security context, and any userId
        // already in the argument is overwritten.
        dApplication.setUserId(SecurityUtils.getLoginUser().getUser().getUserId());
        dApplication.setCreateTime(new Date());
        dApplication.setAppId(randomKey());
        dApplication.setSignKey(randomKey());
        return dApplicationMapper.insertDApplication(dApplication);
    }

    @Override
    public int updateDApplication(DApplication dApplication) {
        return dApplicationMapper.updateDApplication(dApplication);
    }

    @Override
    public int deleteDApplicationByIds(Long[] ids) {
        return dApplicationMapper.deleteDApplicationByIds(ids);
    }

    @Override
    public int updateKey(DApplication dApplication) {
        // A new object is used so that only id and signKey reach the mapper, not whatever else the
        // argument carries.
        DApplication newKey = new DApplication();
        newKey.setId(dApplication.getId());
        newKey.setSignKey(randomKey());
        return dApplicationMapper.updateDApplication(newKey);
    }

    /**
     * Turns a random UUID's five hex groups of 8, 4, 4, 4 and 12 characters into one 32-character
     * string by dropping the hyphens.
     */
    private static String randomKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
