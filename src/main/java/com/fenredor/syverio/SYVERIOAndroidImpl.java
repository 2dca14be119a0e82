package com.fenredor.syverio;

import android.app.Activity;
import android.content.Intent;

import com.fenredor.syverio.channel.Channel;
import com.syverio.plugin.listenses.Listener;

/**
 * A thin facade: every method forwards its arguments unchanged to Channel.
 */
public class SYVERIOAndroidImpl extends Channel {

	public SYVERIOAndroidImpl(Activity activity) {
		super(activity);
	}

	/**
	 * @param listener 回调监听
         * @param activity 请传入程序的mainActivity
	 */
	public SYVERIOAndroidImpl(Listener listener, Activity activity) {
		// The listener and activity go to Channel as given; the doc asks for the program's main
		// Activity.
		super(listener, activity);
	}

	
	/**
	 * 初始化XGSdk
	 */
	public void init(Activity activity, String custInfo) {
		super.init(activity, custInfo);
	}

	@Override
	public void login(Activity activity, String custInfo) {
		super.login(activity, custInfo);
	}

	@Override
	public void pay(Activity activity, String payInfo) {
		super.pay(activity, payInfo);
	}

	/**
	 * 设置横竖屏 1 横屏，0 竖屏
	 */
	public void setOrientation(Activity activity, String orientation) {
		// Orientation is a string, "1" for landscape and "0" for portrait, and is passed on
		// without parsing.
		super.setOrientation(activity, orientation);
	}

	/**
	 * 显示悬浮窗口(如果不需要显示，此接口可以不调用)
	 */
	public void showToolBar(Activity activity, String place) {
		super.showToolBar(activity, place);
	}

	/**
	 * 隐藏悬浮窗口
	 * 
	 * 如果想要主动去掉悬浮窗口可以调用，如果没有悬浮窗口则不调用
	 */
	public void hideToolBar(Activity activity) {
		super.hideToolBar(activity);
	}

	/**
	 * 创建角色
	 */
	public void onCreateRole(Activity activity, String custInfo) {
		super.onCreateRole(activity, custInfo);
	}

	/**
	 * 切换登录
	 */
	public void switchUser(Activity activity, String custInfo) {
		super.switchUser(activity, custInfo);
	}
	/**
	* 处理当前 activity 中的 intent
	*/
	public void onNewIntent(Activity activity) {
		super.onNewIntent(activity);
	}
	/**
	 * 处理新的 intent
	 */
	public void onNewIntent(Activity activity, Intent intent) {
		// This overload passes the new Intent itself; the one-argument form works only from the
		// activity.
		super.onNewIntent(activity,intent);
	}

	
	public void logout(Activity activity, String custInfo) {
		super.logout(activity, custInfo);
	}

	/**
	 * 退出游戏，通用退出框（部分渠道不支持）
	 */
	public void onExitGame(Activity activity, String custInfo) {
		super.onExitGame(activity, custInfo);
	}

	/**
	 * 暂停游戏
	 */
	public void onPause(Activity activity) {
		super.onPause(activity);
	}

	/**
	 *恢复游戏
	 */
	public void onResume(Activity activity) {
		super.onResume(activity);
	}

	/**
	 * 进入游戏
	 */
	public void onEnterGame(Activity activity, String custInfo) {
		super.onEnterGame(activity, custInfo);
	}

	public void update(Activity activity, String custInfo) {
		super.update(activity, custInfo);
	}

	/**
	 * 获取用户信息
	 */
	public String getUserInfo(Activity activity) {
		// Channel's result is returned unchanged.
		return super.getUserInfo(activity);
	}

	/**
	 * 是否支持个人中心 有些渠道支持cp自己调用个人中心
	 */
	public boolean isSupportUserCenter(Activity activity) {
		return super.isSupportUserCenter(activity);
	}

	
	public void setAutoRotation(Activity activity, String param) {
		super.setAutoRotation(activity, param);
	}
	
	/**
	 * 设置接收回调的消息对象名
	 * @param messageObjName 接受回调函数XgsdkCallback的对象名
	 */
	public void setMessageObjName(String messageObjName) {
		// Sets the name of the object that receives SyverioCallback; forwarded as is.
		super.setMessageObjName(messageObjName);
	}

