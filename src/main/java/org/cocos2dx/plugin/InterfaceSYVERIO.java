/*
 * Contract for the cocos2d-x SDK plugin: activity lifecycle forwards, account actions (init,
 * login, logout, switch user, pay), toolbar and user center, role, level and custom event reports,
 * sharing, and settings such as orientation, debug mode and version queries. Structured data
 * travels as Hashtable<String, String>, which throws NullPointerException on a null key or value,
 * so callers must leave absent fields out rather than put null.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Hashtable;

public interface InterfaceSYVERIO {
	
	/**
	 * Interface fields are implicitly public static final, so these constants are shared by every
	 * implementation.
	 */
	final int PluginType = 300;
	
	final String CALLBACK_INIT = "SyverioInitResult";
	final String CALLBACK_LOGIN = "SyverioLoginResult";
	final String CALLBACK_PAY = "SyverioRechargeResult";
	final String CALLBACK_LOGOUT = "SyverioLogoutResult";
	final String CALLBACK_SWITCH_USER = "SyverioSwitchUserResult";

	void onCreate(Bundle savedInstanceState);

	/**
	 * Implementations must provide both onStart overloads; the shorter one takes only the channel
	 * ID and a free-form string.
	 */
	void onStart(String channelID, String others);

	void onStart(String appId, String appKey, String channelID, String deviceID, String others);

	void onPause(String others);

	void onRestart(String others);

	void onResume(String others);

	void onStop(String others);
	
	void onDestroy(String others);
	
	void onNewIntent(Intent intent);
	
	/**
     * 角色创建
     *
     * @param params 用户角色信息
     */
    void onCreateRole(Hashtable<String, String> params);
    
    /**
     * 进入游戏
     *
     * @param params 用户角色信息
     */
    void onEnterGame(Hashtable<String, String> params);


    /**
     * 退出游戏
     */
    void onExitGame(Hashtable<String, String> params);
    
    /**
     * 自定义事件统计
     * @param params			key:事件value:事件自定义参数map
     */
    void onEvent(Hashtable<String, String> params);
        
    void init(Hashtable<String, String> params);
    
    /**
     * login and logout each come with and without a params table, and implementations must supply
     * both forms.
     */
    void login();
    
    void login(Hashtable<String, String> params);
    
    void logout();
    
    void logout(Hashtable<String, String> params);
    
    void pay(Hashtable<String, String> params);
    
    void hideToolBar();
    
    void showToolBar(int place);
    
    void switchUser();
    
    boolean isUserCenterAvaliable();
    
    void showUserCenter();
    
    void setAutoRotation(boolean isAutoRotation);
    
    void setOrientation(int screenOrientation);
    
    String getChannelID();
    
    void setDebugMode(boolean isDebug);
    
    String getSDKVersion();
    
    String getPluginVersion();
    
    void checkUpdate(String currentVersion);
    
    void setActivity(Activity activity);
    
    void onActivityResult(int requestCode, int resultCode, Intent data);
    
    void setCocos2dx();
    
    /**
     * 扣除元宝
     */
    void roleConsume(
    		Hashtable<String, String> params);
    
    void openShare(Hashtable<String, String> params);
    
    void directShare(Hashtable<String, String> params);


    /**
     * 等级变化
     *
     * @param params 用户角色信息
     */
    void onRoleLevelChanged(Hashtable<String, String> params);
	

    
}
