/*
 * Holds the device part of a crash report as ten String properties, each with a plain getter and
 * setter and no checks. Numbers and flags are kept as text too, so memTotal may carry a unit such
 * as "kB" and the two flags accept any string. Every property is null until its setter runs.
 */
package com.fenredor.syverio.data.client.model.title;

/**
 * The device part of a crash report.
 */
public class Device {
	private String cpuFreq;
	private String deviceBrand;
	private String deviceId;
	private String deviceModel;
	/**
	 * A string, not a boolean, so its form is whatever the caller sets.
	 */
	private String isJailBroken;
	private String isPirated;
	/**
	 * Kept as given, e.g. "3809300 kB", with no conversion to a number.
	 */
	private String memTotal;
	private String os;
	private String osVersion;
	private String sdkVersion;

	public String getCpuFreq() {
		return cpuFreq;
	}

	public void setCpuFreq(String cpuFreq) {
		this.cpuFreq = cpuFreq;
	}

	public String getDeviceBrand() {
		return deviceBrand;
	}

	public void setDeviceBrand(String deviceBrand) {
		this.deviceBrand = deviceBrand;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getIsJailBroken() {
		return isJailBroken;
	}

	public void setIsJailBroken(String isJailBroken) {
		this.isJailBroken = isJailBroken;
	}

	public String getIsPirated() {
		return isPirated;
	}

	public void setIsPirated(String isPirated) {
		this.isPirated = isPirated;
	}

	public String getMemTotal() {
		return memTotal;
	}

	public void setMemTotal(String memTotal) {
		this.memTotal = memTotal;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}
}
