/*
 * Returns application statistics, either the figures for one application by id or the home page
 * data. Both come back as the Result the statistics service builds, with no further wrapping by
 * the controller.
 */
package com.callezo.system.controller;

import com.callezo.common.core.controller.BaseController;
import com.callezo.common.exception.TClientException;
import com.callezo.common.utils.Result;
import com.callezo.system.service.IDApplicationStatisticsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应用统计Controller
 */
@RestController
@RequestMapping("/system/statistics")
public class DApplicationStatisticsController extends BaseController
{
    @Autowired
    private IDApplicationStatisticsService dApplicationStatisticsService;

    /**
     * 获取应用统计信息
     */
    @PreAuthorize("@ss.hasPermi('system:application:query')")
    @GetMapping(value = "/{id}")
    public Result getInfo(@PathVariable("id") Long id) throws TClientException
    {
        // A TClientException raised by the service leaves the controller unchanged; nothing here
        // catches it.
        return dApplicationStatisticsService.getInfo(id);
    }

    /**
     * 获取首页数据
     */
    @PostMapping(value = "/getHomeData")
    public Result getHomeData()
    {
        // Unlike getInfo this method has no @PreAuthorize, and it is mapped to POST although it
        // takes no input.
        return dApplicationStatisticsService.getHomeData();
    }
}
