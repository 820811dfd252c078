/*
 * Shows one trade order in full and lets the viewing party act on it through server calls.
 * create() fetches a TradeDetailVO from ORDER_ACCOUNT and passes it in the arguments. initContent
 * reads it and calls refreshView, which derives mTrade, tradeHelper, mTradeStatus and isSeller off
 * the main thread, then fills the action buttons, trade details, presell payment block and payment
 * records on the main thread. Every action button opens a dialog that calls one endpoint; on
 * success requestOrderDetail fetches the detail again and the same refreshView pass redraws the
 * screen. The static flags needRefresh and isSign, EventBus OrderDetailEvent messages and the
 * address and album results feed back into that reload cycle, and two countdowns run on the shared
 * handler.
 */
package com.pelsalix.ddmb.module.trade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.adapters.ThreeInOneBillingRecordsAdapter;
import com.pelsalix.ddmb.adapters.ThreeInOneConfirmAdapter;
import com.pelsalix.ddmb.bean.DeliveryAddress;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.fee.SettlementFees;
import com.pelsalix.ddmb.beans.fee.TradeFee;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferWayEnum;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.beans.trade.TradeBuyWayEnum;
import com.pelsalix.ddmb.beans.trade.TradeOrder;
import com.pelsalix.ddmb.beans.trade.TradeProductProperty;
import com.pelsalix.ddmb.beans.trade.TradeUser;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeActionEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.vo.TradeDetailVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.events.OrderDetailEvent;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.buy.OrderProductDetailsFragment;
import com.pelsalix.ddmb.module.fund.OrderPagerListFragment;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.homes.NewsDetailFragment;
import com.pelsalix.ddmb.module.setting.ReceivingAddressFragment;
import com.pelsalix.ddmb.module.settle.FundDetailOnFragment;
import com.pelsalix.ddmb.module.stock.BatchDialogView;
import com.pelsalix.ddmb.utils.PreferencesUtil;
import com.pelsalix.ddmb.view.OrderPropertiesStandardsPresellProviderView;
import com.pelsalix.ddmb.view.OrderPropertiesStandardsView;
import com.pelsalix.ddmb.view.TradeOrderPaymentEcordsView;
import com.pelsalix.ddmb.view.imagewatcher.ImageWatcher;
import com.pelsalix.ddmb.widget.ZnybRgp;
import com.pelsalix.photoalbum.PhotoAlbumActivity;
import com.pelsalix.photoalbum.core.AlbumConfig;
import com.pelsalix.photoalbum.utils.FileUtils;
import com.pelsalix.zn.beans.ImageUpBean;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.CutDownHelper;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.InclineTextView;
import com.pelsalix.zn.widget.MatchListView;
import com.pelsalix.zn.widget.WrapListView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderDetailFragment extends BaseFragment {

    @ViewInject(R.id.content)
    private ViewGroup contentVg;
    @ViewInject(R.id.progress) private ProgressBar progressBar;
    @ViewInject(R.id.q_tv_product)
    private TextView mProductTv;
    @ViewInject(R.id.tv_warn)
    private TextView warnTv;
    @ViewInject(R.id.q_ll_properties)
    private LinearLayout mPropertiesLl;
    @ViewInject(R.id.ll_properties_standards)
    private LinearLayout mPropertiesStandards;

    @ViewInject(R.id.od_tv_order_number)
    private TextView mTradeNoTv;
    @ViewInject(R.id.od_tv_order_type)
    private TextView mTradeNoTvType;
    @ViewInject(R.id.od_tv_status)
    private InclineTextView statusItv;
    @ViewInject(R.id.sod_ll_batcg_detail)
    private LinearLayout batchDetailLl;
    @ViewInject(R.id.dbd_rl_title)
    private RelativeLayout batchTitleLl;
    @ViewInject(R.id.dbc_ll_content)
    private LinearLayout batchContentLl;
    @ViewInject(R.id.vg_invoice)
    private ViewGroup invoiceVg;
    /**
     * Despite its name this is a TextView. showInvoiceView writes the frozen deposit amount here,
     * but only for trades flagged isInvoice.
     */
    @ViewInject(R.id.tv_guarantee)
    private TextView guaranteeEt;// 发票

    /**
     * fillPayproviderView makes this visible only for a PRESELL_PROVIDER trade whose paid amount
     * is still below the trade amount.
     */
    @ViewInject(R.id.sod_ll_payprovider)
    private ViewGroup payProviderVg; 

    //支付信息
    @ViewInject(R.id.cet_tv_money)
    private TextView payMonetTv;// 支付金额
    @ViewInject(R.id.tv_thispay_name)
    private TextView hispayName;// 本次支付名称
    @ViewInject(R.id.vg_pay_type)
    private ViewGroup payTypeVg; //卖方隐藏
    @ViewInject(R.id.zrgp_paytype)
    private ZnybRgp payTypeZrgp; //支付方式选择
    @ViewInject(R.id.tv_paytype)
    private TextView payTypeTv; //文本显示
    /**
     * fillPayproviderView attaches the click listener, which copies the unpaid remainder
     * (tradeAmount minus paidAmount) into payMonetTv.
     */
    @ViewInject(R.id.but_all_pay) private Button allPay;// 全额支付
    /**
     * dealTradeAction first sets this from the paySurplus action. fillPayproviderView runs after
     * it and overrides the result for unpaid PRESELL_PROVIDER trades, so its canPay rule decides
     * the final visibility there.
     */
    @ViewInject(R.id.btn_pay)   private Button payBtn;//支付
    @ViewInject(R.id.q_tv_enterprise) private TextView oppositeTv;// 对方
    @ViewInject(R.id.q_tv_standard) private TextView mStandardTv;// 标准
    @ViewInject(R.id.fwo_tv_haspay_label) private TextView hasPayLableTv;// 已支付标签
    @ViewInject(R.id.fwo_tv_haspay) private TextView hasPayTv;// 已支付
    @ViewInject(R.id.fwo_tv_thispay) private TextView thisPayTv;// 本次支付
    @ViewInject(R.id.fwo_tv_counttotal) private TextView countTotalTv;// 总计
    @ViewInject(R.id.fwo_tv_bear) private TextView bearTv;// 承担方
    @ViewInject(R.id.fptioc_pcf_tv_time) private TextView mPresellContentFinishTime;
    @ViewInject(R.id.fod_ll_standards)
    private LinearLayout mStandardsLl;
    @ViewInject(R.id.fptioc_pcf_tv_title) private TextView mPresellContentFinishTitleTv;
    @ViewInject(R.id.fptioc_pcf_rl_title) private ViewGroup mPresellContentFinishTitleVg;
    @ViewInject(R.id.fptioc_pcf_mlv_billing_records) private WrapListView mPresellContentFinishbrMlv;
	@ViewInject(R.id.sod_rl_gathering_time_text)
	private RelativeLayout gatheringTimeRl;
	@ViewInject(R.id.sod_rl_remain_time_text)
	private RelativeLayout remainTimeRl;
    @ViewInject(R.id.wo_tv_remain_time)
    private TextView remaintimeTv;
    @ViewInject(R.id.wo_tv_gathering_time)
    private TextView gatheringTimeTv;
    @ViewInject(R.id.wo_tv_gathering_time_remain)
	private TextView remainGatheringTimeTv;
    @ViewInject(R.id.wo_tv_cancel_reason)
    private TextView cancelReasonTv;
    @ViewInject(R.id.wo_rl_cancel_reason)
    private RelativeLayout cancelReasonRl;
    @ViewInject(R.id.wo_rg_validate_time)
    private RadioGroup avalidateTimeRg;
    @ViewInject(R.id.wo_cb_or_send)
    private CheckBox findBetterCb;
    @ViewInject(R.id.wo_btn_submit_order)
    private Button submitBtn;

    // 按钮
    @ViewInject(R.id.od_btn_modify_order)
    private Button mModifyOrderBtn;
    @ViewInject(R.id.od_btn_cancel_order)
    private Button mCancelOrderBtn;
    @ViewInject(R.id.od_btn_to_cancel)
    private Button mToCancelBtn;
    @ViewInject(R.id.od_btn_confirm_goods)
    private Button mConfirmGoodsBtn;
    @ViewInject(R.id.od_btn_confirm_order)
    private Button mConfirmOrderBtn;
    @ViewInject(R.id.od_btn_confirm_send_goods)
    private Button mConfirmSendGoodsBtn;
    @ViewInject(R.id.od_btn_confirm_send_invoice)
    private Button mConfirmSendInvoiceBtn;
    @ViewInject(R.id.od_btn_confirm_settlement)
    private Button mConfirmSettBtn;
    @ViewInject(R.id.od_btn_confirm_transfer_receipt)
    private Button mConfirmTransferReceiptBtn;
    @ViewInject(R.id.od_btn_confirm_invoice) private Button mConfirmInvoiceBtn;
    @ViewInject(R.id.od_btn_reject_settlement)
    private Button mRejectSettBtn;
    /**
     * This is btns[0] in dealTradeAction. It is shown when the trade offers no actions or offers
     * paySurplus, and hidden otherwise.
     */
    @ViewInject(R.id.od_btn_return_order_list)
    private Button mReturnOrderListBtn;
    @ViewInject(R.id.od_btn_sign_contract)
    private Button mBtnSignContract;
    @ViewInject(R.id.od_btn_back_order)
    private Button mBtnBackCrder;
    @ViewInject(R.id.od_btn_append_send_goods_attachment)
    private Button mAppendSendGoodsAttachment;
    @ViewInject(R.id.hsv_step)
    private HorizontalScrollView mSixStepHsv;
    @ViewInject(R.id.tr_six_step)
    private TableRow mSixStepTr;
    @ViewInject(R.id.hsv_five_step)
    private HorizontalScrollView mFStepHsv;
    @ViewInject(R.id.tr_five_step)
    private TableRow mFStepTr;
    @ViewInject(R.id.fl_step)
    private FrameLayout mFourStepFl;
    @ViewInject(R.id.iv_image_type)
    private ImageView mImageType;

    // 合同
    @ViewInject(R.id.ll_contract)
    private LinearLayout llContract;
    @ViewInject(R.id.tv_address)
    private TextView tvAddress;
    @ViewInject(R.id.rl_contract)
    private RelativeLayout rlContract;
    @ViewInject(R.id.rl_buy_contract)
    private RelativeLayout rlBuyContract;
    @ViewInject(R.id.rl_sell_contract)
    private RelativeLayout rlSellContract;
    @ViewInject(R.id.rl_receiving)
    private RelativeLayout rlReceiving;
    @ViewInject(R.id.tv_receiving_name)
    private TextView tvReceivingName;
    @ViewInject(R.id.tv_receiving_phone)
    private TextView tvReceivingPhone;

    @ViewInject(R.id.tv_receiving_address)
    private TextView tvReceivingAddress;
    @ViewInject(R.id.rl_deliver)
    private RelativeLayout rlDeliver;
    @ViewInject(R.id.rl_confirm_goods)
    private RelativeLayout rlConfirmGoods;
    @ViewInject(R.id.tv_freight)
    private TextView tvFreight;
    @ViewInject(R.id.tv_goods_first)
    private TextView tvGoodsFirst;
    @ViewInject(R.id.tv_credit_days)
    private TextView tvCreditDays;
    @ViewInject(R.id.tv_surplus_days)
    private TextView tvSurplusDays;
    @ViewInject(R.id.ll_freight)
    private LinearLayout llFreight;
    @ViewInject(R.id.ll_cargo_money)
    private RelativeLayout llCargoMoney;
    @ViewInject(R.id.tv_deliver_time_pre)
    private TextView tvDeliverTimePre;
    @ViewInject(R.id.iv_receive_image) private ImageView ivReceiveImage;
    @ViewInject(R.id.iv_confirm_goods_image) private ImageView ivConfirmGoodsImage;
    @ViewInject(R.id.v_image_watcher)
    private ImageWatcher vImageWatcher;
    @ViewInject(R.id.cb_invoice)
    private CheckBox invoiceCb;
    //发货信息
    @ViewInject(R.id.tv_driver_name)
    private TextView tvDriverName;//司机名字
    @ViewInject(R.id.tv_shipping_time)
    private TextView tvShippingTime;
    @ViewInject(R.id.tv_confirm_goods_time)
    private TextView tvConfirmGoodsTime;

      //支付记录
    @ViewInject(R.id.tv_pay_time) private TextView mPayTime;
    @ViewInject(R.id.tv_phone_number) private TextView mPhoneNumber;
    @ViewInject(R.id.ll_payment_ecords) private LinearLayout mLlPaymentEcords;
    @ViewInject(R.id.ll_pay_record) private LinearLayout mLlParRecord;

    @ViewInject(R.id.tv_warehouse_name) private TextView warehouseName;

    /**
     * Reads mTrade when clicked, so it always opens the contract of the latest loaded trade.
     * showAddressView attaches it to all three contract rows.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the contract id as the id query parameter of CONTRACT_DETAIL, under the title
            // "合同协议".
            NewsDetailFragment.create(base, URL.CONTRACT_DETAIL + "?id=" + mTrade.getContractId() , "合同协议");
        }
    };
    /**
     * Rebound to the image view of each new delivery dialog in personalVerifyMoneyDialog.
     * uploadImage draws the uploaded bitmap into whichever dialog was built last.
     */
    private ImageView mReceiveImage;
    private TextView mTvAddress;
    private TextView mTvWarehouseName;
    private TextView mTvReceivingName;
    private TextView mTvReceivingPhone;
    private TextView mTvReceivingAddress;
    /**
     * Holds the counterpart phone number from getPhoneNumber. It is null when the trade has
     * several partners.
     */
    private String mMobile;


    /**
     * Argument key shared by create(), which stores the fetched detail, and initContent(), which
     * reads it back.
     */
    private static final String TRADEDETAIL = "tradeDetail";

    private Trade mTrade;
    private TradeDetailVO mTradedetail;
    /**
     * Set from tradeHelper.checkSeller() in refreshView. It selects the labels, the counterpart
     * shown and which settlement view is used.
     */
    private boolean isSeller;
    /**
     * Set only in setUpPayType's else branch. When true, confirmOrderAction adds a trade.buyWay
     * parameter taken from payTypeZrgp.
     */
    private boolean hasSelectBuyWay;
    private TradeHelper tradeHelper;
    private TradeStatusEnum mTradeStatus;
    private DeliveryAddress receivingAddress;
    /**
     * Built once by createTitleRView, so repeated initTitleBar calls hand the same view to the
     * title bar.
     */
    private View titleRView;
    /**
     * Set by dismissBatchView and cleared by onHiddenChanged when it reopens batchDialog.
     */
    private boolean backToOpen;
    private String province;
    private String city;
    private String county;
    private String cargoLocation;
    /**
     * Static, so it is shared by every instance. When true, the next time this fragment is shown
     * it reloads; getOrderDetailSuccess resets it to false.
     */
    public static boolean needRefresh = false;
    /**
     * Static and only read in this class. While true, every time the fragment becomes visible it
     * requests the detail again.
     */
    public static Boolean isSign = false;
    private RelativeLayout mRlReceiving;
    /**
     * One helper serves both countdowns. setGatheringTime and startCutDown each replace it, and
     * both runnables read this field when they run, not a captured copy.
     */
    private CutDownHelper helper;
    private Runnable remainTimeRunnable;
    private Runnable gatheringTimeRunnable;
    /**
     * Created with the fragment. Both countdown runnables are posted here and removed by reference
     * before being replaced.
     */
    Handler handler = new Handler();
    /**
     * Cached after the first TRANSFER_DETAIL fetch. showGatheringTime then asks only for the
     * server time on later reloads.
     */
    private FundTransfer mFundTrans;

    /**
     * Request code for the photo album started from the delivery dialog; onActivityResult sends it
     * to uploadImage.
     */
    public final int REQ_PIC = 10;
    /**
     * Request code passed as the target request code to ReceivingAddressFragment; onActivityResult
     * sends its result to setReceivingAddress.
     */
    public final int RECEIVINGADDRESS = 22;
    private EditText mEtDriverName;
    private EditText mEtDriverPhone;
    private EditText mEtLicensePlateNumber;
    /**
     * Image id returned by the upload endpoint. confirmGoodsAction and appednSendGoodsAttachment
     * refuse to proceed while it is empty. createSendGoods sends it as
     * trade.sendGoodsAttachmentIds. It keeps its value until a later successful upload replaces
     * it.
     */
    private String mReceiveImageId;
    /**
     * Built once by buidBatchView and shown again on later calls. dismissBatchView hides it and
     * onHiddenChanged reopens it.
     */
    private AlertDialog batchDialog;
    @ViewInject(R.id.od_iv_show_batch) private TextView showBatchIv;
    /**
     * Horizontal offset for the step bar, set by loadFiveStep or loadSixStep and applied in
     * onResume. It stays 0 until one of them sets it.
     */
    private int scrollDistance;
    @ViewInject(R.id.ll_presell_provider) private LinearLayout llPresellProvider;
    @ViewInject(R.id.ll_presell_provider_goods_first) private LinearLayout llPresellProviderGoodsFirst;

    @ViewInject(R.id.dbd_mlv_batchs)
    private MatchListView batchDetailMlv;
    @ViewInject(R.id.q_tv_batch)
    private TextView batchTv;
    @ViewInject(R.id.tv_surplus_money) private TextView surplusMoney;
    @ViewInject(R.id.tv_surplus_money_name) private TextView surplusMoneyName;
    @ViewInject(R.id.rl_surplus_money) private RelativeLayout rlSurplusMoney;

    @ViewInject(R.id.fwo_tv_tradefee_text)
    private TextView fwotvTradefeeText;
    @ViewInject(R.id.ll_tradefees)
    private LinearLayout tradeFeesLl;

    private String reason;

    // 打开收货地址选择
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The "receivingaddress" flag goes to the address list. The target fragment plus
            // RECEIVINGADDRESS sends the chosen address back to onActivityResult.
            Bundle bundle = new Bundle();
            bundle.putBoolean("receivingaddress", true);
            ReceivingAddressFragment receivingAddressFragment = new ReceivingAddressFragment();
            receivingAddressFragment.setTargetFragment(OrderDetailFragment.this, RECEIVINGADDRESS);
            base.setUpFragment(receivingAddressFragment, bundle);
        }
    };

    // 关闭tag中的弹窗后打开收货地址选择
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold the AlertDialog to close. The cast is unchecked, so
            // any other tag type throws ClassCastException.
            AlertDialog dialog = (AlertDialog) v.getTag();
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putBoolean("receivingaddress", true);
            ReceivingAddressFragment receivingAddressFragment = new ReceivingAddressFragment();
            receivingAddressFragment.setTargetFragment(OrderDetailFragment.this, RECEIVINGADDRESS);
            base.setUpFragment(receivingAddressFragment, bundle);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs 50 ms later, after the step bars have been laid out. When the six-step bar is not
        // shown, the five-step bar is scrolled whatever its visibility.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSixStepHsv.isShown()) {
                    mSixStepHsv.smoothScrollTo(scrollDistance, 0);
                }else {
                    mFStepHsv.smoothScrollTo(scrollDistance, 0);
                }
            }
        }, 50);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void initTitleBar() {
        // Created lazily once and reused, so the title bar always receives the same right-hand
        // view.
        if (titleRView == null) {
            titleRView = createTitleRView();
        }
        ((ZnybActivity) base).integrityBVBTitle(
                textTitleTb(UIUtils.getString(R.string.ft_order_detail)), titleRView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy. Events therefore arrive for the
        // fragment's whole life, including while it is hidden behind another fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A refresh event reloads with an empty toast text, so T.showShort is skipped. EventBus also
     * delivers the same event to handleSomethingElse.
     */
    @Subscribe
    public void onMessageEvent(OrderDetailEvent event) {
        boolean isRefresh = event.getIsRefresh();
        Log.d("TpnsWatchdog", "onMessageEvent: ====" + isRefresh);
        if (isRefresh) {
            requestOrderDetail("");
        }
    }

    /**
     * A second subscriber for the same event type; its empty body means delivery to it has no
     * effect.
     */
    @Subscribe
    public void handleSomethingElse(OrderDetailEvent event) {

    }

    private View createTitleRView() {
        TextView tv = new TextView(base);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // RelativeLayout rule verbs use -1 (RelativeLayout.TRUE) to switch a rule on.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        tv.setLayoutParams(lp);
        tv.setText("首页");
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        tv.setTextColor(UIUtils.getColor(android.R.color.white));
        tv.setPadding(0, 0, UIUtils.dip2px(12), 0);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Looks up the HomeFragment by its simple class name, pops the top of the
                // activity's stack, then asks that HomeFragment to show page 0. The result of
                // findFragmentByName is used without a null check.
                HomeFragment homeFragment = (HomeFragment) base.findFragmentByName(HomeFragment.class.getSimpleName());
                Log.e("TpnsWatchdog", "onClick: ============="+homeFragment);
                base.popTopStarck();
                homeFragment.setWhichPager(0);
            }
        });
        return tv;
    }

    @Override
    public void initContent() {
        // create() always fills this argument before the fragment is shown. refreshView derives
        // mTrade from it, so no other method may touch mTrade before this runs.
        mTradedetail = (TradeDetailVO) getArguments().getSerializable(TRADEDETAIL);
        // Writes false to the "orderpay" preference each time the content is initialised.
        PreferencesUtil.putBoolean(base, "orderpay", false);
        refreshView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // needRefresh and isSign are checked separately, so both being true sends two detail
        // requests when the fragment is shown again.
        if (!hidden) {
            if (needRefresh) {
                requestOrderDetail("");
            }
            // Reopens the batch dialog only if dismissBatchView hid it; backToOpen is cleared
            // first so this happens once per dismissal.
            if (batchDialog != null && backToOpen) {
                backToOpen = false;
                batchDialog.show();
            }
            if (!hidden){
                if(isSign){
                    requestOrderDetail("");
                }
            }
        }
    }

    /**
     * Each button is visible only when dealTradeAction found its action in the server's list. Most
     * server-changing cases first write true to the "order" preference, then open their own
     * confirmation or input dialog.
     */
    @OnClick({R.id.od_rl_base_info, R.id.wo_iv_call, R.id.od_btn_modify_order, R.id.btn_pay, R.id.other_pro, R.id.od_btn_confirm_order,
            R.id.od_btn_confirm_goods, R.id.od_btn_confirm_send_goods, R.id.od_btn_confirm_send_invoice, R.id.od_btn_sign_contract,
            R.id.od_btn_back_order, R.id.od_btn_confirm_settlement, R.id.od_btn_append_send_goods_attachment, R.id.od_btn_confirm_invoice,
            R.id.od_btn_return_order_list, R.id.od_btn_reject_settlement, R.id.od_btn_cancel_order, R.id.od_btn_confirm_transfer_receipt})
    public void onClick(View v) {
        switch (v.getId()) {
			case R.id.od_rl_base_info:
				// Passes the product name that refreshTradeView put into mProductTv, trimmed.
				String tName = mProductTv.getText().toString().trim();
				Trade trade = mTradedetail.getTrade();
				OrderProductDetailsFragment.create(base, trade, tName);
				break;

			case R.id.wo_iv_call :// 打电话
				clickCall();
                break;
			case R.id.od_btn_modify_order:// 修改订单
				writeOrderFragment();
				break;
			case R.id.od_btn_confirm_order:// 确认订单
				PreferencesUtil.putBoolean(base, "order", true);
				createConfirmOrderDg();
				break;
			case R.id.od_btn_confirm_goods:// 确认收货
				PreferencesUtil.putBoolean(base, "order", true);
				createConfirmGoodsDg();
				break;
			case R.id.od_btn_confirm_send_goods:// 确认发货
				PreferencesUtil.putBoolean(base, "order", true);
				createSendGoodsDg();
				break;
			case R.id.od_btn_confirm_send_invoice:// 确认开票
				PreferencesUtil.putBoolean(base, "order", true);
				createSendInvoiceDg();
				break;

			case R.id.od_btn_sign_contract:// 签署合同
				ZNDialogUtils.initConfirmDialog(base, "合同", "是否前去签署合同协议", new ZNDialogUtils.ConfirmHelper() {
					@Override
					public void confirm() {
						OrderDetailContractConfirmFragment.create(base, mTrade.getContractId());
					}
				});
                break;
			case R.id.od_btn_back_order:// 退单
				// The back-order button only shows a toast; it sends nothing to the server.
				UIUtils.showToast("退单");
				break;
			case R.id.od_btn_confirm_settlement :// 确认结算
                PreferencesUtil.putBoolean(base, "order", true);
                createConfirmSettDg();
				break;

			case R.id.od_btn_append_send_goods_attachment:
				// Reuses the delivery dialog; the code string selects its label and, through the
				// button tag, the appednSendGoodsAttachment handler.
				personalVerifyMoneyDialog("APPEDNSENDGOODSATTACHMENT");
				break;
			case R.id.od_btn_confirm_invoice :// 确认发票
				PreferencesUtil.putBoolean(base, "order", true);
				createConfirmInvoiceDg();
				break;
			case R.id.od_btn_return_order_list://返回订单列表
				returnOrderList();
				break;
			case R.id.od_btn_reject_settlement :// 驳回结算
				PreferencesUtil.putBoolean(base, "order", true);
				createRejectSettDg();
				break;
			case R.id.od_btn_cancel_order:// 取消订单
				PreferencesUtil.putBoolean(base, "order", true);
				// dealCancelOrder sends the cancel request at once, with an empty reason and no
				// confirmation dialog.
				dealCancelOrder();
				break;
			case R.id.od_btn_confirm_transfer_receipt:// 确认收款
				PreferencesUtil.putBoolean(base, "order", true);
				createConfirmCashDg();
				break;
			case R.id.btn_pay:
				// Any transfer still in WAIT_TRANSFER blocks a new payment with a toast. A null
				// transfer list skips the check.
				List<FundTransfer> transfers = mTradedetail.getTransfers();
				if (transfers != null) {
					for (FundTransfer fundTransfer : transfers) {
						if(fundTransfer.getStatus() == FundTransferStatusEnum.WAIT_TRANSFER){
							UIUtils.showToastSafe("请先支付上一笔金额");
							return;
						}
					}
				}

				payDialog("");
				break;
        }
    }

	/**
	 * Builds the partial-payment dialog. The remaining principal is tradeAmount minus paidAmount:
	 * for a trade of 1000 with 300 paid, 700 is shown and put in the field by the "all" link. The
	 * code argument is not read.
	 */
	private void payDialog(String code) {
		AlertDialog.Builder builder = new AlertDialog.Builder(base);
		View inflate = View.inflate(base, R.layout.item_order_pay_dialog, null);
		builder.setView(inflate);
		final AlertDialog dialog = builder.create();
		final EditText payMoney = (EditText) inflate.findViewById(R.id.et_pay_money);
		TextView allMoney = (TextView) inflate.findViewById(R.id.tv_all_money);
		TextView money = (TextView) inflate.findViewById(R.id.tv_money);
		Button affirm = (Button) inflate.findViewById(R.id.but_affirm);
		// 剩余待付金额
		money.setText(Html.fromHtml("剩余未支付本金：<font color='#ff3300'>" + Arith.f2(mTrade.getTradeAmount().subtract(mTrade.getPaidAmount()))+"元</font>"));
		allMoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payMoney.setText(Arith.f2(mTrade.getTradeAmount().subtract(mTrade.getPaidAmount())));
			}
		});
		affirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty amount keeps the dialog open with a toast. Otherwise the typed amount
				// goes to PAY_PAY_SURPLU as given, and on success the dialog closes and the detail
				// reloads.
				if(TextUtil.isEmpty(payMoney)){
					UIUtils.showToastSafe("请输入支付金额");
				}
				else{
					NetUtil.get(URL.PAY_PAY_SURPLU, new ZnybHttpCallBack<Object>(true) {
						@Override
						protected void getResult(Object o) {
							dialog.dismiss();
							requestOrderDetail("");
						}
					}, "id", mTrade.getId()+"", "amount", TextUtil.fromTv(payMoney));
				}
			}
		});
		dialog.show();
	}

    private void writeOrderFragment() {
        Bundle bundle = new Bundle();
        // The whole Trade goes under "ModificationOrder" for ModificationOrderFragment.
        bundle.putSerializable("ModificationOrder", mTrade);
        setUpFragment(new ModificationOrderFragment(), bundle);
    }

    /*拨打电话*/
    private void clickCall() {
		// A trade with a buyer dials the other side: the buyer for a seller, the seller for a
		// buyer. Otherwise the partners come from tradeHelper. Exactly one partner is dialled
		// directly; for any other count a list of "company：mobile" entries lets the user pick, and
		// that list is empty when there are no partners.
		if(mTrade.getBuyer() != null){
			OpeanSystemApp.opeanSystemPhone(isSeller ? mTrade.getBuyer().getMobile() : mTrade.getSeller().getMobile());
		}else{
			final List<TradeUser> tradeUsers = tradeHelper.findPartners();
			if(tradeUsers.size() == 1){
				OpeanSystemApp.opeanSystemPhone(tradeUsers.get(0).getUser().getMobile());
			}else {
				List<String> texts = new ArrayList<>(tradeUsers.size());
				for (TradeUser tradeUser : tradeUsers) {
					texts.add(tradeUser.getUser().getCompany() + "："+ tradeUser.getUser().getMobile());
				}

				new AlertDialog.Builder(base)
						.setItems(texts.toArray(new String[0]), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								OpeanSystemApp.opeanSystemPhone(tradeUsers.get(which).getUser().getMobile());
							}
						}).show();
			}
		}
    }

	/** 获取订单结算详情 */
	private void requestSettlement() {
		// Called from refreshTradeView for a buyer on a trade with stock ids, and from
		// dealTradeAction when settlementConfirm is offered. One refresh can therefore send two
		// requests, and each result goes to fillSettlementView.
		NetUtil.get(URL.SETTLEMENT_BY_TRADEID, new ZnybHttpCallBack<Settlement>(false) {

			@Override
			protected void getResult(Settlement o) {
				fillSettlementView(o);
			}
		}, "id", mTrade.getId()+"");
	}

	/**
	 * A null or empty toastContent reloads silently; otherwise the text goes to T.showShort before
	 * the request. It needs mTrade from an earlier refreshView, because the trade id comes from
	 * it.
	 */
	private void requestOrderDetail(String toastContent){
        if(!TextUtils.isEmpty(toastContent)){
            T.showShort(base, toastContent);
        }
		NetUtil.get(URL.ORDER_ACCOUNT, new ZnybHttpCallBack<TradeDetailVO>() {
			@Override
			protected void getResult(TradeDetailVO o) {
				// The response can arrive after the fragment has been detached. It is dropped
				// then, so the views are not filled.
				if(!isDetached()){
					getOrderDetailSuccess(o);
				}
			}

			@Override
			protected void getError(String msg) {
				super.getError(msg);
			}
		}, "id", mTrade.getId()+"");
	}

	private void returnOrderList() {
		// Returns to an OrderPagerListFragment already in the back stack. Only when none is found
		// is a new one opened on page 0.
		if(!base.backToTragetFragment(OrderPagerListFragment.class.getSimpleName())){
			OrderPagerListFragment.create(base, 0);
		}
	}

	/**
	 * Replaces the cached detail, clears needRefresh, redraws, and marks OrderListFragment for a
	 * reload so the list reflects the new status.
	 */
	private void getOrderDetailSuccess(TradeDetailVO tradeDetailVO) {
		this.mTradedetail = tradeDetailVO;
		needRefresh = false;
		refreshView();
		OrderListFragment.needRefresh = true;
	}

	private void jumpToFundDetail() {
		// Needs mFundTrans, which only showGatheringTime fills. Only transfers made by BALANCE
		// open FundDetailOnFragment; other ways do nothing.
		if(mFundTrans.getTransferWay() == FundTransferWayEnum.BALANCE){
			FundDetailOnFragment.create(base, mFundTrans);
		}
	}

    /**
     * The trade-derived fields are assigned on an io thread before onNext, so the main-thread
     * action below reads values that match the current mTradedetail. The emitted value is the
     * withdrawal fee rate from the global config.
     */
    private void refreshView() {
        Observable.create(new Observable.OnSubscribe<BigDecimal>() {
            @Override
            public void call(Subscriber<? super BigDecimal> subscriber) {
                mTrade = mTradedetail.getTrade();
                tradeHelper = new TradeHelper(mTrade);
                mTradeStatus = tradeHelper.findStatus();
                isSeller = tradeHelper.checkSeller();
                subscriber.onNext(BaseDataUtils.getGlobalConfig().getRateWithdrawCachFee());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BigDecimal>() {
            @Override
            public void call(BigDecimal bigDecimal) {
                // Order matters. dealTradeAction sets gatheringTimeRl's visibility, which
                // showGatheringTime inside refreshTradeView tests with isShown(). It also sets
                // payBtn before fillPayproviderView overrides it for presell trades.
                dealTradeAction(mTradedetail.getActions());
                refreshTradeView();
                fillPayproviderView();
                fillPayView();
                // The content stays hidden behind the progress bar until the first fill has
                // finished.
                contentVg.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);

                // When the rate passes Arith.isNumOk, the warning shows the rate followed by "%"
                // and the vg_bear row is shown; otherwise both are hidden.
                boolean isDrawFeeOk = Arith.isNumOk(bigDecimal);
                if(isDrawFeeOk){
                    warnTv.setText("使用易板付来货款,平台需要收取"+bigDecimal + "%的履约保证金");
                }
                warnTv.setVisibility(isDrawFeeOk ? View.VISIBLE : View.GONE);
                viewRoot.findViewById(R.id.vg_bear).setVisibility(isDrawFeeOk ? View.VISIBLE : View.GONE);

                //平台收费
                tradeFeesLl.removeAllViews();
                // The fee container was just emptied, so repeated reloads do not stack rows.
                // vg_tradefee is hidden when the trade carries no fee that passes Arith.isNumOk
                // and no row was added.
                fillTradeFeeTextView(mTrade.buyerTradeFee, mTrade.sellerTradeFee);
                viewRoot.findViewById(R.id.vg_tradefee).setVisibility(tradeFeesLl.getChildCount() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Two-argument form used for the trade's own buyer and seller fees; it passes no buyer name.
     */
    private void fillTradeFeeTextView(BigDecimal buyerTradeFee, BigDecimal sellerTradeFee) {
        fillTradeFeeTextView(buyerTradeFee, sellerTradeFee, null);
    }

    private void requestTradeFee(String stockId, boolean isBuy, String buyerIds) {
        // The parameters alternate between name and value; buyerIds is appended only when
        // non-empty, e.g. stockId, 5, isBuy, true, buyerIds, 3,4.
        String[] params  = {"stockId", stockId, "isBuy", "" + isBuy};
        if(!TextUtils.isEmpty(buyerIds)){
            params = ArrayUtils.mergeArray(params, new String[]{"buyerIds", buyerIds});
        }

        NetUtil.get(URL.INFO_TRADE_FEE, new ZnybHttpCallBack<List<TradeFee>>(false) {
            @Override
            protected void getResult(List<TradeFee> fees) {
                // Replaces any rows drawn earlier from the trade's own fees with rows built from
                // the fetched list.
                tradeFeesLl.removeAllViews();
                dealFees(fees);
                viewRoot.findViewById(R.id.vg_tradefee).setVisibility(tradeFeesLl.getChildCount() == 0 ? View.GONE : View.VISIBLE);
            }
        }, params);
    }

    /**
     * A fee with no buyers draws one row and ends the loop. A buyer gets a row only for the first
     * fee whose buyer list contains its own profile id. A seller gets one row per fee, labelled
     * with all of that fee's buyer companies. A null or empty list draws nothing.
     */
    private void dealFees(List<TradeFee> fees) {
        if(!ArrayUtils.isEmpty(fees)){
            for (TradeFee fee : fees) {
                if(ArrayUtils.isEmpty(fee.getBuyers())){
                    fillTradeFeeTextView(fee, null);
                    return;
                }
                //多个采购商：供应商看全部，采购商看自己的
                if(!isSeller){
                    for (UserProfile buyer: fee.getBuyers()) {
                        if(BaseDataUtils.getUserProfileId() == buyer.getId()){
                            fillTradeFeeTextView(fee, null);
                            return;
                        }
                    }
                    continue;
                }else{
                    StringBuilder buyerName = new StringBuilder();
                    for (UserProfile buyer: fee.getBuyers()) {
                        buyerName.append(buyer.getCompany());
                        buyerName.append(",");
                    }
                    // The buyer list is non-empty here, so cutting one character always removes
                    // the trailing comma: buyers A and B give "A,B".
                    fillTradeFeeTextView(fee, buyerName.substring(0, buyerName.length() - 1));
                }
            }
        }

    }

    /**
     * scale is a percentage of the payable amount and sellerSacle is the seller's percent share of
     * that fee; -1 means no row is drawn. Example: payable 10000, scale 0.5, sellerSacle 40 gives
     * afford 50, buyerAfford 10000×0.5×60/10000 = 30, sellerAfford 20.
     */
    private void fillTradeFeeTextView(TradeFee fee, String buyerName) {
        BigDecimal payableAmount = mTrade.getPayableAmount();
        BigDecimal afford = Arith.div(payableAmount.multiply(fee.getScale()), new BigDecimal(100), 2);
        if(fee.getSellerSacle().compareTo(BigDecimal.valueOf(-1)) != 0){
            BigDecimal buyerAfford = Arith.div(payableAmount.multiply(fee.getScale().multiply(new BigDecimal(100).subtract(fee.getSellerSacle()))), new BigDecimal(10000), 2);
            BigDecimal sellerAfford = afford.subtract(buyerAfford);
            fillTradeFeeTextView(buyerAfford, sellerAfford, buyerName);
        }
    }

    /**
     * Draws one row only when at least one share passes Arith.isNumOk; the buyer part includes the
     * buyer names when given. The header is rewritten with this row's total (30 + 20 gives 50), so
     * with several rows it ends up showing the last row's total.
     */
    private void fillTradeFeeTextView(BigDecimal buyerTradeFee, BigDecimal sellerTradeFee, String buyerName) {
        if(Arith.isNumOk(buyerTradeFee) || Arith.isNumOk(sellerTradeFee)){
            TextView tradeFeeTv = new TextView(base);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tradeFeeTv.setLayoutParams(llp);
            tradeFeeTv.setGravity(Gravity.LEFT);
            tradeFeeTv.setTextColor(ZNColors.skyblue);
            tradeFeeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
            tradeFeeTv.setText("");
            if(Arith.isNumOk(buyerTradeFee)){
                tradeFeeTv.append("买方");
                if(!TextUtils.isEmpty(buyerName)){
                    tradeFeeTv.append("(" + buyerName +")");
                }
                tradeFeeTv.append("支付" + Arith.f2(buyerTradeFee) + "元;");
            }
            if(Arith.isNumOk(sellerTradeFee)){
                tradeFeeTv.append("卖方支付" + Arith.f2(sellerTradeFee) + "元");
            }
            fwotvTradefeeText.setText("平台交易费：");
            fwotvTradefeeText.append(StringUtils.getHighLightText(Arith.f2(buyerTradeFee.add(sellerTradeFee))+ "元", UIUtils.getColor(R.color.font_red_fe)));
            tradeFeesLl.addView(tradeFeeTv);
        }
    }

    private void fillPayView() {
		// The payment-record list is built only from the detail's transfers; see
		// setUpRecordingListView.
		setUpRecordingListView(mTradedetail.getTransfers());
    }

    private void fillPayproviderView() {
		// Only PRESELL_PROVIDER trades reach this block. A fully paid trade (paidAmount ≥
		// tradeAmount) just shows the paid amount in the total row; a partly paid one hides the
		// total row and shows the provider payment section instead.
		if (mTrade.getType() == TradeTypeEnum.PRESELL_PROVIDER) {
			if (mTrade.getPaidAmount().compareTo(mTrade.getTradeAmount()) >= 0) {

				countTotalTv.setText("￥" + Arith.fMoney(mTrade.getPaidAmount()));
			} else {
				((View) countTotalTv.getParent()).setVisibility(View.GONE);
				payProviderVg.setVisibility(View.VISIBLE);
				// Example: trade 1000 with 400 paid shows 400 here, and the remainder row below
				// shows 600.
				hasPayTv.setText("￥" + Arith.fMoney(mTrade.getPaidAmount()));
				  TradeStatusEnum statusEnum = mTradeStatus;
				// Only the buyer can pay, and only in TRADE_FINISHED or WAIT_PAY_SURPLUS; this
				// result overrides the paySurplus visibility set by dealTradeAction.
				boolean canPay = (!isSeller && statusEnum == TradeStatusEnum.TRADE_FINISHED)
						|| (!isSeller && statusEnum == TradeStatusEnum.WAIT_PAY_SURPLUS);
				payBtn.setVisibility(canPay?View.VISIBLE:View.GONE);
				// 本次支付金额
				if(statusEnum == TradeStatusEnum.WAIT_CONFIRM_TRADE){
					((View)thisPayTv.getParent()).setVisibility(View.VISIBLE);
					hispayName.setText(isSeller?"本次收款金额":"本次支付金额");
					thisPayTv.setText("￥" + Arith.fMoney(mTrade.getCurrentPayAmount()));
				}else{
					((View)thisPayTv.getParent()).setVisibility(View.GONE);
				}

                // Labels switch between received amounts for the seller and paid amounts for the
                // buyer.
                hasPayLableTv.setText(isSeller?"已收金额":"已支付金额");

				// 剩余待支付金额
				if ((mTrade.getTradeAmount().subtract(mTrade.getPaidAmount())).compareTo(BigDecimal.ZERO) >= 0) {
					// In this branch paid is below the trade amount, so the difference is positive
					// and the remainder row is always shown.
					rlSurplusMoney.setVisibility(View.VISIBLE);
					surplusMoneyName.setText(isSeller ? "剩余待收金额" : "剩余待支付金额");
					surplusMoney.setText("￥" + Arith.fMoney(mTrade.getTradeAmount().subtract(mTrade.getPaidAmount())));
				} else {
					rlSurplusMoney.setVisibility(View.GONE);

				}
				// A new listener replaces the previous one on each refresh, so it always uses the
				// latest amounts.
				allPay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						payMonetTv.setText(Arith.f2(mTrade.getTradeAmount().subtract(mTrade.getPaidAmount())));
					}
				});

				// This block sets the final visibility of the this-payment row and overrides the
				// WAIT_CONFIRM_TRADE block above. A buyer in WAIT_PAY_SURPLUS (canPay) has the row
				// hidden; a seller in WAIT_CONFIRM_TRADE sees it labelled as the amount to
				// receive.
				if (statusEnum == TradeStatusEnum.WAIT_PAY_SURPLUS || statusEnum == TradeStatusEnum.WAIT_CONFIRM_TRADE
						|| statusEnum == TradeStatusEnum.WAIT_BUYER_PAY) {

					hispayName.setText(isSeller ? "本次收款金额" : "本次支付金额");

					((View) thisPayTv.getParent()).setVisibility(View.VISIBLE);
					thisPayTv.setText("￥" + Arith.fMoney(mTrade.getCurrentPayAmount()));
					if (canPay) {
						((View) thisPayTv.getParent()).setVisibility(View.GONE);
					} else {
						((View) thisPayTv.getParent()).setVisibility(View.VISIBLE);
					}
				} else {
					((View) thisPayTv.getParent()).setVisibility(View.GONE);
				}
			}
		}
    }

    private void highLightLast(TextView tv, String prefix, String suffix, int colorId){
        String content = prefix + suffix;
        // Colours only the suffix, from prefix.length() to the end: prefix "合计" and suffix "100元"
        // colour characters 2 to 6.
        tv.setText(StringUtils.getHighLightText(content, UIUtils.getColor(colorId), prefix.length(), content.length()));
    }


    private void initStep() {

        // Available width is the window width less 20 dp. ZNYM_ENSURE uses the scrollable
        // five-step bar, ENSURE and GENERAL the fixed four-step frame, and any other flow type
        // leaves all three bars as they were.
        int navWidth = AppUtils.getWindowWidth(base) - UIUtils.dip2px(20);
        switch (mTrade.getFlowType()) {
            case ZNYM_ENSURE:
                mFourStepFl.setVisibility(View.INVISIBLE);
                mFStepHsv.setVisibility(View.VISIBLE);
                mSixStepHsv.setVisibility(View.INVISIBLE);
                loadFiveStep(navWidth);
                break;
            case ENSURE:
            case GENERAL:
                mFourStepFl.setVisibility(View.VISIBLE);
                mFStepHsv.setVisibility(View.INVISIBLE);
                mSixStepHsv.setVisibility(View.INVISIBLE);
                loadFourStep();
                break;
            default:
                break;
        }
    }

    private void loadFiveStep(int navWidth) {
        // Each step is a fifth of the width and scrollDistance is a whole number of steps: with
        // 1000 px, WAIT_PLATFORM_CONFIRM scrolls 200 and TRADE_CLOSED or TRADE_FINISHED 1000.
        // WAIT_CONFIRM_TRADE and the default case only change the background and keep the previous
        // offset.
        int blockscreenWidth = navWidth / 5;
        switch (mTradeStatus) {
            case TRADE_CLOSED:
                scrollDistance = blockscreenWidth * 5;
                mFStepTr.setBackgroundResource(R.drawable.step_five_fifth);
                break;
            case TRADE_FINISHED:
                scrollDistance = blockscreenWidth * 5;
                mFStepTr.setBackgroundResource(R.drawable.step_five_fifth);
                break;
            case WAIT_CONFIRM_TRADE:
                mFStepTr.setBackgroundResource(R.drawable.step_five_second);
                break;
            case WAIT_PLATFORM_CONFIRM:
                scrollDistance = blockscreenWidth * 1;
                mFStepTr.setBackgroundResource(R.drawable.step_five_third);
                break;
            case WAIT_SUB_TRADE_INVOICE:
                scrollDistance = blockscreenWidth * 2;
                mFStepTr.setBackgroundResource(R.drawable.step_five_fouth);
                break;
            case WAIT_SUB_TRADE_PAY:
                scrollDistance = blockscreenWidth * 2;
                mFStepTr.setBackgroundResource(R.drawable.step_five_fouth);
                break;
            case WAIT_MAIN_TRADE_CONFIRM_GOODS:
                scrollDistance = blockscreenWidth * 2;
                mFStepTr.setBackgroundResource(R.drawable.step_five_fouth);
                break;
            case WAIT_CONFIRM_GOODS:
                scrollDistance = blockscreenWidth * 2;
                mFStepTr.setBackgroundResource(R.drawable.step_five_fouth);
                break;
            case WAIT_SEND_GOODS:
                scrollDistance = blockscreenWidth * 2;
                mFStepTr.setBackgroundResource(R.drawable.step_five_fouth);
                break;
            default:
                mFStepTr.setBackgroundResource(R.drawable.step_five_first);
                break;
        }
    }



    private void loadFourStep() {
        // The four-step frame does not scroll, so only its background changes; any status not
        // listed shows the third step.
        switch (mTradeStatus) {
            case TRADE_CLOSED:
            case TRADE_FINISHED:
                mFourStepFl.setBackgroundResource(R.drawable.trade_step_fouth);
                break;
            case WAIT_CONFIRM_TRADE:
            case WAIT_SETTLEMENT:
                mFourStepFl.setBackgroundResource(R.drawable.trade_step_second);
                break;
            default:
                mFourStepFl.setBackgroundResource(R.drawable.trade_step_third);
                break;
        }

    }

    private void loadSixStep(int navWidth) {
        // Same scheme as loadFiveStep with six steps: with 1200 px each step is 200, so
        // WAIT_CONFIRM_INVOICE scrolls 600. WAIT_CONFIRM_TRADE and the default case keep the
        // previous offset.
        int blockscreenWidth = navWidth / 6;
        switch (mTradeStatus) {
            case TRADE_CLOSED:
                scrollDistance = blockscreenWidth * 6;
                mSixStepTr.setBackgroundResource(R.drawable.step_six_sixth);
                break;
            case TRADE_FINISHED:
                scrollDistance = blockscreenWidth * 6;
                mSixStepTr.setBackgroundResource(R.drawable.step_six_sixth);
                break;
            case WAIT_CONFIRM_TRADE:
                mSixStepTr.setBackgroundResource(R.drawable.step_six_second);
                break;
            case WAIT_SUB_TRADE_PAY:
                scrollDistance = blockscreenWidth * 1;
                mSixStepTr.setBackgroundResource(R.drawable.step_six_third);
                break;
            case WAIT_CONFIRM_GOODS:
                scrollDistance = blockscreenWidth * 2;
                mSixStepTr.setBackgroundResource(R.drawable.step_six_fouth);
                break;
            case WAIT_SEND_GOODS:
                scrollDistance = blockscreenWidth * 2;
                mSixStepTr.setBackgroundResource(R.drawable.step_six_fouth);
                break;
            case WAIT_BUYER_PAY:
                scrollDistance = blockscreenWidth * 1;
                mSixStepTr.setBackgroundResource(R.drawable.step_six_third);
                break;
            case WAIT_CONFIRM_INVOICE:
                scrollDistance = blockscreenWidth * 3;
                mSixStepTr.setBackgroundResource(R.drawable.step_six_fifth);
                break;
            case WAIT_SEND_INVOICE:
                scrollDistance = blockscreenWidth * 3;
                mSixStepTr.setBackgroundResource(R.drawable.step_six_fifth);
                break;
            default:
                mSixStepTr.setBackgroundResource(R.drawable.step_six_first);
        }
    }


    private void refreshTradeView() {

        // 剩余时间
		showRemainTime();
		// 收款时间
        showGatheringTime();
        //取消原因
        showCancelReason();
        //开票
        showInvoiceView();
        //显示收货地址
		showAddressView();

		// Hidden on every refresh; no other shown code makes it visible again.
		batchTv.setVisibility(View.GONE);
        mTradeNoTv.setText("订单号：" + mTrade.getTradeNo());
        mTradeNoTvType.setText("订单类型：" + mTrade.getType().getLabel());
        mProductTv.setText(mTrade.getProductName());
		// The icon follows mTrade.getStatus(), while most other sections use mTradeStatus from
		// tradeHelper.findStatus(). A status with no icon here keeps the image from the previous
		// load.
		TradeStatusEnum status = mTrade.getStatus();
		if(status == TradeStatusEnum.TRADE_CLOSED){
			Picasso.with(base).load(R.drawable.icon_trading_close).into(mImageType);
		}else if(status == TradeStatusEnum.TRADE_FINISHED){
			Picasso.with(base).load(R.drawable.icon_trading_complete).into(mImageType);
		}else if(status == TradeStatusEnum.WAIT_CONFIRM_TRADE){
			Picasso.with(base).load(R.drawable.icon_wait_confirm_order).into(mImageType);
		}else if(status == TradeStatusEnum.WAIT_CONFIRM_GOODS){
			Picasso.with(base).load(R.drawable.icon_wait_confirm_goods).into(mImageType);
		}else if(status == TradeStatusEnum.WAIT_BUYER_PAY){
			Picasso.with(base).load(R.drawable.icon_wait_payment).into(mImageType);
		}else if(status == TradeStatusEnum.WAIT_PAY_SURPLUS){
			Picasso.with(base).load(R.drawable.icon_wait_payment).into(mImageType);
		}else if(status == TradeStatusEnum.WAIT_BUYER_SIGN){
			Picasso.with(base).load(R.drawable.icon_buy_contract).into(mImageType);
		}else if(status == TradeStatusEnum.WAIT_SELLER_SIGN){
			Picasso.with(base).load(R.drawable.icon_sell_contract).into(mImageType);
		}else if(status == TradeStatusEnum.WAIT_CONFIRM_GOODS){
			Picasso.with(base).load(R.drawable.icon_wait_confirm_goods).into(mImageType);
		}else if(status == TradeStatusEnum.WAIT_SEND_GOODS){
			Picasso.with(base).load(R.drawable.icon_wait_send_goods).into(mImageType);
		}

		//标准
        if (mTrade.getStandard() != null) {
            mStandardTv.setText(mTrade.getStandard().getName());
        }

		// Only trades with stock ids have batches. A buyer loads the settlement and shows it
		// inline; a seller gets the batch icon instead.
		if(!TextUtils.isEmpty(mTrade.getStockIds())) {
            if(!isSeller){// 结算内容
                requestSettlement();
            }else{
                showBatchIv.setVisibility(View.VISIBLE);
            }
        }

        mPropertiesLl.removeAllViews();
        List<TradeProductProperty> properties = mTrade.getTradeProductProperties();
        if (properties != null && !properties.isEmpty()) {
            for (TradeProductProperty property : properties) {
            }
        }

        findBetterCb.setText(isSeller ? "接受系统推送采购商" : "接受系统推送供应商");

        // With a single buyer on the trade the other party's company is shown. Multi-partner
        // trades list the partner names from tradeHelper.
        if (mTrade.getBuyer() != null) {
			oppositeTv.setText((isSeller ? "采购商 ：" : "供应商 ：") + (isSeller ?
                    mTrade.getBuyer().getCompany() : mTrade.getSeller().getCompany()));
        }else{
            oppositeTv.setText((isSeller ? "采购商 ：" : "供应商 ：") + tradeHelper.findPartnersName());
        }

		String phomeNumber = getPhoneNumber(mTrade, tradeHelper, isSeller);
		mMobile = phomeNumber;
        mPhoneNumber.setText(mMobile);
        // The trade amount shown here is overwritten with the paid amount by fillPayproviderView
        // for fully paid presell trades, because that method runs after this one.
        countTotalTv
                .setText("￥" + Arith.fMoney(mTrade.getTradeAmount()));
		if (mTrade.getTradeFeeType() != null) {
			bearTv.setText(mTrade.getTradeFeeType().getLabel());
		}
        setUpPayType();

        mStandardsLl.removeAllViews();

		//订单规格 , 预售的规格不一样
		TradeTypeEnum tradeType = mTradedetail.getTrade().getType();
		mPropertiesStandards.removeAllViews();
		// Presell-provider trades use their own standards view; other trade types build one view
		// per distinct stock from the orders.
		if (tradeType == TradeTypeEnum.PRESELL_PROVIDER) {
			mPropertiesStandards.addView(new OrderPropertiesStandardsPresellProviderView(base, mTradedetail));
		} else {
		List<TradeOrder> tradeOrders = mTradedetail.getTrade().getOrders();
			//用库存的规格
			if (tradeOrders != null&&tradeOrders.size()>0) {
				// The first order decides the path: if it has a stock standard, every order's
				// stock is used; otherwise the first stock id in getStockIds() is fetched from the
				// server.
				TradeOrder tradeOrder1 = tradeOrders.get(0);
				StockStandard stockStandard1 = tradeOrder1.getStockStandard();
				if (stockStandard1 != null) {
					// Collects distinct stock ids in first-seen order, then takes the Stock of the
					// first order with each id. Orders on stocks 7, 9, 7 give views for 7 then 9.
					Set<Long> longs = new LinkedHashSet<>();
					for (TradeOrder tradeOrder : tradeOrders) {
						StockStandard stockStandard = tradeOrder.getStockStandard();
						if (stockStandard != null) {
							long id = stockStandard.getStock().getId();
							longs.add(id);
						}

					}


					Set<Stock> stocks = new LinkedHashSet<Stock>();
					for (Long id : longs) {
						for (TradeOrder tradeOrder : tradeOrders) {
							StockStandard stockStandard = tradeOrder.getStockStandard();
							if (stockStandard != null) {
								long stockid = stockStandard.getStock().getId();
								if(id == stockid){
									stocks.add(stockStandard.getStock());
									break;
								}
							}

						}

					}
					for (Stock stock : stocks) {
						mPropertiesStandards.addView(new OrderPropertiesStandardsView(base, stock,mTradedetail));
					}
				}else{

					// 订单没有库存规格时，从库存获取
					String stockIds = mTradedetail.getTrade().getStockIds();

					// The view is added when the STOCK_INFO response arrives, so it appears after
					// the rest of the screen. Without stock ids a view with a null stock is added
					// at once.
					if (stockIds!=null) {
						String[] split = stockIds.split(",");
						NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>(true) {
							@Override
							protected void getResult(Stock stock) {
								mPropertiesStandards.addView(new OrderPropertiesStandardsView(base, stock,mTradedetail));

							}
						},"id",split[0]);
					} else {


					mPropertiesStandards.addView(new OrderPropertiesStandardsView(base, null,mTradedetail));
					}

				}
			}
		}

		// Rebuilt on each refresh. Both branches write the same date, so mPayTime shows the add
		// time of the last transfer whatever its status, and the record section hides when the
		// list is null or empty.
		mLlPaymentEcords.removeAllViews();
		List<FundTransfer> transfers = mTradedetail.getTransfers();
		if(transfers != null){
			for (FundTransfer fundTransfer : transfers) {
				if(fundTransfer.getStatus() == FundTransferStatusEnum.SUCCESS){
					mPayTime.setText(STD.dts("yyyy-MM-dd",fundTransfer.getAddTime()));
				} else {

				  mPayTime.setText(STD.dts("yyyy-MM-dd",fundTransfer.getAddTime()));
				}
				mLlPaymentEcords.addView(new TradeOrderPaymentEcordsView(base, fundTransfer,isSeller));
			}
			if(transfers.size() > 0){
				mLlParRecord.setVisibility(View.VISIBLE);
			}else {
				mLlParRecord.setVisibility(View.GONE);
			}
		}else {
			mLlParRecord.setVisibility(View.GONE);
		}
    }

    private void showAddressView() {
        TradeStatusEnum status = mTrade.getStatus();
		// A stored deliver address takes priority. Without one, the address is built from the
		// first stock's warehouse after a STOCK_INFO request; a stock without a warehouse leaves
		// the screen unchanged.
		String deliverProvince = mTrade.getDeliverAddress();
		if (deliverProvince != null) {
			receivingAddress = new DeliveryAddress();
			receivingAddress.setName(mTrade.getDeliverUser());
			receivingAddress.setPhone(mTrade.getDeliverMobile());
			receivingAddress.setProvince(mTrade.getDeliverProvince());
            receivingAddress.setCity(mTrade.getDeliverCity());
            receivingAddress.setCounty(mTrade.getDeliverCounty());
            receivingAddress.setCargoLocation(mTrade.getDeliverAddress());
			receivingAddress.setWarehouseName(mTrade.getDeliverWarehouse());
			showAddress();
		}else {
			if (mTrade.getType()!=TradeTypeEnum.PRESELL_PROVIDER) {
				// The modify button reads "添加收货地址" until the warehouse response restores "修改订单";
				// presell-provider trades keep their label.
				mModifyOrderBtn.setText("添加收货地址");
			}
			String stockIds = mTrade.getStockIds();

			if (!TextUtils.isEmpty(stockIds)){
				String[] split = stockIds.split(",");
				NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>() {
					@Override
					protected void getResult(Stock stock) {
						Warehouse warehouse = stock.getWarehouse();
						if (warehouse==null) {
							return;
						}
						mModifyOrderBtn.setText("修改订单");
						receivingAddress = new DeliveryAddress();
						rlReceiving.setVisibility(View.VISIBLE);
						tvAddress.setVisibility(View.GONE);
						// The buyer's company and mobile fill the contact fields when the trade
						// has a buyer; otherwise name and phone stay null.
						UserProfile userProfile = mTrade.getBuyer();
						if (userProfile != null) {
							receivingAddress.setName(userProfile.getCompany());
							receivingAddress.setPhone(userProfile.getMobile());
						}
						receivingAddress.setWarehouseName(warehouse.getName());
						receivingAddress.setProvince(warehouse.getProvince());
						receivingAddress.setCity(warehouse.getCity());
						receivingAddress.setCounty(warehouse.getCounty());
						receivingAddress.setCargoLocation(warehouse.getAddress());
						showAddress();
					}
				},"id",split[0]);
			}
		}

        // Goods-first trades show the cargo-money row, and payment-first trades hide it.
        tvGoodsFirst.setText(mTrade.isGoodsFirst() ? "先货后款" : "先款后货");
        llCargoMoney.setVisibility(mTrade.isGoodsFirst() ? View.VISIBLE : View.GONE);

		// The credit period is only listed while the order awaits confirmation. Once confirmTime
		// is set, whole days are counted on the device clock, truncated: 30 credit days with 12
		// elapsed shows 18 days left; 33 elapsed shows 3 days overdue.
		if (status == TradeStatusEnum.WAIT_CONFIRM_TRADE) {
			//账期时间在确认订单后才显示
			tvCreditDays.setText(mTrade.getCreditDays()+"天");
			tvSurplusDays.setVisibility(View.GONE);
		}else if (mTrade.getConfirmTime()!=null) {
			String allCreditTiem = mTrade.getCreditDays()+"天";
			//剩余多少天 还是过期几天
			Date AreateDate = mTrade.getConfirmTime();
			String allAreateTiem = null;
			int day = (int) ((new Date(System.currentTimeMillis()).getTime() - AreateDate.getTime()) / 1000 / 60 / 60 / 24);
			if (day>=mTrade.getCreditDays()) {
				allAreateTiem="已过期"+String.valueOf((day-mTrade.getCreditDays())+"天");
			}else {
				allAreateTiem="剩余"+String.valueOf((mTrade.getCreditDays()-day)+"天");
			}
			tvSurplusDays.setText(allAreateTiem);
			tvCreditDays.setText(allCreditTiem);
		}
		else {
			tvCreditDays.setText(mTrade.getCreditDays()+"天");
			tvSurplusDays.setVisibility(View.GONE);
		}





        // 0 hides the freight row, 1 means the buyer pays and 2 the seller; any other value leaves
        // the row as it was.
        int carriageFeePayRole = mTrade.getCarriageFeePayRole();
        switch (carriageFeePayRole) {
            case 0:
                llFreight.setVisibility(View.GONE);
                break;
            case 1:
                llFreight.setVisibility(View.VISIBLE);
                tvFreight.setText("买方承担");
                break;
            case 2:
                llFreight.setVisibility(View.VISIBLE);
                tvFreight.setText("卖方承担");
                break;

            default:
                break;
        }
        java.util.Date date = mTrade.getDeliverTimePre();
		if (date != null) {
            String deliverTime = UIUtils.dateToString(date, "yyyy-MM-dd");
			tvDeliverTimePre.setText(deliverTime + "前");
		}else {
			tvDeliverTimePre.setText("无");
		}

        // Both signed shows the full contract row; one signed shows that side's row. When neither
        // has signed, no branch changes visibility, so the rows keep their earlier state.
        if (mTrade.isBuyerSigned() && mTrade.isSellerSigned()) {
            llContract.setVisibility(View.VISIBLE);
            rlContract.setVisibility(View.VISIBLE);
            rlBuyContract.setVisibility(View.GONE);
            rlSellContract.setVisibility(View.GONE);
        }else if(mTrade.isBuyerSigned() && !mTrade.isSellerSigned()){
            llContract.setVisibility(View.VISIBLE);
            rlBuyContract.setVisibility(View.VISIBLE);
            rlContract.setVisibility(View.GONE);
        }else if(!mTrade.isBuyerSigned() && mTrade.isSellerSigned()){
            llContract.setVisibility(View.VISIBLE);
            rlSellContract.setVisibility(View.VISIBLE);
            rlContract.setVisibility(View.GONE);
        }else if(mTrade.isBuyerSigned() && mTrade.isSellerSigned()){
            llContract.setVisibility(View.GONE);
            rlContract.setVisibility(View.GONE);
        }
        rlBuyContract.setOnClickListener(mClickListener);
        rlSellContract.setOnClickListener(mClickListener);
        rlContract.setOnClickListener(mClickListener);
        // The delivery and goods-received rows appear only once their timestamps exist.
        rlDeliver.setVisibility(mTrade.getDeliverTime() == null ? View.GONE : View.VISIBLE);
        rlConfirmGoods.setVisibility(mTrade.getConfirmGoodsTime() == null ? View.GONE : View.VISIBLE);
        final String sendGoodsAttachmentIds = mTrade.getSendGoodsAttachmentIds();
        final String confirmGoodsAttachmentIds = mTrade.getConfirmGoodsAttachmentIds();

        // Thumbnails load from the attachment id. A tap hides the activity's head bar and opens
        // the full image from SystemUrl.DOWLOAD with that id; the press listener below shows the
        // head bar again.
        if(!TextUtils.isEmpty(sendGoodsAttachmentIds)){
            MyImageLoader.displayImage(ivReceiveImage, sendGoodsAttachmentIds);
            ivReceiveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    base.getRootHeadLl().setVisibility(View.GONE);
                    List<ImageView> imageViews = new ArrayList<ImageView>();
                    imageViews.add((ImageView) v);

                    List<String> images = new ArrayList<String>();
                    String imgUrl = SystemUrl.DOWLOAD + "?id=" + sendGoodsAttachmentIds;
                    images.add(imgUrl);
                    vImageWatcher.show((ImageView) v, imageViews, images);
                }
            });
        }

        if(!TextUtils.isEmpty(confirmGoodsAttachmentIds)){
            MyImageLoader.displayImage(ivConfirmGoodsImage, confirmGoodsAttachmentIds);
            ivConfirmGoodsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    base.getRootHeadLl().setVisibility(View.GONE);
                    List<ImageView> imageViews = new ArrayList<ImageView>();
                    imageViews.add((ImageView) v);

                    List<String> images = new ArrayList<String>();
                    String imgUrl = SystemUrl.DOWLOAD + "?id=" + confirmGoodsAttachmentIds;
                    images.add(imgUrl);
                    vImageWatcher.show((ImageView) v, imageViews, images);
                }
            });
        }

        // Set again on every refresh; a press in the viewer restores the head bar hidden when an
        // image was opened.
        vImageWatcher.setOnPictureShowPressListener(new ImageWatcher.OnPictureShowPressListener() {
            @Override
            public void onPictureShowPress(ImageView v, String url, int pos) {
                base.getRootHeadLl().setVisibility(View.VISIBLE);
            }
        });
		// Driver name, mobile and truck number are joined with two spaces; "暂无" is shown when no
		// driver is recorded.
		if(!TextUtils.isEmpty( mTrade.getDeliverDriver())){
			tvDriverName.setText("司机：" +mTrade.getDeliverDriver() +"  "+mTrade.getDeliverDriverMobile() + "  " + mTrade.getDeliverTruckNo());
		}else {
			tvDriverName.setText("司机：" + "暂无");
		}
		if (mTrade.getDeliverTime()!=null) {
			tvShippingTime.setText("发货时间：" + STD.dts("yyyy-MM-dd", mTrade.getDeliverTime()));
		}
		if (mTrade.getConfirmGoodsTime()!=null) {
			tvConfirmGoodsTime.setText("收货时间：" + STD.dts("yyyy-MM-dd", mTrade.getConfirmGoodsTime()));
		}
	}

	private void showAddress() {
		// Copies the parts into the province, city, county and cargoLocation fields and joins them
		// with commas. A null part appears as the text "null", since Java string concatenation
		// renders null that way.
		if(receivingAddress != null){
			rlReceiving.setVisibility(View.VISIBLE);
			tvAddress.setVisibility(View.GONE);
			tvReceivingName.setText(receivingAddress.getName());
			tvReceivingPhone.setText(receivingAddress.getPhone());
			warehouseName.setText(receivingAddress.getWarehouseName());
			province = receivingAddress.getProvince();
			city = receivingAddress.getCity();
			county = receivingAddress.getCounty();
			cargoLocation = receivingAddress.getCargoLocation();
			String str = province + ","+city +","+county+","+cargoLocation;
			tvReceivingAddress.setText(str);
		}else {
			rlReceiving.setVisibility(View.GONE);
			tvAddress.setVisibility(View.VISIBLE);
		}
	}


    @Override
    public boolean onBackPressed() {
        // An open image viewer takes the back press first; the fragment's default handling runs
        // only when the viewer returns false.
        return vImageWatcher.handleBackPressed() || super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RECEIVINGADDRESS reads the "RECEIVINGADDRESS" extra from data without a null check.
        switch (requestCode) {
            case REQ_PIC:
                uploadImage(data);
                break;
            case RECEIVINGADDRESS:
                DeliveryAddress deliveryAddress = (DeliveryAddress) data.getSerializableExtra("RECEIVINGADDRESS");
                setReceivingAddress(deliveryAddress);
                break;
        }
    }
    private void uploadImage(Intent data) {
        if (data != null) {
        // Only the first path of the album's "paths" list is used.
        final String imgPath = (String) ((ArrayList) data.getSerializableExtra("paths")).get(0);
        if (!TextUtils.isEmpty(imgPath)) {
            // The bitmap is decoded before the upload so the success callback can show it without
            // reading the file again.
            final Bitmap bm = BitmapFactory.decodeFile(imgPath);
            File imgFile = new File(imgPath);
            RequestParams params = new RequestParams();
            params.addBodyParameter("imgfile", imgFile); // 上传文件的参数名
            T.showShort("上传图片中...");
            NetUtil.upload(URL.UPLOAD, params, new NetUtil.ZnUploadCallBack() {

                @Override
                public void onSuccess(String result) {
                    try {
                        Gson gson = new Gson();
                        // The upload response is parsed with Gson; its data field is the image id
                        // later sent with the goods actions.
                        ImageUpBean imageUpBean = gson.fromJson(result, ImageUpBean.class);
                        String face = imageUpBean.getData();
                        // The temporary file is deleted only after a successful parse; a parse
                        // error is logged and mReceiveImageId keeps its previous value.
                        FileUtils.deleteTempFile(imgPath);
                        Log.d("TpnsWatchdog", "modifyUp: ==========" + face);
                        mReceiveImageId = face;
                        mReceiveImage.setImageBitmap(bm);
                    } catch (Exception e) {
                        L.d("attachment解析失败");
                        e.printStackTrace();
                    }
                }


                // A failed upload does nothing, so the dialog keeps its placeholder and the
                // previous id.
                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }
    }

    }

    /**
     * Target for the address screen's result. Unlike showAddress it also stores null, which hides
     * the detail rows and shows the empty-address text.
     */
    public void setReceivingAddress(DeliveryAddress deliveryAddress) {
        this.receivingAddress = deliveryAddress;
        if(deliveryAddress != null){
			tvAddress.setVisibility(View.GONE);
            rlReceiving.setVisibility(View.VISIBLE);
            tvReceivingName.setText(receivingAddress.getName());
            tvReceivingPhone.setText(receivingAddress.getPhone());
			warehouseName.setText(receivingAddress.getWarehouseName());
			province = deliveryAddress.getProvince();
			city = deliveryAddress.getCity();
			county = deliveryAddress.getCounty();
			cargoLocation = deliveryAddress.getCargoLocation();
			String str = province + ","+city +","+county+","+cargoLocation;
            tvReceivingAddress.setText(str);
        }else {
			tvAddress.setVisibility(View.VISIBLE);
			rlReceiving.setVisibility(View.GONE);
		}
    }


	/**
	 * Standalone row view for one TradeOrder, showing standard name, quantity with unit, unit
	 * price and amount. haveStocks chooses whether the standard name comes from the stock standard
	 * or the product standard.
	 */
	public static class TradeOrderView extends FrameLayout {
		@ViewInject(R.id.q_tv_num) private TextView standardNumTv;
		@ViewInject(R.id.q_tv_count) private TextView countTv;
		@ViewInject(R.id.tv_quote_standard) private TextView standardNameTv;
		private TradeOrder tradeOrder;
		@ViewInject(R.id.q_pv_price) private TextView priceView;

		public TradeOrderView(Context context, TradeOrder tradeOrder) {
			this(context, tradeOrder, true);
		}

		public TradeOrderView(Context context, TradeOrder tradeOrder, boolean haveStocks) {
			super(context);
			this.tradeOrder = tradeOrder;
			View view = View.inflate(context, R.layout.fragment_tools_item_od_standards, this);
            // View.inflate with this as the root returns this, so inject binds this object's
            // @ViewInject fields.
            ViewUtils.inject(view);
			if (haveStocks) {
				initByStockStandards();
			} else {
				initByProductStandards();
			}
		}

		private void initByStockStandards() {
			// The name is set only when both the stock standard and its product standard exist;
			// otherwise the layout's default text stays.
			if (tradeOrder.getStockStandard() != null && tradeOrder.getStockStandard().getProductStandard() != null)
				standardNameTv.setText(tradeOrder.getStockStandard().getProductStandard().getName());
			standardNumTv.setText(Arith.fForNum(tradeOrder.getNum()) + tradeOrder.getUnit());
			priceView.setText(Arith.fMoney(tradeOrder.getPrice()) + "元/" + tradeOrder.getUnit());
			countTv.setText(Arith.fMoney(tradeOrder.getAmount()) + "元");
		}

		private void initByProductStandards() {
			if (tradeOrder.getProductStandard() != null)
				standardNameTv.setText(tradeOrder.getProductStandard().getName());
			standardNumTv.setText(Arith.fForNum(tradeOrder.getNum()) + tradeOrder.getUnit());
			priceView.setText(Arith.fMoney(tradeOrder.getPrice()) + "元/" + tradeOrder.getUnit());
			countTv.setText(Arith.fMoney(tradeOrder.getAmount()) + "元");
		}

	}

	/**
	 * Uses the same rule as clickCall, but returns null instead of opening a chooser when the
	 * trade has several partners.
	 */
	private String getPhoneNumber(Trade trade, TradeHelper tradeHelper, boolean isSeller) {
		String mMobile = null;

		if (trade.getBuyer() != null) {
			mMobile = isSeller ? trade.getBuyer().getMobile() : trade.getSeller().getMobile();
		}else {
			final List<TradeUser> tradeUsers = tradeHelper.findPartners();
			if(tradeUsers.size() == 1){
				mMobile = tradeUsers.get(0).getUser().getMobile();
			}
		}
		return mMobile;
	}


	private void setUpPayType() {

		// A seller confirming an order whose buyer may choose the buy way gets no pay-type section
		// at all.
		if (mTrade.getStatus() == TradeStatusEnum.WAIT_CONFIRM_TRADE
				&& tradeHelper.checkSeller()
				&& mTradedetail.isConfirmTradeSelectBuyWay ) {
			payTypeVg.setVisibility(View.GONE);
		}else {
		// True only for the buyer confirming such an order. confirmOrderAction then sends
		// BUYER_PRESELL when payTypeZrgp's checked index is 1 and FULL_PAY otherwise.
		hasSelectBuyWay = mTrade.getStatus() == TradeStatusEnum.WAIT_CONFIRM_TRADE && mTradedetail.isConfirmTradeSelectBuyWay
				&& !tradeHelper.checkSeller();
		if(hasSelectBuyWay) {
			payTypeTv.setVisibility(View.INVISIBLE);
			payTypeZrgp.setVisibility(View.GONE);
			payTypeTv.setText("全额支付");
			payTypeTv.setVisibility(View.VISIBLE);

			List<String> texts = new ArrayList<>();
			texts.add(TradeBuyWayEnum.FULL_PAY.getLabel());
			texts.add(TradeBuyWayEnum.BUYER_PRESELL.getLabel());

			// The group is filled with FULL_PAY at index 0 and BUYER_PRESELL at index 1 but stays
			// GONE; the text view shows the full-pay label.
			payTypeZrgp.init(texts);
		}else {
			payTypeZrgp.setVisibility(View.INVISIBLE);
			payTypeTv.setVisibility(View.VISIBLE);
			// Other cases show the trade's buy way, defaulting to the FULL_PAY label when it is
			// null.
			payTypeTv.setText(mTrade.buyWay == null ? TradeBuyWayEnum.FULL_PAY.getLabel() : mTrade.buyWay.getLabel());

				}
			}
		}

    /**
     * Builds a label-and-value row with a fixed 100 dp label. A value with choices becomes a
     * tappable picker; without choices it is disabled.
     */
    public View getPropertieView(BaseActivity base, String name, String value, String[] checkableVals) {
        RelativeLayout rl = new RelativeLayout(base);
        rl.setBackgroundResource(R.drawable.input_field_rectangle_bottom);
        rl.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0);
        TextView leftTv = new TextView(base);
        leftTv.setText(name);
        leftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        leftTv.setTextColor(UIUtils.getColor(R.color.font_gray));
        // A generated id is needed so the value view can be placed RIGHT_OF the label.
        leftTv.setId(ViewUtil.generateViewId());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UIUtils.dip2px(100),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        leftTv.setLayoutParams(lp);

        TextView rightTv = new TextView(base);

		rightTv.setBackgroundDrawable(null);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        rightTv.setTextColor(UIUtils.getColor(R.color.font_gray_47));
        rightTv.setHintTextColor(UIUtils.getColor(R.color.font_gray_9c));
        rightTv.setPadding(0, 0, 0, 0);
        rightTv.setText(value);
        if(checkableVals != null){
        	setEnableForTv(base, rightTv, checkableVals);
        }else {
        	rightTv.setEnabled(false);
        }
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.RIGHT_OF, leftTv.getId());
        rp.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTv.setLayoutParams(rp);
        rl.addView(leftTv);
        rl.addView(rightTv);
        return rl;
    }
    /**
     * Adds a hint and a right arrow; tapping opens a list dialog, and the chosen entry replaces
     * the text.
     */
    private void setEnableForTv(final BaseActivity base, final TextView rightTv, final String[] checkableVals) {
        rightTv.setHint("请选择...");
        rightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow, 0);
        if (checkableVals != null) {
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(base)
                            .setTitle("选择属性")
                            .setItems(checkableVals, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    rightTv.setText(checkableVals[which]);
                                }
                            }).show();
                }
            });
        }
    }

    private void showInvoiceView() {
        // Only turns the invoice section on; for a trade without invoice it keeps whatever
        // visibility it had.
        if(mTrade.isInvoice){
            invoiceVg.setVisibility(View.VISIBLE);
            guaranteeEt.setText("保证金：" + Arith.fMoney(mTrade.freezeCashAmount) + "元");
        }
    }

    private void showCancelReason() {
        String reason = mTrade.getReason();
        // The cancel reason appears only for closed trades with a non-empty reason.
        if(mTradeStatus == TradeStatusEnum.TRADE_CLOSED && !TextUtils.isEmpty(reason)){
            cancelReasonRl.setVisibility(View.VISIBLE);
            cancelReasonTv.setText(StringUtils.getBrightString(reason));
        }
    }

	private void showGatheringTime() {
		// isShown() is true only when the row and all its ancestors are visible, so this depends
		// on dealTradeAction having shown the row. The transfer is fetched only once, and the
		// server time is fetched on every refresh.
		if(gatheringTimeRl.isShown()){
			if(mFundTrans == null){
				NetUtil.get(URL.TRANSFER_DETAIL, new ZnybHttpCallBack<FundTransfer>(false) {
					@Override
					protected void getResult(FundTransfer o) {
						mFundTrans = o;
						// 显示收款时间
						NetUtil.get(URL.SERVER_TIME, new ZnybHttpCallBack<String>(false) {
							@Override
							protected void getResult(String o) {
								String nowDateStr = o;
								// The countdown starts from the server time, not the device clock.
								Date nowDate = STD.std("yyyy-MM-dd HH:mm:ss", nowDateStr);
								setGatheringTime(nowDate);
							}
						});
					}

				}, "id", mTradedetail.getTransferId() + "");
			}else {
				NetUtil.get(URL.SERVER_TIME, new ZnybHttpCallBack<String>(false) {
					@Override
					protected void getResult(String o) {
						String nowDateStr = o;
						Date nowDate = STD.std("yyyy-MM-dd HH:mm:ss", nowDateStr);
						setGatheringTime(nowDate);
					}
				});
			}

        }
	}

    private void setGatheringTime(Date nowDate) {
        Date overTime = mFundTrans.getOverTime();
        L.d("nowDate========" + STD.dts("yyyy-MM-dd HH:mm:ss", nowDate));
        L.d("overTime========" + STD.dts("yyyy-MM-dd HH:mm:ss", overTime));
        // A deadline already passed hides the row. Otherwise the deadline and the remaining time
        // are shown, and a runnable updates the remaining time every minute until compareTime
        // fails.
        helper = new CutDownHelper(nowDate, overTime, 3);
        if (!helper.compareTime()) {
            gatheringTimeRl.setVisibility(View.GONE);
        } else {
            gatheringTimeTv.setText(STD.dts("yyyy-MM-dd HH:mm", overTime));
            remainGatheringTimeTv.setText("(剩余" + helper.getRemainTimeStr(0) + ")");
            // The previous runnable is removed before a new one is made, so repeated refreshes do
            // not run two update loops.
            handler.removeCallbacks(gatheringTimeRunnable);
            gatheringTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!helper.compareTime()) {
                        remainGatheringTimeTv.setText("时间已过期");
                        remainGatheringTimeTv.setTextColor(UIUtils.getColor(R.color.font_black));
                        handler.removeCallbacks(this);
                    } else {
                        remainGatheringTimeTv.setText("(剩余" + helper.getRemainTimeStr(0) + ")");
                        helper.pastTime(60 * 1000);
                        handler.postDelayed(this, 60000);
                    }
                }
            };
            // The first tick fires after getDifByPos(0) seconds, and the helper is advanced by the
            // same span straight away so it is in step when that tick runs.
            handler.postDelayed(gatheringTimeRunnable, helper.getDifByPos(0) * 1000L);
            helper.pastTime(helper.getDifByPos(0) * 1000L);
        }
    }

    private void showRemainTime() {
        // Only orders awaiting confirmation show the validity countdown. A validTimeNo of zero
        // reads "不限制" and needs no server time.
        if (mTradeStatus != TradeStatusEnum.WAIT_CONFIRM_TRADE) {
            remainTimeRl.setVisibility(View.GONE);
        } else {
            remainTimeRl.setVisibility(View.VISIBLE);
            if(mTrade.getValidTimeNo().doubleValue() != 0){
                 NetUtil.get(URL.SERVER_TIME, new ZnybHttpCallBack<String>(false) {
                     @Override
                     protected void getResult(String o) {
                         String nowDateStr = o;
                         Date nowDate = STD.std("yyyy-MM-dd HH:mm:ss", nowDateStr);
                         startCutDown(nowDate);
                    }
                });
            }else {
                 remaintimeTv.setTextColor(UIUtils.getColor(R.color.font_black));
                 remaintimeTv.setText("不限制");
            }
        }
    }

    private void startCutDown(Date nowDate) {
        // Deadline = addTime plus the whole hours plus the first decimal digit × 6 minutes.
        // validTimeNo 2.5 splits into "2" and "5", giving 2 h 30 min.
        Date endDate = mTrade.getAddTime();

        long validhour = 0;
        long validMinute = 0;
        String[] difTimes = getValidTimeByTimeNo(mTrade.getValidTimeNo());
        // 整数部分为小时，小数部分按十分之一小时折算为分钟
        validhour = Long.valueOf(difTimes[0]);
        // A whole number such as 24 gives a single part, so no minutes are added.
        if(difTimes.length == 2){
            Double validMiDouble = Double.valueOf(difTimes[1]) * 6;
            validMinute = Long.valueOf("" + validMiDouble.longValue());
        }
        endDate.setTime(endDate.getTime() + validhour * 60 *60 * 1000 + validMinute * 60 * 1000);
        L.d("nowDate========" + STD.dts("yyyy-MM-dd HH:mm:ss", nowDate));
        L.d("overTime========" + STD.dts("yyyy-MM-dd HH:mm:ss", endDate));
        helper = new CutDownHelper(nowDate, endDate, 2);
        // If the deadline has already passed the row is hidden; otherwise the helper is advanced
        // and the same one-minute update loop as the gathering countdown starts.
        if (!helper.compareTime()) {
            remainTimeRl.setVisibility(View.GONE);
        } else {
            remaintimeTv.setText(helper.getRemainTimeStr(1));
            helper.pastTime(helper.getDifByPos(0) * 1000L);
            handler.removeCallbacks(remainTimeRunnable);
            remainTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!helper.compareTime()) {
                        remaintimeTv.setText("时间已过期");
                        remaintimeTv.setTextColor(UIUtils.getColor(R.color.font_black));
                        handler.removeCallbacks(this);
                    } else {
                        remaintimeTv.setText(helper.getRemainTimeStr(1));
                        helper.pastTime(60 * 1000);
                        handler.postDelayed(this, 60000);
                    }
                }
            };
            handler.postDelayed(remainTimeRunnable, helper.getDifByPos(0) * 1000L);
        }
    }

    private String[] getValidTimeByTimeNo(BigDecimal validTimeNo) {
        // Null or zero gives null, and startCutDown is only reached for non-zero values. Otherwise
        // the plain string is split at the decimal point.
        return (validTimeNo == null || validTimeNo.doubleValue() == 0) ? null : validTimeNo.toString().split("\\.");
    }

    private void createSendInvoiceDg() {
        ZNDialogUtils.initInputDialog(base, "您确认已开票?", "请输入备注...", new ZNDialogUtils.InputAction() {
            @Override
            public void dealContent(String content) {
                // The typed remark is sent as trade.remark with CONFIRM_SEND_INVOICE, and success
                // reloads with a confirmation toast.
                T.showShort(base, "确认中...");
                NetUtil.get(URL.CONFIRM_SEND_INVOICE, new ZnybHttpCallBack<Object>(true) {

                    @Override
                    protected void getResult(Object o) {
                        requestOrderDetail("确认已开票成功");

                    }
                }, "id", mTrade.getId() + "", "trade.remark", content);

            }
        });
    }

	private void createSendGoodsDg() {
		// Opens the shared delivery dialog in send mode, which also shows the driver fields.
		personalVerifyMoneyDialog("SENDGOODS");
	}

    private void createSendGoods(final AlertDialog dialog) {
		// Driver name, phone and plate must all be filled, checked in that order. The uploaded
		// image id is sent even if empty.
		if(isFill(mEtDriverName, mEtDriverPhone, mEtLicensePlateNumber)){
			NetUtil.get(URL.CONFIRM_SEND_GOODS, new ZnybHttpCallBack<Object>(true) {

				@Override
				protected void getResult(Object o) {
					requestOrderDetail("确认已发货成功");
					dialog.dismiss();
				}
			}, "id", mTrade.getId() + "","trade.sendGoodsAttachmentIds",mReceiveImageId,"trade.deliverDriver", TextUtil.fromTv(mEtDriverName)
					,"trade.deliverDriverMobile",TextUtil.fromTv(mEtDriverPhone),"trade.deliverTruckNo",TextUtil.fromTv(mEtLicensePlateNumber));
		}
    }

	/**
	 * Stops at the first empty field: it focuses it, shows its hint as the toast and shakes it,
	 * then returns false. All filled, or no fields passed, returns true.
	 */
	private boolean isFill(TextView... views){
		boolean filled = false;
		for (TextView tv : views) {
			if(TextUtil.isEmpty(tv)){
				tv.requestFocus();
				UIUtils.showToastSafe(tv.getHint());
				ViewUtil.shakeTv(tv);
				return filled;
			}
		}
		filled = true;
		return filled;
	}


	private void createConfirmInvoiceDg() {
        // Confirms receipt of the invoice via CONFIRM_RECEIVE_INVOICE; success reloads with a
        // toast.
        ZNDialogUtils.initConfirmDialog(base, UIUtils.getString(R.string.ft_confirm_invoice), "您确认已收发票?", new ZNDialogUtils.ConfirmHelper() {

            @Override
            public void confirm() {
                T.showShort(base, "确认收发票中...");
                NetUtil.get(URL.CONFIRM_RECEIVE_INVOICE, new ZnybHttpCallBack<Object>(true) {

                    @Override
                    protected void getResult(Object o) {
                        requestOrderDetail("确认收发票成功");
                    }
                }, "id", mTrade.getId() + "");
            }
        });
    }


    private void createConfirmCashDg() {
        // Confirms receipt of the transfer via CONFIRM_CASH; success reloads with a toast.
        ZNDialogUtils.initConfirmDialog(base, UIUtils.getString(R.string.ft_confirm_cash), "您确认已收款?", new ZNDialogUtils.ConfirmHelper() {

            @Override
            public void confirm() {
                NetUtil.get(URL.CONFIRM_CASH, new ZnybHttpCallBack<Object>(true) {

                    @Override
                    protected void getResult(Object o) {
                        requestOrderDetail("已确认收款");
                    }
                }, "id", mTrade.getId() + "");
            }
        });
    }

    private void createConfirmGoodsDg() {
		// Opens the shared delivery dialog in receive mode, which hides the driver fields.
		personalVerifyMoneyDialog("CONFIRMGOODS");
    }

	private void confirmGoodsAction(final AlertDialog dialog) {

		// Receiving goods requires an uploaded photo; its id goes as
		// trade.confirmGoodsAttachmentIds, and the dialog closes only on success.
		if(TextUtils.isEmpty(mReceiveImageId)){
			UIUtils.showToast("请上传图片");
		}else {
			NetUtil.get(URL.CONFIRM_GOODS, new ZnybHttpCallBack<Object>(true) {
				@Override
				protected void getResult(Object t) {
					requestOrderDetail("确认收货成功");
					dialog.dismiss();
				}
			}, "id", mTrade.getId() + "", "trade.confirmGoodsAttachmentIds",mReceiveImageId);

		}

	}

	/**
	 * One layout serves three codes. The driver fields and image view are rebound to this dialog,
	 * so uploadImage and createSendGoods act on the most recent dialog. An unknown code leaves the
	 * default label and a click does nothing.
	 */
	private void personalVerifyMoneyDialog(final String code) {
		AlertDialog.Builder builder = new AlertDialog.Builder(base);
		View inflate = View.inflate(base, R.layout.item_order_confirm_goods, null);
		builder.setView(inflate);
		final AlertDialog dialog = builder.create();
		Button affirm = (Button) inflate.findViewById(R.id.but_affirm);
		mEtDriverName = (EditText) inflate.findViewById(R.id.et_driver_name);
		mEtDriverPhone = (EditText) inflate.findViewById(R.id.et_driver_phone);
		mEtLicensePlateNumber = (EditText) inflate.findViewById(R.id.et_license_plate_number);
		final LinearLayout sendGoods = (LinearLayout) inflate.findViewById(R.id.ll_send_goods);
		mReceiveImage = (ImageView) inflate.findViewById(R.id.iv_add_receive_image);
		mReceiveImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = PhotoAlbumActivity.enterIntent(base, new AlbumConfig.Builder().build());
				// The album result comes back to onActivityResult as REQ_PIC, and uploadImage
				// fills mReceiveImageId.
				startActivityForResult(intent, REQ_PIC);
			}
		});
		if(code.equals("CONFIRMGOODS")){
			affirm.setText("确认收货");
			sendGoods.setVisibility(View.GONE);
		}else if(code.equals("SENDGOODS")){
			affirm.setText("确认发货");
			sendGoods.setVisibility(View.VISIBLE);
		}else if(code.equals("APPEDNSENDGOODSATTACHMENT")){//补传发货单
			affirm.setText("补传发货单");
			sendGoods.setVisibility(View.GONE);
		}
		// The tag carries the code to the click handler, which dispatches on it.
		affirm.setTag(code);
		affirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String tag = (String) v.getTag();
				if(tag.equals("CONFIRMGOODS")){
					confirmGoodsAction(dialog);
				}else if(tag.equals("SENDGOODS")){
					createSendGoods(dialog);
				}else if(tag.equals("APPEDNSENDGOODSATTACHMENT")){
					appednSendGoodsAttachment(dialog);
				}
			}
		});

		dialog.show();
	}

	private void appednSendGoodsAttachment(final AlertDialog dialog) {
		// Needs an uploaded photo like confirmGoodsAction; the id is sent as the new
		// trade.sendGoodsAttachmentIds.
		if (TextUtils.isEmpty(mReceiveImageId)) {
			UIUtils.showToast("请上传图片");
		}else {
			NetUtil.get(URL.APPEDN_SEND_GOODS_ATTACHMENT_INFO, new ZnybHttpCallBack<Object>() {
				@Override
				protected void getResult(Object o) {
					requestOrderDetail("补传发货单成功");
					dialog.dismiss();

				}
			},"id",mTrade.getId()+"","trade.sendGoodsAttachmentIds",mReceiveImageId);
		}
	}

	private void createConfirmOrderDg() {
		// Warns that confirmation cannot be undone before calling confirmOrderAction.
		ZNDialogUtils.initConfirmDialog(base, UIUtils.getString(R.string.ft_confirm_order), "确认后订单不可撤销,确认?", new ZNDialogUtils.ConfirmHelper() {
			@Override
			public void confirm() {
				confirmOrderAction();
			}
		});
	}

	private void confirmOrderAction() {
        // publicContact is always sent as "true"; trade.buyWay is added only when setUpPayType let
        // the buyer choose.
        String publicContact = "true";
        String[] params = {"id", mTrade.getId() + "", "publicContact", publicContact};
		if(hasSelectBuyWay){
			params = ArrayUtils.mergeArray(params, new String[]{"trade.buyWay" , payTypeZrgp.getCheckIndex() == 1 ? TradeBuyWayEnum.BUYER_PRESELL.name() : TradeBuyWayEnum.FULL_PAY.name()});
		}
		NetUtil.get(URL.CONFIRM_ORDER, new ZnybHttpCallBack<Object>(true) {

			@Override
			protected void getResult(Object t) {
				// After confirmation, non-presell trades offer to open contract signing,
				// PUST_TRADE_MSG is sent and its result ignored, and the detail reloads.
				// Presell-provider trades reload with no toast.
				if (mTrade.getType()!=TradeTypeEnum.PRESELL_PROVIDER) {
					ZNDialogUtils.initConfirmDialog(base, "合同", "是否前去签署合同协议", new ZNDialogUtils.ConfirmHelper() {
						@Override
						public void confirm() {
							OrderDetailContractConfirmFragment.create(base, mTrade.getContractId());
						}
					});
				}
				NetUtil.get(URL.PUST_TRADE_MSG, new ZnybHttpCallBack<Object>(false) {
					@Override
					protected void getResult(Object o) {

					}
				}, "id", mTrade.getId()+ "");
				requestOrderDetail(mTrade.getType() == TradeTypeEnum.PRESELL_PROVIDER ? "" : "订单已确认");
			}
		}, params);
	}

	private void createConfirmSettDg() {
		ZNDialogUtils.initConfirmDialog(base, "交易结算", "您是否已确认结算无误?", new ZNDialogUtils.ConfirmHelper() {
			@Override
			public void confirm() {
				T.showShort(base, "确认中...");
				// Confirms the settlement via TRADE_CONFIRM_SETTLEMENT and reloads silently, since
				// null skips the toast.
				NetUtil.get(URL.TRADE_CONFIRM_SETTLEMENT, new ZnybHttpCallBack<Object>(true) {

					@Override
					protected void getResult(Object o) {
						requestOrderDetail(null);
					}
				}, "id", mTrade.getId() + "");
			}
		});
	}

	private void createRejectSettDg() {
		ZNDialogUtils.initInputDialog(base, "请输入驳回原因", "请输入原因...", new ZNDialogUtils.InputAction() {
			@Override
			public void dealContent(String content) {
				// Sends the typed text as trade.reason with TRADE_REJECT_SETTLEMENT, then reloads
				// silently.
				NetUtil.get(URL.TRADE_REJECT_SETTLEMENT, new ZnybHttpCallBack<Object>(true) {

					@Override
					protected void getResult(Object o) {
						requestOrderDetail(null);
					}
				}, "id", mTrade.getId() + "", "trade.reason", content);
			}
		});
	}

	/** 处理取消订单 */
	private void dealCancelOrder() {
		// Goes straight to the request with no confirmation dialog.
		cancelOrderAction();
	}

	private void cancelOrderAction() {
		// Sends an empty trade.reason; success reloads with a toast.
		NetUtil.get(URL.CANCEL_ORDER, new ZnybHttpCallBack<Object>(true) {
			@Override
			protected void getResult(Object t) {
				requestOrderDetail("订单取消成功");
			}
		}, "id", mTrade.getId() + "", "trade.reason", "");
	}

	/** 根据订单可执行的操作显示/隐藏按钮 */
	private void dealTradeAction(List<TradeActionEnum> actions) {

		// btns[i + 1] belongs to enums[i], so both arrays must keep the same order: 15 buttons and
		// 14 actions, with btns[0], the return-to-list button, handled separately.
		Button[] btns = { mReturnOrderListBtn, mModifyOrderBtn, mCancelOrderBtn, mConfirmGoodsBtn, mConfirmInvoiceBtn,
                mConfirmOrderBtn, mConfirmSendGoodsBtn, mConfirmSendInvoiceBtn, mConfirmTransferReceiptBtn,
                mConfirmSettBtn, mRejectSettBtn, payBtn, mBtnSignContract, mBtnBackCrder, mAppendSendGoodsAttachment};

        // The return-to-list button shows only when no action is offered, or when paySurplus is
        // offered: actions [paySurplus] show it next to the pay button.
        if(actions != null && !actions.isEmpty()){
            btns[0].setVisibility(View.GONE);
        }else{
            btns[0].setVisibility(View.VISIBLE);
        }

		// contains is called even when actions is null, so the server must send a list for the
		// checks below to pass.
		if(actions.contains(TradeActionEnum.paySurplus)){
            btns[0].setVisibility(View.VISIBLE);
		}

		TradeActionEnum[] enums = { TradeActionEnum.modify, TradeActionEnum.cancel, TradeActionEnum.confirmGoods,
                TradeActionEnum.confirmInvoice, TradeActionEnum.confirmTrade, TradeActionEnum.sendGoods,
                TradeActionEnum.sendInvoice, TradeActionEnum.confirmTransferReceipt, TradeActionEnum.settlementConfirm,
                TradeActionEnum.settlementReject, TradeActionEnum.paySurplus, TradeActionEnum.sign,
                TradeActionEnum.chargeback, TradeActionEnum.appendSendGoodsAttachment};

        for (int i = 0; i < enums.length; i++) {
            if (actions.contains(enums[i])) {
                btns[i + 1].setVisibility(View.VISIBLE);
            } else {
                btns[i + 1].setVisibility(View.GONE);
            }
        }

		// Offering settlementConfirm loads the settlement so the party can review it before
		// confirming.
		if (actions.contains(TradeActionEnum.settlementConfirm)) {
            requestSettlement();
        }

        // The gathering countdown row is shown only for trades without an invoice that offer
        // confirmTransferReceipt; showGatheringTime relies on this.
        if (!mTrade.isInvoice && actions.contains(TradeActionEnum.confirmTransferReceipt)){
            gatheringTimeRl.setVisibility(View.VISIBLE);
        }else{
            gatheringTimeRl.setVisibility(View.GONE);
        }
	}

	private void fillSettlementView(Settlement settlement) {
		// A buyer gets the inline batch list; a seller gets the batch dialog.
		if(!isSeller){
            assembleBatchView(settlement);
        }else{
            buidBatchView(settlement);
        }
	}

	private void setUpRecordingListView(List<FundTransfer> transfers) {

		// Fills the list adapter and the first transfer's time, but leaves the header and the list
		// hidden; an empty or null list changes nothing.
		if(!ArrayUtils.isEmpty(transfers)){
			mPresellContentFinishTime.setText(STD.dts(transfers.get(0).getAddTime()));
			mPresellContentFinishTitleVg.setVisibility(View.GONE);
			mPresellContentFinishbrMlv.setVisibility(View.GONE);
			mPresellContentFinishTitleTv.setText("支付记录");
			ThreeInOneBillingRecordsAdapter threeInOneBillingRecordsAdapter = new ThreeInOneBillingRecordsAdapter(base, transfers, true);
			mPresellContentFinishbrMlv.setAdapter(threeInOneBillingRecordsAdapter);
		}
	}




	private void buidBatchView(Settlement settlement) {
		// The dialog view is built from the first settlement only; later calls reshow the same
		// dialog without rebuilding it.
		if(batchDialog == null){
			BatchDialogView batchDialogView = new BatchDialogView(base, settlement);
			batchDialog = new AlertDialog.Builder(base)
                    .setView(batchDialogView).show();
		}
        batchDialog.show();
	}

    private void assembleBatchView(Settlement settlement) {
        batchDetailLl.setVisibility(View.GONE);
        // The adapter receives 3 for a seller and 5 for a buyer; only the buyer path reaches here
        // from fillSettlementView.
        int i = isSeller ? 3 : 5;
        ThreeInOneConfirmAdapter<Stock> mDatachsAdapter = new ThreeInOneConfirmAdapter<Stock>(base,
                settlement.getStocks(), i, isSeller, null, 0L);
        batchDetailMlv.setAdapter(mDatachsAdapter);
    }

    private void showBatchDetailByIsSeller(boolean isSeller, LinearLayout pettyLl, Settlement sett) {
		// Only the buyer has the petty section hidden; a seller's section keeps its visibility.
		if (!isSeller) {
			pettyLl.setVisibility(View.GONE);
        }
	}

    private void fillPettyAct(LinearLayout contentLl, List<SettlementFees> pettyAsts) {

        // A null list hides the container. An empty list adds no rows but leaves it visible. Each
        // fee row hides its remark line when the remark is empty.
        if (pettyAsts == null) {
            contentLl.setVisibility(View.GONE);
        } else {
            for (SettlementFees fee : pettyAsts) {
                View itemView = base.inflate(R.layout.ll_tools_fees_item);
                TextView nameTv = (TextView) itemView.findViewById(R.id.tfi_tv_name);
                TextView settlementTv = (TextView) itemView.findViewById(R.id.tfi_tv_settlement);
                TextView fundTv = (TextView) itemView.findViewById(R.id.tfi_tv_fund);

                nameTv.setText(fee.getName());

                if (TextUtils.isEmpty(fee.getRemark())) {
                    settlementTv.setVisibility(View.GONE);
                } else {
                    settlementTv.setText("备注 ：" + fee.getRemark());
                }

                fundTv.setText("￥ " + Arith.fMoney(fee.getAmount()));
                contentLl.addView(itemView);
            }
        }

    }

    // 隐藏批次弹窗，页面重新显示时再打开
    public void dismissBatchView() {
        // Sets backToOpen before dismissing, so onHiddenChanged shows the dialog again when this
        // fragment returns.
        if (batchDialog != null) {
            backToOpen = true;
            batchDialog.dismiss();
        }
    }

    public static void create(final BaseActivity base, String tradeId) {
        // Opens the fragment through the non-replace path.
        create(base, tradeId, false);
    }

    public static void create(final BaseActivity base, String tradeId, final boolean replace) {
        // The detail is fetched before the fragment exists, so initContent always has data.
        // replace true uses setUpFragment; false uses replaceFrag.
        Log.d("TpnsWatchdog", "create: ===============" + tradeId);
        NetUtil.get(URL.ORDER_ACCOUNT, new ZnybHttpCallBack<TradeDetailVO>() {

            @Override
            protected void getResult(TradeDetailVO tradeDetail) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(TRADEDETAIL, tradeDetail);
                if (replace) {
                    base.setUpFragment(new OrderDetailFragment(), bundle);
                } else {
                    base.replaceFrag(new OrderDetailFragment(), bundle);
                }
            }
        }, "id", tradeId + "");
    }

}
