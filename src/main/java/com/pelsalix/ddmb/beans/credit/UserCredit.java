/*
 * Holds one user's credit: principal, interest, fees, dates, parties, and links to a stock and a
 * presell. Some values are derived rather than stored: getRefundAmount recomputes the refund as
 * interest plus credit on every read, and increaseInterestAmount raises interest and refund
 * together. Receipt counts are kept as a JSON string and parsed into a list lazily on the first
 * read. Two private helpers find or create one ReceiptCountVO per user id, registering each new
 * one both in a caller's map and in the matching list.
 */
package com.pelsalix.ddmb.beans.credit;

import com.pelsalix.ddmb.beans.credit.enumtype.UserCreditStatusEnum;
import com.pelsalix.ddmb.beans.fee.CreditInterest;
import com.pelsalix.ddmb.beans.fee.ReceiptCountVO;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.model.BaseModel;
import com.pelsalix.model.gson.GsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <p>用户债权</p>
 */
public class UserCredit extends BaseModel {
    private static final long serialVersionUID = -2846480658113042221L;
    /**
     * Backing field for the getId/setId overrides of BaseModel.
     */
    private long id;
    /**
     * 用户
     */
    private UserProfile user;
    /**
     * 交易凭证编号
     */
    private String tradeNo;
    /**
     * 添加时间
     */
    private Date addTime;

    /**
     * 版本号 用于处理并发问题
     */
    private int version;
    /**
     * 状态
     */
    private UserCreditStatusEnum status;
    /**
     * 债权金额
     */
    private BigDecimal creditAmount = BigDecimal.ZERO;
    /**
     * 利息金额
     */
    private BigDecimal interestAmount = BigDecimal.ZERO;
    /**
     * 还款金额
     */
    private BigDecimal refundAmount = BigDecimal.ZERO;
    /**
     * 本金总额
     */
    private BigDecimal principalAmount = BigDecimal.ZERO;
    /**
     * 债券单价
     */
    private BigDecimal unitPrice = BigDecimal.ZERO;
    /**
     * 债券数量
     */
    private BigDecimal num = BigDecimal.ZERO;
    /**
     * 是否需要延期
     */
    private boolean isNeedDelay = false;
    /**
     * 是否结清
     */
    private boolean isSettle = false;
    /**
     * 工本费
     */
    private BigDecimal feesAmount = BigDecimal.ZERO;
    /**
     * 是否进入清算中心
     */
    private boolean isIntoSettlement = false;
    /**
     * 杂项费用
     */
    private BigDecimal incidentalsAmount = BigDecimal.ZERO;

    /**
     * Cache for the parsed form of receiptCountJson. Once it is non-null, getReceiptCounts stops
     * reading the JSON.
     */
    private List<ReceiptCountVO> receiptCounts;
    /**
     * JSON source for receiptCounts. It is only read while the parsed list is still null.
     */
    private String receiptCountJson;
    /**
     * Has no getter here. It is filled by setReceiptIncidentalsCounts and extended by
     * findIncidentalsReceiptCountVOFromMap.
     */
    private List<ReceiptCountVO> receiptIncidentalsCounts;
    private String receiptIncidentalsCountJson;

    /**
     * 赎回
     */
    private Redemption redemption;
    /**
     * 放款时间
     */
    private Date loanDate;
    /**
     * 收款时间
     */
    private Date closingDate;
    /**
     * 过期时间
     */
    private Date expireDate;
    /**
     * 放款方
     */
    private UserProfile loanUser;
    /**
     * 利息
     */
    private List<CreditInterest> interests;
    /**
     * 天数
     */
    private int days;
    /**
     * 备注
     */
    private String remark;
    /**
     * 产品描述
     */
    private String productDesc;
    /**
     * 库存
     */
    private Stock stock;
    /**
     * 预售
     */
    private Presell presell;
    /**
     * 延期原因
     */
    private String delayReason;
    /**
     * 最后计算时间
     */
    private Date lastComputationTime;
    /**
     * 未处理的延期申请记录
     */
    private UserCreditDelayLog noProcessedLog;
    /**
     * 过户时间
     */
    private Date transferTime;

