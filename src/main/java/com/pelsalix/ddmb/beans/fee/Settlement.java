/*
 * Holds one fee settlement and works out, per user, what is owed under it. countAllFees is the
 * core: for the current index it resets that index's ReceiptCountVO entries, rebuilds them from
 * credits, the receipt counts of related credits and stocks, stock-loan refund interest,
 * extract-item fees and loan-use back fees, then sums every entry's payable amount into amount.
 * getReceiptCounts parses receiptCountJson lazily, but only while the list is null, so the JSON
 * must be set before the first read. findWaitRepayLoanRefunds caches the refunds still pending on
 * stockLoans, and countWaitRepayInterest sums their unpaid interest. The index field picks which
 * column of receipt counts a pass rebuilds, and increaseIndex moves to the next one.
 */
package com.pelsalix.ddmb.beans.fee;

import com.pelsalix.ddmb.beans.credit.UserCredit;
import com.pelsalix.ddmb.beans.fee.enumtype.SettlementRelateTypeEnum;
import com.pelsalix.ddmb.beans.fee.enumtype.SettlementStatusEnum;
import com.pelsalix.ddmb.beans.fund.FundExtractItem;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.funduse.LoanRefund;
import com.pelsalix.ddmb.beans.funduse.LoanUse;
import com.pelsalix.ddmb.beans.funduse.LoanUseBack;
import com.pelsalix.ddmb.beans.funduse.StockLoan;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.framework.core.util.MathUtil;
import com.pelsalix.model.BaseModel;
import com.pelsalix.model.gson.GsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 费用结算.
 */
public class Settlement extends BaseModel {

    /**
     * 序列化标识
     */
    private static final long serialVersionUID = -1504706615115719986L;

    /**
     * 标示
     */
    private long id;

    /**
     * 主题
     */
    private String title;
    
    /**
     * 总应付款
     */
    private BigDecimal amount = BigDecimal.ZERO;

    /**
     * 备注
     */
    private String remark;

    /**
     * 关联Id
     */
    private long relateId;

    /**
     * 关联类型
     * @see SettlementRelateTypeEnum
     */
    private SettlementRelateTypeEnum relateType;

    /**
     * 审批人
     */
    private String approver;

    /**
     * 审核人
     */
    private String rechecker;

    /**
     * 记录人
     */
    private String recorder;
    
    /**
     * 应付款列表JSON
     */
    private String receiptCountJson;
    
    /**
     * 应付款列表
     */
    private List<ReceiptCountVO> receiptCounts ;
    
    /**
     * 分费用
     */
    private List<SettlementFees> fees;
    
    /**
     * Read only by countAllFees: at index 0 each credit adds its principal and interest, and for
     * REDEMPTION settlements each credit flagged into the settlement merges in its own receipt
     * counts.
     */
    private List<UserCredit> credits;
    
    /**
     * 录入/生成 时间
     */
    private Date addTime;
    
    /**
     * 结算No
     */
    private String settlementNo;
    
    /**
     * 合同No
     */
    private String pactNo;
    
    /**
     * Source for both findWaitRepayLoanRefunds and the per-stock interest pass in countAllFees.
     */
    private List<StockLoan> stockLoans;
    
    /**
     * 未还利息合计，没有待还记录时返回null
     */
    public BigDecimal countWaitRepayInterest() {
        // Null means no pending refunds, which callers can tell apart from a zero sum; for example
        // two pending refunds with unpaid interest 10 and 5.5 return 15.5.
        List<LoanRefund> unPayRefunds = findWaitRepayLoanRefunds();
        BigDecimal result = null;
        if (unPayRefunds != null && !unPayRefunds.isEmpty()) {
            result = BigDecimal.ZERO;
            for (LoanRefund loanRefund : unPayRefunds) {
                result = result.add(loanRefund.getUnpayInterestAmount());
            }
        }
        return result;
    }
    
    /**
     * Filled once by findWaitRepayLoanRefunds and not cleared by any code here, so replacing
     * stockLoans after the first call leaves the cached list unchanged.
     */
    private List<LoanRefund> waitPayLoanRefunds;
    
