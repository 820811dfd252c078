/*
 * Holds one presell financing record: its money totals, bank and party details, attached stocks
 * and contracts, and the actions allowed for it. It is a mutable bean on top of BaseModel; nearly
 * every member is a plain accessor. The stock and contract lists are created on the first add
 * rather than up front. The action list is built from the current status the first time it is
 * read, so status must be set before that first read. findPresellContract walks the contract list
 * to pick out the one that still needs signing.
 */
package com.pelsalix.ddmb.beans.credit;

import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.ddmb.beans.bank.Bank;
import com.pelsalix.ddmb.beans.credit.enumtype.PresellActionEnum;
import com.pelsalix.ddmb.beans.credit.enumtype.PresellStatusEnum;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.vo.UserInterestStandardVO;
import com.pelsalix.ddmb.beans.warehouse.Contract;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 预售实体类
 * </p>
 */
public class Presell extends BaseModel {
    private static final long serialVersionUID = -1504706615115719982L;
    /**
     * 编号
     */
    private long id;
    /**
     * 预售类型
     */
    private String type;
    /**
     * 添加时间(申请时间)
     */
    private Date addTime;
    /**
     * 申请备注
     */
    private String remark;
    /**
     * 是否有效
     */
    private boolean valid;
    /**
     * 状态
     */
    private PresellStatusEnum status;
    /**
     * 总融资额
     */
    private BigDecimal totalFinancing = BigDecimal.ZERO;
    /**
     * 总预计付款额
     */
    private BigDecimal totalPayInAdvance = BigDecimal.ZERO;
    /**
     * 总已付额
     */
    private BigDecimal paidAmount = BigDecimal.ZERO;
    /**
     * 银行
     */
    private Bank bankType;
    /**
     * 银行账号
     */
    private String bankAccount;
    /**
     * 银行账号名称
     */
    private String bankAccountName;
    /**
     * 商家或客户
     */
    private UserProfile user;
    /**
     * 合同编号
     */
    private String contractNo;
    /**
     * 清算编号
     */
    private String clearingNo;
    /**
     * 资金划拨
     */
    private List<FundTransfer> fundTransfers;
    /**
     * 审核人
     */
    private String auditor;
    /**
     * 复核人
     */
    private String checker;
    /**
     * 录单人
     */
    private String marker;
    /**
     * 放款方
     */
    private UserProfile loanUser;
    /**
     * 放款银行帐号
     */
    private String loanAccount;
    /**
     * 收款方
     */
    private UserProfile receiveUser;
    /**
     * 收款方银行帐号
     */
    private String receiveAccount;
    /**
     * 放款时间
     */
    private Date loanDate;
    /**
     * 库存单
     */
    private String stockIds;
    /**
     * 合同
     */
    private Contract contract;
    /**
     * 所有合同(包含签收合同)
     */
    private List<Contract> contracts;
    /**
     * 关联的债权
     */
    private String creditIds;
    /**
     * 用户利息配置标准json
     */
    @SuppressWarnings("unused")
    private String userInterestJson;

    /**
     * 用户利息配置标准
     */
    @SuppressWarnings("unused")
    private List<UserInterestStandardVO> userInterests;

    /**
     * 操作项
     */
    private List<PresellActionEnum> actions;

    /**
     * 是否线上
     */
    private boolean isOnline = true;
    /**
     * 交易合同/通知单号
     */
    private long tradeId;
    /**
     * 是否全款付清
     */
    private boolean fullPayment = false;

    /**
     * 记天数
     */
    private int day;

    /**
     * Overrides the BaseModel accessor so that the base class reads and writes the id through this
     * class's own id field.
     */
    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setStatus(PresellStatusEnum status) {
        this.status = status;
    }

    public PresellStatusEnum getStatus() {
        return status;
    }

    public Bank getBankType() {
        return bankType;
    }

