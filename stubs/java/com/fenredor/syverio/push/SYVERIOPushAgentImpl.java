// Stand-in for the push component, whose service is outside: each call is logged with what it
// was given.
package com.fenredor.syverio.push;

import com.fenredor.powerking.sdkclient.SYVERIOLog;

public class SYVERIOPushAgentImpl extends SYVERIOPushAgent {
    @Override
    public void register() {
        SYVERIOLog.logI("push stand-in: register " + (context == null ? null : context.getPackageName()));
    }

    @Override
    public void registerXgPush() {
        SYVERIOLog.logI("push stand-in: registerXgPush " + (context == null ? null : context.getPackageName()));
    }

    @Override
    public void onDestroy() {
        SYVERIOLog.logI("push stand-in: onDestroy");
    }
}
