/*
 * Holds one trade as a mutable bean: its parties, product, quantities, money amounts, delivery and
 * signing details, linked trades and attached records, exposed mostly through plain getters and
 * setters. A few accessors derive values from other fields and cache them back. countAmount sums
 * the order list into tradeAmount and payableAmount, and validTime is worked out from addTime plus
 * validTimeNo. The properties JSON string and the tradeProductProperties list are converted into
 * each other on demand. Because these derived values are cached in fields, set the source fields
 * before the derived getter is first called.
 */
package com.pelsalix.ddmb.beans.trade;

import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferWayEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.TradeFeeTypeEnum;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeActionEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeCheckedEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeFlowTypeEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeInvoiceTypeEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.framework.core.util.DateUtil;
import com.pelsalix.model.BaseModel;
import com.pelsalix.model.gson.GsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 描述 交易
 */
public class Trade extends BaseModel{
    /**
     * Fixed serialization version; changing it stops instances stored with the current value from
     * deserializing.
     */
    private static final long serialVersionUID = -8008426133387008261L;
    /**
     * Id constants for admin (0) and system (-1), separate from the ROLE_* codes that follow;
     * ID_ROLE_ADMIN is 0 while ROLE_ADMIN is 4, so the two sets must not be mixed.
     */
    public static final int ID_ROLE_ADMIN = 0;
    public static final int ID_ROLE_SYSTEM = -1;
    /**
     * Role codes 1 to 5; lastOperRole and carriageFeePayRole hold one of these ints and both
     * default to ROLE_BUYER.
     */
    public static final int ROLE_ADMIN = 4;
    public static final int ROLE_BUYER = 1;
    public static final int ROLE_SALER = 2;
    public static final int ROLE_INVOICER = 3;
    public static final int ROLE_SYSTEM = 5;
    /**
     * Prefix string for trade numbers; nothing in this class applies it, so tradeNo is stored
     * exactly as set.
     */
    public static final String TRADE_NO_PREFIX = "DD";
    /**
     * 发货凭证ids
     */
    private String sendGoodsAttachmentIds;
    /**
     * 确认收货凭证ids
     */
    private String confirmGoodsAttachmentIds;
    /**
     * 确认收货时间
     */
    private Date confirmTime;
    /**
     * 签定收货时间
     */
    private Date signTime;
    /**
     * 完成时间
     */
    private Date finishTime;
    /**
     * 货款支付时间
     */
    private Date payTime;
    /**
     * 主键
     */
    private long id;
    /**
     * 乐观锁版本号
     */
    private int version;
    /**
     * 发布交易信息id
     */
    private long publishId;
    /**
     * 交易标题
     */
    private String title;
    /**
     * 交易序号
     */
    private String tradeNo;
    /**
     * 所属卖家供应商
     */
    private UserProfile seller;

    /**
     * 所属买家供应商
     */
    private UserProfile buyer;

    /**
     * 经纪人
     */
    private UserProfile invoicer;

    /**
     * 产品标准价格
     */
    private ProductStandard standard;

    /**
     * 交易数量
     */
    private BigDecimal num = BigDecimal.ZERO;

    /**
     * 交易单位
     */
    private String unit;

    /**
     * 交易价格
     */
    private BigDecimal price = BigDecimal.ZERO;

    /**
     * 交易状态
     */
    private TradeStatusEnum status;

    /**
     * 地址，交易地址
     */
    private String address;

    /**
     * 商品描述
     */
    private String productDesc;

    /**
     * 交易金额
     */
    private BigDecimal tradeAmount = BigDecimal.ZERO;

    /**
     * 调价
     */
    private BigDecimal adjustAmount = BigDecimal.ZERO;

    /**
     * 发货日期
     */
    private Date deliverTime;

    /**
     * 创建日期
     */
    private Date addTime;
    /**
     * 有效期时间
     */
    private Date validTime;
    /**
     * 有效期(为0时非此模式)
     */
    private BigDecimal validTimeNo = BigDecimal.ZERO;
    /**
     * 交易类型
     */
    private TradeTypeEnum type;

