/*
 * Routes results to the Cocos2d-x side by passing the stored plugin object, the callbackType name,
 * the status code and the raw message to SYVERIOWrapper.onResult; the JSON envelope is only
 * logged.
 */
package com.fenredor.powerking.sdkclient.callback;

import com.fenredor.powerking.sdkclient.SYVERIOLog;

import org.cocos2dx.plugin.InterfaceSYVERIO;
import org.cocos2dx.plugin.SYVERIOWrapper;

public class CallbackCocos2dxImpl implements ICallBack {
	private InterfaceSYVERIO curObj;

	@Override
	public void callback(String msg, int state, String callbackName,
			String message) {
		SYVERIOLog.logI("cocos2dx callback:[callbackType:" + callbackName
				+ ",msg:" + msg + "]");
		SYVERIOWrapper.onResult(curObj, callbackName, state, message);
	}

	/**
	 * The message object name has no use on this path, so it is ignored.
	 */
	@Override
	public void setMessageObjName(String messageObjName) {
	}

	public InterfaceSYVERIO getCurObj() {
		return curObj;
	}

	public void setCurObj(InterfaceSYVERIO curObj) {
		this.curObj = curObj;
	}

}
