/*
 * Holds one repayment slice of a loan: its principal, fee, interest, paid and unpaid totals, and
 * the receivers who share its interest. Interest is charged over the slice's own days, counted
 * from startTime to the repayment time or to now, and placed at the tail of the parent loan's day
 * count on the inherited rate ladder. When unset, the rate string comes from the parent loan,
 * which may in turn take it from its interest standard. The loan time falls back to the loan's add
 * time in the same way, so loan must be set before those getters or the interest methods run.
 */
package com.pelsalix.ddmb.beans.bxt;

import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.framework.core.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 借款还款记录
 *
 */
public class BxtLoanRefund extends AbstractStepInterestRate {

    private static final long serialVersionUID = 2538104691799048709L;

    private long id;

    /**
     * 借款ID
     */
    private long loanId;

    /**
     * 对应的还款ID
     */
    private long rebackId;

    /**
     * 开始计算利息时间
     */
    private Date startTime;

    /**
     * 还款时间
     */
    private Date rebackTime;

    /**
     * 借款本金
     */
    private BigDecimal amount = BigDecimal.ZERO;

    /**
     * 费用金额
     */
    private BigDecimal feeAmount = BigDecimal.ZERO;

    /**
     * 利息金额
     */
    private BigDecimal interestAmount = BigDecimal.ZERO;

    /**
     * 已还本金
     */
    private BigDecimal payAmount = BigDecimal.ZERO;

    /**
     * 已还利息
     */
    private BigDecimal payInterestAmount = BigDecimal.ZERO;

    /**
     * 已还费用
     */
    private BigDecimal payFeeAmount = BigDecimal.ZERO;

    /**
     * 总计 = 未还本息费用总计 + 已还本息费用总计
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;

    /**
     * 未还利息总计=借款利息总计-收益人已还利息总计
     */
    private BigDecimal unpayInterestAmount = BigDecimal.ZERO;

    /**
     * 未还本金总计=借款本金总计-收益人已还本金总计
     */
    private BigDecimal unpayAmount = BigDecimal.ZERO;

    /**
     * 未还费用总计=借款费用总计-收益人已还费用总计
     */
    private BigDecimal unpayFeeAmount = BigDecimal.ZERO;

    /**
     * 未还本息费用总计=未还本金总计+未还利息总计+未还费用总计
     */
    private BigDecimal totalUnpayAmount = BigDecimal.ZERO;

    /**
     * 已还本息费用总计=已还本金总计+已还利息总计+已还费用总计
     */
    private BigDecimal totalPayAmount = BigDecimal.ZERO;

    /**
     * 总天数
     */
    private Integer totalDays;

    /**
     * 还款天数
     */
    private Integer days;

    /**
     * 是否已还款
     */
    private Boolean rebacked;

    private Date interestUpdateTime;

    /**
     * 借款日期
     */
    private Date loanTime;

    /**
     * 版本号
     */
    private int version;

    /**
     * 上次还款日期
     */
    private Date lastRebackTime;

    /**
     * 借款用户
     */
    private UserProfile user;

    /**
     * 所属借款对象
     */
    private BxtLoan loan;

    /**
     * 还款对象
     */
    private BxtReback reback;

    /**
     * 接收人的记录
     */
    private List<BxtLoanRefundReceiver> receivers;

    private BxtLoanRefundStatusEnum status;

    /**
     * 总计 = 未还本息费用总计 + 已还本息费用总计
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    /**
     * None of the total or unpaid fields is derived here. Callers that set them must keep them
     * consistent with the principal and paid fields.
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * 未还利息总计=借款利息总计-收益人已还利息总计
     */
    public BigDecimal getUnpayInterestAmount() {
        return unpayInterestAmount;
    }

    public void setUnpayInterestAmount(BigDecimal unpayInterestAmount) {
        this.unpayInterestAmount = unpayInterestAmount;
    }

    /**
     * 未还本金总计=借款本金总计-收益人已还本金总计
     */
    public BigDecimal getUnpayAmount() {
        return unpayAmount;
    }

    public void setUnpayAmount(BigDecimal unpayAmount) {
        this.unpayAmount = unpayAmount;
    }

    /**
     * 未还费用总计=借款费用总计-收益人已还费用总计
     */
    public BigDecimal getUnpayFeeAmount() {
        return unpayFeeAmount;
    }

    public void setUnpayFeeAmount(BigDecimal unpayFeeAmount) {
        this.unpayFeeAmount = unpayFeeAmount;
    }

    /**
     * 未还本息费用总计=未还本金总计+未还利息总计+未还费用总计
     */
    public BigDecimal getTotalUnpayAmount() {
        return totalUnpayAmount;
    }

    public void setTotalUnpayAmount(BigDecimal totalUnpayAmount) {
        this.totalUnpayAmount = totalUnpayAmount;
    }

    /**
     * 已还本息费用总计=已还本金总计+已还利息总计+已还费用总计
     */
    public BigDecimal getTotalPayAmount() {
        return totalPayAmount;
    }

