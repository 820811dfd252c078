/*
 * Collects the stock details submitted with a listing: owner, warehouse, product category,
 * description, images, location and consignor, plus the stock standards in fullStockStandardVOs
 * and the stock properties. PriceInfo holds one as initStockVO. cargoLocation, warehouseId, the
 * location and consignor fields, priceInfoId, type and validityDate have setters but no getters
 * here.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import java.io.Serializable;
import java.util.List;

/**
 * 挂牌时提交的现货信息
 */
public class InitStockVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * userId, warehouseId, productCategoryId and stockId are primitive longs, so unset values read
	 * as 0.
	 */
	private long userId;
	private String cargoLocation;
	private String productUse;
	private long warehouseId;
	/**
	 * Null until set; setFullStockStandardVOs stores the list reference it is given.
	 */
	private List<FullStockStandardVO> fullStockStandardVOs;
	private String imageIds;
	private long productCategoryId;
	private String productDescription;
	private long stockId;
	private List<StockProperty> stockProperties;
	private String city;
	private String consignorName;
	private String consignorPhone;
	private String county;
	/**
	 * The only boxed id: null here means no price info id was given, a state the primitive ids
	 * cannot hold.
	 */
	private Long priceInfoId;
	private String province;
	private String type;
	/**
	 * Kept as text, while PriceInfo stores a Date, so parsing is left to whoever reads this field.
	 */
	private String validityDate;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setCargoLocation(String cargoLocation) {
		this.cargoLocation = cargoLocation;
	}

	public String getProductUse() {
		return productUse;
	}

	public void setProductUse(String productUse) {
		this.productUse = productUse;
	}

	public void setWarehouseId(long warehouseId) {
		this.warehouseId = warehouseId;
	}

	public List<FullStockStandardVO> getFullStockStandardVOs() {
		return fullStockStandardVOs;
	}

	public void setFullStockStandardVOs(List<FullStockStandardVO> fullStockStandardVOs) {
		this.fullStockStandardVOs = fullStockStandardVOs;
	}

	public String getImageIds() {
		return imageIds;
	}

	public void setImageIds(String imageIds) {
		this.imageIds = imageIds;
	}

	public long getProductCategoryId() {
		return productCategoryId;
	}

	public void setProductCategoryId(long productCategoryId) {
		this.productCategoryId = productCategoryId;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public long getStockId() {
		return stockId;
	}

	public void setStockId(long stockId) {
		this.stockId = stockId;
	}

	public List<StockProperty> getStockProperties() {
		return stockProperties;
	}

	public void setStockProperties(List<StockProperty> stockProperties) {
		this.stockProperties = stockProperties;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setConsignorName(String consignorName) {
		this.consignorName = consignorName;
	}

	public void setConsignorPhone(String consignorPhone) {
		this.consignorPhone = consignorPhone;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setPriceInfoId(Long priceInfoId) {
		this.priceInfoId = priceInfoId;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValidityDate(String validityDate) {
		this.validityDate = validityDate;
	}
}
