/*
 * Gives static access to an optional push component, created once by reflection when the class
 * loads, just like the customer-service front. setContext must be called before the other calls if
 * the implementation reads its context field. register and registerXgPush log a debug line when no
 * agent exists. The other calls do nothing when no agent exists.
 */
package com.fenredor.syverio.push;

import android.content.Context;

import com.fenredor.powerking.sdkclient.SYVERIOLog;

/**
 * Static front for the optional push component. It is loaded like the customer-service one, from
 * SYVERIOPushAgentImpl in this package.
 */
public class SYVERIOPush {
	public static final String TAG = "SyverioPushService";
    
    public static final String PREF_STARTED = "isStarted";

    private static SYVERIOPushAgent agent;

    static{
    	Package agentPackage = SYVERIOPushAgent.class.getPackage();
		try {
			Class<?> clazz = Class.forName(agentPackage.getName()+"."+"SYVERIOPushAgentImpl");
			Object obj=clazz.newInstance();
			if(obj instanceof SYVERIOPushAgent){
				agent=(SYVERIOPushAgent)obj;
			}
		} catch (ClassNotFoundException e) {
			SYVERIOLog.logI("NO PUSH SERVICE IS INCLUDED");
		} catch (InstantiationException e) {
			SYVERIOLog.logI("NO PUSH SERVICE IS INCLUDED");
		} catch (IllegalAccessException e) {
			SYVERIOLog.logI("NO PUSH SERVICE IS INCLUDED");
		} 
    }

    public static void setContext(Context context) {
    	if(agent!=null){
    		agent.setContext(context);
    	}

    }
    
    public static SYVERIOPushAgent getAgent(){
    	return agent;
    }

	public static void register() {
		if(agent!=null){
			agent.register();
		}
		else{
			SYVERIOLog.logD("syverio push service is not included");
		}
	}

	public static void registerXgPush() {
		if(agent!=null){
			agent.registerXgPush();
		}
		else{
			SYVERIOLog.logD("syverio push service is not included");
		}
	}

	/**
	 * The log line is written before the null check, so it appears even when no push agent was
	 * loaded.
	 */
	public static void onDestory(){
		SYVERIOLog.logD("syverio push service on destroy...");
		if(agent!=null){
			agent.onDestroy();
		}
	}

}