    public void setTotalPayAmount(BigDecimal totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public void setTotalDays(Integer totalDays) {
        this.totalDays = totalDays;
    }

    public Integer getTotalDays() {
        return totalDays;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getStartTime() {
        return startTime;
    }

    /**
     * startTime is where getDays starts counting, so moving it changes days and, through that, the
     * interest of an unrepaid refund.
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getRebackTime() {
        return rebackTime;
    }

    /**
     * While rebacked is not TRUE, changing this moves the end of the day count on the next getDays
     * call.
     */
    public void setRebackTime(Date rebackTime) {
        this.rebackTime = rebackTime;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getInterestAmount() {
        return interestAmount;
    }


    public void setInterestAmount(BigDecimal interestAmount) {
        this.interestAmount = interestAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getPayInterestAmount() {
        return payInterestAmount;
    }

    public void setPayInterestAmount(BigDecimal payInterestAmount) {
        this.payInterestAmount = payInterestAmount;
    }

    public BigDecimal getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(BigDecimal feeAmount) {
        this.feeAmount = feeAmount;
    }

    /**
     * 借款天数=往来款项的时间，用还款时间
     */
    public Integer getDays() {
        // Same rule as the loan's day count, but counted from startTime. The stored value is
        // reused only once rebacked is TRUE and days is set; otherwise it is recomputed to
        // rebackTime or now and stored.
        if (Boolean.TRUE.equals(rebacked) && days != null) {
            return days;
        } else {
            Date endTime = rebackTime;
            if (endTime == null) {
                endTime = new Date();
            }

            days = DateUtil.getDaysMaxBetweenDate(startTime, endTime);

            return days;
        }
    }

    /**
     * A stored value survives getDays only while rebacked is TRUE.
     */
    public void setDays(Integer days) {
        this.days = days;
    }

    public Boolean getRebacked() {
        return rebacked;
    }

    public void setRebacked(Boolean rebacked) {
        this.rebacked = rebacked;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public BigDecimal getPayFeeAmount() {
        return payFeeAmount;
    }

    public void setPayFeeAmount(BigDecimal payFeeAmount) {
        this.payFeeAmount = payFeeAmount;
    }

    /**
     * Creates the receiver list on first use, so receivers stays null until then.
     */
    public void addReceiver(BxtLoanRefundReceiver receiver) {
        if (receivers == null) {
            receivers = new ArrayList<BxtLoanRefundReceiver>();
        }

        receivers.add(receiver);
    }

    public List<BxtLoanRefundReceiver> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<BxtLoanRefundReceiver> receivers) {
        this.receivers = receivers;
    }

    public BxtLoanRefundStatusEnum getStatus() {
        return status;
    }

    public void setStatus(BxtLoanRefundStatusEnum status) {
        this.status = status;
    }

    public BxtLoan getLoan() {
        return loan;
    }

    public void setLoan(BxtLoan loan) {
        this.loan = loan;
    }

    public BxtReback getReback() {
        return reback;
    }

    public void setReback(BxtReback reback) {
        this.reback = reback;
    }


    /**
     * Only an unrepaid refund is recounted, and rebacked is unboxed, so it must be set before this
     * call. The loan's days act as the span and this refund's days as the charged tail. Example: a
     * 100-day loan and a 70-day refund cover loan days 30 to 100. With amount 1000 and steps
     * 0:5|30:6|90:7, the result is 120.00 + 23.33 = 143.33, which overwrites interestAmount.
     */
    public void countInterest() {
        if (!rebacked) {
            // 如果未还款则需要计算，否则不需要（因为'interestAmount'已经为还款数据）

            interestAmount = this.countInterest(loan.getDays(), getDays(), amount);
        }

    }

    /**
     * Writes the per-step days and amounts into the cached steps without touching interestAmount.
     * It runs whether or not the refund is marked repaid.
     */
    public void fillStepInterest() {
        this.countStepsInterest(loan.getDays(), getDays(), amount);
    }

    @Override
    public String getInterestRate() {
        // Reads the loan's rate once while unset, so later changes to the loan's rate are not seen
        // by this refund.
        if (interestRate == null) {
            interestRate = this.getLoan().getInterestRate();
        }

        return interestRate;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Date getLoanTime() {
        // Takes the loan's add time the first time it is read while unset, and keeps that value
        // from then on.
        if (loanTime == null) {
            loanTime = this.getLoan().getAddTime();
        }

        return loanTime;
    }

    public void setLoanTime(Date loanTime) {
        this.loanTime = loanTime;
    }

    /**
     * These adds assume the paid totals are non-null. They start at zero, so a null set through a
     * setter must be replaced before adding.
     */
    public void increasePayAmount(BigDecimal amount) {
        payAmount = payAmount.add(amount);
    }

    public void increasePayInterestAmount(BigDecimal amount) {
        payInterestAmount = payInterestAmount.add(amount);
    }

    public void increasePayFeeAmount(BigDecimal amount) {
        payFeeAmount = payFeeAmount.add(amount);
    }

    public Date getLastRebackTime() {
        return lastRebackTime;
    }

    public void setLastRebackTime(Date lastRebackTime) {
        this.lastRebackTime = lastRebackTime;
    }

    public Date getInterestUpdateTime() {
        return interestUpdateTime;
    }

    public void setInterestUpdateTime(Date interestUpdateTime) {
        this.interestUpdateTime = interestUpdateTime;
    }

    public long getLoanId() {
        return loanId;
    }

    /**
     * loanId and rebackId are stored separately from the loan and reback objects, and nothing here
     * keeps them in step.
     */
    public void setLoanId(long loanId) {
        this.loanId = loanId;
    }

    public long getRebackId() {
        return rebackId;
    }

    public void setRebackId(long rebackId) {
        this.rebackId = rebackId;
    }
}
