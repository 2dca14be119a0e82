/*
 * Checks under Robolectric that SDK results reach Unity's send-message call on the receiving
 * object name that was set, by capturing standard output while the Unity activity starts and a
 * login runs against the local SdkServer.
 */
package org.talvolin.plugin;

import com.fenredor.standin.SdkServer;
import com.fenredor.syverio.unity3d.XGUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SYVERIOUnity3dImplTest {

    @Test
    public void resultsReachUnitySendMessageOnTheObjectNameThatWasSet() throws Exception {
        SdkServer server = SdkServer.start(RuntimeEnvironment.getApplication());
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // The finally block restores the console and stops the servers even when setup or login
        // throws, and it runs before the buffer is read.
        try {
            Robolectric.buildActivity(XGUnityActivity.class).setup();
            SYVERIOUnity3dImpl.getInstance().setMessageObjName("SdkReceiver");
            SYVERIOUnity3dImpl.getInstance().login("");
        } finally {
            System.setOut(console);
            server.stop();
        }
        String sent = out.toString("UTF-8");
        // Init's result, sent before setMessageObjName, is addressed to GameController, while
        // login's result goes to the name that was set.
        assertTrue(sent, sent.contains("UnitySendMessage(GameController, SyverioCallback, {\"successFlag\":\"YES\",\"callbackType\":\"SyverioInitResult\""));
        assertTrue(sent, sent.contains("UnitySendMessage(SdkReceiver, SyverioCallback, {\"successFlag\":\"YES\",\"callbackType\":\"SyverioLoginResult\""));
    }
}
