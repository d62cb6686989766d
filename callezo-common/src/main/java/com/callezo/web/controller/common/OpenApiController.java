/*
 * Exposes two HTTP endpoints that check text for sensitive words or for wrong words on behalf of a
 * registered application, billed against that application's quota. Each call checks platform
 * activation, reads the "appid" and "sign" headers through getHeads, loads the application,
 * rejects it if disabled, and optionally verifies the signature with checkSign and getMd5. Under a
 * Redis lock keyed by application, it then checks the quota in checkNum, runs the check service,
 * deducts the quota, saves the application and writes a log row. Any failure leaves the handler as
 * a TClientException that carries only the message.
 */
package com.callezo.web.controller.common;

import com.alibaba.fastjson2.JSONObject;
import com.callezo.common.exception.TClientException;
import com.callezo.common.utils.RedisUtils;
import com.callezo.common.utils.Result;
import com.callezo.system.domain.DApplication;
import com.callezo.system.domain.DApplicationLog;
import com.callezo.system.service.IDApplicationLogService;
import com.callezo.system.service.IDApplicationService;
import com.callezo.system.service.IDErrorService;
import com.callezo.system.service.IDSensitiveService;
import com.callezo.system.service.ISysActivationService;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * api接口
 */
@RestController
@RequestMapping("/open/api")
public class OpenApiController {
	
	/**
	 * Loads the calling application by appId and saves it again once its remaining checkNum has
	 * been reduced.
	 */
	@Autowired
	private IDApplicationService dApplicationService;
	
	@Autowired
	private IDSensitiveService dSensitiveService;

	@Autowired
	private IDErrorService dErrorService;
	
	/**
	 * Stores one log row per successful check, holding the input text and the checked output.
	 */
	@Autowired
	private IDApplicationLogService dApplicationLogService;
	
	/**
	 * Gates both endpoints: if the activation key check fails, a request does no further work.
	 */
	@Autowired
	private ISysActivationService iSysActivationService;
	
	/**
	 * @Objective: 敏感词检测
	 * @param param
	 * @param request
	 * @return
	 * @throws TClientException
	 */
	@RequestMapping(value="/sensitiveWords",produces="application/json;charset=utf-8")
    public Result sensitiveWords(@RequestBody String param,HttpServletRequest request) throws TClientException {
		System.out.println("【敏感词检测入参】" + param);
        Result result = new Result();
        try {
        	// Activation is checked before any header or body parsing, so an inactive platform
        	// rejects every call in the same way.
        	if (!iSysActivationService.checkVerifyKey()) {
        		throw new TClientException("平台未激活");
        	}
        	// Both are declared outside the inner try because the signature step and the locking
        	// code read them later.
        	Map<String, Object> headsMap = null;
        	DApplication dApplication = null;
        	try {
        		// getHeads lowercases header names, so "appid" matches any casing. A missing
        		// header becomes the text "null" through String.valueOf and is then looked up as
        		// an appId.
        		headsMap = getHeads(request);
            	dApplication = dApplicationService.selectDApplicationByAppId(String.valueOf(headsMap.get("appid")));
			} catch (Exception e) {
				e.printStackTrace();
				throw new TClientException("敏感词检测失败，参数解析错误！");
			}
        	if (dApplication == null) {
				throw new TClientException("敏感词检测失败，应用不存在！");
			}
        	// Only a status of 1 is rejected as not enabled; every other value passes.
        	if (dApplication.getStatus() == 1) {
				throw new TClientException("敏感词检测失败，应用未启用！");
			}
        	JSONObject paramJson = JSONObject.parseObject(param);
        	//开启检验签名
        	if ("2".equals(dApplication.getVerify())) {
				if (!checkSign(paramJson,dApplication.getSignKey(),String.valueOf(headsMap.get("sign")))) {
					throw new TClientException("敏感词检测失败，签名错误！");
				}
			}
			String content = paramJson.getString("content");
			if (content == null || "".equals(content)) {
				throw new TClientException("敏感词检测失败，请正确填写检测内容！");
			}
			// The lock is taken only after all validation, so rejected requests never hold it. Its
			// key and value are both "app" plus the appId, so calls for the same application run
			// one at a time.
			RedisUtils.lock("app" + dApplication.getAppId(), 10000, "app" + dApplication.getAppId());
			try {
				//判断授权字数还是次数
            	if (dApplication.getType() == 1) {
            		//授权字数
					if (content.length() > dApplication.getCheckNum()) {
						throw new TClientException("敏感词检测失败，授权字数不足！");
					}
				}else {
					if (dApplication.getCheckNum() == 0) {
						throw new TClientException("敏感词检测失败，授权次数不足！");
					}
				}
            	// The quota is deducted only after this returns without an exception, so a check
            	// that throws costs nothing.
            	result = dSensitiveService.apiContentCheck(content);
            	//扣减授权字数或次数
            	if (dApplication.getType() == 1) {
					dApplication.setCheckNum(dApplication.getCheckNum() - content.length());
				}else {
					dApplication.setCheckNum(dApplication.getCheckNum() - 1);
				}
            	dApplicationService.updateDApplication(dApplication);
				//记录检测日志
            	DApplicationLog dApplicationLog = new DApplicationLog();
            	dApplicationLog.setAppId(dApplication.getAppId());
            	dApplicationLog.setContentSize(Long.valueOf(content.length()));
            	// verifyType 1 marks a sensitive-word log row; errorWords writes 2.
            	dApplicationLog.setVerifyType(1);
            	dApplicationLog.setOldCentent(content);
            	dApplicationLog.setNewCentent(result.getData().toString());
            	dApplicationLogService.insertDApplicationLog(dApplicationLog);
			} finally {
	        	// The release runs in finally, so a quota rejection thrown inside the block still
	        	// frees the lock.
	        	RedisUtils.releaseLock("app" + dApplication.getAppId(), "app" + dApplication.getAppId());
			}
		}catch (Exception e) {
			// Every exception, including the TClientExceptions thrown above, is wrapped again with
			// only its message kept.
			throw new TClientException(e.getMessage());
		}
        System.out.println("【敏感词检测出参】" + JSONObject.toJSONString(result));
        return result;
    }
	
