/*
 * Service contract for activating the platform. A generated gkey must be matched by an akey signed
 * for it before checkVerifyKey reports true.
 */
package com.callezo.system.service;

import java.util.Map;

/**
 * 平台激活Service接口
 */
public interface ISysActivationService
{
    /** 读取（首次启动时生成）gkey，已存akey验证通过则激活 */
    public void init();

    public String getGkey();

    /** akey为gkey的SHA256withRSA签名（Base64），通过则保存并激活 */
    public boolean activation(String gkeyData, String akeyData);

    /** gkey与是否已激活 */
    public Map<String, Object> checkKeyData();

    /** 是否已激活 */
    public boolean checkVerifyKey();
}
