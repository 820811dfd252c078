/*
 * Holds one price listing: who created and owns it, the product category and warehouse, where the
 * goods are and who ships them, and its times. Prices per standard are in priceInfoProperties,
 * initStockVO keeps the stock data submitted with the listing, and stockId with stockProperties
 * describe the linked stock. All of it is plain state with accessors, and the class computes
 * nothing.
 */
package com.pelsalix.ddmb.beans.trade;

import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.vo.InitStockVO;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.model.BaseModel;
import java.util.Date;
import java.util.List;

/**
 * 报价（挂牌）信息
 */
public class PriceInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * addTime and updateTime are set separately; nothing here touches updateTime when other fields
	 * change.
	 */
	private Date addTime;
	private String cargoLocation;
	/**
	 * cargoLocation, city, consignorName, consignorPhone, county and province have getters only,
	 * so nothing in this class assigns them.
	 */
	private String city;
	private String consignorName;
	private String consignorPhone;
	private String county;
	/**
	 * creator and user are separate references with their own setters, and nothing here keeps them
	 * equal.
	 */
	private UserProfile creator;
	/**
	 * Image ids are held as one string; this class neither splits nor checks them.
	 */
	private String imageIds;
	private InitStockVO initStockVO;
	private List<PriceInfoProperty> priceInfoProperties;
	private ProductCategory productCategory;
	private String productDesc;
	private String province;
	/**
	 * status and type are free strings, not enums, so any value is accepted.
	 */
	private String status;
	/**
	 * A primitive long, so an unset stock id reads as 0 rather than null.
	 */
	private long stockId;
	private List<StockProperty> stockProperties;
	private String type;
	private Date updateTime;
	private UserProfile user;
	/**
	 * A Date here, while InitStockVO keeps its validity date as a string, so converting between
	 * the two is up to the callers.
	 */
	private Date validityDate;
	private Warehouse warehouse;
	/**
	 * listing has a setter but no getter in this class.
	 */
	private boolean listing;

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

	public String getCargoLocation() {
		return cargoLocation;
	}

	public String getCity() {
		return city;
	}

	public String getConsignorName() {
		return consignorName;
	}

	public String getConsignorPhone() {
		return consignorPhone;
	}

	public String getCounty() {
		return county;
	}

	public UserProfile getCreator() {
		return creator;
	}

	public void setCreator(UserProfile creator) {
		this.creator = creator;
	}

	public String getImageIds() {
		return imageIds;
	}

	public void setImageIds(String imageIds) {
		this.imageIds = imageIds;
	}

	public InitStockVO getInitStockVO() {
		return initStockVO;
	}

	public void setInitStockVO(InitStockVO initStockVO) {
		this.initStockVO = initStockVO;
	}

	public List<PriceInfoProperty> getPriceInfoProperties() {
		return priceInfoProperties;
	}

	public void setPriceInfoProperties(List<PriceInfoProperty> priceInfoProperties) {
		this.priceInfoProperties = priceInfoProperties;
	}

	public ProductCategory getProductCategory() {
		return productCategory;
	}

	public void setProductCategory(ProductCategory productCategory) {
		this.productCategory = productCategory;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProvince() {
		return province;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public UserProfile getUser() {
		return user;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	public Date getValidityDate() {
		return validityDate;
	}

	public void setValidityDate(Date validityDate) {
		this.validityDate = validityDate;
	}

	public Warehouse getWarehouse() {
		return warehouse;
	}

	public void setWarehouse(Warehouse warehouse) {
		this.warehouse = warehouse;
	}

	public void setListing(boolean listing) {
		this.listing = listing;
	}
}