    /**
     * 备注
     */
    private String remark;

    /**
     * 需支付金额
     */
    private BigDecimal payableAmount = BigDecimal.ZERO;

    /**
     * 是否生成已开提货单
     */
    private boolean invoiced = false;


    /**
     * 是否自动生成交易(有可能用不到)
     */
    private boolean autoSend = true;

    /**
     * 发票类型
     */
    private TradeInvoiceTypeEnum invoiceType;

    /**
     * 发票抬头
     */
    private String invoiceTitle;

    /**
     * Public field with no accessor pair, distinct from the private invoiced flag and from
     * invoiceType; no method here reads or writes it.
     */
    public boolean isInvoice;

    /**
     * 冻结现金(货款)
     */
    public BigDecimal freezeCashAmount = BigDecimal.ZERO;

    /**
     * 交易费用
     */
    public BigDecimal buyerTradeFee = BigDecimal.ZERO;
    /**
     * Seller-side fee, a public field like buyerTradeFee above; countAmount never adds either fee,
     * so neither is reflected in tradeAmount or payableAmount.
     */
    public BigDecimal sellerTradeFee = BigDecimal.ZERO;

    /**
     * 是否由买家创建
     */
    private boolean isBuy;
    /**
     * Public enum field with no accessor; unlike the BigDecimal fields it has no default and
     * starts null.
     */
    public TradeBuyWayEnum buyWay;
    /**
     * 特殊申请说明
     */
    private String reason;

    /**
     * 提货地址
     */
    private String deliverAddress;
    /**
     * 提货人
     */
    private String deliverUser;
    /**
     * 提货人联系方式
     */
    private String deliverMobile;
    /**
     * 提货仓库
     */
    private String deliverWarehouse;
    /**
     * 预留提货时间
     */
    private Date deliverTimePre;

    /**
     * 联系人是否对买家可见
     */
    private boolean publicBuyerContact;

    /**
     * 联系人是否对卖家可见
     */
    private boolean publicSellerContact;

    /**
     * 是否撮合
     */
    private boolean match;

    /**
     * 平台专员
     */
    private Long platformUserId;
    /**
     * 平台备注
     */
    private String platformRemark;
    /**
     * Delivery region, kept apart from the trade's own province, city and county below; each is
     * stored as given by plain accessors.
     */
    private String deliverProvince;
    private String deliverCity;
    private String deliverCounty;
    private String deliverTruckNo; //车牌
    private String deliverDriver; //司机
    private String deliverDriverMobile; //司机电话

    /**
     * Region of the trade itself, independent of the deliver* fields above.
     */
    private String province;
    private String city;
    private String county;
    /**
     * Id of a single fund transfer, alongside transferIds and fundTransfers further down, which
     * can hold several.
     */
    private Long transferId;
    /**
     * Credit ids as one string; isSellRepayment only checks whether it is non-blank.
     */
    private String creditIds;
    /**
     * Boxed so it can be null, unlike publishId and contractId, which default to 0 when unset.
     */
    private Long parentId;
    
    /**
     * Stock ids as one string; itisPresellToTrade uses only whether it is blank.
     */
    private String stockIds;
    /**
     * Order lines of this trade; countAmount sums their amounts, and a null or empty list leaves
     * tradeAmount as it is. addTradeOrder creates the list on first use.
     */
    private List<TradeOrder> orders;
    /**
     * Linked trades toward the buyer and the seller; getToBuyerTradeId and getToSellerTradeId
     * expose only their ids, and return null when a link is absent.
     */
    private Trade toBuyer;
    private Trade toSeller;

    /**
     * The boxed ids below may be null, and the three enums start null until set.
     */
    private boolean buyToPresell;
    private Long transferFromPlatformId;
    private Long platformAccountId;
    private TradeFlowTypeEnum flowType;
    private TradeCheckedEnum checked;
    private TradeFeeTypeEnum tradeFeeType;

