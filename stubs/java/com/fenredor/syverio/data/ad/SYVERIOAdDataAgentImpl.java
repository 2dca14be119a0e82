// Stand-in for the ad data component, whose service is outside: each event is logged with its
// fields.
package com.fenredor.syverio.data.ad;

import com.fenredor.powerking.sdkclient.SYVERIOLog;

import java.util.Arrays;

public class SYVERIOAdDataAgentImpl extends SYVERIOAdDataAgent {
    private static void log(String event, String... fields) {
        SYVERIOLog.logI("ad data stand-in: " + event + " " + Arrays.toString(fields));
    }

    @Override
    public void deviceConnect(String gameID, String gameKey, String channelID, String deviceID, String report) {
        log("deviceConnect", gameID, gameKey, channelID, deviceID, report);
    }

    @Override
    public void roleSignup(String accountId, String accountName, String serverId, String serverName,
            String roleId, String roleName, String roleType) {
        log("roleSignup", accountId, accountName, serverId, serverName, roleId, roleName, roleType);
    }

    @Override
    public void roleLogin(String accountId, String accountName, String serverId, String serverName,
            String roleId, String roleName, String roleType, String roleLevel) {
        log("roleLogin", accountId, accountName, serverId, serverName, roleId, roleName, roleType, roleLevel);
    }

    @Override
    public void roleLogout(String accountId, String accountName, String roleId, String roleName,
            String roleType, String roleLevel) {
        log("roleLogout", accountId, accountName, roleId, roleName, roleType, roleLevel);
    }

    @Override
    public void roleRecharge(String accountId, String accountName, String roleId, String roleName,
            String roleType, String roleLevel, String rechargeChannel, String currency, String gold,
            String bindingGold, String curGold, String curBindingGold, String totalBindingGold) {
        log("roleRecharge", accountId, accountName, roleId, roleName, roleType, roleLevel, rechargeChannel,
                currency, gold, bindingGold, curGold, curBindingGold, totalBindingGold);
    }

    @Override
    public void accountLogin(String accountId, String accountName) {
        log("accountLogin", accountId, accountName);
    }

    @Override
    public void accountLogout(String accountId, String accountName) {
        log("accountLogout", accountId, accountName);
    }

    @Override
    public void customEvent(String eventID, String report) {
        log("customEvent", eventID, report);
    }
}
