/*
 * Links one Message to the user who received it, keeping a MessageStatusEnum on this receipt
 * rather than on the Message itself.
 */
package com.pelsalix.ddmb.beans.message;

import com.pelsalix.ddmb.beans.message.enumtype.MessageStatusEnum;
import com.pelsalix.model.BaseModel;

/**
 * 用户收到的消息
 */
public class MessageReceive extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private Message message;
	private MessageStatusEnum status;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public Message getMessage() {
		return message;
	}

	/**
	 * Status can be set but has no getter in this class.
	 */
	public void setStatus(MessageStatusEnum status) {
		this.status = status;
	}
}