	/**
	 * 打开个人中心 有些渠道支持cp自己调用个人中心
	 */
	public void openUserCenter(Activity activity) {
		super.openUserCenter(activity);
	}

    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }

	public void onStop(Activity activity){
		super.onStop(activity);
	}

    public void onStart(Activity activity, String sChannelId, String promotion) {
		// Short form: appId, appKey and deviceId go through as null. channelId is the fourth
		// argument of the full form, not the second.
		onStart(activity, null, null, sChannelId, null, promotion);
	}
	public void onStart(Activity activity, String appId, String appKey, String channelId, String deviceId, String promotion) {
		super.onStart(activity, appId, appKey, channelId, deviceId, promotion);
	}

    /**
     * 停止游戏
     */
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Keep the three-argument form; the deprecated overload has no requestCode.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 自定义,数据收集
	 */
	public void onEvent(String eventId, String eventContent) {
		super.onEvent(eventId, eventContent);
	}

	/**
	 * 更新检测
	 */
	public void checkUpdate(Activity activity, String currentVersion){
		super.checkUpdate(activity, currentVersion);
	}
	
	/**
	 * 推送注册
	 */
	public void registerPush(Activity activity){
		super.registerPush(activity);
	}
	
	 /**
     * =========================================================
     * 以下都是可重写的方法
     * =========================================================
     */
    
    /**
     *	重写activity的onActivityResult方法
     * @param resultCode 结果码
     * @param data 返回的数据
     */
	@Deprecated 
	public void onActivityResult(int resultCode, Intent data){
		super.onActivityResult(resultCode, data);
	}

    /**
     * 设置当前activity
     * @param activity 当前activity
     */
    public void setActivity(Activity activity){
        super.setActivity(activity);
    }
    
    /**
     * 获取当前的Appkey，SDK配置中你所配置的appkey
     * @return String appkey值
     */
    public String  getAppKey(){
    	// The configured appkey, a different value from getXgAppKey.
    	return super.getAppKey();
    }
    /**
	 * 获取当前的AppId，SDK配置中你所配置的AppId
	 * @return String appId字符串
	 */
    public String getAppId(){
    	return super.getAppId();
    }
    
    /**
     * 获取xgAppKey
     * @return String xgAppKey值
     */
    public String getXgAppKey(){
    	// The xg key, separate from getAppKey; likewise getXgAppId differs from getAppId.
    	return super.getXgAppKey();
    }
	
	/**
     * 获取xgAppId
     * @return String xgAppId字符串
	 */
	public String getXgAppId(){
    	return super.getXgAppId();
    }
	
	public void openShare(String mediaObject) {
		super.openShare(mediaObject);
	}
     
    public void directShare(int platform, String mediaObject) {
    	// platform is an int passed through with no range check.
    	super.directShare(platform, mediaObject);
	}
    
    /**
     * 角色等级改变
     *
     * @param accountId 游戏账号
     * @param roleId 游戏角色id
     * @param roleName 游戏角色名字
     * @param roleLevel 当前角色等级
     * @param serverId 当前角色所在服务器id
     * @param serverName 当前角色所在服务器名字
     * @param others 其他要扩展的字段（json格式）
     */
    public void onRoleLevelChanged(String accountId, String roleId, String roleName,
                                   String roleLevel, String serverId, String serverName,
                                   String others) {
    	super.onRoleLevelChanged(accountId, roleId, roleName, roleLevel, serverId, serverName, others);
    }


	/**
	 * 角色消费日志上报
	 *
	 * @param accountId 游戏账号(没有传空)
	 * @param accountName 游戏账号昵称(没有传空)
	 * @param roleId 游戏角色id
	 * @param roleName 游戏角色名字
	 * @param roleType 游戏角色职业类型(没有传空)
	 * @param roleLevel 当前角色等级
	 * @param activity 本次消费所跟随的关联活动(没有传空)
	 * @param itemCatalog 消费对象的分类(没有传空)
	 * @param itemId 消费对象的id(没有传空)
	 * @param itemName 消费对象的名称	
	 * @param consumeGold 消费的现实货币(没有传空)
	 * @param consumeBindingGold 消费绑定货币(没有传空)
	 */
	public void roleConsume(String accountId, String accountName, String roleId,
                                   String roleName, String roleType, String roleLevel,
                                   String activity, String itemCatalog, String itemId,
                                   String itemName, String consumeGold, String consumeBindingGold) {
		// Here activity is a String (the related in-game activity), not an Android Activity.
		super.roleConsume(accountId, accountName, roleId, roleName, roleType, roleLevel,
                activity, itemCatalog, itemId,
				itemName, consumeGold, consumeBindingGold);
	}
	
	public static String verify(Activity activity, String customInfo) {
		// Static, so it needs no instance; it delegates to Channel.verify.
		return Channel.verify(activity, customInfo);
	}

    public void onRestart(Activity activity, String custInfo) {
        // Channel names this onReStart with a capital S, so a rename on either side breaks the
        // call.
        super.onReStart(activity,custInfo);
    }
}
