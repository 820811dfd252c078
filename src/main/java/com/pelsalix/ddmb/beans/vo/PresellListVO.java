/*
 * Groups one reservation's id, status and creation time with its list of PresellStockListVO
 * entries, all through plain accessors.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.credit.enumtype.PresellStatusEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PresellListVO {
    private long presellId;

    private PresellStatusEnum status;

    private Date addTime;

    /**
     * Starts as an empty ArrayList, so the getter returns a list that callers can add to directly;
     * setPresellStockListVOs replaces it, and passing null makes the getter return null.
     */
    private List<PresellStockListVO> presellStockListVOs = new ArrayList<PresellStockListVO>();

    public long getPresellId() {
        return presellId;
    }

    public void setPresellId(long presellId) {
        this.presellId = presellId;
    }

    public PresellStatusEnum getStatus() {
        return status;
    }

    public void setStatus(PresellStatusEnum status) {
        this.status = status;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in this object.
     */
    public List<PresellStockListVO> getPresellStockListVOs() {
        return presellStockListVOs;
    }

    public void setPresellStockListVOs(List<PresellStockListVO> presellStockListVOs) {
        this.presellStockListVOs = presellStockListVOs;
    }
}
