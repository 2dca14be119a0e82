/*
 * Each override first hands the call to its GameSdk counterpart and only then does the work shown
 * here, so GameSdk is called even when the platform request later fails. Sign-in and billing block
 * on AuthService and PayService and end in exactly one Callback success or fail call. The
 * signed-in user lives in AuthService's static state, so getUserInfo reflects the last login or
 * logout made through any instance. The lifecycle hooks and setAutoRotation are empty.
 */
package com.fenredor.syverio;

import android.content.Intent;

import com.fenredor.powerking.sdkclient.AuthService;
import com.fenredor.powerking.sdkclient.GameSdk;
import com.fenredor.powerking.sdkclient.PayService;
import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.powerking.sdkclient.callback.Callback;

/**
 * The channel: each call goes to its counterpart in GameSdk, the platform's work to AuthService
 * and PayService, and the outcome to the game through Callback.
 */
public class SYVERIOImpl extends GameSDK {

	@Override
	public String getChannelID() {
		// The id returned is the product config's channelId, not anything GameSdk answers.
		GameSdk.getChannelID();
		return ProductConfig.getChannelId();
	}

	@Override
	public void setOrientation(int value) {
		// The value goes first to the base class and then to GameSdk.
		super.setOrientation(value);
		GameSdk.setOrientation(value);
	}

	@Override
	public void initSDK(String custInfo) {
		GameSdk.initSDK();
		// Init is reported as success once GameSdk.initSDK returns; no platform request is made.
		Callback.doInitSuccessCallback("success");
	}

	@Override
	public void login(String custInfo) {
		GameSdk.login(custInfo);
		// authInfo is null when the platform refused or its answer did not parse, and that null is
		// what picks the fail branch.
		String authInfo = AuthService.login(custInfo);
		if (authInfo != null) {
			Callback.doLoginSuccessCallback(authInfo);
		} else {
			// The fail message is fixed; the platform's reason goes only to AuthService's log.
			Callback.doLoginFailCallback("登录失败");
		}
	}

	@Override
	public void createToolBar(int place) {
		GameSdk.createToolBar(place);
	}

	@Override
	public void showToolBar(int place) {
		GameSdk.showToolBar(place);
	}

	@Override
	public void hideToolBar(int place) {
		GameSdk.hideToolBar(place);
	}

	@Override
	public void destroyToolBar() {
		GameSdk.destroyToolBar();
	}

	@Override
	public void createRole(String roleId, String roleName, String roleLevel,
			String serverId, String serverName, String vipLevel,
			String balance, String others) {
		GameSdk.createRole(roleId, roleName, roleLevel, serverId, serverName, vipLevel, balance, others);
	}

	/**
	 * The current user is signed out and a new one signed in, each reported.
	 */
	@Override
	public void switchAccount(String custInfo) {
		// GameSdk gets three calls here: switchaccount, then logout and login through the methods
		// below. The game therefore sees a logout success followed by a login success or fail.
		GameSdk.switchaccount(custInfo);
		logout();
		login(custInfo);
	}

	@Override
	public void newIntent() {
		GameSdk.newIntent();
	}

	@Override
	public void newIntent(Intent intent) {
		// The intent is not passed on, so both overloads make the same GameSdk call.
		GameSdk.newIntent();
	}

	@Override
	public void pay(String accountID, String productId, String productName,
			String productDec, String price, String amount,
			String priceTitle, String serverId, String serverName,
			String roleId, String roleName, String balance, String ext) {
		GameSdk.pay(accountID, productId, productName, productDec, price, amount, priceTitle,
				serverId, serverName, roleId, roleName, balance, ext);
		// priceTitle, serverName, roleName and balance reach GameSdk only; the platform order gets
		// the other fields.
		if (PayService.pay(accountID, productId, productName, productDec, price, amount,
				serverId, roleId, ext)) {
			// PayService.pay clears orderId before ordering, so after a refused order the fail
			// callback below receives null.
			Callback.doPaySuccessCallback(PayService.orderId);
		} else {
			Callback.doPayFailCallback(PayService.orderId);
		}
	}

	@Override
	public void logout() {
		GameSdk.logout();
		AuthService.logout();
		// Logout is reported as success without any platform request.
		Callback.doLogoutSuccessCallback("success");
	}

	@Override
	public void exit() {
		GameSdk.exit();
		Callback.doExitSuccessCallback("success");
	}

	@Override
	public void pauseGame() {
		GameSdk.pauseGame();
	}

	@Override
	public void resumeGame() {
		GameSdk.resumeGame();
	}

	@Override
	public void enterGame(String roleId, String roleName, String roleLevel,
			String serverId, String serverName, String vipLevel,
			String balance, String others) {
		GameSdk.enterGame(roleId, roleName, roleLevel, serverId, serverName, vipLevel, balance, others);
	}

	@Override
	public void update() {
		GameSdk.update(null);
	}

	@Override
	public String getUserInfo() {
		// Null before sign-in and after logout.
		return AuthService.getUserInfo();
	}

	@Override
	public boolean isSupportUserCenter() {
		// Any answer but "0", null included, counts as support: !"0".equals(null) is true.
		return !"0".equals(GameSdk.isSupportUserCenter());
	}

	@Override
	public void openUserCenter() {
		GameSdk.openUserCenter();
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

	/**
	 * The channel's own app key from its params, not the xg one.
	 */
	@Override
	public String getKey() {
		// The key is read from the app's meta-data.
		return Util.getMetaData("appKey", "");
	}

	@Override
	public String getAppId() {
		return Util.getMetaData("appId", "");
	}
}
