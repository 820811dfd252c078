/*
 * Holds one funds movement between a payer and a receiver: its own, front and third-party
 * reference numbers, the amount and fee, each party's id, name and bank account, its timestamps,
 * status and transfer way, plus attached stocks, payments and balance views. Almost every member
 * stores or returns a field as given, with no validation and no status transitions. The transfer
 * rules sit in FundTransferStatusEnum. Only three methods hold logic: addPayments creates the
 * payment list on first use, addRemark appends text, and isPaymentErrored compares error codes in
 * a null-safe way.
 */
package com.pelsalix.ddmb.beans.fund;

import com.pelsalix.ddmb.beans.bank.Bank;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferWayEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.TradeFeeTypeEnum;
import com.pelsalix.ddmb.beans.vo.fund.UseableBalanceVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 资金流水记录
 *
 */
public class FundTransfer extends BaseModel {
    private static final long serialVersionUID = -3988831367297154059L;
    /**
     * 主键id
     */
    private long id;
    /**
     * 流水号
     */
    private String transferNo;
    /**
     * 前置流水号
     */
    private String frontLogNo;
    /**
     * 第三方流水号
     */
    private String thirdLogNo;
    /**
     * 凭证号
     */
    private String evidenceNo;
    /**
     * 凭证图片id
     */
    private String evidenceImgId;
    /**
     * 第三方交易号
     */
    private String thirdpartyTradeNo;
    /**
     * 第三方申请编号
     */
    private String thirdpartyApplyNo;
    /**
     * 标题<br>
     * 例如：平台充值、平台提现
     */
    private String title;
    /**
     * 转账订单类型
     */
    private FundTransferTypeEnum type;
    /**
     * 转账金额
     */
    private BigDecimal amount = BigDecimal.ZERO;
    /**
     * 转账手续费
     */
    private BigDecimal fee = BigDecimal.ZERO;
    /**
     * 付款方id
     */
    private long payerId;
    /**
     * 付款方名称
     */
    private String payerName;
    /**
     * 收款方id
     */
    private long receiverId;
    /**
     * 收款方名称
     */
    private String receiverName;
    /**
     * 关联id
     */
    private Long relateId;
    /**
     * 转账创建时间
     */
    private Date addTime;
    /**
     * 订单过期时间
     */
    private Date overTime;
    /**
     * 付款时间
     */
    private Date payTime;
    /**
     * 转账到账时间
     */
    private Date receiveTime;
    /**
     * 转账状态
     */
    private FundTransferStatusEnum status;
    /**
     * 付款方转账账户ID
     */
    private long payerAccountId;
    /**
     * 收款方转账账户ID
     */
    private long receiverAccountId;
    /**
     * 付款方转账账户
     */
    private String payerBankAccount;
    /**
     * 付款方账户名
     */
    private String payerAccountName;
    /**
     * 付款方银行卡类型
     */
    private Bank payerBankType;
    /**
     * 收款方转账账户
     */
    private String receiverBankAccount;
    /**
     * 收款方账户名
     */
    private String receiverAccountName;
    /**
     * 收款方银行卡类型
     */
    private Bank receiverBankType;
    /**
     * 转账方式
     */
    private FundTransferWayEnum transferWay;
    /**
     * 付款方 PaymentType
     */
    private String payerFace;
    /**
     * 收款方 PaymentType
     */
    private String receiverFace;
    /**
     * 备注
     */
    private String remark;
    /**
     * 转账错误码
     */
    private String paymentErrCode;
    /**
     * Set only through setSuccessTime. It is independent of payTime and receiveTime, and nothing
     * in this class derives one of these times from another.
     */
    private Date successTime;
    /**
     * 撤回流水ID
     */
    private Long backTransferId;
    /**
     * Has no default, unlike fee, which starts at zero, so it stays null until a setter assigns
     * it.
     */
    private TradeFeeTypeEnum tradeFeeType;
    /**
     * 是否付款方为系统平台
     */
    private boolean payerIsSystem = false;
    /**
     * 是否收款方为系统平台
     */
    private boolean receiverIsSystem = false;
    /**
     * 原始金额
     */
    private BigDecimal originalAmount;
    /**
     * 原始转账方式
     */
    private Integer originalWay;
    /**
     * 支付成功之后是否已经处理
     */
    private Boolean afterSuccessHandled = false;
    /**
     * 是否允许部分支付
     */
    private Boolean allowPartPayment = false;
    /**
     * 是否允许线下转账
     */
    private Boolean allowOffline = false;
    /**
     * 是否部分支付
     */
    private Boolean isPartPayment = false;
    /**
     * 支付比例
     */
    private BigDecimal payScale = BigDecimal.ZERO;
    /**
     * 关联库存列表
     */
    private List<Stock> stocks;
    // 支付单列表
    private List<FundPayment> payments;
    /**
     * Like stocks and payments, this is null until set, and nothing here creates it lazily. Only
     * payments gets that treatment, through addPayments.
     */
    private List<UseableBalanceVO> useableBalanceVOs;
    // 扩展属性
    private String extend;
    /**
     * Held as a whole FundAccount object rather than an id, unlike payerAccountId and
     * receiverAccountId, and it is null until set.
     */
    private FundAccount platformAccount;

