/*
 * Holds the shared constants: JSON keys and flags for the result envelope, callbackType names, the
 * Unity method name, and per-operation status codes. Codes are only unique within one operation,
 * so a number must be read together with its callbackType.
 */
package com.fenredor.powerking.sdkclient.callback;

import org.json.JSONObject;

public interface IConstant {
	String TAG = "SYVERIO";
	int PluginType = 300;
	/**
	 * A single static JSONObject shared by every implementer; Callback.callback builds its own
	 * local object of the same name instead.
	 */
	JSONObject jobj = new JSONObject();
	String F_YES = "YES";
	String F_NO = "NO";
	String KEY_successFlag = "successFlag";
	String KEY_callbackType = "callbackType";
	String KEY_retCode = "retCode";
	String KEY_retMsg = "retMsg";
	String KEY_data = "data";
	String SYVERIO_CALLBACK_FUNC_NAME = "SyverioCallback";
	String SYVERIO_CALLBACK_INIT_FUNC = "SyverioInitResult";
	String SYVERIO_CALLBACK_LOGIN_FUNC = "SyverioLoginResult";
	String SYVERIO_CALLBACK_RECHARGE_FUNC = "SyverioRechargeResult";
	String SYVERIO_PLATFORM_LOGIN_FUNC = "SyverioPlatformLoginResult";
	String SYVERIO_PLATFORM_LOGOUT_FUNC = "SyverioPlatformLogoutResult";
	String SYVERIO_CALLBACK_LOGOUT_FUNC = "SyverioLogoutResult";
	String SYVERIO_CALLBACK_EXIT_FUNC = "SyverioExitResult";
	String SYVERIO_CALLBACK_SWITCH_USER_FUNC = "SyverioSwitchUserResult";
	String SYVERIO_CALLBACK_SHARE_FUNC = "SyverioShareResult";

	// 以下是各种状态结果的定义
	int XGInitSuccess = 0;
	int XGInitFail = 1;
	int XGLoginSuccess = 0;
	int XGLoginFail = 1;
	int XGLoginCancel = 2;
	int XGLoginOnProcess = 3;
	int XGSwitchUserSuccess = 0;
	int XGSwitchUserFail = 1;
	int XGSwitchCancel = 2;
	int XGSwitchOnProcess = 3;
	/**
	 * Pay numbering differs from login: here 1 means cancel and 2 means fail, while for login 1 is
	 * fail and 2 is cancel.
	 */
	int XGPayResultSuccess = 0;
	int XGPayResultCancle = 1;
	int XGPayResultFail = 2;
	int XGPayResultUnknow = 3;
	int XGPayResultOnProcess = 4;// 支付中状态
	int XGPayResultOnQuery = 5;// 支付查询状态
	int XGLogoutSuccess = 0;
	int XGLogoutFail = 1;
	int XGExitSuccess = 0;
	int XGExitFail = 1;
	int XGExitSupport = 2;
	/**
	 * GameSDK.hasChannelExit returns this "0" value unless a subclass overrides it.
	 */
	String NotSupportExit = "0";
	String SupportExit = "1";
	int XGGetChannelId = 0;
	int XGShareResultComplete = 0;
	int XGShareResultSuccess = 1;
	int XGShareResultFail = 2;
	String messageObjName = "AndroidManager";
}
