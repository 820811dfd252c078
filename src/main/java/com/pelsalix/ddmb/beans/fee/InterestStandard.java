/*
 * Interest standard with a rate, a receiving user and a belongLoaner flag; only id can be set
 * here, and belongLoaner reads false unless populated.
 */
package com.pelsalix.ddmb.beans.fee;

import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;
import java.math.BigDecimal;

/**
 * 计息标准
 */
public class InterestStandard extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private BigDecimal rate;
	private UserProfile receiverUser;
	private boolean belongLoaner;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public UserProfile getReceiverUser() {
		return receiverUser;
	}

	public boolean isBelongLoaner() {
		return belongLoaner;
	}
}
