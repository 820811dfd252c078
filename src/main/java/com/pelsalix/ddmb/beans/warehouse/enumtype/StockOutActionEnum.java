/*
 * Actions that StockOutStatusEnum.initActions offers for a stock-out in a given status.
 */
package com.pelsalix.ddmb.beans.warehouse.enumtype;

public enum StockOutActionEnum {
    confirm,
    reject,
    cancel,
    transfer
}
