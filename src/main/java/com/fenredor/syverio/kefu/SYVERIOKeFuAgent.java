package com.fenredor.syverio.kefu;

import android.app.Activity;

/**
 * Subclasses are created by reflection in SYVERIOKeFu, so they need a public no-argument
 * constructor.
 */
public abstract class SYVERIOKeFuAgent {
	protected Activity activity;

	public void setActivity(Activity activity){
	    this.activity = activity;
    }

    public abstract void realTimeChat(String account, String roleId, String roleName, String zone,
			String server, String level);

    public abstract void leaveMessage(String account, String roleId, String roleName, String zone,
			String server, String level);


}
