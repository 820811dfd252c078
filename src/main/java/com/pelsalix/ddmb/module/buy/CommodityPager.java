/*
 * Shows one price listing as a purchase page with an image banner, contact details, a
 * specification picker in a bottom popup, trade fee rows and a two-request order submission.
 * loadData is the entry point. It gates the next button by login state and listing type, builds a
 * Stock from the PriceInfo (locally or by fetching stock info) and asks for trade fees. The popup
 * keeps a list of CommodityStockStandardBean objects, one per chosen specification; updateCount
 * edits them as the price and quantity fields change, and the popup's confirm button turns them
 * into tradeOrderJson. Submitting checks that list, the JSON and each TradeFeeView, shows a
 * confirm dialog, fetches a trade number and then sends the create-order request. mTotal, the sum
 * of the chosen amounts, is the base from which every TradeFeeView derives its fee.
 */
package com.pelsalix.ddmb.module.buy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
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
import com.pelsalix.ddmb.module.stock.StandardHelper;
import com.pelsalix.ddmb.module.trade.OrderDetailFragment;
import com.pelsalix.ddmb.utils.PreferencesUtil;
import com.pelsalix.ddmb.view.DoubleView.DoubleClickEvent;
import com.pelsalix.ddmb.widget.ZnybPriceView;
import com.pelsalix.ddmb.widget.ZnybRgp;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.DialogUtils;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.CustEditText;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Pager for a single listing; all state lives in fields shared between the page, the specification
 * popup, the confirm dialog and the inner fee rows, so most methods depend on what earlier
 * callbacks left in them.
 */
public class CommodityPager extends BasePager {

    private static final String TAG = "CommodityPager";
    /**
     * The d-prefixed views belong to the confirm dialog layout and are filled by the injection in
     * buildConfirmDialog, so they are only usable after that dialog has been built once.
     */
    @ViewInject(R.id.twd_tv_paytype)
    private TextView dPayTypeTv;
    @ViewInject(R.id.twd_tv_product)
    private TextView dProdTv;

    @ViewInject(R.id.twd_tv_total)
    private TextView dTotalTv;

    @ViewInject(R.id.twd_tv_bear)
    private TextView dBearTv;

    @ViewInject(R.id.twd_tv_valid_time)
    private TextView dValidTimeTv;

    @ViewInject(R.id.twd_ll_standards)
    private LinearLayout dStandardsLl;

    /**
     * JSON list of TradeOrderVO written by the popup's confirm button; checkSuccess refuses to
     * submit while it is still null, which forces the user through the popup before ordering.
     */
    private String tradeOrderJson;
    @ViewInject(R.id.twd_tv_company)
    private TextView dCompanyTv;

    @ViewInject(R.id.twd_tv_title)
    private TextView dTitleTv;


    @ViewInject(R.id.iv_phone)
    private ImageView mIvPhone;
    @ViewInject(R.id.tv_address)
    private TextView mTvAddress;
    @ViewInject(R.id.tv_all_price)
    private TextView mTvAllPrice;
    @ViewInject(R.id.but_next)
    private Button mButNext;

