/*
 * Service contract for reading and recording application check logs. The implementation stamps the
 * creation time on insert.
 */
package com.callezo.system.service;

import com.callezo.system.domain.DApplicationLog;

import java.util.List;

/**
 * 应用日志Service接口
 */
public interface IDApplicationLogService
{
    public DApplicationLog selectDApplicationLogById(Long id);

    public List<DApplicationLog> selectDApplicationLogList(DApplicationLog dApplicationLog);

    public int insertDApplicationLog(DApplicationLog dApplicationLog);
}
