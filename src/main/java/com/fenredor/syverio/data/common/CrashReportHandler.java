package com.fenredor.syverio.data.common;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Saves each uncaught crash as a dump_ file beside the data cache, then hands it on to the handler
 * that was installed before; the dump is reported at the next start through afterSaveCrash.
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final Thread.UncaughtExceptionHandler previous;

	public CrashReportHandler(Context context) {
		this.context = context;
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			StringWriter trace = new StringWriter();
			ex.printStackTrace(new PrintWriter(trace));
			File dir = context.getFileStreamPath("syverio_bi");
			dir.mkdirs();
			CacheFileUtils.writeCacheFile(trace.toString(),
					new File(dir, "dump_" + System.currentTimeMillis()));
		} catch (Throwable e) {
			XGDataUtils.logE("save crash failed", e);
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}

	/**
	 * Builds the crash report for a saved dump and sends it with the collected data.
	 */
	public void afterSaveCrash(String content) {
		JSONObject report = new JSONObject();
		report.put("event", "crash");
		report.put("device", XGDataUtils.getDevice());
		report.put("message", XGDataUtils.getMessage(XGDataUtils.getTimestamp(), null, "crash"));
		report.put("server", XGDataUtils.getServer(XGDataUtils.channelID, XGDataUtils.appID));
		report.put("content", content);
		XGDataUtils.getDataCollect().collect(report.toJSONString());
	}
}
