package org.cocos2dx.plugin;

/**
 * Holds the single plugin instance used by native code.
 */
public class SYVERIOWrapper {
    private static InterfaceSYVERIO syverioImpl = null;
    public static InterfaceSYVERIO getImpl() {
        if (syverioImpl == null) {
            // This is created on first use, by class name, through PluginWrapper.
            syverioImpl = (InterfaceSYVERIO) PluginWrapper.initPlugin("org.cocos2dx.plugin.SYVERIOCocos2dx");
        }
        return syverioImpl;
    }

    public static void onResult(InterfaceSYVERIO obj, String eventName, int ret, String msg) {
        final int curRet = ret;
        final String curMsg = msg;
        final InterfaceSYVERIO curObj = obj;
        final String curEventName = eventName;
        // Results are handed to the GL thread before entering native code.
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String name = curObj.getClass().getName();
                // JNI form, for example "org.cocos2dx.plugin.SYVERIOCocos2dx" becomes
                // "org/cocos2dx/plugin/SYVERIOCocos2dx".
                name = name.replace('.', '/');
                nativeOnResult(name, curEventName, curRet, curMsg);
            };
        });
    }
    
    private static native void nativeOnResult(String className, String eventName, int ret, String msg);
}
