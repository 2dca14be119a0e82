package com.fenredor.powerking.sdkclient;

import android.util.Log;

import java.text.MessageFormat;

/**
 * Entry points the game calls on the platform. Each method logs its call and arguments, then its
 * end. Messages sent through Log.d use the tag SYVERIO_GameSdk.
 */
public class GameSdk {
	private final static String TAG = "SYVERIO_GameSdk";


	/**
	 * XGSDK设置游戏方向,平台相关
	 * @param orientation
	 */
	public static void setOrientation(int orientation) {
		SYVERIOLog.logD("setOrientation calling...,orientation:" + orientation);

		/**
		 * TODO 平台
		 */

		SYVERIOLog.logD("setOrientation finish...");
	}

	/**
	 * XGSDK初始化接口<br>
	 */
	public static void initSDK() {
		SYVERIOLog.logD("initSDK calling...");

		/**
		 * TODO 平台
		 */

		SYVERIOLog.logD("initSDK finish...");
	}

	/**
	 * XGSDK登临接口调用
	 * @param serverId	服务器id
	 */
	public static void login(String serverId) {
		SYVERIOLog.logD("login calling...,serverId:" + serverId);

		/**
		 * TODO 平台
		 */

		SYVERIOLog.logD("login finish...");
	}

	/**
	 * XGSDK悬浮窗口功能设置<br>
	 * 
	 * @param place 设置显示位置<br>
	 */
	public static void createToolBar(int place) {
		SYVERIOLog.logD("createFloatButton calling...,place:" + place);

		/**
		 * TODO 平台
		 */

		SYVERIOLog.logD("createFloatButton finish...");
	}

	/**
	 * XGSDK显示悬浮窗口<br>
	 * 
	 * @param place 设置显示位置<br>
	 */
	public static void showToolBar(int place) {
		SYVERIOLog.logD("showToolBar calling...,place:" + place);

		/**
		 * TODO 平台
		 */

		SYVERIOLog.logD("showToolBar finish...");
	}

	/**
	 * XGSDK隐藏悬浮窗口<br>
	 * 
	 * @param place 设置显示位置<br>
	 */
	public static void hideToolBar(int place) {

		SYVERIOLog.logD("hideToolBar calling...,place:" + place);

		/**
		 * TODO 平台
		 */

		SYVERIOLog.logD("hideToolBar finish...");
	}
	
	/**
	 * XGSDK销毁悬浮窗口<br>
	 */
	public static void destroyToolBar() {

		SYVERIOLog.logD("destroyToolBar calling...");

		/**
		 * TODO 平台
		 */

		SYVERIOLog.logD("destroyToolBar finish...");
	}
	
	/**
	 * XGSDK通知角色创建处理<br>
	 * @param roleId 角色id<br>
	 * @param roleName 角色名称<br>
	 * @param roleLevel 角色等级<br>
	 * @param serverId 服务器id<br>
	 * @param serverName 服务器名称<br>
	 * @param vipLevel vip等级<br>
	 * @param balance 角色游戏币<br>
	 * @param ext 扩展参数<br>
	 */
	public static void createRole(String roleId,String roleName,String roleLevel,String serverId,
			String serverName,String vipLevel,String balance,String ext) {
		
		// Placeholders {0} to {7} map to the eight arguments in order. Changing the parameter list
		// means renumbering them.
		String inputMsg = 
				MessageFormat.format("createRole calling...,roleId:{0},roleName:{1},roleLevel:{2},serverId:{3},serverName:{4},vipLevel:{5},balance:{6},ext:{7}",
						roleId,roleName,roleLevel,serverId,serverName,vipLevel,balance,ext);
		Log.d(TAG,inputMsg);
		/**
		 * TODO 平台
		 */

		SYVERIOLog.logD("createRole finish...");
	}

	/**
	 * 切换账号接口调用
	 */
	public static void switchaccount(String serverId) {
		SYVERIOLog.logD("switchaccout calling...,serverId:" + serverId);
		/**
		 * TODO 平台
		 */
		SYVERIOLog.logD("switchaccout finish...");
	}

