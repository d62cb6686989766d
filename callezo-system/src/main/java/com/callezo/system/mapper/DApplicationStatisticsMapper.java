package com.callezo.system.mapper;

import java.util.Map;

/**
 * 应用统计Mapper接口
 */
public interface DApplicationStatisticsMapper
{
    /** 应用按检测类型统计的次数与字数 */
    public Map<String, Object> selectLogStatistics(String appId);

    /** 应用、敏感词、错词与检测日志的数量 */
    public Map<String, Object> selectHomeData();
}
