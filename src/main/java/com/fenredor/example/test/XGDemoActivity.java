/*
 * A demo activity that drives the syverio SDK: onStart builds or reuses a static SDK object whose
 * listener handles login, init and recharge callbacks, and then calls init and the SDK's onStart.
 * onCreate lays out a three-column grid of buttons that call login, pay, logout, user-centre,
 * share and event-logging methods on that object; the set of login and pay buttons depends on the
 * channel id. A successful login decodes the session into the static uId, which the pay and event
 * payloads then carry. Recharge notifications from GameClient add the paid amount to an on-screen
 * running total, and the activity's lifecycle and result callbacks are forwarded to the SDK.
 */
package com.fenredor.example.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.example.test.recharge.GameClient;
import com.fenredor.example.test.recharge.INodifyRecharge;
import com.fenredor.powerking.sdkclient.AuthService;
import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.syverio.SYVERIOAndroidImpl;
import com.fenredor.syverio.data.common.XGDataUtils;
import com.syverio.plugin.listenses.Listener;

public class XGDemoActivity extends Activity {
    /**
     * Shared by every instance and by getSyverio; it stays null until the first onStart, so
     * anything that touches it earlier throws NullPointerException.
     */
    public static SYVERIOAndroidImpl syverio;
    /**
     * The activity that syverio's listener shows the results on.
     */
    private static XGDemoActivity listening;
    /**
     * Account id from the last successful login; it is null before any login and reset to null
     * when the session data cannot be decoded. Because fastjson's toJSONString leaves out
     * null-valued keys by default, payloads built before login have no account fields.
     */
    private static String uId;

    /**
     * Holds the decoded session JSON and the uid taken from it.
     */
    private static class UserInfo {
        String uid;
        JSONObject jsonInfo;
    }

    private static UserInfo info = new UserInfo();
    /**
     * Started after each pay call; the notifier passed to GameClient.setRecharge in onCreate is
     * what updates the price and product labels.
     */
    public static GameClient gameClient = new GameClient();

