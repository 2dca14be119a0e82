package com.fenredor.example.test;

/**
 * Crashes the app from native code (src/main/c/ndk_crash_trigger.c).
 */
public class NdkCrashTrigger {
    static {
        System.loadLibrary("ndkcrash");
    }

    /**
     * Throws a NullPointerException from native code.
     */
    public native void throwNullPointException();
}