	/**
	 * @Objective: 错词检测
	 * @param param
	 * @param request
	 * @return
	 * @throws TClientException
	 */
	@RequestMapping(value="/errorWords",produces="application/json;charset=utf-8")
    public Result errorWords(@RequestBody String param,HttpServletRequest request) throws TClientException {
		// Follows sensitiveWords step by step and differs only in the service it calls, its
		// messages, its log verifyType and how it extracts the logged output.
		Result result = new Result();
		System.out.println("【错词检测入参】" + param);
        try {
        	if (!iSysActivationService.checkVerifyKey()) {
        		throw new TClientException("平台未激活");
        	}
        	Map<String, Object> headsMap = null;
        	DApplication dApplication = null;
        	try {
        		headsMap = getHeads(request);
            	dApplication = dApplicationService.selectDApplicationByAppId(String.valueOf(headsMap.get("appid")));
			} catch (Exception e) {
				e.printStackTrace();
				throw new TClientException("错词检测失败，参数解析错误！");
			}
        	if (dApplication == null) {
				throw new TClientException("错词检测失败，应用不存在！");
			}
        	if (dApplication.getStatus() == 1) {
				throw new TClientException("错词检测失败，应用未启用！");
			}
        	JSONObject paramJson = JSONObject.parseObject(param);
        	//开启检验签名
        	if ("2".equals(dApplication.getVerify())) {
				if (!checkSign(paramJson,dApplication.getSignKey(),String.valueOf(headsMap.get("sign")))) {
					throw new TClientException("错词检测失败，签名错误！");
				}
			}
			String content = paramJson.getString("content");
			if (content == null || "".equals(content)) {
				throw new TClientException("错词检测失败，请正确填写检测内容！");
			}
			RedisUtils.lock("app" + dApplication.getAppId(), 10000, "app" + dApplication.getAppId());
			try {
				//判断授权字数还是次数
            	if (dApplication.getType() == 1) {
            		//授权字数
					if (content.length() > dApplication.getCheckNum()) {
						throw new TClientException("错词检测失败，授权字数不足！");
					}
				}else {
					if (dApplication.getCheckNum() == 0) {
						throw new TClientException("错词检测失败，授权次数不足！");
					}
				}
            	result = dErrorService.apiContentCheck(content);
            	//扣减授权字数或次数
            	if (dApplication.getType() == 1) {
					dApplication.setCheckNum(dApplication.getCheckNum() - content.length());
				}else {
					dApplication.setCheckNum(dApplication.getCheckNum() - 1);
				}
            	dApplicationService.updateDApplication(dApplication);
				//记录检测日志
            	DApplicationLog dApplicationLog = new DApplicationLog();
            	dApplicationLog.setAppId(dApplication.getAppId());
            	dApplicationLog.setContentSize(Long.valueOf(content.length()));
            	dApplicationLog.setVerifyType(2);
            	dApplicationLog.setOldCentent(content);
            	// The error service's data is parsed as JSON, and only its "contentHtml" field is
            	// stored as the new content.
            	JSONObject object = JSONObject.parseObject(result.getData().toString());
            	dApplicationLog.setNewCentent(object.getString("contentHtml"));
            	dApplicationLogService.insertDApplicationLog(dApplicationLog);
			} finally {
	        	RedisUtils.releaseLock("app" + dApplication.getAppId(), "app" + dApplication.getAppId());
			}
		}catch (Exception e) {
			throw new TClientException(e.getMessage());
		}
        System.out.println("【错词检测出参】" + JSONObject.toJSONString(result));
        return result;
    }
	
