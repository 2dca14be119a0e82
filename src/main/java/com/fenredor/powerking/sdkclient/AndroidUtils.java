package com.fenredor.powerking.sdkclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Facts about the device, read from Android or from /proc and /sys.
 */
public class AndroidUtils {

	public static String getDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The application's icon, as the manifest names it.
	 */
	public static int getIcon(Context context) {
		return context.getApplicationInfo().icon;
	}

	/**
	 * Highest frequency of the first cpu in kHz, "" where the kernel doesn't tell.
	 */
	public static String getCpuFreq() {
		return readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "");
	}

	/**
	 * Total memory as /proc/meminfo gives it, e.g. "3809300 kB".
	 */
	public static String getMemTotal() {
		return readLine("/proc/meminfo", "MemTotal:").replace("MemTotal:", "").trim();
	}

	public static String getDeviceOSVERSION() {
		return Build.VERSION.RELEASE;
	}

	public static String getSdkVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 * "wifi" or "mobile" for the active connection, "none" without one.
	 */
	public static String getNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/**
	 * The first IPv4 address of an interface that is up and not loopback, "" without one.
	 */
	public static String getIp(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			SYVERIOLog.logE(e.getMessage(), e);
		}
		return "";
	}

	/**
	 * The first line of the file that starts with prefix, trimmed, or "".
	 */
	private static String readLine(String path, String prefix) {
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(prefix)) {
					return line.trim();
				}
			}
		} catch (IOException e) {
			SYVERIOLog.logD("can not read " + path);
		}
		return "";
	}
}
