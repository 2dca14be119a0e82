/*
 * Checks that the application's lifecycle reaches ChannelApplicationImpl in order: attach and
 * create at Robolectric startup, then onTerminate from the test. The onCreate entry also records
 * that getApplication() is a SYVERIOApplication.
 */
package com.fenredor.syverio.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SYVERIOApplicationTest {
    @Test
    public void theApplicationsLifecycleReachesTheChannelApplication() {
        // Only onTerminate is called here, because the first two entries were already recorded
        // when the test application started.
        RuntimeEnvironment.getApplication().onTerminate();
        assertEquals(List.of("attachBaseContext", "onCreate:true", "onTerminate"), ChannelApplicationImpl.calls);
    }
}
