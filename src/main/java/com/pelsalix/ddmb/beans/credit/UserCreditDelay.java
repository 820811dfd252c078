/*
 * Holds a delay application: its remark, status, processed flag, settlement, logs and user, plus
 * image ids kept as one comma-separated string. Two values are derived on read. The image list is
 * re-split from that string on each read, and the action list is built once from the status.
 */
package com.pelsalix.ddmb.beans.credit;

import com.pelsalix.ddmb.beans.credit.enumtype.DelayLogActionEnum;
import com.pelsalix.ddmb.beans.credit.enumtype.UserCreditDelayStatus;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * 用户债券延期申请
 * </p>
 */
public class UserCreditDelay extends BaseModel {
    private static final long serialVersionUID = -2846480658113042221L;
    private long id;
    private Date addTime;
    /**
     * A comma-separated list of image ids, which getImgList splits.
     */
    private String imgIds;
    private List<String> imgList;
    private String remark;
    private UserCreditDelayStatus status;
    /**
     * Read through getIsProcessed rather than isProcessed.
     */
    private boolean isProcessed;
    private Settlement settlement;
    private List<UserCreditDelayLog> logs;
    private UserProfile user;

    public String getImgIds() {
        return imgIds;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    /**
     * When imgIds is not blank, this re-splits it on every call and replaces any list given to
     * setImgList. For example, "12,34" gives ["12","34"]. Parts are not trimmed, and String.split
     * drops trailing empty parts. The result comes from Arrays.asList and is fixed-size, so add
     * and remove fail. When imgIds is blank, the set list, or null, is returned.
     */
    public List<String> getImgList() {
        if (StringUtils.isNotBlank(imgIds)) {
            String[] imgidsArry = imgIds.split(",");
            imgList = Arrays.asList(imgidsArry);
        }
        return imgList;
    }
    
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    private List<DelayLogActionEnum> actions;

    /**
     * Builds the list only when status is set. With a null status it returns null and tries again
     * on a later call. Once built, the list is cached and is not refreshed when status changes.
     */
    public List<DelayLogActionEnum> getActions() {
        if (actions == null && status != null) {
            actions = new ArrayList<DelayLogActionEnum>(3);
            status.initActions(actions);
        }
        return actions;
    }

    public void setActions(List<DelayLogActionEnum> actions) {
        this.actions = actions;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public UserCreditDelayStatus getStatus() {
        return status;
    }

    public void setStatus(UserCreditDelayStatus status) {
        this.status = status;
    }

    public void setIsProcessed(boolean isProcessed) {
        this.isProcessed = isProcessed;
    }

    public boolean getIsProcessed() {
        return isProcessed;
    }

    public Settlement getSettlement() {
        return settlement;
    }

    public void setSettlement(Settlement settlement) {
        this.settlement = settlement;
    }

    public List<UserCreditDelayLog> getLogs() {
        return logs;
    }

    public void setLogs(List<UserCreditDelayLog> logs) {
        this.logs = logs;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }
}
