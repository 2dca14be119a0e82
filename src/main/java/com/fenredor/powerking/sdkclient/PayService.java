package com.fenredor.powerking.sdkclient;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders and billing on the platform.
 */
public class PayService {
	/**
	 * Id of the latest order, null while none could be made.
	 */
	public static String orderId;

	/**
	 * Makes an order on the platform, which bills it at once; its id goes to orderId.
	 * @return true when billing answered paid
	 */
	public static boolean pay(String uId, String productId, String productName, String productDec,
			String price, String amount, String serverId, String roleId, String ext) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", ProductConfig.getXgAppId());
		params.put("uId", uId);
		params.put("productId", productId);
		params.put("productName", productName);
		params.put("productDec", productDec);
		params.put("price", price);
		params.put("amount", amount);
		params.put("serverId", serverId);
		params.put("roleId", roleId);
		params.put("ext", ext);
		orderId = null;
		JSONObject rsp = NetworkUtils.parseJson(NetworkUtils.doPlatformGet("/platform/order", params));
		if (rsp == null || !"1".equals(rsp.getString("code"))) {
			SYVERIOLog.logE("order refused:" + rsp);
			return false;
		}
		JSONObject order = rsp.getJSONObject("data");
		orderId = order.getString("orderId");
		return "paid".equals(order.getString("state"));
	}

	/**
	 * Asks the platform for the order's state.
	 * @return "paid", "unpaid" or "unknown"; null when the platform can't be had
	 */
	public static String verifyPay(String orderId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		return NetworkUtils.doPlatformGet("/platform/verifyPay", params);
	}
}
