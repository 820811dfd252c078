/*
 * Serializable summary of settlement funds: three running totals, a list of FeesVO items and a
 * UserAppointTransaction. The totals can be filled at construction or through setters, and fee
 * items are appended one at a time with addFeesVos.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.usersphere.UserAppointTransaction;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的结算-资金统计
 */
public class SettlementHomeVO implements Serializable{

    private static final long serialVersionUID = 7729067487066474754L;

    //累计收益
    private BigDecimal sumTotalFinancing = BigDecimal.ZERO;

    //累计返利
    private BigDecimal sumRebateAmount = BigDecimal.ZERO;

    //可申请赎回
    private BigDecimal surplusPaAmount = BigDecimal.ZERO;

    //费用项目列表
    private List<FeesVO> feesVos;

    //账户余额
    private UserAppointTransaction userAppointTransaction;

    /**
     * Leaves the three totals at zero and feesVos null.
     */
    public SettlementHomeVO() {
    }

    /**
     * Assigns its arguments as given, so a null argument replaces the zero default with null.
     */
    public SettlementHomeVO(BigDecimal sumTotalFinancing, BigDecimal sumRebateAmount, BigDecimal surplusPaAmount) {
        this.sumTotalFinancing = sumTotalFinancing;
        this.sumRebateAmount = sumRebateAmount;
        this.surplusPaAmount = surplusPaAmount;
    }

    public BigDecimal getSumTotalFinancing() {
        return sumTotalFinancing;
    }

    public void setSumTotalFinancing(BigDecimal sumTotalFinancing) {
        this.sumTotalFinancing = sumTotalFinancing;
    }

    public BigDecimal getSumRebateAmount() {
        return sumRebateAmount;
    }

    public void setSumRebateAmount(BigDecimal sumRebateAmount) {
        this.sumRebateAmount = sumRebateAmount;
    }

    public BigDecimal getSurplusPaAmount() {
        return surplusPaAmount;
    }

    public void setSurplusPaAmount(BigDecimal surplusPaAmount) {
        this.surplusPaAmount = surplusPaAmount;
    }

    /**
     * Creates the list on first use; for example, two calls on a fresh object leave a two-item
     * ArrayList. If setFeesVos installed a list, items go into that list, and an unmodifiable one
     * throws UnsupportedOperationException here.
     */
    public void addFeesVos(FeesVO feesVo) {
        if (feesVos == null)
            feesVos = new ArrayList<>();
        feesVos.add(feesVo);
    }

    /**
     * Returns null until addFeesVos or setFeesVos has run.
     */
    public List<FeesVO> getFeesVos() {
        return feesVos;
    }

    public void setFeesVos(List<FeesVO> feesVos) {
        this.feesVos = feesVos;
    }

    public UserAppointTransaction getUserAppointTransaction() {
        return userAppointTransaction;
    }

    public void setUserAppointTransaction(UserAppointTransaction userAppointTransaction) {
        this.userAppointTransaction = userAppointTransaction;
    }
}
