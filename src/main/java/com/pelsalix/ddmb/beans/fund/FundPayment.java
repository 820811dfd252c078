/*
 * Describes one movement of money from a payer account to a receiver account, with a platform
 * account and fee code for the fee, a trade number, third-party references and check/transfer
 * flags. The full constructor stores the parties and amounts and then calls initByTransfer, which
 * stamps addTime, chooses the pay-side and receive-side balance types from the payment type, and
 * sets the status: PRESELL, PATOPB, PBTOPB and PABACK are marked SUCCESS at once with successTime
 * equal to addTime, while SELF, EXTRACT, RECHARGE, MAT and EXTRACT_BACK wait for transfer with no
 * success time. The id getters copy the user id from the linked account lazily, and
 * getReceiveAmount and getTotalAmount derive their results from amount and fee.
 */
package com.pelsalix.ddmb.beans.fund;

import com.pelsalix.ddmb.beans.fund.enumtype.FeeCodeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundPaymentStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundPaymentTypeEnum;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * FundPayment 实体类.
 */
public class FundPayment extends BaseModel {

	private static final long serialVersionUID = -3988831367297154059L;
	private long id;// ID-主键
	private Date addTime;// 添加时间
	private FundBalanceTypeEnum payType;// 出账账户类型
	private Long payerId;// 出账账户主账号ID
	private FundAccount payerAccount;// 出账账户
	
	private FundBalanceTypeEnum recvType;// 收款方账户类型
	private Long receiverId; // 收款方主账号ID
	private FundAccount receiverAccount;// 收款方账户
	
	private Long platformId; // 平台账户主账号ID
	private FundAccount platformAccount;// 平台账户

	private FeeCodeEnum feeCode;// 手续费收款方类型

	/**
	 * Defaults to zero so amount and fee arithmetic works before any setter runs.
	 */
	private BigDecimal fee = BigDecimal.ZERO;// 手续费
	//实际到账
	private BigDecimal receiveAmount = BigDecimal.ZERO;

	private String thirdTradeNo;// 第三方交易号

	private BigDecimal amount = BigDecimal.ZERO;// 实际成交金额-本次转账金额，不包含手续费

	private Date successTime;// 支付成功时间
	private Date overTime;// 流水结束时间
	private Date payTime;// 请求第三方-支付时间
	private FundPaymentTypeEnum type;// 支付方式

	private FundPaymentStatusEnum status;// 流水状态

	private String remark;// 备注

	private FundTransfer transfer;// 关联的流水

	private String tradeNo;// 交易号

	/**
	 * Both flags start false and are changed only through their setters.
	 */
	private boolean checked = false;// 是否已核对
	private boolean carryed = false;// 是否已转账
	private String thirdTradeApplyNo;// 第三方流水号
	private BigDecimal procedureRate = BigDecimal.ZERO;//手续费费率
	
	/**
	 * Stored independently; getTotalAmount does not read or update this field.
	 */
	private BigDecimal total = BigDecimal.ZERO;
	
	// 第三方支付成功后接口返回的交易手续费
	private BigDecimal tradeFee = BigDecimal.ZERO;
	
	/**
	 * 创建一个默认的对象.
	 */
	public FundPayment() {
	}

	/**
	 * type must be stored before initByTransfer runs, because that method reads it to pick the
	 * balance types and status; the payer, receiver and platform ids are not set here and are
	 * resolved later from the accounts by their getters.
	 */
	public FundPayment(FundTransfer transfer, FundAccount payer,FundAccount receiver, FundAccount platform,
                       String tradeNo, FundPaymentTypeEnum type, BigDecimal amount, BigDecimal fee, FeeCodeEnum feeCode) {
		this.transfer = transfer;
		this.amount = amount;
		this.type = type;
		this.fee = fee;
		this.tradeNo = tradeNo;
		this.payerAccount = payer;
		this.receiverAccount = receiver;
		this.platformAccount = platform;		
		this.feeCode = feeCode;
		this.initByTransfer();
	}

