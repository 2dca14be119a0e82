/*
 * Holds a crash report's server part as seven String properties, each with a plain getter and
 * setter. No value is checked or derived here, and each property is null until its setter runs.
 */
package com.fenredor.syverio.data.client.model.title;

/**
 * The server part of a crash report.
 */
public class Server {
	private String channel;
	private String game;
	private String platform;
	private String secKey;
	private String server;
	private String serverVersion;
	/**
	 * Like the other properties, zone is free text with no fixed set of values.
	 */
	private String zone;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getSecKey() {
		return secKey;
	}

	public void setSecKey(String secKey) {
		this.secKey = secKey;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}
}
