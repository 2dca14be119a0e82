/*
 * Turns each SDK result into one JSON string and hands it to a single process-wide ICallBack
 * chosen with setCallBack. Each doXxx helper pairs a status code from IConstant with a
 * callbackType name and passes both to callback(int, String, String). That method builds the
 * envelope, then calls ICallBack.callback with the JSON and also with the raw code, type and
 * message, so each implementation can use whichever it needs. setCallBack must run before any
 * result is reported or setMessageObjName is called, since both use the stored instance.
 */
package com.fenredor.powerking.sdkclient.callback;

import com.fenredor.powerking.sdkclient.SYVERIOLog;

import org.json.JSONObject;

/**
 * 将SDK结果以统一的JSON格式回调给当前设置的ICallBack
 */
public class Callback implements IConstant {
    /**
     * Shared by every static method and replaced whole by setCallBack, so the last setter wins.
     */
    private static ICallBack callBack;
    /**
     * Becomes true on the first init success and is not cleared anywhere in this class.
     */
    private static boolean hasInit = false;

    public static ICallBack getCallBack() {
        return callBack;
    }

    public static void setCallBack(ICallBack callBack) {
        Callback.callBack = callBack;
    }

    /**
     * Null or empty names are ignored here; others go straight to the current callback, which
     * decides whether to use them.
     */
    public static void setMessageObjName(String msgName) {
        if (msgName != null && msgName.length() > 0) {
            callBack.setMessageObjName(msgName);
        }
    }

    /**
     * Example: code 1, type "SyverioLoginResult", msg "x" gives
     * {"successFlag":"NO","callbackType":"SyverioLoginResult","data":"{\"retCode\":\"1\",\"retMsg\":\"x\"}"},
     * with key order not fixed.
     */
    public static void callback(int code, String type, String msg) {
        try {
            // 合并msg到data

            JSONObject jobj = new JSONObject();
            String flag = F_YES;
            // Only code 0 counts as success; every other code gives "NO", including cancel or
            // in-progress states such as login code 3.
            if (code != 0) {
                flag = F_NO;
            }
            jobj.put(KEY_successFlag, flag);
            jobj.put(KEY_callbackType, type);
            JSONObject data = new JSONObject();
            data.put(KEY_retCode, String.valueOf(code));
            data.put(KEY_retMsg, msg);
            // data is stored as a JSON string, not a nested object, so receivers must parse it a
            // second time.
            jobj.put(KEY_data, data.toString());
            String returnMsg = jobj.toString();
            // Any exception from building the JSON or from the receiver, including an unset
            // callBack, is caught below and only logged, so callers never see a failure.
            callBack.callback(returnMsg, code, type, msg);
        } catch (Throwable e) {
            SYVERIOLog.logE(e.getMessage(), e);
        }
    }

    public static void doInitSuccessCallback(String msg) {
        // Set before the callback runs, so a receiver that calls isHasInit from inside the
        // callback already sees true.
        hasInit = true;
        callback(XGInitSuccess, SYVERIO_CALLBACK_INIT_FUNC, msg);
    }

    public static void doInitFailCallback(String msg) {
        callback(XGInitFail, SYVERIO_CALLBACK_INIT_FUNC, msg);
    }

    public static void doLoginSuccessCallback(String msg) {
        callback(XGLoginSuccess, SYVERIO_CALLBACK_LOGIN_FUNC, msg);
    }

    public static void doLoginFailCallback(String msg) {
        callback(XGLoginFail, SYVERIO_CALLBACK_LOGIN_FUNC, msg);
    }

    public static void doLoginCancelCallback(String msg) {
        callback(XGLoginCancel, SYVERIO_CALLBACK_LOGIN_FUNC, msg);
    }

    public static void doLoginonProcessCallback(String msg) {
        callback(XGLoginOnProcess, SYVERIO_CALLBACK_LOGIN_FUNC, msg);
    }

    public static void doPaySuccessCallback(String msg) {
        callback(XGPayResultSuccess, SYVERIO_CALLBACK_RECHARGE_FUNC, msg);
    }

    public static void doPayFailCallback(String msg) {
        callback(XGPayResultFail, SYVERIO_CALLBACK_RECHARGE_FUNC, msg);
    }

    public static void doPayCancelCallback(String msg) {
        callback(XGPayResultCancle, SYVERIO_CALLBACK_RECHARGE_FUNC, msg);
    }

    public static void doPayUnknowCallback(String msg) {
        callback(XGPayResultUnknow, SYVERIO_CALLBACK_RECHARGE_FUNC, msg);
    }

    public static void doPayonProcessCallback(String msg) {
        callback(XGPayResultOnProcess, SYVERIO_CALLBACK_RECHARGE_FUNC, msg);
    }

    public static void doPayonQueryCallback(String msg) {
        callback(XGPayResultOnQuery, SYVERIO_CALLBACK_RECHARGE_FUNC, msg);
    }

    public static void doLogoutSuccessCallback(String msg) {
        callback(XGLogoutSuccess, SYVERIO_CALLBACK_LOGOUT_FUNC, msg);
    }

    public static void doLogoutFailCallback(String msg) {
        callback(XGLogoutFail, SYVERIO_CALLBACK_LOGOUT_FUNC, msg);
    }

    public static void doExitSuccessCallback(String msg) {
        callback(XGExitSuccess, SYVERIO_CALLBACK_EXIT_FUNC, msg);
    }

    public static void doExitFailCallback(String msg) {
        callback(XGExitFail, SYVERIO_CALLBACK_EXIT_FUNC, msg);
    }

    public static void doExitSupport(String msg) {
        callback(XGExitSupport, SYVERIO_CALLBACK_EXIT_FUNC, msg);
    }

    public static void doShareCompleteCallback(String msg) {
        callback(XGShareResultComplete, SYVERIO_CALLBACK_SHARE_FUNC, msg);
    }

    public static void doShareSuccessCallback(String msg) {
        callback(XGShareResultSuccess, SYVERIO_CALLBACK_SHARE_FUNC, msg);
    }

    /**
     * Platform login and logout reuse the ordinary login and logout codes; only the callbackType
     * string tells them apart.
     */
    public static void doPlatformLoginSuccessCallback(String msg) {
        callback(XGLoginSuccess, SYVERIO_PLATFORM_LOGIN_FUNC, msg);
    }

    public static void doPlatformLoginFailCallback(String msg) {
        callback(XGLoginFail, SYVERIO_PLATFORM_LOGIN_FUNC, msg);
    }

    public static void doPlatformLoginCancelCallback(String msg) {
        callback(XGLoginCancel, SYVERIO_PLATFORM_LOGIN_FUNC, msg);
    }

    public static void doPlatformLogoutSuccessCallback(String msg) {
        callback(XGLogoutSuccess, SYVERIO_PLATFORM_LOGOUT_FUNC, msg);
    }

    public static void doPlatformLogoutFailCallback(String msg) {
        callback(XGLogoutFail, SYVERIO_PLATFORM_LOGOUT_FUNC, msg);
    }

    public static boolean isHasInit() {
        return hasInit;
    }
}
