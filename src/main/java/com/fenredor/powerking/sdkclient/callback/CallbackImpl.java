/*
 * Hands the full JSON envelope to an Android Listener given at construction; with no listener the
 * result is dropped after a warning.
 */
package com.fenredor.powerking.sdkclient.callback;

import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.syverio.plugin.listenses.Listener;

public class CallbackImpl implements ICallBack {
	private Listener listener;

	public CallbackImpl(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void callback(String msg, int state, String callbackName,
			String message) {
		if (listener != null) {
			SYVERIOLog.logI("android callback:[callbackType:" + callbackName
					+ ",msg:" + msg + "]");
			listener.onListener(msg);
		} else {
			SYVERIOLog.logW("listener is null.");
		}

	}

	/**
	 * Ignored; the listener receives every result regardless of any object name.
	 */
	@Override
	public void setMessageObjName(String messageObjName) {
	}

}
