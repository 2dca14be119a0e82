/*
 * Base hook with no-op lifecycle methods; ApplicationUtils instantiates a subclass and hands it
 * the Application before forwarding the other callbacks.
 */
package com.fenredor.syverio.app;

import android.app.Application;
import android.content.Context;

public class ChannelApplication {

	protected Application application;

	public void attachBaseContext(Context base) {}
	public void onCreate() {}
	public void onTerminate() {}
	
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}
}
