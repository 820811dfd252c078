/*
 * Server-supplied base data for the whole app: an area tree, a bank list, product categories, the
 * default platform fund account, pricing and fee figures, and service contact details. Every field
 * has a getter and none has a setter, so an instance is filled by field-level population such as
 * deserialization and replaced as a whole rather than edited.
 */
package com.pelsalix.ddmb.bean;

import com.pelsalix.ddmb.beans.area.Area;
import com.pelsalix.ddmb.beans.bank.Bank;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.vo.BankAccountVo;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 全局配置（服务器基础数据）
 */
public class GlobalConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the roots of the Area tree; child areas sit in each Area's children list, and their
	 * parent links are transient, so Java serialization does not restore them.
	 */
	private List<Area> areaTree;
	private List<Bank> banks;
	/**
	 * These long fields are primitives, so an unset value reads 0 and callers cannot tell an
	 * absent value from a real 0.
	 */
	private long businessIntroduction;
	private int bxtAmountRatio;
	private int bxtCountDayNum;
	private long bxtIntroArchiveId;
	private long companyProfile;
	private long contactUs;
	private long customerServiceCatalogId;
	private BankAccountVo defaultPlatformFundAccount;
	/**
	 * globalCfgVersion is a plain long with no comparison logic in this class.
	 */
	private long globalCfgVersion;
	/**
	 * The map values are boxed Integer, so looking up a missing key returns null, and unboxing
	 * that result to int throws NullPointerException.
	 */
	private Map<String, Integer> goodsTotalSearchButtonMaps;
	private String hangOutCategoryName;
	/**
	 * These two values are single strings, not lists; any splitting into separate ids is left to
	 * whoever reads them.
	 */
	private String priceInfoNoPicAdArchiveIds;
	private String priceInfoNoPicAdImgIds;
	/**
	 * BigDecimal figures stay null when absent, unlike the int and long fields, which default to
	 * 0.
	 */
	private BigDecimal priceMultiple;
	private String productDescription;
	private List<ProductCategory> products;
	private BigDecimal rateWithdrawCachFee;
	private long serviceData;
	private long serviceGuideArchiveId;
	private String servicePhone;
	private String serviceWeixin;
	private String standardFullName;
	private String validTimeNoChoice;

	public List<Area> getAreaTree() {
		return areaTree;
	}

	public List<Bank> getBanks() {
		return banks;
	}

	public long getBusinessIntroduction() {
		return businessIntroduction;
	}

	public int getBxtAmountRatio() {
		return bxtAmountRatio;
	}

	public int getBxtCountDayNum() {
		return bxtCountDayNum;
	}

	public long getBxtIntroArchiveId() {
		return bxtIntroArchiveId;
	}

	public long getCompanyProfile() {
		return companyProfile;
	}

	public long getContactUs() {
		return contactUs;
	}

	public long getCustomerServiceCatalogId() {
		return customerServiceCatalogId;
	}

	public BankAccountVo getDefaultPlatformFundAccount() {
		return defaultPlatformFundAccount;
	}

	public long getGlobalCfgVersion() {
		return globalCfgVersion;
	}

	public Map<String, Integer> getGoodsTotalSearchButtonMaps() {
		return goodsTotalSearchButtonMaps;
	}

	public String getHangOutCategoryName() {
		return hangOutCategoryName;
	}

	public String getPriceInfoNoPicAdArchiveIds() {
		return priceInfoNoPicAdArchiveIds;
	}

	public String getPriceInfoNoPicAdImgIds() {
		return priceInfoNoPicAdImgIds;
	}

	public BigDecimal getPriceMultiple() {
		return priceMultiple;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public List<ProductCategory> getProducts() {
		return products;
	}

	public BigDecimal getRateWithdrawCachFee() {
		return rateWithdrawCachFee;
	}

	public long getServiceData() {
		return serviceData;
	}

	public long getServiceGuideArchiveId() {
		return serviceGuideArchiveId;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public String getServiceWeixin() {
		return serviceWeixin;
	}

	public String getStandardFullName() {
		return standardFullName;
	}

	public String getValidTimeNoChoice() {
		return validTimeNoChoice;
	}
}
