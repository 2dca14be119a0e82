package com.fenredor.powerking.sdkclient.callback;

/**
 * Receives every SDK result that Callback builds.
 */
public interface ICallBack {
	/**
	 * @param json the whole result as Callback builds it
	 * @param code the result code
	 * @param type the callback type, e.g. SyverioLoginResult
	 * @param msg the result message
	 */
	void callback(String json, int code, String type, String msg);

	void setMessageObjName(String messageObjName);
}
