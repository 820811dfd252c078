/*
 * Bundles a UserConfig with a GlobalConfig; both stay null when the no-argument constructor is
 * used.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;

/**
 * 静态配置：用户配置与全局配置
 */
public class StaticConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private UserConfig user;
	private GlobalConfig global;

	public StaticConfig() {
	}

	public StaticConfig(UserConfig user, GlobalConfig global) {
		this.user = user;
		this.global = global;
	}

	public GlobalConfig getGlobal() {
		return global;
	}
}
