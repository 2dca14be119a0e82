package org.cocos2dx.plugin;

import android.app.Activity;
import android.os.Looper;

import com.fenredor.standin.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SYVERIOWrapperTest {

    @Test
    public void aResultReachesTheNativeSideFromTheGLThreadWithTheJniClassName() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkServer server = SdkServer.start(activity);
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        String expected = "nativeOnResult[GLThread] class=org/cocos2dx/plugin/SYVERIOCocos2dx event=SyverioInitResult code=0";
        try {
            PluginWrapper.init(activity);
            SYVERIOWrapper.getImpl().init(new Hashtable<>());
            shadowOf(Looper.getMainLooper()).idle();
            for (int waited = 0; !out.toString("UTF-8").contains(expected) && waited < 5000; waited += 100) {
                Thread.sleep(100);
            }
        } finally {
            System.setOut(console);
            server.stop();
        }
        assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains(expected));
    }
}
