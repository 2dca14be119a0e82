package com.fenredor.powerking.sdkclient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public abstract class NetworkUtils {


	/**
	 * 解析json
	 */
	public static JSONObject parseJson(String retStr) {

		// Empty input, as judged by Util.strIsEmpty, gives a new empty object. Text that fails to
		// parse is logged and gives null, so callers must handle both.
		JSONObject jsonObject = null;

		if (Util.strIsEmpty(retStr)) {
			return new JSONObject();
		}

		try {
			jsonObject = JSON.parseObject(retStr);
		} catch (Exception e) {
			SYVERIOLog.logE("["+" "+retStr+" "+"] is not json object. ");
		}

		return jsonObject;

	}

	/**
	 * GET on the platform's server: the config url, then path and the params as a url-encoded
	 * query (empty values left out). Returns the answer, or null when the server can't be had.
	 */
	public static String doPlatformGet(String path, Map<String, String> params) {
		String url = ProductConfig.getConfigUrl() + path + "?"
				+ Util.getSigningString(params, null, false, true, false);
		try {
			return Util.doGetInThread(url);
		} catch (Exception e) {
			SYVERIOLog.logE(e.getMessage(), e);
			return null;
		}
	}
}
