package com.fenredor.powerking.sdkclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in and sessions on the platform.
 */
public class AuthService {
	/**
	 * The signed-in user as the platform issued it (uId, authToken, platform); null before sign-in
	 * and after logout.
	 */
	private static JSONObject user;

	/**
	 * Signs in on the platform. custInfo's "platform" key (weixin or qq) travels with the request.
	 * @return authInfo, Base64 of a JSON with uId and authToken; null when the platform refused or
	 *         could not be reached
	 */
	public static String login(String custInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", ProductConfig.getXgAppId());
		params.put("channelId", ProductConfig.getChannelId());
		JSONObject cust = NetworkUtils.parseJson(custInfo);
		if (cust != null) {
			params.put("platform", cust.getString("platform"));
		}
		JSONObject rsp = NetworkUtils.parseJson(NetworkUtils.doPlatformGet("/platform/login", params));
		if (rsp == null || !"1".equals(rsp.getString("code"))) {
			SYVERIOLog.logE("login refused:" + rsp);
			return null;
		}
		user = rsp.getJSONObject("data");
		JSONObject auth = new JSONObject();
		auth.put("uId", user.getString("uId"));
		auth.put("authToken", user.getString("authToken"));
		return Base64.encodeToString(auth.toJSONString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static void logout() {
		user = null;
	}

	/**
	 * The signed-in user as JSON, null before sign-in.
	 */
	public static String getUserInfo() {
		return user == null ? null : user.toJSONString();
	}

	/**
	 * Asks the platform whether the session in authInfo is one it issued.
	 * @return the platform's answer, "valid" or "invalid"; null when it can't be had
	 */
	public static String verifySession(Activity activity, String authInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("authInfo", authInfo);
		return NetworkUtils.doPlatformGet("/platform/verifySession", params);
	}

	public static void showDialog(Activity activity, String title, String message) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("确认", null).show();
	}
}
