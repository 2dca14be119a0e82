package com.fenredor.syverio;

import android.app.Activity;
import android.content.Intent;

import com.fenredor.powerking.sdkclient.callback.IConstant;

/**
 * @Description: game sdk.
 * 
 */

public abstract class GameSDK implements IConst {
	/**
	 * Orientation values for setOrientation: 0 is portrait and 1 is landscape.
	 */
	public static final int ORIENTATION_PORTRAIT = 0;
	public static final int ORIENTATION_LANDSCAPE = 1;
	public static final String TAG = "SYVERIO";
	/**
	 * Stored without a range check, so any int is kept.
	 */
	protected int orientation;
	/**
	 * Null until setActivity runs.
	 */
	protected Activity activity;
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * 获取渠道号
	 * @return 渠道号
	 */
	abstract public String getChannelID();
	
    /**
     * 获取当前 activity。
     * @return Value|返回值类型 当前 Activity。
     */
	public final Activity getActivity() {
		// Final, so every channel returns exactly what setActivity last stored, which may be null.
		return activity;
	}
	
	/**
	 * setOrientation
	 * 
	 * @param value
	 */
	public void setOrientation(int value) {
		// No validation happens here. GameSDKNull overrides this to discard the value, so its
		// field stays 0 (portrait).
		orientation = value;
	}

	/**
	 * sdk初始化
	 * 
	 * @param custInfo
	 */
	abstract public void initSDK(String custInfo);

	/**
	 * 登录
	 * 
	 * @param custInfo
	 */
	abstract public void login(String custInfo);

	/**
	 * 创建Toolbar
	 * 
	 * @param place
	 */
	abstract public void createToolBar(int place);

	/**
	 * 显示工具条
	 * 
	 * @param place
	 */
	abstract public void showToolBar(int place);

	/**
	 * 隐藏工具条
	 * 
	 * @param place
	 */
	abstract public void hideToolBar(int place);

	/**
	 * 销毁工具条
	 */
	abstract public void destroyToolBar();

	/**
	 * 角色创建
	 * 
	 * @param roleId
	 * @param roleName
	 * @param roleLevel
	 * @param serverId
	 * @param serverName
	 * @param vipLevel
	 * @param balance
	 * @param others
	 */
	abstract public void createRole(String roleId, String roleName,
			String roleLevel, String serverId, String serverName,
			String vipLevel, String balance, String others);

	/**
	 * 切换用户
	 * 
	 * @param custInfo
	 */
	abstract public void switchAccount(String custInfo);

	/**
	 * 处理新Intent
	 */
	abstract public void newIntent();

	/**
	 * 支付处理
	 * 
	 * @param accountID
	 * @param productId
	 * @param productName
	 * @param productDec
	 * @param price
	 * @param amount
	 * @param priceTitle
	 * @param serverId
	 * @param serverName
	 * @param roleId
	 * @param roleName
	 * @param balance
	 * @param ext
	 *            用户自定义数据
	 */
	abstract public void pay(String accountID, String productId,
			String productName, String productDec, String price,
			String amount, String priceTitle, String serverId,
			String serverName, String roleId, String roleName,
			String balance, String ext);

	/**
	 * 登出
	 */
	abstract public void logout();

	/**
	 * 退出
	 */
	abstract public void exit();

	/**
	 * 是否支持渠道退出
	 * 
	 * @return 0:不支持,1:支持
	 */
	public String hasChannelExit() {
		// The default "0" means no channel exit dialog; a channel returns "1" to report that it
		// has one.
		return IConstant.NotSupportExit;
	}

	/**
	 * 暂停游戏
	 */
	abstract public  void pauseGame() ;

	/**
	 * 保持游戏
	 */
	abstract public  void resumeGame() ;

	/**
	 * 进入游戏
	 * 
	 * @param roleId
	 * @param roleName
	 * @param roleLevel
	 * @param serverId
	 * @param serverName
	 * @param vipLevel
	 * @param balance
	 * @param others
	 */
	abstract public void enterGame(String roleId, String roleName,
			String roleLevel, String serverId, String serverName, String vipLevel,
			String balance, String others);

	/**
	 * 更新
	 */
	abstract public  void update() ;

	// ===========================================================
	// 允许sdk选择实现
	// ===========================================================

	/**
	 * 角色等级改变
	 * 
	 * @param accountId
	 * @param roleId
	 * @param roleName
	 * @param roleLevel
	 * @param serverId
	 * @param serverName
	 * @param others
	 */
	public void onRoleLevelChanged(String accountId, String roleId,
			String roleName, String roleLevel, String serverId,
			String serverName, String others) {
	
	}

	/**
	 * 处理新Intent
	 */
	public void newIntent(Intent intent){}

	/**
	 * 获取用户信息
	 */
	abstract public String getUserInfo();

	/**
	 * 是否支持用户中心
	 * 
	 */
	abstract public boolean isSupportUserCenter();

	/**
	 * 打开用户中心
	 * 
	 */
	abstract public void openUserCenter();

	/**
	 * onRestart
	 * 
	 * @param custInfo
	 */
	public void onRestart(String custInfo) {

	};
	
	/**
	 * onEvent
	 * @param eventID
	 * @param eventContent
	 */

	public String onEvent(String eventID, String eventContent){
		// The default is an empty string, not null, so callers can use the result without a null
		// check.
		return "";
	}
	
	
	//--------------------------------------------------------------------
	// 生命周期
	//--------------------------------------------------------------------
	abstract public void onCreate() ;
	/**
	 * These lifecycle hooks are abstract, so every channel must implement them, even as no-ops
	 * like GameSDKNull does.
	 */
	abstract public void onStop(); 
	abstract public void onStart();
	abstract public void onDestroy();
	abstract public void onActivityResult(int requestCode,int resultCode,Intent data);
	abstract public void setAutoRotation();
	abstract public String getKey();
	abstract public String getAppId();
}