    /**
     * 已支付运费/商品款
     */
    private BigDecimal paidAmount = BigDecimal.ZERO;
    
    /**
     * Created lazily by getActions, so callers going through the getter never see null, though the
     * field stays null until then.
     */
    private List<TradeActionEnum> actions;
    private String imageIds;
    /**
     * Transfer status and way, both null until set.
     */
    private FundTransferStatusEnum transferStatus;
    private FundTransferWayEnum transferWay;
    private String checkedReason;

    /**
     * JSON text of the product properties, kept in step with tradeProductProperties by
     * getProperties, setProperties and getTradeProductProperties.
     */
    private String properties;
    /**
     * Parsed form of properties; getTradeProductProperties may replace it with a fresh parse and
     * sorts it in place on every call.
     */
    private List<TradeProductProperty> tradeProductProperties;
    private List<StockProperty> stockProperties;
    /**
     * Amount for the current payment, separate from paidAmount; countAmount touches neither.
     */
    private BigDecimal currentPayAmount = BigDecimal.ZERO;
    /**
     * Transfer ids as a string and the FundTransfer list are set independently; no method here
     * keeps them consistent.
     */
    private String transferIds;
    private List<FundTransfer> fundTransfers;
    /**
     * 是否需要签单操作
     */
    private boolean needSign = true; //default=true
    /**
     * needSign starts true and goodsFirst false; both are plain flags with no logic in their
     * accessors.
     */
    private boolean goodsFirst = false; //default=false
    /**
     * 账期
     */
    private int creditDays = 0;
    /**
     * Signature flags per party, both false at start; their accessors do not consult needSign.
     */
    private boolean buyerSigned = false;
    private boolean sellerSigned = false;
    /**
     * 最后操作角色
     */
    private int lastOperRole = ROLE_BUYER;

    /**
     * 合同id
     */
    private long contractId;
    /**
     * 运费
     */
    private BigDecimal carriageFee;
    /**
     * 运费承担者
     */
    private int carriageFeePayRole = ROLE_BUYER;

    /**
     * tradeUsers is created on the first addTradeUsers call if no list was set.
     */
    private Settlement settlement;
    private List<TradeUser> tradeUsers;
    /**
     * Defaults to false, so the flag is off unless set.
     */
    private boolean creditPayRemindDisabled = false;

    public boolean isCreditPayRemindDisabled() {
        return creditPayRemindDisabled;
    }

    public void setCreditPayRemindDisabled(boolean creditPayRemindDisabled) {
        this.creditPayRemindDisabled = creditPayRemindDisabled;
    }

    public String getDeliverDriver() {
        return deliverDriver;
    }

    public void setDeliverDriver(String deliverDriver) {
        this.deliverDriver = deliverDriver;
    }

    public String getDeliverDriverMobile() {
        return deliverDriverMobile;
    }

    public void setDeliverDriverMobile(String deliverDriverMobile) {
        this.deliverDriverMobile = deliverDriverMobile;
    }

    public String getDeliverTruckNo() {
        return deliverTruckNo;
    }

    public void setDeliverTruckNo(String deliverTruckNo) {
        this.deliverTruckNo = deliverTruckNo;
    }

    /**
     * Reads confirmGoodsTime, declared just below; it is a field separate from confirmTime.
     */
    public Date getConfirmGoodsTime() {
        return confirmGoodsTime;
    }

    public void setConfirmGoodsTime(Date confirmGoodsTime) {
        this.confirmGoodsTime = confirmGoodsTime;
    }

    /**
     * 确认收货时间
     */
    private Date confirmGoodsTime;

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public String getSendGoodsAttachmentIds() {
        return sendGoodsAttachmentIds;
    }

    public void setSendGoodsAttachmentIds(String sendGoodsAttachmentIds) {
        this.sendGoodsAttachmentIds = sendGoodsAttachmentIds;
    }

