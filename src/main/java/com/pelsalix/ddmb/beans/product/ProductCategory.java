/*
 * Describes a product category with its units, properties, standards, configured capacity units,
 * colour, image and full-name rule. It is exposed as a TreeNode whose children are its standards
 * and which has no parent. Properties are kept in a set and standards in a list, both created
 * lazily by the add methods. Two transient flags hold expand and checkbox state, and clone returns
 * a copy from super.clone or null if that throws.
 */
package com.pelsalix.ddmb.beans.product;

import android.text.TextUtils;

import com.pelsalix.model.BaseModel;
import com.pelsalix.model.base.TreeNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductCategory extends BaseModel implements TreeNode, Cloneable {
    private static final long serialVersionUID = -4442793799128416214L;
    private long id;
    private String name;
    private String text;
    private boolean isUsing = true;
    private String unit;// 单位
    private String presellUnit;// 预售单位
    private String splitUnit; // 拆分计价单位
    private String formulaUnit;// 大宗交易公式默认单位
    private Set<ProductProperty> properties;// 属性
    /**
     * properties and propertyIds are set independently; no setter or add method updates the other.
     */
    private String propertyIds;// 属性ids
    private List<ProductStandard> standards;// 规格
    private List<ProductUnit> tradeProductUnits;// 配置产能
    private List<ProductUnit> presellProductUnits; // 配置产能节点
    private String color; // 颜色
    private boolean backExtractFee = false;// 是否退提现费用 true:正常退提现的服务费 false:不退提现的服务费
    /**
     * Transient fields are skipped by Java serialization, so after deserialization expand and
     * checked are both false whatever their state when written.
     */
    private transient boolean expand; // 是否展开
    private transient boolean checked = false; // 选择框是否选中
    private String parentName;
    private String imgId; // 产品分类图片id
    private String fullNameRule; // 规格单位计算全名的规则


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        // Falls back to name when text is null or empty; with name "Steel" and text null it
        // returns "Steel", while getName always returns the raw name.
        return TextUtils.isEmpty(text) ? name : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<ProductStandard> getStandards() {
        return standards;
    }

    public void setStandards(List<ProductStandard> standards) {
        this.standards = standards;
    }

    public Set<ProductProperty> getProperties() {
        return properties;
    }

    public void setProperties(Set<ProductProperty> properties) {
        this.properties = properties;
    }

    public void addStandard(ProductStandard standard) {
        // Creates the list on first use and appends duplicates. Because children_ returns this
        // same list, each added standard shows up at once as a tree child.
        if (standards == null)
            standards = new ArrayList<ProductStandard>();
        standards.add(standard);
    }

    public void addProperty(ProductProperty property) {
        // Creates a HashSet on first use, so a property equal to one already held, as judged by
        // ProductProperty's equals and hashCode, is not stored twice, and insertion order is not
        // kept.
        if (properties == null)
            properties = new HashSet<ProductProperty>();
        properties.add(property);
    }

    @Override
    public String key_() {
        // Prefixes the id, e.g. id 12 gives "p_12", which differs from the bare "12" that
        // UserPartner produces for the same number.
        return "p_" + id;
    }

    @Override
    public String name_() {
        return name;
    }

    @Override
    public List children_() {
        // Returns the live standards list as a raw List, or null if no standard was added or set,
        // so callers must check for null.
        return standards;
    }

    @Override
    public TreeNode parent_() {
        // Always null, and putParent_ ignores its argument; parentName is stored separately and is
        // not derived from the tree.
        return null;
    }

    @Override
    public void putParent_(TreeNode parent) {
        // do nothing
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPresellUnit(String presellUnit) {
        this.presellUnit = presellUnit;
    }

    public String getPresellUnit() {
        return presellUnit;
    }

    public String getPropertyIds() {
        return propertyIds;
    }

    public void setPropertyIds(String propertyIds) {
        this.propertyIds = propertyIds;
    }

    public List<ProductUnit> getTradeProductUnits() {
        return tradeProductUnits;
    }

    public void setTradeProductUnits(List<ProductUnit> tradeProductUnits) {
        this.tradeProductUnits = tradeProductUnits;
    }

    public List<ProductUnit> getPresellProductUnits() {
        return presellProductUnits;
    }

    public void setPresellProductUnits(List<ProductUnit> presellProductUnits) {
        this.presellProductUnits = presellProductUnits;
    }

    public String getSplitUnit() {
        return splitUnit;
    }

    public void setSplitUnit(String splitUnit) {
        this.splitUnit = splitUnit;
    }

    public String getFormulaUnit() {
        return formulaUnit;
    }

    public void setFormulaUnit(String formulaUnit) {
        this.formulaUnit = formulaUnit;
    }

    public boolean getBackExtractFee() {
        return backExtractFee;
    }

    public void setBackExtractFee(boolean backExtractFee) {
        this.backExtractFee = backExtractFee;
    }

    public boolean getIsUsing() {
        return isUsing;
    }

    public void setIsUsing(boolean isUsing) {
        this.isUsing = isUsing;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getFullNameRule() {
        return fullNameRule;
    }

    public void setFullNameRule(String fullNameRule) {
        this.fullNameRule = fullNameRule;
    }

    @Override
    public ProductCategory clone() {
        // On CloneNotSupportedException the stack trace is printed and null is returned, so
        // callers receive either a copy or null.
        ProductCategory copy = null;
        try {
            copy = (ProductCategory) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

}