    /**
     * These three public fields have no accessors and are read and written directly.
     * delayLogAmount starts at BigDecimal.ZERO.
     */
    public String delayLogCountJson;
    public List<ReceiptCountVO> delayLogCounts;
    public BigDecimal delayLogAmount = BigDecimal.ZERO;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public UserCreditStatusEnum getStatus() {
        return status;
    }

    public void setStatus(UserCreditStatusEnum status) {
        this.status = status;
    }

    public BigDecimal getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(BigDecimal creditAmount) {
        this.creditAmount = creditAmount;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Redemption getRedemption() {
        return redemption;
    }

    public void setRedemption(Redemption redemption) {
        this.redemption = redemption;
    }

    public Date getLoanDate() {
        return loanDate;
    }

    public void setLoanDate(Date loanDate) {
        this.loanDate = loanDate;
    }

    public Date getClosingDate() {
        return closingDate;
    }

    public void setClosingDate(Date closingDate) {
        this.closingDate = closingDate;
    }

    public List<CreditInterest> getInterests() {
        return interests;
    }

    public void setInterests(List<CreditInterest> interests) {
        this.interests = interests;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getDays() {
        return days;
    }

    /**
     * Overwrites refundAmount with interestAmount + creditAmount on every call, so a value from
     * setRefundAmount or increaseInterestAmount is replaced when read. For example, credit 1000
     * and interest 35 return 1035. Fees, incidentals and principal are not included. Both
     * creditAmount and interestAmount must be non-null.
     */
    public BigDecimal getRefundAmount() {
        countRefundAmount();
        return refundAmount;
    }

    private void countRefundAmount() {
        refundAmount = interestAmount.add(creditAmount);
    }

    /**
     * The stored value lasts only until the next getRefundAmount, which recomputes it.
     */
    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public BigDecimal getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(BigDecimal interestAmount) {
        this.interestAmount = interestAmount;
    }

    public Stock getStock() {
        return stock;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductDesc() {
        return productDesc;
    }

    /**
     * Creates a list with capacity 2 on the first add when interests is null. Otherwise it appends
     * to the existing or injected list.
     */
    public void addInterestBean(CreditInterest item) {
        if (interests == null) {
            interests = new ArrayList<CreditInterest>(2);
        }
        interests.add(item);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Presell getPresell() {
        return presell;
    }

    public void setPresell(Presell presell) {
        this.presell = presell;
    }

    public UserProfile getLoanUser() {
        return loanUser;
    }

    public void setLoanUser(UserProfile loanUser) {
        this.loanUser = loanUser;
    }

    public void setDelayReason(String delayReason) {
        this.delayReason = delayReason;
    }

    public String getDelayReason() {
        return delayReason;
    }

    public void setLastComputationTime(Date lastComputationTime) {
        this.lastComputationTime = lastComputationTime;
    }

    public Date getLastComputationTime() {
        return lastComputationTime;
    }

    public void setIsNeedDelay(boolean isNeedDelay) {
        this.isNeedDelay = isNeedDelay;
    }

    public boolean getIsNeedDelay() {
        return isNeedDelay;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public BigDecimal getNum() {
        return num;
    }

    /**
     * Adds the same amount to both interest and refund. For example, interest 35 and refund 1035,
     * plus 5, become 40 and 1040. A negative amount lowers both. The amount must be non-null.
     */
    public void increaseInterestAmount(BigDecimal amount) {
        interestAmount = interestAmount.add(amount);
        refundAmount = refundAmount.add(amount);
    }

    @Deprecated
    private String stockNo;

    /**
     * When a stock is attached, copies its stock number into the field, overwriting any value set
     * earlier. Without a stock, it returns what setStockNo stored.
     */
    @Deprecated
    public String getStockNo() {
        if (getStock() != null) {
            stockNo = getStock().getStockNo();
        }
        return stockNo;
    }

    @Deprecated
    public void setStockNo(String stockNo) {
        this.stockNo = stockNo;
    }

    public void setIsSettle(boolean isSettle) {
        this.isSettle = isSettle;
    }

    public boolean getIsSettle() {
        return isSettle;
    }

    public void setTransferTime(Date transferTime) {
        this.transferTime = transferTime;
    }

    public Date getTransferTime() {
        return transferTime;
    }

    public BigDecimal getFeesAmount() {
        return feesAmount;
    }

    public void setFeesAmount(BigDecimal feesAmount) {
        this.feesAmount = feesAmount;
    }

    public void setReceiptCountJson(String receiptCountJson) {
        this.receiptCountJson = receiptCountJson;
    }

    /**
     * Parses only when the list is null and the JSON is present. If parsing throws, the stack
     * trace is printed and the list stays null, so the next call tries again. A later
     * setReceiptCountJson has no effect until setReceiptCounts(null) clears the cache.
     */
    public List<ReceiptCountVO> getReceiptCounts() {
        if (receiptCounts == null && receiptCountJson != null) {
            try {
                receiptCounts = GsonUtils.parserListTFromJson(receiptCountJson, ReceiptCountVO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return receiptCounts;
    }

    public void setReceiptCounts(List<ReceiptCountVO> receiptCounts) {
        this.receiptCounts = receiptCounts;
    }


    /**
     * Looks up the entry by user id and creates one if it is missing, filling in the id and
     * company. A new entry goes into both the map and receiptCounts, so that list must already be
     * non-null. This method never creates it. Two calls for the same user return the same object
     * and add only one list entry.
     */
    private ReceiptCountVO findReceiptCountVOFromMap(Map<Long, ReceiptCountVO> receiptCountMap, UserProfile user) {
        ReceiptCountVO vo = receiptCountMap.get(user.getId());
        if (vo == null) {
            vo = new ReceiptCountVO();
            vo.setUserId(user.getId());
            vo.setCompany(user.getCompany());

            receiptCountMap.put(user.getId(), vo);

            receiptCounts.add(vo);
        }
        return vo;
    }

    public BigDecimal getIncidentalsAmount() {
        return incidentalsAmount;
    }

    public void setIncidentalsAmount(BigDecimal incidentalsAmount) {
        this.incidentalsAmount = incidentalsAmount;
    }

    public boolean getIsIntoSettlement() {
        return isIntoSettlement;
    }

    public void setIsIntoSettlement(boolean isIntoSettlement) {
        this.isIntoSettlement = isIntoSettlement;
    }

    public void setNoProcessedLog(UserCreditDelayLog noProcessedLog) {
        this.noProcessedLog = noProcessedLog;
    }

    public UserCreditDelayLog getNoProcessedLog() {
        return noProcessedLog;
    }

    public void setReceiptIncidentalsCountJson(String receiptIncidentalsCountJson) {
        this.receiptIncidentalsCountJson = receiptIncidentalsCountJson;
    }

    /**
     * Works the same way as findReceiptCountVOFromMap, but appends new entries to
     * receiptIncidentalsCounts. That list must be set beforehand through
     * setReceiptIncidentalsCounts.
     */
    private ReceiptCountVO findIncidentalsReceiptCountVOFromMap(Map<Long, ReceiptCountVO> receiptCountMap, UserProfile user) {
        ReceiptCountVO vo = receiptCountMap.get(user.getId());
        if (vo == null) {
            vo = new ReceiptCountVO();
            vo.setUserId(user.getId());
            vo.setCompany(user.getCompany());

            receiptCountMap.put(user.getId(), vo);

            receiptIncidentalsCounts.add(vo);
        }
        return vo;
    }

    public void setReceiptIncidentalsCounts(List<ReceiptCountVO> receiptIncidentalsCounts) {
        this.receiptIncidentalsCounts = receiptIncidentalsCounts;
    }

    /**
     * Stored on its own. It plays no part in the refund sum computed by getRefundAmount.
     */
    public BigDecimal getPrincipalAmount() {
        return principalAmount;
    }

    public void setPrincipalAmount(BigDecimal principalAmount) {
        this.principalAmount = principalAmount;
    }
}
