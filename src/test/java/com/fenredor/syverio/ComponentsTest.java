/*
 * Drives the components found by class name on an SDK set up by InitializedSdk: share, update
 * check, push, customer service and ad events. Share calls are checked through the chooser intent
 * the activity started, and the update check through the dialogs shown. Push, customer-service and
 * ad calls are checked only by their log lines in ShadowLog.
 */
package com.fenredor.syverio;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.fenredor.powerking.shareclient.service.SyverioShareAndroidService;
import com.fenredor.syverio.kefu.SYVERIOKeFu;
import com.fenredor.syverio.share.SYVERIOShareUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The components loaded by name: share, update, push, customer service and ad data.
 */
public class ComponentsTest extends InitializedSdk {

    /**
     * Each share starts an ACTION_CHOOSER whose EXTRA_INTENT is the real send intent.
     * getNextStartedActivity consumes the started intent, so successive calls read successive
     * shares.
     */
    private Intent sharedIntent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Scans every log message Robolectric captured and returns true as soon as one contains the
     * text.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void openShareStartsAChooserWithTheMediaAndTellsTheGame() {
        sdk.openShare(SYVERIOShareUtils.createTextMedia("Title", "Description"));
        Intent send = sharedIntent();
        assertEquals("Title", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Description", send.getStringExtra(Intent.EXTRA_TEXT));
        // last() fails unless a share result reached the listener, but its content is not checked
        // here.
        last("SyverioShareResult");
    }

    @Test
    public void directShareCarriesTheMappedChannelAndNoneForAnUnmappedId() {
        String media = SYVERIOShareUtils.createWebpageMedia("T", "D", "http://img", "http://page");
        // Id 0 maps to the WEIXIN channel extra. The webpage media's description, image URL and
        // page URL are joined with newlines into EXTRA_TEXT.
        sdk.directShare(0, media);
        Intent send = sharedIntent();
        assertEquals("WEIXIN", send.getStringExtra(SyverioShareAndroidService.EXTRA_CHANNEL));
        assertEquals("D\nhttp://img\nhttp://page", send.getStringExtra(Intent.EXTRA_TEXT));
        // Id 2 has no mapping, so the channel extra is absent, yet the chooser is still started.
        sdk.directShare(2, media);
        assertNull(sharedIntent().getStringExtra(SyverioShareAndroidService.EXTRA_CHANNEL));
    }

    @Test
    public void checkUpdateOffersOnlyANewerVersion() {
        // The dialogs already shown are counted first, so the checks below compare against that
        // count.
        int shown = ShadowDialog.getShownDialogs().size();
        // The server offers version 1.0, so checking from 1.0 shows no dialog, while checking from
        // 0.9 shows one titled with the new version.
        sdk.checkUpdate(activity, "1.0");
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        sdk.checkUpdate(activity, "0.9");
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.0", shadowOf(dialog).getTitle().toString());
        // Clicking the positive button posts work to the main looper. Idling the looper lets it
        // run, which starts an activity on the patch download URL.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:18080/download/patch-1.0.zip",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushCustomerServiceAndAdEventsReachTheirStandIns() {
        sdk.registerPush(activity);
        // Push registration logs the app's package name.
        assertTrue(logged("push stand-in: register com.fenredor.example.test"));
        SYVERIOKeFu.realTimeChat("acc", "r1", "knight", "z1", "s1", "9");
        assertTrue(logged("realTimeChat account=acc roleId=r1"));
        sdk.onEvent("level.up", "10");
        assertTrue(logged("ad data stand-in: customEvent [level.up, 10]"));
    }
}
