/*
 * Redemption request with its status, add time, linked Settlement, and a list of actions available
 * on it.
 */
package com.pelsalix.ddmb.beans.credit;

import com.pelsalix.ddmb.beans.credit.enumtype.RedemptionActionEnum;
import com.pelsalix.ddmb.beans.credit.enumtype.RedemptionStatusEnum;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.model.BaseModel;
import java.util.Date;
import java.util.List;

/**
 * 赎回申请
 */
public class Redemption extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * actions is returned as the stored list itself, so a caller that modifies it changes this
	 * object; it is null if never filled.
	 */
	private List<RedemptionActionEnum> actions;
	private Date addTime;
	private Settlement settlement;
	private RedemptionStatusEnum status;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public List<RedemptionActionEnum> getActions() {
		return actions;
	}

	public Date getAddTime() {
		return addTime;
	}

	public Settlement getSettlement() {
		return settlement;
	}

	public RedemptionStatusEnum getStatus() {
		return status;
	}
}
