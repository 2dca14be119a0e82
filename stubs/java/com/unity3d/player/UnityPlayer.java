// Stand-in for the Unity engine's player: only what the SDK's Unity bridge uses.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /**
     * The activity the engine runs in; UnityPlayerActivity sets it.
     */
    public static Activity currentActivity;

    /**
     * Unity would call method on the scene's object with message; this prints what it would get.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
