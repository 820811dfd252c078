/*
 * Serializable record of one past order: stock id, purchase date, warehouse, seller, category name
 * and a list of OrderStandardVo lines, all held as public fields with no accessors.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Description:存储用户下单的历史信息
 */
public class OrderHistoryVo implements Serializable{

    private static final long serialVersionUID = 1L;

    public long stockId;

    public Date purchasingDate;

    public Warehouse warehouse;

    public List<OrderStandardVo> orderStandardVo;

    public UserProfile seller;

    public String categoryName;
}
