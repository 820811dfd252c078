/*
 * Represents one settlement together with its refund rows (BxtRebackRefund) and its per-account
 * receipt rows (BxtRebackReceipt), and derives the money totals from them. Refund rows are
 * appended by addRefund or addRebackRefund, and both create the list on first use. countAmount
 * sums the refund rows into amount, interestAmount, feeAmount and totalAmount. countReceipt
 * spreads the same rows over receipts keyed by receiver account id and sets totalAmount to the sum
 * of those receipts. Both calculations write totalAmount, so whichever runs last decides its
 * value.
 */
package com.pelsalix.ddmb.beans.bxt;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.beans.fund.FundAccount;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 结算单
 *
 */
public class BxtReback extends BaseModel {

    private static final long serialVersionUID = 7951009952255149573L;

    private long id;

    /**
     * 结算单和结清单回款单收款人列表
     */
    private List<BxtRebackReceipt> receipts;

    /**
     * 结算单相关的结清单和结清单回款单
     */
    private List<BxtRebackRefund> refunds;

    /**
     * 注册用户
     */
    private UserProfile user;

    /**
     * 结算时间
     */
    private Date rebackTime;

    /**
     * 总支出金额
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;

    /**
     * 本金
     */
    private BigDecimal amount = BigDecimal.ZERO;

    /**
     * 利息
     */
    private BigDecimal interestAmount = BigDecimal.ZERO;
    /**
     * 管理费
     */
    private BigDecimal feeAmount = BigDecimal.ZERO;

    /**
     * 状态：待付款，已付款，待审核，通过，拒绝
     */
    private BxtRebackStatusEnum status;

    /**
     * 取消原因
     */
    private String cancelReason;

    /**
     * 申请时间
     */
    private Date addTime;

    /**
     * 漏单转账
     */
    private FundTransfer rebackTransfer;

    /**
     * 智能标漏单转账
     */
    private FundTransfer autoTransfer;

    /**
     * 剩余定向自动漏单金额
     */
    private BigDecimal surplusAutoRebackAmount;

    /**
     * 自动漏单
     */
    private Boolean auto;

    /**
     * 中间过渡转帐
     */
    private List<FundTransfer> routingTransfers;

    /**
     * 支付期限（单位时）
     */
    private Integer payLimitTime;

