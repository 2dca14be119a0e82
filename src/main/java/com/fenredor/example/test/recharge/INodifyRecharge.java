package com.fenredor.example.test.recharge;

import com.alibaba.fastjson.JSONObject;

/**
 * Callback that GameClient hands each recharge notice parsed from the server.
 */
public interface INodifyRecharge {
	public void nodifyRecharge(JSONObject nodifyObj);
}
