/*
 * Models a fund account whose money is split into several balance kinds: PA, PB, self, self-run
 * PA, and separate Bxt received and credit figures, each with a matching frozen amount and a
 * usable amount. The totals and the PA, PB and self usable figures are computed on read from the
 * balance and freeze fields, not taken from their own fields, so the setters for those values have
 * no lasting effect. increaseAmount and getBalance select a balance by FundBalanceTypeEnum. Bank
 * account, owner, status, flags and intro texts are plain properties.
 */
package com.pelsalix.ddmb.beans.fund;

import com.pelsalix.ddmb.beans.fund.enumtype.BankAccountTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundAccountPlatformTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundAccountStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 资金账户,具体资金信息
 */
public class FundAccount extends BaseModel {

    /**
     * Fixed serialization id; keep it stable so that stored instances still deserialize.
     */
    private static final long serialVersionUID = -4326672963277580584L;

    /**
     * 编号
     */
    private long id;

    /**
     * 银行账户
     */
    private BankAccount bankAccount;

    /**
     * 账户密码
     */
    private String password;

    /**
     * 状态
     */
    private FundAccountStatusEnum status;

    /**
     * 账户添加时间
     */
    private Date addTime;

    /**
     * 账户余额,取值时按各余额合计
     */
    private BigDecimal amount = BigDecimal.ZERO;

    /**
     * 冻结金额,取值时按各冻结合计
     */
    private BigDecimal freezeAmount;

    /**
     * 是否系统账户
     */
    private boolean isSystem = false;

    /**
     * 银行账户类型[废弃]
     */
    @Deprecated
    private BankAccountTypeEnum type;

    /**
     * 户主
     */
    private UserProfile user;

    /**
     * 第三方子账户号
     */
    private String thirdAccount;

    /**
     * 平台类型
     */
    private FundAccountPlatformTypeEnum platformType;

    /**
     * 派生字段，客户名称
     */
    private String clientName;

    /**
     * P_A余额
     */
    private BigDecimal balancePA = BigDecimal.ZERO;

    /**
     * P_B余额
     */
    private BigDecimal balancePB = BigDecimal.ZERO;

    /**
     * 自有余额
     */
    private BigDecimal balanceSelf = BigDecimal.ZERO;

    /**
     * The Bxt received and credit figures stand apart from the others: none of them enters
     * getAmount, getFreezeAmount or getUseableAmount, and getBalance never returns them.
     */
    private BigDecimal balanceBxtRecv = BigDecimal.ZERO; // 币行通已收
    private BigDecimal bxtCreditTotal = BigDecimal.ZERO; // 币行通额度总额
    private BigDecimal bxtCreditUsed = BigDecimal.ZERO; // 币行通额度使用

    private BigDecimal balancePaSelf = BigDecimal.ZERO; // 自营PA余额

    /**
     * 冻结 P_A余额
     */
    private BigDecimal freezePA = BigDecimal.ZERO;

    /**
     * 冻结 P_B余额
     */
    private BigDecimal freezePB = BigDecimal.ZERO;

    /**
     * 冻结 自有余额
     */
    private BigDecimal freezeSelf = BigDecimal.ZERO;

    /**
     * Frozen part of balancePaSelf; it is the fourth term of getFreezeAmount and is subtracted in
     * getUseablePASelf.
     */
    private BigDecimal freezePaSelf = BigDecimal.ZERO;

    private BigDecimal freezeBxtRecv = BigDecimal.ZERO; // 币行通已收冻结
    private BigDecimal freezeBxtCredit = BigDecimal.ZERO; // 币行通额度冻结

    /**
     * 可用余额
     */
    private BigDecimal useableAmount = BigDecimal.ZERO;

    /**
     * P_B可用余额
     */
    private BigDecimal useablePB = BigDecimal.ZERO;

    /**
     * P_A可用余额
     */
    private BigDecimal useablePA = BigDecimal.ZERO;

    /**
     * 自营款PA可用余额
     */
    private BigDecimal useablePaSelf = BigDecimal.ZERO;

    /**
     * 自有可用余额
     */
    private BigDecimal useableSelf = BigDecimal.ZERO;

    /**
     * Returned exactly as set; unlike the PA, PB and self usable figures, these are not derived
     * from the balance and freeze fields.
     */
    private BigDecimal useableBxtRecv = BigDecimal.ZERO; // 币行通已收可用
    private BigDecimal useableBxtCredit = BigDecimal.ZERO; // 币行通额度可用

    /**
     * 是否可支付、可提取,默认均为true
     */
    private boolean isPay = true;
    /**
     * Defaults to true like isPay, and each has its own accessor pair.
     */
    private boolean isExtract = true;

    /**
     * 自有账户信息介绍
     */
    private String selfIntro;

    /**
     * P_A账户信息介绍
     */
    private String paIntro;

