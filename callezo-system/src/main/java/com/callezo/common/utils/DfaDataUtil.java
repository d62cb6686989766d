package com.callezo.common.utils;

import com.alibaba.fastjson2.JSONObject;

/**
 * 各服务共用的DFA词库
 */
public class DfaDataUtil
{
    /** 敏感词库 */
    public static JSONObject sensitiveWordMap = new JSONObject();

    /** 错词词库 */
    public static JSONObject errorWordMap = new JSONObject();
}