    /**
     * 借口端版本号
     */
    private int version;

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public List<BxtRebackReceipt> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<BxtRebackReceipt> receipts) {
        this.receipts = receipts;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public Date getRebackTime() {
        return rebackTime;
    }

    public void setRebackTime(Date rebackTime) {
        this.rebackTime = rebackTime;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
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

    public BigDecimal getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(BigDecimal feeAmount) {
        this.feeAmount = feeAmount;
    }

    public BxtRebackStatusEnum getStatus() {
        return status;
    }

    public void setStatus(BxtRebackStatusEnum status) {
        this.status = status;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public FundTransfer getRebackTransfer() {
        return rebackTransfer;
    }

    public void setRebackTransfer(FundTransfer rebackTransfer) {
        this.rebackTransfer = rebackTransfer;
    }

    public FundTransfer getAutoTransfer() {
        return autoTransfer;
    }

    public void setAutoTransfer(FundTransfer autoTransfer) {
        this.autoTransfer = autoTransfer;
    }

    public Boolean getAuto() {
        return auto;
    }

    public void setAuto(Boolean auto) {
        this.auto = auto;
    }

    public List<FundTransfer> getRoutingTransfers() {
        return routingTransfers;
    }

    public void setRoutingTransfers(List<FundTransfer> routingTransfers) {
        this.routingTransfers = routingTransfers;
    }

    public List<BxtRebackRefund> getRefunds() {
        return refunds;
    }

    public void setRefunds(List<BxtRebackRefund> refunds) {
        this.refunds = refunds;
    }

    /**
     * Creates a refund row tied to this settlement and the given loan refund, sets its principal,
     * interest and fee for this payment, appends it and returns it so the caller can keep working
     * with it. The header totals are not touched until countAmount or countReceipt runs.
     */
    public BxtRebackRefund addRefund(BxtLoanRefund refund,
                                     BigDecimal payAmount,
                                     BigDecimal payInterestAmount,
                                     BigDecimal payFeeAmount) {
        // The list starts null, so it is created here on the first added row and reused
        // afterwards.
        if (this.refunds == null) {
            refunds = new ArrayList<BxtRebackRefund>();
        }
        BxtRebackRefund brr = new BxtRebackRefund(this, refund);

        brr.setPayAmount(payAmount);
        brr.setPayFeeAmount(payFeeAmount);
        brr.setPayInterestAmount(payInterestAmount);

        refunds.add(brr);

        return brr;
    }

    /**
     * Appends a row built elsewhere; unlike addRefund it does not set the row's reback link, so
     * the caller does that if it is needed.
     */
    public void addRebackRefund(BxtRebackRefund brr) {
        if (this.refunds == null) {
            refunds = new ArrayList<BxtRebackRefund>();
        }
        refunds.add(brr);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 根据account id 获取回款转账明细
     */
    public BxtRebackReceipt getBxtRebackReceipt(long accountId) {
        // Scans linearly and returns the first receipt whose receiver account id equals accountId.
        // It returns null when none match or the list was never created. Each stored receipt must
        // have a receiver account.
        if (getReceipts() != null) {
            for (BxtRebackReceipt receipt : receipts) {
                if ((receipt.getReceiverAccount().getId() == accountId)) {
                    return receipt;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Appends without looking for an existing receipt of the same account; buildReceipt makes that
     * check before calling here.
     */
    public void addBxtRebackReceipt(BxtRebackReceipt receipt) {
        if (getReceipts() == null) {
            this.receipts = new ArrayList<BxtRebackReceipt>();
        }
        this.receipts.add(receipt);
    }

    /**
     * Rebuilds the receipt amounts from the refund rows. The loan account collects every row's
     * principal, the fee account every row's fee, and each receiver account of each loan refund
     * its interest. Receipts are merged by account id, so a loan and fee account sharing an id
     * share one receipt. Example: rows paying principal 100 and 50 with fees 2 and 1, and one
     * receiver owed 5 in each row, give loan 150, fee 3, receiver 10 and totalAmount 163.
     */
    public void countReceipt(FundAccount feeReceiverAccount, FundAccount loanAccount) {
        // Without refund rows nothing is recalculated; a toast is shown and the existing receipts
        // and totalAmount are kept.
        if (getRefunds() == null) {
            UIUtils.showToast("refunds不能为空");
            return;
        }
        // Building these two first also ensures the receipt list exists before the reset loop
        // below walks it.
        BxtRebackReceipt loanReceipt = buildReceipt(loanAccount);
        BxtRebackReceipt feeReceipt = buildReceipt(feeReceiverAccount);
        // Every receipt, including ones left from an earlier run, is zeroed so repeated calls
        // recompute instead of adding onto old amounts. A receipt whose account no longer appears
        // ends with zero.
        for (BxtRebackReceipt item : receipts) {
            item.setAmount(BigDecimal.ZERO);
        }
        for (BxtRebackRefund item : refunds) {
            loanReceipt.addAmount(item.getPayAmount());
            feeReceipt.addAmount(item.getPayFeeAmount());
            for (BxtLoanRefundReceiver receiver : item.getRefund().getReceivers()) {
                BxtRebackReceipt receipt = buildReceipt(receiver.getReceiverAccount());
                // A receiver with a linked interest record contributes the interest paid now; one
                // without it contributes its full interest amount.
                if (receiver.getReceiverInterest() != null) {
                    receipt.addAmount(receiver.getCurrentPayInterestAmount());
                } else {
                    receipt.addAmount(receiver.getInterestAmount());
                }
            }
        }
        // The total comes from the receipts rather than the refund rows, so it is principal plus
        // fees plus receiver interest as distributed above.
        BigDecimal total = BigDecimal.ZERO;
        for (BxtRebackReceipt item : receipts) {
            total = total.add(item.getAmount());
        }
        this.totalAmount = total;
    }

    /**
     * Returns the existing receipt for this account, or creates one stamped with the current time,
     * linked to this settlement and the account's user, starting at zero. It registers the new
     * receipt so later lookups in the same pass find it.
     */
    private BxtRebackReceipt buildReceipt(FundAccount receiverAccount) {
        BxtRebackReceipt receipt = getBxtRebackReceipt(receiverAccount.getId());
        if (receipt != null) {
            return receipt;
        } else {
            receipt = new BxtRebackReceipt();
            receipt.setAddTime(new Date());
            receipt.setReback(this);
            receipt.setReceiver(receiverAccount.getUser());
            receipt.setReceiverAccount(receiverAccount);
            receipt.setAmount(BigDecimal.ZERO);
            this.addBxtRebackReceipt(receipt);
            return receipt;
        }
    }

    public BigDecimal getSurplusAutoRebackAmount() {
        return surplusAutoRebackAmount;
    }

    public void setSurplusAutoRebackAmount(BigDecimal surplusAutoRebackAmount) {
        this.surplusAutoRebackAmount = surplusAutoRebackAmount;
    }

    public Integer getPayLimitTime() {
        return payLimitTime;
    }

    public void setPayLimitTime(Integer payLimitTime) {
        this.payLimitTime = payLimitTime;
    }

    /**
     * Sums the principal, fee, interest and combined amount of every refund row and replaces the
     * header fields with those sums. The refund list must be non-null, and each row needs all
     * three pay amounts set, since getTotalPayAmount adds them. Example: rows (100, 5, 2) and (50,
     * 3, 1) give amount 150, interestAmount 8, feeAmount 3 and totalAmount 161.
     */
    public void countAmount() {
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal feeAmount = BigDecimal.ZERO;
        BigDecimal interestAmount = BigDecimal.ZERO;
        BigDecimal totalAmount = BigDecimal.ZERO;
        for (BxtRebackRefund item : this.refunds) {
            amount = amount.add(item.getPayAmount());
            feeAmount = feeAmount.add(item.getPayFeeAmount());
            interestAmount = interestAmount.add(item.getPayInterestAmount());
            totalAmount = totalAmount.add(item.getTotalPayAmount());
        }
        this.amount = amount;
        this.feeAmount = feeAmount;
        this.interestAmount = interestAmount;
        this.totalAmount = totalAmount;
    }
}
