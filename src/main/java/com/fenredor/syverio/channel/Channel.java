/*
 * Bridges a game's calls (init, login, pay, role events, lifecycle, sharing, verification) to one
 * shared GameSDK object and to the data-agent, update, push and share helpers. Many methods post
 * their work to the UI thread with runOnUiThread, wrap it in a catch of Throwable and only log
 * failures, so the trailing "end" log on the calling thread can print before the work has run. The
 * static gameSDK is created once by the first constructor and reused by every instance, while
 * account and role fields are filled by pay, onCreateRole and onEnterGame and read back by
 * logout's data reports. Callers construct first, then call init(activity, custInfo), since login,
 * pay, onPause and onResume return early until Util.checkInitState passes. Most entry points call
 * setActivity first so every helper works against the activity that made the call.
 */
package com.fenredor.syverio.channel;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.sdkclient.AuthService;
import com.fenredor.powerking.sdkclient.PayService;
import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.powerking.sdkclient.callback.Callback;
import com.fenredor.powerking.sdkclient.callback.CallbackImpl;
import com.fenredor.powerking.sdkclient.callback.IConstant;
import com.fenredor.syverio.GameSDK;
import com.fenredor.syverio.IConst;
import com.fenredor.syverio.data.SYVERIODataAgentUtils;
import com.fenredor.syverio.push.SYVERIOPush;
import com.fenredor.syverio.share.SYVERIOShareUtils;
import com.fenredor.syverio.update.SYVERIOUpdate;
import com.syverio.plugin.listenses.Listener;

public class Channel implements IConst {

    /**
     * Shared by all instances and assigned only while still null, so constructing a second Channel
     * with another activity keeps the first SDK object and only updates its activity through
     * setActivity.
     */
    private static GameSDK gameSDK;

    /**
     * Account id from the last pay, onCreateRole or onEnterGame call; getAccoutName returns this
     * same value, so data reports use it as both account id and account name.
     */
    private String uId;
    /**
     * Role and server context written by onCreateRole and onEnterGame and read by logout, so
     * logout reports whichever of those two ran most recently.
     */
    private String roleId;
    private String roleType;
    private String roleLevel;
    private String roleName;
    private String serverName;
    private String serverId;

    /**
     * init must run before the engine is set because it is what creates the shared gameSDK and
     * hands the activity to Util.
     */
    public Channel(Activity activity) {
        init(activity);
        ProductConfig.setGameEngine(ProductConfig.GAME_ENGINE.ANDROID);
    }

    private void init(Activity activity) {
        Util.setActivity(activity);// 在最前面!!
        // Only the first construction looks the SDK up; later ones skip this so the single shared
        // instance is kept.
        if (gameSDK == null) {
            gameSDK = Util.getGameSDK(activity);
        }
        SYVERIODataAgentUtils.setActivity(activity);
        // Runs after the SDK lookup because setActivity forwards the activity to gameSDK first;
        // with gameSDK still null that call would throw and, being in one try block, no helper
        // would get the activity.
        this.setActivity(activity);
    }

    public Channel(Listener listener, Activity activity) {
        // Installs a CallbackImpl around the listener as the global Callback target before setup;
        // unlike the one-argument constructor this path does not set the game engine.
        Callback.setCallBack(new CallbackImpl(listener));
        this.init(activity);
    }

