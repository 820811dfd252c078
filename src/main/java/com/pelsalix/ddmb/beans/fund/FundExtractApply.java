/*
 * Holds a withdrawal request: the requested amount split into presell, PA self and remaining self
 * parts, plus the fee and fee rate, status, third-party numbers, linked transfers and item list.
 * All money fields start at BigDecimal.ZERO, so the derived getters can subtract without null
 * checks unless a setter stores null. getSelfAmount recomputes and overwrites selfAmount on every
 * call from amount minus presellAmount minus paSelfAmount, so setSelfAmount only holds until the
 * next read. getRealAmount gives amount minus fee without storing it.
 */
package com.pelsalix.ddmb.beans.fund;

import com.pelsalix.ddmb.beans.fund.enumtype.FundExtractStatusEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * FundExtractApply 实体类.
 */
public class FundExtractApply extends BaseModel {

    private static final long serialVersionUID = -3988831367297154059L;

    private long id;// ID-主键
    private Date addTime;// 添加时间
    /**
     * Starting at zero rather than null lets getSelfAmount and getRealAmount subtract safely on a
     * freshly built object.
     */
    private BigDecimal amount = BigDecimal.ZERO;// 申请提现实际金额
    private BigDecimal presellAmount = BigDecimal.ZERO;// 申请提现预售金额
    private BigDecimal fee = BigDecimal.ZERO;// 手续费
    private BigDecimal feeRate = BigDecimal.ZERO;// 手续费 费率
    private String remark;//备注
    private FundAccount account;// 关联的账号信息
    private UserProfile user;// 关联的会员
    private FundExtractStatusEnum status;// 申请提现状态
    private Date payTime;// 提交第三方请求支付时间
    private Date successTime;// 支付成功时间
    private FundTransfer matTransfer;// 出借到期结算申请提现，关联的流水
    private FundTransfer extractTransfer;// 申请提现产生的流水

    /**
     * No default list is created, so this is null until setItems is called.
     */
    private List<FundExtractItem> items;// 提现明细列表

    private String thirdTransApplyNo;// 第三方申请单号
    private String thirdTransBusiNo;// 第三方交易单号

    /**
     * Acts as a cache for getSelfAmount; any value set here is replaced on the next read.
     */
    private BigDecimal selfAmount = BigDecimal.ZERO;// 申请提现-自有金额

    /**
     * Subtracted from amount together with presellAmount to get the remaining self amount.
     */
    private BigDecimal paSelfAmount = BigDecimal.ZERO;// 申请提现-自有金额(非预售)

    private String stockLoanIds;//借款合同ids

    public BigDecimal getPaSelfAmount() {
        return paSelfAmount;
    }

    public void setPaSelfAmount(BigDecimal paSelfAmount) {
        this.paSelfAmount = paSelfAmount;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public FundAccount getAccount() {
        return account;
    }

    public void setAccount(FundAccount account) {
        this.account = account;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public FundExtractStatusEnum getStatus() {
        return status;
    }

    public void setStatus(FundExtractStatusEnum status) {
        this.status = status;
    }

    public String getThirdTransApplyNo() {
        return thirdTransApplyNo;
    }

    public void setThirdTransApplyNo(String thirdTransApplyNo) {
        this.thirdTransApplyNo = thirdTransApplyNo;
    }

    public String getThirdTransBusiNo() {
        return thirdTransBusiNo;
    }

    public void setThirdTransBusiNo(String thirdTransBusiNo) {
        this.thirdTransBusiNo = thirdTransBusiNo;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public Date getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(Date successTime) {
        this.successTime = successTime;
    }

    public FundTransfer getMatTransfer() {
        return matTransfer;
    }

    public void setMatTransfer(FundTransfer matTransfer) {
        this.matTransfer = matTransfer;
    }

    public FundTransfer getExtractTransfer() {
        return extractTransfer;
    }

    public void setExtractTransfer(FundTransfer extractTransfer) {
        this.extractTransfer = extractTransfer;
    }

    public List<FundExtractItem> getItems() {
        return items;
    }

    public void setItems(List<FundExtractItem> items) {
        this.items = items;
    }

    public BigDecimal getPresellAmount() {
        return presellAmount;
    }

    public void setPresellAmount(BigDecimal presellAmount) {
        this.presellAmount = presellAmount;
    }


    /**
     * Only stored; no getter here computes fee from this rate.
     */
    public BigDecimal getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(BigDecimal feeRate) {
        this.feeRate = feeRate;
    }

    /**
     * The value set here is overwritten as soon as getSelfAmount is called.
     */
    public void setSelfAmount(BigDecimal selfAmount) {
        this.selfAmount = selfAmount;
    }

    public BigDecimal getSelfAmount() {
        // Recomputed on each call, e.g. amount 1000, presellAmount 300 and paSelfAmount 200 give
        // 500; nothing stops the result going negative when the two parts exceed amount.
        this.selfAmount = this.amount.subtract(this.presellAmount).subtract(this.paSelfAmount);
        return selfAmount;
    }

    public BigDecimal getRealAmount() {
        // Amount after the fee, e.g. amount 1000 and fee 5 give 995; the result is not stored in
        // any field.
        return this.amount.subtract(this.fee);
    }

    public String getStockLoanIds() {
        return stockLoanIds;
    }

    public void setStockLoanIds(String stockLoanIds) {
        this.stockLoanIds = stockLoanIds;
    }
}
