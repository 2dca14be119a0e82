/*
 * Unity host activity that hands each lifecycle and result callback to the SYVERIOUnity3dImpl
 * singleton after the Unity player's own handling, but only when the SDK class was found at class
 * load. The static block and every override share one flag, so a build without the SDK runs as a
 * plain Unity activity. Most forwards pass empty strings as their arguments; onNewIntent and
 * onActivityResult pass the real intent and result values.
 */
package com.fenredor.syverio.unity3d;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import org.talvolin.plugin.SYVERIOUnity3dImpl;

/**
 * Unity host activity that passes each lifecycle callback on to SYVERIOUnity3dImpl, always after the
 * Unity player has handled it.
 */
public class XGUnityActivity extends UnityPlayerActivity {
    /**
     * Set once per process by the static block. It is false when SYVERIOImpl cannot be loaded, and
     * then every forward below is skipped.
     */
    private static boolean hasChannel = true;

    static {
        // Class.forName with one argument also initializes SYVERIOImpl, so its static code runs
        // while this activity class is being loaded.
        try {
            Class.forName("com.fenredor.syverio.SYVERIOImpl");
        } catch (ClassNotFoundException e) {
            Log.e("SYVERIO", "xgsdkimpl not found:" + e.getMessage());
            hasChannel = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init comes before onCreate here, and both run on each creation of this activity, so a
        // recreated instance calls init again.
        super.onCreate(savedInstanceState);
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().init("");
            SYVERIOUnity3dImpl.getInstance().onCreate("");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onStart("","");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onResume("");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onPause("");
        }
    }

    //    重新启动的时候
    @Override
    protected void onRestart() {
        super.onRestart();
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onRestart("");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onStop("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onDestroy("");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (hasChannel) {
            // Request and result codes and the data intent are passed through unchanged.
            SYVERIOUnity3dImpl.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }
}