    /**
     * Overrides the id accessor inherited from BaseModel and backs it with this class's own
     * primitive field, so a record whose id was never set reports 0 rather than null.
     */
    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getFrontLogNo() {
        return frontLogNo;
    }

    public void setFrontLogNo(String frontLogNo) {
        this.frontLogNo = frontLogNo;
    }

    public String getThirdLogNo() {
        return thirdLogNo;
    }

    public void setThirdLogNo(String thirdLogNo) {
        this.thirdLogNo = thirdLogNo;
    }

    /**
     * This and the flags that follow are Boolean wrappers that start as false, but their setters
     * accept null. Code that unboxes them, as in if (getAllowOffline()), throws a
     * NullPointerException once a null has been stored.
     */
    public Boolean getAfterSuccessHandled() {
        return afterSuccessHandled;
    }

    public void setAfterSuccessHandled(Boolean afterSuccessHandled) {
        this.afterSuccessHandled = afterSuccessHandled;
    }

    public Boolean getAllowPartPayment() {
        return allowPartPayment;
    }

    public void setAllowPartPayment(Boolean allowPartPayment) {
        this.allowPartPayment = allowPartPayment;
    }

    public Boolean getAllowOffline() {
        return allowOffline;
    }

    public void setAllowOffline(Boolean allowOffline) {
        this.allowOffline = allowOffline;
    }

    /**
     * The accessors for the field isPartPayment are named getPartPayment and setPartPayment, so
     * JavaBeans introspection sees the property as partPayment, not isPartPayment.
     */
    public Boolean getPartPayment() {
        return isPartPayment;
    }

    public void setPartPayment(Boolean partPayment) {
        isPartPayment = partPayment;
    }

    public BigDecimal getOriginalAmount() {
        return originalAmount;
    }

    /**
     * Unlike amount, originalAmount has no default and stays null until set, so arithmetic on it
     * needs a null check first.
     */
    public void setOriginalAmount(BigDecimal originalAmount) {
        this.originalAmount = originalAmount;
    }

    public Integer getOriginalWay() {
        return originalWay;
    }

