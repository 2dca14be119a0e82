package com.fenredor.syverio.data.ad;

import android.app.Activity;

/**
 * Contract for the optional ad agent. SYVERIODataAgentUtils picks up SYVERIOAdDataAgentImpl in this
 * package if it has an accessible no-arg constructor. It gets fewer events than the data agent: no
 * consume, ping, pause or resume.
 */
public abstract class SYVERIOAdDataAgent {

	/**
	 * Holds the last activity passed to setActivity, and is null until then.
	 */
	protected Activity activity;
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * report receives the value the facade calls others.
	 */
	public abstract void deviceConnect(String gameID, String gameKey, 
			String channelID, String deviceID, String report);

	public abstract void roleSignup(String accountId, String accountName, 
			String serverId, String serverName, String roleId, String roleName, String roleType);
	
	public abstract void roleLogin(String accountId, String accountName, String serverId,
			String serverName, String roleId, String roleName, String roleType, String roleLevel);

	public abstract void roleLogout(String accountId, String accountName, String roleId,
			String roleName, String roleType, String roleLevel);
	
	public abstract void roleRecharge(String accountId, String accountName, String roleId,
			String roleName, String roleType, String roleLevel, 
			String rechargeChannel, String currency, String gold, String bindingGold, 
			String curGold, String curBindingGold, String totalBindingGold);
	
	public abstract void accountLogin(String accountId, String accountName);
	public abstract void accountLogout(String accountId, String accountName);
	public abstract void customEvent(String eventID, String report); 
}
