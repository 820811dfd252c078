/*
 * Base record for a followed item, extended for members by MemberAttention, with a name, a type
 * and a follow flag that is the only field besides id with a setter.
 */
package com.pelsalix.ddmb.beans.archive;

import com.pelsalix.model.BaseModel;

/**
 * 关注项（会员、产品等）
 */
public class Attention extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private boolean isAttention;
	private String name;
	private String type;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * The accessors are getIsAttention and setIsAttention, so bean mapping sees a property named
	 * isAttention.
	 */
	public boolean getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(boolean isAttention) {
		this.isAttention = isAttention;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
