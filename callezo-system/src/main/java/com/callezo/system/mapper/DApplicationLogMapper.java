/*
 * Data access for check logs: fetch one by id, list by an example record's fields, and insert one.
 * The log service passes calls straight through.
 */
package com.callezo.system.mapper;

import com.callezo.system.domain.DApplicationLog;

import java.util.List;

/**
 * 应用日志Mapper接口
 */
public interface DApplicationLogMapper
{
    public DApplicationLog selectDApplicationLogById(Long id);

    public List<DApplicationLog> selectDApplicationLogList(DApplicationLog dApplicationLog);

    public int insertDApplicationLog(DApplicationLog dApplicationLog);
}
