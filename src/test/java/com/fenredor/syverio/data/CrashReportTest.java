/*
 * Takes a crash through the data pipeline. One event is sent and the test waits until the server
 * has it, then raises a NullPointerException with a native-code message and hands it to the
 * thread's uncaught-exception handler. The handler writes one dump_ file under syverio_bi. A new
 * DataCollectTask then uploads the dump as a crash event with the message and the device model,
 * and deletes the file.
 */
package com.fenredor.syverio.data;

import android.app.Activity;

import com.fenredor.example.test.NdkCrashTrigger;
import com.fenredor.standin.SdkServer;
import com.fenredor.syverio.SYVERIOAndroidImpl;
import com.fenredor.syverio.data.common.DataCollectTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A crash on the main thread is saved as a dump_ file and sent at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /**
     * Lists the names in dir that start with dump_. File.list returns null if the directory does
     * not exist.
     */
    private static String[] dumps(File dir) {
        return dir.list((d, name) -> name.startsWith("dump_"));
    }

    /**
     * Polls the server's uploads every 200 ms for up to 30 s and returns the first upload
     * containing part, or null on timeout.
     */
    private static String upload(SdkServer server, String part) throws InterruptedException {
        for (int waited = 0; waited < 30000; waited += 200) {
            for (String upload : server.getUploads()) {
                if (upload.contains(part)) {
                    return upload;
                }
            }
            Thread.sleep(200);
        }
        return null;
    }

    @Test
    public void aNativeCrashIsDumpedThenSentAndDeletedAtTheNextStart() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkServer server = SdkServer.start(activity);
        // A send interval of 1 makes collected events upload soon, so the waits below stay short.
        server.getDataConfig().put("clientSendInterval", 1);
        try {
            // this start's pipeline is running once an event has gone through it
            new SYVERIOAndroidImpl(msg -> { }, activity).onEvent("game.start", "");
            assertNotNull(upload(server, "game.start"));
            try {
                new NdkCrashTrigger().throwNullPointException();
                fail("no crash");
            } catch (NullPointerException crash) {
                assertEquals("null pointer dereferenced in native code", crash.getMessage());
                // Calling the installed handler directly records the crash without ending the test
                // thread.
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            }
            File dir = activity.getFileStreamPath("syverio_bi");
            assertEquals(1, dumps(dir).length);

            // A new DataCollectTask acts as the next start, and its startTask finds the dump and
            // sends it.
            new DataCollectTask(activity.getApplicationContext()).startTask();
            String report = upload(server, "\"event\":\"crash\"");
            assertNotNull(report);
            assertTrue(report.contains("null pointer dereferenced in native code"));
            assertTrue(report.contains("\"deviceModel\""));
            assertEquals(0, dumps(dir).length);
        } finally {
            server.stop();
        }
    }
}
