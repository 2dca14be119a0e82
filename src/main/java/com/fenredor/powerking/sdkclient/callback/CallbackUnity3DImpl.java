/*
 * Delivers each result to Unity by sending the JSON envelope to a named scene object; the status,
 * type and raw message arguments go unused.
 */
package com.fenredor.powerking.sdkclient.callback;

import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.unity3d.player.UnityPlayer;

public class CallbackUnity3DImpl implements ICallBack, IConstant {
	/**
	 * Default receiver name; this field hides IConstant.messageObjName, whose value differs.
	 */
	public String messageObjName = "GameController";

	@Override
	public void callback(String json, int state, String callbackName,
			String message) {
		SYVERIOLog.logD("unity3d callback:messageObjName="
				+ this.messageObjName + ",json=" + json);
		// Always invokes SyverioCallback on the named object with the whole JSON.
		UnityPlayer.UnitySendMessage(this.messageObjName, IConstant.SYVERIO_CALLBACK_FUNC_NAME, json);
			
	}

	@Override
	public void setMessageObjName(String messageObjName) {
		// Null or empty names keep the current one, though the log below still prints what was
		// passed.
		if (messageObjName != null && messageObjName.length() > 0) {
			this.messageObjName = messageObjName;
		}
		SYVERIOLog.logI("set messageObjName to " + messageObjName);
	}

}