    public void setBankType(Bank bankType) {
        this.bankType = bankType;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    /**
     * Stays null until setStocks is called or addStock creates it, so readers of getStocks must
     * allow for null.
     */
    private List<Stock> stocks;

    public void setStocks(List<Stock> stocks) {
        this.stocks = stocks;
    }

    public List<Stock> getStocks() {
        return stocks;
    }

    /**
     * Creates an ArrayList on the first add when no list exists. After setStocks, items go into
     * whatever list was passed in, so that list must accept add.
     */
    public void addStock(Stock item) {
        if (stocks == null) {
            stocks = new ArrayList<Stock>();
        }
        stocks.add(item);
    }

    /**
     * Free-text title, stored and returned as given.
     */
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    /**
     * The field starts at BigDecimal.ZERO, but this setter accepts null and replaces that default.
     * totalPayInAdvance and paidAmount behave the same way.
     */
    public void setTotalFinancing(BigDecimal totalFinancing) {
        this.totalFinancing = totalFinancing;
    }

    public BigDecimal getTotalFinancing() {
        return totalFinancing;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public UserProfile getUser() {
        return user;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getClearingNo() {
        return clearingNo;
    }

    public void setClearingNo(String clearingNo) {
        this.clearingNo = clearingNo;
    }

    public List<FundTransfer> getFundTransfers() {
        return fundTransfers;
    }

    public void setFundTransfers(List<FundTransfer> fundTransfers) {
        this.fundTransfers = fundTransfers;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setLoanUser(UserProfile loanUser) {
        this.loanUser = loanUser;
    }

    public UserProfile getLoanUser() {
        return loanUser;
    }

    public void setLoanAccount(String loanAccount) {
        this.loanAccount = loanAccount;
    }

    public String getLoanAccount() {
        return loanAccount;
    }

    public void setReceiveUser(UserProfile receiveUser) {
        this.receiveUser = receiveUser;
    }

    public UserProfile getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
    }

    public String getReceiveAccount() {
        return receiveAccount;
    }

    @Deprecated
    private String stockSheetNo;

    public void setStockSheetNo(String stockSheetNo) {
        this.stockSheetNo = stockSheetNo;
    }

    public String getStockSheetNo() {
        return stockSheetNo;
    }

    public String getCreditIds() {
        return creditIds;
    }

    public void setCreditIds(String creditIds) {
        this.creditIds = creditIds;
    }

    public void setLoanDate(Date loanDate) {
        this.loanDate = loanDate;
    }

    public Date getLoanDate() {
        return loanDate;
    }

    public void setUserInterestJson(String userInterestJson) {
        this.userInterestJson = userInterestJson;
    }

    public void setUserInterests(List<UserInterestStandardVO> userInterests) {
        this.userInterests = userInterests;
    }

    /**
     * Builds the list once, at capacity 3, and lets the current status fill it through
     * initActions. status must be non-null on that first call. Later calls return the same cached
     * list even if status has changed since. Calling setActions(null) makes the next call rebuild
     * from the status at that time.
     */
    public List<PresellActionEnum> getActions() {
        if (actions == null) {
            actions = new ArrayList<PresellActionEnum>(3);
            status.initActions(actions);
        }
        return actions;
    }

    public void setActions(List<PresellActionEnum> actions) {
        this.actions = actions;
    }

    /**
     * Named with a get prefix instead of is. The field defaults to true, so a record is online
     * unless this setter turns it off.
     */
    public boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getStockIds() {
        return stockIds;
    }

    public void setStockIds(String stockIds) {
        this.stockIds = stockIds;
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    public BigDecimal getTotalPayInAdvance() {
        return totalPayInAdvance;
    }

    public void setTotalPayInAdvance(BigDecimal totalPayInAdvance) {
        this.totalPayInAdvance = totalPayInAdvance;
    }

    /**
     * Defaults to false until set.
     */
    public boolean getFullPayment() {
        return fullPayment;
    }

    public void setFullPayment(boolean fullPayment) {
        this.fullPayment = fullPayment;
    }

    public List<Contract> getContracts() {
        return contracts;
    }

    public void setContracts(List<Contract> contracts) {
        this.contracts = contracts;
    }

    /**
     * Creates the list on the first add when none exists, in the same way as addStock. After
     * setContracts, it appends to the list that was passed in.
     */
    public void addContract(Contract contract) {
        if (contracts == null) {
            contracts = new ArrayList<>();
        }
        contracts.add(contract);
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Returns the first contract, in list order, whose needSign flag is true. It returns null when
     * the list is null or empty, or when no contract needs signing. For example, for [A
     * needSign=false, B true, C true] it returns B.
     */
    public Contract findPresellContract() {
        // Reads through getContracts instead of the field. The local name hides the field of the
        // same name within this method.
        List<Contract> contracts = getContracts();
        if (!ArrayUtils.isEmpty(contracts)) {
            for (Contract contract : contracts) {
                if (contract.needSign) {
                    return contract;
                }
            }
        }
        return null;
    }
}
