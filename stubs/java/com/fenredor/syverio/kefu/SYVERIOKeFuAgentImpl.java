// Stand-in for the customer-service component, whose service is outside: each call is logged with
// the account and role it was given.
package com.fenredor.syverio.kefu;

import com.fenredor.powerking.sdkclient.SYVERIOLog;

public class SYVERIOKeFuAgentImpl extends SYVERIOKeFuAgent {
    @Override
    public void realTimeChat(String account, String roleId, String roleName, String zone,
            String server, String level) {
        SYVERIOLog.logI("customer service stand-in: realTimeChat account={0} roleId={1} roleName={2} zone={3} server={4} level={5}",
                account, roleId, roleName, zone, server, level);
    }

    @Override
    public void leaveMessage(String account, String roleId, String roleName, String zone,
            String server, String level) {
        SYVERIOLog.logI("customer service stand-in: leaveMessage account={0} roleId={1} roleName={2} zone={3} server={4} level={5}",
                account, roleId, roleName, zone, server, level);
    }
}
