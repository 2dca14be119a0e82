/*
 * Runs SYVERIOAndroidImpl's channel operations against the SdkServer that InitializedSdk starts
 * and initialises before each test. These are login, pay, logout, switch user, exit, the config
 * getters and verify. Results come back through last(), whose data field is JSON text parsed by
 * retMsg(). verify() sends a typed JSON request and returns the server's verdict word, which lets
 * each test check server-side state after the call.
 */
package com.fenredor.syverio;

import android.app.Activity;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.sdkclient.PayService;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

/**
 * The channel's jobs through SYVERIOAndroidImpl, against the server stand-in.
 */
public class ChannelTest extends InitializedSdk {

    /**
     * The data field holds JSON text, so it is parsed again to reach retMsg.
     */
    private static String retMsg(JSONObject result) {
        return JSON.parseObject(result.getString("data")).getString("retMsg");
    }

    /**
     * Builds {"type": type, key: value} and passes it to the static verify. The answer is a plain
     * word such as valid, invalid, paid, unpaid or noVerify.
     */
    private static String verify(Activity activity, String type, String key, String value) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put(key, value);
        return SYVERIOAndroidImpl.verify(activity, json.toJSONString());
    }

    @Test
    public void initSucceeds() {
        assertEquals("YES", last("SyverioInitResult").getString("successFlag"));
    }

    @Test
    public void loginGivesAnAuthInfoThatVerifiesAndAMadeUpOneDoesNot() {
        sdk.login(activity, "");
        JSONObject login = last("SyverioLoginResult");
        assertEquals("YES", login.getString("successFlag"));
        // The login's retMsg is the authInfo: Base64 without line wrapping of a JSON object that
        // carries uId and authToken.
        String authInfo = retMsg(login);
        JSONObject auth = JSON.parseObject(new String(Base64.decode(authInfo, Base64.NO_WRAP)));
        assertNotNull(auth.getString("uId"));
        assertEquals(auth.getString("uId"), JSON.parseObject(sdk.getUserInfo(activity)).getString("uId"));
        assertEquals("valid", verify(activity, "verifySession", "authInfo", authInfo));

        // Only authToken is changed before re-encoding the same way, and the server then answers
        // invalid, so verification depends on the token and not just on the format.
        auth.put("authToken", "made-up");
        String madeUp = Base64.encodeToString(auth.toJSONString().getBytes(), Base64.NO_WRAP);
        assertEquals("invalid", verify(activity, "verifySession", "authInfo", madeUp));
    }

    @Test
    public void payIsUnpaidUntilPaymentsAreMade() {
        String payInfo = "{\"accountId\":\"u1\",\"productId\":\"p1\",\"productName\":\"gems\","
                + "\"productDescription\":\"60 gems\",\"productTotalPrice\":\"6\",\"productCount\":\"1\",\"ext\":\"e\"}";
        // Until the server is told payments are made, pay reports NO but still creates an order.
        // Its id appears both in PayService.orderId and in the result's retMsg.
        sdk.pay(activity, payInfo);
        String unpaid = PayService.orderId;
        assertNotNull(unpaid);
        assertEquals("NO", last("SyverioRechargeResult").getString("successFlag"));
        assertEquals(unpaid, retMsg(last("SyverioRechargeResult")));
        assertEquals("unpaid", verify(activity, "verifyPay", "orderId", unpaid));

        // From here the server treats orders as paid, so the next pay reports YES and its new
        // order verifies as paid.
        server.setPaymentsMade(true);
        sdk.pay(activity, payInfo);
        assertEquals("YES", last("SyverioRechargeResult").getString("successFlag"));
        assertEquals("paid", verify(activity, "verifyPay", "orderId", PayService.orderId));

        // An empty payInfo throws a RuntimeException instead of reporting NO.
        assertThrows(RuntimeException.class, () -> sdk.pay(activity, ""));
    }

    @Test
    public void logoutAndSwitchUserReport() {
        sdk.login(activity, "");
        sdk.logout(activity, "");
        assertEquals("YES", last("SyverioLogoutResult").getString("successFlag"));
        assertNull(sdk.getUserInfo(activity));

        // Clearing results makes index 0 and 1 the switchUser callbacks: a logout first, then a
        // login.
        results.clear();
        sdk.switchUser(activity, "");
        assertEquals("SyverioLogoutResult", results.get(0).getString("callbackType"));
        assertEquals("SyverioLoginResult", results.get(1).getString("callbackType"));
        assertNotNull(sdk.getUserInfo(activity));
    }

    @Test
    public void exitWithoutAChannelDialogLeavesItToTheGame() {
        sdk.onExitGame(activity, "");
        JSONObject exit = last("SyverioExitResult");
        // retCode 2 leaves the exit to the game, which agrees with hasChannelExit returning "0"
        // below.
        assertEquals("2", JSON.parseObject(exit.getString("data")).getString("retCode"));
    }

    @Test
    public void forwardingCallsReachThePlatformAndTheConfig() {
        assertEquals("ch_test_20001", sdk.getAppId());
        assertEquals("ch_test_key_7d1e", sdk.getAppKey());
        assertEquals("10001", sdk.getXgAppId());
        assertEquals("test", SYVERIOAndroidImpl.getChannelID());
        assertEquals("0", sdk.hasChannelExit());
        assertFalse(sdk.isSupportUserCenter(activity));
    }

    @Test
    public void verifyOfAnUnknownTypeOrBadJsonIsNoVerify() {
        assertEquals("noVerify", verify(activity, "verifyNothing", "orderId", "1"));
        // Both an unknown type and text that is not JSON give noVerify rather than an exception.
        assertEquals("noVerify", SYVERIOAndroidImpl.verify(activity, "not json"));
    }
}
