/*
 * Robolectric tests that build XGDemoActivity against an SdkServer, which is started before and
 * stopped after every test. Each screen test clicks buttons by their text through Host and reads
 * the outcome from the view tree, the latest toast or the latest AlertDialog. The last two tests
 * drive GameClient over local sockets, watching its receive threads and its static send queue.
 */
package com.fenredor.example.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenredor.example.test.recharge.GameClient;
import com.fenredor.powerking.sdkclient.PayService;
import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.standin.Host;
import com.fenredor.standin.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XGDemoActivityTest {
    private SdkServer server;

    @Before
    public void startServers() throws Exception {
        // A fresh server per test keeps settings such as setPaymentsMade from carrying into the
        // next test.
        server = SdkServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServers() {
        server.stop();
    }

    /**
     * Collects the text of every TextView under the content view, buttons only or non-buttons
     * only, with all whitespace removed, so "登 录" compares as "登录".
     */
    private static List<String> texts(Activity activity, boolean buttons) {
        List<String> texts = new ArrayList<>();
        for (android.view.View view : Host.views(activity.findViewById(android.R.id.content))) {
            if (view instanceof TextView && (view instanceof Button) == buttons) {
                texts.add(((TextView) view).getText().toString().replaceAll("\\s", ""));
            }
        }
        return texts;
    }

    private static String dialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void theScreenOpensWithItsButtonsOnBothLayouts() throws Exception {
        XGDemoActivity activity = Robolectric.buildActivity(XGDemoActivity.class).setup().get();
        // Init's result surfaces as a toast whose JSON carries successFlag YES.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"successFlag\":\"YES\""));
        assertEquals(List.of("登录", "充值", "登出", "切换账号", "用户中心", "分享", "新增账号", "崩溃", "角色消费",
                "NDK崩溃", "流量", "获取设备号"), texts(activity, true));

        // Util's static sdkConfig is changed in place, so the next screen built reads channelId
        // yingyongbao and lays out that channel's buttons.
        Field field = Util.class.getDeclaredField("sdkConfig");
        field.setAccessible(true);
        ((Properties) field.get(null)).setProperty("channelId", "yingyongbao");
        XGDemoActivity yingyongbao = Robolectric.buildActivity(XGDemoActivity.class).setup().get();
        assertEquals(List.of("微信登录", "QQ登录", "查询营销活动", "冲钻石", "首冲", "月卡", "登出", "切换账号", "用户中心",
                "分享", "新增账号", "崩溃", "角色消费", "NDK崩溃", "流量", "获取设备号"), texts(yingyongbao, true));
        Host.click(yingyongbao, "微信登录");
        // The platform key sent with the weixin login comes back in the stored user data.
        assertEquals("weixin", JSON.parseObject(XGDemoActivity.getSyverio().getUserInfo(yingyongbao)).getString("platform"));
    }

    @Test
    public void theLoginResultSetsTheUserId() {
        XGDemoActivity activity = Robolectric.buildActivity(XGDemoActivity.class).setup().get();
        Host.click(activity, "登录");
        Host.click(activity, "新增账号");
        String uId = JSON.parseObject(XGDemoActivity.getSyverio().getUserInfo(activity)).getString("uId");
        // The dialog opened by 新增账号 must show the uId that the login stored.
        assertEquals(uId, dialogMessage());
    }

    @Test
    public void aRechargeNoticeForAPaidOrderAddsItsAmountAndShowsItsProduct() throws Exception {
        // SdkServer is told to answer orders as paid, so PayService.pay returns true.
        server.setPaymentsMade(true);
        XGDemoActivity activity = Robolectric.buildActivity(XGDemoActivity.class).setup().get();
        Host.click(activity, "登录");
        Host.click(activity, "充值");
        assertEquals("paid", dialogMessage());
        // The notice arrives asynchronously, so this polls every 100 ms, idling the main looper
        // each time, for up to 15000 ms (150 rounds) until the second label has text.
        for (int waited = 0; texts(activity, false).get(1).isEmpty() && waited < 15000; waited += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(List.of("到账:", "1.0", "獲得鑽石60"), texts(activity, false));
    }

    @Test
    public void aRecreatedScreenGetsTheResults() {
        ActivityController<XGDemoActivity> controller = Robolectric.buildActivity(XGDemoActivity.class).setup();
        // The first activity is destroyed and a new one created; results must reach the new one.
        XGDemoActivity recreated = controller.recreate().get();
        Host.click(recreated, "登出");
        Context context = ShadowAlertDialog.getLatestDialog().getContext();
        // The dialog's context may be wrapped, so the ContextWrapper chain is unwound down to its
        // Activity.
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        assertSame(recreated, context);
    }

    private static Set<Thread> receiveThreads() {
        // ReceiveThread is matched by its class name as a nested class of GameClient.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().equals(GameClient.class.getName() + "$ReceiveThread"))
                .collect(Collectors.toSet());
    }

    @Test
    public void theGameClientStopsReadingWhenTheGameServerClosesOrResetsTheConnection() throws Exception {
        Util.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        int port = Integer.parseInt(Util.getMetaData("GameServer", "").split(":")[1]);
        // SdkServer is stopped before the test binds its own socket on the game port.
        server.stop();
        // Threads alive before the test are excluded, so only threads this test starts are
        // checked.
        Set<Thread> before = receiveThreads();
        try (ServerSocket gameServer = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            new GameClient().start();
            gameServer.accept().close();
            new GameClient().start();
            Socket reset = gameServer.accept();
            // Linger 0 makes close() send a TCP reset rather than a normal close, covering the
            // second case.
            reset.setSoLinger(true, 0);
            reset.close();
        }
        Thread.sleep(1000);
        Set<Thread> reading = receiveThreads();
        reading.removeAll(before);
        // One second after both closes, no new ReceiveThread may still be alive.
        assertEquals(Set.of(), reading);
    }

    @Test
    public void theGameClientStillSendsNewOrdersAfterTwenty() throws Exception {
        Util.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Field field = GameClient.class.getDeclaredField("queue");
        field.setAccessible(true);
        BlockingQueue<?> sent = (BlockingQueue<?>) field.get(null);
        // Ten clients check PayService.orderId half a second apart, so a new id is taken at once.
        PayService.orderId = null;
        for (int client = 0; client < 10; client++) {
            new GameClient().start();
            Thread.sleep(500);
        }
        // 21 orders, one past twenty; each id is n zero-padded to 32 digits, e.g. n = 1 gives 31
        // zeros then "1", and each must reach the queue within 6000 ms (120 polls of 50 ms).
        for (int n = 1; n <= 21; n++) {
            String orderId = String.format("%032d", n);
            PayService.orderId = orderId;
            for (int waited = 0; !sent.contains(orderId) && waited < 6000; waited += 50) {
                Thread.sleep(50);
            }
            assertTrue(orderId, sent.contains(orderId));
        }
    }
}