    /**
     * Does the real SDK start-up on the UI thread, so this method returns before initialisation
     * has finished and results arrive only through Callback and the init state held by Util.
     */
    public void init(final Activity activity, final String custInfo) {
        SYVERIOLog.logI("xg version:" + ProductConfig.getXgVersion());
        SYVERIOLog.logI("init:" + custInfo);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // A false result is reported through doInitFailCallback with a network-error
                    // message; only a thrown exception reaches Util.doFailInitState in the catch
                    // below.
                    if(Util.initChannelParam()) {
                        Channel.this.setActivity(activity);
                        gameSDK.initSDK(custInfo);
                        // The update check and push registration run after initSDK and before
                        // doSuccessInitState, so the init state becomes successful only if all of
                        // these return without throwing.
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

    public void login(final Activity activity, final String custInfo) {
        SYVERIOLog.logI("login:" + custInfo);
        // When the init state check fails, login returns without posting anything and without any
        // callback from this method.
        if(!Util.checkInitState()) return;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    Channel.this.setActivity(activity);
                    gameSDK.login(custInfo);
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("login end.");
    }

    public void pay(final Activity activity, final String payInfo) {
        SYVERIOLog.logI("pay:" + payInfo);
        if(!Util.checkInitState()) return;
        // A null or empty payInfo is rejected on the calling thread with a RuntimeException, while
        // every failure after this check, including bad JSON, is only logged on the UI thread.
        if (payInfo != null && payInfo.length() > 0) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Channel.this.setActivity(activity);
                        JSONObject json = JSON.parseObject(payInfo);
                        // Account id keys are tried in order accountID, accountId, uId and the
                        // first non-empty one wins; for {"uId":"42"} the first two give null and
                        // uId becomes "42". This writes the instance field, so a payment changes
                        // the account later reported by logout.
                        uId = json.getString("accountID");
                        if (Util.strIsEmpty(uId)) {
                            uId = json.getString("accountId");
                            if (Util.strIsEmpty(uId)) {
                                uId = json.getString("uId");
                            }
                        }
                        String productId = json.getString("productId");
                        String productName = json.getString("productName");
                        String productDec = json.getString("productDec");
                        // Each of these pairs prefers the first key and falls back to the second
                        // when Util.strIsEmpty is true: productDec then productDescription, price
                        // then productTotalPrice, amount then productCount, customInfo then ext.
                        if (Util.strIsEmpty(productDec)) {
                            productDec = json.getString("productDescription");
                        }
                        String price = json.getString("price");
                        if (Util.strIsEmpty(price)) {
                            price = json.getString("productTotalPrice");
                        }
                        String buyNum = json.getString("amount");
                        if (Util.strIsEmpty(buyNum)) {
                            buyNum = json.getString("productCount");
                        }
                        String currencyName = json.getString("currencyName");
                        // These are locals that shadow the fields of the same name, so a payment
                        // updates only uId and leaves the stored role and server context alone.
                        String serverId = json.getString("serverId");
                        String serverName = json.getString("serverName");
                        String roleId = json.getString("roleId");
                        String roleName = json.getString("roleName");
                        String balance = json.getString("balance");
                        String ext = json.getString("customInfo");
                        if (Util.strIsEmpty(ext)) {
                            ext = json.getString("ext");
                        }
                        // Values go to the SDK as the raw strings from the JSON; a key absent from
                        // payInfo arrives as null because fastjson's getString returns null for
                        // missing keys.
                        gameSDK.pay(uId, productId, productName, productDec,
                                price, buyNum, currencyName, serverId,
                                serverName, roleId, roleName, balance, ext);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        SYVERIOLog.logE(t.getMessage(), t);
                    }
                }
            });
            SYVERIOLog.logI("pay end.");
        } else {
            SYVERIOLog.logE("pay info can not null.");
            throw new RuntimeException("pay info can not null.");
        }
    }

    public void setOrientation(final Activity activity,
            final String orientation) {
        SYVERIOLog.logI("SYVERIOSetOrientation:" + orientation);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    Channel.this.setActivity(activity);
                    // The orientation string must parse as a decimal integer; for "abc"
                    // Integer.valueOf throws NumberFormatException, which is caught here and only
                    // logged, so the SDK is never called.
                    gameSDK.setOrientation(Integer.valueOf(orientation));
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("setOrientation end.");
    }

    public void showToolBar(final Activity activity, final String place) {
        SYVERIOLog.logI("showToolBar:" + place);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    Channel.this.setActivity(activity);
                    // Same parsing rule as setOrientation: "2" becomes 2, and a non-numeric place
                    // is logged and dropped.
                    gameSDK.showToolBar(Integer.valueOf(place));
                    SYVERIOLog.logI("");
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("showToolBar end.");
    }

    public void hideToolBar(Activity activity) {
        SYVERIOLog.logI("hideToolBar");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Hiding always passes 0 as the place and, unlike showToolBar, does not
                    // refresh the activity first.
                    gameSDK.hideToolBar(0);
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("hideToolBar end");
    }

    public void onCreateRole(final Activity activity, final String custInfo) {
        // 示例：{"accountID":"","roleID":"","roleName":"","roleLevel":"",
        // "serverID":"","serverName":"","vipLevel":"","balance":"","ext":""}
        SYVERIOLog.logI("onCreateRole:" + custInfo);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = JSON.parseObject(custInfo);
                    // The key order here is accountID, then uId, then accountId, which differs
                    // from the order used in pay; with both uId and accountId present the two
                    // methods can pick different values.
                    uId = json.getString("accountID");
                    if (Util.strIsEmpty(uId)) {
                        uId = json.getString("uId");
                        if (Util.strIsEmpty(uId)) {
                            uId = json.getString("accountId");
                        }
                    }
                    // Role keys use the capital-ID spelling (roleID, serverID), unlike pay's
                    // roleId and serverId, and the results are kept in the instance fields for
                    // logout.
                    roleId = json.getString("roleID");
                    roleName = json.getString("roleName");
                    roleLevel = json.getString("roleLevel");
                    serverId = json.getString("serverID");
                    serverName = json.getString("serverName");
                    String vipLevel = json.getString("vipLevel");
                    String balance = json.getString("balance");
                    String ext = json.getString("ext");

                    Channel.this.setActivity(activity);
                    gameSDK.createRole(roleId, roleName, roleLevel, serverId,
                            serverName, vipLevel, balance, ext);
                    // data
                    SYVERIODataAgentUtils.roleSignup(uId, getAccoutName(),
                            serverId, serverName, roleId, roleName, roleType);
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("onCreateRole end.");
    }

    public void switchUser(final Activity activity, final String custInfo) {
        SYVERIOLog.logI("switchUser:" + custInfo);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Defaults to an empty string so switchAccount still runs when custInfo is
                    // empty or unparsable; the inner catch swallows parse errors without reaching
                    // the outer log.
                    String serverID = "";
                    if (custInfo != null && custInfo.length() > 0) {
                        SYVERIOLog.logI("switch info:" + custInfo);
                        try {
                            JSONObject json = JSON.parseObject(custInfo);
                            serverID = json.getString("serverID");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Channel.this.setActivity(activity);
                    gameSDK.switchAccount(serverID);
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("switchUser end.");
    }

    public void onNewIntent(final Activity activity) {
        SYVERIOLog.logI("onNewIntent");
        try {
            // Runs directly on the calling thread with no UI post and no activity refresh; an SDK
            // exception is logged and not rethrown.
            gameSDK.newIntent();
        } catch (Throwable t) {
            t.printStackTrace();
            SYVERIOLog.logE(t.getMessage(), t);
        }
        SYVERIOLog.logI("onNewIntent end.");
    }

    public void onNewIntent(final Activity activity, Intent intent) {
        SYVERIOLog.logI("onNewIntent");
        try {
            gameSDK.newIntent(intent);
        } catch (Throwable t) {
            t.printStackTrace();
            SYVERIOLog.logE(t.getMessage(), t);
        }
        SYVERIOLog.logI("onNewIntent end.");
    }

    /**
     * Calls the SDK logout first, then sends the role logout and account logout reports built from
     * the stored fields, so if no role was created or entered earlier those reports carry null
     * values.
     */
    public void logout(final Activity activity, final String custInfo) {
        SYVERIOLog.logI("logout");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    Channel.this.setActivity(activity);
                    gameSDK.logout();
                    // data
                    SYVERIODataAgentUtils.roleLogout(uId, getAccoutName(),
                            roleId, roleName, roleType, roleLevel);
                    SYVERIODataAgentUtils.accountLogout(uId, getAccoutName());
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("logout end.");
    }

    public void onExitGame(final Activity activity, final String custInfo) {
        SYVERIOLog.logI("onExitGame:" + custInfo);

        // hasChannelExit is called on the calling thread outside any try block, so an exception
        // from it reaches the caller instead of being logged.
        if (IConstant.NotSupportExit.equals(gameSDK.hasChannelExit())) {// 游戏提供退出窗口
            Callback.doExitSupport("游戏提供退出窗口");
        } else {
            activity.runOnUiThread(new Runnable() {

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

        SYVERIOLog.logI("onExitGame end.");
    }

    public void onPause(final Activity activity) {
        SYVERIOLog.logI("onPause");
        // Gated by the init state like login; when the check fails nothing is paused, including
        // the data and share helpers.
        if(!Util.checkInitState()) return;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Pause order is SDK, then data agent, then share; an exception from an
                    // earlier step skips the later ones.
                    gameSDK.pauseGame();
                    // data
                    SYVERIODataAgentUtils.onPause();
                    // share
                    SYVERIOShareUtils.onPause();
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("onPause end.");
    }

    public void onResume(final Activity activity) {
        SYVERIOLog.logI("SYVERIOResumeGame");
        if(!Util.checkInitState()) return;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Resume runs the data agent before the SDK, the reverse of onPause, and an
                    // exception from it skips the SDK resume.
                    SYVERIODataAgentUtils.onResume();
                    gameSDK.resumeGame();
                    // share
                    SYVERIOShareUtils.onResume();
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("onResume end.");
    }

    /**
     * Unlike most methods this runs synchronously on the calling thread; a null or empty custInfo
     * makes it a no-op apart from logging.
     */
    public void onEnterGame(final Activity activity, String custInfo) {
        SYVERIOLog.logI("onEnterGame:" + custInfo);
        try {
            if (custInfo != null && custInfo.length() > 0) {
                JSONObject json = JSON.parseObject(custInfo);
                uId = json.getString("accountID");
                if (Util.strIsEmpty(uId)) {
                    uId = json.getString("uId");
                    if (Util.strIsEmpty(uId)) {
                        uId = json.getString("accountId");
                    }
                }
                roleId = json.getString("roleID");
                roleName = json.getString("roleName");
                roleLevel = json.getString("roleLevel");
                serverId = json.getString("serverID");
                serverName = json.getString("serverName");
                String vipLevel = json.getString("vipLevel");
                String balance = json.getString("balance");
                // The extra data comes from the "others" key, while onCreateRole reads "ext" for
                // the same SDK parameter.
                String ext = json.getString("others");
                this.setActivity(activity);
                gameSDK.enterGame(roleId, roleName, roleLevel, serverId,
                        serverName, vipLevel, balance, ext);
                // data
                SYVERIODataAgentUtils.roleLogin(uId, getAccoutName(), serverId,
                        serverName, roleId, roleName, "", roleLevel);
                SYVERIODataAgentUtils.accountLogin(uId, getAccoutName());
                // serverHost may be missing, in which case ping receives null.
                String host = json.getString("serverHost");
                SYVERIODataAgentUtils.ping(host);

                // share init
                String param = SYVERIOShareUtils.createInitParam(getChannelID(), serverId,
                        serverId, uId, uId, roleId, roleName);
                // Share is initialised with the ProductConfig app id and key, not the SDK's
                // getAppId and getKey values.
                SYVERIOShareUtils.init(activity, this.getXgAppId(), this.getXgAppKey(), param);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            SYVERIOLog.logE(t.getMessage(), t);
        }
        SYVERIOLog.logI("onEnterGame end.");

    }

    public void update(final Activity activity, String custInfo) {
        SYVERIOLog.logI("update:" + custInfo);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    gameSDK.update();
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("update end.");
    }

    public static String getChannelID() {
        // Static and read straight from ProductConfig, so it needs no Channel instance or
        // initialised SDK.
        return ProductConfig.getChannelId();
    }

    public String getUserInfo(Activity activity) {
        SYVERIOLog.logI("getUserInfo");
        SYVERIOLog.logI("getUserInfo end.");
        // Both log lines print before the SDK is queried, and any exception from getUserInfo
        // reaches the caller.
        return gameSDK.getUserInfo();
    }

    public boolean isSupportUserCenter(Activity activity) {
        SYVERIOLog.logI("isSupportUserCenter");
        // No try block here, so an SDK exception propagates to the caller.
        return gameSDK.isSupportUserCenter();
    }

    public void setAutoRotation(final Activity activity, String placeInfo) {
        SYVERIOLog.logI("setAutoRotation");
        activity.runOnUiThread(new Runnable() {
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
        SYVERIOLog.logI("setAutoRotation end.");
    }

    public void setMessageObjName(String messageObjName) {
        SYVERIOLog.logI("setMessageObjName:" + messageObjName);
        try {
            // Runs synchronously and only stores the name in Callback; it does not touch the SDK.
            Callback.setMessageObjName(messageObjName);
        } catch (Throwable t) {
            t.printStackTrace();
            SYVERIOLog.logE(t.getMessage(), t);
        }
        SYVERIOLog.logI("setMessageObjName end.");
    }

    public void openUserCenter(final Activity activity) {
        SYVERIOLog.logI("openUserCenter");
        activity.runOnUiThread(new Runnable() {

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
        SYVERIOLog.logI("openUserCenter end");
    }

    public void onCreate(final Activity activity) {
        SYVERIOLog.logI("onCreate start");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    gameSDK.onCreate();
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("onCreate end.");
    }

    public void onStop(final Activity activity) {
        SYVERIOLog.logI("onStop start");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The share helper is stopped only if the SDK stop returns normally.
                    gameSDK.onStop();
                    SYVERIOShareUtils.onStop();
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });

        SYVERIOLog.logI("onStop end.");
    }

    public void onStart(final Activity activity, String channelID, String other) {
        // Passes null app id, app key and device id, so the full overload falls back to
        // ProductConfig for the id and key while the device id stays null.
        this.onStart(activity, null, null, channelID, null, other);
    }

    public void onStart(final Activity activity, final String appID,
            final String appKey, final String channelID, final String deviceID,
            final String other) {
        SYVERIOLog.logI("onStart");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Each empty argument falls back to configuration: onStart(a, "", "", "c1",
                    // null, "x") uses the ProductConfig app id and key with channel "c1".
                    String tAppId = appID;
                    if (Util.strIsEmpty(appID)) {
                        tAppId = Channel.this.getXgAppId();
                    }
                    String tAppKey = appKey;
                    if (Util.strIsEmpty(appKey)) {
                        tAppKey = Channel.this.getXgAppKey();
                    }
                    String tChannelID = channelID;
                    if (Util.strIsEmpty(channelID)) {
                        tChannelID = Channel.getChannelID();
                    }
                    gameSDK.onStart();
                    // data
                    SYVERIODataAgentUtils.deviceConnect(tAppId, tAppKey,
                            tChannelID, deviceID, other);
                    // The start path notifies the share helper through onRestart, the same call
                    // onReStart uses.
                    SYVERIOShareUtils.onRestart();
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("onStart end");
    }

    public void onReStart(final Activity activity, final String other) {
        SYVERIOLog.logI("onStart");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Always uses the configured app id, key and channel and a null device id,
                    // while other goes both to the SDK restart and to the data report.
                    String tAppId = Channel.this.getXgAppId();
                    String tAppKey = Channel.this.getXgAppKey();
                    String tChannelID = Channel.getChannelID();
                    gameSDK.onRestart(other);
                    SYVERIODataAgentUtils.deviceConnect(tAppId, tAppKey,
                            tChannelID, null, other);
                    SYVERIOShareUtils.onRestart();
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("onStart end");
    }

    public void onDestroy(final Activity activity) {
        SYVERIOLog.logI("onDestroy");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Teardown order is SDK, share, then push; an exception from an earlier step
                    // leaves the later helpers undestroyed.
                    gameSDK.onDestroy();
                    SYVERIOShareUtils.onDestroy();
                    SYVERIOPush.onDestory();
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("onDestroy end.");
    }

    public void onEvent(String eventId, String eventContent) {
        SYVERIOLog.logD("onEvent");
        try {
            // Runs synchronously; the custom data event is recorded only if the SDK accepts the
            // event without throwing.
            gameSDK.onEvent(eventId, eventContent);
            SYVERIODataAgentUtils.customEvent(eventId, eventContent);
        } catch (Throwable t) {
            t.printStackTrace();
            SYVERIOLog.logE(t.getMessage(), t);
        }
        SYVERIOLog.logD("onEvent end.");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SYVERIOLog.logI("onActivityResult");
        try {
            // The share helper sees the result only after the SDK handles it without throwing.
            gameSDK.onActivityResult(requestCode, resultCode, data);
            SYVERIOShareUtils.onActivityResult(requestCode, resultCode, data);
        } catch (Throwable t) {
            t.printStackTrace();
            SYVERIOLog.logE(t.getMessage(), t);
        }
        SYVERIOLog.logI("onActivityResult end.");
    }

    public void checkUpdate(Activity activity, String currentVersion) {
        SYVERIOLog.logD("checkUpdate start");
        try {
            this.setActivity(activity);
            // Runs synchronously. setActivity makes sure SYVERIOUpdate holds this activity before
            // the check.
            SYVERIOUpdate.xgUpdate(currentVersion);
        } catch (Throwable t) {
            t.printStackTrace();
            SYVERIOLog.logE(t.getMessage(), t);
        }
        SYVERIOLog.logD("checkUpdate end");
    }

    public void registerPush(Activity activity) {
        SYVERIOLog.logD("registerPush start");
        try {
            // The activity is set first so the push helper has an application context before
            // registering.
            this.setActivity(activity);
            SYVERIOPush.register();
        } catch (Throwable t) {
            t.printStackTrace();
            SYVERIOLog.logE(t.getMessage(), t);
        }
        SYVERIOLog.logD("registerPush end");
    }

    @Deprecated
    public void onActivityResult(int resultCode, Intent data) {
        // Forwards with a request code of 0.
        this.onActivityResult(0, resultCode, data);
    }
    
    public void setActivity(Activity activity) {
        try {
            // The helpers are updated in this order inside one try block, so an exception from any
            // of them stops every later helper from receiving the new activity.
            gameSDK.setActivity(activity);
            SYVERIODataAgentUtils.setActivity(activity);
            SYVERIOUpdate.setActivity(activity);
            SYVERIOPush.setContext(activity.getApplicationContext());
            SYVERIOShareUtils.setActivity(activity);
        } catch (Throwable t) {
            t.printStackTrace();
            SYVERIOLog.logE(t.getMessage(), t);
        }
    }

    public String getAppKey() {
        // These two come from the SDK object, while getXgAppKey and getXgAppId below come from
        // ProductConfig; onStart and onEnterGame use the ProductConfig pair.
        return gameSDK.getKey();
    }

    public String getAppId() {
        return gameSDK.getAppId();
    }
    
    public String getXgAppKey() {
        return ProductConfig.getXgAppKey();
    }
    
    public String getXgAppId() {
        return ProductConfig.getXgAppId();
    }

    private String getAccoutName() {
        // Returns the stored account id, so data reports use the id as the account name.
        return uId;
    }

    public void openShare(final String mediaObject) { // 分享
        SYVERIOLog.logI("openShare");
        // Posts to the activity held by SYVERIOShareUtils, which setActivity keeps current.
        // getActivity runs outside the try, so if it returns null the exception reaches the
        // caller.
        SYVERIOShareUtils.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SYVERIOShareUtils.openShare(mediaObject);
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("openShare end");
    }

    public void directShare(final int platform, final String mediaObject) { // 直接分享
        SYVERIOLog.logI("directShare");
        // Posted the same way as openShare: the activity comes from SYVERIOShareUtils outside the
        // try, and platform is forwarded unchanged.
        SYVERIOShareUtils.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SYVERIOShareUtils.directShare(platform, mediaObject);
                } catch (Throwable t) {
                    t.printStackTrace();
                    SYVERIOLog.logE(t.getMessage(), t);
                }
            }
        });
        SYVERIOLog.logI("directShare end");
    }

    /**
     * 记录消费信息
     * 
     * @param accountId
     *            账号ID
     * @param accountName
     *            帐号名称
     * @param roleId
     *            角色ID
     * @param roleName
     *            角色名称
     * @param roleType
     *            角色类型
     * @param roleLevel
     *            角色等级
     * @param activity
     *            活动名称
     * @param itemCatalog
     *            道具分类
     * @param itemId
     *            道具ID
     * @param itemName
     *            道具名称
     * @param costGold
     *            消耗现金币
     * @param costBindingGold
     *            消耗绑定现金币
     */
    public void roleConsume(String accountId, String accountName,
            String roleId, String roleName, String roleType, String roleLevel,
            String activity, String itemCatalog, String itemId,
            String itemName, String costGold, String costBindingGold) {
        // Passes straight through on the calling thread without a try block, so any exception from
        // the data agent reaches the caller.
        SYVERIODataAgentUtils.roleConsume(accountId, accountName, roleId,
                roleName, roleType, roleLevel, activity, itemCatalog, itemId,
                itemName, costGold, costBindingGold);
    }

    public void onRoleLevelChanged(String accountId, String roleId, String roleName, String roleLevel, String serverId, String serverName, String others) {
        // Forwards synchronously without a try block and does not update the stored roleLevel, so
        // a later logout still reports the level from onEnterGame or onCreateRole.
        gameSDK.onRoleLevelChanged(accountId, roleId, roleName, roleLevel, serverId, serverName, others);
    }
    
    /**
    * 参数说明
    * Type:
    *   - verifySession时是与服务器验证Session
    *   - verifyPay时效验支付回调结果
    * orderId:
    *    verifyPay时，验证哪个订单
    * authInfo:
    *    verifySession时的登录信息
     * @return 验证结果，未验证时为 noVerify
    **/
    public static String verify(Activity activity, String messageJson) {
        SYVERIOLog.logI("verify:{0}", messageJson);
        // Stays "noVerify" when type is missing or unrecognised, or when parsing or verification
        // throws. Type matching ignores case, so {"type":"VERIFYPAY","orderId":"9"} calls
        // PayService.verifyPay("9").
        String result = "noVerify";

        String orderId;
        String authInfo;
        try {
            JSONObject json = JSON.parseObject(messageJson);
            String type = json.getString("type");
            if ("verifySession".equalsIgnoreCase(type)) {
                authInfo = json.getString("authInfo");
                result = AuthService.verifySession(activity, authInfo);
            } else if ("verifyPay".equalsIgnoreCase(type)) {
                orderId = json.getString("orderId");
                result = PayService.verifyPay(orderId);  
            }

        } catch (Throwable t) {
            t.printStackTrace();
            SYVERIOLog.logE(t.getMessage(), t);
        }
        return result;
    }
    
    public String hasChannelExit() {
        // onExitGame compares this value with IConstant.NotSupportExit to choose between the
        // game's own exit window and the SDK exit.
        return gameSDK.hasChannelExit();
    }
}
