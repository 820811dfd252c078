/*
 * Holds one balance-change record of a fund account: the amount moved, the balance before and
 * after it, and links to the transfer, payment, member and account it belongs to. Several getters
 * fill a missing value from a linked object and store it in the field: the remark from the
 * transfer title, the client name from the account, the company from the user, and the opening
 * balance from balance minus amount. Because those getters write back, the first read fixes the
 * value, and linking a different object afterwards does not refresh a value already stored.
 */
package com.pelsalix.ddmb.beans.fund;

import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundPaymentTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * FundDetail 实体类.
 */
public class FundDetail extends BaseModel {

	private static final long serialVersionUID = -3988831367297154059L;
	private long id;// ID-主键
	private Date addTime;// 添加时间
	private Date successTime;// 成功时间
	private FundTransfer transfer;// 关联的流水
	private FundPayment payment;// 关联的支付信息
	private UserProfile user;// 关联的会员
	private FundAccount account;// 关联的账号信息
	private BigDecimal amount;// 本次发生金额
	private BigDecimal beginBalance;// 操作前余额
	private BigDecimal balance;//操作后的余额
	private FundPaymentTypeEnum type;// 支付方式
	private String remark;// 备注
	private FundBalanceTypeEnum balanceType; // 账号类型，账号金额类型
	private String thirdAccount;// 第三方账号
	private String clientName;// 用户名

	/**
	 * 创建一个默认的对象.
	 */
	public FundDetail() {
	}

	/**
	 * oldBalance becomes beginBalance and newBalance becomes balance; id, addTime, thirdAccount,
	 * clientName and company stay unset.
	 */
	public FundDetail(Date successTime, FundTransfer transfer, FundPayment payment, UserProfile user,
			FundAccount account, BigDecimal amount, BigDecimal oldBalance, BigDecimal newBalance, FundPaymentTypeEnum type,
			String remark, FundBalanceTypeEnum balanceType) {
		this.successTime = successTime;
		this.transfer = transfer;
		this.payment = payment;
		this.user = user;
		this.account = account;
		this.amount = amount;
		this.beginBalance = oldBalance;
		this.balance = newBalance;
		this.type = type;
		this.remark = remark;
		this.balanceType = balanceType;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public Date getSuccessTime() {
		return successTime;
	}

	public void setSuccessTime(Date successTime) {
		this.successTime = successTime;
	}

	public FundTransfer getTransfer() {
		return transfer;
	}

	public void setTransfer(FundTransfer transfer) {
		this.transfer = transfer;
	}

	public FundPayment getPayment() {
		return payment;
	}

	public void setPayment(FundPayment payment) {
		this.payment = payment;
	}

	public UserProfile getUser() {
		return user;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	public FundAccount getAccount() {
		return account;
	}

	public void setAccount(FundAccount account) {
		this.account = account;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public FundPaymentTypeEnum getType() {
		return type;
	}

	public void setType(FundPaymentTypeEnum type) {
		this.type = type;
	}

	public String getRemark() {
		// The transfer title is used only while remark is null, and it is then stored, so a later
		// setTransfer does not change what this returns; an explicitly set empty string is kept as
		// is.
		if (remark == null && this.transfer != null) {
			this.remark = this.getTransfer().getTitle();
		}
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public FundBalanceTypeEnum getBalanceType() {
		return balanceType;
	}

	public void setBalanceType(FundBalanceTypeEnum type) {
		this.balanceType = type;
	}

	public String getThirdAccount() {
		return thirdAccount;
	}

	public void setThirdAccount(String thirdAccount) {
		this.thirdAccount = thirdAccount;
	}


	public String getClientName() {
		// Same lazy fill as the remark: the account's client name is copied once and kept, even if
		// the account is replaced later.
		if(this.clientName == null && this.getAccount() != null){
			this.clientName =this.getAccount().getClientName();
		}
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public long getTransferId(){
		// Returns 0 when no transfer is linked, so callers cannot tell "no transfer" apart from a
		// transfer whose id is 0.
		return this.transfer != null ? this.getTransfer().getId() : 0;
	}

	public BigDecimal getBeginBalance() {
		// When no opening balance was given it is derived as balance minus amount, e.g. balance
		// 150 and amount 50 give 100, or balance 70 and amount -30 give 100; if balance or amount
		// is still null here, the subtraction throws a NullPointerException.
		if(beginBalance == null){
			beginBalance = this.balance.subtract(this.amount);
		}
		return beginBalance;
	}

	public void setBeginBalance(BigDecimal beginBalance) {
		this.beginBalance = beginBalance;
	}

	/**
	 * Not filled by the full constructor; read lazily from the linked user on first get.
	 */
	private String company;
	public String getCompany() {
		// The user's company is copied once and cached; a later setUser does not update it.
		if(company == null && this.getUser() != null){
			company = this.getUser().getCompany();
		}
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}
	
	
}