	/**
	 * XGSDK通知新意图<br>
	 */
	public static void newIntent() {
		SYVERIOLog.logD("newIntent calling...");
		/**
		 * TODO 平台
		 */

		SYVERIOLog.logD("newIntent finish...");
	}


	
	/**
	 * XGSDK支付接口调用
	 * @param uId 玩家唯一id
	 * @param productId 商品id
	 * @param productName 商品名称
	 * @param productDec 商品描述
	 * @param price 价格
	 * @param amount 数量
	 * @param priceTitle 价格标题
	 * @param serverId 服务器id
	 * @param serverName 服务器名称
	 * @param roleId 角色id
	 * @param roleName 角色名称
	 * @param balance 游戏币余额
	 * @param ext 扩展参数
	 */
	public static void pay(String uId,String productId,String productName,
			String productDec,String price,String amount,String priceTitle,
			String serverId,String serverName,String roleId,String roleName,String balance,String ext) {
		
		// Twelve placeholders, {0} to {11}. balance is passed to pay but is not part of this
		// message, so ext is {11}.
		String inputMsg = MessageFormat.format("pay calling...," +
			    	"uid:{0},productId:{1},productName:{2},productDec:{3}," +
			    	"price:{4},amount:{5},priceTitle:{6},serverId:{7},serverName:{8}," +
			    	"roleId:{9},roleName:{10},ext:{11}",
			    	uId,productId,productName,productDec,price,amount,
				    priceTitle,serverId,serverName,roleId,roleName,ext);

		// Logged with Log.d directly under TAG, not through SYVERIOLog.
		Log.d(TAG,inputMsg);
		/**
		 * TODO 平台
		 */

		SYVERIOLog.logD("pay finish...");
	}

	/**
	 * XGSDK退出登陆接口调用
	 */
	public static void logout() {
		SYVERIOLog.logD("logout calling...");
		/**
		 * TODO 平台
		 */
		SYVERIOLog.logD("logout finish...");
	}

	/**
	 * XGSDK退出接口调用
	 */
	public static void exit() {
		SYVERIOLog.logD("exitSDK calling...");
		/**
		 * TODO 平台
		 */
		SYVERIOLog.logD("exitSDK finish...");
	}

	/**
	 * XGSDK游戏暂停接口调用
	 */
	public static void pauseGame() {
		SYVERIOLog.logD("pauseGame calling...");
		/**
		 * TODO 平台
		 */
		SYVERIOLog.logD("pauseGame finish...");
	}

	/**
	 * XGSDK游戏重新开始接口调用
	 */
	public static void resumeGame() {
		SYVERIOLog.logD("resumeGame calling...");
		/**
		 * TODO 平台
		 */
		SYVERIOLog.logD("resumeGame finish...");
	}

	/**
	 * XGSDK角色进入游戏接口调用
	 */
	public static void enterGame(String roleId,String roleName,String roleLevel,
			String serverId,String serverName,String vipLevel,String balance,String ext) {
		// Only six values are logged, {0} to {5}. vipLevel and balance are left out, so ext is
		// {5}.
		String inputMsg = MessageFormat.format("enterGame calling...," +
			    	"roleId:{0},roleName:{1},roleLevel:{2},serverId:{3}," +
			    	"serverName:{4},ext:{5}",
			    	roleId,roleName,roleLevel,serverId,serverName,ext);
		Log.d(TAG, inputMsg);
		/**
		 * TODO 平台
		 */
		SYVERIOLog.logD("enterGame finish...");
	}

	/**
	 * XGSDK游戏更新接口调用
	 * @param version 游戏版本号
	 */
	public static void update(String version) {
		SYVERIOLog.logD("resumeGame calling...,version:"+version);
		/**
		 * TODO 平台
		 */
		SYVERIOLog.logD("resumeGame finish...");
	}
	
	/**
	 * XGSDK渠道ID获取<br>
	 */
	public static void getChannelID() {
		
		SYVERIOLog.logD("getChannelID calling...");
		/**
		 * TODO 平台
		 */
		SYVERIOLog.logD("getChannelID finish...");
	}

	/**
	 * 检查用户中心是否开启<br>
	 * @return "0" 关闭<br>
	 */
	public static String isSupportUserCenter() {
		// Always returns "0", which means the user center is off.
		SYVERIOLog.logD("isSupportUserCenter calling...");
		/**
		 * TODO 平台
		 * 如果渠道方不支持返回默认是关闭
		 */
		return "0";
	}
	/**
	 * 打开用户中心<br>
	 */
	public static void openUserCenter() {
		SYVERIOLog.logD("openUserCenter calling...");
		/**
		 * TODO 平台
		 */
		SYVERIOLog.logD("openUserCenter finish...");
	}
	
}
