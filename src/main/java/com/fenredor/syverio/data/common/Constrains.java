package com.fenredor.syverio.data.common;

import com.fenredor.powerking.sdkclient.Util;

/**
 * Addresses of the data server, from syverio_service_data.properties.
 */
public class Constrains {
	/**
	 * The app id is appended to it.
	 */
	public static final String HTTP_CONFIG_URL = Util.getDataConfig("httpConfigUrl", "");
	public static final String HTTP_PUSH_URL = Util.getDataConfig("httpPushUrl", "");
}