    public void setOriginalWay(Integer originalWay) {
        this.originalWay = originalWay;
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

    /**
     * amount starts as BigDecimal.ZERO, but this setter stores whatever it receives, null
     * included, with no scale or sign check.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * relateId is a nullable Long, while payerId and receiverId are primitives that read 0 when
     * unset, so "no relation" and "id 0" look different only here.
     */
    public Long getRelateId() {
        return relateId;
    }

    public void setRelateId(Long relateId) {
        this.relateId = relateId;
    }

    public String getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(String transferNo) {
        this.transferNo = transferNo;
    }

    public void setType(FundTransferTypeEnum type) {
        this.type = type;
    }

    public FundTransferTypeEnum getType() {
        return type;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public Date getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Date receiveTime) {
        this.receiveTime = receiveTime;
    }

    public FundTransferStatusEnum getStatus() {
        return status;
    }

    public void setStatus(FundTransferStatusEnum status) {
        this.status = status;
    }

    public String getPayerBankAccount() {
        return payerBankAccount;
    }

    public void setPayerBankAccount(String payerBankAccount) {
        this.payerBankAccount = payerBankAccount;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverBankAccount() {
        return receiverBankAccount;
    }

    public void setReceiverBankAccount(String receiverBankAccount) {
        this.receiverBankAccount = receiverBankAccount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FundTransferWayEnum getTransferWay() {
        return transferWay;
    }

    public void setTransferWay(FundTransferWayEnum transferWay) {
        this.transferWay = transferWay;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public String getEvidenceNo() {
        return evidenceNo;
    }

    public void setEvidenceNo(String evidenceNo) {
        this.evidenceNo = evidenceNo;
    }

    public String getEvidenceImgId() {
        return evidenceImgId;
    }

    public void setEvidenceImgId(String evidenceImgId) {
        this.evidenceImgId = evidenceImgId;
    }

    public long getPayerId() {
        return payerId;
    }

    public void setPayerId(long payerId) {
        this.payerId = payerId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public Bank getPayerBankType() {
        return payerBankType;
    }

    public void setPayerBankType(Bank payerBankType) {
        this.payerBankType = payerBankType;
    }

    public Bank getReceiverBankType() {
        return receiverBankType;
    }

    public void setReceiverBankType(Bank receiverBankType) {
        this.receiverBankType = receiverBankType;
    }

    public long getPayerAccountId() {
        return payerAccountId;
    }

    public void setPayerAccountId(long payerAccountId) {
        this.payerAccountId = payerAccountId;
    }

    public long getReceiverAccountId() {
        return receiverAccountId;
    }

    public void setReceiverAccountId(long receiverAccountId) {
        this.receiverAccountId = receiverAccountId;
    }

    public String getPayerFace() {
        return payerFace;
    }

    public void setPayerFace(String payerFace) {
        this.payerFace = payerFace;
    }

    public String getPayerAccountName() {
        return payerAccountName;
    }

    public void setPayerAccountName(String payerAccountName) {
        this.payerAccountName = payerAccountName;
    }

    public String getReceiverFace() {
        return receiverFace;
    }

    public void setReceiverFace(String receiverFace) {
        this.receiverFace = receiverFace;
    }

    public String getReceiverAccountName() {
        return receiverAccountName;
    }

    public void setReceiverAccountName(String receiverAccountName) {
        this.receiverAccountName = receiverAccountName;
    }

    public String getThirdpartyTradeNo() {
        return thirdpartyTradeNo;
    }

    public void setThirdpartyTradeNo(String thirdpartyTradeNo) {
        this.thirdpartyTradeNo = thirdpartyTradeNo;
    }

    public Date getOverTime() {
        return overTime;
    }

    public void setOverTime(Date overTime) {
        this.overTime = overTime;
    }

    /**
     * Primitive flags, so they are always true or false and never null, unlike the Boolean flags
     * above.
     */
    public boolean isPayerIsSystem() {
        return payerIsSystem;
    }

    public void setPayerIsSystem(boolean payerIsSystem) {
        this.payerIsSystem = payerIsSystem;
    }

    public boolean isReceiverIsSystem() {
        return receiverIsSystem;
    }

    public void setReceiverIsSystem(boolean receiverIsSystem) {
        this.receiverIsSystem = receiverIsSystem;
    }


    public List<Stock> getStocks() {
        return stocks;
    }

    public void setStocks(List<Stock> stocks) {
        this.stocks = stocks;
    }

    public List<FundPayment> getPayments() {
        return payments;
    }

    /**
     * Stores the caller's list itself, and addPayments later appends to that same list, so
     * additions show up in the caller's list. If the list passed in cannot be modified,
     * addPayments fails with UnsupportedOperationException.
     */
    public void setPayments(List<FundPayment> payments) {
        this.payments = payments;
    }

    /**
     * 添加支付单
     *
     * @param payment 支付单
     * @return List<FundPayment>
     */
    public List<FundPayment> addPayments(FundPayment payment) {
        // The list is created on first use, so calling addPayments on a fresh record works without
        // setPayments. There is no duplicate check, and a null payment is appended like any other.
        if (payments == null) {
            payments = new ArrayList<>();
        }
        payments.add(payment);
        // Returns the live list, not a copy, so changes the caller makes to it change this record.
        return payments;
    }

    public List<UseableBalanceVO> getUseableBalanceVOs() {
        return useableBalanceVOs;
    }

    public void setUseableBalanceVOs(List<UseableBalanceVO> useableBalanceVOs) {
        this.useableBalanceVOs = useableBalanceVOs;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    /**
     * Appends with no separator. For example, a remark of "paid" followed by addRemark(" late")
     * gives "paid late". When remark is still null, the appended text becomes the whole remark.
     */
    public void addRemark(String append) {
        if (this.remark == null) {
            this.remark = append;
        } else {
            this.remark = this.remark + append;
        }

    }

    public FundAccount getPlatformAccount() {
        return platformAccount;
    }

    public void setPlatformAccount(FundAccount platformAccount) {
        this.platformAccount = platformAccount;
    }

    public String getThirdpartyApplyNo() {
        return thirdpartyApplyNo;
    }

    public void setThirdpartyApplyNo(String thirdpartyApplyNo) {
        this.thirdpartyApplyNo = thirdpartyApplyNo;
    }

    public Date getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(Date successTime) {
        this.successTime = successTime;
    }

    public Long getBackTransferId() {
        return backTransferId;
    }

    public void setBackTransferId(Long backTransferId) {
        this.backTransferId = backTransferId;
    }

    public String getPaymentErrCode() {
        return paymentErrCode;
    }

    public void setPaymentErrCode(String paymentErrCode) {
        this.paymentErrCode = paymentErrCode;
    }

    public boolean isPaymentErrored(String errorType) {
        // StringUtils.equals is null-safe and case-sensitive. With no error code stored,
        // isPaymentErrored(null) returns true and any non-null type returns false, and "E1" does
        // not match "e1".
        return StringUtils.equals(this.paymentErrCode, errorType);
    }

    public TradeFeeTypeEnum getTradeFeeType() {
        return tradeFeeType;
    }

    public void setTradeFeeType(TradeFeeTypeEnum tradeFeeType) {
        this.tradeFeeType = tradeFeeType;
    }

    public BigDecimal getPayScale() {
        return payScale;
    }

    /**
     * Starts as BigDecimal.ZERO and is stored as given, with no range check on the scale.
     */
    public void setPayScale(BigDecimal payScale) {
        this.payScale = payScale;
    }
}
