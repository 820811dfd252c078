/*
 * Pairs a following user with the member record being followed. An instance is built empty or from
 * both sides, and toString prints its id, user and attention.
 */
package com.pelsalix.ddmb.beans.usersphere;

import com.pelsalix.ddmb.beans.archive.MemberAttention;
import com.pelsalix.model.BaseModel;

/**
 * 用户关注
 */
public class UserAttention extends BaseModel{

	private long id;
	
	/**
	 * 关注人
	 */
	private UserProfile user;
	
	/**
	 * 被关注的人
	 */
	public MemberAttention attention;
	
	@Override
	public void setId(long id) {
		this.id = id;
	}
	@Override
	public long getId() {
		return this.id;
	}
	public void setUser(UserProfile user) {
		this.user = user;
	}
	public UserProfile getUser() {
		return this.user;
	}
	public void setAttention(MemberAttention attention) {
		this.attention = attention;
	}
	public MemberAttention getAttention() {
		return this.attention;
	}
	
	/**
	 * The explicit super() call adds nothing beyond the implicit one; id stays 0 until setId is
	 * called.
	 */
	public UserAttention(UserProfile user, MemberAttention attention) {
		super();
		this.user = user;
		this.attention = attention;
	}
	
	public UserAttention() {
		
	}
	
	/**
	 * Relies on the toString of UserProfile and MemberAttention for the nested values.
	 */
	@Override
	public String toString() {


		return  "Model" + this.getClass().getName() +

				"[" +

						"id=" + getId() +

				",user=" + getUser() +

				",attention=" + getAttention() +

				",]";

	}
}
