package com.pelsalix.ddmb.beans.trade.enumtype;

/**
 * 交易校验信息类型
 */
public enum TradeCheckMessageEnum {
    /**
     * The comments describe which check failed. Constants are referred to by name, so renaming one
     * breaks any stored or compared value.
     */
    MAX_NUM_FOR_TRADE, // 单笔交易最大量
    INVOICE, //购货发票不满足交易条件
    MAX_PRICE, // 超过商品指导价范围
    MAX_NUM_FOR_YEAR, //全年交易量超过
    INTERVAL, //交易间隔时间
    ADJUST_AMOUNT, //调节资金不足
    USABLE_AMOUNT, //可用资金不足
    TRANSFER_WAY,
    SALE_PAYBACK,
    stockErr,
    BUY_TO_PRESELL_ERR, //预售订单不能买方提货
    SIMP_BUYER_SELLER_ERROR, // 平台自动发起交易找不到对应卖家
    NOT_TRADE_ACCOUNT_TYPE, // 交易买卖双方不是交易账户
    NOT_FREEZE_CASH_AMOUNT, // 冻结预售款不足
}
