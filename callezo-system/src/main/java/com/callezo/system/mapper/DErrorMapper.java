/*
 * Data access for the wrong-word list. DErrorServiceImpl uses the two filtered lists to reject
 * duplicates on insert and update, and uses the full list to rebuild its in-memory word map.
 */
package com.callezo.system.mapper;

import com.callezo.system.domain.DError;

import java.util.List;

/**
 * 错词词库Mapper接口
 */
public interface DErrorMapper
{
    public DError selectDErrorById(Long id);

    /** 按词相等筛选 */
    public List<DError> selectDErrorList(DError dError);

    /** 词相同而id不同的记录 */
    public List<DError> selectDErrorIsExist(DError dError);

    public List<DError> selectAllDErrorList();

    public int insertDError(DError dError);

    public int updateDError(DError dError);

    public int deleteDErrorByIds(Long[] ids);
}