    /**
     * Wraps the banner and is hidden when the listing has no image ids.
     */
    @ViewInject(R.id.rl_visibility)
    private RelativeLayout rLVisibility;
    /**
     * Image ids split from the listing's comma-separated string; each becomes a download URL for
     * the banner, and on banner click the raw id at that position is passed to the image popup.
     */
    private String[] mImages;
    @ViewInject(R.id.banner)
    private Banner banner;
    @ViewInject(R.id.tv_num)
    private TextView mTvNum;
    @ViewInject(R.id.tv_person_name)
    private TextView mPersonName;
    @ViewInject(R.id.tv_phone)
    private TextView mTvPhone;
    /**
     * Number opened by the phone icon; setListData takes it from the consignor or, when no usable
     * consignor name exists, from the owning user.
     */
    private String mMobile;
    @ViewInject(R.id.tv_state)
    private TextView mState;
    @ViewInject(R.id.tv_stock_name)
    private TextView stockName;
    @ViewInject(R.id.tv_validdate)
    private TextView tvValiddate;
    @ViewInject(R.id.fwo_ll_tradefee)
    private LinearLayout tradeFeeLl;
    @ViewInject(R.id.tv_phone_number)
    private TextView phoneNumber;
    @ViewInject(R.id.wo_rl_validate_time)
    private RelativeLayout validateTimeRl;
    /**
     * Radio group whose button at index i shows dressTime(times[i]); getValidateTimeNo maps the
     * checked index back into times.
     */
    @ViewInject(R.id.wo_rg_validate_time)
    private ZnybRgp avalidateTimeRg;
    // 可拆分单位的预售数量
    private BigDecimal limitNum;
    /**
     * Withdraw cache fee rate read from the global config in initLoadView.
     */
    private BigDecimal rateWithDrawCache;
    /**
     * Raw validity-time values from the config, split on commas; null when the config value is
     * empty, in which case the validity-time row is hidden.
     */
    private String[] times;
    protected BaseActivity base = null;
    /**
     * Row currently being filled in the specification button grid; null forces a new row on the
     * next button.
     */
    private LinearLayout curLine = null;
    /**
     * Row currently being filled in the specification info grid; reset to null before each rebuild
     * so the grid starts on a fresh row.
     */
    private LinearLayout curLineView = null;
    /**
     * Attached to both the price and the quantity field of the popup, so editing either one
     * recomputes the totals and the edited bean through updateCount.
     */
    CustEditText.CetTextWatcher cetTextWatcher = new CustEditText.CetTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateCount();
        }
    };
    public View mCountView;
    private TextView mNumber;
    private LinearLayout mSpecifications;
    private TextView mTotalPrice;
    private TextView mSelectTotalPrice;
    private ZnybPriceView mPrice;
    private ZnybPriceView mNum;
    /**
     * Built once on the first showPopupWindow and reused afterwards, so its views and selection
     * list live as long as this pager.
     */
    private PopupWindow mPopupWindow;
    private LinearLayout mStockStandardView;
    @ViewInject(R.id.tv_stock_name)
    private TextView mTvStockName;
    private LinearLayout mVisibility;
    /**
     * Created empty in initLoadData, filled from the PriceInfo, and replaced by the fetched stock
     * when the listing has a real stock id.
     */
    private Stock mStock;
    @ViewInject(R.id.tv_specification)
    private TextView mTvSpecification;


    /**
     * Conversion helper for the specification last clicked; it gives the convert unit, the scale
     * from convert units to presale units and the maximum quantity in convert units, each
     * depending on the warehouse type.
     */
    private StandardHelper standardHelper;
    private String mConvertUnit;
    /**
     * Set when an already selected specification is clicked again, so the next updateCount takes
     * price and quantity from the stored bean instead of reparsing the field text; updateCount
     * clears it after reading the quantity.
     */
    boolean label = false;
    private TextView mUnit;
    private String mPresellUnit;
    private BigDecimal mLimitNum;
    /**
     * Every specification button in the popup, kept so a click can recolor all of them.
     */
    private List<Button> mButList;
    /**
     * One bean per selected specification; it stays null until the popup is first built, which
     * checkSuccess and refreshTotal both allow for.
     */
    private List<CommodityStockStandardBean> mCommodityStockStandardBeen;
    /**
     * Bean of the specification currently shown in the popup fields; updateCount writes the edited
     * price, quantity and amount into it.
     */
    private CommodityStockStandardBean mCommodityStockStandardBean;
    private BigDecimal mConvertScale;

    /**
     * 订单创建界面
     */
    @ViewInject(R.id.ll_interface_display)
    private LinearLayout mInterfaceDisplay;
    /**
     * Set to true in initLoadData; it picks the buyer or seller wording and decides which fee
     * field is treated as the user's share.
     */
    private boolean mIsBuy;
    /**
     * Flat key, value, key, value array sent with the create-order request, rebuilt on every
     * submission.
     */
    private String[] mParams;
    private boolean toGoodDetail;
    /**
     * Listing this page shows; supplies type, images, stock id, owner and per-specification
     * prices.
     */
    private PriceInfo mPriceInfo;
    /**
     * Listing type; "NO_MEMBER" blocks buying and switches the popup to a single-property mode,
     * while "MEMBER" enables the own-goods check.
     */
    private String mType;
    /**
     * Trade number returned by the first order request and sent with the second.
     */
    private String mTradeNo;

    /**
     * Keeps the listing and the host fragment's activity, which is used for inflating views,
     * dialogs and the login check.
     */
    public CommodityPager(BaseFragment baseFg, PriceInfo priceInfo) {
        super(baseFg);
        mPriceInfo = priceInfo;
        base = baseFg.base;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // Inflates the page layout and injects all page-level annotated fields and the onClick
        // bindings into this object.
        mView = View.inflate(baseAt, R.layout.fragment_commodity_pager, null);
        ViewUtils.inject(this, mView);
    }

    @Override
    public void handleTitleEvent() {

    }

    /**
     * Order matters: initLoadView sets mType and times, which later steps read, and initLoadData
     * creates mStock before anything else reads it.
     */
    @Override
    protected void loadData() {
        initLoadView();
        initLoadData();
        initListener();
    }

    private void initLoadView() {
        // Listing type is read first because the login gate below and the popup logic both branch
        // on it.
        mType = mPriceInfo.getType();
        //判断登陆状态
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
            // Owner check by user id: a user viewing their own MEMBER listing gets a toast and
            // cannot order.
            if ("MEMBER".equals(mType) && mPriceInfo.getUser().getId() == userProfile.getId()) {
                UIUtils.showToast("本人货物不能购买");
                mButNext.setEnabled(false);
                mButNext.setClickable(false);
            }

        } else {
            mButNext.setEnabled(false);
            mButNext.setClickable(false);
        }
        // Validity-time choices and the withdraw rate come from the global config rather than from
        // the listing.
        GlobalConfig globalConfig = BaseDataUtils.getGlobalConfig();
        String validTimeNoChoice = globalConfig.getValidTimeNoChoice();
        rateWithDrawCache = globalConfig.getRateWithdrawCachFee();


        // An empty config value leaves times null, and assembleTimeRgp then hides the
        // validity-time row.
        if (!TextUtils.isEmpty(validTimeNoChoice)) {
            times = validTimeNoChoice.split(",");

        }

        // Must run after times is set, since it builds the radio buttons from it.
        assembleTimeRgp();

        // A non-empty id string starts the banner; otherwise the banner area is hidden.
        String imageIds = mPriceInfo.getImageIds();
        if (!TextUtils.isEmpty(imageIds)) {
            if (!imageIds.equals("")) {
                mImages = imageIds.split(",");
                pictureRoll();
            } else {
                rLVisibility.setVisibility(View.GONE);
            }

        } else {
            rLVisibility.setVisibility(View.GONE);
        }
    }

    private void initLoadData() {
        // A fresh Stock first, since initStockData writes into it field by field before deciding
        // whether to fetch the real stock.
        mStock = new Stock();
        initStockData(mPriceInfo);
        mIsBuy = true;
        List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
        // The page title uses the full name of the first price property only.
        if (priceInfoProperties != null && priceInfoProperties.size() > 0) {
            PriceInfoProperty priceInfoProperty = mPriceInfo.getPriceInfoProperties().get(0);
            String fullName = priceInfoProperty.getFullName();
            mTvStockName.setText(fullName);
        }


        // At this point the selection list has not been created yet, so mTotal becomes zero and
        // any fee rows are updated with zero.
        refreshTotal();


        // 货主交易费
        if (mStock.getId() != 0)
            requestTradeFee(mStock.getId() + "", true, null);
        // The order-creation area is made visible once the initial data has been laid out.
        mInterfaceDisplay.setVisibility(View.VISIBLE);

    }


    /**
     * tv_state is bound here but has no case, so clicks on it do nothing.
     */
    @OnClick({R.id.iv_phone, R.id.but_next, R.id.tv_state, R.id.rl_specification})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone:
                // The dialer is opened only when a contact number was found in setListData.
                if (!TextUtils.isEmpty(mMobile)) {
                    call(mMobile);
                }
                break;
            case R.id.but_next:
                submitOrder();
                break;
            case R.id.rl_specification:
                // The validity-date label is shown while the popup is open; the popup's dismiss
                // listener hides it again.
                tvValiddate.setVisibility(View.VISIBLE);
                showPopupWindow();
                break;

        }
    }

    /**
     * Validation first; the confirm dialog appears only when checkSuccess passes, and the network
     * requests start only from that dialog's confirm button.
     */
    private void submitOrder() {

        if (checkSuccess()) {
            buildConfirmDialog();  //校验成功创建一个确认框
        }
    }

    /**
     * Built on the first confirmation and reused on later ones.
     */
    private AlertDialog confirmDialog;

    // 购买/销售订单确认框
    private void buildConfirmDialog() {
        // On the first call the dialog layout is inflated and injected into this object, which
        // fills the d-prefixed views and attaches the confirm listener; later calls reuse those
        // views.
        View confirmView = null;
        if (confirmDialog == null) {
            confirmView = UIUtils.inflate(R.layout.fragment_tools_writeorder_dialog);
            ViewUtils.inject(this, confirmView);
            confirmView.findViewById(R.id.twd_btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then starts the two-request order creation.
                    confirmDialog.dismiss();
                    netCreateOrder();
                }
            });
        }
        // Texts are refreshed on every call because the selection may have changed since the
        // dialog was last shown.
        dTitleTv.setText(mIsBuy ? "请确认采购订单内容" : "请确认销售订单内容");
        dTotalTv.setText("总价：" + TextUtil.fromTv(mTvAllPrice));
        dCompanyTv.setText("供应商  " + TextUtil.fromTv(mPersonName));
        if (mStock != null) {
            dProdTv.setText(mStock.getProductName());
        }
        dValidTimeTv.setText(UIUtils.getString(R.string.ft_validate_time) + avalidateTimeRg.findCheckText());
        // Cleared before refilling so reopening the dialog does not stack duplicate rows.
        dStandardsLl.removeAllViews();
        // One row per selected specification, with the offered quantity in presale units and the
        // unit price recovered as amount divided by numOffer; amount 60 with numOffer 6 shows 10
        // formatted by Arith.f2 followed by yuan per unit.
        if (mCommodityStockStandardBeen.size() > 0) {
            for (CommodityStockStandardBean commodityStockStandardBean : mCommodityStockStandardBeen) {
                dStandardsLl.addView(createTradeOrderView(commodityStockStandardBean.getProductStandardName(),
                        Arith.fForNum(commodityStockStandardBean.getNumOffer()) +
                                commodityStockStandardBean.getUnit(), Arith.f2(commodityStockStandardBean.getAmount()
                                .divide(commodityStockStandardBean.getNumOffer())) + "元/" +
                                commodityStockStandardBean.getUnit()));
            }
        }

        if (confirmDialog == null) {
            // The cancel button id is handed to DialogUtils so it can close the dialog.
            confirmDialog = DialogUtils.buildViewDialog(base, confirmView, R.id.twd_btn_cancel);
        }
        confirmDialog.show();
    }

    /**
     * 联网创建订单，步骤1.首先获取TradeNo
     */
    private void netCreateOrder() {
        // First request: the buy flag and stock id are sent to obtain a trade number before the
        // order itself can be created.
        String[] trade = new String[]{"isBuy", "" + mIsBuy, "stockIds", "" + mStock.getId()};
        NetUtil.get(URL.ORDER_CREATE_INFO, new ZnybHttpCallBack<TradeCreateInfoVO>() {

            @Override
            protected void getResult(TradeCreateInfoVO o) {
                CreateOrderAfterCreateInfo(o);
            }
        }, trade);

    }

    /**
     * 联网获取TradeNo成功后进行创建订单
     *
     * @param createInfo
     */
    private void CreateOrderAfterCreateInfo(TradeCreateInfoVO createInfo) {
        // Keeps the trade number for the parameter array and goes straight on to the second
        // request.
        mTradeNo = createInfo.getTradeNo();
        reInitParamsAndCheck();
    }

    /**
     * 构建创建订单参数，
     */
    private void reInitParamsAndCheck() {
        // Fixed values here are invoice type NOT, transfer way BALANCE and empty address fields;
        // the validity value comes from the checked radio button and tradeOrderJson from the
        // popup.
        mParams = new String[]{"isBuy", String.valueOf(mIsBuy), "tradeNo", mTradeNo,
                "trade.invoiceType", TradeInvoiceTypeEnum.NOT.name(), "tradeOrderJson",
                tradeOrderJson, "trade.address", "", "trade.province",
                "", "trade.city", "", "trade.county", "", "trade.transferWay",
                FundTransferWayEnum.BALANCE.name(), "trade.validTimeNo",
                getValidateTimeNo(), "priceInfoId", "" + mPriceInfo.getId()};

        // stockIds is added only when the listing is tied to real stock; a listing built locally
        // keeps stock id 0.
        if (mStock.getId() != 0) {
            mParams = ArrayUtils.mergeArray(new String[][]{
                    mParams, new String[]{"stockIds", "" + mStock.getId()}});
        }

        // The buy way is always full payment.
        mParams = ArrayUtils.mergeArray(new String[][]{mParams, new String[]{"trade.buyWay", TradeBuyWayEnum.FULL_PAY.name()}});

        // Fee parameters are taken from the first fee row only; with no fee rows no fee keys are
        // sent.
        if (tradeFeeLl.getChildCount() != 0) {
            TradeFeeView tradeFeeView = (TradeFeeView) tradeFeeLl.getChildAt(0);
            String[] tradeParams = tradeFeeView.findTradeFee();
            if (tradeParams != null)
                mParams = ArrayUtils.mergeArray(new String[][]{mParams, tradeParams});
        }

        requestUrlByIsModify();

    }


    /**
     * 提交创建订单请求
     */
    private void requestUrlByIsModify() {
        Log.d(TAG, "requestUrlByIsModify: ===" + mParams.toString());
        // Joins the parameters with commas for the debug log only; the request gets the array
        // itself.
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < mParams.length; i++) {
            str.append(mParams[i] + ",");
        }
        Log.d(TAG, "requestUrlByIsModify: ====" + str.toString());
        // Second request; on success the returned code opens the order detail screen.
        NetUtil.get(URL.CREATE_ORDER, new ZnybHttpCallBack<String>() {
            @Override
            protected void getResult(String code) {
                // Records in preferences that a purchase was made, then tells the user the order
                // waits for the other side to confirm.
                PreferencesUtil.putBoolean(base, "buy", true);
                T.showShort(base, "订单已提交,等待" + (mIsBuy ? "卖方" : "买方") + "确认");
                OrderDetailFragment.create(base, code, false);
            }
        }, mParams);
    }

    /**
     * 获取有效时间的key
     */
    private String getValidateTimeNo() {
        // Index -1 means nothing is checked and is sent as "0", the same raw value dressTime shows
        // as unlimited; otherwise the raw config value at the checked index is sent.
        return avalidateTimeRg.getCheckIndex() == -1 ? "0" : times[avalidateTimeRg.getCheckIndex()];
    }

    /**
     * Builds one confirm-dialog row with specification name, quantity text and price text.
     */
    private View createTradeOrderView(String standardName, String num, String price) {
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
     * Checks, in order, that at least one specification is chosen, that the popup has been
     * confirmed, that each price formats to a non-empty string and that each fee row accepts its
     * input; the first failure shows its own message and stops.
     */
    private boolean checkSuccess() {
        if (mCommodityStockStandardBeen == null || mCommodityStockStandardBeen.size() == 0) {
            UIUtils.showToast("请选择规格");
            return false;
        }
        if (tradeOrderJson == null) {
            UIUtils.showToast("请确认订单");
            return false;
        }
        for (CommodityStockStandardBean commodityStockStandardBean : mCommodityStockStandardBeen) {
            String price = Arith.f2(commodityStockStandardBean.getPrice());
            if (TextUtils.isEmpty(price)) {
                UIUtils.showToast("请输入单价");
                return false;
            }
        }
        //没有交易费
        if (tradeFeeLl.getChildCount() == 0) {
            return true;
        }
        // isOk shows its own toast, so a false result here needs no further message.
        for (int i = 0; i < tradeFeeLl.getChildCount(); i++) {
            TradeFeeView tradeFeeView = (TradeFeeView) tradeFeeLl.getChildAt(i);
            if ((tradeFeeView instanceof TradeFeeView) && !tradeFeeView.isOk()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 组建有效时间
     */
    private void assembleTimeRgp() {
        // When times is null the whole validity-time row is hidden and the radio group is never
        // initialised.
        if (times == null) {
            validateTimeRl.setVisibility(View.GONE);
        } else {
            List<String> timeTxts = new ArrayList<String>();
            for (int i = 0; i < times.length; i++) {
                timeTxts.add(dressTime(times[i]));
            }
            avalidateTimeRg.init(timeTxts);
        }
    }

    /**
     * Turns a raw config value into a label: "0" becomes unlimited, "0.5" half an hour, and any
     * other value such as "2" becomes that number followed by the hour suffix.
     */
    private String dressTime(String time) {
        return "0".equals(time) ? "不限" : "0.5".equals(time) ? "半小时" : time + "小时";
    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.startActivity(intent);
    }

    private void showPopupWindow() {
        // Everything inside this block runs once, on the first opening of the popup.
        if (mPopupWindow == null) {
            View view = View.inflate(base, R.layout.view_select_specifications, null);
            mSpecifications = (LinearLayout) view.findViewById(R.id.ll_specifications);
            mPrice = (ZnybPriceView) view.findViewById(R.id.q_tv_price);
            mNum = (ZnybPriceView) view.findViewById(R.id.q_tv_num);
            mUnit = (TextView) view.findViewById(R.id.tv_unit);
            mNumber = (TextView) view.findViewById(R.id.tv_a_number);
            mTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            mSelectTotalPrice = (TextView) view.findViewById(R.id.tv_select_total_price);
            mVisibility = (LinearLayout) view.findViewById(R.id.ll_visibility);
            mStockStandardView = (LinearLayout) view.findViewById(R.id.ll_stock_stand);
            Button confirm = (Button) view.findViewById(R.id.but_confirm);
            Button cancel = (Button) view.findViewById(R.id.but_cancel);
            // The quantity field keeps 5 decimals when the stock has no warehouse and 4 when it
            // has one, whatever the warehouse type.
            if (mStock.getWarehouse() == null) {
                mNum.getPriceTv().setRetainDecimal(5);

            } else {
                mNum.getPriceTv().setRetainDecimal(mStock.getWarehouse().getWarehouseType() == WarehouseTypeEnum.PLATFORM ? 4 : 4);
            }
            // Both popup fields share one watcher, so each change, including text set by code,
            // runs updateCount.
            mNum.getPriceTv().setCetTextWatcher(cetTextWatcher);
            //价格监听
            mPrice.getPriceTv().setCetTextWatcher(cetTextWatcher);
            //确认
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Non-member listings cannot be confirmed at all, whatever is selected.
                    if ("NO_MEMBER".equals(mType)) {
                        UIUtils.showToast("非会员报价不能购买");
                    } else {
                        //判断价格以及件数是否正确
                        if (mCommodityStockStandardBeen.size() > 0) {

                            for (CommodityStockStandardBean commodityStockStandardBean : mCommodityStockStandardBeen) {

                                // Every selected bean needs both quantity and price above zero;
                                // one failing bean aborts the whole confirm and leaves
                                // tradeOrderJson unchanged.
                                if (commodityStockStandardBean.getNum().compareTo(BigDecimal.ZERO) > 0 && commodityStockStandardBean.getPrice().compareTo(BigDecimal.ZERO) > 0) {

                                } else {
                                    UIUtils.showToast("价格或数量不能为0");
                                    return;
                                }
                            }
                            List<TradeOrderVO> orders = new ArrayList<TradeOrderVO>();
                            for (CommodityStockStandardBean commodityStockStandardBean : mCommodityStockStandardBeen
                                    ) {
                                TradeOrderVO tradeOrderVO = new TradeOrderVO();
                                // A zero id leaves the stock standard id unset on the order line.
                                if (commodityStockStandardBean.getId() != 0)
                                    tradeOrderVO.setStockStandardId(commodityStockStandardBean.getId());
                                // The order line carries the presale-unit quantity and its price
                                // per presale unit, derived as amount over numOffer.
                                tradeOrderVO.setNum(commodityStockStandardBean.getNumOffer());
                                tradeOrderVO.setPrice(commodityStockStandardBean.getAmount()
                                        .divide(commodityStockStandardBean.getNumOffer()));
                                tradeOrderVO.setUnit(commodityStockStandardBean.getUnit());
                                tradeOrderVO.setProductStandardId(commodityStockStandardBean.getProductStandardId());

                                orders.add(tradeOrderVO);
                            }
                            // Serialised here, so editing the fields later without confirming
                            // again does not change what is submitted.
                            tradeOrderJson = GsonUtils.parserListTToJson(orders);
                            //选择之后，显示"规格","数量"
                            if (mCommodityStockStandardBeen.size() > 1) {
                                for (StockStandard stockStandard : mStock.getStockStandards()
                                        ) {
                                    if (stockStandard.getId() == mCommodityStockStandardBeen.get(0).getId()) {

                                        mTvSpecification.setText(stockStandard.getProductStandard().getName() + "等多种规格");
                                        mTvNum.setVisibility(View.GONE);

                                    }
                                }
                            } else if (mCommodityStockStandardBeen.size() == 1) {
                                for (StockStandard stockStandard : mStock.getStockStandards()
                                        ) {
                                    if (stockStandard.getId() == mCommodityStockStandardBeen.get(0).getId()) {

                                        mTvSpecification.setText(stockStandard.getProductStandard().getName());
                                        mTvNum.setText(Arith.fForNum(mCommodityStockStandardBeen.get(0).getNum()) + mCommodityStockStandardBeen.get(0).getSubmitUnit());
                                        mTvNum.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            //总价

                            BigDecimal amount = BigDecimal.ZERO;
                            for (CommodityStockStandardBean commodityStockStandardBean : mCommodityStockStandardBeen
                                    ) {
                                amount = amount.add(commodityStockStandardBean.getAmount());
                            }
                            mTvAllPrice.setText(Arith.f2(amount) + "元");
                            mState.setText("已选");
                            // refreshTotal updates mTotal and every fee row before the popup
                            // closes.
                            refreshTotal();
                            mPopupWindow.dismiss();

                        } else {
                            UIUtils.showToast("请选择规格");
                        }


                    }
                }
            });
            //取消
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the popup; selections and edited beans stay in the list.
                    mPopupWindow.dismiss();
                }
            });
            //动态添加规格按钮
            mSpecifications.removeAllViews();
            mButList = new ArrayList<>();
            mCommodityStockStandardBeen = new ArrayList<>();
            // One button per stock standard, labelled with its product standard name and tagged
            // with the standard itself.
            for (StockStandard stockStandard : mStock.getStockStandards()
                    ) {
                String name = stockStandard.getProductStandard().getName();
                addInfo(name, stockStandard);
            }
            // Focusable, full width and content height; the empty ColorDrawable background lets
            // outside touches dismiss it.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            mPopupWindow.setContentView(view);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(R.style.AnimationStyle);
        }

        // Shown at the bottom of the page anchored to the v_show_pw view on every call; the
        // dismiss listener is attached again on each show.
        mPopupWindow.showAtLocation((View) mView.findViewById(R.id.v_show_pw), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvValiddate.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Copies the listing into mStock and then either builds its specifications locally or fetches
     * the real stock; both paths end in setListData.
     */
    private void initStockData(final PriceInfo priceInfo) {
        final long stockId = priceInfo.getStockId();
        final UserProfile user = priceInfo.getUser();
        priceInfo.getStatus();
        Date addTime = priceInfo.getAddTime();
        String consignorName = priceInfo.getConsignorName();
        String consignorPhone = priceInfo.getConsignorPhone();
        priceInfo.getCreator();
        String imageIds = priceInfo.getImageIds();
        List<PriceInfoProperty> priceInfoProperties1 = priceInfo.getPriceInfoProperties();
        ProductCategory productCategory = priceInfo.getProductCategory();
        List<StockProperty> stockProperties = priceInfo.getStockProperties();
        priceInfo.getType();
        priceInfo.getUpdateTime();
        final Date validityDate = priceInfo.getValidityDate();
        Warehouse warehouse = priceInfo.getWarehouse();
        final String productDesc = priceInfo.getProductDesc();
        mStock.setDescription(productDesc);
        mStock.setType(priceInfo.getType());
        mStock.setPriceInfoid(priceInfo.getId());

        // Stock id is set before the branch so callers reading mStock right after this method see
        // the listing's stock id.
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

        //创建假的stock
        if (stockId == 0) {
            List<StockStandard> stockStandards = new ArrayList<>();
            for (PriceInfoProperty pip : priceInfoProperties1
                    ) {
                StockStandard stockStandard = new StockStandard();
                String unit = pip.getUnit();
                String fullName = pip.getFullName();
                BigDecimal num = pip.getNum();
                BigDecimal price = pip.getPrice();
                ProductStandard productStandard = pip.getProductStandard();
                List<StockProperty> stockProperties1 = pip.getStockProperties();
                // The property's stock standard id becomes the standard's id, which later matches
                // beans and order lines.
                long stockStandardId = pip.getStockStandardId();
                stockStandard.setId(stockStandardId);
                stockStandard.setPriceUnit(unit);
                stockStandard.setFullName(fullName);
                stockStandard.setPriceInfoPropertyId(pip.getId());
                List<StockNum> presellNums = new ArrayList<>();
                StockNum stockNum = new StockNum();
                stockNum.setNum(num);
                stockNum.setIsMain(true);
                stockNum.setIsSplit(false);
                stockNum.setUnit(unit);
                presellNums.add(stockNum);
                stockStandard.setTradeNums(presellNums);
                stockStandard.setPresellNums(presellNums);
                stockStandard.setUnitPrice(price);
                stockStandard.setProductStandard(productStandard);
                stockStandard.setStockProperties(stockProperties1);
                stockStandards.add(stockStandard);
            }
            // The locally built standards are what the popup buttons are made from.
            mStock.setStockStandards(stockStandards);
            setListData(mStock);

        } else {
            // With stock, the real stock is fetched and each property's price and id are copied
            // onto the stock standard whose id matches the property's stock standard id.
            NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>(true) {
                @Override
                protected void getResult(Stock t) {
                    List<StockStandard> stockStandards = t.getStockStandards();

                    t.setStockStandards(stockStandards);
                    //给每个规格添加价格
                    List<StockStandard> stockStandards1 = t.getStockStandards();
                    List<PriceInfoProperty> priceInfoProperties = priceInfo.getPriceInfoProperties();
                    for (PriceInfoProperty pip : priceInfoProperties
                            ) {
                        BigDecimal price = pip.getPrice();
                        for (StockStandard stockStandard : stockStandards1
                                ) {
                            if (stockStandard.getId() == pip.getStockStandardId()) {
                                stockStandard.setUnitPrice(price);
                                stockStandard.setPriceInfoPropertyId(pip.getId());
                            }
                        }
                    }
                    // The fetched stock replaces mStock, so fields set above on the old object are
                    // not carried over except validity date and description, which are set again
                    // here.
                    mStock = t;
                    mStock.setValidityDate(validityDate);
                    mStock.setDescription(productDesc);

                    setListData(mStock);
                }

                @Override
                protected void getError(String t) {
                    super.getError(t);
                }
            }, new String[]{"id", stockId + ""});
        }


    }


    /**
     * Fills the contact name, phone text and mMobile from the stock.
     */
    private void setListData(Stock stock) {
        //联系人赋值
        if (TextUtils.isEmpty(stock.getConsignorName()) || stock.getConsignorName().contains("null")) {

            UserProfile user = stock.getUser();
            mPersonName.setText(user.getCompany());
            mMobile = user.getMobile();
            mTvPhone.setText(mMobile);

        } else {
            mPersonName.setText(stock.getConsignorName());
            mMobile = stock.getConsignorPhone();
            mTvPhone.setText(mMobile);
        }

    }

    /**
     * Adds one specification button to the popup grid and wires its single and double click
     * handling.
     */
    private void addInfo(String name, StockStandard stockStandard) {
        // Two buttons per row; a missing or full row starts a new one.
        if (curLine == null || curLine.getChildCount() == 2) {
            curLine = newLine();
            mSpecifications.addView(curLine);
        }
        Button tv = (Button) View.inflate(base, R.layout.view_commodity_text, null);
        mButList.add(tv);
        // The tag carries the StockStandard so the click handlers can find which specification was
        // touched.
        tv.setTag(stockStandard);

        // Enables the single-or-double click detection on this button.
        DoubleClickEvent.doubleOrSingleClickView(tv);
        //给单个item设置监听
        DoubleClickEvent.setOnClickListener(new DoubleClickEvent.onSingleOrDoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Single click selects a specification the first time and reloads its stored
                // values when it is already selected.
                if (view instanceof TextView) {
                    Button textView = (Button) view;
                    boolean selected = textView.isSelected();

                    // Recolors all buttons: the clicked one gets one color, other selected ones a
                    // second and unselected ones a third.
                    for (Button button : mButList) {
                        if (textView == button) {
                            button.setTextColor(Color.parseColor("#FC6771"));
                        } else {
                            boolean selected1 = button.isSelected();
                            if (selected1) {
                                button.setTextColor(Color.parseColor("#ffffff"));
                            } else {
                                button.setTextColor(Color.parseColor("#333333"));
                            }
                        }
                    }


                    // The popup's price and quantity area is revealed once any specification is
                    // clicked.
                    mVisibility.setVisibility(View.VISIBLE);
                    StockStandard tag = (StockStandard) textView.getTag();
                    // First selection of this button: mark it selected and, for member listings,
                    // create a new bean for it.
                    if (!selected) {
                        textView.setSelected(true);
                        // For "NO_MEMBER" listings the popup shows only the first property's
                        // total, price and quantity, and no bean is added.
                        if ("NO_MEMBER".equals(mType)) {
                            List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
                            PriceInfoProperty priceInfoProperty = priceInfoProperties.get(0);
                            mPriceInfo.getStockProperties();
                            mStockStandardView.removeAllViews();
                            curLineView = null;
                            addInfo("折算总数量：", Arith.fForNum(priceInfoProperty.getNum()) + priceInfoProperty.getUnit());
                            mNumber.setText(priceInfoProperty.getUnit());
                            mPrice.getPriceTv().setText(Arith.f2(priceInfoProperty.getPrice()));
                            mNum.getPriceTv().setText(Arith.fForNum(priceInfoProperty.getNum()));
                            mUnit.setText("元/" + priceInfoProperty.getUnit());
                        } else {
                            mStockStandardView.removeAllViews();
                            curLineView = null;
                            // Rebuilds the info grid for this standard before the conversion
                            // values are derived.
                            setStockStand(tag);
                            standardHelper = new StandardHelper(tag);
                            // Convert unit, scale and maximum quantity all depend on the warehouse
                            // type, which is null when the stock has no warehouse.
                            mConvertUnit = standardHelper.findConvertUnit(findWarehouseType());
                            mConvertScale = standardHelper.getConvertScale(findWarehouseType());
                            mLimitNum = standardHelper.findConvertNum(findWarehouseType());
                            mPresellUnit = tag.getMainPresellNum().getUnit();
                            mCommodityStockStandardBean = new CommodityStockStandardBean();
                            mCommodityStockStandardBean.setId(tag.getId());
                            mCommodityStockStandardBean.setProductStandardId(tag.getProductStandard().getId());
                            mCommodityStockStandardBean.setProductStandardName(tag.getProductStandard().getName());
                            // The new bean starts at the maximum quantity in convert units, with
                            // numOffer at the main presale quantity and amount at numOffer times
                            // unit price; a presale quantity of 6 at price 10 gives 60.
                            mCommodityStockStandardBean.setNum(mLimitNum);
                            mCommodityStockStandardBean.setUnit(mPresellUnit);
                            mCommodityStockStandardBean.setSubmitUnit(mConvertUnit);
                            mCommodityStockStandardBean.setNumOffer(tag.getMainPresellNum().getNum());
                            mCommodityStockStandardBean.setPrice(tag.getUnitPrice());
                            mCommodityStockStandardBean.setAmount(tag.getMainPresellNum().getNum().multiply(tag.getUnitPrice()));
                            mCommodityStockStandardBeen.add(mCommodityStockStandardBean);
                            Log.d(TAG, "onSingleClick: =======" + tag.getMainPresellNum().getNum() + "=====" + Arith.fForNum(tag.getMainPresellNum().getNum()));
                            mNumber.setText(mConvertUnit + "(" + Arith.fForNum(tag.getMainPresellNum().getNum()) + mPresellUnit + ")");
                            // Each of these setText calls fires cetTextWatcher, so updateCount
                            // runs and writes the recomputed values back into the new bean.
                            mPrice.getPriceTv().setText(Arith.f2(tag.getUnitPrice()));
                            Log.d(TAG, "onSingleClick: ===" + Arith.fForNum(mLimitNum));
                            mNum.getPriceTv().setText(Arith.fForNum(mLimitNum));
                            mUnit.setText("元/" + tag.getMainPresellNum().getUnit());
                        }


                    } else {
                        // Already selected: the stored bean is shown again instead of creating a
                        // second bean for the same specification.
                        if ("NO_MEMBER".equals(mType)) {
                            List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
                            PriceInfoProperty priceInfoProperty = priceInfoProperties.get(0);
                            mPriceInfo.getStockProperties();
                            mStockStandardView.removeAllViews();
                            curLineView = null;
                            addInfo("折算总数量：", Arith.fForNum(priceInfoProperty.getNum()) + priceInfoProperty.getUnit());
                            mNumber.setText(priceInfoProperty.getUnit());
                            mPrice.getPriceTv().setText(Arith.f2(priceInfoProperty.getPrice()));
                            mNum.getPriceTv().setText(Arith.fForNum(priceInfoProperty.getNum()));
                            mUnit.setText("元/" + priceInfoProperty.getUnit());
                        } else {
                            mStockStandardView.removeAllViews();
                            curLineView = null;
                            setStockStand(tag);
                            //判断重选
                            for (CommodityStockStandardBean commodityStockStandardBean : mCommodityStockStandardBeen
                                    ) {
                                if (tag.getId() == commodityStockStandardBean.getId()) {
                                    label = true;
                                    mCommodityStockStandardBean = commodityStockStandardBean;
                                    standardHelper = new StandardHelper(tag);
                                    mConvertUnit = standardHelper.findConvertUnit(findWarehouseType());
                                    mConvertScale = standardHelper.getConvertScale(findWarehouseType());
                                    mLimitNum = standardHelper.findConvertNum(findWarehouseType());
                                    mPresellUnit = tag.getMainPresellNum().getUnit();
                                    mNumber.setText(mConvertUnit + "(" + Arith.fForNum(commodityStockStandardBean.getNumOffer()) + mPresellUnit + ")");
                                    mPrice.getPriceTv().setText(Arith.f2(commodityStockStandardBean.getPrice()));
                                    mNum.getPriceTv().setText(Arith.fForNum(commodityStockStandardBean.getNum()));
                                    mUnit.setText("元/" + tag.getMainPresellNum().getUnit());
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onDoubleClick(View view) {
                Button textView = (Button) view;
                textView.setSelected(false);
                textView.setTextColor(Color.parseColor("#333333"));
                StockStandard tag = (StockStandard) textView.getTag();
                for (int i = 0; i < mCommodityStockStandardBeen.size(); i++) {
                    if (tag.getId() == mCommodityStockStandardBeen.get(i).getId()) {
                        mCommodityStockStandardBeen.remove(i);
                    }
                }

                BigDecimal amount = BigDecimal.ZERO;
                for (CommodityStockStandardBean commodityStockStandardBean : mCommodityStockStandardBeen
                        ) {
                    amount = amount.add(commodityStockStandardBean.getAmount());
                }

                mSelectTotalPrice.setText(Arith.f2(amount) + "元");

            }
        });
        // Button text is set through blackText so it uses the shared 12 size.
        blackText(tv, name);
        // Zero width with weight 1 in a row whose weight sum is 2 gives each button half the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.bottomMargin = UIUtils.dip2px(8);
        params.rightMargin = UIUtils.dip2px(8);
        curLine.addView(tv, params);
    }


    /**
     * Returns null when the stock has no warehouse; StandardHelper receives that null as it is.
     */
    private WarehouseTypeEnum findWarehouseType() {
        return mStock.getWarehouse() == null ? null : mStock.getWarehouse().getWarehouseType();
    }

    /**
     * Fills the popup info grid for one standard: stock number, packing size, thickness, grade,
     * presale and converted totals and storage positions.
     */
    private void setStockStand(StockStandard stockStandard) {
        // 计算最大预售数最小单位,和价格
        findNumAndUnit(stockStandard.getPresellNums());
        String stockNo = stockStandard.getStockNo();
        // The stock number row is a full-width text view of its own rather than a half-row cell.
        if (stockNo != null) {
            TextView textView = new TextView(base);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
            textView.setTextColor(UIUtils.getColor(R.color.font_gray_66));
            textView.setPadding(0, UIUtils.dip2px(5), 0, UIUtils.dip2px(3));
            textView.setText("货物编号：" + stockStandard.getStockNo());
            mStockStandardView.addView(textView);
        }
        StockNum convertNum = stockStandard.getConvetNum();
        if (convertNum != null) {
            addInfo("包装规格：", Arith.fForNum(convertNum.getNum()) + convertNum.getUnit());
        }
        // Thickness and grade are read from the standard's properties by exact property name; a
        // missing name yields an empty value, and addInfo skips empty values.
        String standardValue = findThick4Properties("实际均厚", stockStandard.getStockProperties());
        addInfo("实际厚度：", standardValue);

        String standardLevel = findThick4Properties("等级", stockStandard.getStockProperties());

        addInfo("等级：", standardLevel);
        // Shown only when unitName is set; findNumAndUnit assigns it, together with limitNum, only
        // when a split presale entry is found.
        if (unitName != null)
            addInfo("总预售数量：", Arith.fForNum(limitNum) + unitName);
        StockNum mainTradeNum = stockStandard.getMainTradeNum();
        // The converted total comes from the standard's main trade number.
        addInfo("折算总数量：", Arith.fForNum(mainTradeNum.getNum()) + (mainTradeNum.getUnit()));
        addInfo("仓位号：", stockStandard.getStorageId());
        addInfo("垛位号：", stockStandard.getStackId());
    }

    /**
     * Returns the value of the first property whose name equals reg, or an empty string when none
     * matches.
     */
    private String findThick4Properties(String reg, List<StockProperty> stockProperties) {
        for (StockProperty sp : stockProperties
                ) {
            if (reg.equals(sp.getName())) {
                return sp.getValue();
            }
        }

        return "";
    }

    private String unitName;

    /**
     * Takes the first presale entry marked as split and stops; a null list or a list with no split
     * entry leaves both fields unchanged.
     */
    private void findNumAndUnit(List<StockNum> presellNums) {
        if (presellNums != null)
            for (StockNum stockNum : presellNums) {
                if (stockNum.getIsSplit()) {
                    limitNum = stockNum.getNum();
                    unitName = stockNum.getUnit();
                    break;
                }
            }
    }


    /**
     * Adds one label and value cell to the info grid; empty or null values add nothing.
     */
    private void addInfo(String name, String value) {
        if (TextUtils.isEmpty(value))
            return;
        // Two cells per row; a missing or full row starts a new one.
        if (curLineView == null || curLineView.getChildCount() == 2) {
            // 两个一行
            curLineView = newLine();
            mStockStandardView.addView(curLineView);
        }
        TextView tv = new TextView(base);
        blackText(tv, name, value);

        // Fixed 15 dp height and weight 1 of 2 give each cell half the row at a single line
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15),
                1);
        params.bottomMargin = UIUtils.dip2px(3);
        curLineView.addView(tv, params);
    }

    /**
     * Sets the label as plain text and appends the value highlighted in the gray text color.
     */
    private void blackText(TextView tv, String pref, String end) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
        tv.setText(pref);
        tv.append(
                StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
    }

    /**
     * Recomputes the popup totals from the price and quantity fields, clamps the quantity to the
     * allowed maximum and, for member listings, writes the result into the current bean.
     */
    private void updateCount() {
        //获取价格
        BigDecimal price = BigDecimal.ZERO;
        // An empty price field counts as zero; otherwise the price comes from the stored bean
        // during a reselect and from the field text in every other case.
        if (!TextUtil.isEmpty(mPrice.getPriceTv())) {
            if (label) {
                price = mCommodityStockStandardBean.getPrice();
            } else {
                price = new BigDecimal(TextUtil.fromTv(mPrice.getPriceTv()));
            }
        }
        //获取折立方计数的弹出框总数量
        BigDecimal num = BigDecimal.ZERO;

        // An empty quantity field counts as zero; label is cleared here, so only one watcher run
        // per reselect uses the stored values.
        if (!TextUtil.isEmpty(mNum.getPriceTv())) {
            if (label) {
                num = mCommodityStockStandardBean.getNum();
                label = false;
            } else {
                Log.d(TAG, "updateCount: =====" + TextUtil.fromTv(mNum.getPriceTv()) + "===" + mNum.getPriceTv().getText());
                num = new BigDecimal(TextUtil.fromTv(mNum.getPriceTv()));
            }
        }
        //如果为限制非会员,则设置为最大值
        if ("NO_MEMBER".equals(mType)) {
            List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
            PriceInfoProperty priceInfoProperty = priceInfoProperties.get(0);
            if (num.compareTo(priceInfoProperty.getNum()) > 0) {
                mNum.getPriceTv().setText(Arith.fForNum(priceInfoProperty.getNum()));
                return;
            }
        } else {
            //如果数量大于可购买的最大值
            if (num.compareTo(mLimitNum) > 0) {
                mNum.getPriceTv().setText(Arith.fForNum(mLimitNum));
                return;
            }
        }
        //计算出总金额
        if ("NO_MEMBER".equals(mType)) {
            // For non-member listings the total is simply quantity times price, shown both as the
            // line total and as the selected total.
            mTotalPrice.setText(Arith.f2(num.multiply(price)) + "元");
            mSelectTotalPrice.setText(Arith.f2(num.multiply(price)) + "元");
        } else {
            // Member listings price per presale unit, while quantity is in convert units, so the
            // scale converts between them; scale 2, price 10 and quantity 3 give an offered
            // quantity of 6 and a total of 60.
            BigDecimal price1 = mConvertScale.multiply(price);
            Log.d(TAG, "updateCount: ==========" + Arith.fForNum(mConvertScale.multiply(num)) + "===" + mConvertScale + "==" + num);
            mNumber.setText(mConvertUnit + "(" + Arith.fForNum(mConvertScale.multiply(num)) + mPresellUnit + ")");

            BigDecimal count = price1.multiply(num);
            mTotalPrice.setText(Arith.f2(count) + "元");
            // The bean keeps quantity in convert units and numOffer in presale units; confirm
            // later derives the order price as amount over numOffer.
            if (mCommodityStockStandardBean != null) {
                mCommodityStockStandardBean.setPrice(price);
                mCommodityStockStandardBean.setNum(num);
                mCommodityStockStandardBean.setNumOffer(mConvertScale.multiply(num));
                mCommodityStockStandardBean.setAmount(count);
            }

            // The selected total sums every chosen bean, not only the one being edited.
            BigDecimal amount = BigDecimal.ZERO;
            for (CommodityStockStandardBean commodityStockStandardBean : mCommodityStockStandardBeen
                    ) {
                amount = amount.add(commodityStockStandardBean.getAmount());
            }
            mSelectTotalPrice.setText(Arith.f2(amount) + "元");
        }

    }

    /**
     * Label-only variant used for the specification buttons.
     */
    private void blackText(TextView tv, String pref) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
        tv.setText(pref);
    }

    /**
     * Padding is in raw pixels; weight sum 2 makes two weight-1 children split the row evenly.
     */
    private LinearLayout newLine() {
        LinearLayout ll = new LinearLayout(base);
        ll.setPadding(0, 5, 0, 5);
        ll.setWeightSum(2);
        return ll;
    }

    // 总价
    private BigDecimal mTotal;

    /**
     * Sums the amounts of all chosen beans, zero when nothing has been chosen or the popup was
     * never opened, and pushes the new total to every fee row.
     */
    public void refreshTotal() {
        mTotal = BigDecimal.ZERO;
        if (mCommodityStockStandardBeen != null)
            for (CommodityStockStandardBean commodityStockStandardBean : mCommodityStockStandardBeen
                    ) {
                mTotal = mTotal.add(commodityStockStandardBean.getAmount());
            }
        refreshTradeFeeViews();
    }

    /**
     * 构建交易费
     *
     * @param stockId
     * @param isBuy
     * @param userIds
     */
    private void requestTradeFee(String stockId, boolean isBuy, String userIds) {
        // Flat key and value pairs; buyerIds is added only when a non-empty list of user ids is
        // given.
        String[] params = new String[]{"stockId", stockId, "isBuy", "" + isBuy};
        if (!TextUtils.isEmpty(userIds)) {
            params = ArrayUtils.mergeArray(new String[][]{params, new String[]{"buyerIds", userIds}});
        }
        // Each returned fee becomes one row, and the rows are updated at once so they show the
        // current total.
        NetUtil.get(URL.INFO_TRADE_FEE, new ZnybHttpCallBack<List<TradeFee>>(false) {
            @Override
            protected void getResult(List<TradeFee> fees) {
                if (!ArrayUtils.isEmpty(fees)) {
                    for (TradeFee fee : fees) {
                        tradeFeeLl.addView(new TradeFeeView(base, fee));
                    }
                    refreshTradeFeeViews();
                }
            }
        }, params);
    }

    /**
     * 重新计算交易费
     */
    private void refreshTradeFeeViews() {
        // Each fee row recomputes its amounts from mTotal.
        for (int i = 0; i < tradeFeeLl.getChildCount(); i++) {
            TradeFeeView tradeFeeView = (TradeFeeView) tradeFeeLl.getChildAt(i);
            if (tradeFeeView instanceof TradeFeeView)
                tradeFeeView.update(mTotal);
        }
    }

    /**
     * One fee row: it shows the fee computed from the order total and the buyer and seller shares,
     * either split by a fixed seller percentage or entered by the user, and supplies the share
     * parameters for the order request.
     */
    class TradeFeeView extends LinearLayout {

        @ViewInject(R.id.tv_tradefee_label)
        private TextView tradeFeeLableTv;
        @ViewInject(R.id.tv_total_tradefee)
        private TextView platTv;
        @ViewInject(R.id.tv_buyer_tradefee)
        private TextView buyertv;
        @ViewInject(R.id.tv_seller_tradefee)
        private TextView anotherTradeFeeTv;

        @ViewInject(R.id.et_buy_fee)
        private EditText buyFee;
        @ViewInject(R.id.et_sell_fee)
        private EditText sellFee;

        @ViewInject(R.id.iv_buy_fee)
        private ImageView imgBuyFee;
        @ViewInject(R.id.iv_sell_fee)
        private ImageView imgSellFee;

        @ViewInject(R.id.vg_edit)
        private ViewGroup editVg;
        @ViewInject(R.id.et_edit)
        private EditText yourAffordEt;

        /**
         * Whole fee for the current total, rounded to 2 decimals; the two shares always add up to
         * it.
         */
        private BigDecimal totalAfford;
        private BigDecimal buyerTradeFee;
        private BigDecimal sellerTradeFee;
        private TradeFee fee;
        /** 交易费是否可编辑 */
        private boolean editAfford;

        /**
         * Buyer company names joined with the separator and wrapped in brackets; stays empty when
         * the fee lists no buyers.
         */
        private String buyerStr = "";

        public TradeFeeView(Context context, TradeFee fee) {
            super(context);
            setOrientation(VERTICAL);
            this.fee = fee;

            StringBuilder sb = new StringBuilder();
            // The trailing separator is cut off by taking the builder up to its last character.
            if (!ArrayUtils.isEmpty(fee.getBuyers())) {
                for (UserProfile up : fee.getBuyers()) {
                    sb.append(up.getCompany()).append("、");
                }
                buyerStr = "(" + sb.substring(0, sb.length() - 1) + ")";
            }
            // A seller scale of -1 or below means the split is left to the user; any scale above
            // -1 is applied as a percentage in update.
            editAfford = !(fee.getSellerSacle().compareTo(BigDecimal.valueOf(-1)) > 0);
            createTradeFeeTv();
        }

        /**
         * Fee is total times scale divided by 100 at 2 decimals, so a total of 1000 at scale 0.5
         * gives 5.00; with a fixed split a seller scale of 40 gives seller 2.00 and buyer 3.00 as
         * the remainder.
         */
        public void update(BigDecimal total) {
            // 获取交易费配置的比例
            totalAfford = Arith.div(total.multiply(fee.getScale()), new BigDecimal(100), 2);
            // tv_total_tradefee
            platTv.setText(StringUtils.getHighLightText(Arith.f2(totalAfford) + "元",
                    ZNColors.red));

            // The edit icons are shown only when the user decides the split.
            imgBuyFee.setVisibility(editAfford ? View.VISIBLE : View.GONE);
            imgSellFee.setVisibility(editAfford ? View.VISIBLE : View.GONE);
            // Listeners are attached again on every update; each click enables its field and moves
            // the cursor to the end.
            viewListener();

            // An editable split is cleared on every total change, so the user must enter the share
            // again after any change to the selection.
            if (editAfford) {
                // 可编辑
                yourAffordEt.setText("");
                buyFee.setText("");
                imgSellFee.setClickable(false);
            } else {

                // 无法编辑计算金额
                sellerTradeFee = Arith.div(totalAfford.multiply(fee
                        .getSellerSacle()), new BigDecimal(100), 2);
                // The buyer share is the remainder, so rounding never makes the two shares differ
                // from the whole fee.
                buyerTradeFee = totalAfford.subtract(sellerTradeFee);
                buyFee.setText(Arith.f2(buyerTradeFee));
                sellFee.setText(Arith.f2(sellerTradeFee));

            }
        }

        private void viewListener() {
            imgBuyFee.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyFee.setEnabled(true);
                    buyFee.setSelection(buyFee.getText().length());
                }
            });

            imgSellFee.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sellFee.setEnabled(true);
                    sellFee.setSelection(sellFee.getText().length());
                }
            });
        }

        /**
         * Inflates the row layout into this view and injects its fields; the share watcher is
         * attached only when the split is editable.
         */
        private void createTradeFeeTv() {

            View.inflate(getContext(), R.layout.tools_writeorder_tradefee_commodity, this);

            // Injects from this view's own hierarchy, which was just inflated into it.
            ViewUtils.inject(this);

            if (editAfford) {
                buyFee.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String temp = s.toString();
                        // Empty text or a lone "." clears the other share instead of being parsed.
                        if (!TextUtils.isEmpty(temp) && !".".equals(temp)) {
                            if (new BigDecimal(temp).compareTo(totalAfford) > 0) {
                                // A value above the whole fee loses its last typed character;
                                // deleting fires this watcher again with the shorter text.
                                s.delete(temp.length() - 1, temp.length());
                                T.showShort("输入金额不能超出交易费额度");
                            } else {
                                // The entered amount is the user's own share, and the other share
                                // is the remainder of the whole fee.
                                if (mIsBuy) {
                                    buyerTradeFee = new BigDecimal(temp);
                                    sellerTradeFee = totalAfford.subtract(buyerTradeFee);
                                } else {
                                    sellerTradeFee = new BigDecimal(temp);
                                    buyerTradeFee = totalAfford.subtract(sellerTradeFee);
                                }

                                sellFee.setText(Arith.f2(sellerTradeFee));
                            }
                        } else {

                            sellFee.setText("");
                        }
                    }
                });
            }
        }

        /**
         * Builds a TextView at the 12 size dimension for this row's context.
         */
        private TextView size12SpTv() {
            TextView textView = new TextView(base);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
            return textView;
        }

        /**
         * Only an editable split is checked: the buyer field must be non-empty and not above the
         * whole fee; a fixed split always passes.
         */
        public boolean isOk() {
            if (editAfford) {
                if (TextUtil.isEmpty(buyFee)) {
                    T.showShort("请输入交易费支付金额");
                    return false;
                }
                BigDecimal yourAfford = new BigDecimal(TextUtil.fromTv(buyFee));
                if (yourAfford.compareTo(totalAfford) > 0) {
                    T.showShort("输入金额不能超出交易费额度");
                    return false;
                }
            }
            return true;
        }

        /**
         * Returns the two share parameters; for an editable split they are re-read from the fields
         * and completed to the whole fee, otherwise the amounts computed in update are sent.
         */
        public String[] findTradeFee() {
            if (editAfford) {
                BigDecimal buyerF;
                BigDecimal sellerF;
                if (mIsBuy) {
                    buyerF = new BigDecimal(TextUtil.fromTv(buyFee));
                    sellerF = totalAfford.subtract(buyerF);
                } else {
                    sellerF = new BigDecimal(TextUtil.fromTv(sellFee));
                    buyerF = totalAfford.subtract(sellerF);
                }
                return new String[]{"trade.buyerTradeFee", Arith.f2(buyerF),
                        "trade.sellerTradeFee", Arith.f2(sellerF)};
            } else {
                return new String[]{"trade.buyerTradeFee", Arith.f2(buyerTradeFee),
                        "trade.sellerTradeFee", Arith.f2(sellerTradeFee)};
            }
        }
    }

    /**
     * Turns each image id into a download URL with the id as a query parameter and starts the
     * auto-playing banner.
     */
    private void   pictureRoll() {

        List<String> images = new ArrayList<String>();
        for (int i = 0; i < mImages.length; i++) {
            String imgUrl = SystemUrl.DOWLOAD + "?id=" + mImages[i];
            images.add(imgUrl);
        }
        // Banner images are loaded through the inner loader below.
        banner.setImageLoader(new GlideImageLoader());

        banner.setImages(images);
        // Style 1, the stack page animation and a 5000 ms interval between pages.
        banner.setBannerStyle(1);
        banner.setBannerAnimation(Transformer.Stack);//设置banner动画效果
        banner.setDelayTime(5000);
        banner.start();
    }

    /**
     * Banner image loader that loads the URL with Picasso and shows the default icon when loading
     * fails.
     */
    public class GlideImageLoader extends ImageLoader {
        /**
         * 此方法是给Banner设置图片的方法,可以在此使用任何图片加载方式
         * 用户可以自由扩展或替换图片加载类
         *
         * @param context 上下文
         * @param path    图片路径
         * @param imageView
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The path is the download URL string built in pictureRoll.
            Picasso.with(context).load((String)path).error(R.drawable.default_icon).into(imageView);
        }
    }

    /**
     * Banner clicks open the image popup with the raw image id at the clicked position, not the
     * download URL.
     */
    private void initListener() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ViewCreator.imagePop(base, banner, mImages[position]);
            }
        });
    }
}
