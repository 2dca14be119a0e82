/*
 * Creates the plugin instance on first request by class name through PluginWrapper and caches it.
 * Results are handed to native code on the GL thread, with the sender's class name in JNI slash
 * form.
 */
package org.cocos2dx.plugin;

public class SYVERIOWrapper {
    private static InterfaceSYVERIO syverioImpl = null;
    public static InterfaceSYVERIO getImpl() {
        if (syverioImpl == null) {
            syverioImpl = (InterfaceSYVERIO) PluginWrapper.initPlugin("org.cocos2dx.plugin.SYVERIOCocos2dx");
        }
        return syverioImpl;
    }

    public static void onResult(final InterfaceSYVERIO obj, final String eventName, final int ret, final String msg) {
        // Posted to the GL thread, so the native result handler runs there rather than on the
        // caller's thread.
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String name = obj.getClass().getName();
                // JNI form, for example "org.cocos2dx.plugin.SYVERIOCocos2dx" becomes
                // "org/cocos2dx/plugin/SYVERIOCocos2dx".
                name = name.replace('.', '/');
                nativeOnResult(name, eventName, ret, msg);
            };
        });
    }
    
    private static native void nativeOnResult(String className, String eventName, int ret, String msg);
}