    public String getConfirmGoodsAttachmentIds() {
        return confirmGoodsAttachmentIds;
    }

    public void setConfirmGoodsAttachmentIds(String confirmGoodsAttachmentIds) {
        this.confirmGoodsAttachmentIds = confirmGoodsAttachmentIds;
    }

    public Date getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(Date confirmTime) {
        this.confirmTime = confirmTime;
    }

    public Date getSignTime() {
        return signTime;
    }

    public void setSignTime(Date signTime) {
        this.signTime = signTime;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    /**
     * Has no default, unlike the other amounts that start at zero, so arithmetic on it must handle
     * null.
     */
    public BigDecimal getCarriageFee() {
        return carriageFee;
    }

    public void setCarriageFee(BigDecimal carriageFee) {
        this.carriageFee = carriageFee;
    }

    /**
     * Holds one of the ROLE_* codes, ROLE_BUYER unless set; any int is accepted without a check.
     */
    public int getCarriageFeePayRole() {
        return carriageFeePayRole;
    }

    public void setCarriageFeePayRole(int carriageFeePayRole) {
        this.carriageFeePayRole = carriageFeePayRole;
    }

    public String getDeliverProvince() {
        return deliverProvince;
    }

    public void setDeliverProvince(String deliverProvince) {
        this.deliverProvince = deliverProvince;
    }

    public String getDeliverCity() {
        return deliverCity;
    }

    public void setDeliverCity(String deliverCity) {
        this.deliverCity = deliverCity;
    }

    public String getDeliverCounty() {
        return deliverCounty;
    }

    public void setDeliverCounty(String deliverCounty) {
        this.deliverCounty = deliverCounty;
    }

    public String getDeliverAddress() {
        return deliverAddress;
    }

    public void setDeliverAddress(String deliverAddress) {
        this.deliverAddress = deliverAddress;
    }

    public String getDeliverUser() {
        return deliverUser;
    }

    public void setDeliverUser(String deliverUser) {
        this.deliverUser = deliverUser;
    }

    public String getDeliverMobile() {
        return deliverMobile;
    }

    public void setDeliverMobile(String deliverMobile) {
        this.deliverMobile = deliverMobile;
    }

    public String getDeliverWarehouse() {
        return deliverWarehouse;
    }

    public void setDeliverWarehouse(String deliverWarehouse) {
        this.deliverWarehouse = deliverWarehouse;
    }

    public Date getDeliverTimePre() {
        return deliverTimePre;
    }

    public void setDeliverTimePre(Date deliverTimePre) {
        this.deliverTimePre = deliverTimePre;
    }


    public String getImageIds() {
        return imageIds;
    }

    public void setImageIds(String imageIds) {
        this.imageIds = imageIds;
    }


    /**
     * Overrides BaseModel's id accessors so the base type works with this class's own id field.
     */
    @Override
    public long getId() {
        return id;
    }
    @Override
    public void setId(long id) {
        this.id = id;
    }
    /**
     * Stored as given; no method here increments it.
     */
    public int getVersion() {
        return version;
    }
    public void setVersion(int version) {
        this.version = version;
    }
    public UserProfile getSeller() {
        return seller;
    }
    public void setSeller(UserProfile seller) {
        this.seller = seller;
    }
    public UserProfile getBuyer() {
        return buyer;
    }
    public void setBuyer(UserProfile buyer) {
        this.buyer = buyer;
    }
    public UserProfile getInvoicer() {
        return invoicer;
    }
    public void setInvoicer(UserProfile invoicer) {
        this.invoicer = invoicer;
    }
    public ProductStandard getStandard() {
        return standard;
    }
    public void setStandard(ProductStandard standard) {
        this.standard = standard;
    }
    public String getTradeNo() {
        return tradeNo;
    }
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getUnit() {
        return unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public String getProductDesc() {
        return productDesc;
    }
    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public Date getDeliverTime() {
        return deliverTime;
    }
    public void setDeliverTime(Date deliverTime) {
        this.deliverTime = deliverTime;
    }

    /**
     * Quantity and price are never multiplied here; tradeAmount comes only from order amounts in
     * countAmount.
     */
    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Stored only; countAmount ignores it, so it changes neither tradeAmount nor payableAmount.
     */
    public BigDecimal getAdjustAmount() {
        return adjustAmount;
    }

    public void setAdjustAmount(BigDecimal adjustAmount) {
        this.adjustAmount = adjustAmount;
    }

    /**
     * Recomputes only when the field is null, which happens only after setTradeAmount(null), since
     * it starts at zero. countAmount then sums the orders and also overwrites payableAmount; with
     * no orders, tradeAmount stays null and null is returned.
     */
    public BigDecimal getTradeAmount() {
        if(tradeAmount==null){
            countAmount();
        }
        return tradeAmount;
    }
    public void setTradeAmount(BigDecimal tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    /**
     * Like getTradeAmount, this recomputes only on null. countAmount then copies tradeAmount into
     * payableAmount and also replaces tradeAmount with the order total, e.g. orders of 100 and
     * 50.5 give 150.5 for both.
     */
    public BigDecimal getPayableAmount() {
        if(payableAmount==null){
            countAmount();
        }
        return payableAmount;
    }

    public void setPayableAmount(BigDecimal payableAmount) {
        this.payableAmount = payableAmount;
    }

    public Date getAddTime() {
        return addTime;
    }
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public TradeStatusEnum getStatus() {
        return status;
    }

    public void setStatus(TradeStatusEnum status) {
        this.status = status;
    }

    public TradeTypeEnum getType() {
        return type;
    }
    public void setType(TradeTypeEnum type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public boolean isInvoiced() {
        return invoiced;
    }
    public void setInvoiced(boolean invoiced) {
        this.invoiced = invoiced;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    /**
     * Two accessor pairs, isBuy/setBuy and getIsBuy/setIsBuy, read and write the same flag, so
     * bean tools using either naming convention reach the one field.
     */
    public boolean isBuy() {
        return isBuy;
    }
    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }


    public boolean getIsBuy() {
        return isBuy;
    }
    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }
    /**
     * 统计金额
     */
    public void countAmount() {
        // Adds getAmount of every order, starting from zero, so amounts 100 and 50.5 yield 150.5.
        // With null or empty orders, tradeAmount is left unchanged. Each order amount must be
        // non-null, as BigDecimal.add throws on null.
        if (orders != null && !orders.isEmpty()) {
            // Reset before summing so a second call recomputes the total instead of adding onto
            // the previous one.
            tradeAmount = BigDecimal.ZERO;
            for (TradeOrder tradeOrder : orders) {
                tradeAmount = tradeAmount.add(tradeOrder.getAmount());
            }
        }
        // Runs in every case, so any earlier payable value is discarded and payableAmount always
        // equals tradeAmount afterwards, null included.
        payableAmount = tradeAmount;
    }

    public String getReason() {
        return reason;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isMatch() {
        return match;
    }
    public void setMatch(boolean match) {
        this.match = match;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Trade getToBuyer() {
        return toBuyer;
    }

    public void setToBuyer(Trade toBuyer) {
        this.toBuyer = toBuyer;
    }

    public Trade getToSeller() {
        return toSeller;
    }

    public void setToSeller(Trade toSeller) {
        this.toSeller = toSeller;
    }

    public TradeInvoiceTypeEnum getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(TradeInvoiceTypeEnum invoiceType) {
        this.invoiceType = invoiceType;
    }
    /**
     * 返回交易创建者
     *
     * @return
     */
    public UserProfile theCreator() {
        // The creator is the buyer when isBuy is true and the seller otherwise; theConfirmer
        // returns the other side for the same flag.
        UserProfile creator;
        if (isBuy()) {
            creator = getBuyer();
        } else {
            creator = getSeller();
        }
        return creator;
    }
    /**
     * 返回交易确认方
     *
     * @return
     */
    public UserProfile theConfirmer() {
        // Opposite of theCreator, so for one flag value the two methods never return the same
        // party field.
        return isBuy ? getSeller():getBuyer();
    }

    public FundTransferWayEnum getTransferWay() {
        return transferWay;
    }

    public void setTransferWay(FundTransferWayEnum transferWay) {
        this.transferWay = transferWay;
    }

    public Long getTransferId() {
        return transferId;
    }
    public void setTransferId(Long transferId) {
        this.transferId = transferId;
    }
    public String getCreditIds() {
        return creditIds;
    }
    public void setCreditIds(String creditIds) {
        this.creditIds = creditIds;
    }

    public List<TradeOrder> getOrders() {
        return orders;
    }

    public void setOrders(List<TradeOrder> orders) {
        this.orders = orders;
    }

    /**
     * Creates the list on first use; the added order only counts toward tradeAmount after
     * countAmount runs again.
     */
    public void addTradeOrder(TradeOrder tradeOrder){
        if (orders==null) {
            orders=new ArrayList<>();
        }
        orders.add(tradeOrder);
    }

    public boolean isPublicBuyerContact() {
        return publicBuyerContact;
    }

    public void setPublicBuyerContact(boolean publicBuyerContact) {
        this.publicBuyerContact = publicBuyerContact;
    }

    public boolean isPublicSellerContact() {
        return publicSellerContact;
    }

    public void setPublicSellerContact(boolean publicSellerContact) {
        this.publicSellerContact = publicSellerContact;
    }

    public String getPlatformRemark() {
        return platformRemark;
    }

    public void setPlatformRemark(String platformRemark) {
        this.platformRemark = platformRemark;
    }

    /**
     * Null when no buyer-side trade is linked; otherwise the linked trade's id, boxed.
     */
    public Long getToBuyerTradeId() {
        return getToBuyer() !=null ? getToBuyer().getId():null;
    }

    public Long getToSellerTradeId(){
        return getToSeller() !=null ? getToSeller().getId():null;
    }


    public TradeFlowTypeEnum getFlowType() {
        return flowType;
    }

    public void setFlowType(TradeFlowTypeEnum flowType) {
        this.flowType = flowType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void appendRemark(String text){
        // Blank or null text is ignored. When remark already has text, text plus a trailing "。" is
        // appended with nothing before it, e.g. remark "A" then appendRemark("B") gives "AB。".
        // When remark is blank, it is replaced by text alone, without "。".
        if (StringUtils.isNotBlank(text)){
            if (StringUtils.isNotBlank(remark)) {
                remark += text +"。";
            } else {
                remark = text;
            }
        }
    }

    private String productName;

    public List<TradeActionEnum> getActions() {
        // Creates and stores an empty list on first call and returns the live list, so additions
        // made through it stay on the trade.
        if (actions==null){
            actions=new ArrayList<>();
        }
        return actions;
    }

    public void setActions(List<TradeActionEnum> actions) {
        this.actions = actions;
    }

    public boolean isAutoSend() {
        return autoSend;
    }

    public void setAutoSend(boolean autoSend) {
        this.autoSend = autoSend;
    }

    public boolean isSellRepayment(){
        // True whenever creditIds holds any non-blank text.
        return StringUtils.isNotBlank(creditIds);
    }

    public FundTransferStatusEnum getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(FundTransferStatusEnum transferStatus) {
        this.transferStatus = transferStatus;
    }

    public String getStockIds() {
        return stockIds;
    }

    public void setStockIds(String stockIds) {
        this.stockIds = stockIds;
    }

    public Settlement getSettlement() {
        return settlement;
    }

    public void setSettlement(Settlement settlement) {
        this.settlement = settlement;
    }

    public long getPublishId() {
        return publishId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public Long getTransferFromPlatformId() {
        return transferFromPlatformId;
    }

    public void setTransferFromPlatformId(Long transferFromPlatformId) {
        this.transferFromPlatformId = transferFromPlatformId;
    }

    public Long getPlatformAccountId() {
        return platformAccountId;
    }

    public void setPlatformAccountId(Long platformAccountId) {
        this.platformAccountId = platformAccountId;
    }

    public Long getPlatformUserId() {
        return platformUserId;
    }

    public void setPlatformUserId(Long platformUserId) {
        this.platformUserId = platformUserId;
    }
    public String getProvince() {
        return province;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getCounty() {
        return county;
    }
    public void setCounty(String county) {
        this.county = county;
    }

    public boolean itisPresellToTrade() {
        // True when stock ids are present and the type is anything other than PRESELL_PROVIDER, a
        // null type included.
        return StringUtils.isNotBlank(stockIds) && type != TradeTypeEnum.PRESELL_PROVIDER ;
    }

    public TradeCheckedEnum getChecked() {
        return checked;
    }

    public void setChecked(TradeCheckedEnum checked) {
        this.checked = checked;
    }

    public String getCheckedReason() {
        return checkedReason;
    }

    public void setCheckedReason(String checkedReason) {
        this.checkedReason = checkedReason;
    }

    public boolean isBuyToPresell() {
        return buyToPresell;
    }

    public void setBuyToPresell(boolean buyToPresell) {
        this.buyToPresell = buyToPresell;
    }

    public void setValidTimeNo(BigDecimal validTimeNo) {
        this.validTimeNo = validTimeNo;
    }
    public BigDecimal getValidTimeNo() {
        return validTimeNo;
    }
    public void setValidTime(Date validTime) {
        // A null argument asks for derivation: validTimeNo is multiplied by 60 and truncated by
        // intValue to whole minutes after addTime. For example, 1.5 gives 90 minutes, while 0.01
        // gives 0.6, which truncates to 0. Call setAddTime and setValidTimeNo first, and keep
        // validTimeNo non-null, since compareTo is called on it. A zero validTimeNo leaves the
        // time null.
        if (validTime == null) {
            if (getValidTimeNo().compareTo(BigDecimal.ZERO)!=0) {
                int minute = getValidTimeNo().multiply(new BigDecimal(60)).intValue();
                validTime = DateUtil.getAddMinuteNumber(getAddTime(), minute);
            }else{
                validTime = null;
            }
        }

        // A non-null argument is stored as given, with no check against addTime or validTimeNo.
        this.validTime = validTime;
    }
    public Date getValidTime() {
        // Same derivation as setValidTime, done lazily and written back to the field. Once
        // computed, the value no longer follows later changes to addTime or validTimeNo until
        // setValidTime is called again.
        if (validTime == null) {
            if (getValidTimeNo().compareTo(BigDecimal.ZERO)!=0) {
                int minute = getValidTimeNo().multiply(new BigDecimal(60)).intValue();
                validTime = DateUtil.getAddMinuteNumber(getAddTime(), minute);
            }else{
                validTime = null;
            }
        }
        return validTime;
    }

    public String getProperties() {
        // Serializes the list to JSON only when no string is cached yet; after that, the cached
        // string is returned even if the list has since changed.
        if (this.properties == null && tradeProductProperties!=null) {
            this.properties = GsonUtils.parserListTToJson(tradeProductProperties);
        }
        return this.properties;
    }

    public void setProperties(String properties) {
        // Reparses only when the new string differs from the stored one, so setting the same
        // string twice keeps the current list. Blank or null input gives an empty list.
        if (!StringUtils.equals(this.properties, properties)) {
            if (StringUtils.isNotBlank(properties)) {
                tradeProductProperties=GsonUtils.parserListTFromJson(properties, TradeProductProperty.class);
            }else{
                tradeProductProperties=new ArrayList<>(0);
            }
        }
        this.properties = properties;
    }

    public List<TradeProductProperty> getTradeProductProperties() {
        // Whenever a list exists and properties is non-blank, each call replaces the list with a
        // fresh parse of properties. Edits to a previously returned list are therefore lost unless
        // written back through setProperties. If the list is null, null is returned even when
        // properties holds JSON.
        if (tradeProductProperties!=null && StringUtils.isNotBlank(properties)) {
            tradeProductProperties=GsonUtils.parserListTFromJson(properties, TradeProductProperty.class);
        }
        if (tradeProductProperties!=null) {
            // Sorts in place with the property comparator, so the stored list is reordered too and
            // the returned order is the comparator's, not insertion order.
            Collections.sort(tradeProductProperties, new TradeProductProperty.PropertyComparator());
        }
        return tradeProductProperties;
    }

    public void setTradeProductProperties(List<TradeProductProperty> tradeProductProperties) {
        // Stores the list without touching properties. While properties is non-blank, the next
        // getTradeProductProperties call replaces this list with a parse of that string, and
        // getProperties keeps returning the old JSON.
        this.tradeProductProperties = tradeProductProperties;
    }

    public TradeFeeTypeEnum getTradeFeeType() {
        return tradeFeeType;
    }

    public void setTradeFeeType(TradeFeeTypeEnum tradeFeeType) {
        this.tradeFeeType = tradeFeeType;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    /**
     * Starts at zero; setting it changes neither payableAmount nor currentPayAmount.
     */
    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }

    public List<StockProperty> getStockProperties() {
        return stockProperties;
    }

    public void setStockProperties(List<StockProperty> stockProperties) {
        this.stockProperties = stockProperties;
    }

    public List<TradeUser> getTradeUsers() {
        return tradeUsers;
    }

    public void setTradeUsers(List<TradeUser> tradeUsers) {
        this.tradeUsers = tradeUsers;
    }

    /**
     * Creates the list on first use, as addTradeOrder does for orders.
     */
    public void addTradeUsers(TradeUser tradeUser){
        if (tradeUsers==null) {
            tradeUsers =new ArrayList<>();
        }
        tradeUsers.add(tradeUser);
    }

    public String getTransferIds() {
        return transferIds;
    }

    public void setTransferIds(String transferIds) {
        this.transferIds = transferIds;
    }

    public List<FundTransfer> getFundTransfers() {
        return fundTransfers;
    }

    public void setFundTransfers(List<FundTransfer> fundTransfers) {
        this.fundTransfers = fundTransfers;
    }

    public BigDecimal getCurrentPayAmount() {
        return currentPayAmount;
    }

    public void setCurrentPayAmount(BigDecimal currentPayAmount) {
        this.currentPayAmount = currentPayAmount;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public boolean isGoodsFirst() {
        return goodsFirst;
    }

    public void setGoodsFirst(boolean goodsFirst) {
        this.goodsFirst = goodsFirst;
    }

    /**
     * Defaults to 0 and is stored as given, with no range check.
     */
    public int getCreditDays() {
        return creditDays;
    }

    public void setCreditDays(int creditDays) {
        this.creditDays = creditDays;
    }



    /**
     * One of the ROLE_* codes, ROLE_BUYER until set; stored without validation.
     */
    public int getLastOperRole() {
        return lastOperRole;
    }

    public void setLastOperRole(int lastOperRole) {
        this.lastOperRole = lastOperRole;
    }

    /**
     * A primitive, so an unset contract reads as 0 rather than null.
     */
    public long getContractId() {
        return contractId;
    }

    public void setContractId(long contractId) {
        this.contractId = contractId;
    }

    public boolean isBuyerSigned() {
        return buyerSigned;
    }

    public void setBuyerSigned(boolean buyerSigned) {
        this.buyerSigned = buyerSigned;
    }

    public boolean isSellerSigned() {
        return sellerSigned;
    }

    public void setSellerSigned(boolean sellerSigned) {
        this.sellerSigned = sellerSigned;
    }
}
