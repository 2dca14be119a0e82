/*
 * Static logging helpers that write to Android's Log under the fixed TAG or a given tag, and
 * format the message with MessageFormat when arguments are passed. Each short method hands off to
 * its tag-taking twin. logD and logI both write at info level, logW writes at warning level, and
 * logE writes at error level with an optional Throwable.
 */
package com.fenredor.powerking.sdkclient;

import android.util.Log;

import java.text.MessageFormat;

public abstract class SYVERIOLog {
	public static final String TAG = "SYVERIO";
	private static Boolean debugMode;
	/**
	 * Reads onsiteMode through Util.getChannelParam. A value of "defalut" returns false without
	 * caching it, "1" caches false, and any other value caches true.
	 */
	private static Boolean isDebugMode(){
		if(debugMode != null){
			return debugMode; // 缓存标识
		}
		String onsiteMode = Util.getChannelParam("onsiteMode", "defalut", false);
		if("defalut".equalsIgnoreCase(onsiteMode)){
			return false;
		}else{
			// 1表示ONSITE即上线标识
			return debugMode = !"1".equals(onsiteMode);
		}
	}

	public static void logD(String m, String... p){
		logDtag(TAG, m, p);
	}
	
	public static void logDtag(String TAG, String m, String... p){
		// With arguments, m is a MessageFormat pattern, so logD("url={0}", u) puts u in place of
		// {0}, and single quotes in m act as escapes. With no arguments, m is logged unchanged.
		if(p!=null && p.length>0){
        	MessageFormat mf = new MessageFormat(m);
        	String sa = mf.format(p);
        	Log.i(TAG, sa);
		}else{
        	Log.i(TAG, m);
		}
	}
	
	public static void logI(String m, String... p){
		logItag(TAG, m, p);
	}
	
	public static void logItag(String TAG, String m, String... p){
		if(p!=null && p.length>0){
        	MessageFormat mf = new MessageFormat(m);
        	String sa = mf.format(p);
        	Log.i(TAG, sa);
		}else{
        	Log.i(TAG, m);
		}
	}
	
	public static void logW(String m, String... p){
		logWtag(TAG, m, p);
	}
	
	public static void logWtag(String TAG, String m, String... p){
		if(p!=null && p.length>0){
        	MessageFormat mf = new MessageFormat(m);
        	String sa = mf.format(p);
        	Log.w(TAG, sa);
		}else{
        	Log.w(TAG, m);
		}
	}

	public static void logE(String m, Throwable tr, String... p){
		logEtag(TAG, m, tr, p);
	}
	
	public static void logEtag(String TAG, String m, Throwable tr, String... p){
		if(p!=null && p.length>0){
        	MessageFormat mf = new MessageFormat(m);
        	String sa = mf.format(p);
        	Log.e(TAG, sa, tr);
		}else{
        	Log.e(TAG, m, tr);
		}
	}
	
	public static void logE(String m,  String... p){
		logE(m, null, p);
	}
}
