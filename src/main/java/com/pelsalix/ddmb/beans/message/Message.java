/*
 * Read-only message with a type, title, content, send time, and a String-to-String customMap for
 * extra fields.
 */
package com.pelsalix.ddmb.beans.message;

import com.pelsalix.model.BaseModel;
import java.util.Date;
import java.util.HashMap;

/**
 * 消息
 */
public class Message extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String type;
	private String content;
	/**
	 * customMap is returned as the stored HashMap, so changes made by a caller alter this message;
	 * it is null when absent.
	 */
	private HashMap<String, String> customMap;
	private Date sendTime;
	private String title;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public HashMap<String, String> getCustomMap() {
		return customMap;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public String getTitle() {
		return title;
	}
}
