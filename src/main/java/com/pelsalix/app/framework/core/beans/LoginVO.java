/*
 * Serializable holder for one logged-in user's session data: account id and name, session id, the
 * user name and domain for OF login, display name, avatar, the remember-me value, a confirm flag
 * and four version counters.
 */
package com.pelsalix.app.framework.core.beans;

import java.io.Serializable;

public class LoginVO implements Serializable {

/**
 * These two version counters are public and have no getter or setter, so callers read and write
 * them directly, unlike the private userCfgVersion and globalCfgVersion below.
 */
public	long userExpireCreditVersion;
public	long appCatalogCfgVersion;
private	long userCfgVersion;
private	long globalCfgVersion ;
	private long id;// id
	private String username;// 用户名
	private String sessionid;//sessionId
	private String ofusername;// 用于OF登陆的username
	private String ofdomain;// OF登陆的domain
	private String showName;//显示名称，登陆完成后给显示用
	private String face;//头像
	/**
	 * Kept as a String rather than a boolean, matching NetUtil.rememberMe, which is sent as a
	 * cookie value.
	 */
	private String rememberMe;//是否记住登陆信息
 /**
  * Defaults to false until setConfirm is called.
  */
 private boolean confirm;
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getOfusername() {
		return ofusername;
	}

	public void setOfusername(String ofusername) {
		this.ofusername = ofusername;
	}

	public String getOfdomain() {
		return ofdomain;
	}

	public void setOfdomain(String ofdomain) {
		this.ofdomain = ofdomain;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getRememberMe() {
		return rememberMe;
	}

	public void setRememberMe(String rememberMe) {
		this.rememberMe = rememberMe;
	}

	public long getGlobalCfgVersion() {
		return globalCfgVersion;
	}

	public void setGlobalCfgVersion(long globalCfgVersion) {
		this.globalCfgVersion = globalCfgVersion;
	}

	public long getUserCfgVersion() {
		return userCfgVersion;
	}

	public void setUserCfgVersion(long userCfgVersion) {
		this.userCfgVersion = userCfgVersion;
	}

	public boolean isConfirm() {
		return confirm;
	}

	public void setConfirm(boolean confirm) {
		this.confirm = confirm;
	}
	
}
