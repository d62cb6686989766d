/*
 * Passes application-log reads and inserts through to DApplicationLogMapper, adding only the
 * creation timestamp on insert.
 */
package com.callezo.system.service.impl;

import com.callezo.system.domain.DApplicationLog;
import com.callezo.system.mapper.DApplicationLogMapper;
import com.callezo.system.service.IDApplicationLogService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DApplicationLogServiceImpl implements IDApplicationLogService {

    @Autowired
    private DApplicationLogMapper dApplicationLogMapper;

    @Override
    public DApplicationLog selectDApplicationLogById(Long id) {
        return dApplicationLogMapper.selectDApplicationLogById(id);
    }

    @Override
    public List<DApplicationLog> selectDApplicationLogList(DApplicationLog dApplicationLog) {
        return dApplicationLogMapper.selectDApplicationLogList(dApplicationLog);
    }

    @Override
    public int insertDApplicationLog(DApplicationLog dApplicationLog) {
        // Server time replaces any createTime in the incoming record, so the caller cannot set the
        // logged check time. This changes the object that was passed in.
        dApplicationLog.setCreateTime(new Date());
        return dApplicationLogMapper.insertDApplicationLog(dApplicationLog);
    }
}
