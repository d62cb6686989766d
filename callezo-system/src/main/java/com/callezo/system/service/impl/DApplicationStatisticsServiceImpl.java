/*
 * Builds statistics responses. For one application it fetches the record by id, gets the log
 * totals for its appId and adds the remaining quota. For the home page it returns the counts map
 * unchanged.
 */
package com.callezo.system.service.impl;

import com.callezo.common.exception.TClientException;
import com.callezo.common.utils.Result;
import com.callezo.system.domain.DApplication;
import com.callezo.system.mapper.DApplicationMapper;
import com.callezo.system.mapper.DApplicationStatisticsMapper;
import com.callezo.system.service.IDApplicationStatisticsService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DApplicationStatisticsServiceImpl implements IDApplicationStatisticsService {

    @Autowired
    private DApplicationMapper dApplicationMapper;

    @Autowired
    private DApplicationStatisticsMapper statisticsMapper;

    @Override
    public Result getInfo(Long id) throws TClientException {
        DApplication dApplication = dApplicationMapper.selectDApplicationById(id);
        // An unknown id becomes a client error here, before getAppId could throw a
        // NullPointerException.
        if (dApplication == null) {
            throw new TClientException("应用不存在");
        }
        Map<String, Object> data = statisticsMapper.selectLogStatistics(dApplication.getAppId());
        // The remaining quota is put into the map the mapper returned, so that map has to accept
        // new entries.
        data.put("checkNum", dApplication.getCheckNum());
        Result result = new Result();
        result.setData(data);
        return result;
    }

    @Override
    public Result getHomeData() {
        Result result = new Result();
        result.setData(statisticsMapper.selectHomeData());
        return result;
    }
}
