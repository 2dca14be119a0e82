/*
 * Base for the push implementation SYVERIOPush loads by reflection; setContext keeps a Context for
 * subclasses.
 */
package com.fenredor.syverio.push;

import android.content.Context;

public abstract class SYVERIOPushAgent {
	protected Context context;
	
	public void setContext(Context context){
	    this.context = context;
    }

	public abstract void register();

	public abstract void registerXgPush();

	public abstract void onDestroy();

}
