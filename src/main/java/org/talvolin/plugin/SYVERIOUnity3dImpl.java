/*
 * Exposes the channel SDK to a Unity game as a lazily created singleton that forwards each call to
 * one Channel object. The lifecycle, account, payment and toolbar methods call getActivity first.
 * That pushes UnityPlayer.currentActivity into the Channel, so the SDK acts on whichever activity
 * Unity currently shows. Results go back to the game through the static Callback, which the
 * constructor points at CallbackUnity3DImpl and setMessageObjName aims at a named game object.
 * Several overloads pack separate role fields into a JSON string and reuse the string form of the
 * same method.
 */
package org.talvolin.plugin;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.powerking.sdkclient.callback.Callback;
import com.fenredor.powerking.sdkclient.callback.CallbackUnity3DImpl;
import com.fenredor.syverio.IConst;
import com.fenredor.syverio.channel.Channel;
import com.unity3d.player.UnityPlayer;

public class SYVERIOUnity3dImpl implements IConst{
	
	/**
	 * Set only by getInstance on its first call; it stays null until then.
	 */
	public static SYVERIOUnity3dImpl instance;
    
    /**
     * Created once in the constructor from the activity current at that moment, and kept for the
     * life of this object.
     */
    private Channel sourceSdk;

    public static SYVERIOUnity3dImpl getInstance() {
    	// This runs on every call, not only the first, so Util follows the activity Unity
    	// currently shows even after the singleton exists.
    	Util.setActivity(UnityPlayer.currentActivity);
        if (instance == null) {
            instance = new SYVERIOUnity3dImpl();
            // Inside the null check, so the engine type is recorded once, when the single instance
            // is built.
            ProductConfig.setGameEngine(ProductConfig.GAME_ENGINE.UNITY3D);
        }
        return instance;
    }

    /**
     * Every call resyncs the Channel's activity before returning it, so a method that uses the
     * result also refreshes the SDK's stored activity.
     */
    public Activity getActivity(){
    	setActivity(UnityPlayer.currentActivity); // 如果UnityPlayer.currentActivity 切换了，为了同步掉
        return UnityPlayer.currentActivity;
    }

    public SYVERIOUnity3dImpl(){
        SYVERIOLog.logI("constructor SYVERIOUnity3dImpl start.");    	
        this.sourceSdk = new Channel(UnityPlayer.currentActivity);
        // Installs the Unity callback implementation globally; callbacks only reach the game once
        // setMessageObjName has given Callback a target object name.
        Callback.setCallBack(new CallbackUnity3DImpl());
        SYVERIOLog.logI("constructor SYVERIOUnity3dImpl end.");
    }

    
    /**
     * 初始化
     */
    public void init(String custInfo){
    	sourceSdk.init(getActivity(), custInfo);
    }

    public void login(String custInfo){
        sourceSdk.login(getActivity(), custInfo);
    }
    
    public void pay(String payInfo){
        sourceSdk.pay(getActivity(), payInfo);
    }

    public void setOrientation(String orientation){
        sourceSdk.setOrientation(getActivity(), orientation);
    }
    
    public void showToolBar(String place){
        sourceSdk.showToolBar(getActivity(), place);
    }

    public void hideToolBar(){
        sourceSdk.hideToolBar(getActivity());
    }

    public void onCreateRole(String custInfo){
        sourceSdk.onCreateRole(getActivity(), custInfo);
    }
    
    /**
     * Builds the JSON accepted by onCreateRole(String). For example,
     * ("a1","r1","Hero","s1","S1","x") becomes
     * {"accountID":"a1","roleID":"r1","roleName":"Hero","roleLevel":"1","serverID":"s1","serverName":"S1","ext":"x"}.
     */
    public void onCreateRole(String accountID, String roleID, String roleName, String serverID, String serverName,  String others) {
		JSONObject custInfo = new JSONObject();
		custInfo.put("accountID", accountID);
		custInfo.put("roleID", roleID);
		custInfo.put("roleName", roleName);
		// A newly created role is reported at level 1, whatever the caller's state.
		custInfo.put("roleLevel", "1");
		custInfo.put("serverID", serverID);
		custInfo.put("serverName", serverName);
		// Here the extra data goes under "ext", while the onEnterGame overloads use the key
		// "others".
		custInfo.put("ext", others);
		onCreateRole(custInfo.toJSONString());
	}
    
    public void switchUser(String custInfo){
        sourceSdk.switchUser(getActivity(), custInfo);
    }
    
    /**
     * 当有新Intent到达时触发
     */
    public void onNewIntent(){
        sourceSdk.onNewIntent(getActivity());
    }

    /**
     * 当有新Intent到达时触发
     */
    public void onNewIntent(android.content.Intent intent){
        SYVERIOLog.logI("onNewIntent");
        sourceSdk.onNewIntent(getActivity(), intent);
        SYVERIOLog.logI("onNewIntent end.");
    }
    
    public void logout(String custInfo){
        sourceSdk.logout(getActivity(), custInfo);
    }

    public void onExitGame(String custInfo){
        sourceSdk.onExitGame(getActivity(), custInfo);
    }

    /**
     * 渠道<事件统计>接口
     */
    public void onEvent(String eventID,String eventContent){
        // Passes no activity and skips getActivity, so the Channel's activity is not refreshed by
        // this call.
        sourceSdk.onEvent(eventID,eventContent);
    }

