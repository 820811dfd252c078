/*
 * A serializable stock record that holds quantities, prices and fees, and links to its sheet,
 * warehouse, owner, presell, credit and redemption, mostly through plain getters and setters.
 * Several getters fill a missing display field from a linked object and keep the first non-null
 * result, so later changes to that link are not seen. Totals come only from explicit calls:
 * countAll sums the attached stock standards, countAllFees rolls unpaid settlement fees into
 * feesAmount and per-receiver receipt counts, and countIncidentals caches a fee total that
 * countForeignPrice builds on. setStatus and getHoldStatus together keep the status to restore
 * after a temporary one.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.ddmb.beans.credit.Presell;
import com.pelsalix.ddmb.beans.credit.Redemption;
import com.pelsalix.ddmb.beans.credit.UserCredit;
import com.pelsalix.ddmb.beans.fee.ReceiptCountVO;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.fee.SettlementFees;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.enumtype.BusinessEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockStatusEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockWayEnum;
import com.pelsalix.framework.core.util.DateUtil;
import com.pelsalix.model.BaseModel;
import com.pelsalix.model.gson.GsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 库存
 * 
 * @see StockSheet
 */
public class Stock extends BaseModel {
	/**
	 * Fixed serialization id; changing it makes previously serialized instances unreadable by this
	 * class.
	 */
	private static final long serialVersionUID = 2555626273441115026L;
    /**
     * 内部id
     */
    private long id;
	/**
	 * 提单
	 */
    private StockSheet sheet;
	/**
	 * 仓储公司ID
	 */
	@Deprecated
	private String storageId;
	/**
	 * 存货标准.
	 */
	@Deprecated
	private ProductStandard productStandard;

	/**
	 * 仓库信息
	 */
	private Warehouse warehouse;
	/**
	 * 用户资料
	 */
	private UserProfile user;
	/**
	 * 是否是主库存
	 */
	private boolean isMain = false;
	/**
	 * 主库存ID
	 */
	private long mainStockId;
	/**
	 * Linked main stock object, kept alongside mainStockId; nothing in this class keeps the two in
	 * step.
	 */
	private Stock mainStock;

	private ProductCategory productCategory;

	private String productCode;
	/**
	 * 库存状态 <br />
	 */
	private StockStatusEnum status;

	/**
	 * 锁定状态
	 * 保存锁定前的原始状态，用于锁定操作完成后，还原原始库存状态
	 */
	private StockStatusEnum holdStatus;

	/**
	 * 备注
	 */
	private String remark;
	/**
	 *描述
	 **/
	private String description;
	private Date addTime;

	private BigDecimal referencePrice = BigDecimal.ZERO;

	private BigDecimal referenceSum = BigDecimal.ZERO;


	/**
	 * Per-standard lines that countAll sums into num, referenceSum, paymentInAdvance and
	 * presellNum; null until set or until addStockStandard creates the list.
	 */
	private List<StockStandard> stockStandards;

	/**
	 * 库存数量
	 */
	private BigDecimal num = BigDecimal.ZERO;
	private BigDecimal presellPrice = BigDecimal.ZERO;

	private BigDecimal paymentInAdvance = BigDecimal.ZERO;
	private Date priceDate;
	private BigDecimal stockPrice = BigDecimal.ZERO;

	private BigDecimal freight = BigDecimal.ZERO;
	private Long PriceInfoid;

	/**
	 * 原预售
	 */
	private Presell presell;

	/**
	 * 原对应授信协议
	 */
	private UserCredit credit;
	private Redemption redemption;
	/**
	 * 提货单
	 */
	private StockOut stockOut;

	private BigDecimal foreignPrice = BigDecimal.ZERO;
	/**
	 * 出库时一仓库计算单位提货数量
	 */
	private BigDecimal presellNum = BigDecimal.ZERO;

	private BigDecimal scale = BigDecimal.ZERO;

	/**
	 * 出库时二仓库计算提货数量
	 */
	private BigDecimal presellNumSec = BigDecimal.ZERO;

	private Long oldStockId;
	/**
	 * 出库时一计量单位仓库提货单位
	 */
	private String presellUnit;

	/**
	 * 出库时二计量单位仓库提货单位
	 */
	private String presellUnitSec;

