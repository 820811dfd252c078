/*
 * Shows an order form for one price listing passed in through the arguments and submits it either
 * as a purchase order (isBuy true) or as a sale order (isBuy false). initView reads the arguments
 * and disables the send button for buyers who may not order; initData then fills the picture
 * banner, the listing content, the standard rows and the delivery address, while initStockData
 * builds mStock either from the listing's own properties or from a stock request. Each
 * BuyDetailsStandards row keeps a CommodityStockStandardBean that its quantity and price inputs
 * rewrite, and every edit runs setTotalPrice and refreshTotal, which pass a fee base to each
 * TradeFeeView. Submitting runs prepareDatas, then checkSuccess, then a confirm dialog. Confirming
 * a purchase fetches a trade number and then creates the order; confirming a sale posts to the
 * private price endpoint.
 */
package com.pelsalix.ddmb.module.buy;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.bean.CommodityStockStandardBean;
import com.pelsalix.ddmb.bean.DeliveryAddress;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.beans.fee.TradeFee;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferWayEnum;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.beans.trade.PriceInfoProperty;
import com.pelsalix.ddmb.beans.trade.TradeBuyWayEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeInvoiceTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserTypeEnum;
import com.pelsalix.ddmb.beans.vo.FullStockStandardVO;
import com.pelsalix.ddmb.beans.vo.InitStockVO;
import com.pelsalix.ddmb.beans.vo.TradeCreateInfoVO;
import com.pelsalix.ddmb.beans.vo.TradeOrderVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.NewsDetailFragment;
import com.pelsalix.ddmb.module.setting.SelectReceivingAddressFragment;
import com.pelsalix.ddmb.module.stock.StandardHelper;
import com.pelsalix.ddmb.module.trade.OrderDetailFragment;
import com.pelsalix.ddmb.utils.PreferencesUtil;
import com.pelsalix.ddmb.view.ContentModuleView;
import com.pelsalix.ddmb.view.imagewatcher.ImageWatcher;
import com.pelsalix.ddmb.widget.RatioLayout;
import com.pelsalix.ddmb.widget.ZnybPriceView;
import com.pelsalix.ddmb.widget.ZnybRgp;
import com.pelsalix.framework.core.util.DateUtil;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.DialogUtils;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.CustEditText;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The inner row and fee classes read this fragment's fields (mIsBuy, mType, mStock, mPriceInfo,
 * isOneStockStandard, isNumberCount), so those fields must be set before any row or fee view is
 * built.
 */
public class BuyDetailsNewFragment extends BaseFragment {
    private static final String TAG = "CommodityPager";

    @ViewInject(R.id.banner)
    private Banner banner;
    @ViewInject(R.id.ll_content)
    private LinearLayout llContent;
    @ViewInject(R.id.ll_standards)
    private LinearLayout llStandards;
    @ViewInject(R.id.rl_visibility)
    private RatioLayout rLVisibility;
    @ViewInject(R.id.but_next)
    private Button mButNext;
    @ViewInject(R.id.tv_all_price)
    private TextView mTvAllPrice;
    @ViewInject(R.id.ll_interface_display)
    private LinearLayout mInterfaceDisplay;

    /**
     * Beans of the checked standard rows, rebuilt from scratch by prepareDatas on each submit and
     * then read by checkSuccess, buildConfirmDialog and createStandardVO.
     */
    private List<CommodityStockStandardBean> mCommodityStockStandardBeen;
    /**
     * ImageViews that GlideImageLoader records as the banner loads pictures; a banner click
     * indexes this list by position, so the recorded order must match the order of images.
     */
    private List<ImageView> mImageView;
    private PriceInfo mPriceInfo;
    /**
     * Taken from the "isBuy" argument; it picks the button text, whether the address section is
     * shown, which user ids go to the fee request and which submit endpoint is used.
     */
    private boolean mIsBuy;
    private Stock mStock;
    /**
     * mTransactTime, mGoodsFirst, mCargoMoneyDay and mFreight are written by prepareDatas from the
     * form and sent as trade.deliverTimePre, trade.goodsFirst, trade.creditDays and
     * trade.carriageFeePayRole.
     */
    private String mTransactTime;
    private boolean mGoodsFirst;
    private String mCargoMoneyDay;
    private String mFreight;
    private List<String> images;
    /**
     * The BuyDetailsStandards constructor copies this into its isOpen flag, so it has to be
     * updated before the rows are created; it is true when the stock has one standard or none.
     */
    private boolean isOneStockStandard = false;
    /**
     * True when the banner shows the fallback advert pictures from the global config; a banner
     * click then opens a news detail by archive id instead of the picture viewer.
     */
    private boolean isImageNull = false;
    private String[] mImages;
    /**
     * Shared by the address views. Listings stored in a platform warehouse keep the warehouse as
     * the delivery address and only show a toast; otherwise the address picker opens with this
     * fragment as target and request code RECEIVINGADDRESS, so its pick comes back through
     * onActivityResult.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Warehouse warehouse = mPriceInfo.getWarehouse();
            if (warehouse != null && warehouse.getWarehouseType() == WarehouseTypeEnum.PLATFORM) {
                UIUtils.showToast("平台库不能修改地址");
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("receivingaddress", true);
                SelectReceivingAddressFragment receivingAddressFragment = new SelectReceivingAddressFragment();
                receivingAddressFragment.setTargetFragment(BuyDetailsNewFragment.this, RECEIVINGADDRESS);
                base.setUpFragment(receivingAddressFragment, bundle);
            }

        }
    };
    /**
     * Request code that onActivityResult matches to read the picked address from the result
     * intent.
     */
    public final int RECEIVINGADDRESS = 22;
    /**
     * Set through setOnRemoveDataListener and told with true once a sale order has been submitted.
     */
    public onRemoveDataListener mListener;

    /**
     * JSON list of TradeOrderVO built by prepareDatas only when buying; checkSuccess refuses a
     * purchase while it is still null.
     */
    private String tradeOrderJson;
    /**
     * Fee base from refreshTotal: a summed quantity when the fee is charged per unit, otherwise a
     * summed amount of money.
     */
    private BigDecimal mTotal;
    /**
     * Listing type, read in initView only when buying; it stays null when selling, so the
     * "NO_MEMBER" checks in the rows are false for sales.
     */
    private String mType;
    /**
     * Delivery address sent with a purchase: built from the platform warehouse, loaded as the
     * user's default address, or picked by the user. checkSuccess requires it when buying because
     * reInitParamsAndCheck reads its fields directly.
     */
    private DeliveryAddress receivingAddress;
    private BigDecimal rateWithDrawCache;
    @ViewInject(R.id.v_image_watcher)
    private ImageWatcher vImageWatcher;
    @ViewInject(R.id.ll_transact_mode)
    private LinearLayout llTransactMode;


