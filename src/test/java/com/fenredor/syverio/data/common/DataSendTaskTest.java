/*
 * Tests DataSendTask's handling of cache files in syverio_bi. Empty files, files holding only a
 * separator, and oversized files are deleted. A failed file is kept and sent before newer ones
 * once the server appears. When the queue is full, a file that fails stays on disk while sending
 * carries on. Sends are made to fail by starting the task before any SdkServer exists, with a 1 s
 * HTTP timeout.
 */
package com.fenredor.syverio.data.common;

import android.app.Activity;

import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.standin.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * DataSendTask's rules: empty and too large cache files are dropped, a file that failed is tried
 * again before newer ones, or kept on disk when the queue is full.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSendTaskTest {
    private Activity activity;
    private File dir;

    @Before
    public void setUp() {
        // setUp gives Util the activity and XGDataUtils the application context, then creates the
        // cache directory the task reads.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Util.setActivity(activity);
        XGDataUtils.setContext(activity.getApplicationContext());
        dir = activity.getFileStreamPath("syverio_bi");
        dir.mkdirs();
    }

    @Test
    public void dropsEmptyAndTooLargeFilesAndRetriesAFailedOneFirst() throws Exception {
        File empty = new File(dir, "cache_1");
        File oneByte = new File(dir, "cache_2");
        File tooLarge = new File(dir, "cache_3");
        File failing = new File(dir, "cache_4");
        File newer = new File(dir, "cache_5");
        // A truly empty file and a file holding only the separator comma are both dropped.
        CacheFileUtils.writeCacheFile("", empty);
        CacheFileUtils.writeCacheFile(",", oneByte);
        // Setting the length to 5 MiB makes a file over the size limit without writing its
        // content.
        try (RandomAccessFile large = new RandomAccessFile(tooLarge, "rw")) {
            large.setLength(5 * 1024 * 1024);
        }
        CacheFileUtils.writeCacheFile("{\"n\":4},", failing);

        DataSendTask task = new DataSendTask();
        // With no server running yet, a 1 s timeout and no retry wait make cache_4's send fail
        // quickly.
        task.setHttpTimeout(1);
        task.setHttpRetryInterval(0);
        task.startTask();
        Thread.sleep(1500);
        CacheFileUtils.writeCacheFile("{\"n\":5},", newer);
        // cache_5 is queued after the failed cache_4 is already waiting.
        task.sendCacheFile("cache_5");
        Thread.sleep(1500);
        // Without a server, the three unusable files are gone after 1.5 s while the failed one is
        // still kept.
        assertFalse(empty.exists() || oneByte.exists() || tooLarge.exists());
        assertTrue(failing.exists());

        // Once the server is up, cache_4 is sent before cache_5, and each is deleted after its
        // upload.
        SdkServer server = SdkServer.start(activity);
        try {
            List<String> uploads = server.getUploads();
            for (int waited = 0; uploads.size() < 2 && waited < 10000; waited += 100) {
                Thread.sleep(100);
            }
            assertEquals(List.of("[{\"n\":4}]", "[{\"n\":5}]"), uploads);
            assertFalse(failing.exists() || newer.exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFileThatFailsWhenTheQueueIsFullStaysOnDiskAndSendingGoesOn() throws Exception {
        // Writes 1001 files, cache_0000 to cache_1000. The four-digit names make name order match
        // number order.
        for (int n = 0; n <= 1000; n++) {
            CacheFileUtils.writeCacheFile("{\"n\":" + n + "},", new File(dir, String.format("cache_%04d", n)));
        }

        DataSendTask task = new DataSendTask();
        task.setHttpTimeout(1);
        task.setHttpRetryInterval(1);
        task.startTask();
        // The first 1000 names are queued and the first send fails, then waits a second to retry;
        // meanwhile the queue fills again.
        Thread.sleep(500);
        // cache_1000 is queued while the queue is full again, so the file whose send failed has no
        // room to be requeued.
        task.sendCacheFile("cache_1000");
        Thread.sleep(1500);

        SdkServer server = SdkServer.start(activity);
        try {
            List<String> uploads = server.getUploads();
            for (int waited = 0; uploads.isEmpty() && waited < 10000; waited += 100) {
                Thread.sleep(100);
            }
            assertFalse(uploads.isEmpty());
            // cache_0000, the send that failed while the queue was full, is still on disk even
            // though later uploads went through.
            assertTrue(new File(dir, "cache_0000").exists());
        } finally {
            server.stop();
        }
    }
}
