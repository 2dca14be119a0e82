/*
 * With no SdkServer running, init reports a single NO result carrying the network-error message.
 * Login and pay reach the listener neither before init nor after the failed init.
 */
package com.fenredor.syverio;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * With no server: init fails, and login and pay before a successful init reach nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelWithoutServerTest {
    @Test
    public void initFailsAndLaterCallsAreDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        SYVERIOAndroidImpl sdk = new SYVERIOAndroidImpl(msg -> results.add(JSON.parseObject(msg)), activity);

        // Before init, login and pay produce no callback at all, not even a failure.
        sdk.login(activity, "");
        sdk.pay(activity, "");
        assertEquals(0, results.size());

        sdk.init(activity, "");
        assertEquals(1, results.size());
        assertEquals("NO", results.get(0).getString("successFlag"));
        // retMsg is the network-error text that init reports when the server cannot be reached.
        assertEquals("网络连接异常", JSON.parseObject(results.get(0).getString("data")).getString("retMsg"));

        sdk.login(activity, "");
        sdk.pay(activity, "{\"productId\":\"1\"}");
        // The count is still one, so a failed init does not enable login or pay.
        assertEquals(1, results.size());
    }
}
