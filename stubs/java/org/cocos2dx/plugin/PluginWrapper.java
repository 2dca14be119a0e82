// Stand-in for the Cocos2d-x engine's plugin wrapper: it loads the engine's native side
// (stubs/c/cocos2dx_native.c), creates plugins with the engine's activity, runs work on the main
// thread and on a GL thread of its own.
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PluginWrapper {
    private static Context sContext;
    private static Handler sMainThreadHandler;
    private static final ExecutorService sGLThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "GLThread"));

    static {
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * The engine hands over its activity before any plugin is made.
     */
    public static void init(Activity activity) {
        sContext = activity;
        sMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the plugin class with the engine's context; null when it can't be made.
     */
    public static Object initPlugin(String classFullName) {
        try {
            return Class.forName(classFullName).getConstructor(Context.class).newInstance(sContext);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void runOnMainThread(Runnable r) {
        sMainThreadHandler.post(r);
    }

    public static void runOnGLThread(Runnable r) {
        sGLThread.execute(r);
    }
}
