/*
 * Base class for Robolectric tests that need an initialised SDK. Before each test it builds an
 * activity, starts SdkServer on it, creates SYVERIOAndroidImpl with a listener that parses every
 * message into results, and calls init. After each test it stops the server. Subclasses read
 * results through last().
 */
package com.fenredor.syverio;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.standin.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/**
 * An SDK initialised through SYVERIOAndroidImpl against the server stand-in, keeping every result
 * the game's listener got.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class InitializedSdk {
    protected SdkServer server;
    protected Activity activity;
    protected SYVERIOAndroidImpl sdk;
    /**
     * Holds every message the listener received, parsed and in arrival order. It is final, so the
     * listener lambda and the subclasses share the same list.
     */
    protected final List<JSONObject> results = new ArrayList<>();

    @Before
    public void initSdk() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server has to be running before init, because init fails when it cannot reach one.
        server = SdkServer.start(activity);
        sdk = new SYVERIOAndroidImpl(msg -> results.add(JSON.parseObject(msg)), activity);
        sdk.init(activity, "");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The latest result of the type; there must be one. */
    protected JSONObject last(String type) {
        // found is overwritten on each match, so the last match wins. assertNotNull fails with the
        // type as its message when nothing matched.
        JSONObject found = null;
        for (JSONObject r : results) {
            if (type.equals(r.getString("callbackType"))) {
                found = r;
            }
        }
        assertNotNull(type, found);
        return found;
    }
}
