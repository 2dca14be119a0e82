/*
 * Forwards application lifecycle calls to an optional hook, a class named ChannelApplicationImpl
 * in this package, which is loaded by reflection when this class initializes. If that class is
 * absent, cannot be constructed, or is not a ChannelApplication, channelApp stays null and all
 * four forwarding methods do nothing.
 */
package com.fenredor.syverio.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

abstract class ApplicationUtils {

	private static ChannelApplication channelApp;
	
	static {
		try {
			String name = ChannelApplication.class.getName() + "Impl";
			Class<?> impl = Class.forName(name);
			Object ins = impl.newInstance();
			// A ChannelApplicationImpl that is not a ChannelApplication subclass is discarded
			// without any log line, leaving channelApp null.
			if(ins instanceof ChannelApplication) {
				channelApp = (ChannelApplication)ins;
				Log.i("SYVERIO", "data agent init.");
			}
		} catch (ClassNotFoundException e) {
			Log.i("SYVERIO", "is not need application.");
		} catch (InstantiationException e) {
			Log.i("SYVERIO", "is not need application.");
		} catch (IllegalAccessException e) {
			Log.i("SYVERIO", "is not need application.");
		}		
	}
	
	static void setApplication(Application application) {
		if(channelApp != null) {
			channelApp.setApplication(application);
		}
	}
	
	static void attachBaseContext(Context base) {
		if(channelApp != null) {
			channelApp.attachBaseContext(base);
		}
	}
	
	static void onCreate() {
		if(channelApp != null) {
			channelApp.onCreate();
		}
	}

	static void onTerminate() {
		if(channelApp != null) {
			channelApp.onTerminate();
		}
	}
}
