/*
 * Passes customer-service chat requests from game code to an optional implementation found when
 * the class is first loaded. The static block builds the name SYVERIOKeFuAgentImpl from the
 * agent's package, creates one instance by reflection and keeps it as the shared agent. Each
 * static method forwards to that agent, or does nothing if none was loaded.
 */
package com.fenredor.syverio.kefu;

import android.app.Activity;

import com.fenredor.powerking.sdkclient.SYVERIOLog;

public class SYVERIOKeFu{
	private static SYVERIOKeFuAgent keFuAgent;

    static{
    	Package agentPackage = SYVERIOKeFuAgent.class.getPackage();
		try {
			// The implementation must be named SYVERIOKeFuAgentImpl, sit in this same package and
			// have an accessible no-argument constructor. Otherwise only a log line results.
			Class<?> clazz = Class.forName(agentPackage.getName()+"."+"SYVERIOKeFuAgentImpl");
			Object obj=clazz.newInstance();
			// A loaded class that does not extend SYVERIOKeFuAgent leaves keFuAgent null, and no
			// line is logged.
			if(obj instanceof SYVERIOKeFuAgent){
				keFuAgent=(SYVERIOKeFuAgent)obj;
			}
		} catch (ClassNotFoundException e) {
			SYVERIOLog.logI("NO UPDATE SERVICE IS INCLUDED");
		} catch (InstantiationException e) {
			SYVERIOLog.logI("NO UPDATE SERVICE IS INCLUDED");
		} catch (IllegalAccessException e) {
			SYVERIOLog.logI("NO UPDATE SERVICE IS INCLUDED");
		} 
    }

    public static void setActivity(Activity activity) {
    	if(keFuAgent!=null){
    		keFuAgent.setActivity(activity);
    	}

    }

    /**
     * Returns null when no implementation was loaded, so callers must check before use.
     */
    public static SYVERIOKeFuAgent getAgent(){
    	return keFuAgent;
    }

	/**
	 * The six strings reach the agent unchanged; without an agent the request is dropped without a
	 * log line.
	 */
	public static void realTimeChat(String account, String roleId, String roleName, String zone,
			String server, String level) {
		if (keFuAgent != null) {
			keFuAgent.realTimeChat(account, roleId, roleName, zone, server, level);
		}
	}

	public static void leaveMessage(String account, String roleId, String roleName, String zone,
			String server, String level) {
		if (keFuAgent != null) {
			keFuAgent.leaveMessage(account, roleId, roleName, zone, server, level);
		}
	}

}