	private String protocolNo;
	// 提货单号
	private String deliveryNo;
	// 是否付过服务费
	private boolean paidOutFee = false;
	// 是否付过服务费
	private boolean paidInFee = false;
	// 费用
	private BigDecimal incidentals;
	/**
	 * 是否允许滑点
	 */
	private boolean isHangSell = true;
	/**
	 仓库命名号
	 */
	private String inWarehouseNo;
	/**
	 产品命名
	 */
	private String productName;
	/**
	 * 产品规格
	 */
	private String standardName;

	/**
	 * 仓库名称
	 * 
	 * @see Warehouse
	 */
	private String warehouseName;
	/**
	 * 提单编号
	 */
	private String sheetNo;

	private String stockRemark;
	// 收付款单
	private List<ReceiptCountVO> receiptCounts;

	/**
	 * JSON form of the receipt counts; getReceiptCounts parses it only while receiptCounts is
	 * null, and countAllFees sets it to null.
	 */
	private String receiptCountJson;

	/**
	 * Settlement fees read by countAllFees; addFees creates the list on first use.
	 */
	private List<SettlementFees> fees;
	@Deprecated
	private String stockNo;
	@Deprecated
	private BigDecimal permuteNum = BigDecimal.ZERO;
	@Deprecated
	private BigDecimal seaFreight = BigDecimal.ZERO;
	@Deprecated
	private BigDecimal insuranceAmount = BigDecimal.ZERO;// 保险金额
	/**
	 * Holds the sum of unpaid fee amounts after countAllFees, and is the starting value of
	 * countIncidentals.
	 */
	private BigDecimal feesAmount = BigDecimal.ZERO; // 金额
	@Deprecated
	private Date inStockTime;
	@Deprecated
	private String stackId;
	private Date putInTime;
	@Deprecated
	private Date arriveHouseTime;

	private boolean isIntoSettlement = false;
	@Deprecated
	private Date arriveHarborTime;
	/**
	 * 提货
	 */
	private StockWayEnum way;
	@Deprecated
	private String binAddress;
	@Deprecated
	private String startPort;// 启运港
	@Deprecated
	private String destinationPort;// 目的港
	@Deprecated
	private String destination;
	private BusinessEnum business;
	private String type;
	/**
	 * Marked transient, so Java serialization skips it and it reads as false after
	 * deserialization.
	 */
	private transient boolean expendStandards;
	private Date validityDate;
	private int index = 0;
	private Boolean isPresellToTrade = false;
	@Deprecated
	private String storageStackId;

	private boolean isChecked;

	// 授信金额
	private BigDecimal creditAmount = BigDecimal.ZERO;
	// 服务费费用
	private BigDecimal incidentalsAmount = BigDecimal.ZERO;
	private Settlement settlement;

	private BigDecimal count = BigDecimal.ZERO;
	// 判断是否买卖交易
	private Boolean buySellTrade = false;
	// 是否上市期货
	private Boolean isListing = false;
	/**
	 * 属性集合
	 */
	private List<StockProperty> stockProperties;

    private String texture;
	private String imageIds;
	private String productUse;
	private StockTemplate stockTemplate;

    private Date outTime;

    /**
     * Counter advanced by increasePresellNumOfTimes; starts at zero.
     */
    private int presellNumOfTimes = 0;

	public Stock() {
	}

	/**
	 * Builds an otherwise empty record for the given id, with the BigDecimal fields at their zero
	 * defaults.
	 */
	public Stock(long id) {
		this.id = id;
	}

	public Date getValidityDate() {
		return validityDate;
	}

	public void setValidityDate(Date validityDate) {
		this.validityDate = validityDate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	public Long getPriceInfoid() {
		return PriceInfoid;
	}

	public void setPriceInfoid(Long priceInfoid) {
		PriceInfoid = priceInfoid;
	}

	public String getStorageStackId() {
		return storageStackId;
	}

	public void setStorageStackId(String storageStackId) {

		this.storageStackId = storageStackId;
	}

	public String getConsignorName() {
		return consignorName;
	}

	public void setConsignorName(String consignorName) {
		this.consignorName = consignorName;
	}

	private String consignorName;

	public String getConsignorPhone() {
		return consignorPhone;
	}

	public void setConsignorPhone(String consignorPhone) {
		this.consignorPhone = consignorPhone;
	}

	private String consignorPhone;

	public int increasePresellNumOfTimes() {
		// Post-increment returns the value before the step: from 0 it returns 0 and leaves the
		// field at 1.
		return presellNumOfTimes++;
	}

	public BigDecimal getCount() {
		return count;
	}

	public void setCount(BigDecimal count) {
		this.count = count;
	}

	public boolean getIsIntoSettlement() {
		return isIntoSettlement;
	}

	public void setIsIntoSettlement(boolean isIntoSettlement) {
		this.isIntoSettlement = isIntoSettlement;
	}

	@Deprecated
	public void setStockNo(String stockNo) {
		this.stockNo = stockNo;
	}

	@Deprecated
	public String getStockNo() {
		return stockNo;
	}

	/**
	 * @return the id
	 */
	@Override
	public long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getStorageId() {
		return storageId;
	}

	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}

