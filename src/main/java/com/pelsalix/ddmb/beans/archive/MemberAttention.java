/*
 * Adds member details to Attention: buy and sale product strings, detailAdrsd, and a public face
 * field that has no accessor.
 */
package com.pelsalix.ddmb.beans.archive;


/**
 * 关注的会员
 */
public class MemberAttention extends Attention {

	private static final long serialVersionUID = 1L;

	private String buyProducts;
	private String detailAdrsd;
	private String saleProducts;
	public String face;

	public String getBuyProducts() {
		return buyProducts;
	}

	public String getDetailAdrsd() {
		return detailAdrsd;
	}

	public String getSaleProducts() {
		return saleProducts;
	}
}
