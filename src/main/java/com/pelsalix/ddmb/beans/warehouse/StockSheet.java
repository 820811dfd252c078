/*
 * Holds one warehouse receipt: its number, owner, status, entry and warehousing times, supplier
 * details, delivery data, warehouse and the Stock items it carries. It is a plain data holder with
 * little logic. The supplier name, address and phone getters read from the provider profile
 * whenever one is attached, and fall back to the stored strings only while it is null. Stocks can
 * be supplied whole through setStocks or one at a time through addStock.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockSheetStatusEnum;
import com.pelsalix.model.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StockSheet extends BaseModel {

    private static final long serialVersionUID = 2555626273441115026L;
    // 仓单号id

    private long id;

    // 仓单号
    private String stockSheetNo;

    // 仓单所属人
    private UserProfile user;

    // 录入时间
    private Date addTime;

    // 描述
    private String remark;

    // 仓单状态
    private StockSheetStatusEnum status;

    // 入库时间
    private Date warehousingTime;

    // 付息费用
    private boolean paidInFee = false;

    //仓单来源

    private boolean isImport = false;


    // 供应商名称
    private String providerName;

    // 供应商地址
    private String providerAddress;

    // 供应商电话
    private String providerPhone;

    // 货主
    private UserProfile provider;

    // 入库通单
    private String deliveryNo;
    // 协议编号
    private String protocolNo;
    //入库运单

    private StockDelivery delivery;

    // 持有的商品
    private List<Stock> stocks;
    private Warehouse warehouse;
    private Date inpuTime;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getStockSheetNo() {
        return stockSheetNo;
    }

    public void setStockSheetNo(String stockSheetNo) {
        this.stockSheetNo = stockSheetNo;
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


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public void setStatus(StockSheetStatusEnum status) {
        this.status = status;
    }

    public StockSheetStatusEnum getStatus() {
        return status;
    }

    public void setWarehousingTime(Date warehousingTime) {
        this.warehousingTime = warehousingTime;
    }

    public Date getWarehousingTime() {
        return warehousingTime;
    }


    public String getProviderName() {
        // When a provider profile is attached, its company is returned even if that company is
        // null. The stored providerName shows only while provider is null, so setProviderName has
        // no visible effect once a provider is set.
        return provider != null ? provider.getCompany() : providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderAddress(String providerAddress) {
        this.providerAddress = providerAddress;
    }

    public String getProviderAddress() {
        // Same rule as getProviderName: an attached provider's address always wins over the stored
        // providerAddress.
        return provider != null ? provider.getAddress() : providerAddress;
    }

    public void setProviderPhone(String providerPhone) {
        this.providerPhone = providerPhone;
    }

    public String getProviderPhone() {
        // The provider's mobile number is returned in place of the stored providerPhone whenever a
        // provider is attached.
        return provider != null ? provider.getMobile() : providerPhone;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public String getDeliveryNo() {
        return this.deliveryNo;
    }

    /**
     * Starts false for a new sheet until set explicitly.
     */
    public boolean isPaidInFee() {
        return paidInFee;
    }

    public void setPaidInFee(boolean paidInFee) {
        this.paidInFee = paidInFee;
    }

    public List<Stock> getStocks() {
        return stocks;
    }

    public void setStocks(List<Stock> stocks) {
        this.stocks = stocks;
    }

    public void setInpuTime(Date inpuTime) {
        this.inpuTime = inpuTime;
    }

    public Date getInpuTime() {
        return inpuTime;
    }

    public void setWarehouse(Warehouse warehouse) {
        this.warehouse = warehouse;
    }

    public Warehouse getWarehouse() {
        return warehouse;
    }

    public void addStock(Stock item) {
        // Creates the list on first use, so items can be added without calling setStocks first. A
        // list passed earlier to setStocks is appended to in place.
        if (this.stocks == null) this.stocks = new ArrayList<Stock>();
        this.stocks.add(item);
    }

    public void setProvider(UserProfile provider) {
        this.provider = provider;
    }

    public UserProfile getProvider() {
        return this.provider;
    }

    /**
     * Both accessor pairs, getIsImport/isImport and setIsImport/setImport, read and write the
     * single isImport field, so a value set through one pair is seen through the other. It starts
     * false.
     */
    public boolean getIsImport() {
        return isImport;
    }

    public boolean isImport() {
        return isImport;
    }

    public void setIsImport(boolean anImport) {
        this.isImport = anImport;
    }

    public void setImport(boolean anImport) {
        this.isImport = anImport;
    }

    public String getProtocolNo() {
        return protocolNo;
    }

    public void setProtocolNo(String protocolNo) {
        this.protocolNo = protocolNo;
    }

    public StockDelivery getDelivery() {
        return delivery;
    }

    public void setDelivery(StockDelivery delivery) {
        this.delivery = delivery;
    }
}
