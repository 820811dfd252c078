package com.pelsalix.ddmb.events;

/** 
 * @ClassName: RefreshViewEnum 
 * @Description: For Eventbus
 */

public enum RefreshViewEnum {
    /**
     * Each constant names the screen that should reload when a RefreshEvent carrying it is posted.
     */
    MARKET_HANG,// 已挂单列表
    THREEINONE_DETAIL,// 三合一-详情
    CHANGE_WAREHS_LIST,// 易地申请记录
    INNER_TRANSFER_LIST,// 标准仓转换
    CARD_PIC_REFRESH, // 卡证办理
}
