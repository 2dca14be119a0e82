/*
 * Uploads cache files named by DataCollectTask one at a time on its own thread and deletes each
 * one once it is sent. On start it first queues the cache_ files left in the directory by earlier
 * runs, in sorted name order. It then takes names from a bounded deque and sleeps one second
 * between files. Failed files are put back at the head of the deque.
 */
package com.fenredor.syverio.data.common;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Data Send Task:
 * take cache file, and send to web server
 *
 */
public class DataSendTask implements Runnable {

	/**
	 * Capacity 1000: put in sendCacheFile blocks the persist thread while the deque is full.
	 */
	private LinkedBlockingDeque<String> cacheFileQueue = new LinkedBlockingDeque<String>(1000);
	private File cacheDir;
	private Thread dataSendThread;

	/**
	 * Both values are passed to CacheFileUtils.sendFile; DataCollectTask's config can replace
	 * them.
	 */
	private int httpTimeout = 30;
	private int httpRetryInterval = 10;

	public DataSendTask() {
		cacheDir = XGDataUtils.getContext().getFileStreamPath("syverio_bi");
	}

	/**
	 * Names passed before startTask are not queued, but their files stay on disk and are picked up
	 * by the next start's directory scan.
	 */
	public void sendCacheFile(String fileName) {
		try {
			if (dataSendThread != null) {
				cacheFileQueue.put(fileName);
			}
		} catch (InterruptedException e) {
		}
	}

	public void startTask() {
		if (dataSendThread == null) {
			dataSendThread = new Thread(this, "syverio_data_sender");
			dataSendThread.start();
		}
	}


	@Override
	public void run() {
		try {
			//先把上次缓存的文件加入上报队列
			loadCacheFileNames();
			while (true) {
				String fileName = cacheFileQueue.take();
				sendFile(fileName);
				// The one-second pause also follows a failure, so a file that keeps failing is
				// retried at most about once per second.
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			XGDataUtils.logE("data send thread is interrupted", e);
		} catch (Throwable e) {
			XGDataUtils.logE("Catch an unexpect exception", e);
		}
	}

	private void loadCacheFileNames() {
		if (!cacheDir.exists()) {
			return;
		}
		List<String> fileList = new LinkedList<String>();
		// Only names with the cache_ prefix that DataCollectTask gives its files are taken, so
		// dump_ files are left for XGDataUtils.
		for (String fileName : cacheDir.list()) {
			if (fileName.startsWith("cache_")) {
				fileList.add(fileName);
			}
		}
		Collections.sort(fileList);
		for (String fileName : fileList) {
			cacheFileQueue.offerLast(fileName);
		}
	}

	private void sendFile(String fileName) throws InterruptedException {
		XGDataUtils.logD(new StringBuilder("sending file ").append(fileName).append(" to server").toString());
		File file = new File(cacheDir, fileName);
		// 文件超过5M或者文件为空，都不上报
		if (!file.exists() || !file.isFile()) {
			return;
		}
		// 5 * 1024 * 1024 is 5,242,880 bytes: files of that size or more, or of 0 or 1 byte, are
		// deleted unsent.
		if (file.length() >= 5 * 1024 * 1024 || file.length() <= 1) {
			file.delete();
			return;
		}
		boolean sendResult = CacheFileUtils.sendFile(file, httpTimeout, httpRetryInterval);
		if (sendResult) {
			XGDataUtils.logD(new StringBuilder("sent file ").append(fileName).append(" to server successfully ").append(Constrains.HTTP_PUSH_URL).toString());
			file.delete();
		} else {
			// A failed file goes back to the front, so it is retried before newer files, with no
			// limit on attempts. When the queue is full, it stays on disk for the next start.
			cacheFileQueue.offerFirst(fileName);
		}
	}

	public void setHttpTimeout(int httpTimeout) {
		this.httpTimeout = httpTimeout;
	}

	public void setHttpRetryInterval(int httpRetryInterval) {
		this.httpRetryInterval = httpRetryInterval;
	}

}
