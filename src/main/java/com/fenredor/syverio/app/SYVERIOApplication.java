/*
 * Relays this Application's construction, base-context attachment, creation and termination
 * through ApplicationUtils to the optional channel hook.
 */
package com.fenredor.syverio.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class SYVERIOApplication extends Application {

	public SYVERIOApplication() {
		super();
		// Touching ApplicationUtils here runs its static loader if it has not run yet, so the hook
		// gets this Application before attachBaseContext or onCreate.
		ApplicationUtils.setApplication(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		ApplicationUtils.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ApplicationUtils.onCreate();
	}

	@Override
	public boolean bindService(Intent service,
			ServiceConnection conn, int flags) {
		return super.bindService(service, conn, flags);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ApplicationUtils.onTerminate();
	}
}
