/*
 * Turns each data-agent call into one JSON message: event starts a MessageBuilder with the event
 * name, roleEvent adds account and role fields, and collect hands the text to the shared
 * DataCollectTask held by XGDataUtils. setActivity must have run before any event method, onPause
 * or onResume, since all of them reach the task through XGDataUtils.getDataCollect(), which only
 * setActivity sets. deviceConnect also fills XGDataUtils' static ids, which
 * CrashReportHandler.afterSaveCrash reads for its reports.
 */
package com.fenredor.syverio.data.client;

import android.app.Activity;
import android.content.Context;

import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.syverio.data.common.CrashReportHandler;
import com.fenredor.syverio.data.common.DataCollectTask;
import com.fenredor.syverio.data.common.MessageBuilder;
import com.fenredor.syverio.data.common.XGDataUtils;

/**
 * The data agent: each event becomes one message, collected by the DataCollectTask that caches
 * and sends it to the data server.
 */
public class SYVERIODataAgentImpl extends SYVERIODataAgent {

	/**
	 * The first activity starts the pipeline and installs the crash handler; later ones are only
	 * kept.
	 */
	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		// A set DataCollectTask means the pipeline already runs, so a recreated or second activity
		// starts no second task and installs no second crash handler.
		if (XGDataUtils.getDataCollect() != null) {
			return;
		}
		// The task and the handler keep the application context, which outlives any single
		// activity.
		Context context = activity.getApplicationContext();
		XGDataUtils.setContext(context);
		// The data config is asked for under the app id, before deviceConnect has given it.
		if (XGDataUtils.appID == null) {
			XGDataUtils.appID = ProductConfig.getXgAppId();
		}
		DataCollectTask dataCollect = new DataCollectTask(context);
		XGDataUtils.setDataCollect(dataCollect);
		dataCollect.startTask();
		// The new handler captures whatever default handler is installed at this moment and passes
		// each crash on to it after saving the dump.
		Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(context));
	}

	private static void collect(MessageBuilder message) {
		// Before setActivity, getDataCollect() is null, so this call requires setActivity to have
		// run.
		XGDataUtils.getDataCollect().collect(message.get().toString());
	}

	private static MessageBuilder event(String name) {
		return MessageBuilder.create().prop("event", name);
	}

	private static MessageBuilder roleEvent(String name, String accountId, String accountName,
			String roleId, String roleName, String roleType, String roleLevel) {
		return event(name).prop("accountId", accountId).prop("accountName", accountName)
				.prop("roleId", roleId).prop("roleName", roleName)
				.prop("roleType", roleType).prop("roleLevel", roleLevel);
	}

	@Override
	public void deviceConnect(String gameID, String gameKey, String channelID,
			String deviceID, String report) {
		// These overwrite the xg app id that setActivity may have put in appID, so later messages
		// and crash reports carry the ids given here.
		XGDataUtils.appID = gameID;
		XGDataUtils.appKey = gameKey;
		XGDataUtils.channelID = channelID;
		XGDataUtils.deviceID = deviceID;
		collect(event("device.connect").prop("report", report));
	}

	@Override
	public void roleSignup(String accountId, String accountName, String serverId,
			String serverName, String roleId, String roleName, String roleType) {
		// Signup passes null as roleLevel; the server fields are added after the role fields.
		collect(roleEvent("role.signup", accountId, accountName, roleId, roleName, roleType, null)
				.prop("serverId", serverId).prop("serverName", serverName));
	}

	@Override
	public void roleLogin(String accountId, String accountName, String serverId,
			String serverName, String roleId, String roleName, String roleType, String roleLevel) {
		// The task's enter-game flag is true from a role login until the next role logout.
		XGDataUtils.getDataCollect().setEnterGame(true);
		collect(roleEvent("role.login", accountId, accountName, roleId, roleName, roleType, roleLevel)
				.prop("serverId", serverId).prop("serverName", serverName));
	}

	@Override
	public void roleLogout(String accountId, String accountName, String roleId,
			String roleName, String roleType, String roleLevel) {
		XGDataUtils.getDataCollect().setEnterGame(false);
		collect(roleEvent("role.logout", accountId, accountName, roleId, roleName, roleType, roleLevel));
	}

	@Override
	public void roleRecharge(String accountId, String accountName, String roleId,
			String roleName, String roleType, String roleLevel, String rechargeChannel,
			String currency, String gold, String bindingGold, String curGold,
			String curBindingGold, String totalBindingGold) {
		collect(roleEvent("role.recharge", accountId, accountName, roleId, roleName, roleType, roleLevel)
				.prop("rechargeChannel", rechargeChannel).prop("currency", currency)
				.prop("gold", gold).prop("bindingGold", bindingGold).prop("curGold", curGold)
				.prop("curBindingGold", curBindingGold).prop("totalBindingGold", totalBindingGold));
	}

	@Override
	public void accountLogin(String accountId, String accountName) {
		collect(event("account.login").prop("accountId", accountId).prop("accountName", accountName));
	}

	@Override
	public void accountLogout(String accountId, String accountName) {
		collect(event("account.logout").prop("accountId", accountId).prop("accountName", accountName));
	}

	@Override
	public void customEvent(String eventID, String report) {
		// The caller's eventID becomes the event name itself, in the same "event" key that
		// built-in names such as "role.login" use.
		collect(event(eventID).prop("report", report));
	}

	@Override
	public void roleConsume(String accountId, String accountName, String roleId,
			String roleName, String roleType, String roleLevel, String activity,
			String itemCatalog, String itemId, String itemName, String costGold,
			String costBindingGold) {
		collect(roleEvent("role.consume", accountId, accountName, roleId, roleName, roleType, roleLevel)
				.prop("activity", activity).prop("itemCatalog", itemCatalog).prop("itemId", itemId)
				.prop("itemName", itemName).prop("costGold", costGold)
				.prop("costBindingGold", costBindingGold));
	}

	@Override
	public void ping(String host) {
		collect(event("ping").prop("host", host));
	}

	@Override
	public void onPause() {
		// Pausing sets the task's daemon flag and resuming clears it.
		XGDataUtils.getDataCollect().setDaemon(true);
	}

	@Override
	public void onResume() {
		XGDataUtils.getDataCollect().setDaemon(false);
	}
}
