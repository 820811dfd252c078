/*
 * Enumerates the stages of a trade's life cycle, from creation through confirmation, contract
 * signing, payment, delivery and invoicing to finished or closed. Each constant pairs a display
 * label with a color name, and stages of one kind share a color: maroon for payment steps, brown
 * for goods and orange for invoices.
 */
package com.pelsalix.ddmb.beans.trade.enumtype;

/**
 * 交易状态枚举<br>
 */
public enum TradeStatusEnum {

	TRADE_CREATED("\u65b0\u521b\u5efa","maroon"),
	WAIT_CONFIRM_TRADE("\u5f85\u786e\u8ba4\u8ba2\u5355","blue") , //等待确认订单信息
    WAIT_SELLER_SIGN("\u5f85\u5356\u65b9\u7b7e\u5408\u540c","blue") ,//等待卖方签署
    WAIT_BUYER_SIGN("\u5f85\u4e70\u65b9\u7b7e\u5408\u540c","blue"),//等待买方签署
	WAIT_SETTLEMENT("\u5f85\u8d27\u7269\u9884\u552e\u7ed3\u7b97","maroon"), // 等待预售结算
	@Deprecated
    WAIT_SETTLEMENT_CONFIRM("\u5f85\u786e\u8ba4\u7ed3\u7b97","blue") ,//等待确认结算
    WAIT_PLATFORM_CONFIRM("\u5f85\u5e73\u53f0\u786e\u8ba4","red"), //等待平台确认
    WAIT_BUYER_PAY("\u5f85\u4e70\u65b9\u4ed8\u6b3e","maroon"),
    WAIT_PLATFORM_PAY("\u5f85\u5e73\u53f0\u4ed8\u6b3e","maroon"),
    WAIT_SUB_TRADE_PAY("\u5f85\u76f8\u5173\u5b50\u8ba2\u5355\u652f\u4ed8","maroon") , //等待子订单支付
    WAIT_MAIN_TRADE_CONFIRM_GOODS("\u5f85\u4e3b\u8ba2\u5355\u6536\u8d27","brown"), //等待主订单收货
    WAIT_SEND_GOODS("\u5f85\u53d1\u8d27","brown"),	//等待卖方发货
	WAIT_CONFIRM_GOODS("\u5f85\u786e\u8ba4\u6536\u8d27","brown"),//等待买方确认收货
    WAIT_CONFIRM_CASH("\u5f85\u786e\u8ba4\u6536\u6b3e","maroon"), //等待确认收款
    WAIT_SUB_TRADE_INVOICE("\u5f85\u5b50\u8ba2\u5355\u5f00\u7968","orange") ,
	WAIT_SEND_INVOICE("\u5f85\u5f00\u7968","orange"), //待卖方开票
	WAIT_CONFIRM_INVOICE("\u5f85\u786e\u8ba4\u6536\u7968","orange"), //待买方确认发票
	TRADE_FINISHED("\u4ea4\u6613\u6210\u529f","green"),  // 交易成功
    /**
     * WAIT_PAY_SURPLUS is declared after TRADE_FINISHED, so the order of values() and ordinal()
     * does not follow the life-cycle sequence here.
     */
    WAIT_PAY_SURPLUS("\u5f85\u652f\u4ed8\u5269\u4f59\u6b3e", "maroon"),
	TRADE_CLOSED("\u4ea4\u6613\u5173\u95ed","gray")  //交易关闭
    ;


	private String label;
	/**
	 * Only the names blue, maroon, red, brown, orange, green and gray occur.
	 */
	private String color;
	
	private TradeStatusEnum(String label,String color){
		this.label = label;
		this.color = color;
	}

	public String getLabel() {
		return label;
	}


	public String getColor() {
		return color;
	}
	
}
