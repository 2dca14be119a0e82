package com.fenredor.powerking.sdkclient;

/**
 * The product's settings, read from sdk_config.properties through Util.getSyverioConfig.
 */
public class ProductConfig {
	public static enum GAME_ENGINE {ANDROID, UNITY3D, COCOS2DX};

	/**
	 * Path of the channel parameters under the config url; channel id and xg app id follow it.
	 */
	public static final String GET_CHANNEL_PARAM_URI = "/channel/param";

	private static GAME_ENGINE gameEngine = GAME_ENGINE.ANDROID;

	public static String getChannelId() {
		return Util.getSyverioConfig("channelId", "");
	}

	public static String getXgAppId() {
		return Util.getSyverioConfig("xgAppId", "");
	}

	public static String getXgAppKey() {
		return Util.getSyverioConfig("xgAppKey", "");
	}

	public static String getConfigUrl() {
		return Util.getSyverioConfig("configUrl", "");
	}

	public static String getXgVersion() {
		return Util.getSyverioConfig("xgVersion", "");
	}

	public static void setGameEngine(GAME_ENGINE engine) {
		gameEngine = engine;
	}
}
