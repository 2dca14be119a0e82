/*
 * Connects the Cocos2d-x plugin interface to one GameSDK instance and to the data-agent, update,
 * push and share helpers. The constructor binds the current Activity to each helper, creates the
 * SDK once per process and registers a callback object that points back at this instance. Login,
 * pay and most other user-facing calls are posted to the main thread through PluginWrapper, and
 * each of those runnables catches and logs any Throwable. login, pay, onPause and onResume return
 * early until Util.checkInitState passes, so init has to run first. The account and role fields
 * that pay, onCreateRole and onEnterGame store are reused later by logout reporting.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.powerking.sdkclient.callback.Callback;
import com.fenredor.powerking.sdkclient.callback.CallbackCocos2dxImpl;
import com.fenredor.powerking.sdkclient.callback.IConstant;
import com.fenredor.syverio.GameSDK;
import com.fenredor.syverio.IConst;
import com.fenredor.syverio.data.SYVERIODataAgentUtils;
import com.fenredor.syverio.push.SYVERIOPush;
import com.fenredor.syverio.share.SYVERIOShareUtils;
import com.fenredor.syverio.update.SYVERIOUpdate;

import java.util.Hashtable;

public class SYVERIOCocos2dx implements InterfaceSYVERIO, IConst {
	public static final String TAG = "SYVERIO";
	private Activity activity;

	/**
	 * Static, so every instance shares it; the constructor creates it only while it is still null,
	 * so later instances reuse the first SDK.
	 */
	protected static GameSDK gameSDK;
	/**
	 * Last-known account and role values, written by pay (uId only), onCreateRole and onEnterGame,
	 * and read by logout and role reporting; they stay null until one of those calls stores them.
	 */
	private String uId, serverId, roleId, roleName, serverName, roleType,
			roleLevel;
	protected SYVERIOCocos2dx syverioCocos2dx;
	private CallbackCocos2dxImpl callbackCocos2dxImpl = new CallbackCocos2dxImpl();

	public SYVERIOCocos2dx(Context context) {
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		this.activity = (Activity) context;
		Util.setActivity(activity);
		if (gameSDK == null) {
			gameSDK = Util.getGameSDK(activity);
		}
		SYVERIODataAgentUtils.setActivity(activity);
		SYVERIOUpdate.setActivity(activity);
		SYVERIOPush.setContext(activity.getApplicationContext());
		SYVERIOShareUtils.setActivity(activity);
		SYVERIOLog.logI("syverio 构造成功." + gameSDK.getChannelID());
		// Point the callback at this instance before registering it, so callbacks raised after
		// registration reach this object.
		callbackCocos2dxImpl.setCurObj(this);
		Callback.setCallBack(callbackCocos2dxImpl);
		ProductConfig.setGameEngine(ProductConfig.GAME_ENGINE.COCOS2DX);
	}

	@Override
	public void init(final Hashtable<String, String> initParams) {
		SYVERIOLog.logI("xg version:" + ProductConfig.getXgVersion());
		SYVERIOLog.logI("init." + initParams);
		// The work is only queued here, so "init end." is logged before the SDK is actually
		// initialised.
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					// If the channel parameters fail, initSDK is skipped and an init failure goes
					// out through Callback with a message string.
					if (Util.initChannelParam()) {
						gameSDK.initSDK(Util.map2Json(initParams)
								.toJSONString());
						// The update check and push registration run only after initSDK returns
						// normally; any Throwable in this block marks init as failed instead.
						SYVERIOUpdate.xgUpdateOnStart();
						SYVERIOPush.register();
						Util.doSuccessInitState();
					} else {
						Callback.doInitFailCallback("网络连接异常");
					}
				} catch (Throwable e) {
					SYVERIOLog.logE("error.", e);
					Util.doFailInitState();
				}
			}
		});
		SYVERIOLog.logI("init end.");
	}

	@Override
	public void login() {
		login(null);
	}

	@Override
	public void login(final Hashtable<String, String> parms) {
		SYVERIOLog.logI("login=" + parms);
		if (!Util.checkInitState()) {
			return;
		}
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The optional parameters are passed to the SDK as one JSON string.
					JSONObject json = Util.map2Json(parms);
					gameSDK.login(json.toJSONString());
				} catch (Throwable e) {
					e.printStackTrace();
					SYVERIOLog.logE("error.", e);
				}
			}
		});
		SYVERIOLog.logI("login end.");
	}

	@Override
	public void pay(final Hashtable<String, String> buyInfo) {
		SYVERIOLog.logI("pay:" + buyInfo);
		if (!Util.checkInitState()) {
			return;
		}
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					// A null buyInfo throws inside the runnable and is caught below, so the
					// payment is logged and dropped.
					if (buyInfo == null) {
						SYVERIOLog.logE("pay info can not null.");
						throw new RuntimeException("pay info can not null.");
					}
					// Key fallback: the first non-empty of accountID, uId, accountId wins; for
					// {"uId":"42"} accountID is empty, so uId becomes "42". The result is kept in
					// the field for logout.
					uId = buyInfo.get("accountID");
					if (Util.strIsEmpty(uId)) {
						uId = buyInfo.get("uId");
						if (Util.strIsEmpty(uId)) {
							uId = buyInfo.get("accountId");
						}
					}
					String productId = buyInfo.get("productId");
					String productName = buyInfo.get("productName");
					String productDec = buyInfo.get("productDescription");
					// The same pattern applies to other fields: productDec, price, amount and ext
					// are read only when productDescription, productTotalPrice, productCount or
					// customInfo is empty.
					if (Util.strIsEmpty(productDec)) {
						productDec = buyInfo.get("productDec");
					}
					String productTotalPrice = buyInfo
							.get("productTotalPrice");
					if (Util.strIsEmpty(productTotalPrice)) {
						productTotalPrice = buyInfo.get("price");
					}
					String productCount = buyInfo.get("productCount");
					if (Util.strIsEmpty(productCount)) {
						productCount = buyInfo.get("amount");
					}
					String currencyName = buyInfo.get("currencyName");
					// These locals shadow the fields, so pay does not change the stored server or
					// role values.
					String serverId = buyInfo.get("serverId");
					String serverName = buyInfo.get("serverName");
					String roleId = buyInfo.get("roleId");
					String roleName = buyInfo.get("roleName");
					String balance = buyInfo.get("balance");
					String ext = buyInfo.get("customInfo");
					if (Util.strIsEmpty(ext)) {
						ext = buyInfo.get("ext");
					}
					gameSDK.pay(uId, productId, productName, productDec,
							productTotalPrice, productCount, currencyName,
							serverId, serverName, roleId, roleName, balance,
							ext);
				} catch (Throwable e) {
					e.printStackTrace();
					SYVERIOLog.logE("error.", e);
				}
			}
		});
		SYVERIOLog.logI("pay end.");
	}

	@Override
	public void logout() {
		logout(null);
	}

	@Override
	public void logout(Hashtable<String, String> params) {
		SYVERIOLog.logI("logout.");
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The SDK logs out first, then role logout and account logout are reported
					// with the values stored by the last role or payment call.
					gameSDK.logout();
					SYVERIODataAgentUtils.roleLogout(uId, getAccoutName(),
							roleId, roleName, roleType, roleLevel);
					SYVERIODataAgentUtils.accountLogout(uId, getAccoutName());
				} catch (Throwable t) {
					t.printStackTrace();
					SYVERIOLog.logE(t.getMessage(), t);
				}
			}
		});
		SYVERIOLog.logI("logout end");
	}

	@Override
	public void hideToolBar() {
		SYVERIOLog.logI("hideToolBar");
		try {
			// Unlike showToolBar, this runs on the caller's thread.
			gameSDK.hideToolBar(0);
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
		SYVERIOLog.logI("hideToolBar end.");
	}

	@Override
	public void showToolBar(final int toolBarPlace) {
		SYVERIOLog.logI("SYVERIO showToolBar" + toolBarPlace);
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					gameSDK.showToolBar(toolBarPlace);
				} catch (Throwable t) {
					t.printStackTrace();
					SYVERIOLog.logE(t.getMessage(), t);
				}
			}
		});
	}

	@Override
	public void switchUser() {
		SYVERIOLog.logI("switchUser");
		// switchAccount always receives an empty server id.
		final String serverId = "";
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					gameSDK.switchAccount(serverId);
				} catch (Throwable t) {
					t.printStackTrace();
					SYVERIOLog.logE(t.getMessage(), t);
				}
			}
		});
		SYVERIOLog.logI("switchUser end.");
	}

	@Override
	public boolean isUserCenterAvaliable() {
		SYVERIOLog.logI("SYVERIO isUserCenterAvaliable");
		// Not wrapped in try, so an SDK exception reaches the caller.
		return gameSDK.isSupportUserCenter();
	}

	@Override
	public void showUserCenter() {
		SYVERIOLog.logI("showUserCenter");
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					gameSDK.openUserCenter();
				} catch (Throwable t) {
					t.printStackTrace();
					SYVERIOLog.logE(t.getMessage(), t);
				}
			}
		});
		SYVERIOLog.logI("showUserCenter end.");
	}

	@Override
	public String getChannelID() {
		// The channel id comes from ProductConfig, not from the SDK.
		String channelID = ProductConfig.getChannelId();
		SYVERIOLog.logI("getChannelID={0}", channelID);
		return channelID;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		SYVERIOLog.logD("onCreate." + savedInstanceState);
		try {
			gameSDK.onCreate();
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
		SYVERIOLog.logD("onCreate end.");
	}

	@Override
	public void onStart(String channelID, String others) {
		try {
			// In this overload appId and appKey always come from the product config; only an empty
			// channelID is replaced.
			String appId = getXgAppId();
			String appKey = getXgAppKey();
			if (Util.strIsEmpty(channelID)) {
				channelID = getChannelID();
			}
			gameSDK.onStart();
			String deviceID = Util.getDeviceID(activity);
			SYVERIODataAgentUtils.deviceConnect(appId, appKey, channelID,
					deviceID, others);
			SYVERIOLog.logI("onStart end.");
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
	}

	@Override
	public void onStart(String appId, String appKey, String channelID,
			String deviceID, String others) {
		SYVERIOLog.logI("onStart,appId={0},appKey={1},channelId={2},deviceId={3},ohter={4}",
				appId, appKey, channelID, deviceID, others);
		try {
			// Each empty argument falls back to its config value; deviceID is passed through as
			// given.
			if (Util.strIsEmpty(appId)) {
				appId = getXgAppId();
			}
			if (Util.strIsEmpty(appKey)) {
				appKey = getXgAppKey();
			}
			if (Util.strIsEmpty(channelID)) {
				channelID = getChannelID();
			}
			gameSDK.onStart();
			SYVERIODataAgentUtils.deviceConnect(appId, appKey, channelID,
					deviceID, others);
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
		SYVERIOLog.logI("onStart end.");
	}

	@Override
	public void onPause(String others) {
		SYVERIOLog.logI("onPause" + others);
		if (!Util.checkInitState()) {
			return;
		}
		try {
			// Runs on the caller's thread, whereas onResume posts its work to the main thread.
			gameSDK.pauseGame();
			SYVERIODataAgentUtils.onPause();
			SYVERIOLog.logI("onPause end.");
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
	}

	@Override
	public void onResume(String others) {
		SYVERIOLog.logI("onResume." + others);
		if (!Util.checkInitState()) {
			return;
		}
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					gameSDK.resumeGame();
					SYVERIODataAgentUtils.onResume();
				} catch (Throwable t) {
					t.printStackTrace();
					SYVERIOLog.logE(t.getMessage(), t);
				}
			}
		});
		SYVERIOLog.logI("onResume end.");
	}

	@Override
	public void onStop(String others) {
		SYVERIOLog.logI("onStop" + others);
		try {
			gameSDK.onStop();
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
		SYVERIOLog.logI("onStop end.");
	}

	@Override
	public void onDestroy(String others) {
		SYVERIOLog.logI("onDestroy." + others);
		try {
			gameSDK.onDestroy();
			SYVERIOPush.onDestory();
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
		SYVERIOLog.logI("onDestroy end.");
	}

	@Override
	public void onNewIntent(Intent intent) {
		SYVERIOLog.logI("onNewIntent");
		try {
			gameSDK.newIntent(intent);
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
		SYVERIOLog.logI("onNewIntent end.");
	}

	@Override
	public void setAutoRotation(final boolean isAutoRotation) {
		SYVERIOLog.logI("setAutoRotation" + isAutoRotation);
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					gameSDK.setAutoRotation();
				} catch (Throwable t) {
					t.printStackTrace();
					SYVERIOLog.logE(t.getMessage(), t);
				}
			}
		});
		SYVERIOLog.logI("setAutoRotation end." + isAutoRotation);
	}

	@Override
	public void setOrientation(int orientation) {
		try {
			gameSDK.setOrientation(orientation);
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
	}

	@Override
	public void onCreateRole(Hashtable<String, String> params) {
		SYVERIOLog.logI("onCreateRole:" + params);
		try {
			// Same accountID, uId, accountId fallback as pay; a null params throws here and is
			// caught and logged.
			uId = params.get("accountID");
			if (Util.strIsEmpty(uId)) {
				uId = params.get("uId");
				if (Util.strIsEmpty(uId)) {
					uId = params.get("accountId");
				}
			}
			// This method and onEnterGame read "roleID" and "serverID" with an upper-case ID,
			// unlike the "roleId" and "serverId" keys in pay.
			roleId = params.get("roleID");
			roleName = params.get("roleName");
			serverId = params.get("serverID");
			serverName = params.get("serverName");
			String others = params.get("others");
			// Balance and VIP level are used for this call only. The level is stored for logout.
			String roleLevel = params.get("roleLevel");
			this.roleLevel = roleLevel;
			String balance = params.get("balance");
			String vipLevel = params.get("vipLevel");

			gameSDK.createRole(roleId, roleName, roleLevel, serverId,
					serverName, vipLevel, balance, others);
			SYVERIODataAgentUtils.roleSignup(uId, getAccoutName(), serverId,
					serverName, roleId, roleName, roleType);
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
		SYVERIOLog.logI("onCreateRole end.");
	}

	@Override
	public void onEnterGame(Hashtable<String, String> params) {
		SYVERIOLog.logI("SYVERIO EnterGame" + params);
		try {
			// A null params is skipped without logging an error.
			if (params != null) {
				uId = params.get("accountID");
				if (Util.strIsEmpty(uId)) {
					uId = params.get("uId");
					if (Util.strIsEmpty(uId)) {
						uId = params.get("accountId");
					}
				}
				roleId = params.get("roleID");
				roleName = params.get("roleName");
				serverId = params.get("serverID");
				serverName = params.get("serverName");
				final String others = params.get("others");
				final String roleLevel = params.get("roleLevel");
				this.roleLevel = roleLevel;
				final String balance = params.get("balance");
				final String vipLevel = params.get("vipLevel");
				// The server host is later handed to the data agent's ping.
				final String host = params.get("serverHost");
				// The runnable reports this call's values, even when a later call rewrites the
				// fields before it runs.
				final String uId = this.uId, accountName = getAccoutName(), roleId = this.roleId,
						roleName = this.roleName, serverId = this.serverId, serverName = this.serverName;
				// Posted through the Activity rather than PluginWrapper.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							gameSDK.enterGame(roleId, roleName, roleLevel,
									serverId, serverName, vipLevel, balance,
									others);
							// Role login is reported with an empty role type, and the account name
							// is the same value as uId.
							SYVERIODataAgentUtils.roleLogin(uId, accountName,
									serverId, serverName, roleId, roleName, "",
									roleLevel);
							SYVERIODataAgentUtils.accountLogin(uId,
									accountName);
							SYVERIODataAgentUtils.ping(host);
						} catch (Throwable t) {
							t.printStackTrace();
							SYVERIOLog.logE(t.getMessage(), t);
						}
					}
				});
			}
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
		SYVERIOLog.logI("SYVERIOEnterGame end.");
	}

	@Override
	public void onExitGame(Hashtable<String, String> params) {
		SYVERIOLog.logD("enterGame:" + params);
		// When the channel has no exit dialog, the game is told through Callback to show its own;
		// otherwise the SDK's exit runs on the main thread.
		if (IConstant.NotSupportExit.equals(gameSDK.hasChannelExit())) {
			Callback.doExitSupport("游戏提供退出窗口");
		} else {
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					try {
						gameSDK.exit();
					} catch (Throwable t) {
						t.printStackTrace();
						SYVERIOLog.logE(t.getMessage(), t);
					}
				}
			});
		}
		SYVERIOLog.logD("enterGame finish.");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Outside the try, so an SDK exception reaches the caller and the share helper never sees
		// the result.
		gameSDK.onActivityResult(requestCode, resultCode, data);
		try {
			SYVERIOShareUtils.onActivityResult(requestCode, resultCode, data);
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
	}

	@Override
	public void onEvent(Hashtable<String, String> params) {
		SYVERIOLog.logI("onEvent:" + params);
		try {
			// The event is read from the "eventID" and "content" keys and sent to both the SDK and
			// the data agent.
			String eventId = params.get("eventID");
			String eventContent = params.get("content");
			gameSDK.onEvent(eventId, eventContent);
			SYVERIODataAgentUtils.customEvent(eventId, eventContent);
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
	}

	/** 主动查看是否更新版本 */
	@Override
	public void checkUpdate(String currentVersion) {
		SYVERIOLog.logD("checkUpdate start");
		try {
			SYVERIOUpdate.xgUpdate(currentVersion);
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
		SYVERIOLog.logD("checkUpdate end");
	}

	@Override
	public void setActivity(Activity activity) {
		try {
			SYVERIODataAgentUtils.setActivity(activity);
			gameSDK.setActivity(activity);
			SYVERIOUpdate.setActivity(activity);
			SYVERIOPush.setContext(activity.getApplicationContext());
			SYVERIOShareUtils.setActivity(activity);
		} catch (Throwable t) {
			t.printStackTrace();
			SYVERIOLog.logE(t.getMessage(), t);
		}
	}

	@Override
	public void setCocos2dx() {
		// Points the registered callback back at this instance.
		callbackCocos2dxImpl.setCurObj(this);
	}

	public String getXgAppKey() {
		return ProductConfig.getXgAppKey();
	}

	public String getXgAppId() {
		return ProductConfig.getXgAppId();
	}

	private String getAccoutName() {
		// The account name reported to the data agent is the same as uId.
		return uId;
	}

	@Override
	public void setDebugMode(boolean debug) {
		// Does nothing.
		return;
	}

	@Override
	public String getSDKVersion() {
		return "syverio_1.0";
	}

	@Override
	public String getPluginVersion() {
		return "syverio_1.0";
	}

	@Override
	public void onRestart(String others) {
		// Not wrapped in try, so exceptions reach the caller.
		gameSDK.onRestart(others);
	}

	@Override
	public void openShare(final Hashtable<String, String> share) {
		SYVERIOLog.logI("openShare");
		// Uses the Activity held by the share helper, so setActivity decides which UI thread is
		// used.
		SYVERIOShareUtils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					String mediaObject = Util.map2Json(share).toJSONString();
					SYVERIOShareUtils.openShare(mediaObject);
				} catch (Throwable t) {
					t.printStackTrace();
					SYVERIOLog.logE(t.getMessage(), t);
				}
			}
		});
		SYVERIOLog.logI("openShare end");
	}

	@Override
	public void directShare(final Hashtable<String, String> share) {
		SYVERIOLog.logI("directShare");
		SYVERIOShareUtils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// channelValue must be a decimal integer string; a missing or non-numeric
					// value throws NumberFormatException, which is caught and logged, and nothing
					// is shared.
					int channelValue = Integer.valueOf(share.get("channelValue"));
					String mediaObject = Util.map2Json(share).toJSONString();
					SYVERIOShareUtils.directShare(channelValue, mediaObject);
				} catch (Throwable t) {
					t.printStackTrace();
					SYVERIOLog.logE(t.getMessage(), t);
				}
			}
		});
		SYVERIOLog.logI("directShare end");
	}

	@Override
	public void roleConsume(Hashtable<String, String> params) {
		// Keys are read as given with no fallback or try, so a null params throws to the caller.
		SYVERIODataAgentUtils.roleConsume(params.get("accountId"),
				params.get("accountName"), params.get("roleId"),
				params.get("roleName"), params.get("roleType"),
				params.get("roleLevel"), params.get("activity"),
				params.get("itemCatalog"), params.get("itemId"),
				params.get("itemName"), params.get("consumeGold"),
				params.get("consumeBindingGold"));
	}

    /**
     * 角色等级变化事件
     * @param params
     */
    @Override
    public void onRoleLevelChanged(Hashtable<String, String> params) {
        // Only forwards to the SDK; the stored role fields, including roleLevel, are left
        // unchanged.
        String accountId = params.get("accountId");
        String roleId = params.get("roleId");
        String roleName = params.get("roleName");
        String roleLevel = params.get("roleLevel");
        String serverId = params.get("serverId");
        String serverName = params.get("serverName");
        String others = params.get("others");
        gameSDK.onRoleLevelChanged(accountId, roleId, roleName, roleLevel, serverId, serverName, others);
    }
}
