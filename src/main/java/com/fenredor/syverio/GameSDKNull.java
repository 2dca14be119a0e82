/*
 * Stands in as a do-nothing GameSDK: each void method is empty, each String method it overrides
 * returns null, and isSupportUserCenter returns false. Members it does not override keep GameSDK's
 * behaviour, so hasChannelExit still returns "0", onEvent returns an empty string, and setActivity
 * still stores the activity.
 */
package com.fenredor.syverio;

import android.content.Intent;

public class GameSDKNull extends GameSDK {

	@Override
	public String getChannelID() {
		// Callers get null rather than an empty string, so they must check before using the
		// channel id.
		return null;
	}

	/**
	 * Overridden as empty, so the inherited orientation field is never written and stays 0, the
	 * portrait value.
	 */
	@Override
	public void setOrientation(int value) {

	}

	@Override
	public void initSDK(String custInfo) {

	}

	@Override
	public void login(String custInfo) {

	}

	@Override
	public void createToolBar(int place) {

	}

	@Override
	public void showToolBar(int place) {

	}

	@Override
	public void hideToolBar(int place) {

	}

	@Override
	public void destroyToolBar() {

	}

	@Override
	public void createRole(String roleId, String roleName, String roleLevel,
			String serverId, String serverName, String vipLevel,
			String balance, String others) {

	}

	@Override
	public void switchAccount(String custInfo) {

	}

	@Override
	public void newIntent() {

	}

	@Override
	public void pay(String accountID, String productId, String productName,
			String productDec, String price, String amount,
			String priceTitle, String serverId, String serverName,
			String roleId, String roleName, String balance, String ext) {

	}

	@Override
	public void logout() {

	}

	@Override
	public void exit() {

	}

	@Override
	public void pauseGame() {

	}

	@Override
	public void resumeGame() {

	}

	@Override
	public void enterGame(String roleId, String roleName, String roleLevel,
			String serverId, String serverName, String vipLevel,
			String balance, String others) {

	}

	@Override
	public void update() {

	}

	@Override
	public String getUserInfo() {
		return null;
	}

	@Override
	public boolean isSupportUserCenter() {
		return false;
	}

	@Override
	public void openUserCenter() {

	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void setAutoRotation() {

	}

	@Override
	public String getKey() {
		return null;
	}

	@Override
	public String getAppId() {
		return null;
	}
	
}
