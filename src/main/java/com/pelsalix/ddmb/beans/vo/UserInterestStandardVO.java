/*
 * Declares no fields beyond serialVersionUID, so instances carry no data.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;

/**
 * 用户计息标准
 */
public class UserInterestStandardVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
