/*
 * Routes game telemetry calls to up to two optional agents, a SYVERIODataAgent and a
 * SYVERIOAdDataAgent, each found by reflection when this class first initializes. Every public
 * method checks its agent for null and wraps each call in its own catch-all. A missing agent
 * therefore means a silent no-op, and a throwing agent only produces a warning log. Account, role,
 * recharge, custom and device events go to both agents, data agent first. Activity, consume, ping,
 * pause and resume go to the data agent only. Neither field is reassigned after loading.
 */
package com.fenredor.syverio.data;

import android.app.Activity;

import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.syverio.data.ad.SYVERIOAdDataAgent;
import com.fenredor.syverio.data.client.SYVERIODataAgent;
import com.fenredor.syverio.data.common.XGDataUtils;

public abstract class SYVERIODataAgentUtils {

	/**
	 * Null when SYVERIODataAgentImpl is absent, fails to construct, or is not a SYVERIODataAgent;
	 * every method below then skips it.
	 */
	private static SYVERIODataAgent			dataAgent;
	/**
	 * Loaded independently of dataAgent, so either, both or neither may be present, and a failure
	 * in the first block leaves this one unaffected.
	 */
	private static SYVERIOAdDataAgent			adDataAgent;

	static {
		Package dapkg = SYVERIODataAgent.class.getPackage();
		try {
			// Expects SYVERIODataAgentImpl in the same package as SYVERIODataAgent, with an accessible
			// no-arg constructor. If it is missing, not a subclass or fails to load, dataAgent stays null.
			String name = dapkg.getName() + "." + "SYVERIODataAgentImpl";
			Class<?> impl = Class.forName(name);
			Object ins = impl.newInstance();
			// An Impl class that exists but is not a SYVERIODataAgent subclass is dropped without
			// any log line.
			if(ins instanceof SYVERIODataAgent) {
				dataAgent = (SYVERIODataAgent)ins;
				XGDataUtils.log("data agent init.");
			}
		} catch (ClassNotFoundException e) {
			SYVERIOLog.logI("is not need collect data.");
		} catch (InstantiationException e) {
			SYVERIOLog.logI("is not need collect data.");
		} catch (IllegalAccessException e) {
			SYVERIOLog.logI("is not need collect data.");
		} catch (Throwable e) {
			// This catch also covers errors and constructor exceptions, which Class.newInstance
			// rethrows, so this class's own initialization does not fail because of an agent.
			SYVERIOLog.logW("e-data-init:"+e.getMessage());
		}
		
		Package dapkg2 = SYVERIOAdDataAgent.class.getPackage();
		try {
			// Resolves to SYVERIOAdDataAgentImpl in SYVERIOAdDataAgent's package; if only this
			// class exists, deviceConnect and the other shared events reach just the ad agent.
			String name = dapkg2.getName() + "." + "SYVERIOAdDataAgentImpl";
			Class<?> impl = Class.forName(name);
			Object ins = impl.newInstance();
			if(ins instanceof SYVERIOAdDataAgent) {
				adDataAgent = (SYVERIOAdDataAgent)ins;
				XGDataUtils.log("ad data agent init.");
			}
		} catch (ClassNotFoundException e) {
			SYVERIOLog.logI("is not need collect data.");
		} catch (InstantiationException e) {
			SYVERIOLog.logI("is not need collect data.");
		} catch (IllegalAccessException e) {
			SYVERIOLog.logI("is not need collect data.");
		} catch (Throwable e) {
			SYVERIOLog.logW("e-data-init:"+e.getMessage());
		}		
	}
	
	/**
	 * Passes the Activity to the data agent only; adDataAgent's own setActivity is not called from
	 * here, so its activity field holds whatever the implementation sets.
	 */
	public static void setActivity(Activity activity) {
		if(dataAgent != null) {
			try {
				dataAgent.setActivity(activity);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-data-setActivity:"+e.getMessage());
			}
		}
	}
	
	public static void deviceConnect(String gameID, String gameKey, 
			String channelID, String deviceID, String others) {
		// Each agent has a separate try, so if the data agent throws, a warning with the e-data-
		// prefix is logged and the ad agent still receives the event.
		if(dataAgent != null) {
			try {
				dataAgent.deviceConnect(gameID, gameKey, channelID, deviceID, others);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-data-deviceConnect:"+e.getMessage());
			}
		}
		if(adDataAgent != null) {
			try {
				adDataAgent.deviceConnect(gameID, gameKey, channelID, deviceID, others);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-ad-data-deviceConnect:"+e.getMessage());
			}
		}
	}
	
	/**
	 * Same fan-out as deviceConnect: data agent first, then ad agent, each failure logged on its
	 * own.
	 */
	public static void roleSignup(String accountId, String accountName, 
			String serverId, String serverName, String roleId, String roleName, String roleType) {
		if(dataAgent != null) {
			try {
				dataAgent.roleSignup(accountId, accountName, serverId, serverName, roleId, roleName, roleType);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-data-roleSignup:"+e.getMessage());
			}
		}
		if(adDataAgent != null) {
			try {
				adDataAgent.roleSignup(accountId, accountName, serverId, serverName, roleId, roleName, roleType);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-ad-data-roleSignup:"+e.getMessage());
			}
		}
	}
	
