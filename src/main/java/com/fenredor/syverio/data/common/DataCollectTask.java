/*
 * Buffers event strings handed to collect() in a bounded in-memory queue and, on its own thread,
 * writes them into cache files that it passes to DataSendTask for upload. startTask must run
 * before collect accepts anything, and it starts both the persist thread and the sender thread.
 * The persist loop first fetches server config, which can change the send interval, the batch size
 * and the HTTP settings, then handles dump files. After that it keeps polling the queue for up to
 * two seconds, writing each message and flushing the open file when the interval has passed. It
 * also emits a heartbeat event at most once per collectOnline milliseconds while enterGame is true
 * and daemon is false.
 */
package com.fenredor.syverio.data.common;

import android.content.Context;

import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.syverio.data.SYVERIODataAgentUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Data Collect Task:
 * control to persist send data
 *
 */
public class DataCollectTask implements Runnable {

	/**
	 * Capacity 1000: when it is full, collect's offer returns false and the message is dropped
	 * without blocking the caller.
	 */
	private LinkedBlockingQueue<String> messageQueue = new LinkedBlockingQueue<String>(1000);
	private DataSendTask dataSendTask;
	/**
	 * Messages written to currentFileName since it was opened; sendCachedData resets it to zero.
	 */
	private int msgCount = 0;
	/**
	 * Null means no file is open, so the next writeCache picks a new name.
	 */
	private String currentFileName = null;
	private File cacheFileDir = null;
	private Context context;
	/**
	 * Start of the current send interval, compared with sendInterval seconds in run.
	 */
	private long lastSendTime = System.currentTimeMillis();
	// Time in the latest cache file's name; each new name is later, even within one millisecond.
	private long lastFileTime = 0;
	private Thread dataPersistThread;

	/**
	 * Seconds between time-based flushes; loadConfigEx may overwrite it.
	 */
	private int sendInterval = 5;
	/**
	 * Messages per file before writeCache flushes it; loadConfigEx may overwrite it.
	 */
	private int sendBatchSize = 100;
	
	/**
	 * Heartbeat period in milliseconds: 300000 ms is five minutes.
	 */
	private int collectOnline=300000;
	private long curCollectOnline;
	/**
	 * The heartbeat fires only while enterGame is true and daemon is false.
	 */
	private boolean daemon=false;
	private boolean enterGame=false;

	public DataCollectTask(Context context) {
		this.context = context;
		// cacheFileDir为 File 类型
		cacheFileDir = context.getFileStreamPath("syverio_bi");
		if (!cacheFileDir.exists()) {
			cacheFileDir.mkdirs();
		}
		dataSendTask = new DataSendTask();
	}

	/**
	 * Returns false before startTask has run, and when the queue is full; otherwise the message
	 * waits for the persist thread.
	 */
	public boolean collect(String msg) {
		if(dataPersistThread==null){
			return false;
		}
		return messageQueue.offer(msg);
	}

	/**
	 * Later calls do nothing because the thread field is already set; the sender thread starts
	 * here too, so sendCacheFile queues names from this point on.
	 */
	public void startTask() {
		if(dataPersistThread==null){
			dataPersistThread = new Thread(this, "syverio_data_persist");
			dataPersistThread.start();

			dataSendTask.startTask();
		}
	}

	@Override
	public void run() {
		try {
			//读取配置
			loadConfig();
			// The heartbeat timer starts after config loading, so the first heartbeat comes no
			// sooner than collectOnline ms later.
			curCollectOnline=System.currentTimeMillis();
			XGDataUtils.loadDumpFileNamesAndSend(cacheFileDir, context);
			while (true) {
				if (System.currentTimeMillis()-curCollectOnline  > collectOnline){
					SYVERIOLog.logI("client_device_heartbeat ...enterGame={0},daemon={1}",enterGame+"",daemon+"");
					// The timer is reset only when a heartbeat is sent, so while this check fails
					// the log line above repeats on every pass.
					if(enterGame && !daemon){
						curCollectOnline=System.currentTimeMillis();
						SYVERIODataAgentUtils.customEvent("device.heartbeat","");
						SYVERIOLog.logI("client_device_heartbeat ...");
					}
				}
				// Waiting two seconds at most keeps the loop turning, so the flush and heartbeat
				// checks still run when no messages arrive.
				String msg = messageQueue.poll(2, TimeUnit.SECONDS);
				if (msg != null) {
					writeCache(msg);
				}
				// With sendInterval 5, the open file is flushed once 5000 ms have passed since the
				// last flush, whatever its message count.
				if (System.currentTimeMillis() - lastSendTime >= sendInterval * 1000) {
					// lastSendTime is not updated when no file is open, so after an idle stretch
					// the first message is flushed on the same pass, alone in its file.
					if (currentFileName != null) {
						sendCachedData();
					}
				}
			}
		} catch (InterruptedException e) {
			XGDataUtils.logE("data persist thread is interrupted", e);
		} catch (Throwable e) {
			XGDataUtils.logE("data persist thread catch an unexcepted error.", e);
		}
	}