    /**
     * P_B账户信息介绍
     */
    private String pbIntro;

    /**
     * Stored and returned as given; no method here changes or compares it.
     */
    private int version; // 版本号


    /**
     * Stored only; getUseablePB recomputes balancePB minus freezePB and never reads this field.
     */
    public void setUseablePB(BigDecimal useablePB) {
        this.useablePB = useablePB;
    }

    /**
     * Stored only; getUseablePA recomputes balancePA minus freezePA and never reads this field.
     */
    public void setUseablePA(BigDecimal useablePA) {
        this.useablePA = useablePA;
    }

    /**
     * Stored only; getUseableAmount recomputes from the totals and never reads this field.
     */
    public void setUseableAmount(BigDecimal useableAmount) {
        this.useableAmount = useableAmount;
    }

    /**
     * Returns the stored field. The computed balancePaSelf minus freezePaSelf comes from
     * getUseablePASelf, whose name differs only in letter case.
     */
    public BigDecimal getUseablePaSelf() {
        return useablePaSelf;
    }

    public void setUseablePaSelf(BigDecimal useablePaSelf) {
        this.useablePaSelf = useablePaSelf;
    }

    /**
     * Stored only; getUseableSelf recomputes balanceSelf minus freezeSelf and never reads this
     * field.
     */
    public void setUseableSelf(BigDecimal useableSelf) {
        this.useableSelf = useableSelf;
    }

    public BigDecimal getUseableBxtRecv() {
        return useableBxtRecv;
    }

    public void setUseableBxtRecv(BigDecimal useableBxtRecv) {
        this.useableBxtRecv = useableBxtRecv;
    }

    public BigDecimal getUseableBxtCredit() {
        return useableBxtCredit;
    }

    public void setUseableBxtCredit(BigDecimal useableBxtCredit) {
        this.useableBxtCredit = useableBxtCredit;
    }

    public BigDecimal getBalanceBxtRecv() {
        return balanceBxtRecv;
    }

    public void setBalanceBxtRecv(BigDecimal balanceBxtRecv) {
        this.balanceBxtRecv = balanceBxtRecv;
    }

    public BigDecimal getBxtCreditTotal() {
        return bxtCreditTotal;
    }

    public void setBxtCreditTotal(BigDecimal bxtCreditTotal) {
        this.bxtCreditTotal = bxtCreditTotal;
    }

    public BigDecimal getBxtCreditUsed() {
        return bxtCreditUsed;
    }

    public void setBxtCreditUsed(BigDecimal bxtCreditUsed) {
        this.bxtCreditUsed = bxtCreditUsed;
    }

    public BigDecimal getFreezeBxtRecv() {
        return freezeBxtRecv;
    }

    public void setFreezeBxtRecv(BigDecimal freezeBxtRecv) {
        this.freezeBxtRecv = freezeBxtRecv;
    }

    public BigDecimal getFreezeBxtCredit() {
        return freezeBxtCredit;
    }