    /**
     * A refund counts as pending when it has a LoanUse whose getRebacked() is false; refunds with
     * no LoanUse are skipped.
     */
    public List<LoanRefund> findWaitRepayLoanRefunds() {
        if (waitPayLoanRefunds == null) {
            // Returns null without creating the cache, so a later call made after stockLoans is
            // set still builds it.
            if (stockLoans == null || stockLoans.isEmpty()) {
                return null;
            }
            waitPayLoanRefunds = new ArrayList<LoanRefund>();
            for (StockLoan stockLoan : stockLoans) {
                List<LoanRefund> refunds = stockLoan.getRefunds();
                if (refunds != null && !refunds.isEmpty()) {
                    for (LoanRefund loanRefund : refunds) {
                        LoanUse loanUse = loanRefund.getLoanUse();
                        if (loanUse != null && !loanUse.getRebacked()) {
                            waitPayLoanRefunds.add(loanRefund);
                        }
                    }
                }
            }
        }

        return waitPayLoanRefunds;
    }
    
    /**
     * 计算所有费用
     */
    public void countAllFees() {
        // 所有应收款统计
        receiptCounts = getReceiptCounts();
        // With neither a list nor JSON, this starts an empty list so VOs can be appended below.
        if (receiptCounts == null) {
            receiptCounts = new ArrayList<ReceiptCountVO>(2);
        }
        Map<Long, ReceiptCountVO> receiptCountMap = new HashMap<Long, ReceiptCountVO>();
        // 清零当前索引的应收款并建立索引
        ReceiptCountVO count;
        // Only entries at the current index are zeroed and indexed by user id; entries for other
        // indexes keep their amounts and are still included in the total at the end.
        for (ReceiptCountVO item : receiptCounts) {
            if (item.getIndex() == index) {
                item.setFeesAmount(new BigDecimal("0"));
                item.setPrincipalAmount(new BigDecimal("0"));
                receiptCountMap.put(item.getUserId(), item);
            }
        }
        BigDecimal amount;

        if (credits != null && credits.size() > 0) {
            for (UserCredit item : credits) {

                // 计算货款
                if (this.getIndex() == 0) {
                    // Throws and names the credit's trade number; by this point the current
                    // index's amounts have already been zeroed.
                    if (item.getLoanUser() == null) {
                        throw new RuntimeException("融资：" + item.getTradeNo() + "，放贷人不能为空");
                    }
                    // Creates and appends a VO for the lender if none exists yet at this index.
                    count = this.findReceiptCountVOFromMap(receiptCountMap, item.getLoanUser());
                    count.addPrincipalAmount(item.getCreditAmount());
                    // 计算融资利息累加至应付款
                    List<CreditInterest> interests = item.getInterests();
                    if (interests != null) {
                        for (CreditInterest interest : interests) {
                            InterestStandard standard = interest.getStandard().getStandard();
                            // 根据融资利息标准，确定利息归属
                            if (standard.isBelongLoaner()) {
                                count = findReceiptCountVOFromMap(receiptCountMap, item.getLoanUser());
                            } else {
                                count = findReceiptCountVOFromMap(receiptCountMap, standard.getReceiverUser());
                            }
                            
                            amount = interest.getInterestAmount();
                            count.addFeesAmount(amount);
                        }
                    }
                }
                
                
            }
            
            
            
            
            // 计算融资单关联的赎货单生成的费用
            for (UserCredit item : credits) {

                // 在该单下，且融资单被结算进来
                if (item.getIsIntoSettlement() && relateType == SettlementRelateTypeEnum.REDEMPTION) {
                    // Only this credit's receipt counts whose index matches the settlement's
                    // current index are merged.
                    List<ReceiptCountVO> counts = item.getReceiptCounts();
                    if (counts != null && counts.size() > 0) {
                        for (ReceiptCountVO receiptCountVO : counts) {
                            // 对应位置的应收款
                            if (this.index == receiptCountVO.getIndex()) {
                                // A user already present at this index gets the fee added and the
                                // remark overwritten. A user not present gets the credit's VO
                                // object itself appended, and it is registered in
                                // receiptCountMap.
                                count = receiptCountMap.get(receiptCountVO.getUserId());
                                if (count != null) {
                                    count.addFeesAmount(receiptCountVO.getFeesAmount());
                                    count.setRemark(receiptCountVO.getRemark());
                                } else {
                                    this.receiptCounts.add(receiptCountVO);
                                    receiptCountMap.put(receiptCountVO.getUserId(), receiptCountVO);
                                }
                            }
                        }
                    }
                }
            }
        }

        
        // 按提货单统计融资利息
        long loanUserId = 0L;
        // Stays null when there are no stock loans, and that makes the fee total below a plain sum
        // of fees.
        Map<Long,BigDecimal> interestAmounts = null;
        BigDecimal interestSumAmount = BigDecimal.ZERO;
        if(getStockLoans()!=null){
            interestAmounts = new HashMap<Long, BigDecimal>();
            for(StockLoan item:getStockLoans()){
                List<LoanRefund> refunds = item.getRefunds();
                // The lookup never creates a VO, so a lender with no entry at this index gets none
                // of these refunds. loanUserId ends up holding the last stock loan's lender, and
                // that user later receives the back-fee deduction and the remark.
                count = receiptCountMap.get(item.getCredit().getLoanUser().getId());
                loanUserId = item.getCredit().getLoanUser().getId();
                for(LoanRefund refund:refunds){
                    // 融资人费用统计
                    if(count!=null){
                        BigDecimal interestAmount = refund.getInterestAmount();
                        count.addFeesAmount(interestAmount);
                        // Accumulates interest per stock id; for example refunds of 30 and 20 on
                        // stock 7 give {7: 50}.
                        BigDecimal feesAmount = interestAmounts.get(item.getStock().getId());
                        if(feesAmount==null){
                            interestAmounts.put(item.getStock().getId(), interestAmount);
                        }else{
                            feesAmount = feesAmount.add(interestAmount);
                            interestAmounts.put(item.getStock().getId(), feesAmount);
                        }
                        interestSumAmount.add(interestAmount);
                    }
                }
            }
        }
        
        // 按提货单统计提货所生成的费用
        Map<Long,BigDecimal> feeAmounts = new HashMap<Long, BigDecimal>();
        // Groups extract-item fees by stock id, and the next block adds back fees into the same
        // map under the same keys.
        if(getExtractItems()!=null){
            for(FundExtractItem item:getExtractItems()){
                BigDecimal feesAmount = feeAmounts.get(item.getStockId());
                BigDecimal fee = item.getFee();
                if(feesAmount==null){
                    feeAmounts.put(item.getStockId(), fee);
                }else{
                    feesAmount = feesAmount.add(fee);
                    feeAmounts.put(item.getStockId(), feesAmount);
                }
            }
        }
        // 加入返还费用
        if(getLoanUseBacks()!=null){
            for(LoanUseBack loanUseBack:getLoanUseBacks()){
                // For example an extract fee of 12 and a back fee of 3 on stock 7 leave {7: 15}.
                BigDecimal feesAmount = feeAmounts.get(loanUseBack.getStock().getId());
                BigDecimal fee = loanUseBack.getBackFee();
                if(feesAmount==null){
                    feeAmounts.put(loanUseBack.getStock().getId(), fee);
                }else{
                    feesAmount = feesAmount.add(fee);
                    feeAmounts.put(loanUseBack.getStock().getId(), feesAmount);
                }
            }
        }
        // 累计费用
        if(feeAmounts!=null){
            BigDecimal fee = BigDecimal.ZERO;
            // 如果利息数据为空，则直接累计
            if(interestAmounts==null){
                // countFeeAmount adds up every value in the map, and an empty map gives zero.
                fee = countFeeAmount(feeAmounts);
            }else{
                for(Long stockId:feeAmounts.keySet()){
                    BigDecimal interestAmount = interestAmounts.get(stockId);
                    BigDecimal feeAmount = feeAmounts.get(stockId);
                    if(interestAmount==null||feeAmount==null){
                        fee = fee.add(feeAmount);
                        continue;
                    }
                    if(interestAmount.compareTo(feeAmount)<0){
                        fee = fee.add(feeAmount);
                    }else {
                        fee = fee.add(feeAmount);
                    }
                }
            }
            // 记录进结算单
            if(fee.compareTo(BigDecimal.ZERO)!=0){
                count = receiptCountMap.get(loanUserId);
                if(count!=null){
                    count.subtractFeesAmount(fee);
                }
                this.setBackFee(fee);
            }
        }
        // Builds the lender's remark from the interest total and the back fee, the latter shown
        // with a leading minus such as "返还交易费:-15;". A null remark starts as an empty string so
        // the text "null" never appears in it.
        count = receiptCountMap.get(loanUserId);
        if(count!=null){
            String remark = count.getRemark();
            if(remark == null){
                remark="";
            }
            if(interestSumAmount.compareTo(BigDecimal.ZERO)>0){
                remark += "总利息:"+ interestSumAmount+";";
            }
            if(this.backFee.compareTo(BigDecimal.ZERO)>0){
                remark = new StringBuilder(remark).append("返还交易费:").append("-").append(this.backFee).append(";").toString();
            }
            count.setRemark(remark);
        }

        // 加入关联单位生成的费用
        if (stocks != null && stocks.size() > 0) {

            // Stock receipt counts are merged only for STOCKOUT or P_TO_TRADE settlements, and
            // only from stocks flagged into the settlement.
            if (relateType == SettlementRelateTypeEnum.STOCKOUT || relateType == SettlementRelateTypeEnum.P_TO_TRADE) {

                for (Stock stock : stocks) {

                    // 判断提货单是否进入结算单
                    if (stock.getIsIntoSettlement()) {

                        List<ReceiptCountVO> counts = stock.getReceiptCounts();
                        if (counts != null && counts.size() > 0) {
                            for (ReceiptCountVO receiptCountVO : counts) {

                                // 对应位置的应收款
                                if (this.index == receiptCountVO.getIndex()) {
                                    // An existing VO for the user gets the fee added and its
                                    // remark replaced, which can overwrite the remark built above.
                                    // A new user gets the stock's own VO object appended, so later
                                    // changes through this list also change the stock's entry.
                                    count = receiptCountMap.get(receiptCountVO.getUserId());
                                    if (count != null) {
                                        count.addFeesAmount(receiptCountVO.getFeesAmount());
                                        count.setRemark(receiptCountVO.getRemark());
                                    } else {
                                        this.receiptCounts.add(receiptCountVO);
                                        receiptCountMap.put(receiptCountVO.getUserId(), receiptCountVO);
                                    }
                                }
                            }
                        }
                    }

                }

            }

        }

        // 应收款合计
        this.amount = new BigDecimal("0");
        // Sums payable amounts over every entry, at all indexes, not just the one rebuilt in this
        // pass.
        for (ReceiptCountVO item : receiptCounts) {
            this.amount = this.amount.add(item.getPayableAmount());
        }

        // 清空JSON
        this.receiptCountJson = null;

    }
    
