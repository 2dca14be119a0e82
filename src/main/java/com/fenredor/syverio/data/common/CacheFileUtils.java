package com.fenredor.syverio.data.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Cache files of collected messages: each message followed by a comma.
 */
public class CacheFileUtils {

	/**
	 * Appends content to the file.
	 */
	public static void writeCacheFile(String content, File file) {
		try (OutputStream out = new FileOutputStream(file, true)) {
			out.write(content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			XGDataUtils.logE("write cache file failed: " + file, e);
		}
	}

	public static String readFile(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int len;
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Posts the file's messages as one JSON array to HTTP_PUSH_URL.
	 * @param timeout connect and read timeout, in seconds
	 * @param retryInterval seconds to wait after a failed post, before the caller tries again
	 * @return whether the server took them
	 */
	public static boolean sendFile(File file, int timeout, int retryInterval) throws InterruptedException {
		HttpURLConnection conn = null;
		try {
			String content = readFile(file).trim();
			if (content.endsWith(",")) {
				content = content.substring(0, content.length() - 1);
			}
			byte[] body = new StringBuilder("[").append(content).append("]").toString()
					.getBytes(StandardCharsets.UTF_8);
			conn = (HttpURLConnection) new URL(Constrains.HTTP_PUSH_URL).openConnection();
			conn.setConnectTimeout(timeout * 1000);
			conn.setReadTimeout(timeout * 1000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return true;
			}
			XGDataUtils.logE("send file refused: " + conn.getResponseCode());
		} catch (IOException e) {
			XGDataUtils.logE("send file failed: " + file, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		Thread.sleep(retryInterval * 1000L);
		return false;
	}
}