    final String serverId = "1";
    final String serverName = "98包月";
    /**
     * roleId and roleName are the values that the role.consume and statistic.traffic payloads
     * carry.
     */
    final String roleId = "r1";
    final String roleName = "rn1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Util.setActivity(this);
        GridLayout layout = new GridLayout(this);
        // With three columns, the heading label and the two value labels fill the first row
        // exactly, so every button starts on the second row.
        layout.setColumnCount(3);
        TextView arrivalLabel=createLabel();
        arrivalLabel.setText("到账:");
        layout.addView(arrivalLabel);
        // Holds the running total of recharged amounts as text and is read back as a number on
        // each notification.
        final TextView price=createLabel();
        layout.addView(price);
        final TextView productName=createLabel();
        layout.addView(productName);
        String channelId = ProductConfig.getChannelId();
        // The yingyongbao channel gets separate WeChat and QQ logins plus four typed pay buttons;
        // every other channel gets one plain login and one generic pay button.
        if("yingyongbao".equalsIgnoreCase(channelId)){
            layout.addView(createBtn("微信登录", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONObject jsonObject1 = new JSONObject();
                    // The platform key in the JSON passed to login selects the provider; the QQ
                    // button sends qq the same way.
                    jsonObject1.put("platform", "weixin");
                    syverio.login(XGDemoActivity.this, jsonObject1.toJSONString());
                }
            }));
            layout.addView(createBtn("QQ登录", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("platform", "qq");
                    syverio.login(XGDemoActivity.this, jsonObject1.toJSONString());
                }
            }));
            layout.addView(createBtn("查询营销活动", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each typed button passes its type on to pay, which picks the matching ext
                    // payload.
                    pay(view,"queryQualify");
                }
            }));
            layout.addView(createBtn("冲钻石", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pay(view,"payGame");
                }
            }));
            layout.addView(createBtn("首冲", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pay(view,"firstPay");
                }
            }));
            layout.addView(createBtn("月卡", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pay(view,"payMonth");
                }
            }));
        }else{
            layout.addView(createBtn("登录", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside the yingyongbao channel, login gets an empty parameter string.
                    syverio.login(XGDemoActivity.this, "");
                }
            }));
            layout.addView(createBtn("充    值", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pay(view);
                }
            }));
        }
        layout.addView(createBtn("登    出", new OnClickListener() {
            @Override
            public void onClick(View view) {
                syverio.logout(XGDemoActivity.this, "");
            }
        }));
        layout.addView(createBtn("切换账号", new OnClickListener() {
            @Override
            public void onClick(View view) {
                syverio.switchUser(XGDemoActivity.this,"");
            }
        }));

        layout.addView(createBtn("用户中心", new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user centre opens only when the SDK reports that it is supported; otherwise
                // the click just writes a log line.
                boolean cansupport = syverio.isSupportUserCenter(XGDemoActivity.this);
                if(cansupport){
                    syverio.openUserCenter(XGDemoActivity.this);
                }else{
                    SYVERIOLog.logI("can not support user center.");
                }
            }
        }));
        layout.addView(createBtn("分    享", new OnClickListener() {
            @Override
            public void onClick(View view) {
                syverio.openShare("");
            }
        }));
        layout.addView(createBtn("新增账号", new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 调用SDK接口
                syverio.onCreateRole(XGDemoActivity.this,"");
                // DEMO更新数据
                showDialog(XGDemoActivity.this,"创建账号",uId);
            }
        }));

        final String s = null;
        layout.addView(createBtn("崩溃", new OnClickListener() {
            @Override
            public void onClick(View view) {
                // s is always null, so each click throws a NullPointerException on the UI thread
                // and ends the process.
                System.out.println(s.equals("any string"));
            }
        }));
        //角色消费日志事件
        layout.addView(createBtn("角色消费", new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 示例数据
                JSONObject jb = new JSONObject();
                jb.put("accountId", uId);
                jb.put("accountName", uId);
                jb.put("roleId", roleId);
                jb.put("roleName", roleName);
                jb.put("roleType",  "N/A");
                jb.put("roleLevel", "1");
                jb.put("activity", "activity1");
                jb.put("itemCatalog", "itemCatalog1");
                jb.put("itemId", "itemId1");
                jb.put("itemName", "itemName1");
                jb.put("itemCount", 1);
                jb.put("listPrice", 1);
                jb.put("transPrice", 1);
                jb.put("payGold", 1);
                jb.put("payBindingGold", 1);
                jb.put("curGold", 1);
                jb.put("curBindingGold", 1);
                jb.put("totalGold", 1);
                jb.put("totalBindingGold", 1);
                // The timestamp is taken at click time, so each click logs a different event body.
                String timestamp = Util.getTimestamp();
                jb.put("timestamp", timestamp);
                // 记录日志
                syverio.onEvent("role.consume", jb.toJSONString());
                // Demo更新数据
                showDialog(XGDemoActivity.this,"role.consume",jb.toJSONString());
            }
        }));

		//NDK崩溃日志事件
        layout.addView(createBtn("NDK崩溃", new OnClickListener() {
            @Override
            public void onClick(View view) {
                NdkCrashTrigger nct = new NdkCrashTrigger();
                nct.throwNullPointException();
            }
        }));

        //统计用户流量事件
        layout.addView(createBtn("流量", new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 示例数据
                JSONObject jb = new JSONObject();
                jb.put("accountId", uId);
                jb.put("accountName", uId);
                jb.put("roleId", roleId);
                jb.put("roleName", roleName);
                // The traffic size is fixed at 32 in this demo; only the network type is read from
                // the device.
                int size = 32;
                jb.put("size", size);
                // 自动获取当前连网方式
                String type = XGDataUtils.getNetwork();
                jb.put("network", type);
                // 记录日志
                syverio.onEvent("statistic.traffic", jb.toJSONString());
                // Demo更新数据
                showDialog(XGDemoActivity.this,"statistic.traffic",jb.toJSONString());
            }
        }));
        
        layout.addView(createBtn("获取设备号", new OnClickListener() {
            @Override
            public void onClick(View view) {
                String deviceId = Util.getDeviceID(view.getContext());
                showDialog(XGDemoActivity.this,"设备号",deviceId);
                SYVERIOLog.logI("设备号:{0}",deviceId);
            }
        }));
		setContentView(layout);

		GameClient.setRecharge(new INodifyRecharge() {
            @Override
            public void nodifyRecharge(final JSONObject nodifyObj) {
                System.out.println(nodifyObj);
                // Views may only be changed on the UI thread, so the label updates are posted
                // through runOnUiThread.
                XGDemoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String appGoodsAmount = nodifyObj.getString("appGoodsAmount");
                        if(appGoodsAmount!=null) {
                            CharSequence c = price.getText();
                            Double d = 0.0;
                            try {
                                // The label starts out empty, so on the first notification the
                                // parse throws, the catch keeps d at 0.0, and the total starts
                                // from zero. For example, with "" shown and appGoodsAmount "6",
                                // the label becomes "6.0"; a second "6" then gives 6.0 + 6.0 =
                                // "12.0".
                                d = Double.valueOf((String) c);
                            } catch (Exception ex) {
                            }
                            Double payPrice = Double.valueOf(appGoodsAmount);
                            Double retPrice=d+payPrice;
                            price.setText(retPrice.toString());
                        }else{
                            // A notification with no amount clears the total instead of keeping
                            // it, so the next amount starts from zero again.
                            price.setText("");
                        }

                        String appGoodsDesc = nodifyObj.getString("appGoodsDesc");
                        // A missing description clears the product label rather than leaving the
                        // old one.
                        appGoodsDesc=appGoodsDesc==null?"":appGoodsDesc;
                        productName.setText(appGoodsDesc);
                    }
                });

            }
        });
	}

    private Button createBtn(String label, OnClickListener listener) {
        Button retBtn = new Button(this);
        retBtn.setText(label);
        retBtn.setOnClickListener(listener);
        return retBtn;
    }

    private TextView createLabel() {
        return new TextView(this);
    }

    /**
     * payType selects the ext payload; an unrecognised type sends the product with no ext. ext
     * is serialised first, so it travels as a JSON string value, not a nested object.
     */
    private void pay(View v,String payType) {
        // Uses the static SDK object and rebinds it to this activity before paying.
        SYVERIOAndroidImpl syverio = getSyverio();
        syverio.setActivity(this);
        JSONObject product = new JSONObject();
        // The product fields are the same for every payType; only the ext entry differs.
        product.put("accountID", uId);
        product.put("productId", "1003");
        product.put("productName", "月卡");
        product.put("productDec", "product");
        product.put("price", "1");
        product.put("amount", "1");
        product.put("currencyName", "RMB");
        product.put("serverId", "1");
        product.put("serverName", "98包月");
        product.put("roleId", "r1");
        product.put("roleName", "rn1");
        product.put("balance", "1");
        if("queryQualify".equals(payType)){
            JSONObject ext=new JSONObject();
            ext.put("payType","queryQualify");
            ext.put("zoneId","2006");
            ext.put("reqType","mp");
            ext.put("drmInfo","");
            product.put("ext", ext.toJSONString());
            SYVERIOLog.logI("queryQualify={0}",ext.toJSONString());
        }else if("payGame".equals(payType)){
            JSONObject ext=new JSONObject();
            ext.put("payType","payGame");
            ext.put("zoneId","2006");
            ext.put("acctType","common");
            product.put("ext", ext.toJSONString());
            SYVERIOLog.logI("payGame={0}",ext.toJSONString());
        }else if("firstPay".equals(payType)){
            JSONObject ext=new JSONObject();
            ext.put("payType","firstPay");
            ext.put("zoneId","2006");
            ext.put("acctType","common");
            ext.put("drmInfo","");
            ext.put("discoutId","FS150506165040400");
            product.put("ext", ext.toJSONString());
            SYVERIOLog.logI("firstPay={0}",ext.toJSONString());
        }else if("payMonth".equals(payType)){
            JSONObject ext=new JSONObject();
            ext.put("payType","payMonth");
            ext.put("zoneId","2006");
            ext.put("serviceCode","1001");
            ext.put("remark","yremark");
            ext.put("serviceType","1");
            product.put("ext", ext.toJSONString());
            SYVERIOLog.logI("payMonth={0}",ext.toJSONString());
        }

        // ext is the only field that differs between the four typed requests.
        syverio.pay(this,product.toJSONString());
        gameClient.start();
    }

    /**
     * Generic pay used by every channel except yingyongbao.
     */
    private void pay(View v) {
        SYVERIOAndroidImpl syverio = getSyverio();
        syverio.setActivity(this);
        JSONObject product = new JSONObject();
        product.put("accountID", uId);
        product.put("productId", "1");
        product.put("productName", "獲得鑽石60");
        product.put("productDec", "獲得鑽石60");
        product.put("price", "1");
        product.put("amount", "1");
        // Besides the roleId and serverId keys it also sends roleID and serverID, plus vipLevel
        // and roleLevel, so one payload can serve both onEnterGame and pay.
        product.put("currencyName", "8");
        product.put("serverId", "1");
        product.put("serverName", "98包月");
        product.put("roleId", "r1");
        product.put("roleName", "rn1");
        product.put("balance", "1");
        product.put("ext", "1");
        product.put("roleID", "r1");
        product.put("serverID", "1");
        product.put("vipLevel", "1");
        product.put("roleLevel", "1");
        // onEnterGame is sent with the same payload just before pay, so every click reports
        // entering the game and then starts a payment.
        syverio.onEnterGame(this,product.toJSONString());
        syverio.pay(this,product.toJSONString());
        gameClient.start();
    }
    /**
     * Lifecycle forwarding relies on syverio having been set in onStart, which Android always runs
     * before onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        syverio.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        syverio.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        syverio.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        syverio.onDestroy(this);
    }

    /**
     * Returns the shared static instance, which is null until an activity has passed through
     * onStart.
     */
    public static SYVERIOAndroidImpl getSyverio() {
        return syverio;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SYVERIOLog.logD("onNewIntent intent={0}", intent.toString());
        // Intents delivered to an already running activity are handed to the SDK after logging.
        syverio.onNewIntent(this,intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SYVERIOLog.logD("onActivityResult requestCode={0}, resultCode={1}",String.valueOf(requestCode),String.valueOf(resultCode));
        // Results from activities the SDK started are passed back to it with their request and
        // result codes.
        syverio.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The SDK object is static and built again when another activity starts, so its listener
     * points at the activity that is showing. init and the SDK's onStart still run on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The first start finds syverio null; a later start of the same activity finds listening
        // == this and keeps the existing object and its listener.
        if (syverio == null || listening != this) {
            listening = this;
            Listener listener = new Listener() {
                @Override
                public void onListener(final String ss) {
                    SYVERIOLog.logI("回调:"+ss);
                    // Every callback is a JSON string; callbackType, compared without regard to
                    // case, picks the branch.
                    final JSONObject sJson=JSON.parseObject(ss);
                    String callbackType=sJson.getString("callbackType");
                    if("SyverioLoginResult".equalsIgnoreCase(callbackType)) {//登陆
                        String loginCode = sJson.getString("successFlag");
                        if("YES".equalsIgnoreCase(loginCode)){
                            // On success the data field is itself a JSON string whose retMsg holds
                            // the session info.
                            String data = sJson.getString("data");
                            JSONObject dataInfo= JSON.parseObject(data);
                            String authInfo = dataInfo.getString("retMsg");
                            // An exception in this block is logged and clears uId, so no earlier
                            // account is used for this login.
                            try {
                                if("yingyongbao".equalsIgnoreCase(ProductConfig.getChannelId())){
                                    try {
                                        // On yingyongbao, retMsg is a JSON object wrapping
                                        // authInfo; if it cannot be parsed, the inner catch keeps
                                        // retMsg unchanged and carries on with it.
                                        JSONObject authJson = JSON.parseObject(authInfo);
                                        authInfo = authJson.getString("authInfo");
                                    }catch(Exception ex){

                                    }
                                }
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("type", "verifySession");
                                jsonObject.put("authInfo", authInfo);
                                // The session is sent for verification before it is decoded, so a
                                // decode failure below still comes after the verify call.
                                SYVERIOAndroidImpl.verify(XGDemoActivity.this, jsonObject.toJSONString());
                                // authInfo is Base64 of a JSON object; the account id is read from
                                // its uId key, or from authToken when uId is missing.
                                byte[] decode = Base64.decode(authInfo, Base64.NO_WRAP);
                                String s = new String(decode);
                                info.jsonInfo = JSON.parseObject(s);
                                info.uid = info.jsonInfo.getString("uId");
                                if (info.uid == null) {
                                    info.uid = info.jsonInfo.getString("authToken");
                                }
                                uId = info.uid;
                            } catch (Exception e) {
                                uId = null;
                                SYVERIOLog.logE("login auth info error.", e);
                            }
                        }else{
                            // A failed login shows the raw successFlag value in a dialog.
                            AuthService.showDialog(XGDemoActivity.this,"登录结果", "登录失败，ret code = " + loginCode);
                        }

                    }else if("SyverioInitResult".equalsIgnoreCase(callbackType)){//初始化
                        Toast.makeText(XGDemoActivity.this,"初始化:"+ss,Toast.LENGTH_SHORT).show();
                    }else if("SyverioRechargeResult".equalsIgnoreCase(callbackType)){//支付
                        String payCode = sJson.getString("successFlag");
                        if("YES".equalsIgnoreCase(payCode)){
                            String data = sJson.getString("data");
                            JSONObject dataInfo= JSON.parseObject(data);
                            String orderId = dataInfo.getString("retMsg");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "verifyPay");
                            jsonObject.put("orderId", orderId);
                            // A successful recharge is verified by order id taken from retMsg, and
                            // the verify response is shown; a recharge result without YES shows
                            // nothing.
                            String ret=SYVERIOAndroidImpl.verify(XGDemoActivity.this,jsonObject.toJSONString());
                            AuthService.showDialog(XGDemoActivity.this,"结果", ret);
                        }
                    }else{
                        // Any other callback type has its raw payload shown in a dialog.
                        AuthService.showDialog(XGDemoActivity.this,"结果", ss);
                    }

                }
            };
            // The listener closes over this activity, which is why the object is rebuilt whenever
            // a different activity becomes listening.
            syverio = new SYVERIOAndroidImpl(listener, this);
        }
        syverio.init(this,"");
        // init and onStart run on every start, including when the object was just reused.
        syverio.onStart(XGDemoActivity.this,"", "", "","","");
    }

    /**
     * Shows a plain dialog with a single confirm button; its null listener means a tap only
     * dismisses the dialog.
     */
    public static void showDialog(Activity ctx,String caption,String content) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
        dialog.setTitle(caption);
        dialog.setMessage(content);
        dialog.setPositiveButton("确认", null);
        dialog.show();
    }
}
