/*
 * Holds the current user's profile and turns its comma-separated buy and sale product id strings
 * into TransactionProduct entries.
 */
package com.pelsalix.ddmb.bean;

import com.pelsalix.ddmb.beans.partner.TransactionProduct;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户配置：当前用户资料与交易产品
 */
public class UserConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private UserProfile userProfile;

	/**
	 * Builds a new list on each call, buy entries first and sale entries after, and returns it
	 * empty when there is no profile. For buy ids "3,7" and sale ids "7" it yields three entries:
	 * 3 buy, 7 buy, 7 sale.
	 */
	public List<TransactionProduct> getMyProducts() {
		List<TransactionProduct> products = new ArrayList<>();
		if (userProfile != null) {
			addProducts(products, userProfile.getBuyProdIds(), true);
			addProducts(products, userProfile.getSaleProdIds(), false);
		}
		return products;
	}

	/**
	 * A null or empty id string adds nothing; each comma-separated part goes through Long.valueOf,
	 * so a blank part or one with spaces throws NumberFormatException.
	 */
	private static void addProducts(List<TransactionProduct> products, String ids, boolean isBuy) {
		if (ids == null || ids.isEmpty()) {
			return;
		}
		for (String id : ids.split(",")) {
			TransactionProduct product = new TransactionProduct();
			product.setIsBuy(isBuy);
			product.setProductId(Long.valueOf(id));
			products.add(product);
		}
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}
}
