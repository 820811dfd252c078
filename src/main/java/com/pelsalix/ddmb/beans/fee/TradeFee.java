/*
 * Holds one fee record that ties a seller, a product category and a warehouse to two BigDecimal
 * charge values, along with a list of buyer profiles, a unit name and code, and a creation time.
 * Each field is stored and read through its own setter and getter with no checks or copying. The
 * only logic is the text that toString builds.
 */
package com.pelsalix.ddmb.beans.fee;

import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class TradeFee extends BaseModel {
	/**
	 * Fixed serialization id; keep it unchanged so that instances serialized earlier still
	 * deserialize.
	 */
	private static final long serialVersionUID = 6103386477562378337L;
	/**
	 * 编号
	 */
	private long id;

	/**
	 * 卖家
	 */
	private UserProfile seller;

	/**
	 * 品种
	 */
	private ProductCategory productCategory;

	/**
	 * 所属仓库
	 */
	private Warehouse warehouse;

	/**
	 * 买家交易手续费
	 */
	private BigDecimal scale = BigDecimal.ZERO;

	/**
	 * 卖家交易手续费
	 */
	private BigDecimal sellerSacle;

	/**
	 * 添加时间
	 */
	private Date addTime;

	/**
	 * Null until setBuyers is called, which keeps the exact list reference it is given; toString
	 * does not print this list.
	 */
	private List<UserProfile> buyers;
	/**
	 * 单位
	 */
	private String unitName;
	/**
	 * 单位code
	 */
	private String unitCode;

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public long getId() {
		return id;
	}

	public void setSeller(UserProfile seller) {
		this.seller = seller;
	}

	public UserProfile getSeller() {
		return seller;
	}

	public void setProductCategory(ProductCategory productCategory) {
		this.productCategory = productCategory;
	}

	public ProductCategory getProductCategory() {
		return productCategory;
	}

	public void setWarehouse(Warehouse warehouse) {
		this.warehouse = warehouse;
	}

	public Warehouse getWarehouse() {
		return warehouse;
	}

	/**
	 * The field starts at zero, so an unset instance reports zero; passing null replaces that
	 * default, and toString then prints null.
	 */
	public void setScale(BigDecimal scale) {
		this.scale = scale;
	}

	public BigDecimal getScale() {
		return scale;
	}

	public void setSellerSacle(BigDecimal sellerSacle) {
		this.sellerSacle = sellerSacle;
	}

	public BigDecimal getSellerSacle() {
		return sellerSacle;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public Date getAddTime() {
		return addTime;
	}

	public List<UserProfile> getBuyers() {
		return buyers;
	}

	public void setBuyers(List<UserProfile> buyers) {
		this.buyers = buyers;
	}

	@Override
	public String toString() {
		// Prints "Model" followed by the class name, then id, seller, productCategory, warehouse,
		// scale, sellerSacle and addTime in brackets; buyers, unitName and unitCode are left out.
		// Nested objects print through their own toString, and null fields print as null.
		StringBuilder toString = new StringBuilder();
		toString.append("Model").append(getClass().getName());
		toString.append("[").append("id=").append(getId());
		toString.append(",").append("seller=").append(getSeller());
		toString.append(",").append("productCategory=").append(getProductCategory());
		toString.append(",").append("warehouse=").append(getWarehouse());
		toString.append(",").append("scale=").append(getScale());
		toString.append(",").append("sellerSacle=").append(getSellerSacle());
		toString.append(",").append("addTime=").append(getAddTime());
		toString.append(",").append("]");
		return toString.toString();
	}
	
	
}
