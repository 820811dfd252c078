/*
 * Serializable type with no fields or behaviour beyond its serialVersionUID.
 */
package com.pelsalix.ddmb.beans.fee;

import java.io.Serializable;

/**
 * 费用标准的属性
 */
public class FeesStandardProperty implements Serializable {

	private static final long serialVersionUID = 1L;
}
