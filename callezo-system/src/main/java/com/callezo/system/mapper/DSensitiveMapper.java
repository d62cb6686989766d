/*
 * Data access for the sensitive-word list, shaped like the wrong-word mapper but with an extra
 * delete of a single record by id.
 */
package com.callezo.system.mapper;

import com.callezo.system.domain.DSensitive;

import java.util.List;

/**
 * 敏感词库Mapper接口
 */
public interface DSensitiveMapper
{
    public DSensitive selectDSensitiveById(Long id);

    /** 按词相等筛选 */
    public List<DSensitive> selectDSensitiveList(DSensitive dSensitive);

    /** 词相同而id不同的记录 */
    public List<DSensitive> selectDSensitiveIsExist(DSensitive dSensitive);

    /**
     * Supplies the stored words for rebuilding the in-memory word map through init.
     */
    public List<DSensitive> selectAllDSensitiveList();

    public int insertDSensitive(DSensitive dSensitive);

    public int updateDSensitive(DSensitive dSensitive);

    public int deleteDSensitiveById(Long id);

    public int deleteDSensitiveByIds(Long[] ids);
}
