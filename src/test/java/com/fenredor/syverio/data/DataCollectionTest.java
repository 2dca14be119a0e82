/*
 * Sends a full session through SYVERIOAndroidImpl to check what reaches the server. The session is
 * start, enter game, pause and resume, two consume calls and logout. The server config limits
 * batches to two events and sets a short send interval. The test also checks DataCollectTask's
 * enter-game and daemon flags as they change. It then polls the uploads until account.logout
 * arrives and checks the event names in order, every batch size, and the fields each event
 * carried.
 */
package com.fenredor.syverio.data;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.standin.SdkServer;
import com.fenredor.syverio.SYVERIOAndroidImpl;
import com.fenredor.syverio.data.common.DataCollectTask;
import com.fenredor.syverio.data.common.XGDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Events through SYVERIOAndroidImpl reach the data server's upload, in the batches its config gave.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCollectionTest {

    @Test
    public void eventsArriveWithTheirNamesAndFieldsInConfiguredBatches() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkServer server = SdkServer.start(activity);
        // A batch limit of 2 means every upload must hold at most two events, which the loop at
        // the end checks.
        server.getDataConfig().put("clientSendBatch", 2);
        server.getDataConfig().put("clientSendInterval", 1);
        try {
            SYVERIOAndroidImpl sdk = new SYVERIOAndroidImpl(msg -> { }, activity);
            sdk.init(activity, "");
            DataCollectTask collect = XGDataUtils.getDataCollect();

            // The "promo" passed to onStart shows up later as device.connect's report field.
            sdk.onStart(activity, "", "promo");
            sdk.onEnterGame(activity, "{\"accountID\":\"a1\",\"roleID\":\"r1\",\"roleName\":\"knight\","
                    + "\"roleLevel\":\"5\",\"serverID\":\"s1\",\"serverName\":\"one\",\"serverHost\":\"10.0.0.1\"}");
            // onEnterGame sets the enter-game flag, onPause marks the task as daemon and onResume
            // clears it again. logout clears enter-game, as checked after it.
            assertTrue(collect.isEnterGame());
            sdk.onPause(activity);
            assertTrue(collect.isDaemon());
            sdk.onResume(activity);
            assertFalse(collect.isDaemon());
            sdk.onEvent("role.consume", "{\"itemName\":\"potion\"}");
            sdk.roleConsume("a1", "acc one", "r1", "knight", "warrior", "5", "festival", "weapons",
                    "i7", "sword", "10", "3");
            sdk.logout(activity, "");
            assertFalse(collect.isEnterGame());

            Map<String, JSONObject> events = new LinkedHashMap<>();
            List<Integer> batches = new ArrayList<>();
            // Every 200 ms, for up to 30 s, events and batch sizes are rebuilt from all uploads so
            // far until account.logout has arrived. Events are keyed by name in first-arrival
            // order, so a later event with the same name replaces the value but keeps its place.
            for (int waited = 0; !events.containsKey("account.logout") && waited < 30000; waited += 200) {
                Thread.sleep(200);
                events.clear();
                batches.clear();
                for (String upload : server.getUploads()) {
                    JSONArray batch = JSON.parseArray(upload);
                    batches.add(batch.size());
                    for (int i = 0; i < batch.size(); i++) {
                        events.put(batch.getJSONObject(i).getString("event"), batch.getJSONObject(i));
                    }
                }
            }
            // Exactly these seven distinct names are expected, in this order.
            assertEquals(List.of("device.connect", "role.login", "account.login", "ping", "role.consume",
                    "role.logout", "account.logout"), new ArrayList<>(events.keySet()));
            for (int size : batches) {
                assertTrue(batches.toString(), size <= 2);
            }
            assertEquals("10001", events.get("device.connect").getString("appId"));
            assertEquals("test", events.get("device.connect").getString("channel"));
            assertEquals("promo", events.get("device.connect").getString("report"));
            assertEquals("r1", events.get("role.login").getString("roleId"));
            // ping carries the serverHost that was given to onEnterGame.
            assertEquals("10.0.0.1", events.get("ping").getString("host"));
            // The role.consume checked here has the full field set that roleConsume was given.
            JSONObject consume = events.get("role.consume");
            assertEquals("warrior", consume.getString("roleType"));
            assertEquals("5", consume.getString("roleLevel"));
            assertEquals("weapons", consume.getString("itemCatalog"));
            assertEquals("sword", consume.getString("itemName"));
            assertEquals("10", consume.getString("costGold"));
            assertEquals("3", consume.getString("costBindingGold"));
        } finally {
            server.stop();
        }
    }
}
