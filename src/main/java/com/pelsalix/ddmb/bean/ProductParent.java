/*
 * Serializable type with no fields or behaviour beyond its serialVersionUID.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;

/**
 * 产品大类
 */
public class ProductParent implements Serializable {

	private static final long serialVersionUID = 1L;
}
