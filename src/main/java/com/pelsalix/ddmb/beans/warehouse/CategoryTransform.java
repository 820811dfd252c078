/*
 * Records one transform request by a user: when it was added and carried out, a remark, its status
 * and the stock entries it covers. The full constructor fills every field except id, which stays 0
 * until setId. toString prints the scalar fields and the user but not transformStocks, so stock
 * entries never appear in its output.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.enumtype.CategoryTransformStatusEnum;
import com.pelsalix.model.BaseModel;

import java.util.Date;
import java.util.List;

/**
 * 实换
 */
public class CategoryTransform extends BaseModel {
    private static final long serialVersionUID = 1L;

    //columns START
    /** ID */
    private long id;

    /** 用户 */
    private UserProfile user;

    /** 添加时间 */
    private java.util.Date addTime;

    /** 实换时间 */
    private java.util.Date transformTime;

    /** 备注 */
    private String remark;

    /** 状态 */
    private CategoryTransformStatusEnum status;

    private List<CategoryTransformStock> transformStocks;

    /**
     * Calls BaseModel's no-argument constructor, then assigns each argument unchanged, keeping the
     * given list reference.
     */
    public CategoryTransform(UserProfile user, Date addTime,
                             Date transformTime, String remark,
                             CategoryTransformStatusEnum status,
                             List<CategoryTransformStock> transformStocks) {
        super();
        this.user = user;
        this.addTime = addTime;
        this.transformTime = transformTime;
        this.remark = remark;
        this.status = status;
        this.transformStocks = transformStocks;
    }

    /** default constructor */
    public CategoryTransform() {
    }

    /**
     * ID
     */
    @Override
    public void setId(long id) {
        // Overrides BaseModel's accessor to keep the id in this class's own field.
        this.id = id;
    }

    /**
     * ID
     */
    @Override
    public long getId() {
        return this.id;
    }

    /**
     * 用户
     */
    public void setUser(UserProfile user) {
        this.user = user;
    }

    /**
     * 用户
     */
    public UserProfile getUser() {
        return this.user;
    }

    /**
     * 添加时间
     */
    public void setAddTime(java.util.Date addTime) {
        this.addTime = addTime;
    }

    /**
     * 添加时间
     */
    public java.util.Date getAddTime() {
        return this.addTime;
    }

    /**
     * 实换时间
     */
    public void setTransformTime(java.util.Date transformTime) {
        this.transformTime = transformTime;
    }

    /**
     * 实换时间
     */
    public java.util.Date getTransformTime() {
        return this.transformTime;
    }

    /**
     * 备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 备注
     */
    public String getRemark() {
        return this.remark;
    }

    /**
     * 状态
     */
    public void setStatus(CategoryTransformStatusEnum status) {
        this.status = status;
    }

    /**
     * 状态
     */
    public CategoryTransformStatusEnum getStatus() {
        return this.status;
    }

    /**
     * Returns the stored list itself, so changes made by a caller change this transform's entries.
     */
    public List<CategoryTransformStock> getTransformStocks() {
        return transformStocks;
    }

    public void setTransformStocks(List<CategoryTransformStock> transformStocks) {
        this.transformStocks = transformStocks;
    }

    /**
     * Appends getClass().getName() directly after the literal Model with no separator, and ends
     * with a comma before the closing bracket. The user is rendered through its own toString.
     */
    @Override
    public String toString() {
        return "Model" + getClass().getName()
                + "[id=" + getId()
                + ",user=" + getUser()
                + ",addTime=" + getAddTime()
                + ",transformTime=" + getTransformTime()
                + ",remark=" + getRemark()
                + ",status=" + getStatus()
                + ",]";
    }
}