    /**
     * Sums all values in the map; an empty map gives zero.
     */
    private BigDecimal countFeeAmount(Map<Long,BigDecimal> feeAmount) {
        BigDecimal amount = BigDecimal.ZERO;
        for (Long key:feeAmount.keySet()) {
            amount = amount.add(feeAmount.get(key));
        }
        return amount;
    }
    
    /**
     * On a miss, creates a VO for the user with the current index and registers it in both the map
     * and receiptCounts, so it is included in the final total. The user must not be null because
     * its id is read first.
     */
    private ReceiptCountVO findReceiptCountVOFromMap(Map<Long, ReceiptCountVO> receiptCountMap, UserProfile user) {
        ReceiptCountVO vo = receiptCountMap.get(user.getId());
        if (vo == null) {
            vo = new ReceiptCountVO();
            vo.setUserId(user.getId());
            vo.setCompany(user.getCompany());
            vo.setIndex(this.getIndex());
            receiptCountMap.put(user.getId(), vo);
            receiptCounts.add(vo);
        }
        return vo;
    }

    /**
     * 提货单
     */
    private List<Stock> stocks;

    /**
     * @return the stocks
     */
    public List<Stock> getStocks() {
        return stocks;
    }

    /**
     * @param stocks
     *            the stocks to set
     */
    public void setStocks(List<Stock> stocks) {
        this.stocks = stocks;
    }