	/**
	 * @Objective: 验签
	 * @param param
	 * @param signKey
	 * @param sign
	 * @return
	 */
	private boolean checkSign(JSONObject param,String signKey,String sign) {
		System.err.println("签名内容：" + JSONObject.toJSONString(param));
		try {
			// The digest is the lowercase hex MD5 of signKey, then fastjson2's serialization of
			// the parsed body, then signKey again. The client must therefore sign that serialized
			// string, not necessarily the raw request bytes.
			String result = getMd5(signKey + JSONObject.toJSONString(param) + signKey).toLowerCase();
			System.err.println("签名结果：" + result);
			// MessageDigest.isEqual compares the two byte arrays. Since the caller passes the
			// "sign" header through String.valueOf, a missing header arrives as "null" and fails
			// the comparison.
			if (sign == null || !MessageDigest.isEqual(result.getBytes("UTF-8"), sign.getBytes("UTF-8"))) {
				return false;
			}
		} catch (Exception e) {
			// Any exception while hashing counts as a failed signature rather than propagating.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * @Objective: md5加密
	 * @param text
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	public static String getMd5(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {

		StringBuilder hex = new StringBuilder("");
		MessageDigest md = MessageDigest.getInstance("MD5");

		byte[] digest = md.digest(text.getBytes("UTF-8"));

		for (int i = 0; i < digest.length; i++) {

			// Masking with 0xFF turns a signed byte into 0 to 255, so byte -1 becomes 255 and then
			// "ff" rather than a sign-extended value.
			int v = digest[i] & 0xFF;

			String hv = Integer.toHexString(v);

			// Values below 16 give a single hex digit, so a zero is added in front: 10 becomes
			// "a", then "0a". This keeps the result at 32 characters.
			if (hv.length() < 2) {
				hex.append(0);
			}
			hex.append(hv);
		}
		return hex.toString();
	}
        
	/**
	 * @Objective: 获取请求头参数
	 * @param request
	 * @return
	 */
	private Map<String, Object> getHeads(HttpServletRequest request) {
		// Names are stored lowercased, so two headers that differ only in case end up in one
		// entry, and the later one wins.
		Map<String, Object> heads = new HashMap<>();
		Enumeration<String> headers = request.getHeaderNames();
		while (headers.hasMoreElements()) {
			String headName = headers.nextElement();
			// getHeader returns only the first value of a repeated header.
			String headValue = request.getHeader(headName);
			heads.put(headName.toLowerCase(), headValue);
		}
		return heads;
	}
    
	
	
}
