/*
 * Describes one fee by its name, its unit and the context text, each read through a getter with no
 * setter.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;

/**
 * 费用说明
 */
public class FeesVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String context;
	private String feesUnit;
	private String name;

	public String getContext() {
		return context;
	}

	public String getFeesUnit() {
		return feesUnit;
	}

	public String getName() {
		return name;
	}
}