	public static void roleLogin(String accountId, String accountName, String serverId,
			String serverName, String roleId, String roleName, String roleType, String roleLevel) {
		if(dataAgent != null) {
			try {
				dataAgent.roleLogin(accountId, accountName, serverId, serverName, roleId, roleName, roleType, roleLevel);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-data-roleLogin:"+e.getMessage());
			}
		}
		if(adDataAgent != null) {
			try {
				adDataAgent.roleLogin(accountId, accountName, serverId, serverName, roleId, roleName, roleType, roleLevel);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-ad-data-roleLogin:"+e.getMessage());
			}
		}
	}

	/**
	 * Unlike roleLogin, no server id or name is passed to either agent.
	 */
	public static void roleLogout(String accountId, String accountName, String roleId,
			String roleName, String roleType, String roleLevel) {
		if(dataAgent != null) {
			try {
				dataAgent.roleLogout(accountId, accountName, roleId, roleName, roleType, roleLevel);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-data-roleLogout:"+e.getMessage());
			}
		}
		if(adDataAgent != null) {
			try {
				adDataAgent.roleLogout(accountId, accountName, roleId, roleName, roleType, roleLevel);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-ad-data-roleLogout:"+e.getMessage());
			}
		}
	}
	
	/**
	 * All amounts arrive as Strings and are forwarded unparsed, so any number format is left to
	 * the agents.
	 */
	public static void roleRecharge(String accountId, String accountName, String roleId,
			String roleName, String roleType, String roleLevel, 
			String rechargeChannel, String currency, String gold, String bindingGold, 
			String curGold, String curBindingGold, String totalBindingGold) {
		if(dataAgent != null) {
			try {
				dataAgent.roleRecharge(accountId, accountName, roleId, roleName, roleType, roleLevel, 
						rechargeChannel, currency, gold, bindingGold, curGold, curBindingGold, totalBindingGold);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-data-customEvent:"+e.getMessage());
			}
		}
		if(adDataAgent != null) {
			try {
				adDataAgent.roleRecharge(accountId, accountName, roleId, roleName, roleType, roleLevel, 
						rechargeChannel, currency, gold, bindingGold, curGold, curBindingGold, totalBindingGold);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-ad-data-customEvent:"+e.getMessage());
			}
		}
	}
	
	public static void accountLogin(String accountId, String accountName) {
		if(dataAgent != null) {
			try {
				dataAgent.accountLogin(accountId, accountName);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-data-accountLogin:"+e.getMessage());
			}
		}
		if(adDataAgent != null) {
			try {
				adDataAgent.accountLogin(accountId, accountName);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-ad-data-accountLogin:"+e.getMessage());
			}
		}
	}
	
	public static void accountLogout(String accountId, String accountName) {
		if(dataAgent != null) {
			try {
				dataAgent.accountLogout(accountId, accountName);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-data-accountLogout:"+e.getMessage());
			}
		}
		if(adDataAgent != null) {
			try {
				adDataAgent.accountLogout(accountId, accountName);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-ad-data-accountLogout:"+e.getMessage());
			}
		}
	}
	
	public static void customEvent(String eventID, String report) {
		if(dataAgent != null) {
			try {
				dataAgent.customEvent(eventID, report);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-data-customEvent:"+e.getMessage());
			}
		}
		if(adDataAgent != null) {
			try {
				adDataAgent.customEvent(eventID, report);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-ad-data-customEvent:"+e.getMessage());
			}
		}
	}
	
	/**
	 * Goes to the data agent only; the ad agent contract declares no consume method.
	 */
	public static void roleConsume(String accountId, String accountName, String roleId, 
		String roleName, String roleType, String roleLevel, String activity, String itemCatalog, String itemId, 
		String itemName, String costGold, String costBindingGold) {
		if(dataAgent != null) {
			try {
				dataAgent.roleConsume(accountId, accountName, roleId, roleName, roleType, roleLevel, 
						activity, itemCatalog, itemId, itemName, costGold, costBindingGold);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-data-roleConsume:"+e.getMessage());
			}
		}
	}
	
	/**
	 * Ping, pause and resume reach only the data agent, and do nothing when it did not load.
	 */
	public static void ping(String report) {
		if(dataAgent != null) {
			try {
				dataAgent.ping(report);
			} catch (Throwable e) {
				SYVERIOLog.logW("e-data-ping:"+e.getMessage());
			}
		}
	}
	
	public static void onPause() {
		if(dataAgent != null) {
			try {
				dataAgent.onPause();
			} catch (Throwable e) {
				SYVERIOLog.logW("e-data-onPause:"+e.getMessage());
			}
		}
	}
	
	public static void onResume() {
		if(dataAgent != null) {
			try {
				dataAgent.onResume();
			} catch (Throwable e) {
				SYVERIOLog.logW("e-data-onResume:"+e.getMessage());
			}
		}
	}
	
	/**
	 * Returns null when no data agent loaded, so callers must check; the ad agent has no accessor.
	 */
	public static SYVERIODataAgent getDataAgent() {
		return dataAgent;
	}
}
