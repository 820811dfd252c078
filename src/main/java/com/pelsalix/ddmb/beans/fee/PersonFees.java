/*
 * Read-only personal fee item for a month, with total, paid, unpaid and waiting amounts, due and
 * pay times, receiver, warehouse and remark.
 */
package com.pelsalix.ddmb.beans.fee;

import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.model.BaseModel;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 个人缴费项
 */
public class PersonFees extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private BigDecimal amount;
	private Date endTime;
	private boolean isPay;
	private String month;
	private String name;
	private BigDecimal payAmount;
	private Date payTime;
	private UserProfile receiver;
	private String remark;
	/**
	 * amount, payAmount, unPayAmount and waitPayAmount are stored separately and never derived
	 * from each other here, so this class does nothing to keep them consistent.
	 */
	private BigDecimal unPayAmount;
	private BigDecimal waitPayAmount;
	private Warehouse warehouse;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public Date getEndTime() {
		return endTime;
	}

	/**
	 * Named getIsPay, so bean mapping exposes the flag as isPay; as a primitive boolean it reads
	 * false unless populated.
	 */
	public boolean getIsPay() {
		return isPay;
	}

	public String getMonth() {
		return month;
	}

	public String getName() {
		return name;
	}

	public BigDecimal getPayAmount() {
		return payAmount;
	}

	public Date getPayTime() {
		return payTime;
	}

	public UserProfile getReceiver() {
		return receiver;
	}

	public String getRemark() {
		return remark;
	}

	public BigDecimal getUnPayAmount() {
		return unPayAmount;
	}

	public BigDecimal getWaitPayAmount() {
		return waitPayAmount;
	}

	public Warehouse getWarehouse() {
		return warehouse;
	}
}
