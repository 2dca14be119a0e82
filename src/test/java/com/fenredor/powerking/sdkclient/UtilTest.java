/*
 * Robolectric tests for the sdkclient helpers. They cover building the sorted signing string and
 * MD5 signatures from a request map, lenient JSON parsing, JSON and map conversion, posting a
 * notification, and fetching channel parameters from a local SdkServer. The signing and MD5 tests
 * share the request() fixture. The channel test gives Util an activity before starting the server,
 * stops the server in a finally block, and reads Util's private initState by reflection.
 */
package com.fenredor.powerking.sdkclient;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.example.test.XGDemoActivity;
import com.fenredor.standin.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * The keys are deliberately out of order, and the map holds the sign key itself, an empty
     * value and a value with both a space and a plus, so one map exercises every rule of the
     * signing string. A new map is built on each call, so no test sees another's changes.
     */
    private static Map<String, String> request() {
        Map<String, String> m = new HashMap<>();
        m.put("b", "2");
        m.put("a", "1");
        m.put("sign", "ignored");
        m.put("e", "");
        m.put("c", "x y+z");
        return m;
    }

    @Test
    public void signingStringSortsKeysDropsSignAndEmptyValuesAndUrlEncodes() {
        // With these flags the keys come out sorted a, b, c. The "sign" entry and the empty "e"
        // are dropped, and "x y+z" is percent-encoded with the space as %20 and the plus as %2B.
        assertEquals("a=1&b=2&c=x%20y%2Bz", Util.getSigningString(request(), "sign", false, true, false));
        // The other flag combination keeps the empty "e=" and leaves "x y+z" unencoded, but the
        // keys are still sorted and "sign" is still left out.
        assertEquals("a=1&b=2&c=x y+z&e=", Util.getSigningString(request(), "sign", true, false, false));
    }

    @Test
    public void md5SignsTheSigningStringWithAppIdAndKey() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.getMD5Str("abc"));
        // One form takes both an app id and a key, and the other only a key. The fixed digests pin
        // down exactly how each form combines them with the signing string, so any change to
        // ordering or encoding changes these values.
        assertEquals("f0be73c2ffc668cf529de54ee2430d61", Util.getMd5(request(), "sign", "app", "key", true));
        assertEquals("7d79baf5a9215fec3d6307cd901f4cae", Util.getMd5(request(), "sign", "key", false));
    }

    @Test
    public void parseJsonGivesAnEmptyObjectForEmptyTextAndNullForNonJson() {
        // Empty and null text both give an empty object, but text that is not JSON gives null, so
        // a caller has to check for null separately from empty.
        assertTrue(NetworkUtils.parseJson("").isEmpty());
        assertTrue(NetworkUtils.parseJson(null).isEmpty());
        assertNull(NetworkUtils.parseJson("not json"));
        assertEquals("1", NetworkUtils.parseJson("{\"code\":\"1\"}").getString("code"));
    }

    @Test
    public void json2MapTurnsNullValuesIntoEmptyStrings() {
        JSONObject json = new JSONObject();
        json.put("a", 1);
        json.put("b", null);
        Map<String, String> map = Util.json2Map(json);
        assertEquals("1", map.get("a"));
        assertEquals("", map.get("b"));
        assertEquals(json.getString("a"), Util.map2Json(map).getString("a"));
    }

    @Test
    public void notificationCarriesTheApplicationIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The notification is posted with id 7, and the same id reads it back through the shadow
        // NotificationManager.
        Util.showNotificationOpenActivity(app, new Intent(app, XGDemoActivity.class), "title", "text", 7);
        Notification notification = shadowOf(Util.getNotificationManager(app)).getNotification(7);
        // The application icon must be nonzero first, otherwise the equality below would pass
        // trivially with 0 on both sides.
        assertNotEquals(0, app.getApplicationInfo().icon);
        assertEquals(app.getApplicationInfo().icon, notification.getSmallIcon().getResId());
        assertEquals("title", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void channelParamsComeForAGoodSignAndARefusalFailsInit() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Util.setActivity(activity);
        SdkServer server = SdkServer.start(activity);
        try {
            // The server knows channel "test", whose appId is ch_test_20001, while an unknown
            // channel gives null rather than throwing.
            assertEquals("ch_test_20001", Util.getChannelParam("test").getString("appId"));
            assertNull(Util.getChannelParam("unknown"));
            // initState is private, so it is read by reflection. After these lookups it holds
            // INIT_STATE_FAIL, the refused-init state the test name refers to.
            Field initState = Util.class.getDeclaredField("initState");
            initState.setAccessible(true);
            assertEquals(Util.INIT_STATE_FAIL, initState.getInt(null));
        } finally {
            // Stopping in finally means a failed assertion does not leave the server running into
            // later tests.
            server.stop();
        }
    }
}
