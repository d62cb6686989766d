/*
 * Handles product activation through ISysActivationService, which does all the work. The service's
 * init runs once at startup, and three endpoints return the gkey data, check a gkey and akey pair,
 * and report the current activation information.
 */
package com.callezo.system.controller;

import com.callezo.system.service.ISysActivationService;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 产品激活API
 */
@RestController
@RequestMapping("/system/activation")
public class SysActivationController
{
    @Autowired
    private ISysActivationService iSysActivationService;

    @PostConstruct
    public void init() {iSysActivationService.init();}

    /**
     * @return gkey数据
     */
    @RequestMapping("/gkey")
    public String getGkey() {
        return iSysActivationService.getGkey();
    }

    /**
     * @param gkeyData gkey数据
     * @param akeyData akey数据
     * @return 激活是否通过
     */
    @RequestMapping("/activation")
    public boolean activation(String gkeyData, String akeyData) {
        // Both keys bind from request parameters of the same names; with no HTTP method set, any
        // method is accepted, and the boolean is written directly as the response body.
        return iSysActivationService.activation(gkeyData, akeyData);
    }

    /**
     * @return 激活信息
     */
    @RequestMapping("/checkKeyData")
    public Map<String, Object> checkKeyData() {
        return iSysActivationService.checkKeyData();
    }
}
