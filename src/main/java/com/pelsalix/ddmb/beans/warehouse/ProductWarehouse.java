package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
 * <p>
 * ClassName: ProductWarehouse
 * </p>
 * <p>
 * Description:会员产品仓
 * </p>
 */
public class ProductWarehouse extends BaseModel {
	private static final long serialVersionUID = 1502524007510523151L;
	private long id;
	private UserProfile user;
	private BigDecimal stockNum = BigDecimal.ZERO;// 现货“库存号”；
	private BigDecimal holdNum = BigDecimal.ZERO;// “行仓号”；
	private BigDecimal canOutNum = BigDecimal.ZERO;// “可出仓数”，CanOutNum = HoldNum - CreditNum 行
	// 仓数-使用数
	private BigDecimal creditNum = BigDecimal.ZERO;// “使用数”，卖产品后存货数的减少，trade
	/** 产品更新时间 **/
	private Date lastOperTime;

	private ProductCategory productCategory;
	private String productName;
	private ProductStandard productStandard;
	private String standardName;
	private String unit;

	/**
	 * 获取 id
	 * 
	 * @return
	 */
	@Override
	public long getId() {
		return this.id;
	}

	/**
	 * 设置 id
	 * 
	 * @param id
	 */
	@Override
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 获取 user
	 * 
	 * @return
	 */
	public UserProfile getUser() {
		return this.user;
	}

	/**
	 * 设置 user
	 * 
	 * @param user
	 */
	public void setUser(UserProfile user) {
		this.user = user;
	}

	/**
	 * 获取 stockNum
	 * 
	 * @return
	 */
	public BigDecimal getStockNum() {
		return this.stockNum;
	}

	/**
	 * 设置 stockNum
	 * 
	 * @param stockNum
	 */
	public void setStockNum(BigDecimal stockNum) {
		this.stockNum = stockNum;
	}

	/**
	 * 获取 holdNum
	 * 
	 * @return
	 */
	public BigDecimal getHoldNum() {
		// Quantities are read at scale 4 HALF_UP; 1.23456 reads as 1.2346.
		return this.holdNum.setScale(4, RoundingMode.HALF_UP);
	}

	/**
	 * 设置 holdNum
	 * 
	 * @param holdNum
	 */
	public void setHoldNum(BigDecimal holdNum) {
		// Throws if given null, since setScale is called on the argument.
		this.holdNum = holdNum.setScale(4, RoundingMode.HALF_UP);
	}

	/**
	 * 获取 productCategory
	 * 
	 * @return
	 */
	public ProductCategory getProductCategory() {
		if (productCategory == null)
			productCategory = getProductStandard().getProductCategory();
		return this.productCategory;
	}

	/**
	 * 设置 productCategory
	 * 
	 * @param productCategory
	 */
	public void setProductCategory(ProductCategory productCategory) {
		this.productCategory = productCategory;
	}

	public ProductStandard getProductStandard() {
		return productStandard;
	}

	public void setProductStandard(ProductStandard productStandard) {
		this.productStandard = productStandard;
	}

	/**
	 * 设置 lastOperTime
	 * 
	 * @param lastOperTime
	 */
	public void setLastOperTime(Date lastOperTime) {
		this.lastOperTime = lastOperTime;
	}

	/**
	 * 获取 lastOperTime
	 * 
	 * @return
	 */
	public Date getLastOperTime() {
		return this.lastOperTime;
	}

	/**
	 * 获取 CanOutNum - “可出仓数”，CanOutNum = HoldNum - CreditNum 行
	 * 仓数-使用数
	 * 
	 * @return
	 */
	public BigDecimal getCanOutNum() {
		// Recomputed on every read, so a value given to setCanOutNum is overwritten: hold 10,
		// credit 3 gives 7.0000.
		canOutNum = holdNum.subtract(creditNum);
		return this.canOutNum.setScale(4, RoundingMode.HALF_UP);
	}

	/**
	 * 设置 canOutNum
	 * 
	 * @param canOutNum
	 */
	public void setCanOutNum(BigDecimal canOutNum) {
		// setScale returns a new value that is not kept, so the stored value is the unscaled
		// argument.
		canOutNum.setScale(4, RoundingMode.HALF_UP);
		this.canOutNum = canOutNum;
	}

	/**
	 * 获取 creditNum
	 * 
	 * @return
	 */
	public BigDecimal getCreditNum() {
		return this.creditNum.setScale(4, RoundingMode.HALF_UP);
	}

	/**
	 * 设置 creditNum
	 * 
	 * @param creditNum
	 */
	public void setCreditNum(BigDecimal creditNum) {
		this.creditNum = creditNum.setScale(4, RoundingMode.HALF_UP);
	}

	public String getProductName() {
		if (productName == null && getProductCategory() != null) {
			productName = getProductCategory().getName();
		}
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getStandardName() {
		if (standardName == null) {
			// Throws if productStandard is null while no name has been set.
			standardName = productStandard.getName();
		}
		return standardName;
	}

	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	public String getUnit() {
		if (unit == null) {
			// Goes through getProductCategory, so the category is taken from the standard when
			// it was never set.
			unit = getProductCategory().getUnit();
		}
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * The add methods keep the full scale of the sum; rounding to 4 places happens only in the
	 * getters and setters.
	 */
	public void addHoldNum(BigDecimal num) {
		holdNum = holdNum.add(num);
	}

	public void addStockNum(BigDecimal num) {
		stockNum = stockNum.add(num);
	}

	public void addCreditNum(BigDecimal num) {
		creditNum = creditNum.add(num);
	}
}