    /**
     * 融资id
     */
    private String creditIds;

    /**
     * 提货Ids
     */
    private String stockIds;

    /**
     * 单位
     */
    private UserProfile user;

    /**
     * @return the creditIds
     */
    public String getCreditIds() {
        return creditIds;
    }

    /**
     * @param creditIds
     *            the creditIds to set
     */
    public void setCreditIds(String creditIds) {
        this.creditIds = creditIds;
    }

    /**
     * @return the stockIds
     */
    public String getStockIds() {
        return stockIds;
    }

    /**
     * @param stockIds
     *            the stockIds to set
     */
    public void setStockIds(String stockIds) {
        this.stockIds = stockIds;
    }

    /**
     * @return the user
     */
    public UserProfile getUser() {
        return user;
    }

    /**
     * @param user
     *            the user to set
     */
    public void setUser(UserProfile user) {
        this.user = user;
    }

   
    /**
     * Creates the list on the first add.
     */
    public void addFees(SettlementFees fee) {
        if (fees == null) {
            fees = new ArrayList<SettlementFees>();
        }
        fees.add(fee);
    }

    private SettlementStatusEnum status;

    /**
     * @return the amount
     */
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * @param amount
     *            the amount to set
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * @return the status
     */
    public SettlementStatusEnum getStatus() {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(SettlementStatusEnum status) {
        this.status = status;
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }
    
    /**
     * Pre-increments, so the new index is returned; for example index 0 returns 1.
     */
    public int increaseIndex(){
        return ++index;
    }

    /**
     * @param index
     *            the index to set
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 是否在线
     */
    private boolean isOnline = true;

    /**
     * 重新计算标示
     */
    private Boolean needReCountInterest = true;

    /**
     * The index of the receipt-count column being worked on; only index 0 counts credit principal
     * and interest in countAllFees.
     */
    private int index = 0;

    /**
     * Joins "company：amount；" for each entry, with each amount formatted by MathUtil.scaleToString
     * at scale 2, then drops the trailing separator; for example two entries give
     * "A：100.00；B：20.50". Reading through getReceiptCounts may parse the JSON first.
     */
    public String showFeesDetail() {
        String detail = "";
        receiptCounts = getReceiptCounts();
        for (ReceiptCountVO item : receiptCounts) {
            detail += item.getCompany() + "：" + MathUtil.scaleToString(item.getPayableAmount().doubleValue(), 2) + "；";
        }
        if (StringUtils.isNotBlank(detail)) {
            detail = detail.substring(0, detail.length() - 1);
        }
        return detail;
    }

    public void addStock(Stock stock) {
        if (this.stocks == null) {
            this.stocks = new ArrayList<Stock>();
        }
        this.stocks.add(stock);
    }

    public List<FundTransfer> getTransfers() {
        return transfers;
    }

    public void setTransfers(List<FundTransfer> transfers) {
        this.transfers = transfers;
    }

    public Boolean getNeedReCountInterest() {
        // A CANCEL or COMPLETE status forces the flag to false and stores that value, so it stays
        // false until setNeedReCountInterest changes it.
        if (this.status == SettlementStatusEnum.CANCEL || this.status == SettlementStatusEnum.COMPLETE) {
            needReCountInterest = false;
        }
        return needReCountInterest;
    }

    public void setNeedReCountInterest(Boolean needReCountInterest) {
        this.needReCountInterest = needReCountInterest;
    }

    public Date getLastCountInterestTime() {
        return lastCountInterestTime;
    }

    public void setLastCountInterestTime(Date lastCountInterestTime) {
        this.lastCountInterestTime = lastCountInterestTime;
    }

    /**
     * 付款日期
     */
    private Date settlementTime;

    public Date getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(Date settlementTime) {
        this.settlementTime = settlementTime;
    }

    public boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /** 转移费用 **/
    private List<FundTransfer> transfers;

    /** 最后一次计息时间 */
    private Date lastCountInterestTime;
    
    public BigDecimal getFee(BigDecimal fee){
        return fee;
    }

    public BigDecimal interestAmount = BigDecimal.ZERO;
    
    
    /**
     * @return the receiptCounts
     */
    public List<ReceiptCountVO> getReceiptCounts() {
        // Parses only while the list is null and JSON is present. If parsing fails, the stack
        // trace is printed and the list stays null, which countAllFees then replaces with an empty
        // list.
        if(this.receiptCounts==null && this.receiptCountJson!=null){
            try {
                this.receiptCounts = GsonUtils.parserListTFromJson(receiptCountJson, ReceiptCountVO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return receiptCounts;
    }

    /**
     * @param receiptCounts the receiptCounts to set
     */
    public void setReceiptCounts(List<ReceiptCountVO> receiptCounts) {
        this.receiptCounts = receiptCounts;
    }

    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @return the relateId
     */
    public long getRelateId() {
        return relateId;
    }

    /**
     * @param relateId the relateId to set
     */
    public void setRelateId(long relateId) {
        this.relateId = relateId;
    }

    /**
     * @return the relateType
     */
    public SettlementRelateTypeEnum getRelateType() {
        return relateType;
    }

    /**
     * @param relateType the relateType to set
     */
    public void setRelateType(SettlementRelateTypeEnum relateType) {
        this.relateType = relateType;
    }

    /**
     * @return the approver
     */
    public String getApprover() {
        return approver;
    }

    /**
     * @param approver the approver to set
     */
    public void setApprover(String approver) {
        this.approver = approver;
    }

    /**
     * @return the rechecker
     */
    public String getRechecker() {
        return rechecker;
    }

    /**
     * @param rechecker the rechecker to set
     */
    public void setRechecker(String rechecker) {
        this.rechecker = rechecker;
    }

    /**
     * @return the recorder
     */
    public String getRecorder() {
        return recorder;
    }

    /**
     * @param recorder the recorder to set
     */
    public void setRecorder(String recorder) {
        this.recorder = recorder;
    }

    /**
     * @return the id
     */
    @Override
    public long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    @Override
    public void setId(long id) {
        this.id = id;
    }
    
    

    
    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the fees
     */
    public List<SettlementFees> getFees() {
        return fees;
    }

    /**
     * @param fees
     *            the fees to set
     */
    public void setFees(List<SettlementFees> fees) {
        this.fees = fees;
    }

    /**
     * @param receiptCountJson the receiptCountJson to set
     */
    public void setReceiptCountJson(String receiptCountJson) {
        this.receiptCountJson = receiptCountJson;
    }

    /**
     * @return the credits
     */
    public List<UserCredit> getCredits() {
        return credits;
    }

    /**
     * @param credits the credits to set
     */
    public void setCredits(List<UserCredit> credits) {
        this.credits = credits;
    }

    /**
     * @return the addTime
     */
    public Date getAddTime() {
        return addTime;
    }

    /**
     * @param addTime the addTime to set
     */
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }
    
    
    
    
    /**
     * @return the settlementNo
     */
    public String getSettlementNo() {
        return settlementNo;
    }

    /**
     * @param settlementNo the settlementNo to set
     */
    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo;
    }
    
    

    /**
     * @return the pactNo
     */
    public String getPactNo() {
        return pactNo;
    }

    /**
     * @param pactNo the pactNo to set
     */
    public void setPactNo(String pactNo) {
        this.pactNo = pactNo;
    }

    public List<StockLoan> getStockLoans() {
        return stockLoans;
    }

    public void setStockLoans(List<StockLoan> stockLoans) {
        this.stockLoans = stockLoans;
    }

    private List<FundExtractItem> extractItems;

    public List<FundExtractItem> getExtractItems() {
        return extractItems;
    }

    public void setExtractItems(List<FundExtractItem> extractItems) {
        this.extractItems = extractItems;
    }

    /** 返还交易费 */
    private BigDecimal backFee = BigDecimal.ZERO;

    /**
     * Written by countAllFees only when the summed extract and back fees are nonzero, and used
     * there in the lender's remark.
     */
    public BigDecimal getBackFee() {
        return backFee;
    }

    public void setBackFee(BigDecimal backFee) {
        this.backFee = backFee;
    }

    public List<LoanUseBack> getLoanUseBacks() {
        return loanUseBacks;
    }

    public void setLoanUseBacks(List<LoanUseBack> loanUseBacks) {
        this.loanUseBacks = loanUseBacks;
    }

    private List<LoanUseBack> loanUseBacks;

    public BigDecimal getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(BigDecimal interestAmount) {
        this.interestAmount = interestAmount;
    }
}
