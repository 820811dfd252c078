package com.pelsalix.ddmb.beans.trade.enumtype;

/**
 * 交易操作类型枚举<br>
 */
public enum  TradeActionEnum {
    /**
     * Constants are lower camel case. Code that matches action names as strings depends on this
     * exact spelling.
     */
    create, // 创建订单
    settlementDo,// 提交结算
    settlementComplete,// 完成结算
    settlementConfirm, // 确认结算
    settlementReject, // 结算驳回
    cancel, // 取消交易
    modify, // 编辑
    confirmTrade,// 确认交易
    sign,//签订合同
    pay, // 买方支付
    paySurplus, // 支付剩余款
    platformPay, // 平台支付
    appendSendGoodsAttachment,// 卖方发货补传附件
    confirmTransferReceipt,//确认转账回单
    confirmGoods, //确认收货
    confirmInvoice, //确认收票
    platformConfirm,// 平台确认
    sendGoods, //卖方发货
    sendInvoice,//发票
    redemption,//提货兑换
    presellCreate,
    subTradePaid,//已支付
    chargeback,//回退操作
    ;

}
