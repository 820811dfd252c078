package com.pelsalix.ddmb.bean;

import com.pelsalix.ddmb.beans.partner.TransactionProduct;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import java.io.Serializable;
import java.util.List;

/**
 * 用户配置：当前用户资料与交易产品
 */
public class UserConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TransactionProduct> myProducts;
	private UserProfile userProfile;

	public List<TransactionProduct> getMyProducts() {
		return myProducts;
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}
}
