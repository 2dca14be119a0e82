/*
 * Process-wide registry of listeners by string key, with helpers that send an event name to one
 * listener; a null or unregistered listener is skipped silently.
 */
package com.syverio.plugin.listenses;

import java.util.HashMap;
import java.util.Map;

public class ListenerUtils {
    /** 使用Map存储监听列表  **/
    private static Map<String, Listener> listenseMap = new HashMap<>();

    public static void callListense(String listenseType, Listener listense) {
        if(listense != null) {
			listense.onListener(listenseType);
		}
    }

    /**
     * key selects the listener and listenseType is the message sent, e.g. (L_PAY, "shop") sends
     * "Pay" to the listener added under "shop".
     */
    public static void callListense(String listenseType, String key) {
        Listener listener = getListener(key);
        if(listener!=null) {
			listener.onListener(listenseType);
		}
    }

    public static Listener getListener(String type) {
        return listenseMap.get(type);
    }

    public static void addListener(String type, Listener listener) {
        listenseMap.put(type, listener);
    }

}