    /**
     * Options are built from times by assembleTimeRgp, so the checked index maps straight back
     * into times in getValidateTimeNo.
     */
    @ViewInject(R.id.wo_rg_validate_time)
    private ZnybRgp avalidateTimeRg;
    @ViewInject(R.id.wo_rl_validate_time)
    private RelativeLayout validateTimeRl;
    @ViewInject(R.id.rl_receiving)
    private RelativeLayout rlReceiving;
    @ViewInject(R.id.rg_trading_mode)
    private RadioGroup rgTradingMode;
    @ViewInject(R.id.rg_freight)
    private RadioGroup rgFreight;
    @ViewInject(R.id.ll_cargo_money)
    private LinearLayout llCargoMoney;
    @ViewInject(R.id.et_cargo_money_day)
    private EditText etCargoMoneyDay;
    @ViewInject(R.id.rb_money_cargo)
    private RadioButton rbMoneyCargo;
    @ViewInject(R.id.rb_cargo_money)
    private RadioButton rbCargoMoney;
    @ViewInject(R.id.rb_freight_buy)
    private RadioButton rbFreightBuy;
    @ViewInject(R.id.rb_freight_pay)
    private RadioButton rbFreightPay;
    @ViewInject(R.id.ll_transact_time)
    private LinearLayout llTransactTime;
    @ViewInject(R.id.tv_validtime)
    private TextView validTimeTv;
    @ViewInject(R.id.sv_topper)
    private ScrollView svTopper;
    @ViewInject(R.id.tv_address)
    private TextView tvAddress;
    @ViewInject(R.id.rl_receiving_address)
    private RelativeLayout rlReceivingAddress;
    @ViewInject(R.id.tv_receiving_name)
    private TextView tvReceivingName;
    @ViewInject(R.id.tv_warehouse_name)
    private TextView warehouseName;
    @ViewInject(R.id.tv_receiving_address)
    private TextView tvReceivingAddress;
    @ViewInject(R.id.tv_receiving_phone)
    private TextView tvReceivingPhone;
    @ViewInject(R.id.tv_stock_name)
    private TextView stockName;
    /**
     * province, city, county and cargoLocation hold the parts of the address last shown, joined
     * with commas for the address label.
     */
    private String city;
    private String province;
    private String county;
    private String cargoLocation;
    @ViewInject(R.id.tv_phone_number)
    private TextView phoneNumber;
    /**
     * Trade number returned by the create-info request and sent as "tradeNo" when the purchase
     * order is created.
     */
    private String mTradeNo;
    @ViewInject(R.id.twd_tv_title)
    private TextView dTitleTv;
    @ViewInject(R.id.twd_tv_total)
    private TextView dTotalTv;
    @ViewInject(R.id.twd_tv_product)
    private TextView dProdTv;
    @ViewInject(R.id.twd_tv_company)
    private TextView dCompanyTv;
    @ViewInject(R.id.twd_tv_paytype)
    private TextView dPayTypeTv;
    @ViewInject(R.id.twd_tv_bear)
    private TextView dBearTv;
    @ViewInject(R.id.twd_tv_valid_time)
    private TextView dValidTimeTv;
    @ViewInject(R.id.twd_ll_standards)
    private LinearLayout dStandardsLl;
    /**
     * Built on the first confirm and reused; its text views are injected into this fragment's d*
     * fields only on that first build.
     */
    private AlertDialog confirmDialog;
    @ViewInject(R.id.fwo_ll_tradefee)
    private LinearLayout tradeFeeLl;
    /**
     * Set by requestTradeFee from the unit name of the last fee in the response: true means the
     * fee is charged per unit named by mFeeCountUnitName, false means a percentage of the total
     * price.
     */
    private boolean isNumberCount;
    private String mFeeCountUnitName;
    /**
     * Validity options split from the global config's comma list; left null when the config value
     * is empty, which hides the validity row.
     */
    private String[] times;
    private boolean isTranslucentStatus;
    /**
     * Parameter list for the create-order request, rebuilt by reInitParamsAndCheck for each
     * confirmed purchase.
     */
    private String[] mParams;
    private boolean toGoodDetail;
    /**
     * Archive ids parallel to the fallback advert picture ids; a banner click uses its position as
     * the index into both.
     */
    private String[] archiveIds;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_buy_details;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("订购商品"));
    }

    @Override
    public void initContent() {
        initView();
        initListener();
        initData();
    }

    @Override
    public boolean onBackPressed() {
        return vImageWatcher.handleBackPressed() || super.onBackPressed();
    }

    private void initView() {
        // Both argument keys are written by the static create method; a missing "PriceInfo" leaves
        // mPriceInfo null and later reads would fail.
        mPriceInfo = (PriceInfo) getArguments().getSerializable("PriceInfo");
        mIsBuy = getArguments().getBoolean("isBuy");
        if (mIsBuy) {
            mButNext.setText("发送订单给供应商");
        } else {
            mButNext.setText("发送订单给采购商");
        }
        if (mIsBuy) {
            mType = mPriceInfo.getType();
            // A buyer who is not logged in, is an admin, is looking at a NO_MEMBER listing or at
            // their own MEMBER listing gets a disabled send button; nothing in this class enables
            // it again.
            if (((ZnybActivity) base).hasLogin()) {
                UserProfile userProfile = BaseDataUtils.getUserProfile();
                if (userProfile.getUserType() == UserTypeEnum.ADMIN) {
                    mButNext.setEnabled(false);
                    mButNext.setClickable(false);
                }
                if ("NO_MEMBER".equals(mType)) {
                    mButNext.setEnabled(false);
                    mButNext.setClickable(false);
                }
                // Only MEMBER listings are checked for ownership; the toast tells the user that
                // their own goods cannot be bought.
                if ("MEMBER".equals(mType) && mPriceInfo.getUser().getId() == userProfile.getId()) {
                    UIUtils.showToast("本人货物不能购买");
                    mButNext.setEnabled(false);
                    mButNext.setClickable(false);
                }
            } else {
                mButNext.setEnabled(false);
                mButNext.setClickable(false);
            }
        }
    }

    private void initData() {
        // times must be parsed before assembleTimeRgp, and mImageView must exist before
        // pictureRoll starts the banner, because the banner's image loader adds to it.
        GlobalConfig globalConfig = BaseDataUtils.getGlobalConfig();
        String validTimeNoChoice = globalConfig.getValidTimeNoChoice();
        rateWithDrawCache = globalConfig.getRateWithdrawCachFee();
        // With an empty config value times stays null and assembleTimeRgp hides the whole validity
        // row.
        if (!TextUtils.isEmpty(validTimeNoChoice)) {
            times = validTimeNoChoice.split(",");
        }
        assembleTimeRgp();
        mImageView = new ArrayList<>();
        String imageIds = mPriceInfo.getImageIds();
        // Pictures of the listing itself go to the banner with isImageNull false, so a click opens
        // the full-screen viewer.
        if (!TextUtils.isEmpty(imageIds)) {
            if (!imageIds.equals("")) {
                isImageNull = false;
                mImages = imageIds.split(",");
                pictureRoll();
            } else {
                // Fallback branch: advert pictures and their archive ids come from the global
                // config; with no advert pictures the whole banner area is hidden.
                if (globalConfig != null) {
                    isImageNull = true;
                    String priceInfoNoPicAdImgId = globalConfig.getPriceInfoNoPicAdImgIds();
                    String priceInfoNoPicAdArchiveId = globalConfig.getPriceInfoNoPicAdArchiveIds();
                    if (!TextUtils.isEmpty(priceInfoNoPicAdArchiveId)) {
                        archiveIds = priceInfoNoPicAdArchiveId.split(",");
                    }
                    if (!TextUtils.isEmpty(priceInfoNoPicAdImgId)) {
                        mImages = priceInfoNoPicAdImgId.split(",");
                    }
                    if (mImages != null && mImages.length > 0) {
                        pictureRoll();
                    } else {
                        rLVisibility.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // A listing with no picture ids gets the same fallback: config advert pictures plus
            // archive ids, or a hidden banner when the config has none.
            if (globalConfig != null) {
                isImageNull = true;
                String priceInfoNoPicAdImgId = globalConfig.getPriceInfoNoPicAdImgIds();
                String priceInfoNoPicAdArchiveId = globalConfig.getPriceInfoNoPicAdArchiveIds();
                if (!TextUtils.isEmpty(priceInfoNoPicAdArchiveId)) {
                    archiveIds = priceInfoNoPicAdArchiveId.split(",");
                }
                if (!TextUtils.isEmpty(priceInfoNoPicAdImgId)) {
                    mImages = priceInfoNoPicAdImgId.split(",");
                }
                if (mImages != null && mImages.length > 0) {
                    pictureRoll();
                } else {
                    rLVisibility.setVisibility(View.GONE);
                }
            }
        }

        // The listing content block is rebuilt each time so repeated calls do not stack copies.
        llContent.removeAllViews();
        llContent.addView(new ContentModuleView(base, mPriceInfo, mIsBuy));
        //商品现货
        mCommodityStockStandardBeen = new ArrayList<>();
        // mStock is created before initStockData because that method writes into it and the
        // standard rows read mStock.getWarehouse() while they are built.
        mStock = new Stock();
        initStockData(mPriceInfo);

        // The delivery address section only matters for purchases; sellers never send one, so it
        // is hidden in the else branch.
        if (mIsBuy) {
            Warehouse warehouse = mPriceInfo.getWarehouse();
            if (warehouse != null) {
                // For a platform warehouse the address is built locally: receiver name and phone
                // from the user's company and mobile (empty strings without a profile) and the
                // location from the warehouse. The click listener set here only shows a toast for
                // this case.
                if (warehouse.getWarehouseType() == WarehouseTypeEnum.PLATFORM) {
                    //平台库
                    receivingAddress = new DeliveryAddress();
                    rlReceiving.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.GONE);
                    UserProfile userProfile = BaseDataUtils.getUserProfile();
                    receivingAddress.setName(userProfile == null ? "" : userProfile.getCompany());
                    receivingAddress.setPhone(userProfile == null ? "" : userProfile.getMobile());
                    receivingAddress.setWarehouseName(warehouse.getName());
                    receivingAddress.setProvince(warehouse.getProvince());
                    receivingAddress.setCity(warehouse.getCity());
                    receivingAddress.setCounty(warehouse.getCounty());
                    receivingAddress.setCargoLocation(warehouse.getAddress());

                    tvReceivingName.setText(userProfile == null ? "" : userProfile.getCompany());
                    tvReceivingPhone.setText(userProfile == null ? "" : userProfile.getMobile());
                    warehouseName.setText(warehouse.getName());
                    province = warehouse.getProvince();
                    city = warehouse.getCity();
                    county = warehouse.getCounty();
                    cargoLocation = warehouse.getAddress();
                    // Address label is the four parts joined by commas, for example province P,
                    // city C, county D and location L give "P,C,D,L"; a null part prints as
                    // "null".
                    String address = province + "," + city + "," + county + "," + cargoLocation;
                    tvReceivingAddress.setText(address);
                    rlReceiving.setOnClickListener(onClickListener);
                } else {
                    // Other warehouses and listings without a warehouse load the user's default
                    // address instead.
                    acquiringAddress();
                }
            } else {
                acquiringAddress();
            }
        } else {
            rlReceivingAddress.setVisibility(View.GONE);
        }

        Warehouse warehouse = mPriceInfo.getWarehouse();
        if (warehouse != null) {
            WarehouseTypeEnum warehouseType = warehouse.getWarehouseType();
            // For a platform warehouse the goods-first (credit) payment option is turned off and
            // the delivery time is preset to today as yyyy-MM-dd, so the delivery time check in
            // checkSuccess passes without input.
            if (warehouseType == WarehouseTypeEnum.PLATFORM) {
                //平台库
                rbCargoMoney.setChecked(false);
                rbCargoMoney.setEnabled(false);
                Date currentDate = new Date(System.currentTimeMillis());
                validTimeTv.setText(DateUtil.format(currentDate, "yyyy-MM-dd"));
            }
        }
    }

    private void acquiringAddress() {
        // Both the empty-address prompt and the filled address panel open the picker through the
        // shared listener.
        rlReceivingAddress.setVisibility(View.VISIBLE);
        tvAddress.setOnClickListener(onClickListener);
        rlReceiving.setOnClickListener(onClickListener);
        NetUtil.get(URL.COUNT_DELIVERY_ADDRESS_GETDEFAULT_INFO, new ZnybHttpCallBack<DeliveryAddress>(true) {

            @Override
            protected void getResult(DeliveryAddress deliveryAddress) {
                // A null result means the user has no default address: the prompt is shown and
                // receivingAddress stays as it was, so checkSuccess asks for an address.
                if (deliveryAddress != null) {
                    receivingAddress = deliveryAddress;
                    rlReceiving.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.GONE);
                    tvReceivingName.setText(deliveryAddress.getName());
                    tvReceivingPhone.setText(deliveryAddress.getPhone());
                    warehouseName.setText(deliveryAddress.getWarehouseName());
                    province = deliveryAddress.getProvince();
                    city = deliveryAddress.getCity();
                    county = deliveryAddress.getCounty();
                    cargoLocation = deliveryAddress.getCargoLocation();
                    String address = province + "," + city + "," + county + "," + cargoLocation;
                    tvReceivingAddress.setText(address);
                } else {
                    tvAddress.setVisibility(View.VISIBLE);
                    rlReceiving.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RECEIVINGADDRESS is handled; its extra is cast to DeliveryAddress and passed on,
        // and setReceivingAddress treats a null address as "none chosen".
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RECEIVINGADDRESS:
                DeliveryAddress deliveryAddress = (DeliveryAddress) data.getSerializableExtra("RECEIVINGADDRESS");
                setReceivingAddress(deliveryAddress);

                break;

            default:
                break;
        }
    }

    public void setReceivingAddress(DeliveryAddress deliveryAddress) {
        // receivingAddress is replaced before the null check, so picking nothing clears a previous
        // address and brings back the prompt.
        receivingAddress = deliveryAddress;
        if (deliveryAddress != null) {
            rlReceiving.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.GONE);
            tvReceivingName.setText(deliveryAddress.getName());
            tvReceivingPhone.setText(deliveryAddress.getPhone());
            province = deliveryAddress.getProvince();
            city = deliveryAddress.getCity();
            county = deliveryAddress.getCounty();
            cargoLocation = deliveryAddress.getCargoLocation();
            String address = province + "," + city + "," + county + "," + cargoLocation;
            warehouseName.setText(deliveryAddress.getWarehouseName());
            tvReceivingAddress.setText(address);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            rlReceiving.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化详细数据
     */
    private void initStockData(final PriceInfo priceInfo) {
        // Two paths fill mStock. With stock id 0 the standards are built locally from the
        // listing's price properties; otherwise the stock is fetched and the listing's prices are
        // copied onto its standards. Both paths then rebuild the rows and totals and, for
        // stock-backed goods, request trade fees.
        long stockId = priceInfo.getStockId();
        UserProfile user = priceInfo.getUser();
        priceInfo.getStatus();
        Date addTime = priceInfo.getAddTime();
        String consignorName = priceInfo.getConsignorName();
        String consignorPhone = priceInfo.getConsignorPhone();
        priceInfo.getCreator();
        String imageIds = priceInfo.getImageIds();
        List<PriceInfoProperty> priceInfoProperties = priceInfo.getPriceInfoProperties();
        ProductCategory productCategory = priceInfo.getProductCategory();
        List<StockProperty> stockProperties = priceInfo.getStockProperties();
        priceInfo.getType();
        priceInfo.getUpdateTime();
        Date validityDate = priceInfo.getValidityDate();
        Warehouse warehouse = priceInfo.getWarehouse();
        String productDesc = priceInfo.getProductDesc();
        // The listing's fields are copied into mStock first; the local path keeps them, while the
        // fetched path replaces mStock and only carries over validity date and description.
        mStock.setDescription(productDesc);
        mStock.setType(priceInfo.getType());
        mStock.setPriceInfoid(priceInfo.getId());
        mStock.setId(stockId);
        mStock.setUser(user);
        mStock.setAddTime(addTime);
        mStock.setConsignorName(consignorName);
        mStock.setConsignorPhone(consignorPhone);
        mStock.setImageIds(imageIds);
        mStock.setProductCategory(productCategory);
        mStock.setStockProperties(stockProperties);
        mStock.setWarehouse(warehouse);
        mStock.setValidityDate(validityDate);
        // No stock behind the listing: each price property becomes one StockStandard with the
        // property's id, unit, name, price and attributes.
        if (stockId == 0) {
            List<StockStandard> stockStandards = new ArrayList<>();
            for (PriceInfoProperty priceInfoProperty : priceInfoProperties) {
                StockStandard stockStandard = new StockStandard();
                String unit = priceInfoProperty.getUnit();
                String fullName = priceInfoProperty.getFullName();
                BigDecimal num = priceInfoProperty.getNum();
                BigDecimal price = priceInfoProperty.getPrice();
                ProductStandard productStandard = priceInfoProperty.getProductStandard();
                List<StockProperty> stockProperties1 = priceInfoProperty.getStockProperties();
                long stockStandardId = priceInfoProperty.getStockStandardId();
                stockStandard.setId(stockStandardId);
                stockStandard.setPriceUnit(unit);
                stockStandard.setFullName(fullName);
                stockStandard.setPriceInfoPropertyId(priceInfoProperty.getId());
                // One StockNum holding the property's quantity is marked as main and put in a
                // single list that serves as trade, presell and split quantities, so each of these
                // views of the standard reads the same quantity and unit.
                List<StockNum> presellNums = new ArrayList<>();
                StockNum stockNum = new StockNum();
                stockNum.setNum(num);
                stockNum.setIsMain(true);
                // The split flag is set only for platform warehouses; findNumAndUnit in the row
                // uses it to pick the split quantity and unit it shows.
                if (warehouse != null && warehouse.getWarehouseType() == WarehouseTypeEnum.PLATFORM) {
                    stockNum.setIsSplit(true);
                } else {
                    stockNum.setIsSplit(false);
                }
                stockNum.setUnit(unit);

                presellNums.add(stockNum);
                stockStandard.setTradeNums(presellNums);
                stockStandard.setPresellNums(presellNums);
                stockStandard.setSplitNum(presellNums);
                stockStandard.setUnitPrice(price);
                stockStandard.setProductStandard(productStandard);
                stockStandard.setStockProperties(stockProperties1);
                stockStandards.add(stockStandard);
            }
            mStock.setStockStandards(stockStandards);
            llStandards.removeAllViews();
            // Must be decided before the loop below creates rows, since each row copies it into
            // its open state.
            if (mStock.getStockStandards().size() > 1) {
                isOneStockStandard = false;
            } else {
                isOneStockStandard = true;
            }
            for (StockStandard stockStandard : mStock.getStockStandards()) {

                // Each row is built from one standard and appended in list order; the total and
                // fee loops later walk llStandards in this same order.
                llStandards.addView(new BuyDetailsStandards(base, stockStandard));
            }
            // Price label first, then fee base; no fee views exist yet at this point, so
            // refreshTradeFeeViews has nothing to update until a fee response adds them.
            setTotalPrice();
            refreshTotal();
            if (mStock.getId() != 0) { // 仓库货物
                if (mIsBuy) {
                    UserProfile userProfile = BaseDataUtils.getUserProfile();
                    if (userProfile != null) {
                        requestTradeFee("" + mStock.getId(), "" + mPriceInfo.getUser().getId(), "" + userProfile.getId());
                    }
                } else {
                    requestTradeFee("" + mStock.getId(), "" + mPriceInfo.getInitStockVO().getUserId(), "" + mPriceInfo.getUser().getId());
                }
            }
        } else {
            // The stock id is sent as the "id" parameter; the stock is replaced only when the
            // response arrives, so the rows appear after the request completes.
            NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>(true) {
                @Override
                protected void getResult(Stock stock) {

                    List<StockStandard> stockStandards = stock.getStockStandards();
                    stock.setStockStandards(stockStandards);
                    List<StockStandard> newStockStandards = stock.getStockStandards();
                    List<PriceInfoProperty> newPriceInfoProperties = priceInfo.getPriceInfoProperties();
                    // Matches listing properties to stock standards by stock standard id. For
                    // example a property with stock standard id 7 and price 12.5 sets standard 7's
                    // unit price to 12.5 and records the property id on it; standards without a
                    // matching property keep the price from the stock.
                    for (PriceInfoProperty priceInfoProperty : newPriceInfoProperties) {
                        BigDecimal price = priceInfoProperty.getPrice();
                        for (StockStandard stockStandard : newStockStandards) {
                            if (stockStandard.getId() == priceInfoProperty.getStockStandardId()) {

                                stockStandard.setUnitPrice(price);
                                stockStandard.setPriceInfoPropertyId(priceInfoProperty.getId());
                            }
                        }
                    }

                    // The fetched stock replaces the locally filled one, but validity date and
                    // description come from the listing.
                    mStock = stock;
                    mStock.setValidityDate(validityDate);
                    mStock.setDescription(productDesc);
                    llStandards.removeAllViews();
                    if (mStock.getStockStandards().size() > 1) {
                        isOneStockStandard = false;
                    } else {
                        isOneStockStandard = true;
                    }
                    for (StockStandard stockStandard : mStock.getStockStandards()) {

                        llStandards.addView(new BuyDetailsStandards(base, stockStandard));
                    }
                    setTotalPrice();
                    refreshTotal();
                    // Fee request for stock-backed goods. When buying, the seller is the listing
                    // owner and the buyer is the logged-in user, and no request is made without a
                    // profile; when selling, the seller is the InitStockVO's user and the buyer is
                    // the listing owner.
                    if (mStock.getId() != 0) { // 仓库货物
                        if (mIsBuy) {
                            UserProfile userProfile = BaseDataUtils.getUserProfile();
                            if (userProfile != null) {
                                requestTradeFee("" + mStock.getId(), "" + mPriceInfo.getUser().getId(), "" + userProfile.getId());
                            }
                        } else {

                            requestTradeFee("" + mStock.getId(), "" + mPriceInfo.getInitStockVO().getUserId(), "" + mPriceInfo.getUser().getId());
                        }
                    }
                    // After the rows are rebuilt the scroll view is moved to the top and made
                    // focusable.
                    svTopper.smoothScrollTo(0, 1);
                    svTopper.setFocusable(true);
                }

                @Override
                protected void getError(String msg) {
                    super.getError(msg);
                }
            }, "id", stockId + "");
        }
    }


    private void requestTradeFee(String stockId, String sellId, String buyerId) {
        // Parameters are flat key/value pairs: stockId, buyerId and sellerId.
        String[] params = new String[]{
                "stockId", stockId};
        params = ArrayUtils.mergeArray(params, new String[]{
                "buyerId", buyerId, "sellerId", sellId});

        NetUtil.get(URL.INFO_TRADE_FEE, new ZnybHttpCallBack<List<TradeFee>>(false) {
            @Override
            protected void getResult(List<TradeFee> fees) {
                // An empty or null fee list adds no views, so the fee base still updates but
                // nothing shows it.
                if (!ArrayUtils.isEmpty(fees)) {
                    // Each fee adds its own view and overwrites isNumberCount and the unit name,
                    // so with several fees the last one decides how refreshTotal sums the base for
                    // all of them.
                    for (TradeFee fee : fees) {
                        String unitName = fee.getUnitName();
                        if (TextUtils.isEmpty(unitName)) {
                            isNumberCount = false;
                        } else {
                            isNumberCount = true;
                            mFeeCountUnitName = fee.getUnitName();
                        }
                        tradeFeeLl.addView(new TradeFeeView(BuyDetailsNewFragment.this.base, fee));
                    }
                    // Recomputes the base with the mode just chosen and pushes it into the fee
                    // views that were just added.
                    refreshTotal();
                }
            }
        }, params);
    }

    public void refreshTotal() {
        // Sums over checked rows that have a bean. When the fee is per unit, a row adds numOffer
        // if its unit matches the fee unit, num if its submit unit matches, and nothing otherwise;
        // for example tons with numOffer 3 and 2 give 5. When the fee is by price, the amounts are
        // summed, for example 1000 and 500 give 1500.
        mTotal = BigDecimal.ZERO;
        for (int i = 0; i < llStandards.getChildCount(); i++) {
            BuyDetailsStandards buyDetailsStandards = (BuyDetailsStandards) llStandards.getChildAt(i);
            if (buyDetailsStandards instanceof BuyDetailsStandards) {
                if (buyDetailsStandards.cbStockstandard.isChecked()) {
                    CommodityStockStandardBean mCommodityStockStandardBean = buyDetailsStandards.mCommodityStockStandardBean;
                    if (mCommodityStockStandardBean != null) {
                        if (isNumberCount) {
                            if (mFeeCountUnitName.equals(mCommodityStockStandardBean.getUnit())) {
                                mTotal = mTotal.add(mCommodityStockStandardBean.getNumOffer());
                            } else if (mFeeCountUnitName.equals(mCommodityStockStandardBean.getSubmitUnit())) {
                                mTotal = mTotal.add(mCommodityStockStandardBean.getNum());
                            }
                        } else {
                            mTotal = mTotal.add(mCommodityStockStandardBean.getAmount());
                        }
                    }
                }
            }
        }
        // Each fee view then recomputes its fee from the new base.
        refreshTradeFeeViews();
    }

    private void refreshTradeFeeViews() {
        // Every fee view gets the same base; each applies its own scale in update.
        for (int i = 0; i < tradeFeeLl.getChildCount(); i++) {
            TradeFeeView tradeFeeView = (TradeFeeView) tradeFeeLl.getChildAt(i);
            if (tradeFeeView instanceof TradeFeeView) {
                tradeFeeView.update(mTotal);
            }
        }
    }

    /**
     * 底部的价格和
     */
    public void setTotalPrice() {
        // Adds the amounts of checked rows that have a bean, for example 1000 and 500 make 1500,
        // and shows the sum formatted by Arith.fMoney with a yuan suffix. The confirm dialog
        // copies its total from this label's text.
        BigDecimal totalPrice = BigDecimal.ZERO;
        for (int i = 0; i < llStandards.getChildCount(); i++) {
            BuyDetailsStandards buyDetailsStandards = (BuyDetailsStandards) llStandards.getChildAt(i);
            if (buyDetailsStandards instanceof BuyDetailsStandards) {
                if (buyDetailsStandards.cbStockstandard.isChecked()) {
                    CommodityStockStandardBean mCommodityStockStandardBean = buyDetailsStandards.mCommodityStockStandardBean;
                    if (mCommodityStockStandardBean != null) {
                        totalPrice = totalPrice.add(mCommodityStockStandardBean.getAmount());
                    }
                }
            }
        }
        mTvAllPrice.setText(Arith.fMoney(totalPrice) + "元");
    }

    private void initListener() {
        // The header is hidden when the banner opens the viewer; pressing a picture in the viewer
        // shows it again.
        vImageWatcher.setOnPictureShowPressListener(new ImageWatcher.OnPictureShowPressListener() {
            @Override
            public void onPictureShowPress(ImageView v, String url, int pos) {
                base.getRootHeadLl().setVisibility(View.VISIBLE);
            }
        });

        // 轮播
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // With fallback adverts the click position indexes archiveIds; the id is parsed as
                // a long and opens the matching news detail, and an empty entry does nothing.
                if (isImageNull) {

                    if (archiveIds != null && (archiveIds.length > 0)) {
                        if (!TextUtils.isEmpty(archiveIds[position])) {
                            NewsDetailFragment.create(base, Long.parseLong(archiveIds[position]), "");
                        }
                    }
                } else {
                    // Viewer path: the header is hidden, the first images.size() recorded views
                    // are collected in order, and the viewer opens on the clicked view with the
                    // URL list from pictureRoll.
                    base.getRootHeadLl().setVisibility(View.GONE);
                    final List<ImageView> imageViews = new ArrayList<>();

                    for (int i = 0; i < images.size(); i++) {

                        imageViews.add(mImageView.get(i));
                    }
                    vImageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                        @Override
                        public void onPictureLongPress(ImageView v, String url, int pos) {
                        }
                    });
                    vImageWatcher.show(mImageView.get(position), imageViews, images);
                }
            }
        });
        // Money-first hides the credit days input. Goods-first shows it, except for a platform
        // warehouse, where the option is disabled again, money-first is re-checked and a toast
        // says that presale orders converted to delivery may not choose goods first.
        rgTradingMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_money_cargo:
                        llCargoMoney.setVisibility(View.GONE);
                        break;
                    case R.id.rb_cargo_money:
                        Warehouse warehouse = mPriceInfo.getWarehouse();
                        if (warehouse != null) {
                            WarehouseTypeEnum warehouseType = warehouse.getWarehouseType();
                            if (warehouseType == WarehouseTypeEnum.PLATFORM) {
                                //平台库
                                rbCargoMoney.setChecked(false);
                                rbCargoMoney.setEnabled(false);
                                rbMoneyCargo.setChecked(true);
                                UIUtils.showToast("预售转交收订单不允许选择先货后款");
                            } else {
                                llCargoMoney.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llCargoMoney.setVisibility(View.VISIBLE);
                        }

                        break;
                }
            }
        });

    }

    private void pictureRoll() {
        // Each id becomes a download URL of the form SystemUrl.DOWLOAD plus "?id=" plus the id;
        // the same list feeds the banner and later the picture viewer.
        images = new ArrayList<>();
        for (int i = 0; i < mImages.length; i++) {
            String imgUrl = SystemUrl.DOWLOAD + "?id=" + mImages[i];

            images.add(imgUrl);
        }
        banner.setImages(images);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setBannerAnimation(Transformer.Stack);
        // Pictures rotate every 5000 ms with a circle indicator and a stack transition.
        banner.setDelayTime(5000);
        banner.start();
    }

    private void assembleTimeRgp() {
        // A null times array hides the validity row; otherwise each raw value gets a readable
        // label in the same order.
        if (times == null) {
            validateTimeRl.setVisibility(View.GONE);
        } else {
            List<String> timeTxts = new ArrayList<>();
            for (int i = 0; i < times.length; i++) {
                timeTxts.add(dressTime(times[i]));
            }
            avalidateTimeRg.init(timeTxts);
        }
    }

    /**
     * 装饰不同的时间
     */
    private String dressTime(String time) {
        // Exact string match: "0" is shown as unlimited, "0.5" as half an hour, any other value as
        // the value plus an hours suffix, so "2" becomes "2小时" and "0.50" becomes "0.50小时".
        if ("0".equals(time)) {
            return "不限";
        } else if ("0.5".equals(time)) {
            return "半小时";
        } else {
            return time + "小时";
        }
    }

    @OnClick({R.id.but_next, R.id.ll_transact_time, R.id.tv_address})
    public void onClick(View v) {
        // Send runs the submit flow, the address prompt opens the picker (it is hidden for
        // platform warehouses, so it has no platform check), and the delivery time row opens a
        // date picker that writes into validTimeTv.
        switch (v.getId()) {
            case R.id.but_next:
                submitOrder();
                break;
            case R.id.tv_address:
                Bundle bundle = new Bundle();
                bundle.putBoolean("receivingaddress", true);
                SelectReceivingAddressFragment receivingAddressFragment = new SelectReceivingAddressFragment();
                receivingAddressFragment.setTargetFragment(this, RECEIVINGADDRESS);
                base.setUpFragment(receivingAddressFragment, bundle);
                break;
            case R.id.ll_transact_time:
                ZNDialogUtils.buildDateSelect(base, true, validTimeTv);
                break;
            default:
                break;
        }
    }


    private void submitOrderPrivatePrice() {
        // Sale submission: the InitStockVO that prepareDatas filled is sent as JSON together with
        // the validity value and the payment, credit, delivery time and freight fields taken from
        // the form.
        String[] params = new String[]{
                "initStockJson", GsonUtils.toJson(mPriceInfo.getInitStockVO()),
                "isBuy", "" + mIsBuy,
                "partnerId", "" + mPriceInfo.getUser().getPartnerId(),
                "validTimeNo", getValidateTimeNo(),
                "trade.goodsFirst", mGoodsFirst + "",
                "trade.creditDays", mCargoMoneyDay,
                "trade.deliverTimePre", mTransactTime,
                "trade.carriageFeePayRole", mFreight
        };

        // Only the first fee view's buyer and seller split is sent, as trade.buyerTradeFee and
        // trade.sellerTradeFee.
        if (tradeFeeLl.getChildCount() != 0) {

            TradeFeeView child = (TradeFeeView) tradeFeeLl.getChildAt(0);
            String[] tradeParam = child.findTradeFee();
            if (tradeParam != null) {
                params = ArrayUtils.mergeArray(params, tradeParam);
            }
        }
        Warehouse warehouse = mPriceInfo.getWarehouse();
        if (warehouse != null) {
            WarehouseTypeEnum warehouseType = warehouse.getWarehouseType();
            // A platform warehouse adds its own location and name as the delivery fields, since a
            // sale has no picked address.
            if (warehouseType == WarehouseTypeEnum.PLATFORM) {
                //平台库
                String[] deliver = new String[]{"trade.deliverProvince", warehouse.getProvince(), "trade.deliverCity", warehouse.getCity(), "trade.deliverCounty",
                        warehouse.getCounty(), "trade.deliverAddress", warehouse.getAddress(), "trade.deliverWarehouse", warehouse.getName()};
                params = ArrayUtils.mergeArray(params, deliver);
            }
        }
        Log.d(TAG, "requestUrlByIsModify: ===" + params.toString());
        // Logs every key and value followed by a full-width comma, for example "isBuy，false，".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i] + "，");
        }
        Log.d(TAG, "requestUrlByIsModify: ====" + sb.toString());

        NetUtil.get(URL.PRIVATE_PRICE_INFO, new ZnybHttpCallBack<String>() {
            @Override
            protected void getResult(String orderId) {
                // mListener is notified only when set through setOnRemoveDataListener.
                if (mListener != null) {
                    mListener.onRemoveDataListener(true);
                }
                base.popTopStarck();
                OrderDetailFragment.create(base, orderId, true);
            }

        }, params);
    }

    public void setOnRemoveDataListener(onRemoveDataListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback for whoever opened this fragment; it is called with true after a sale order has
     * been submitted.
     */
    public interface onRemoveDataListener {
        void onRemoveDataListener(boolean isOk);
    }

    private void submitOrder() {
        // prepareDatas must run first so checkSuccess and the dialog read fresh values;
        // checkSuccess repeats the zero price and zero quantity checks.
        prepareDatas();
        if (checkSuccess()) buildConfirmDialog();
    }

    private void buildConfirmDialog() {
        // confirmView stays null on later calls; that is fine because the dialog and its injected
        // views are reused.
        View confirmView = null;
        if (confirmDialog == null) {
            confirmView = UIUtils.inflate(R.layout.fragment_tools_writeorder_dialog);
            // Injection binds the dialog's views to the d* fields of this fragment, so they can be
            // refilled each time the dialog is shown.
            ViewUtils.inject(this, confirmView);
            confirmView.findViewById(R.id.twd_btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the request starts; buying goes through the trade
                    // number step, selling posts the private price order.
                    confirmDialog.dismiss();
                    if (mIsBuy) {
                        netCreateOrder();
                    } else {
                        submitOrderPrivatePrice();
                    }
                }
            });
        }
        dTitleTv.setText(mIsBuy ? "请确认采购订单内容" : "请确认销售订单内容");

        // The total is read from the bottom price label, so it matches the last setTotalPrice run.
        dTotalTv.setText("总价：" + TextUtil.fromTv(mTvAllPrice));
        String cname = "";
        // mType is only set when buying, so the company line is only refreshed for purchases and
        // keeps any older text for sales.
        if (!TextUtils.isEmpty(mType)) {
            if ("NO_MEMBER".equals(android.R.attr.type)) {
                cname = mPriceInfo.getConsignorName();
            } else {
                UserProfile user = mPriceInfo.getUser();
                if (user != null) {
                    cname = user.getCompany();
                }
            }
            String prefix = mIsBuy ? "供应商 " : "采购商 ";
            dCompanyTv.setText(prefix + cname);
        }

        if (mStock != null) {
            dProdTv.setText(mStock.getProductName());
        }
        // The validity line is a string resource followed by the text of the checked option.
        dValidTimeTv.setText(UIUtils.getString(R.string.ft_validate_time) + avalidateTimeRg.findCheckText());

        dStandardsLl.removeAllViews();
        // One line per selected standard: name, numOffer with unit, and unit price as amount
        // divided by numOffer to two decimals, for example amount 1000 and numOffer 4 give
        // "250.00元/" plus the unit.
        if (mCommodityStockStandardBeen.size() > 0) {
            for (CommodityStockStandardBean commodityStockStandardBean : mCommodityStockStandardBeen) {
                dStandardsLl.addView(createTradeOrderView(
                        commodityStockStandardBean.getProductStandardName(),
                        Arith.fForNum(commodityStockStandardBean.getNumOffer()) + commodityStockStandardBean.getUnit(),
                        Arith.f2(Arith.div(commodityStockStandardBean.getAmount(), commodityStockStandardBean.getNumOffer(), 2)) + "元/" + commodityStockStandardBean.getUnit()));
            }
        }
        // The cancel button id is passed so DialogUtils can wire it; the dialog is built only
        // once.
        if (confirmDialog == null) {
            confirmDialog = DialogUtils.buildViewDialog(base, confirmView, R.id.twd_btn_cancel);
        }
        confirmDialog.show();
    }

    private View createTradeOrderView(String standardName, String num, String price) {
        // Inflates one row of the confirm dialog and fills its three text views.
        View view = base.inflate(R.layout.dialog_tools_writeorder_item_standards);
        TextView standardTv = (TextView) view.findViewById(R.id.tibs_tv_standard);
        TextView numTv = (TextView) view.findViewById(R.id.tibs_tv_num);
        TextView priceTv = (TextView) view.findViewById(R.id.tibs_tv_price);
        standardTv.setText(standardName);
        numTv.setText(num);
        priceTv.setText(price);
        return view;
    }

    /**
     * 创建订单
     */
    private void netCreateOrder() {
        // First step of a purchase: ask the server for create info for this stock and then build
        // the order from the returned trade number.
        String[] trade = new String[]{
                "isBuy", mIsBuy + "",
                "stockIds", mStock.getId() + ""
        };
        NetUtil.get(URL.ORDER_CREATE_INFO, new ZnybHttpCallBack<TradeCreateInfoVO>() {
            @Override
            protected void getResult(TradeCreateInfoVO createInfo) {
                CreateOrderAfterCreateInfo(createInfo);
            }
        }, trade);
    }

    private void CreateOrderAfterCreateInfo(TradeCreateInfoVO createInfoVO) {
        // The trade number must be stored before reInitParamsAndCheck, which puts it into the
        // parameters.
        mTradeNo = createInfoVO.getTradeNo();
        reInitParamsAndCheck();
    }

    private void reInitParamsAndCheck() {
        // Invoice type NOT, transfer way BALANCE and empty buyer address fields are fixed;
        // delivery fields come from receivingAddress, which checkSuccess has required for
        // purchases, the only path that reaches this method.
        mParams = new String[]{
                "isBuy", mIsBuy + "",
                "tradeNo", mTradeNo,
                "trade.invoiceType", TradeInvoiceTypeEnum.NOT.name(),
                "tradeOrderJson", tradeOrderJson,
                "trade.address", "",
                "trade.province", "",
                "trade.city", "",
                "trade.county", "",
                "trade.transferWay", FundTransferWayEnum.BALANCE.name(),
                "trade.validTimeNo", getValidateTimeNo(),
                "priceInfoId", mPriceInfo.getId() + "",
                "trade.goodsFirst", mGoodsFirst + "",
                "trade.creditDays", mCargoMoneyDay,
                "trade.deliverProvince", receivingAddress.getProvince(),
                "trade.deliverCity", receivingAddress.getCity(),
                "trade.deliverCounty", receivingAddress.getCounty(),
                "trade.deliverAddress", receivingAddress.getCargoLocation(),
                "trade.deliverUser", receivingAddress.getName(),
                "trade.deliverMobile", receivingAddress.getPhone(),
                "trade.deliverWarehouse", receivingAddress.getWarehouseName(),
                "trade.deliverTimePre", mTransactTime,
                "trade.carriageFeePayRole", mFreight
        };
        if (mStock.getId() != 0) {  // 仓库货物
            // Stock-backed goods add their stock id; listings without stock are sent only by
            // priceInfoId.
            mParams = ArrayUtils.mergeArray(mParams, new String[]{
                    "stockIds", mStock.getId() + ""
            });
        }
        // Every purchase created here is a full payment.
        mParams = ArrayUtils.mergeArray(mParams, new String[]{
                "trade.buyWay", TradeBuyWayEnum.FULL_PAY.name()
        });

        // As in the sale path, only the first fee view's split is appended.
        if (tradeFeeLl.getChildCount() != 0) {
            TradeFeeView child = (TradeFeeView) tradeFeeLl.getChildAt(0);
            String[] tradeParam = child.findTradeFee();
            if (tradeParam != null) {
                mParams = ArrayUtils.mergeArray(mParams, tradeParam);
            }
        }
        requestUrlByIsModify();
    }

    private void requestUrlByIsModify() {
        Log.e(TAG, "requestUrlByIsModify: ===" + mParams.toString());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mParams.length; i++) {
            sb.append(mParams[i] + "，");
        }
        Log.e(TAG, "requestUrlByIsModify: ====" + sb.toString());
        // On success a "buy" flag is stored in preferences, a toast says the order waits for the
        // other side to confirm, and the order detail opens on top of this fragment without
        // popping it.
        NetUtil.get(URL.CREATE_ORDER, new ZnybHttpCallBack<String>() {

            @Override
            protected void getResult(String orderId) {
                PreferencesUtil.putBoolean(base, "buy", true);
                T.showShort(base, "订单已提交,等待" + (mIsBuy ? "卖方" : "买方") + "确认");
                OrderDetailFragment.create(base, orderId, false);
            }

        }, mParams);

    }

    private String getValidateTimeNo() {
        // No checked option sends "0"; otherwise the raw value at the checked index, for example
        // options from "0,0.5,2" with index 2 send "2".
        return avalidateTimeRg.getCheckIndex() == -1 ? "0" : times[avalidateTimeRg.getCheckIndex()];
    }

    private void prepareDatas() {
        // Collects the beans of checked rows in row order; the list is cleared first so unchecked
        // or earlier picks do not linger.
        mCommodityStockStandardBeen.clear();
        for (int i = 0; i < llStandards.getChildCount(); i++) {
            BuyDetailsStandards fragment = (BuyDetailsStandards) llStandards.getChildAt(i);
            if (fragment instanceof BuyDetailsStandards) {
                if (fragment.cbStockstandard.isChecked()) {
                    mCommodityStockStandardBeen.add(fragment.mCommodityStockStandardBean);
                }
            }
        }
        for (CommodityStockStandardBean commodityStockStandardBean : mCommodityStockStandardBeen) {
            BigDecimal price = commodityStockStandardBean.getPrice();
            // A zero price or quantity shows a toast and returns before tradeOrderJson, payment
            // mode, freight and delivery time are written for this submit.
            if (price.compareTo(BigDecimal.ZERO) == 0) {
                UIUtils.showToast("请输入单价");
                return;
            }
            BigDecimal numOffer = commodityStockStandardBean.getNumOffer();
            if (numOffer.compareTo(BigDecimal.ZERO) == 0) {
                UIUtils.showToast("请输入数量");
                return;
            }
        }
        // Purchases become one TradeOrderVO per selected row; a stock standard id is set only when
        // it is not 0, so listing-only goods are sent by product standard id.
        if (mIsBuy) {
            List<TradeOrderVO> orders = new ArrayList<>();
            for (CommodityStockStandardBean stockStandardBean : mCommodityStockStandardBeen) {
                TradeOrderVO tradeOrderVO = new TradeOrderVO();
                if (stockStandardBean.getId() != 0) {
                    tradeOrderVO.setStockStandardId(stockStandardBean.getId()); // 仓库货物ID
                }
                tradeOrderVO.setNum(stockStandardBean.getNumOffer());
                // Unit price is derived back as amount divided by numOffer to two decimals, for
                // example 1000 over 4 gives 250.00.
                tradeOrderVO.setPrice(Arith.div(stockStandardBean.getAmount(), stockStandardBean.getNumOffer(), 2));
                tradeOrderVO.setUnit(stockStandardBean.getUnit());
                tradeOrderVO.setProductStandardId(stockStandardBean.getProductStandardId());
                orders.add(tradeOrderVO);
            }
            tradeOrderJson = GsonUtils.parserListTToJson(orders);
        } else {
            // Sales write the standards into the listing's InitStockVO, which
            // submitOrderPrivatePrice later sends as JSON.
            InitStockVO initStockVO = mPriceInfo.getInitStockVO();
            initStockVO.setFullStockStandardVOs(createStandardVO());
        }
        // Payment mode defaults to money-first with no credit days; goods-first takes the trimmed
        // credit days typed by the user.
        mGoodsFirst = false;
        int checkedRadioButtonId = rgTradingMode.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.rb_money_cargo:
                mGoodsFirst = false;
                mCargoMoneyDay = "";
                break;
            case R.id.rb_cargo_money:
                mGoodsFirst = true;
                mCargoMoneyDay = etCargoMoneyDay.getText().toString().trim();
                break;
        }
        // Freight payer is "1" for the buyer option or when nothing is checked, and "2" for the
        // other option.
        mFreight = "1";
        int checkedFreightId = rgFreight.getCheckedRadioButtonId();
        switch (checkedFreightId) {
            case R.id.rb_freight_buy:
                mFreight = "1";
                break;
            case R.id.rb_freight_pay:
                mFreight = "2";
                break;
        }
        mTransactTime = validTimeTv.getText().toString().trim();
    }

    private List<FullStockStandardVO> createStandardVO() {
        // Pairs each listing property with every selected bean of the same stock standard id. Each
        // pair gives one VO with price amount divided by numOffer to two decimals and quantity
        // numOffer, plus unit and ids from the property; properties with no selected bean are left
        // out.
        List<FullStockStandardVO> stockStandardVOs = new ArrayList<>();
        List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
        for (PriceInfoProperty priceInfoProperty : priceInfoProperties) {
            for (CommodityStockStandardBean stockStandardBean : mCommodityStockStandardBeen) {
                if (priceInfoProperty.getStockStandardId() == stockStandardBean.getId()) {
                    FullStockStandardVO stockStandardVO = new FullStockStandardVO();
                    stockStandardVO.setPrice(Arith.div(stockStandardBean.getAmount(), stockStandardBean.getNumOffer(), 2));
                    stockStandardVO.setNum(stockStandardBean.getNumOffer());
                    stockStandardVO.setUnit(priceInfoProperty.getUnit());
                    stockStandardVO.setStandardId(priceInfoProperty.getProductStandard().getId());
                    stockStandardVO.setPriceInfoPropertyId(priceInfoProperty.getId());
                    stockStandardVO.setStockStandardId(priceInfoProperty.getStockStandardId());
                    stockStandardVOs.add(stockStandardVO);
                }
            }
        }
        return stockStandardVOs;
    }

    public boolean isBuyProductCategory(UserProfile userProfile) {
        // The buyer's comma list of category ids must contain the listing's category id as an
        // exact string, so "3,5,9" with category 5 passes and " 5" with a space does not. An empty
        // list or no match shows a toast and returns false.
        boolean isBuy = false;
        String buyProdIds = userProfile.getBuyProdIds();
        if (!TextUtils.isEmpty(buyProdIds)) {
            String[] split = buyProdIds.split(",");
            for (int i = 0; i < split.length; i++) {
                if (split[i].equals(String.valueOf(mPriceInfo.getProductCategory().getId()))) {
                    isBuy = true;
                }
            }
            if (!isBuy) {
                UIUtils.showToast("该品类非买方经营的品类，不能购买！");
            } else {
                return true;
            }
        } else {
            UIUtils.showToast("该品类非买方经营的品类，不能购买！");
        }
        return false;
    }

    private boolean checkSuccess() {
        // Checks run in order and the first failure shows its toast: buyer category (purchases
        // only), at least one selected standard, tradeOrderJson for purchases, zero price or
        // quantity, credit days for goods-first, delivery time, address for purchases, then each
        // fee view.
        if(mIsBuy) {
            UserProfile userProfile = BaseDataUtils.getUserProfile();
            if(!isBuyProductCategory(userProfile)){
                return false;
            }
        }
        if (mCommodityStockStandardBeen == null || mCommodityStockStandardBeen.size() == 0) {
            UIUtils.showToast("请选择规格");
        } else if (tradeOrderJson == null && mIsBuy) {
            UIUtils.showToast("请确认订单");
        } else {
            for (CommodityStockStandardBean commodityStockStandardBean : mCommodityStockStandardBeen) {
                BigDecimal price = commodityStockStandardBean.getPrice();
                if (price.compareTo(BigDecimal.ZERO) == 0) {
                    UIUtils.showToast("请输入单价");
                    return false;
                }
                BigDecimal numOffer = commodityStockStandardBean.getNumOffer();
                if (numOffer.compareTo(BigDecimal.ZERO) == 0) {
                    UIUtils.showToast("请输入数量");
                    return false;
                }
            }
            // Credit days are only required when goods-first is checked; prepareDatas sets them to
            // "" for money-first.
            if (mGoodsFirst && TextUtils.isEmpty(mCargoMoneyDay)) {
                UIUtils.showToast("请输入账期");
            } else if (TextUtils.isEmpty(mTransactTime)) {
                UIUtils.showToast("请输入交货时间");
            } else if (mIsBuy && receivingAddress == null) {
                UIUtils.showToast("请选择收货地址");
            } else {
                // Without fee views there is nothing more to check and the order may go ahead.
                if (tradeFeeLl.getChildCount() == 0) {
                    return true;
                }
                for (int i = 0; i < tradeFeeLl.getChildCount(); i++) {
                    TradeFeeView tradeFeeView = (TradeFeeView) tradeFeeLl.getChildAt(i);
                    if (tradeFeeView instanceof TradeFeeView) {
                        if (!tradeFeeView.isOk()) return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static void create(BaseActivity base, PriceInfo priceInfo, boolean isBuy) {
        // Entry point: the bundle keys are the ones initView reads back.
        Bundle bundle = new Bundle();
        bundle.putSerializable("PriceInfo", priceInfo);
        bundle.putBoolean("isBuy", isBuy);
        base.setUpFragment(new BuyDetailsNewFragment(), bundle);
    }

    /**
     * 轮播图的图片加载器，同时记录已加载的ImageView供大图查看使用
     */
    public class GlideImageLoader extends ImageLoader {
        /**
         * Loads each banner picture by URL with Picasso, using a default icon on error, and
         * records each view with a non-null path for the viewer.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path != null) {
                mImageView.add(imageView);
            }

            Picasso.with(context).load((String) path).error(R.drawable.default_icon).into(imageView);
        }
    }

    /**
     * One trade fee row: it turns the fee base from refreshTotal into a total fee, shows the
     * scale, and splits the fee between buyer and seller, either by the fee's seller scale or by a
     * buyer/seller/half choice when that scale is -1 or lower.
     */
    class TradeFeeView extends LinearLayout {
        @ViewInject(R.id.tv_total_tradefee)
        private TextView platTv;
        @ViewInject(R.id.rg_allotment_type)
        private RadioGroup allotmentType;
        @ViewInject(R.id.tv_proportion)
        private TextView proportion;

        private BigDecimal totalAfford;

        private TradeFee fee;
        private BigDecimal sellerTradeFee;
        private BigDecimal buyerTradeFee;
        private boolean editAfford;
        private String buyerStr = "";

        public TradeFeeView(Context context, TradeFee fee) {
            super(context);
            setOrientation(VERTICAL);
            this.fee = fee;
            StringBuilder sb = new StringBuilder();
            // Buyer companies are joined with "、", the trailing separator is dropped and the
            // result is wrapped in parentheses, so buyers A and B give "(A、B)".
            if (!ArrayUtils.isEmpty(fee.getBuyers())) {
                for (UserProfile buyer : fee.getBuyers()) {
                    sb.append(buyer.getCompany()).append("、");
                }
                buyerStr = "(" + sb.substring(0, sb.length() - 1) + ")";
            }
            //交易费用未设置，需要买卖双方进行承担
            editAfford = fee.getSellerSacle().compareTo(BigDecimal.valueOf(-1)) > 0 ? false : true;
            // editAfford was set just above: true when the seller scale is -1 or lower, for
            // example -1 makes the split editable while 40 fixes it; createTradeFeeTv uses it to
            // decide whether to wire the split radio group.
            createTradeFeeTv();
        }

        public void update(BigDecimal total) {
            // Per-unit fees multiply the base by the scale, for example 5 tons at 2 give 10;
            // percentage fees multiply and divide by 100 to two decimals, for example 1500 at 0.3
            // give 4.50.
            if (BuyDetailsNewFragment.this.isNumberCount) {
                //按数量交易费用
                totalAfford = total.multiply(fee.getScale());
            } else {
                //按总价交易费用
                //计算总的交易费 要除以100
                totalAfford = Arith.div(total.multiply(fee.getScale()), new BigDecimal(100), 2);
            }

            // The fee total is highlighted in red; the proportion text shows either the price per
            // unit or the percentage of the total price.
            platTv.setText(StringUtils.getHighLightText(
                    Arith.f2(totalAfford) + "元", ZNColors.fontred));
            if (BuyDetailsNewFragment.this.isNumberCount) {
                proportion.setText("(货物数量" + Arith.f(fee.getScale(), 2) +
                        "元/" + fee.getUnitName() + ")");
            } else {
                proportion.setText("(货物总价" + Arith.f(fee.getScale(), 2) + "%)");
            }

            // The split choice is only visible when the parties may choose it.
            allotmentType.setVisibility(editAfford ? VISIBLE : GONE);

            // Editable split follows the checked option, and with no option checked the previous
            // split values stay. A fixed split gives the seller totalAfford times the seller scale
            // divided by 100 to two decimals and the buyer the rest, for example 4.50 at 40 gives
            // the seller 1.80 and the buyer 2.70.
            if (editAfford) {

                switch (allotmentType.getCheckedRadioButtonId()) {
                    // Halving is done on BigDecimal without a rounding mode, which works because
                    // dividing by 2 always ends after finitely many decimals.
                    case R.id.rv_half:
                        //买卖方各自支付50%
                        buyerTradeFee = totalAfford.divide(new BigDecimal(2));
                        sellerTradeFee = totalAfford.divide(new BigDecimal(2));
                        setTextTransactPrice();
                        break;
                    case R.id.rb_buyers:
                        //买方支付100%
                        buyerTradeFee = totalAfford;
                        sellerTradeFee = totalAfford.subtract(buyerTradeFee);
                        setTextTransactPrice();
                        break;
                    case R.id.rb_seller:
                        //卖方支付100%
                        sellerTradeFee = totalAfford;
                        buyerTradeFee = totalAfford.subtract(sellerTradeFee);
                        setTextTransactPrice();
                        break;

                }

            } else {
                //计算卖方承担费用
                sellerTradeFee = Arith.div(totalAfford.multiply(fee.getSellerSacle()), new BigDecimal(100), 2);
                buyerTradeFee = totalAfford.subtract(sellerTradeFee);

                setTextTransactPrice();
            }
        }

        public void setTextTransactPrice() {
            // Renders both parts of the split in red through HTML, each formatted to two decimals.
            transactPrice.setText(Html.fromHtml("其中买家承担<font color='#ff3300'>" + Arith.f2(buyerTradeFee) + "元</font>"
                    + ",卖家承担<font color='#ff3300'>" + Arith.f2(sellerTradeFee) + "元</font>"));
        }

        @ViewInject(R.id.tv_transact_price)
        private TextView transactPrice;

        private void createTradeFeeTv() {
            // Inflates the row layout into this view and injects its fields, then sets both parts
            // to zero so findTradeFee has values before the first update.
            View.inflate(getContext(), R.layout.view_tools_writeorder_tradefee_commodity, this);
            ViewUtils.inject(this);
            buyerTradeFee = BigDecimal.ZERO;
            sellerTradeFee = BigDecimal.ZERO;
            if (editAfford) {
                // The listener recomputes the split from the last totalAfford, which refreshTotal
                // sets right after the fee views are added.
                allotmentType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                        switch (checkedId) {
                            case R.id.rb_buyers:
                                //买方支付100%
                                buyerTradeFee = totalAfford;
                                sellerTradeFee = totalAfford.subtract(buyerTradeFee);
                                setTextTransactPrice();
                                break;
                            case R.id.rb_seller:
                                //卖方支付100%
                                sellerTradeFee = totalAfford;
                                buyerTradeFee = totalAfford.subtract(sellerTradeFee);
                                setTextTransactPrice();
                                break;
                            case R.id.rv_half:
                                //买卖方各自支付50%
                                buyerTradeFee = totalAfford.divide(new BigDecimal(2));
                                sellerTradeFee = totalAfford.divide(new BigDecimal(2));
                                setTextTransactPrice();
                                break;

                        }
                    }
                });
            }
        }

        private TextView size12SpTv() {
            TextView tv = new TextView(BuyDetailsNewFragment.this.base);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
            return tv;
        }

        public boolean isOk() {
            if (!editAfford) return true;
            if (!editAfford) return true;
            if (buyerTradeFee == BigDecimal.ZERO && sellerTradeFee == BigDecimal.ZERO) {

            }
            return true;
        }

        public String[] findTradeFee() {
            // Returns two key/value pairs with both parts formatted to two decimals; the submit
            // paths merge them into the request parameters.
            return new String[]{"trade.buyerTradeFee", Arith.f2(buyerTradeFee),
                    "trade.sellerTradeFee", Arith.f2(sellerTradeFee)};
        }

    }

    /**
     * One expandable row per stock standard: a checkbox that marks it as selected, a collapsible
     * panel with quantity and price inputs, and attribute lines. Its public bean holds the current
     * quantity, price and amount that the fragment's totals and submit code read.
     */
    public class BuyDetailsStandards extends LinearLayout {

        @ViewInject(R.id.cb_stockstandard)
        public CheckBox cbStockstandard;
        @ViewInject(R.id.rl_elect)
        private RelativeLayout rlElect;
        @ViewInject(R.id.but_confirm)
        private Button butConfirm;
        @ViewInject(R.id.tv_state)
        private TextView tvState;
        @ViewInject(R.id.rl_zoom)
        private RelativeLayout rlZoom;
        @ViewInject(R.id.iv_below)
        private ImageView ivBelow;
        @ViewInject(R.id.ll_stockstandard_attribute)
        private LinearLayout llStockstandardAttribute;
        @ViewInject(R.id.ll_visibility)
        private LinearLayout llVisibility;
        @ViewInject(R.id.q_tv_num)
        private ZnybPriceView qTvNum;
        @ViewInject(R.id.q_tv_price)
        private ZnybPriceView qTvPrice;
        @ViewInject(R.id.tv_price)
        private TextView tvPrice;
        @ViewInject(R.id.tv_unit)
        private TextView tvUnit;
        @ViewInject(R.id.tv_total)
        private TextView tvTotal;
        @ViewInject(R.id.tv_a_number)
        private TextView tvANumber;

        /**
         * Toggled by changeAppDetailSafeDesContainerHeight: when true the next toggle collapses
         * the panel, when false it expands it. It starts from isOneStockStandard.
         */
        boolean isOpen = false;
        /**
         * Attached to both inputs, so editing either the quantity or the price recomputes the row
         * and the totals.
         */
        CustEditText.CetTextWatcher cetTextWatcher = new CustEditText.CetTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        };

        public BuyDetailsStandards(Context context, StockStandard stockStandard) {
            this(context, null, stockStandard);
        }

        boolean label = false;

        /**
         * First sets the status text, colors and confirm button from the checkbox and the current
         * isOpen, then resizes the panel: an open panel shrinks from its measured height to 0, a
         * closed one is measured with an unspecified size and grows to that height. isOpen flips
         * last, so the next call goes the other way.
         */
        private void changeAppDetailSafeDesContainerHeight(boolean animation) {
            if (cbStockstandard.isChecked()) {
                rlElect.setVisibility(VISIBLE);
                if (isOpen) {
                    tvState.setText("已选购");
                    tvState.setTextColor(UIUtils.getColor(R.color.font_red_fe));
                    butConfirm.setVisibility(GONE);
                } else {
                    tvState.setText("正在选购");
                    tvState.setTextColor(UIUtils.getColor(R.color.font_bule_4f));
                    butConfirm.setVisibility(VISIBLE);
                }
            } else {
                if (isOpen) {
                    tvState.setText("未选购");
                    tvState.setTextColor(UIUtils.getColor(R.color.font_gray_99));
                    rlElect.setVisibility(GONE);
                } else {
                    tvState.setText("正在选购");
                    tvState.setTextColor(UIUtils.getColor(R.color.font_bule_4f));
                    rlElect.setVisibility(VISIBLE);
                    butConfirm.setVisibility(VISIBLE);
                }
            }

            if (isOpen) {
                int start = llVisibility.getMeasuredHeight();
                int end = 0;
                if (animation) {
                    doAnimation(start, end);
                } else {
                    ViewGroup.LayoutParams layoutParams = llVisibility.getLayoutParams();
                    layoutParams.height = end;
                    llVisibility.setLayoutParams(layoutParams);
                }
            } else {
                int start = 0;
                // A measure spec of 0 means unspecified, so the panel reports its full natural
                // height even while it is collapsed.
                llVisibility.measure(0, 0);
                int end = llVisibility.getMeasuredHeight();
                if (animation) {
                    doAnimation(start, end);
                } else {
                    ViewGroup.LayoutParams layoutParams = llVisibility.getLayoutParams();
                    layoutParams.height = end;
                    llVisibility.setLayoutParams(layoutParams);
                }
            }
            isOpen = !isOpen;

        }

        private void doAnimation(int start, int end) {
            // Animates the panel height between the two values, applying each animated value as
            // the layout height.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
            valueAnimator.start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                    int tempHeight = (int) valueAnimator.getAnimatedValue();
                    System.out.println("tempHeight:" + tempHeight);

                    ViewGroup.LayoutParams layoutParams = llVisibility.getLayoutParams();
                    layoutParams.height = tempHeight;
                    llVisibility.setLayoutParams(layoutParams);

                }
            });
            // isOpen still holds the state from before the toggle, so an open panel turns the
            // arrow from 180 back to 0 degrees and a closed one turns it from 0 to 180.
            if (isOpen) {
                ObjectAnimator.ofFloat(ivBelow, "rotation", 180, 0).start();
            } else {
                ObjectAnimator.ofFloat(ivBelow, "rotation", 0, 180).start();
            }

        }

        private void updateCount() {
            // Empty inputs count as 0; the quantity is then capped at the first listing property's
            // quantity for NO_MEMBER listings or at mLimitNum otherwise, and a value over the cap
            // is replaced by the cap and the method returns.
            BigDecimal price = BigDecimal.ZERO;
            if (!TextUtil.isEmpty(qTvPrice.getPriceTv())) {
                price = new BigDecimal(TextUtil.fromTv(qTvPrice.getPriceTv()));
            }
            BigDecimal num = BigDecimal.ZERO;
            if (!TextUtil.isEmpty(qTvNum.getPriceTv())) {
                Log.d(TAG, "updateCount: =====" + TextUtil.fromTv(qTvNum.getPriceTv()) + "===" + qTvNum.getPriceTv().getText());
                num = new BigDecimal(TextUtil.fromTv(qTvNum.getPriceTv()));
            }
            if ("NO_MEMBER".equals(mType)) {
                PriceInfoProperty priceInfoProperty = mPriceInfo.getPriceInfoProperties().get(0);
                if (num.compareTo(priceInfoProperty.getNum()) > 0) {
                    String maxNum = Arith.fForNum(priceInfoProperty.getNum());
                    qTvNum.getPriceTv().setText(maxNum);
                    return;
                }
            } else {
                if (num.compareTo(mLimitNum) > 0) {
                    String maxNum = Arith.fForNum(mLimitNum);
                    qTvNum.getPriceTv().setText(maxNum);
                    return;
                }
            }
            if ("NO_MEMBER".equals(mType)) {
                // NO_MEMBER rows only show quantity times price in red and keep no bean, so they
                // never add to the totals.
                tvPrice.setText(Html.fromHtml("<font color='#ff3300'>" + Arith.f2(num.multiply(price)) + "元</font>"));
            } else {
                // Member rows convert with mConvertScale. For example scale 0.5, price 100 and
                // quantity 4 give a converted price of 50, an amount of 200 and numOffer 2.0000 in
                // the presell unit.
                BigDecimal convertPrice = mConvertScale.multiply(price);
                Log.d(TAG, "updateCount: ==========" + Arith.fForNum(mConvertScale.multiply(num)) + "===" + mConvertScale + "==" + num);
                tvANumber.setText(mConvertUnit + "(" + Arith.fForNum(mConvertScale.multiply(num)) + mPresellUnit + ")");
                BigDecimal count = convertPrice.multiply(num);
                tvPrice.setText(Html.fromHtml("<font color='#21ADFF'>" + num + "</font>" + mConvertUnit + "(<font color='#21ADFF'>" + Arith.fForNum(mConvertScale.multiply(num)) + "</font>" + mPresellUnit + "),共<font color='#ff3300'>" + Arith.f2(count) + "元</font>"));
                if (mCommodityStockStandardBean != null) {
                    // numOffer keeps four decimals with half-down rounding, while the amount uses
                    // the unrounded product.
                    BigDecimal bigDecimal = mConvertScale.multiply(num).setScale(4, BigDecimal.ROUND_HALF_DOWN);
                    mCommodityStockStandardBean.setPrice(price);
                    mCommodityStockStandardBean.setNum(num);
                    mCommodityStockStandardBean.setNumOffer(bigDecimal);
                    mCommodityStockStandardBean.setAmount(count);
                    setTotalPrice();
                }
                // Runs even without a bean so the fee views follow every edit.
                refreshTotal();
            }
        }

        private StandardHelper standardHelper;
        /**
         * Unit, scale and quantity limit come from StandardHelper for the stock's warehouse type;
         * mLimitNum also seeds the quantity input and the bean's num.
         */
        private String mConvertUnit;
        private BigDecimal mConvertScale;
        private BigDecimal mLimitNum;//吨后面的数量
        private String mPresellUnit;

        public BuyDetailsStandards(Context context, @Nullable AttributeSet attrs, StockStandard stockStandard) {
            // Inflates the row layout into this view and injects the fields before any of them are
            // used.
            super(context, attrs);
            View.inflate(context, R.layout.view_buy_details_standard, this);
            ViewUtils.inject(this);
            isOpen = isOneStockStandard;
            // A buyer's only standard starts checked and expanded with the arrow turned; with
            // several standards each starts collapsed and unchecked.
            if (mIsBuy) {
                if (isOpen) {
                    ObjectAnimator.ofFloat(ivBelow, "rotation", 0, 180).start();
                    llVisibility.setVisibility(VISIBLE);
                    cbStockstandard.setChecked(true);
                    tvState.setText("正在选购");
                    tvState.setTextColor(UIUtils.getColor(R.color.font_bule_4f));
                    rlElect.setVisibility(VISIBLE);
                    butConfirm.setVisibility(VISIBLE);
                } else {
                    llVisibility.setVisibility(GONE);
                }
            }
            cbStockstandard.setText(stockStandard.getProductStandard().getName());
            // Quantities keep four decimals for stock without a warehouse and five otherwise.
            if (mStock.getWarehouse() == null) {
                qTvNum.getPriceTv().setRetainDecimal(4);
            } else {
                qTvNum.getPriceTv().setRetainDecimal(5);
            }
            qTvNum.getPriceTv().setCetTextWatcher(cetTextWatcher);
            qTvPrice.getPriceTv().setCetTextWatcher(cetTextWatcher);
            // Sale rows always start checked and marked as selected; a sale from a platform
            // warehouse also locks the quantity input.
            if (!mIsBuy) {
                cbStockstandard.setChecked(true);
                rlElect.setVisibility(VISIBLE);
                tvState.setText("已选购");
                butConfirm.setVisibility(GONE);
                tvState.setTextColor(UIUtils.getColor(R.color.font_red_fe));
            }
            if (!mIsBuy && mPriceInfo.getWarehouse() != null && WarehouseTypeEnum.PLATFORM == mPriceInfo.getWarehouse().getWarehouseType()) {
                qTvNum.setViewClickable(false);
            }


            // NO_MEMBER listings only get a toast that non-member quotes cannot be bought;
            // otherwise the panel toggles, a buyer's checkbox is checked, and the row is marked as
            // selected.
            butConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTotalPrice();
                    if ("NO_MEMBER".equals(mType)) {
                        UIUtils.showToast("非会员报价不能购买");
                    } else {
                        changeAppDetailSafeDesContainerHeight(true);
                        if (mIsBuy) {
                            cbStockstandard.setClickable(true);
                            cbStockstandard.setChecked(true);
                        }
                        tvState.setText("已选购");
                        tvState.setTextColor(UIUtils.getColor(R.color.font_red_fe));
                        butConfirm.setVisibility(GONE);
                    }
                }
            });
            // The panel is made visible before toggling because rows that start collapsed have it
            // set to GONE.
            rlZoom.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    llVisibility.setVisibility(VISIBLE);
                    changeAppDetailSafeDesContainerHeight(true);
                }
            });
            // NO_MEMBER listings show only the first price property's quantity, unit and price; no
            // bean or checkbox listener is set, so these rows stay out of totals and submit lists.
            if ("NO_MEMBER".equals(mType)) {
                List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
                PriceInfoProperty priceInfoProperty = priceInfoProperties.get(0);
                mPriceInfo.getStockProperties();
                // 只能取第一个报价规格
                llStockstandardAttribute.removeAllViews();
                addInfo(priceInfoProperty.getUnit() + "数：", Arith.fForNum(priceInfoProperty.getNum()) + priceInfoProperty.getUnit());
                tvANumber.setText(priceInfoProperty.getUnit());
                qTvPrice.getPriceTv().setText(Arith.f2(priceInfoProperty.getPrice()));
                qTvNum.getPriceTv().setText(Arith.fForNum(priceInfoProperty.getNum()));
                tvUnit.setText("元/" + priceInfoProperty.getUnit());
            } else {
                // Member rows start with the stock's main presell quantity as numOffer, its unit
                // price as price and their product as amount, for example 10 at 50 gives 500.
                setStockStand(stockStandard);
                standardHelper = new StandardHelper(stockStandard);
                WarehouseTypeEnum warehouseType = mStock.getWarehouse() == null ? null : mStock.getWarehouse().getWarehouseType();
                mConvertUnit = standardHelper.findConvertUnit(warehouseType);
                mConvertScale = standardHelper.getConvertScale(warehouseType);
                mLimitNum = standardHelper.findConvertNum(warehouseType);
                mPresellUnit = stockStandard.getMainPresellNum().getUnit();
                mCommodityStockStandardBean = new CommodityStockStandardBean();
                mCommodityStockStandardBean.setId(stockStandard.getId());
                mCommodityStockStandardBean.setProductStandardId(stockStandard.getProductStandard().getId());
                mCommodityStockStandardBean.setProductStandardName(stockStandard.getProductStandard().getName());
                mCommodityStockStandardBean.setNum(mLimitNum);
                mCommodityStockStandardBean.setUnit(mPresellUnit);
                mCommodityStockStandardBean.setSubmitUnit(mConvertUnit);
                mCommodityStockStandardBean.setNumOffer(stockStandard.getMainPresellNum().getNum());
                mCommodityStockStandardBean.setPrice(stockStandard.getUnitPrice());
                mCommodityStockStandardBean.setAmount(stockStandard.getMainPresellNum().getNum().multiply(stockStandard.getUnitPrice()));

                tvANumber.setText(mConvertUnit + "(" + Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + mPresellUnit + ")");
                qTvPrice.getPriceTv().setText(Arith.f2(stockStandard.getUnitPrice()));
                qTvNum.getPriceTv().setText(Arith.fForNum(mLimitNum));
                tvUnit.setText("元/" + stockStandard.getMainPresellNum().getUnit());
                // Totals are recomputed on each check change before the status text and confirm
                // button are updated.
                cbStockstandard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setTotalPrice();
                        refreshTotal();
                        if (isChecked) {
                            if (isOpen) {
                                tvState.setText("正在选购");
                                tvState.setTextColor(UIUtils.getColor(R.color.font_bule_4f));
                                rlElect.setVisibility(VISIBLE);
                                butConfirm.setVisibility(VISIBLE);
                            } else {
                                tvState.setText("已选购");
                                tvState.setTextColor(UIUtils.getColor(R.color.font_red_fe));
                                rlElect.setVisibility(VISIBLE);
                                butConfirm.setVisibility(GONE);
                            }
                        } else {
                            if (isOpen) {
                                tvState.setText("正在选购");
                                tvState.setTextColor(UIUtils.getColor(R.color.font_bule_4f));
                                rlElect.setVisibility(VISIBLE);
                                butConfirm.setVisibility(VISIBLE);
                            } else {
                                tvState.setText("未选购");
                                tvState.setTextColor(UIUtils.getColor(R.color.font_gray_99));
                                rlElect.setVisibility(GONE);
                                butConfirm.setVisibility(VISIBLE);
                            }
                        }

                    }
                });

            }
        }

        /**
         * Public so the fragment's loops can read it; it stays null for NO_MEMBER rows.
         */
        public CommodityStockStandardBean mCommodityStockStandardBean;

        /**
         * Attribute line currently being filled; addInfo starts a new one when this is null or
         * already holds two items.
         */
        private LinearLayout curLineView = null;

        private void setStockStand(StockStandard stockStandard) {
            // Must run first so the split unit and quantity are known for the split line below.
            findNumAndUnit(stockStandard.getPresellNums());
            //货物编号
            String stockNo = stockStandard.getStockNo();
            // The stock number is added directly to the attribute container, outside the
            // two-per-line rows.
            if (stockNo != null) {
                TextView tv = new TextView(BuyDetailsNewFragment.this.base);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
                tv.setTextColor(UIUtils.getColor(R.color.font_gray_66));
                tv.setPadding(0, UIUtils.dip2px(5), 0, UIUtils.dip2px(3));
                tv.setText("货物编号：" + stockStandard.getStockNo());
                llStockstandardAttribute.addView(tv);
            }
            StockNum convetNum = stockStandard.getConvetNum();
            if (convetNum != null) {
                addInfo("包装规格：", Arith.fForNum(convetNum.getNum()) + convetNum.getUnit());
            }
            //实际均厚
            String thick = findThick4Properties("实际均厚", stockStandard.getStockProperties());
            // Properties are looked up by exact name; a missing property gives "" and addInfo
            // skips it.
            addInfo("实际厚度：", thick);
            //等级
            String level = findThick4Properties("等级", stockStandard.getStockProperties());
            addInfo("等级：", level);
            //主数
            StockNum mainTradeNum = stockStandard.getMainTradeNum();
            // The main trade quantity is always shown with its unit, for example "吨数：" followed by
            // the quantity and "吨".
            addInfo(mainTradeNum.getUnit() + "数：", Arith.fForNum(mainTradeNum.getNum()) + mainTradeNum.getUnit());

            // 拆分单位的数量显示
            if (unitName != null && !mainTradeNum.getUnit().equals(unitName) && unitName != null) {
                // A split quantity is shown only when a split unit was found and it differs from
                // the main trade unit.
                addInfo(unitName + "数：", Arith.fForNum(limitNum) + unitName);
            }

            String material = findThick4Properties("材质", stockStandard.getStockProperties());
            addInfo("材质：", material);

            String standardthick = findThick4Properties("标厚", stockStandard.getStockProperties());

            addInfo("标厚：", standardthick);
            //环保等级
            String protectionLevel = findThick4Properties("环保等级", stockStandard.getStockProperties());
            addInfo("环保等级：", protectionLevel);
        }

        private String findThick4Properties(String reg, List<StockProperty> stockProperties) {
            // Returns the value of the first property whose name matches exactly, or "" when none
            // matches.
            for (StockProperty property : stockProperties) {
                if (reg.equals(property.getName())) {
                    return property.getValue();
                }
            }
            return "";
        }

        /**
         * Set from the first quantity flagged as split; they stay null when the standard has none.
         */
        private BigDecimal limitNum;
        private String unitName;

        private void findNumAndUnit(List<StockNum> stockNums) {
            // A null list leaves limitNum and unitName unchanged.
            if (stockNums == null) return;
            for (StockNum stockNum : stockNums) {
                if (stockNum.getIsSplit()) {
                    limitNum = stockNum.getNum();
                    unitName = stockNum.getUnit();
                    break;
                }
            }
        }

        private void addInfo(String name, String value) {
            //每行放两个属性
            if (!TextUtils.isEmpty(value)) {
                // Empty values are skipped; items fill lines two at a time, so five attributes
                // make three lines with one item on the last.
                if (curLineView == null || curLineView.getChildCount() == 2) {
                    curLineView = newLine();
                    llStockstandardAttribute.addView(curLineView);
                }
                TextView tv = new TextView(BuyDetailsNewFragment.this.base);
                blackText(tv, name, value);
                // Zero width with weight 1 in a line with weight sum 2 makes each item take half
                // the line; items are 15 dp tall with a 3 dp bottom margin.
                LayoutParams layoutParams = new LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15), 1.0f);
                layoutParams.bottomMargin = UIUtils.dip2px(3);
                curLineView.addView(tv, layoutParams);
            }
        }

        private void blackText(TextView tv, String pref, String end) {
            // The label keeps the default color and the value is appended highlighted in gray.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
            tv.setText(pref);
            tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
        }

        private LinearLayout newLine() {
            LinearLayout ll = new LinearLayout(BuyDetailsNewFragment.this.base);
            // Padding here is 5 raw pixels, not dp; the weight sum of 2 matches the two items per
            // line that addInfo places.
            ll.setPadding(0, 5, 0, 5);
            ll.setWeightSum(2);
            return ll;
        }
    }
}
