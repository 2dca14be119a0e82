// Stand-in for the host: the device and the engines. Android itself is here through Robolectric;
// each method starts the stand-in servers, then plays one host's part only (README names the
// commands): the demo app's launcher and its user, a Unity engine with its script, a Cocos2d-x
// engine with its C++ side, and the command lines of GameClient and Util.
package com.fenredor.standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.example.test.XGDemoActivity;
import com.fenredor.example.test.recharge.GameClient;
import com.fenredor.powerking.sdkclient.PayService;
import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.syverio.unity3d.XGUnityActivity;

import org.cocos2dx.plugin.InterfaceSYVERIO;
import org.cocos2dx.plugin.PluginWrapper;
import org.cocos2dx.plugin.SYVERIOWrapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.talvolin.plugin.SYVERIOUnity3dImpl;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Host {
    private SdkServer server;
    private int toastsSeen, dialogsSeen, logsSeen;

    @Before
    public void startDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a91b8e04d17");
        server = SdkServer.start(app);
    }

    @After
    public void stopServers() {
        server.stop();
    }

    /** The demo app: launched, then the buttons named in -Dclicks (comma-separated) clicked in order. */
    @Test
    public void demo() {
        XGDemoActivity activity = Robolectric.buildActivity(XGDemoActivity.class).setup().get();
        settle();
        List<String> buttons = new ArrayList<>();
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof Button) {
                buttons.add(((Button) view).getText().toString());
            }
        }
        System.out.println("== started, buttons " + buttons);
        show(activity);
        for (String label : System.getProperty("clicks", "").split(",")) {
            if (!label.trim().isEmpty()) {
                click(activity, label.trim());
                show(activity);
            }
        }
    }

    /** Clicks the button whose text, without blanks, is label; a crash goes where a looper sends it. */
    public static void click(Activity activity, String label) {
        System.out.println("== click " + label);
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof Button && ((Button) view).getText().toString().replaceAll("\\s", "").equals(label)) {
                try {
                    view.performClick();
                } catch (Throwable crash) {
                    // After handing the crash to the thread's handler, this run goes on to the
                    // next click, unlike Android, where an exception thrown from a click escapes
                    // the main looper and, with the platform's default handler, ends the process.
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
                    System.out.println("crashed: " + crash);
                }
                settle();
                return;
            }
        }
        System.out.println("no button " + label);
    }

    public static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    /** Lets posted work, other threads and the GL thread run: two seconds of the main looper. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the screen shows now, and what is new since the last look. */
    private void show(Activity activity) {
        List<String> labels = new ArrayList<>();
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && !(view instanceof Button)) {
                labels.add(((TextView) view).getText().toString());
            }
        }
        System.out.println("labels " + labels);
        if (toastsSeen < ShadowToast.shownToastCount()) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog dialog = dialogs.get(dialogsSeen);
            if (dialog instanceof android.app.AlertDialog) {
                System.out.println("dialog: " + shadowOf((android.app.AlertDialog) dialog).getTitle()
                        + " | " + shadowOf((android.app.AlertDialog) dialog).getMessage());
            }
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SYVERIO");
        for (; logsSeen < logs.size(); logsSeen++) {
            if (logs.get(logsSeen).msg.startsWith("android callback:")) {
                System.out.println("listener: " + logs.get(logsSeen).msg);
            }
        }
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started + " " + started.getExtras());
        }
    }

    /** A Unity game: the engine starts XGUnityActivity, then its script calls the SDK. */
    @Test
    public void unity() {
        Robolectric.buildActivity(XGUnityActivity.class).setup();
        SYVERIOUnity3dImpl sdk = SYVERIOUnity3dImpl.getInstance();
        System.out.println("> setMessageObjName SyverioReceiver");
        sdk.setMessageObjName("SyverioReceiver");
        System.out.println("> login");
        sdk.login("");
        System.out.println("> pay");
        sdk.pay("{\"accountID\":\"a1\",\"productId\":\"1\",\"productName\":\"60 gems\",\"price\":\"6\",\"amount\":\"1\",\"ext\":\"x\"}");
        System.out.println("> onEnterGame, onCreateRole");
        sdk.onEnterGame("a1", "r1", "knight", "5", "s1", "server one", "{}");
        sdk.onCreateRole("a1", "r2", "mage", "s1", "server one", "{}");
        System.out.println("> logout");
        sdk.logout("");
        System.out.println("> onExitGame");
        sdk.onExitGame("");
        System.out.println("> verify the order");
        sdk.verify("{\"type\":\"verifyPay\",\"orderId\":\"" + PayService.orderId + "\"}");
    }

    /** A Cocos2d-x game: the engine hands its activity over, then the C++ side calls the plugin. */
    @Test
    public void cocos() {
        PluginWrapper.init(Robolectric.buildActivity(Activity.class).setup().get());
        InterfaceSYVERIO sdk = SYVERIOWrapper.getImpl();
        Hashtable<String, String> params = new Hashtable<>();
        System.out.println("> init");
        sdk.init(params);
        settle();
        System.out.println("> login");
        sdk.login();
        settle();
        params.put("accountID", "a1");
        params.put("productId", "1");
        params.put("productName", "60 gems");
        params.put("productTotalPrice", "6");
        params.put("productCount", "1");
        System.out.println("> pay");
        sdk.pay(params);
        settle();
        Hashtable<String, String> share = new Hashtable<>();
        share.put("title", "Kai");
        share.put("description", "level up");
        System.out.println("> openShare");
        sdk.openShare(share);
        settle();
        share.put("channelValue", "3");
        System.out.println("> directShare");
        sdk.directShare(share);
        settle();
        System.out.println("> logout");
        sdk.logout();
        settle();
        params.put("roleID", "r1");
        params.put("serverID", "s1");
        System.out.println("> onEnterGame, onEvent, onExitGame");
        sdk.onEnterGame(params);
        Hashtable<String, String> event = new Hashtable<>();
        event.put("eventID", "role.consume");
        event.put("content", "{\"itemName\":\"sword\"}");
        sdk.onEvent(event);
        sdk.onExitGame(params);
        settle();
    }

    /** GameClient's command line, on a device that has the app's settings. */
    @Test
    public void gameClient() throws Exception {
        Util.setContext(RuntimeEnvironment.getApplication());
        GameClient.main(new String[0]);
        settle();
    }

    /** Util's command line. */
    @Test
    public void util() {
        Util.main(new String[0]);
    }
}
