/*
 * Builds a JSON event body. create() seeds it with the app id, the device id, the channel and the
 * current time in whole seconds. prop and addMap add further keys and return the same builder for
 * chaining. A null key or value is skipped, as in XGDataUtils.prop.
 */
package com.fenredor.syverio.data.common;

import java.util.Map;

import org.json.JSONObject;

/**
 * Message Builder:
 * build json message body
 *
 */
public class MessageBuilder {

	private JSONObject msg = new JSONObject();

	private MessageBuilder(JSONObject msg) {
		this.msg = msg;
	}

	public MessageBuilder prop(String key, Object value) {
		XGDataUtils.prop(msg, key, value);
		return this;
	}
	
	public MessageBuilder addMap(Map<String, String> params) {
		if (params == null) {
			return this;
		}
		for (Map.Entry<String, String> iter : params.entrySet()) {
			prop(iter.getKey(), iter.getValue());
		}
		return this;
	}

	public JSONObject get() {
		return msg;
	}

	public static MessageBuilder create() {
		MessageBuilder ret = new MessageBuilder(new JSONObject());
		ret.prop("appId", XGDataUtils.appID);
		ret.prop("dev", XGDataUtils.getDeviceID());
		ret.prop("channel", XGDataUtils.channelID);
		// Integer division drops the milliseconds: 1700000000999 ms becomes 1700000000.
		ret.prop("time", System.currentTimeMillis() / 1000);
		return ret;
	}

}
