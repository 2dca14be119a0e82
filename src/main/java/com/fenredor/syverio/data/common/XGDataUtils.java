/*
 * Holds the data SDK's shared static state and the helpers the other classes use. The state is the
 * context, the app, device and channel ids, and the DataCollectTask instance. The helpers cover
 * tagged logging, JSON property setting that skips nulls, the startup pass over crash dump files,
 * and builders for device, message and server model objects. setContext must run before a
 * DataSendTask is constructed, because its constructor reads the context from here.
 */
package com.fenredor.syverio.data.common;

import android.content.Context;
import android.os.Build;

import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.syverio.data.client.model.title.Device;
import com.fenredor.syverio.data.client.model.title.Message;
import com.fenredor.syverio.data.client.model.title.Server;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * XG Data SDK Utility
 * 
 */
public class XGDataUtils extends Util {
	private static final String LOG_TAG = "SYVERIO_DATA";
	private static DataCollectTask dataCollect = null;
	private static Context context;

	/**
	 * appID is used both in the config URL and as each message's appId.
	 */
	public static String appID;
	public static String deviceID;
	public static String channelID;
	public static String appKey;
	
	public static void log(String info) {
		SYVERIOLog.logItag(LOG_TAG, info);
	}

	public static void logE(String msg, Throwable e) {
		SYVERIOLog.logEtag(LOG_TAG, msg, e);
	}
	
	public static void logE(String msg) {
		SYVERIOLog.logEtag(LOG_TAG, msg, null);
	}

	public static void logD(String msg) {
		SYVERIOLog.logDtag(LOG_TAG, msg);
	}

	/**
	 * Each call asks Util for the id using the stored context.
	 */
	public static String getDeviceID() {
		return Util.getDeviceID(getContext());
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		XGDataUtils.context = context;
	}
	
	/**
	 * Reads the public static advId field of org.syverio.SdkConfig by reflection, so that class
	 * need not be present when this is compiled. It returns "" when the class or field is missing
	 * or the value is not a String.
	 */
	public static String getJinshanDiv(){
		String div = "";
		try {
			Class<?> clazz = Class.forName("org.syverio.SdkConfig");
			Field field = clazz.getField("advId");
			Object object = field.get(null);
			if (object instanceof String) {
				div = object.toString();
			}
		} catch (ClassNotFoundException e) {
			
		} catch (NoSuchFieldException e) {
			
		} catch (IllegalArgumentException e) {
			
		} catch (IllegalAccessException e) {
			
		}
		return div;
	}

	/**
	 * Returns the same object for chaining. A null key or value leaves it unchanged, and a
	 * JSONException, such as one for a non-finite number, is logged rather than thrown.
	 */
	public static JSONObject prop(JSONObject ret, String key,Object value) {
		try {
			if (key == null || value == null) {
				return ret;
			}
			ret.put(key, value);
		} catch (JSONException e) {
			logE("json error", e);
		}
		return ret;
	}

	/**
	 * Runs on the persist thread before its loop, handling dump_ files in sorted name order.
	 */
	public static void loadDumpFileNamesAndSend(File dumpFileDir, Context context) {
		if (!dumpFileDir.exists()) {
			return;
		}
		List<String> fileList = new LinkedList<String>();
		for (String fileName : dumpFileDir.list()) {
			if (fileName.startsWith("dump_")) {
				fileList.add(fileName);
			}
		}
		Collections.sort(fileList);
		for (String fileName : fileList) {
			logD(new StringBuilder("start to load dump file: ").append(fileName).toString());
			File file = new File(dumpFileDir, fileName);
			try {
				// A file is deleted only after it has been read and passed on; if reading throws
				// IOException, it stays on disk for the next start.
				new CrashReportHandler(context).afterSaveCrash(CacheFileUtils.readFile(file));
				file.delete();
				logD(new StringBuilder("end to send dump file: ").append(fileName).toString());
			} catch (IOException e1) {
				logE("send native dump file fail...",e1);
			}
		}
	}

	public static Device getDevice() {
		Device device = new Device();
		device.setCpuFreq(Util.getCpuFreq());
		device.setDeviceBrand(Build.BRAND);
		device.setDeviceId(getDeviceID());
		device.setDeviceModel(Build.MODEL);
		// These flags are fixed strings, not detected values.
		device.setIsJailBroken("false");
		device.setIsPirated("false");
		device.setMemTotal(Util.getMemTotal());
		device.setOs(Util.getDeviceOSVERSION());
		device.setOsVersion(Util.getDeviceOSVERSION());
		device.setSdkVersion(Util.getSdkVersion());
		return device;
	}

	public static Message getMessage(String msgTimestamp, String msgSessionId, String msgType) {
		Message message = new Message();
		// The session id and serial number are both this millisecond time, so two calls in the
		// same millisecond share them.
		String times = System.currentTimeMillis()+"";
		message.setMsgSessionId(times);
		message.setMsgType(msgType);
		message.setMsgTimestamp(msgTimestamp);
		message.setMsgSn(times);
		return message;
	}
	
	/**
	 * An empty channel or game id falls back to ProductConfig; the game id is also used as server
	 * and zone, and secKey is the current millisecond time.
	 */
	public static Server getServer(String channelId, String xgappId){
		Server server = new Server();
		if(Util.strIsEmpty(channelId)){
			channelId = ProductConfig.getChannelId();
		}
		if(Util.strIsEmpty(xgappId)){
			xgappId = ProductConfig.getXgAppId();
		}
		server.setChannel(channelId);
		server.setGame(xgappId);
		server.setPlatform("Android");
		server.setSecKey(System.currentTimeMillis()+"");
		server.setServer(xgappId);
		server.setServerVersion("1.0");
		server.setZone(xgappId);
		return server;
	}
	
	public static String getNetwork(){
		return getNetwork(getContext());
	}
	
	public static String getIp(){
		return getIp(getContext());
	}

	public static String getTimestamp(){
		Date now  = new Date();
		return getTimestamp(now);
	}
	
	/**
	 * SimpleDateFormat is not thread-safe, so a new one per call lets any thread use this; the
	 * output uses the default time zone and includes milliseconds.
	 */
	public static String getTimestamp(Date d){
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		return df.format(d);
	}

	/**
	 * Null until setDataCollect is called.
	 */
	public static DataCollectTask getDataCollect() {
		return dataCollect;
	}

	public static void setDataCollect(DataCollectTask dataCollect) {
		XGDataUtils.dataCollect = dataCollect;
	}
}
