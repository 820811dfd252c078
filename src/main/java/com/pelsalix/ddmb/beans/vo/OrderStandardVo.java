/*
 * Serializable order line held in public fields; the three BigDecimal quantities start at zero,
 * while the name, the property list and both unit strings start null.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.warehouse.StockProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * <p>Description: 专供用户下单的规格VO</p>
 */
public class OrderStandardVo implements Serializable{

    private static final long serialVersionUID = 1L;

    //品名
    public String fullName;

    //货物属性
    public List<StockProperty> stockProperties;

    //单价
    public BigDecimal price = BigDecimal.ZERO;

    //交易数量
    public BigDecimal mainTradeNum = BigDecimal.ZERO;

    //最小拆分数
    public BigDecimal spiltNum = BigDecimal.ZERO;

    // 交易单位
    public String tradeUnit;
    // 拆分单位
    public String splitUnit;

}
