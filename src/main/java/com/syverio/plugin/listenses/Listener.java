/*
 * Callback type for SDK events; onListener receives one of the event names declared here, such as
 * L_LOGIN's "Login", as its message.
 */
package com.syverio.plugin.listenses;

public interface Listener {
    String L_LOGIN = "Login";
    String L_LOGOUT = "Logout";
    String L_PAY = "Pay";
    String L_INIT = "InitSDK";
    String L_SWITCH = "Switch";
    String L_EXIT = "Exit";
    String L_GETCHANNELID = "GetChannelId";
    String L_GameUserAuthentication = "GameUserAuthentication";
    String L_UserCenter_Fail = "UserCenter_Fail";
    String L_UserCenter_Success = "UserCenter_Success";
    String L_ToolBar = "ToolBar";
    public void onListener(String msg);
}
