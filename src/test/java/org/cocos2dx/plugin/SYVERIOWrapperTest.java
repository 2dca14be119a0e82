/*
 * Drives the Cocos2d-x plugin under Robolectric, with SdkServer listening locally, and checks
 * results by searching captured standard output for the printed result lines. Each test builds an
 * activity, starts the servers, redirects System.out, hands the activity to PluginWrapper, takes
 * the plugin from SYVERIOWrapper and calls init. Init's result arrives later, so tests wait for it
 * with awaitNative before acting. stopGame restores the console before stopping the servers.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenredor.standin.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SYVERIOWrapperTest {
    /**
     * Common prefix of every expected result line, so each wait also checks the thread name and
     * the slash-separated class name.
     */
    private static final String RESULT = "nativeOnResult[GLThread] class=org/cocos2dx/plugin/SYVERIOCocos2dx event=";
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Activity activity;
    private SdkServer server;
    private InterfaceSYVERIO sdk;

    @Before
    public void startGame() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = SdkServer.start(activity);
        System.setOut(new PrintStream(out, true, "UTF-8"));
        PluginWrapper.init(activity);
        sdk = SYVERIOWrapper.getImpl();
        sdk.init(new Hashtable<String, String>());
    }

    @After
    public void stopGame() {
        System.setOut(console);
        server.stop();
    }

    /** Runs the main looper, then waits up to 5 s for the native side to print expected. */
    private void awaitNative(String expected) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Polls every 100 ms for at most 5000 ms, so a line that never appears fails after about
        // five seconds instead of hanging.
        for (int waited = 0; !out.toString("UTF-8").contains(expected) && waited < 5000; waited += 100) {
            Thread.sleep(100);
        }
        assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains(expected));
    }

    @Test
    public void aResultReachesTheNativeSideFromTheGLThreadWithTheJniClassName() throws Exception {
        awaitNative(RESULT + "SyverioInitResult code=0");
    }

    @Test
    public void openShareAndDirectShareStartTheChooserAndReportToTheNativeSide() throws Exception {
        awaitNative(RESULT + "SyverioInitResult code=0");
        Hashtable<String, String> share = new Hashtable<String, String>();
        share.put("title", "Kai");
        share.put("description", "level up");
        sdk.openShare(share);
        awaitNative(RESULT + "SyverioShareResult code=0");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // Clearing the buffer stops the first share's result line from satisfying the next wait.
        out.reset();
        share.put("channelValue", "3");
        sdk.directShare(share);
        awaitNative(RESULT + "SyverioShareResult code=0");
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and its text here is the
        // description alone because no image or page URL was given.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("level up", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