	private void writeCache(String msg) {
		// Flushing before the write caps a file at sendBatchSize messages: with 100, the 101st
		// message goes into a new file.
		if (currentFileName != null && msgCount >= sendBatchSize) {
			sendCachedData();
		}
		if (currentFileName == null) {
			lastFileTime = Math.max(System.currentTimeMillis(), lastFileTime + 1);
			currentFileName = new StringBuilder("cache_").append(lastFileTime).toString();
		}
		File file = new File(cacheFileDir, currentFileName);
		// Each message is followed by a comma, so a file's content is a comma-terminated run of
		// messages.
		CacheFileUtils.writeCacheFile(new StringBuilder(msg).append(",").toString(), file);
		msgCount++;
	}

	private void sendCachedData() {
		// Only the name is handed over; the file stays on disk until DataSendTask deletes it, and
		// clearing the state makes the next write open a new file.
		dataSendTask.sendCacheFile(currentFileName);
		lastSendTime = System.currentTimeMillis();
		msgCount = 0;
		currentFileName = null;
	}

	private void loadConfig() {
		InputStream inputStream = null;
		HttpURLConnection conn = null;
		// The config URL is Constrains.HTTP_CONFIG_URL with appID appended.
		String urlStr = new StringBuilder(Constrains.HTTP_CONFIG_URL).append(XGDataUtils.appID).toString();
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		    conn.setReadTimeout(30000); 
            conn.setDoOutput(false);  
            conn.connect();  
            inputStream = conn.getInputStream();
            StringBuilder sb = new StringBuilder();
            byte[] b = new byte[1024];
            int len;
            while(-1 != (len = inputStream.read(b))){
            sb.append(new String(b, 0, len, "UTF-8"));
            b = new byte[1024];
            }
            // The whole response body must form one JSON object.
            JSONObject jsonObject = new JSONObject(sb.toString());
            loadConfigEx(jsonObject);
		} catch (MalformedURLException e) {
			XGDataUtils.logE(new StringBuilder("URL is not correct, url is ").append(urlStr).toString(), e);
		} catch (Exception e) {
			XGDataUtils.logE("read config failed", e);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	
	private void loadConfigEx(JSONObject jsonObject) {
		try {
            // getInt throws on a missing or non-integer key, so keys read before it keep their new
            // values and later ones keep the old values.
            sendInterval = jsonObject.getInt("clientSendInterval");
            sendBatchSize = jsonObject.getInt("clientSendBatch");
            dataSendTask.setHttpTimeout(jsonObject.getInt("clientHttpTimeout"));
            dataSendTask.setHttpRetryInterval(jsonObject.getInt("clientHttpRetryInterval"));
            XGDataUtils.logD(new StringBuilder(jsonObject.toString()).append(",====sendInterval=").append(sendInterval).append(",sendBatchSize").append(sendBatchSize).toString());
        } catch (Exception e) {
        	XGDataUtils.logE("load config failed", e);
        }
	}

	public boolean isDaemon() {
		return daemon;
	}

	public synchronized void setDaemon(boolean daemon) {
		SYVERIOLog.logI("game daemon= {0}", daemon+"");
		this.daemon = daemon;
	}

	public boolean isEnterGame() {
		return enterGame;
	}

	public synchronized void setEnterGame(boolean enterGame) {
		SYVERIOLog.logI("enter game = {0}", enterGame+"");
		this.enterGame = enterGame;
	}

}
