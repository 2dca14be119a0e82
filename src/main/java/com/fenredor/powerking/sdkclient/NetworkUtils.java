package com.fenredor.powerking.sdkclient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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
}