    /**
     * 检查更新
     */
    public void checkUpdate(String currentVersion){
        sourceSdk.checkUpdate(getActivity(), currentVersion);
    }
    /**
     * The string argument is ignored; only the current activity reaches the SDK. The same holds
     * for onResume, onCreate, onStop and onDestroy.
     */
    public void onPause(String custInfo){
        sourceSdk.onPause(getActivity());
    }

    public void onResume(String custInfo){
        sourceSdk.onResume(getActivity());
    }
    
    public void onEnterGame(String custInfo){
        sourceSdk.onEnterGame(getActivity(), custInfo);
    }
    
    /**
     * Sends no "roleLevel" key at all; use the overload that takes roleLevel when the level is
     * known.
     */
    public void onEnterGame(String accountID, String roleID, String roleName, String serverID, String serverName,
    		 String others) {
    	JSONObject custInfo = new JSONObject();
		custInfo.put("accountID", accountID);
		custInfo.put("roleID", roleID);
		custInfo.put("roleName", roleName);
		custInfo.put("serverID", serverID);
		custInfo.put("serverName", serverName);
		custInfo.put("others", others);
		onEnterGame(custInfo.toJSONString());
	}
    
    /**
     * Same as the six-argument form, plus the caller's roleLevel passed through unchanged.
     */
    public void onEnterGame(String accountID, String roleID, String roleName,String roleLevel, String serverID, String serverName,
   		 String others) {
    		JSONObject custInfo = new JSONObject();
    		custInfo.put("accountID", accountID);
    		custInfo.put("roleID", roleID);
    		custInfo.put("roleName", roleName);
    		custInfo.put("roleLevel",roleLevel);
    		custInfo.put("serverID", serverID);
    		custInfo.put("serverName", serverName);
    		custInfo.put("others", others);
    		onEnterGame(custInfo.toJSONString());
    	}
    
	public void update(String custInfo){
        sourceSdk.update(getActivity(), custInfo);
    }

    /**
     * Static lookup on Channel, so it does not depend on sourceSdk or the current activity.
     */
    public String getChannelId(){
        return Channel.getChannelID();
    }

    public String getUserInfo(){
        return sourceSdk.getUserInfo(getActivity());
    }

    /**
     * Returns the flag as a string, "1" for supported and "0" otherwise, for the Unity side.
     */
    public String isSupportUserCenter() {
    	boolean isSupport = sourceSdk.isSupportUserCenter(getActivity());
    	if(isSupport){
    		return "1";
    	} else {
    		return "0";
    	}
    }

    public void setAutoRotation(String param) {
    	sourceSdk.setAutoRotation(getActivity(), param);
    }
    /**
     * 设置回调接收gameObject的名字
     */
    public void setMessageObjName(String messageObjName){
    	Callback.setMessageObjName(messageObjName);
    }
    
    /**
     * 打开渠道SDK的用户中心
     */
    public void openUserCenter() {
    	sourceSdk.openUserCenter(getActivity());	
    }
    
    public void onCreate(String others){
        sourceSdk.onCreate(getActivity());
    }

	public void onStop(String others){
		 sourceSdk.onStop(getActivity());
	}

    public void onStart(String channelId, String others){
    	 sourceSdk.onStart(getActivity(), channelId, others);
    }
    
    @Deprecated
    public void onStart(String appID, String appKey, String channelId, String deviceID, String other) {
    	sourceSdk.onStart(getActivity(),appID,appKey,channelId,deviceID,other);
    }
    
    public void onDestroy(String others){
        sourceSdk.onDestroy(getActivity());
    }
    
    @Deprecated
    public void onActivityResult(int resultCode, android.content.Intent intent){
    	// The old signature has no request code, so 0 is passed as the requestCode.
    	onActivityResult(0, resultCode, intent);
    };
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	sourceSdk.onActivityResult(requestCode, resultCode, data);
    }
    
    public void setActivity(Activity activity){
    	sourceSdk.setActivity(activity);
    }
    
    public String getAppKey() {
    	return sourceSdk.getAppKey();
    }
    
    public String getAppId() {
    	return sourceSdk.getAppId();
    }
    
    public String getXgAppKey() {
    	return sourceSdk.getXgAppKey();
    }
    
    public String getXgAppId() {
    	return sourceSdk.getXgAppId();
    }
    
    public void openShare(String mediaObject) {
    	sourceSdk.openShare(mediaObject);
    }
    
    public void directShare(int platform, String mediaObject) {
    	sourceSdk.directShare(platform, mediaObject);
    }
    
    public void roleConsume(String accountId, String accountName, String roleId, String roleName, String roleType,
    		String roleLevel, String activity, String itemCatalog, String itemId, String itemName, String consumeGold,
    		String consumeBindingGold) {
    	sourceSdk.roleConsume(accountId, accountName, roleId, roleName, roleType, roleLevel, activity, itemCatalog, itemId, itemName, consumeGold,
        		consumeBindingGold);
    }
    
    /**
     * Static call using UnityPlayer.currentActivity directly, without syncing the Channel's stored
     * activity.
     */
    public void verify(String json){
    	Channel.verify(UnityPlayer.currentActivity, json);
    }
    
    public void onRoleLevelChanged(String accountId, String roleId, String roleName, String roleLevel, String serverId, String serverName,
			String others) {
    	sourceSdk.onRoleLevelChanged(accountId, roleId, roleName, roleLevel, serverId, serverName, others);
    }
    
    public void onRestart(String others){
    	// Like verify, this reads UnityPlayer.currentActivity directly instead of going through
    	// getActivity, so the Channel's activity is not updated first.
    	sourceSdk.onReStart(UnityPlayer.currentActivity, others);
    }
}
