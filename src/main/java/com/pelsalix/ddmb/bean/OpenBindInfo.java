/*
 * Public flags created and bund, both false by default, with no accessors.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;

/**
 * 资金账户开户、绑卡状态
 */
public class OpenBindInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean bund;
	public boolean created;
}
