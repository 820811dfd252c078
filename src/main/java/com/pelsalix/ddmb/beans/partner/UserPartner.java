/*
 * Models a trading relationship between a user and a partner user. It carries validity, a two-way
 * match flag, a status, a type, a remark and the per-category limits (TransactionProduct) that
 * apply to it. It also acts as a leaf TreeNode: its key is the id, its display name is the
 * partner's company, and it reports no children and no parent. The limit list is created lazily by
 * addTransactionProducts or replaced whole by setTransactionProducts.
 */
package com.pelsalix.ddmb.beans.partner;

import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerStatusEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerTypeEnum;
import com.pelsalix.model.BaseModel;
import com.pelsalix.model.base.TreeNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserPartner extends BaseModel implements TreeNode {
    private static final long serialVersionUID = -1199162233538232846L;
    private long id;
    private UserProfile user; // 用户自己
    private UserProfile partner; // 交易伙伴
    private boolean isValid;// 是否有效
    private boolean match = false;// 双向交易匹配
    private Date addTime;//添加时间
    private UserPartnerStatusEnum status;// 伙伴关系状态
    private UserPartnerTypeEnum type;//合作类型
    private String remark;// 备注

    // 对应交易品种
    List<TransactionProduct> transactionProducts;

    /**
     * Creates the list on first use and appends without a duplicate check, so adding the same
     * entry twice stores it twice; until then getTransactionProducts returns null.
     */
    public void addTransactionProducts(TransactionProduct tp) {
        if (transactionProducts == null) {
            transactionProducts = new ArrayList<TransactionProduct>();
        }
        transactionProducts.add(tp);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    /**
     * Boxes the primitive flag, so it never returns null. setIsValid unboxes its argument, so
     * passing null throws NullPointerException; setValid writes the same field.
     */
    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public UserProfile getPartner() {
        return partner;
    }

    public void setPartner(UserProfile partner) {
        this.partner = partner;
    }

    public UserPartnerStatusEnum getStatus() {
        return status;
    }

    public void setStatus(UserPartnerStatusEnum status) {
        this.status = status;
    }

    public UserPartnerTypeEnum getType() {
        return type;
    }

    public void setType(UserPartnerTypeEnum type) {
        this.type = type;
    }

    public List<TransactionProduct> getTransactionProducts() {
        return transactionProducts;
    }

    public void setTransactionProducts(
            List<TransactionProduct> transactionProducts) {
        this.transactionProducts = transactionProducts;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isMatch() {
        return match;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    @Override
    public String key_() {
        // Plain decimal id, e.g. id 12 gives "12", without the "p_" prefix ProductCategory puts on
        // its keys.
        return "" + id;
    }

    @Override
    public String name_() {
        // Requires partner to be set, since the display name is read from it.
        return partner.getCompany();
    }

    @Override
    public List<TreeNode> children_() {
        // Returns null rather than an empty list, so tree code must treat null as no children.
        // putParent_ ignores its argument, so parent_ always stays null.
        return null;
    }

    @Override
    public TreeNode parent_() {
        return null;
    }

    @Override
    public void putParent_(TreeNode parent) {

    }
}
