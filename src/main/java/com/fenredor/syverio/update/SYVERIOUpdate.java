/*
 * Static facade over an optional update agent: the static block tries to build
 * SYVERIOUpdateAgentImpl by reflection, and each static method then forwards to that agent or does
 * nothing when none was built. setActivity hands the activity to the agent, where subclasses read
 * it. xgUpdateOnStart reads a config flag and, when it is on, starts a check with no version.
 */
package com.fenredor.syverio.update;

import android.app.Activity;

import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.powerking.sdkclient.SYVERIOLog;

public class SYVERIOUpdate {

    private static SYVERIOUpdateAgent updateAgent;

    static {
        // The agent is looked up by name in SYVERIOUpdateAgent's own package. It must be named
        // SYVERIOUpdateAgentImpl and have an accessible no-argument constructor.
        Package p = SYVERIOUpdateAgent.class.getPackage();
        try {
            String clsName = p.getName() + "." + "SYVERIOUpdateAgentImpl";
            Class<?> cls = Class.forName(clsName);
            Object o = cls.newInstance();
            // A class with that name that does not extend SYVERIOUpdateAgent leaves updateAgent
            // null.
            if (o instanceof SYVERIOUpdateAgent) {
                updateAgent = (SYVERIOUpdateAgent) o;
            }
        } catch (ClassNotFoundException e) {
            SYVERIOLog.logI("NO UPDATE SERVICE IS INCLUDED");
        } catch (InstantiationException e) {
            SYVERIOLog.logI("NO UPDATE SERVICE IS INCLUDED");
        } catch (IllegalAccessException e) {
            SYVERIOLog.logI("NO UPDATE SERVICE IS INCLUDED");
        }
    }

    public static void setActivity(Activity ctx) {
        if (updateAgent != null) {
            updateAgent.setActivity(ctx);
        }
    }

    /**
     * Returns null when no agent was loaded.
     */
    public static SYVERIOUpdateAgent getAgent() {
        return updateAgent;
    }

    public static void xgUpdateOnStart() { //检查是否需要检查更新
        // With the key absent, the default "1" turns checking on; only the exact string "1"
        // triggers it, so "0" or "true" both skip the check.
        String checkUpdateOnStart = Util.getUpdateConfig("checkUpdateOnStart", "1");
        SYVERIOLog.logD("checkUpdateOnStart is " + checkUpdateOnStart);
        if ("1".equals(checkUpdateOnStart)) {
            xgUpdate(null);
        }

    }

    public static void xgUpdate(String version) {
        if (updateAgent != null) {
            updateAgent.xgUpdate(version);
        }
    }

    public static void startUpdate() {
        if (updateAgent != null) {
            updateAgent.startUpdate();
        }
    }

    public static void startFullUpdate() {
        if (updateAgent != null) {
            updateAgent.startFullUpdate();
        }

    }

    public static void startForceUpdate() {
        if (updateAgent != null) {
            updateAgent.startForceUpdate();
        }
    }

}
