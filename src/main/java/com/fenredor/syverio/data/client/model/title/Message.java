/*
 * Holds a crash report's message part as four String properties with plain getters and setters.
 * Timestamp and serial number are text, so nothing here orders them or checks their range.
 */
package com.fenredor.syverio.data.client.model.title;

/**
 * The message part of a crash report.
 */
public class Message {
	private String msgSessionId;
	private String msgType;
	private String msgTimestamp;
	private String msgSn;

	public String getMsgSessionId() {
		return msgSessionId;
	}

	public void setMsgSessionId(String msgSessionId) {
		this.msgSessionId = msgSessionId;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgTimestamp() {
		return msgTimestamp;
	}

	public void setMsgTimestamp(String msgTimestamp) {
		this.msgTimestamp = msgTimestamp;
	}

	public String getMsgSn() {
		return msgSn;
	}

	public void setMsgSn(String msgSn) {
		this.msgSn = msgSn;
	}
}
