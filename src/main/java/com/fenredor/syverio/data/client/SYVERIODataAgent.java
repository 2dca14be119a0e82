/*
 * Abstract base for a data agent that reports device, account and role events: a subclass
 * implements each reporting hook, while the base keeps only the Activity handed to setActivity,
 * which stays null until that call.
 */
package com.fenredor.syverio.data.client;

import android.app.Activity;

/**
 * Contract for the data agent. SYVERIODataAgentUtils picks up SYVERIODataAgentImpl in this package
 * if it has an accessible no-arg constructor.
 */
public abstract class SYVERIODataAgent {

	/**
	 * Shared with subclasses as a plain field, so they read whichever Activity was set last, or
	 * null.
	 */
	protected Activity activity;

	/**
	 * Overwrites any earlier Activity with no check, so passing null clears it.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public abstract void deviceConnect(String gameID, String gameKey,
			String channelID, String deviceID, String report);

	public abstract void roleSignup(String accountId, String accountName,
			String serverId, String serverName, String roleId, String roleName, String roleType);

	public abstract void roleLogin(String accountId, String accountName, String serverId,
			String serverName, String roleId, String roleName, String roleType, String roleLevel);

	public abstract void roleLogout(String accountId, String accountName, String roleId,
			String roleName, String roleType, String roleLevel);

	/**
	 * Every argument, the gold amounts included, is a String, so any parsing or checking of
	 * numbers is left to the subclass.
	 */
	public abstract void roleRecharge(String accountId, String accountName, String roleId,
			String roleName, String roleType, String roleLevel,
			String rechargeChannel, String currency, String gold, String bindingGold,
			String curGold, String curBindingGold, String totalBindingGold);

	public abstract void accountLogin(String accountId, String accountName);

	public abstract void accountLogout(String accountId, String accountName);

	public abstract void customEvent(String eventID, String report);

	/**
	 * The parameters carry what Channel and SYVERIOCocos2dx pass in these places.
	 */
	public abstract void roleConsume(String accountId, String accountName, String roleId,
			String roleName, String roleType, String roleLevel, String activity, String itemCatalog,
			String itemId, String itemName, String costGold, String costBindingGold);

	public abstract void ping(String host);

	public abstract void onPause();

	public abstract void onResume();
}
