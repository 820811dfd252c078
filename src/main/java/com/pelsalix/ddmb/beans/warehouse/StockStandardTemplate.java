/*
 * Holds a reusable specification template tied to a StockTemplate: product standard, reference and
 * presale prices, stack and storage location, properties, and add and update times. Unlike
 * StockStandard, it has no quantity lists, derived sums or fallbacks to a linked item. Its prices
 * have no zero default and stay null until set.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 商品规格模版
 *
 */
public class StockStandardTemplate extends BaseModel {

    private static final long serialVersionUID = -3256087831599232179L;

    // id
    private long id;

    // 类型
    private ProductStandard productStandard;


    // 参考单价

    private BigDecimal referencePrice;

    // 预售单价
    private BigDecimal presellPrice;

    // fk关联的商品
    private StockTemplate stockTemplate;

    private String stackId;
    private String storageId;

    // 持有属性
    private List<StockProperty> stockProperties;


    public long getStockTemplateId() {
        // When a template object is attached, its id overwrites the stored stockTemplateId on
        // every read. setStockTemplateId therefore only takes effect while stockTemplate is null.
        if (stockTemplate != null) {
            stockTemplateId = stockTemplate.getId();
        }
        return stockTemplateId;
    }

    public void setStockTemplateId(long stockTemplateId) {
        this.stockTemplateId = stockTemplateId;
    }

    private long stockTemplateId;

    private Date addTime;

    private Date updateTime;



    public StockTemplate getStockTemplate() {
        return stockTemplate;
    }

    public void setStockTemplate(StockTemplate stockTemplate) {
        this.stockTemplate = stockTemplate;
    }

    public List<StockProperty> getStockProperties() {
        return stockProperties;
    }

    public void setStockProperties(List<StockProperty> stockProperties) {
        this.stockProperties = stockProperties;
    }

    public String getStackId() {
        return stackId;
    }

    public void setStackId(String stackId) {
        this.stackId = stackId;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setProductStandard(ProductStandard productStandard) {
        this.productStandard = productStandard;
    }

    public ProductStandard getProductStandard() {
        return productStandard;
    }

    public BigDecimal getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(BigDecimal referencePrice) {
        this.referencePrice = referencePrice;
    }

    public BigDecimal getPresellPrice() {
        return presellPrice;
    }

    public void setPresellPrice(BigDecimal presellPrice) {
        this.presellPrice = presellPrice;
    }
}