	public ProductStandard getProductStandard() {
		return productStandard;
	}

	public void setProductStandard(ProductStandard productStandard) {
		this.productStandard = productStandard;
	}

	public StockStatusEnum getStatus() {
		return status;
	}

	public void setStatus(StockStatusEnum status) {
		this.status = status;
		// A null status throws here, since isNotIng is called on it. When isNotIng is true the
		// status is also copied to holdStatus; otherwise holdStatus keeps the last such status,
		// which is the original state the field comment describes restoring.
		if (status.isNotIng()) {
			this.holdStatus = status;
		}
	}

	public boolean isExpendStandards() {
		return expendStandards;
	}

	public void setExpendStandards(boolean expendStandards) {
		this.expendStandards = expendStandards;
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

	public UserProfile getUser() {
		return user;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	public Presell getPresell() {
		return presell;
	}

	public void setPresell(Presell presell) {
		this.presell = presell;
	}

	public void setSheet(StockSheet sheet) {
		this.sheet = sheet;
	}

	/**
	 * 获取提单
	 * 
	 * @return 提单对象
	 * @see StockSheet
	 */
	public StockSheet getSheet() {
		return sheet;
	}

	public BigDecimal getReferencePrice() {
		return referencePrice;
	}

	public void setReferencePrice(BigDecimal referencePrice) {
		this.referencePrice = referencePrice;
	}

	public BigDecimal getReferenceSum() {
		return referenceSum;
	}

	public void setReferenceSum(BigDecimal referenceSum) {
		this.referenceSum = referenceSum;
	}

	public BigDecimal getPresellPrice() {
		return presellPrice;
	}

	public void setPresellPrice(BigDecimal presellPrice) {
		this.presellPrice = presellPrice;
	}

	public BigDecimal getPaymentInAdvance() {
		return paymentInAdvance;
	}

	public void setPaymentInAdvance(BigDecimal paymentInAdvance) {
		this.paymentInAdvance = paymentInAdvance;
	}

	public void setCredit(UserCredit credit) {
		this.credit = credit;
	}

	public UserCredit getCredit() {
		return credit;
	}

	public StockOut getStockOut() {
		return stockOut;
	}

	public void setStockOut(StockOut stockOut) {
		this.stockOut = stockOut;
	}

	public Redemption getRedemption() {
		return redemption;
	}

	public void setRedemption(Redemption redemption) {
		this.redemption = redemption;
	}

	/**
	 * @param deliveryNo
	 *            the deliveryNo to set
	 */
	public void setDeliveryNo(String deliveryNo) {
		this.deliveryNo = deliveryNo;
	}

	/**
	 * @return the deliveryNo
	 */
	public String getDeliveryNo() {
		return deliveryNo;
	}

	/**
	 * @return the paidOutFee
	 */
	public boolean isPaidOutFee() {
		return paidOutFee;
	}

	/**
	 * @param paidOutFee
	 *            the paidOutFee to set
	 */
	public void setPaidOutFee(boolean paidOutFee) {
		this.paidOutFee = paidOutFee;
	}

	/**
	 * @return the paidInFee
	 */
	public boolean isPaidInFee() {
		return paidInFee;
	}

	/**
	 * @param paidInFee
	 *            the paidInFee to set
	 */
	public void setPaidInFee(boolean paidInFee) {
		this.paidInFee = paidInFee;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return description
	 * @see Stock#description
	 */
	public String getDescription() {
		return description;
	}

	public Warehouse getWarehouse() {
		return warehouse;
	}

	public void setWarehouse(Warehouse warehouse) {
		this.warehouse = warehouse;
	}

	/**
	 * @return the productName
	 */
	public String getProductName() {
		// Falls back to the category name and caches it; a name set through the setter or cached
		// earlier wins over any later category change.
		if (productName == null) {
			if (getProductCategory() != null) {
				productName = this.getProductCategory().getName();
			}
		}
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getStandardName() {

		// Cached from the product standard's name on the first call while unset; a null standard
		// leaves it null.
		if (standardName == null) {
			if (productStandard != null) {
				if (productStandard != null) {
					standardName = productStandard.getName();
				}
			}
		}
		return standardName;
	}

	/**
	 * @param standardName
	 *            the standardName to set
	 */
	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	/**
	 * @return the warehouseName
	 */
	public String getWarehouseName() {
		if (warehouseName == null) {
			if (warehouse != null) {
				warehouseName = getWarehouse().getName();
			}
		}
		// Returns an empty string rather than null when neither a name nor a warehouse is
		// available, while the field itself stays null.
		return warehouseName == null ? "" : warehouseName;
	}

	/**
	 * @param warehouseName
	 *            the warehouseName to set
	 */
	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public StockStatusEnum getHoldStatus() {
		// With no recorded hold status, the current status is adopted and stored, so
		// countIncidentals and countFinanceSize then compare against the plain status.
		if (this.holdStatus == null) {
			holdStatus = this.status;
		}
		return holdStatus;
	}

	public void setHoldStatus(StockStatusEnum holdStatus) {
		this.holdStatus = holdStatus;
	}

	public String getSheetNo() {
		// Cached from the sheet's number on first call; a sheet attached later does not replace a
		// number already cached.
		if (sheetNo == null) {
			if (sheet != null) {
				sheetNo = sheet.getStockSheetNo();
			}
		}
		return sheetNo;
	}

	public void setSheetNo(String sheetNo) {
		this.sheetNo = sheetNo;
	}

	/**
	 * @return the isChecked
	 */
	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * @param isChecked
	 *            the isChecked to set
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * @param num
	 *            the num to set
	 */
	public void setNum(BigDecimal num) {
		this.num = num;
	}

	/**
	 * @return the num
	 */
	public BigDecimal getNum() {
		return num;
	}

	private String unit;

	public String getUnit() {
		// Recomputed on every call whenever the standard has a category, overwriting any unit
		// countAll stored; without a category the stored unit is returned unchanged.
		if (productStandard != null) {
			if (productStandard.getProductCategory() != null) {
				unit = productStandard.getProductCategory().getUnit();
			}
		}
		return unit;
	}

	public BigDecimal getStockPrice() {
		return stockPrice;
	}

	public void setStockPrice(BigDecimal stockPrice) {
		this.stockPrice = stockPrice;
	}

	public BigDecimal countIncidentals() {
		// Computed once and cached in incidentals; nothing in this class clears it, so fees or
		// credit changed afterwards are not reflected. Example: feesAmount 100, PRESELL hold
		// status, credit fees 30 and refund 10 give 120; with any other hold status or no credit
		// it stays 100. Null credit amounts count as zero.
		if (incidentals == null) {
			// check var is not null
			incidentals = feesAmount != null ? feesAmount : BigDecimal.ZERO;
			// need add credit fees
			if (getHoldStatus() == StockStatusEnum.PRESELL && credit != null) {
				incidentals = incidentals.add(credit.getFeesAmount() != null ? credit.getFeesAmount() : BigDecimal.ZERO);
				incidentals = incidentals.subtract(credit.getRefundAmount() != null ? credit.getRefundAmount() : BigDecimal.ZERO);
			}
		}
		return incidentals;
	}

	public BigDecimal countForeignPrice() {
		// Per-unit cost including incidentals: (num × stockPrice + incidentals) / num at scale 5,
		// rounding mode 5 (half-down). Example: num 10, price 20, incidentals 15 give 21.50000. A
		// null or zero stockPrice returns zero; a zero num with a nonzero price makes the division
		// throw ArithmeticException.
		if (stockPrice != null && stockPrice.compareTo(BigDecimal.ZERO) != 0) {
			return num.multiply(stockPrice).add(countIncidentals()).divide(num, 5, 5);
		}else {
			return BigDecimal.ZERO;
		}
	}

	public BigDecimal countFinanceSize() {
		BigDecimal financeSize = BigDecimal.ZERO;
		// Returns the credit's fee amount only for a PRESELL hold status with a credit attached,
		// otherwise zero; unlike countIncidentals it is not cached and subtracts no refund.
		if (getHoldStatus() == StockStatusEnum.PRESELL && credit != null) {
			BigDecimal feesAmt = credit.getFeesAmount();
			if (feesAmt == null) {
				financeSize = BigDecimal.ZERO;
			} else {
				financeSize = feesAmt;
			}
		}
		return financeSize;
	}

	public BigDecimal getFreight() {
		return freight;
	}

	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}

	public String getPresellUnit() {
		// Like getUnit, overwrites the stored presell unit whenever the standard has a category,
		// so a value from countAll survives only without one.
		if (productStandard != null) {
			if (productStandard.getProductCategory() != null) {
				presellUnit = productStandard.getProductCategory().getPresellUnit();
			}
		}
		return presellUnit;
	}

	/**
	 * @param presellNum
	 *            the presellNum to set
	 */
	public void setPresellNum(BigDecimal presellNum) {
		this.presellNum = presellNum;
	}

	/**
	 * @return the presellNum
	 */
	public BigDecimal getPresellNum() {
		return presellNum;
	}

	/**
	 * 提货
	 */
	public StockWayEnum getWay() {
		return way;
	}

	/**
	 * 提货
	 */
	public void setWay(StockWayEnum way) {
		this.way = way;
	}

	public Date getInStockTime() {
		return inStockTime;
	}

	public void setInStockTime(Date inStockTime) {
		this.inStockTime = inStockTime;
	}

	/**
	 * @param binAddress
	 *            the binAddress to set
	 */
	public void setBinAddress(String binAddress) {
		this.binAddress = binAddress;
	}

	/**
	 * @return the binAddress
	 */
	public String getBinAddress() {
		return binAddress;
	}

	/**
	 * @param destination
	 *            the destination to set
	 */
	public void setDestination(String destination) {
		this.destination = destination;
	}

	/**
	 * @return the destination
	 */
	public String getDestination() {
		return destination;
	}

	public BusinessEnum getBusiness() {
		return business;
	}

	public void setBusiness(BusinessEnum business) {
		this.business = business;
	}

	/**
	 * @return the fees
	 */
	public List<SettlementFees> getFees() {
		return fees;
	}

	/**
	 * @param fees
	 *            the fees to set
	 */
	public void setFees(List<SettlementFees> fees) {
		this.fees = fees;
	}

	public BigDecimal getFeesAmount() {
		return feesAmount;
	}

	public void setFeesAmount(BigDecimal feesAmount) {
		this.feesAmount = feesAmount;
	}

	/**
	 * @return the receiptCounts
	 */
	public List<ReceiptCountVO> getReceiptCounts() {
		// Parses the JSON only while no list is held; a parse failure prints the stack trace and
		// returns null, leaving the list null so the next call tries again.
		if (receiptCounts == null && receiptCountJson != null) {
			try {
				receiptCounts = GsonUtils.parserListTFromJson(receiptCountJson, ReceiptCountVO.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return receiptCounts;
	}

	/**
	 * @param receiptCounts
	 *            the receiptCounts to set
	 */
	public void setReceiptCounts(List<ReceiptCountVO> receiptCounts) {
		this.receiptCounts = receiptCounts;
	}

	/**
	 * Rebuilds receiptCounts from scratch: each unpaid fee with a receiver adds its amount to that
	 * receiver's entry and to feesAmount, while paid fees and fees without a receiver are ignored.
	 * Example: unpaid fees of 100 and 50 to one user and 20 to another give two entries, 150 and
	 * 20, and feesAmount 170.
	 */
	public void countAllFees() {
		receiptCounts = new ArrayList<ReceiptCountVO>(2);
		Map<Long, ReceiptCountVO> receiptCountMap = new HashMap<Long, ReceiptCountVO>();
		for (ReceiptCountVO item : receiptCounts) {
			item.setFeesAmount(new BigDecimal("0"));
			item.setPrincipalAmount(new BigDecimal("0"));
			receiptCountMap.put(item.getUserId(), item);
		}
		// Reset before summing so repeated calls do not double-count.
		feesAmount = new BigDecimal("0");
		if (fees != null && fees.size() > 0) {
			for (SettlementFees fee : fees) {
				if (!fee.isPaid() && fee.getReceiverUser() != null) {
					ReceiptCountVO count = findReceiptCountVOFromMap(receiptCountMap, fee.getReceiverUser());
					BigDecimal amount = fee.getAmount();
					count.addFeesAmount(amount);
					// 统计所有费用到库存
					feesAmount = feesAmount.add(amount);
					// Each counted fee sets the entry's remark to the fee's own remark, if any,
					// followed by name:amount元;, so an entry ends with the text of the last fee
					// counted for that receiver.
					if (fee.getRemark() == null) {
						count.setRemark(fee.getName() + ":" + amount + "元;");
					} else {
						count.setRemark(fee.getRemark() + fee.getName() + ":" + amount + "元;");
					}
				}
			}
		}
		// With the JSON cleared, setting receiptCounts to null later makes getReceiptCounts return
		// null instead of reparsing the old contents.
		receiptCountJson = null;
	}

	private ReceiptCountVO findReceiptCountVOFromMap(Map<Long, ReceiptCountVO> receiptCountMap, UserProfile user) {

		// Looks up the entry by receiver id, creating it with the id and company on first sight
		// and appending it to receiptCounts, so list order follows first appearance in fees. The
		// user's id is read on every call, so the user must be non-null.
		ReceiptCountVO vo = receiptCountMap.get(user.getId());
		if (vo == null) {
			vo = new ReceiptCountVO();
			vo.setUserId(user.getId());
			vo.setCompany(user.getCompany());
			receiptCountMap.put(user.getId(), vo);
			receiptCounts.add(vo);
		}
		return vo;
	}

	public BigDecimal getPermuteNum() {
		return permuteNum;
	}

	public void setPermuteNum(BigDecimal permuteNum) {
		this.permuteNum = permuteNum;
	}

	public BigDecimal getSeaFreight() {
		return seaFreight;
	}

	public void setSeaFreight(BigDecimal seaFreight) {
		this.seaFreight = seaFreight;
	}

	public BigDecimal getInsuranceAmount() {
		return insuranceAmount;
	}

	public void setInsuranceAmount(BigDecimal insuranceAmount) {
		this.insuranceAmount = insuranceAmount;
	}

	/**
	 * @return the settlement
	 */
	public Settlement getSettlement() {
		return settlement;
	}

	/**
	 * @param settlement
	 *            the settlement to set
	 */
	public void setSettlement(Settlement settlement) {
		this.settlement = settlement;
	}

	public void setPutInTime(Date putInTime) {
		this.putInTime = putInTime;
	}

	/**
	 * @return the putInTime
	 */
	public Date getPutInTime() {
		return putInTime;
	}

	/**
	 * @return the priceDate
	 */
	public Date getPriceDate() {
		return priceDate;
	}

	/**
	 * @param priceDate
	 *            the priceDate to set
	 */
	public void setPriceDate(Date priceDate) {
		this.priceDate = priceDate;
	}

	public Date getArriveHouseTime() {
		return arriveHouseTime;
	}

	public void setArriveHouseTime(Date arriveHouseTime) {
		this.arriveHouseTime = arriveHouseTime;
	}

	public Date getArriveHarborTime() {
		return arriveHarborTime;
	}

	public void setArriveHarborTime(Date arriveHarborTime) {
		this.arriveHarborTime = arriveHarborTime;
	}

	public String getStockRemark() {
		return stockRemark;
	}

	public void setStockRemark(String stockRemark) {
		this.stockRemark = stockRemark;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getInWarehouseNo() {
		return inWarehouseNo;
	}

	public void setInWarehouseNo(String inWarehouseNo) {
		this.inWarehouseNo = inWarehouseNo;
	}

	public boolean getIsRedeem() {
		// True only when both a presell and a redemption are attached.
		if (getPresell() != null && getRedemption() != null) {
			return true;
		} else {
			return false;
		}
	}

	public String getDestinationPort() {
		return destinationPort;
	}

	public void setDestinationPort(String destinationPort) {
		this.destinationPort = destinationPort;
	}

	public String getStartPort() {
		return startPort;
	}

	public void setStartPort(String startPort) {
		this.startPort = startPort;
	}

	public Boolean getIsPresellToTrade() {
		return isPresellToTrade;
	}

	public void setIsPresellToTrade(Boolean isPresellToTrade) {
		this.isPresellToTrade = isPresellToTrade;
	}

	public String getStackId() {
		return stackId;
	}

	public void setStackId(String stackId) {
		this.stackId = stackId;
	}

	/**
	 * @return the oldStockId
	 */
	public Long getOldStockId() {
		return oldStockId;
	}

	/**
	 * @param oldStockId
	 *            the oldStockId to set
	 */
	public void setOldStockId(Long oldStockId) {
		this.oldStockId = oldStockId;
	}

	/**
	 * @return the scale
	 */
	public BigDecimal getScale() {
		return scale;
	}

	/**
	 * @param scale
	 *            the scale to set
	 */
	public void setScale(BigDecimal scale) {
		this.scale = scale;
	}

	public boolean getIsHangSell() {
		return isHangSell;
	}

	public void setIsHangSell(boolean isHangSell) {
		this.isHangSell = isHangSell;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * @return the presellUnitSec
	 */
	public String getPresellUnitSec() {
		// Takes the same category presell unit as getPresellUnit, overwriting the stored value
		// whenever the standard has a category.
		if (productStandard != null) {
			if (productStandard.getProductCategory() != null) {
				presellUnitSec = productStandard.getProductCategory().getPresellUnit();
			}
		}
		return presellUnitSec;
	}

	/**
	 * @return the presellNumSec
	 */
	public BigDecimal getPresellNumSec() {
		return presellNumSec;
	}

	/**
	 * @param presellNumSec
	 *            the presellNumSec to set
	 */
	public void setPresellNumSec(BigDecimal presellNumSec) {
		this.presellNumSec = presellNumSec;
	}

	public BigDecimal getPresellNumUnit() {
		// Ratio of the two presell quantities at scale 3, rounding mode 3 (floor). Example: 10 and
		// 3 give 3.333. If either is null or not positive the result is zero, which also keeps the
		// division from hitting zero.
		if (getPresellNum() != null && getPresellNumSec() != null && getPresellNum().compareTo(BigDecimal.ZERO) > 0
				&& getPresellNumSec().compareTo(BigDecimal.ZERO) > 0) {
			return getPresellNum().divide(getPresellNumSec(), 3, 3);
		} else {
			return BigDecimal.ZERO;
		}
	}

	public BigDecimal getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(BigDecimal creditAmount) {
		this.creditAmount = creditAmount;
	}

	public BigDecimal getIncidentalsAmount() {
		return incidentalsAmount;
	}

	public void setIncidentalsAmount(BigDecimal incidentalsAmount) {
		this.incidentalsAmount = incidentalsAmount;
	}

	public Boolean getBuySellTrade() {
		return buySellTrade;
	}

	public void setBuySellTrade(Boolean buySellTrade) {
		this.buySellTrade = buySellTrade;
	}

	public Boolean getIsListing() {
		return isListing;
	}

	public void setIsListing(Boolean isListing) {
		this.isListing = isListing;
	}

	public List<StockProperty> getStockProperties() {
		return stockProperties;
	}

	public void setStockProperties(List<StockProperty> stockProperties) {
		this.stockProperties = stockProperties;
	}

	public String getProtocolNo() {
		return protocolNo;
	}

	public void setProtocolNo(String protocolNo) {
		this.protocolNo = protocolNo;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

	private String priceUnit;

    public int getPresellNumOfTimes() {
        return presellNumOfTimes;
    }

    public ProductCategory getProductCategory() {
		return productCategory;
	}

    public void setPresellNumOfTimes(int presellNumOfTimes) {
        this.presellNumOfTimes = presellNumOfTimes;
    }

    public void setProductCategory(ProductCategory productCategory) {
		this.productCategory = productCategory;
	}

	public List<StockStandard> getStockStandards() {
		return stockStandards;
	}

	public void setStockStandards(List<StockStandard> stockStandards) {
		this.stockStandards = stockStandards;
	}

	public boolean getIsMain() {
		return isMain;
	}

	public void setIsMain(boolean isMain) {
		this.isMain = isMain;
	}

	public long getMainStockId() {
		return mainStockId;
	}

	public void setMainStockId(long mainStockId) {
		this.mainStockId = mainStockId;
	}

	public Stock getMainStock() {
		return mainStock;
	}

	public void setMainStock(Stock mainStock) {
		this.mainStock = mainStock;
	}

	public void countAll() {
		// Only a non-empty list triggers a recount; then the four totals restart at zero and sum
		// every standard, while unit and presellUnit both end as the main trade unit of the last
		// standard. Example: main trade nums 5 and 7 give num 12. An empty or null list leaves all
		// totals as they were.
		if (stockStandards != null && !stockStandards.isEmpty()) {
			this.num = BigDecimal.ZERO;
			this.referenceSum = BigDecimal.ZERO;
			this.paymentInAdvance = BigDecimal.ZERO;
			this.presellNum = BigDecimal.ZERO;
			for (StockStandard stockStandard : stockStandards) {
				// getMainTradeNum and getMainPresellNum are dereferenced directly, so a standard
				// missing either, or carrying a null sum, throws NullPointerException.
				this.num = this.num.add(stockStandard.getMainTradeNum().getNum());
				this.referenceSum = this.referenceSum.add(stockStandard.getReferenceSum());
				this.paymentInAdvance = this.paymentInAdvance.add(stockStandard.getPaymentInAdvance());
				this.presellNum = this.presellNum.add(stockStandard.getMainPresellNum().getNum());
				this.unit = stockStandard.getMainTradeNum().getUnit();
				this.presellUnit = stockStandard.getMainTradeNum().getUnit();
			}
		}
	}

	public String findPropertyValue(String name) {
		// Returns the value of the first property whose name equals the argument, or an empty
		// string when none matches or the list is empty. The argument must be non-null because
		// equals is called on it.
		String value = "";
		if (!ArrayUtils.isEmpty(stockProperties)) {
			Iterator<StockProperty> iterator = stockProperties.iterator();
			while (iterator.hasNext()) {
				StockProperty stockProperty = iterator.next();
				if (name.equals(stockProperty.getName()))
					return stockProperty.getValue();
			}
		}
		return value;
	}

	public String getProductUse() {
		return productUse;
	}

	public void setProductUse(String productUse) {
		this.productUse = productUse;
	}

	public String getImageIds() {
		return imageIds;
	}

	public void setImageIds(String imageIds) {
		this.imageIds = imageIds;
	}

	public boolean isSelfByWareHouse() {
		// StringUtils.equals tolerates a null type, so a warehouse without a type yields false
		// rather than throwing.
		return warehouse != null && StringUtils.equals(warehouse.getType(), "SELF_WAREHOUSE");
	}

	public void addFees(SettlementFees settlementFees) {

		// Creates the list on first use, so adding works even when no fees were set.
		if (this.fees == null) {
			this.fees = new ArrayList<SettlementFees>();
		}
		this.fees.add(settlementFees);
	}

	public StockTemplate getStockTemplate() {
		return stockTemplate;
	}

	public void setStockTemplate(StockTemplate stockTemplate) {
		this.stockTemplate = stockTemplate;
	}

	public Date getOutTime() {
		// An explicitly set out time wins; otherwise the linked stock-out record's time is used,
		// and null when neither exists.
		return this.outTime == null && stockOut != null ? stockOut.getOutTime() : this.outTime;
	}

	public void setOutTime(Date outTime) {
		this.outTime = outTime;
	}

	public int getPutInDay() {
		// Counts whole days from putInTime to the instant DateUtil.getTomorrowStart returns for
		// the out time, dropping the remainder. If that is the start of the next day, a put-in at
		// 10:00 and an out two calendar days later span 2 days 14 hours, giving 2. No out time
		// gives 0; with an out time, putInTime must be set.
		int between_days;
		if (getOutTime() == null) {
			between_days = 0;
		} else {
			Calendar cal = Calendar.getInstance();
			cal.setTime(putInTime);
			long startTime = cal.getTimeInMillis();
			cal.setTime(DateUtil.getTomorrowStart(getOutTime()));
			long endTime = cal.getTimeInMillis();

			// 1000 × 3600 × 24 is the milliseconds in a day and fits in int; a day count beyond
			// int range makes parseInt throw NumberFormatException.
			long between_days_long = (endTime - startTime) / (1000 * 3600 * 24);
			between_days = Integer.parseInt(String.valueOf(between_days_long));
		}

		return between_days;
	}

	public void addStockStandard(StockStandard newStockStandard) {
		// Creates the list on first use so standards can be added before any list was set;
		// countAll then sums them.
		if (this.stockStandards == null) {
			this.stockStandards = new ArrayList<>();
		}
		this.stockStandards.add(newStockStandard);
	}

}
