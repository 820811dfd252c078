/*
 * String keys shared across the app for Bundle arguments (buy, order, order payment) and
 * SharedPreferences entries (notification ids, clicked notification ids, remember-password flag),
 * plus a news flash key.
 */
package com.pelsalix.ddmb.utils;

/**
 * 存放常用的参数键
 */

public interface Constant {
    /**
     * Bundle中保存买单类型key
     */
    String KEY_BUY = "buy";
    String KEY_ORDER = "order";
    String KEY_ORDER_PAY = "orderpay";
    /**
     * SharedPreferences保存通知 ids
     */
    String KEY_NOTIFY_IDS = "notifyids";

    /**
     * SharedPreferences保存通知 已经点击消失的通知 ids
     */
    String KEY_NOTIFY_IDS_CLICK = "notifyids_click";

    /**
     * SharedPreferences布尔值，如果remember_password为True，
     * 就记住密码，其余字段必存
     */
    String KEY_REMEMBER_PASSWORD = "remember_password";
    String KEY_NEWS_FLASHVO = "newsflashvo";
}
