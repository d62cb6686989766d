package com.callezo.system.service;

import com.callezo.common.exception.TClientException;
import com.callezo.common.utils.Result;

/**
 * 应用统计Service接口
 */
public interface IDApplicationStatisticsService
{
    /** 应用按检测类型的次数、字数与剩余授权 */
    public Result getInfo(Long id) throws TClientException;

    /** 应用、敏感词、错词与检测次数 */
    public Result getHomeData();
}