	/**
	 * Safe to call again, but each call resets addTime, status and successTime; for a null type or
	 * one not listed below, payType and recvType keep their previous values and the status stays
	 * SUCCESS.
	 */
	public void initByTransfer() {
		this.addTime = new Date();
		this.status = FundPaymentStatusEnum.SUCCESS;
		this.successTime = this.addTime;
		
		if (type == FundPaymentTypeEnum.PRESELL) {
			// PA账号为出账，PA账号为收账
			payType = FundBalanceTypeEnum.PA;
			recvType = FundBalanceTypeEnum.PA;
		} else if(type == FundPaymentTypeEnum.PATOPB){
			payType = FundBalanceTypeEnum.PA;
			recvType = FundBalanceTypeEnum.PB;
		} else if(type == FundPaymentTypeEnum.PBTOPB){
			payType = FundBalanceTypeEnum.PB;
			recvType = FundBalanceTypeEnum.PB;
		}else if (type == FundPaymentTypeEnum.SELF) {
			payType = FundBalanceTypeEnum.SELF;
			recvType = FundBalanceTypeEnum.SELF;
			// Clearing successTime keeps a payment that is not yet completed from showing a
			// success time.
			this.status = FundPaymentStatusEnum.WAIT_TRANSFER;
			this.successTime=null;
		} else if (type == FundPaymentTypeEnum.EXTRACT) {
//			提现；自有金额-出账，真实-收款
			payType = FundBalanceTypeEnum.SELF;
			recvType = FundBalanceTypeEnum.REAL;
			this.status = FundPaymentStatusEnum.WAIT_TRANSFER;
			this.successTime=null;
		} else if(type == FundPaymentTypeEnum.RECHARGE){
//			充值 ，真实-出账，自有金额-收款	
			payType = FundBalanceTypeEnum.REAL;
			recvType = FundBalanceTypeEnum.SELF;
			this.status = FundPaymentStatusEnum.WAIT_TRANSFER;	
			this.successTime=null;	
		} else if(type==FundPaymentTypeEnum.PABACK){
			payType = FundBalanceTypeEnum.PA;
			recvType = FundBalanceTypeEnum.PA;
		} else if(type==FundPaymentTypeEnum.MAT){
//			自有金额-出账，自有金额-收款	
			payType = FundBalanceTypeEnum.SELF;
			recvType = FundBalanceTypeEnum.SELF;
			this.status = FundPaymentStatusEnum.WAIT_TRANSFER;
			this.successTime=null;
		} else if(type==FundPaymentTypeEnum.EXTRACT_BACK){
//			提现后退回:自有金额-收款，真实金额-出账
			payType = FundBalanceTypeEnum.REAL;
			recvType = FundBalanceTypeEnum.SELF;
			this.status = FundPaymentStatusEnum.WAIT_TRANSFER;	
			this.successTime=null;
		}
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

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	/**
	 * For example amount 100 and fee 2 give 102; the stored total field plays no part.
	 */
	public BigDecimal getTotalAmount() {
		// 本次的支付金额总和=转账金额+手续费
		return amount.add(fee);
	}

	public Date getSuccessTime() {
		return successTime;
	}

	public void setSuccessTime(Date successTime) {
		this.successTime = successTime;
	}

	public Date getOverTime() {
		return overTime;
	}

	public void setOverTime(Date overTime) {
		this.overTime = overTime;
	}

	public FundPaymentTypeEnum getType() {
		return type;
	}

	public void setType(FundPaymentTypeEnum type) {
		this.type = type;
	}

	public FundPaymentStatusEnum getStatus() {
		return status;
	}

	public void setStatus(FundPaymentStatusEnum status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public FundTransfer getTransfer() {
		return transfer;
	}

	public void setTransfer(FundTransfer transfer) {
		this.transfer = transfer;
	}

	public FundBalanceTypeEnum getPayType() {
		return payType;
	}

	public void setPayType(FundBalanceTypeEnum payType) {
		this.payType = payType;
	}

	public FundBalanceTypeEnum getRecvType() {
		return recvType;
	}

	public void setRecvType(FundBalanceTypeEnum recvType) {
		this.recvType = recvType;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public BigDecimal getFee() {
		return fee;
	}

	public void setFee(BigDecimal fee) {
		this.fee = fee;
	}

	@Deprecated
	public String getThirdTradeNo() {
		return thirdTradeNo;
	}

	@Deprecated
	public void setThirdTradeNo(String thirdTradeNo) {
		this.thirdTradeNo = thirdTradeNo;
	}

	public Date getPayTime() {
		return payTime;
	}

	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}

	public FundAccount getPayerAccount() {
		return payerAccount;
	}

	public void setPayerAccount(FundAccount payerAccount) {
		this.payerAccount = payerAccount;
	}

	public FundAccount getReceiverAccount() {
		return receiverAccount;
	}

	public void setReceiverAccount(FundAccount receiverAccount) {
		this.receiverAccount = receiverAccount;
	}

	public FundAccount getPlatformAccount() {
		return platformAccount;
	}

	public void setPlatformAccount(FundAccount platformAccount) {
		this.platformAccount = platformAccount;
	}

	public BigDecimal getReceiveAmount() {
		// The sign decides how the fee is applied: amount -100 with fee 2 gives -98, amount 100
		// with fee -2 gives 100 unchanged, and amount 100 with fee 2 gives 98; the result
		// overwrites receiveAmount, so a value from setReceiveAmount is lost on read.
		if(this.amount.doubleValue() < 0){
			this.receiveAmount = this.amount.add(this.fee);
		}else if(this.fee.doubleValue() < 0){
			this.receiveAmount = this.amount;
		}else{
			this.receiveAmount = this.amount.subtract(this.fee);
		}
		return receiveAmount;
	}

	public void setReceiveAmount(BigDecimal receiveAmount) {
		this.receiveAmount = receiveAmount;
	}

	public BigDecimal getProcedureRate() {
		return procedureRate;
	}

	public void setProcedureRate(BigDecimal procedureRate) {
		this.procedureRate = procedureRate;
	}

	public FeeCodeEnum getFeeCode() {
		return feeCode;
	}

	public void setFeeCode(FeeCodeEnum feeCode) {
		this.feeCode = feeCode;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isCarryed() {
		return carryed;
	}

	public void setCarryed(boolean carryed) {
		this.carryed = carryed;
	}
	
	/**
	 * Adds onto the current amount instead of replacing it; getReceiveAmount and getTotalAmount
	 * pick up the change on their next call.
	 */
	public void addAmount(BigDecimal amount){
		this.amount = this.amount.add(amount);
	}

	public void addFee(BigDecimal fee){
		this.fee = this.fee.add(fee);
	}
	
	@Deprecated
	public String getThirdTradeApplyNo() {
		return thirdTradeApplyNo;
	}
	@Deprecated
	public void setThirdTradeApplyNo(String thirdTradeApplyNo) {
		this.thirdTradeApplyNo = thirdTradeApplyNo;
	}

	public Long getPayerId() {
		// An explicitly set payerId wins; otherwise the payer account's user id is copied once and
		// kept even if the account is replaced later.
		if(payerId == null && this.getPayerAccount() != null){
			this.payerId = this.getPayerAccount().getUserId();
		}
		return payerId;
	}

	public void setPayerId(Long payerId) {
		this.payerId = payerId;
	}

	public Long getReceiverId() {
		// Same lazy copy as the payer id, taken from the receiver account.
		if(receiverId == null && this.getReceiverAccount() != null){
			this.receiverId = this.getReceiverAccount().getUserId();
		}
		return receiverId;
	}

	public void setReceiverId(Long receiverId) {
		this.receiverId = receiverId;
	}

	public Long getPlatformId() {
		// Same lazy copy as the payer id, taken from the platform account.
		if(platformId == null && this.getPlatformAccount() != null){
			this.platformId = this.getPlatformAccount().getUserId();
		}
		return platformId;
	}

	public void setPlatformId(Long platformId) {
		this.platformId = platformId;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}
	
	public String getPayerName(){
		// Gives an empty string rather than null when no payer account is linked.
		return this.payerAccount != null ? this.payerAccount.getClientName() : "";
	}
	
	public String getReceiverName(){
		// Gives an empty string rather than null when no receiver account is linked.
		return this.receiverAccount != null ? this.receiverAccount.getClientName() : "";
	}

	public BigDecimal getTradeFee() {
		return tradeFee;
	}

	public void setTradeFee(BigDecimal tradeFee) {
		this.tradeFee = tradeFee;
	}
	
}