    public void setFreezeBxtCredit(BigDecimal freezeBxtCredit) {
        this.freezeBxtCredit = freezeBxtCredit;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public boolean isExtract() {
        return isExtract;
    }

    public void setExtract(boolean extract) {
        isExtract = extract;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public FundAccountStatusEnum getStatus() {
        return status;
    }

    public void setStatus(FundAccountStatusEnum status) {
        this.status = status;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public BigDecimal getAmount() {
        // Recomputed on every call as PA + PB + self + self-run PA and written back, so a value
        // passed to setAmount is replaced at the next read. For example, 100 + 50 + 20 + 0 gives
        // 170. A null component throws NullPointerException.
        amount = getBalancePA().add(getBalancePB()).add(getBalanceSelf()).add(getBalancePaSelf());
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getFreezeAmount() {
        // Follows the same pattern as getAmount over the four freeze fields, so setFreezeAmount
        // only lasts until the next read; for example, 20 + 10 + 0 + 0 gives 30.
        freezeAmount = getFreezePA().add(getFreezePB()).add(getFreezeSelf()).add(getFreezePaSelf());
        return freezeAmount;
    }


    public BigDecimal getBalancePaSelf() {
        return balancePaSelf;
    }

    public void setBalancePaSelf(BigDecimal balancePaSelf) {
        this.balancePaSelf = balancePaSelf;
    }

    public BigDecimal getFreezePaSelf() {
        return freezePaSelf;
    }

    public void setFreezePaSelf(BigDecimal freezePaSelf) {
        this.freezePaSelf = freezePaSelf;
    }

    public void setFreezeAmount(BigDecimal freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public BankAccount getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(BankAccount bankAccount) {
        this.bankAccount = bankAccount;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setSystem(boolean system) {
        isSystem = system;
    }

    /**
     * A second accessor pair over the same isSystem field as isSystem and setSystem; both pairs
     * read and write one flag.
     */
    public boolean getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(boolean system) {
        isSystem = system;
    }

    /**
     * 增加余额
     */
    public void increaseAmount(FundBalanceTypeEnum type, BigDecimal amount) {
        // Adds to exactly one of the PA, PB or self balances; any other type, null included,
        // changes nothing, so balancePaSelf and the Bxt figures cannot be raised here. A negative
        // amount lowers the balance, and freeze fields are left as they are.
        if (type == FundBalanceTypeEnum.PA) {
            this.balancePA = this.balancePA.add(amount);
        } else if (type == FundBalanceTypeEnum.PB) {
            this.balancePB = this.balancePB.add(amount);
        } else if (type == FundBalanceTypeEnum.SELF) {
            this.balanceSelf = this.balanceSelf.add(amount);
        }
    }

    /**
     * 获取可用现金=余额-冻结
     */
    public BigDecimal getUseableAmount() {
        // Calls each total twice and subtracts frozen from held: totals of 170 and 30 give 140. It
        // returns zero if either total is null, and it ignores the stored useableAmount field.
        return (getAmount() == null || getFreezeAmount() == null) ? BigDecimal.ZERO : getAmount().subtract(getFreezeAmount());
    }

    public BankAccountTypeEnum getType() {
        return type;
    }

    public void setType(BankAccountTypeEnum type) {
        this.type = type;
    }

    public BigDecimal getBalancePA() {
        return balancePA;
    }

    public void setBalancePA(BigDecimal balancePA) {
        this.balancePA = balancePA;
    }

    public BigDecimal getUseablePA() {
        // Computed fresh as balancePA minus freezePA, for example 100 − 30 = 70; the result is
        // negative if more is frozen than held.
        return this.balancePA.subtract(this.freezePA);
    }

    public BigDecimal getBalancePB() {
        return balancePB;
    }

    public void setBalancePB(BigDecimal balancePB) {
        this.balancePB = balancePB;
    }

    public BigDecimal getUseablePB() {
        return this.balancePB.subtract(this.freezePB);
    }

    public BigDecimal getBalanceSelf() {
        return balanceSelf;
    }

    public void setBalanceSelf(BigDecimal balanceSelf) {
        this.balanceSelf = balanceSelf;
    }

    public BigDecimal getUseableSelf() {
        // Computed fresh as balanceSelf minus freezeSelf; it goes negative if the freeze exceeds
        // the balance.
        return balanceSelf.subtract(freezeSelf);
    }

    /**
     * 获得自营可用部分
     */
    public BigDecimal getUseablePASelf(){
        // Computes balancePaSelf minus freezePaSelf fresh, while getUseablePaSelf returns the
        // stored field instead.
        return this.balancePaSelf.subtract(this.freezePaSelf);
    }

    public BigDecimal getFreezePA() {
        return freezePA;
    }

    public void setFreezePA(BigDecimal freezePA) {
        this.freezePA = freezePA;
    }

    public BigDecimal getFreezePB() {
        return freezePB;
    }

    public void setFreezePB(BigDecimal freezePB) {
        this.freezePB = freezePB;
    }

    public BigDecimal getFreezeSelf() {
        return freezeSelf;
    }

    public void setFreezeSelf(BigDecimal freezeSelf) {
        this.freezeSelf = freezeSelf;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public String getClientName() {
        // While clientName is null and a user is set, the first read copies the owner's company
        // into the field and keeps it, so later changes to that company are not seen here.
        if (clientName == null && user != null) {
            clientName = user.getCompany();
        }
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public long getUserId() {
        // Returns 0 when no owner is set.
        return user != null ? user.getId() : 0;
    }

    public FundAccountPlatformTypeEnum getPlatformType() {
        return platformType;
    }

    public void setPlatformType(FundAccountPlatformTypeEnum platformType) {
        this.platformType = platformType;
    }

    public String getPaIntro() {
        return paIntro;
    }

    public void setPaIntro(String paIntro) {
        this.paIntro = paIntro;
    }

    public String getPbIntro() {
        return pbIntro;
    }

    public void setPbIntro(String pbIntro) {
        this.pbIntro = pbIntro;
    }

    public String getSelfIntro() {
        return selfIntro;
    }

    public void setSelfIntro(String selfIntro) {
        this.selfIntro = selfIntro;
    }

    public BigDecimal getBalance(FundBalanceTypeEnum type) {
        // Maps PA, PB and SELF to their balance fields; any other type, null included, yields
        // zero, so the self-run PA balance is never returned here.
        return type == FundBalanceTypeEnum.PA ? getBalancePA() : (type == FundBalanceTypeEnum.PB ? getBalancePB() : (type == FundBalanceTypeEnum.SELF ? getBalanceSelf() : BigDecimal.ZERO));
    }

}
