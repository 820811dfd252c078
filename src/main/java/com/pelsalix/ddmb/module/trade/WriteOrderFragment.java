/*
 * Runs the screen where a user fills in and submits a trade order in one of three ways: from their
 * own stock, from market stock, or against a buy board stock. prepareData loads unit names,
 * free-pickup periods and the withdraw-fee rate. initContent sets up the shared views, then
 * createOrder picks the set-up path from the CREATEWAY argument. Each path fills the stock,
 * counterpart and order-line views, sets the total and asks the server for trade fees, which
 * become TradeFeeView rows fed by that total. Submitting runs checkSuccess and then the confirm
 * dialog, and netCreateOrder sends the order by the route for mTradeCreateWay.
 */
package com.pelsalix.ddmb.module.trade;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.polites.android.GestureImageView;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.fee.SettlementFees;
import com.pelsalix.ddmb.beans.fee.TradeFee;
import com.pelsalix.ddmb.beans.fund.FundAccountInfo;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferWayEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.TradeFeeTypeEnum;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.beans.trade.TradeBuyWayEnum;
import com.pelsalix.ddmb.beans.trade.TradeOrder;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeCheckMessageEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeInvoiceTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.beans.vo.FullStockStandardVO;
import com.pelsalix.ddmb.beans.vo.InitStockVO;
import com.pelsalix.ddmb.beans.vo.TradeCheckVO;
import com.pelsalix.ddmb.beans.vo.TradeCreateInfoVO;
import com.pelsalix.ddmb.beans.vo.TradeOrderVO;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockStatusEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.settle.TopUpActivity;
import com.pelsalix.ddmb.module.stock.BatchDialogView;
import com.pelsalix.ddmb.module.stock.StandardHelper;
import com.pelsalix.ddmb.widget.ZnybPriceView;
import com.pelsalix.ddmb.widget.ZnybRgp;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.DialogUtils;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.CustEditText;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 开单页
 */
public class WriteOrderFragment extends BaseFragment {
    /**
     * Raw free-pickup period values split from the global config's comma string. They stay null
     * when that string is empty, and then assembleTimeRgp hides the period row. getValidateTimeNo
     * reads a value back by the checked radio index, so the order here must match the order of the
     * radio options.
     */
    private String[] times;

    @Override
    public int layoutId() {
        return R.layout.fragment_write_order;
    }


    /**
     * Keys of the arguments Bundle. CREATEWAY selects the set-up path in createOrder. STOCK,
     * PARTNER, TRADEORDER and INITSTOCK carry Serializable objects that are cast back when read.
     */
    public static final String CREATEWAY = "createWay";
    public static final String ISBUY = "isBuy";
    public static final String INITSTOCK = "initStock";
    public static final String PARTNER = "partner";
    public static final String PRODUCTNAME = "productName";
    public static final String TRADEORDER = "tradeOrder";
    public static final String PUBLIC_QUOTE = "publicQuote";
    public static final String STOCK = "stock";
    public static final String USERID = "userid";
    /**
     * Comma-joined partner record ids from findPartnerIdsByPartners, sent as partnerId or
     * partnerIds. It is an empty string when the partner list is empty.
     */
    private String partnerId;
    /**
     * Number the call icon dials. It comes from the consignor phone or the stock owner's mobile on
     * the stock paths, and from the first partner on the self-house path.
     */
    private String mMobile;
    /**
     * Set in createOrder from the arguments. createTradeOrderJson, checkSuccess,
     * buildConfirmDialog and netCreateOrder all branch on it to decide where order lines come from
     * and which endpoint is called.
     */
    private TradeCreateWay mTradeCreateWay;
    /**
     * Set only on the SELF_HOUSE path. netCreateOrder serializes it as initStockJson.
     */
    private InitStockVO mInitStockVO;
    /**
     * Trade number returned by the create-info request. reInitParamsAndCheck sends it as tradeNo.
     */
    private String mTradeNo;
    /**
     * Built lazily on the first buildConfirmDialog call and then reused. Its injected text views
     * are refilled before every show.
     */
    private AlertDialog confirmDialog;
    /**
     * Built once in buildCBatchView. onHiddenChanged shows it again when toGoodDetail is set.
     */
    private AlertDialog batchDialog;
    /**
     * True when the current user is the buyer. It is fixed by the set-up path and decides the
     * counterpart labels, which side types its own trade fee, and the isBuy request parameter.
     */
    private boolean mIsBuy;
    /**
     * Counterparties passed in the PARTNER argument. Their ids, user ids, names and phones feed
     * the request parameters and the counterpart and phone views.
     */
    private List<UserPartnerVO> mPartners;

    @ViewInject(R.id.fd_rl_use_text)
    private RelativeLayout useRl;
    @ViewInject(R.id.fwo_ll_standards)
    private LinearLayout standardsLl;
    /**
     * Lives in the confirm dialog layout, not in the fragment layout. Like the other d-prefixed
     * views it is injected only when buildConfirmDialog first inflates that dialog.
     */
    @ViewInject(R.id.twd_ll_standards)
    private LinearLayout dStandardsLl;
    @ViewInject(R.id.hsv_step)
    private HorizontalScrollView mSixStepHsv;
    @ViewInject(R.id.tr_six_step)
    private TableRow mSixStepTr;

    @ViewInject(R.id.q_ll_properties)
    private LinearLayout mPropertiesLl;
    @ViewInject(R.id.q_tv_enterprise)
    private TextView oppositeTv;
    @ViewInject(R.id.q_tv_no)
    private TextView noTv;

    @ViewInject(R.id.fwo_tv_counttotal)
    private TextView countTotalTv;
    @ViewInject(R.id.twd_tv_total)
    private TextView dTotalTv;
    @ViewInject(R.id.twd_tv_company)
    private TextView dCompanyTv;
    @ViewInject(R.id.twd_tv_product)
    private TextView dProdTv;
    @ViewInject(R.id.twd_tv_valid_time)
    private TextView dValidTimeTv;
    @ViewInject(R.id.twd_tv_title)
    private TextView dTitleTv;
    @ViewInject(R.id.twd_tv_bear)
    private TextView dBearTv;
    @ViewInject(R.id.twd_tv_paytype)
    private TextView dPayTypeTv;

    @ViewInject(R.id.wo_rl_validate_time)
    private RelativeLayout validateTimeRl;
    /**
     * Radio group of free-pickup periods. Its labels come from dressTime in the same order as
     * times, so its check index maps straight back into times.
     */
    @ViewInject(R.id.wo_rg_validate_time)
    private ZnybRgp avalidateTimeRg;
    /**
     * Buy-way choices are full pay at index 0 and buyer presell at index 1. reInitParamsAndCheck
     * relies on that order.
     */
    @ViewInject(R.id.zrgp_paytype)
    private ZnybRgp payTypeZrgp;
    @ViewInject(R.id.vg_pay_type)
    private ViewGroup payTypeVg;

    @ViewInject(R.id.tv_warn)
    private TextView warnTv;
    /**
     * Options are the TradeFeeTypeEnum labels in declaration order, so a check index maps back to
     * an enum constant through values()[index].
     */
    @ViewInject(R.id.zrgp_bear)
    private ZnybRgp bearZrgp;

    @ViewInject(R.id.wo_cb_or_send)
    private CheckBox findBetterCb;
    @ViewInject(R.id.cb_invoice)
    private CheckBox invoiceCb;
    @ViewInject(R.id.vg_invoice)
    private ViewGroup invoiceVg;
    /**
     * Guarantee deposit amount. checkSuccess rejects it when it is above the order total, and
     * netCreateOrder sends it as trade.freezeCashAmount on the self-house path.
     */
    @ViewInject(R.id.et_guarantee)
    private EditText guaranteeEt;
    @ViewInject(R.id.wo_btn_submit_order)
    private Button submitBtn;
    private Bundle mArguments;


    @ViewInject(R.id.content)
    private ViewGroup contentVg;
    @ViewInject(R.id.progress)
    private ProgressBar progressBar;
    @ViewInject(R.id.tv_phone_number)
    private TextView phoneNumber;
    @ViewInject(R.id.tv_stock_name)
    private TextView stockName;
    @ViewInject(R.id.fd_rl_imgs_text)
    private RelativeLayout imgsRl;// 质量标识图片
    @ViewInject(R.id.fd_tv_use)
    private TextView useTv;// 产品用途

    @ViewInject(R.id.fd_iv_first_img)
    private ImageView firIv;
    @ViewInject(R.id.fd_iv_second_img)
    private ImageView secIv;
    @ViewInject(R.id.fd_iv_third_img)
    private ImageView thiIv;

    /**
     * Label and value pair. It shows the protocol number when the stock has one, and otherwise the
     * product name.
     */
    @ViewInject(R.id.tv_sec_label)
    private TextView secLabelTv;
    @ViewInject(R.id.tv_sec)
    private TextView secTv;

    /**
     * Percentage rate. When Arith.isNumOk accepts it, initContent shows the warning text and the
     * group for choosing who bears the deposit.
     */
    private BigDecimal rateWithDrawCache; //易板付款费率

    /**
     * Unit names from the unit dictionary, in dictionary order. They are handed to every editable
     * standard row.
     */
    private List<String> units;
    private PopupWindow mMsgPop;
    /**
     * When true, onHiddenChanged shows the batch dialog again once the fragment becomes visible,
     * then clears the flag.
     */
    private boolean toGoodDetail;
    /**
     * True only for a presell stock on the buying path. It adds the buy-way request parameter and
     * the buy-way line in the confirm dialog.
     */
    private boolean hasSelectBuyWay;
    /**
     * Request parameters as a flat key, value, key, value array. reInitParamsAndCheck fills it and
     * requestUrlByIsModify sends it, so it must be built before that request.
     */
    private String[] mParams; //请求参数
    /**
     * Selects the modify title, modifyOrder, submitModifiedOrder and the modify request instead of
     * the create flow.
     */
    private boolean isModify;
    /**
     * Trade being modified. It supplies the id, version and current free-pickup period for the
     * modify parameters.
     */
    private Trade mTrade;
    /**
     * Set after the check-message popup has been shown once. On the next check with zero errors,
     * checkOrderSuccess then submits without showing the popup again.
     */
    private boolean hasShowing;
    /**
     * Set on the market-house and buy-board paths and left null on the self-house path.
     * buildConfirmDialog then takes the product name from the PRODUCTNAME argument instead.
     */
    private Stock mStock;
    /**
     * Order total in yuan. It is summed from order lines or editable rows, pushed into every
     * TradeFeeView, and is the upper bound for the deposit.
     */
    private BigDecimal total = BigDecimal.ZERO;
    /**
     * Stock id as a string. reInitParamsAndCheck parses it with Long.valueOf and adds the stockIds
     * parameter only when the value is non-zero.
     */
    private String stockIds;
    private String priceInfoId;
    /**
     * Read from the PUBLIC_QUOTE argument and sent as isPublicPrice.
     */
    private boolean publicQuote;

    /**
     * Both are rebuilt by getPopView each time an image is opened full screen.
     */
    private View popView;
    private PopupWindow bigPop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitleBar() {
        // The create paths and later steps all read mArguments, so it must be assigned here before
        // initContent runs.
        mArguments = getArguments();
        if (isModify) {
            backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.ft_modify_order)));
        } else {
            backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.ft_write_order)));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only shows the batch dialog again when the fragment turns visible and toGoodDetail was
        // set. Clearing the flag stops it appearing on every later show.
        if (!hidden && batchDialog != null && toGoodDetail) {
            batchDialog.show();
            toGoodDetail = false;
        }
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        //数据字典中的计量单位
        units = new ArrayList<String>();
        List<DataDict> dataDicts = DataDictUtils.getUnitDict();
        for (DataDict dict : dataDicts) {
            units.add(dict.getName());
        }
        //免提货期数据获取
        GlobalConfig globalConfig = BaseDataUtils.getGlobalConfig();
        String validTimeNoChoice = globalConfig.getValidTimeNoChoice();
        rateWithDrawCache = globalConfig.getRateWithdrawCachFee();
        if (!TextUtils.isEmpty(validTimeNoChoice)) {
            this.times = validTimeNoChoice.split(",");
        }
    }

    @Override
    public void initContent() {

        // 易板付金额比例提示
        boolean drawFeeOk = Arith.isNumOk(rateWithDrawCache);
        if (drawFeeOk) {
            warnTv.setText("使用易板付来货款,平台需要收取" + rateWithDrawCache + "%的履约保证金");
        }
        warnTv.setVisibility(drawFeeOk ? View.VISIBLE : View.GONE);
        viewRoot.findViewById(R.id.vg_bear).setVisibility(drawFeeOk ? View.VISIBLE : View.GONE);

        //组装免提货期
        assembleTimeRgp();
        //报价单生成的订单
        publicQuote = getArguments().getBoolean(PUBLIC_QUOTE);

        // The bear options must be in place before the create paths run, because the confirm and
        // submit steps index them.
        bearZrgp.init(createFeeTypeList());
        if (isModify) {
            modifyOrder();
        } else {
            createOrder();
        }
        // Content is revealed once the set-up above returns. The profile and trade-fee requests
        // may still fill views after this.
        contentVg.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Labels are added in enum declaration order, so option i matches TradeFeeTypeEnum.values()[i]
     * wherever the check index is read back.
     */
    private List<String> createFeeTypeList() {
        List<String> types = new ArrayList<String>();
        for (TradeFeeTypeEnum tradeFeeType : TradeFeeTypeEnum.values()) {
            types.add(tradeFeeType.getLabel());
        }
        return types;
    }

    /**
     * 显示商品图片说明
     */
    private void showStockImgDesc(String imageDescIds) {
        // Only the first three ids can be shown, one per image view. Any further ids are
        // skipped.
        if (!TextUtils.isEmpty(imageDescIds)) {
            String[] split = imageDescIds.split(",");
            ImageView[] imageViews = new ImageView[]{firIv, secIv, thiIv};
            for (int i = 0; i < split.length && i < imageViews.length; i++) {
                MyImageLoader.displayImage(imageViews[i], split[i], MyImageLoader.ImageOptions.defImgOpt);
                // Each displayed view opens whatever drawable it holds at click time. An image
                // that has not finished loading can give a drawable that ShowBigPicByDrawable
                // skips.
                imageViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowBigPicByDrawable(((ImageView) v).getDrawable());
                    }
                });
            }
        }

    }

    //全屏显示图片
    private void ShowBigPicByDrawable(Drawable drawable) {
        if (drawable != null) {
            Bitmap bitmap;

            // Only a BitmapDrawable can be shown. Any other drawable fails the cast and the method
            // returns without opening a popup.
            try {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                bitmap = bd.getBitmap();
            } catch (Exception e) {
                return;
            }

            // A new view and popup window are built on every call, which replaces the previous
            // bigPop.
            popView = getPopView();
            ((GestureImageView) popView.findViewById(R.id.mv_bigpic)).setImageBitmap(bitmap);

            bigPop.showAtLocation(this.getView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Builds a full-screen focusable popup around the big-picture layout, with its cancel and
     * rechoose controls hidden. Its back area dismisses the popup only while it is showing.
     */
    private View getPopView() {
        View popView = View.inflate(base, R.layout.view_share_bigpic, null);
        popView.findViewById(R.id.iv_cancel).setVisibility(View.INVISIBLE);
        popView.findViewById(R.id.iv_rechoose).setVisibility(View.INVISIBLE);
        bigPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        bigPop.setBackgroundDrawable(new ColorDrawable(UIUtils.getColor(R.color.weixin_top)));
        popView.findViewById(R.id.bigpic_rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bigPop.isShowing()) {
                    bigPop.dismiss();
                }
            }
        });
        return popView;
    }

    @OnCompoundButtonCheckedChange(R.id.cb_invoice)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_invoice:
                if (!isChecked) {
                    guaranteeEt.setText("");
                }
                guaranteeEt.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_call, R.id.wo_btn_submit_order})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_call:
                if (!TextUtils.isEmpty(mMobile)) {
                    call(mMobile);
                }
                break;
            case R.id.wo_btn_submit_order:
                submit();
                break;
            default:
                break;
        }
    }

    private void call(String mobile) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // NEW_TASK lets the dialer start in its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * With no partners it dials the stock owner's mobile, which needs mStock. With one partner it
     * dials that partner's phone. With several it lists "company：phone" entries and dials the
     * phone at the chosen index.
     */
    private void clickCall() {
        if (ArrayUtils.isEmpty(mPartners)) {
            OpeanSystemApp.opeanSystemPhone(mStock.getUser().getMobile());
        } else if (mPartners.size() == 1) {
            OpeanSystemApp.opeanSystemPhone(mPartners.get(0).getPhone());
        } else {
            List<String> texts = new ArrayList<String>(mPartners.size());
            for (UserPartnerVO userparterVo : mPartners) {
                texts.add(userparterVo.getCompanyName() + "：" + userparterVo.getPhone());
            }
            new AlertDialog.Builder(base)
                    .setItems(texts.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OpeanSystemApp.opeanSystemPhone(mPartners.get(which).getPhone());
                        }
                    }).show();
        }


    }

    /**
     * A modify submit skips checkSuccess and goes straight to the confirm dialog.
     */
    private void submit() {
        if (isModify) {
            submitModifiedOrder();
        } else {
            submitOrder();
        }
    }

    /**
     * 组装免提货期
     */
    private void assembleTimeRgp() {
        if (times == null) {
            validateTimeRl.setVisibility(View.GONE);
        } else {
            // Labels keep the index order of times, so the checked index can be mapped back by
            // getValidateTimeNo.
            List<String> timeTxts = new ArrayList<String>();
            for (int i = 0; i < times.length; i++) {
                String dressTime = dressTime(times[i]);
                timeTxts.add(dressTime);
            }
            avalidateTimeRg.init(timeTxts);
            if (isModify) {
                // When modifying, the current period is turned into its display label and that
                // option is checked, so the match is made on text, not on the raw value.
                avalidateTimeRg.checkWhichIndexByText(dressTime(mTrade.getValidTimeNo().toString()));
            }
        }
    }

    /**
     * 免提货期装包
     */
    private String dressTime(String time) {
        // "0" maps to the unlimited label and "0.5" to the half-hour label. Any other value gets
        // the hours suffix, so "2" becomes 2 followed by the hours word.
        return "0".equals(time) ? "不限" : ("0.5".equals(time) ? "半小时" : (time + "小时"));
    }

    /**
     * 创建配货交易批次
     */
    private void buildCBatchView(Settlement settlement) {
        // The dialog is built only from the first settlement passed in. Later calls show that same
        // dialog again.
        if (batchDialog == null) {
            BatchDialogView batchDialogView = new BatchDialogView(base, settlement);
            batchDialog = new AlertDialog.Builder(base).setView(batchDialogView).show();

        }
        batchDialog.show();
    }

    private void showBatchDetailByIsSeller(boolean isSeller, LinearLayout pettyLl, Settlement sett) {
        // Only hides the petty area for non-sellers. It never sets the area visible again.
        if (!isSeller) {
            pettyLl.setVisibility(View.GONE);
        }
    }


    private void createOrder() {
        // CREATEWAY must be present, since switching on a null enum throws NullPointerException.
        // Values not matched by a case leave the screen without order lines.
        mTradeCreateWay = (TradeCreateWay) mArguments.getSerializable(CREATEWAY);
        switch (mTradeCreateWay) {
            //个人仓库直接下单
            case SELF_HOUSE:
                createOrderViewBySelfHouse();
                break;
            case BUY_BOARD:
                createOrderViewByBuyBoard();
                break;
            //市场仓库直接下单
            case MARKET_HOUSE:
                createOrderViewByMarketHouse();
                break;
            default:
                break;
        }
    }


    /**
     * 获取一个字符串合集的partnerids
     */
    private String findPartnerIdsByPartners(List<UserPartnerVO> partnerVOs) {
        // Joins the ids with commas and cuts the trailing comma. For example, ids 3 and 7 give
        // "3,7". A null or empty list gives "".
        if (ArrayUtils.isEmpty(partnerVOs)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (UserPartnerVO userPartnerVO : partnerVOs) {
                sb.append(userPartnerVO.getId() + ",");
            }
            return sb.substring(0, sb.length() - 1);
        }
    }


    /**
     * Sets up the screen for selling from market stock. Order lines arrive ready-made in
     * TRADEORDER and are shown read-only. The owner's profile is fetched to show the counterpart,
     * and fees are requested with the partners' user ids as buyers.
     */
    private void createOrderViewByMarketHouse() {
        mIsBuy = false;
        mStock = (Stock) mArguments.getSerializable(STOCK);
        showStockImgDesc(mStock.getImageIds());
        if (!TextUtils.isEmpty(mStock.getProductUse())) {
            useRl.setVisibility(View.VISIBLE);
            useTv.setText(mStock.getProductUse());
        }
        stockIds = mStock.getId() + "";
        priceInfoId = mStock.getPriceInfoid() + "";

        // With no protocol number, the first standard's full name is shown. When the standard list
        // is empty, secTv keeps its layout text.
        if (mStock.getProtocolNo() != null) {
            secLabelTv.setText(R.string.fwo_fir_no);
            secTv.setText(mStock.getProtocolNo());
        } else {
            secLabelTv.setText("产品名称：");
            List<StockStandard> stockStandards = mStock.getStockStandards();
            if (stockStandards != null && stockStandards.size() > 0) {
                StockStandard stockStandard=stockStandards.get(0);
                secTv.setText(stockStandard.getFullName());
            }
        }

        findBetterCb.setText(UIUtils.getString(R.string.ft_approve_sys_push) + (mIsBuy ? "供应商" : "采购商"));
        standardsLl.removeAllViews();
        mPartners = (List<UserPartnerVO>) mArguments.getSerializable(PARTNER);
        partnerId = findPartnerIdsByPartners(mPartners);
        long userId = mStock.getUser().getId();
        // Runs asynchronously, so oppositeTv is set only when the profile arrives. mIsBuy is false
        // on this path, so only the short name with its honorific is shown.
        NetUtil.get(URL.USERSPHERE_INFO, new ZnybHttpCallBack<UserProfile>(true) {
            @Override
            protected void getResult(UserProfile userProfile) {
                // An empty company name gives an empty prefix. The name shown is the company's
                // first character plus an honorific chosen by sex.
                String name = TextUtils.isEmpty(userProfile.getCompany()) ? "" : userProfile.getCompany().substring(0, 1);
                boolean sex = userProfile.getSex();
                Log.d("TpnsWatchdog", "setListData: ========" + sex);
                if (sex) {
                    name += "先生";
                } else {
                    name += "女士";
                }
                blackText(
                        oppositeTv,
                        mIsBuy ? "供应商：" : "采购商：",
                        name);
                if (mIsBuy) {
                    if (!TextUtils.isEmpty(mStock.getConsignorName())) {
                        blackText(
                                oppositeTv,
                                mIsBuy ? "供应商：" : "采购商：",
                                getIsConsignorName() ? mStock.getConsignorName() : mStock.getUser().getCompany()
                        );
                    }
                }

            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        }, new String[]{"id", "" + userId});


        // TRADEORDER must be present. Each line adds its amount to total, for example 100.00 plus
        // 50.50 gives 150.50.
        List<TradeOrder> tradeOrders = (List<TradeOrder>) mArguments.getSerializable(TRADEORDER);
        total = BigDecimal.ZERO;
        for (TradeOrder tradeOrder : tradeOrders) {
            standardsLl.addView(new OrderDetailFragment.TradeOrderView(base, tradeOrder));
            total = total.add(tradeOrder.getAmount());
        }
        countTotalTv.setText("￥" + Arith.f2(total));

        // The consignor's phone is used only when the consignor name is non-empty and has no
        // "null" text, which is the same test as getIsConsignorName. Otherwise the owner's mobile
        // is used.
        if (!TextUtils.isEmpty(mStock.getConsignorName()) && !mStock.getConsignorName().contains("null")) {
            mMobile = mStock.getConsignorPhone();
            phoneNumber.setText(mMobile);
        } else {
            mMobile = mStock.getUser().getMobile();
            phoneNumber.setText(mMobile);
        }
        stockName.setText(mStock.getProductName());

        // Fees are requested as seller (isBuy false), with the partners' user ids as buyerIds.
        requestTradeFee(stockIds, false, findUserIds4Partners(mPartners));
    }


    /**
     * True only when the consignor name is non-empty and does not contain the text "null". It
     * decides whether the consignor or the stock owner is shown and called.
     */
    public boolean getIsConsignorName() {
        if (!TextUtils.isEmpty(mStock.getConsignorName()) && !mStock.getConsignorName().contains("null")) {
            return true;
        }
        return false;
    }

    /**
     * Same joining as findPartnerIdsByPartners, but it uses each partner's partner id, which
     * requestTradeFee sends as buyerIds. A null or empty list gives "".
     */
    private String findUserIds4Partners(List<UserPartnerVO> partnerVOs) {
        if (ArrayUtils.isEmpty(partnerVOs)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (UserPartnerVO userPartnerVO : partnerVOs) {
                sb.append(userPartnerVO.getPartnerId() + ",");
            }
            return sb.substring(0, sb.length() - 1);
        }
    }

    /**
     * 获取一个字符串合集的合作方名字
     */
    private String findPartnerNamesByPartners(List<UserPartnerVO> partnerVOs) {
        if (ArrayUtils.isEmpty(partnerVOs)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (UserPartnerVO partnerVO : partnerVOs) {
                sb.append(partnerVO.getCompanyName());
                sb.append("、");
            }
            return sb.substring(0, sb.length() - 1);
        }
    }

    /**
     * Sets up the screen for buying against a stock. Each stock standard becomes an editable
     * WorderStandardView whose edits call refreshTotal. Fees are requested as buyer with no buyer
     * ids. This path reads no PARTNER argument.
     */
    private void createOrderViewByBuyBoard() {
        mIsBuy = true;
        mStock = (Stock) mArguments.getSerializable(STOCK);
        showStockImgDesc(mStock.getImageIds());
        if (!TextUtils.isEmpty(mStock.getProductUse())) {
            useRl.setVisibility(View.VISIBLE);
            useTv.setText(mStock.getProductUse());
        }
        stockIds = mStock.getId() + "";
        priceInfoId = mStock.getPriceInfoid() + "";

        if (mStock.getProtocolNo() != null) {
            secLabelTv.setText(R.string.fwo_fir_no);
            secTv.setText(mStock.getProtocolNo());
        } else {
            secLabelTv.setText("产品名称：");
            List<StockStandard> stockStandards = mStock.getStockStandards();
            if (stockStandards != null && stockStandards.size() > 0) {
                StockStandard stockStandard=stockStandards.get(0);
                secTv.setText(stockStandard.getFullName());
            }
        }


        findBetterCb.setText(UIUtils.getString(R.string.ft_approve_sys_push) + (mIsBuy ? "供应商" : "采购商"));
        standardsLl.removeAllViews();
        long userId = mStock.getUser().getId();
        NetUtil.get(URL.USERSPHERE_INFO, new ZnybHttpCallBack<UserProfile>(true) {
            @Override
            protected void getResult(UserProfile userProfile) {
                String name = userProfile.getCompany().substring(0, 1);
                boolean sex = userProfile.getSex();
                Log.d("TpnsWatchdog", "setListData: ========" + sex);
                if (sex) {
                    name += "先生";
                } else {
                    name += "女士";
                }
                blackText(
                        oppositeTv,
                        mIsBuy ? "供应商：" : "采购商：",
                        name);
                // mIsBuy is true on this path, so a non-empty consignor name replaces the
                // honorific name with either the consignor name or the owner's company, as
                // getIsConsignorName decides.
                if (mIsBuy) {
                    if (!TextUtils.isEmpty(mStock.getConsignorName())) {
                        blackText(
                                oppositeTv,
                                mIsBuy ? "供应商：" : "采购商：",
                                getIsConsignorName() ? mStock.getConsignorName() : mStock.getUser().getCompany()

                        );
                    }
                }

            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        }, new String[]{"id", "" + userId});


        if (!TextUtils.isEmpty(mStock.getConsignorName()) && !mStock.getConsignorName().contains("null")) {
            mMobile = mStock.getConsignorPhone();
            phoneNumber.setText(mMobile);
        } else {
            mMobile = mStock.getUser().getMobile();
            phoneNumber.setText(mMobile);
        }
        stockName.setText(mStock.getProductName());


        //交易方式
        hasSelectBuyWay = mStock.getHoldStatus() == StockStatusEnum.PRESELL && mIsBuy;
        if (hasSelectBuyWay) {
            payTypeVg.setVisibility(View.GONE);
            List<String> texts = new ArrayList<String>();
            texts.add(TradeBuyWayEnum.FULL_PAY.getLabel());
            texts.add(TradeBuyWayEnum.BUYER_PRESELL.getLabel());
            payTypeZrgp.init(texts);
        }

        for (StockStandard stockStandard : mStock.getStockStandards()) {
            // The watcher lets a row tell the fragment its amount changed, so the total and the
            // fee views stay current while the user types.
            WorderStandardView standardView = new WorderStandardView(base, stockStandard, mStock, units, new WoTextWatcher() {
                @Override
                public void update() {
                    refreshTotal();
                }
            });
            standardsLl.addView(standardView);
        }
        // Recomputed after every row is added, so total and countTotalTv include all rows before
        // the fee views arrive.
        refreshTotal();
        requestTradeFee(stockIds, true, null);
    }

    private void requestTradeFee(String stockId, boolean isBuy, String buyerIds) {
        // buyerIds is appended only when non-empty. Each fee returned adds one TradeFeeView, and
        // refreshTradeFeeViews then applies the current total to all of them.
        String[] params = new String[]{"stockId", stockId, "isBuy", isBuy + ""};
        if (!TextUtils.isEmpty(buyerIds)) {
            params = ArrayUtils.mergeArray(new String[][]{params, new String[]{"buyerIds", buyerIds}});
        }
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
     * Holds only TradeFeeView children. refreshTradeFeeViews and checkSuccess cast every child,
     * while the submit steps read only the first child's fee split.
     */
    @ViewInject(R.id.fwo_ll_tradefee)
    private LinearLayout tradeFeeLl;

    /**
     * One trade-fee row. The platform fee is total times the fee scale percent. It is split
     * between buyer and seller by the seller's percentage, or, when that percentage is -1, the
     * current user types their own share and the other side gets the rest.
     */
    class TradeFeeView extends LinearLayout {
        @ViewInject(R.id.tv_total_tradefee)
        private TextView platTv;
        @ViewInject(R.id.tv_buyer_tradefee)
        private TextView buyertv;
        @ViewInject(R.id.tv_seller_tradefee)
        private TextView anotherTradeFeeTv;
        @ViewInject(R.id.tv_tradefee_label)
        private TextView tradeFeeLableTv;
        @ViewInject(R.id.vg_edit)
        private ViewGroup editVg;
        @ViewInject(R.id.et_edit)
        private EditText yourAffordEt;

        private TradeFee fee;
        /**
         * Full fee for the latest total, rounded by Arith.div to two places. It is null until
         * update first runs.
         */
        private BigDecimal totalAfford;
        private BigDecimal buyerTradeFee;
        private BigDecimal sellerTradeFee;

        private boolean editAfford;
        private String buyerStr = "";

        public TradeFeeView(Context context, TradeFee fee) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            this.fee = fee;
            StringBuilder sb = new StringBuilder();
            // Buyer companies are joined into a bracketed list, such as "(A、B)", shown in the
            // buyer share line. It stays empty when there are no buyers.
            if (!ArrayUtils.isEmpty(fee.getBuyers())) {
                for (UserProfile buyer : fee.getBuyers()) {
                    sb.append(buyer.getCompany());
                    sb.append("、");
                }
                buyerStr = "(" + sb.substring(0, sb.length() - 1) + ")";
            }

            //卖方承担比例为-1时,由当前用户自己填写交易费金额
            editAfford = fee.getSellerSacle().compareTo(BigDecimal.valueOf(-1)) == 0;
            createTradeFeeTv();
        }

        public void update(BigDecimal total) {
            // For example, a total of 10000 with scale 0.3 gives 10000 × 0.3 / 100 = 30.00.
            this.totalAfford = Arith.div(total.multiply(fee.getScale()),new BigDecimal(100),2);
            platTv.setText(StringUtils.getHighLightText(Arith.f2(totalAfford) + "元", ZNColors.red));
            if (editAfford) {
                // In typed mode the share is cleared on every total change, so the user enters it
                // again against the new totalAfford.
                yourAffordEt.setText("");
            } else {
                // With seller scale 40 and a fee of 30.00, the seller pays 12.00 and the buyer
                // pays the remaining 18.00, so the two shares always add up to totalAfford.
                sellerTradeFee = Arith.div(totalAfford.multiply(fee.getSellerSacle()), new BigDecimal(100), 2);
                buyerTradeFee = totalAfford.subtract(sellerTradeFee);
                buyertv.setText("买方" + buyerStr + "支付" + Arith.f2(buyerTradeFee) + "元；");
                anotherTradeFeeTv.setText("卖方(" + fee.getSeller().getCompany() + ")支付" + Arith.f2(sellerTradeFee) + "元");
                // A share that isNumOk rejects, such as zero, hides its line.
                buyertv.setVisibility(Arith.isNumOk(buyerTradeFee) ? View.VISIBLE : View.GONE);
                anotherTradeFeeTv.setVisibility(Arith.isNumOk(sellerTradeFee) ? View.VISIBLE : View.GONE);
            }
        }

        private void createTradeFeeTv() {
            inflate(getContext(), R.layout.tools_writeorder_tradefee, this);
            ViewUtils.inject(this);
            // In typed mode the label names the user's own side, buyertv is hidden, and
            // anotherTradeFeeTv shows the other side's remainder.
            if (editAfford) {
                tradeFeeLableTv.setText(mIsBuy ? "买方" : "卖方");
                tradeFeeLableTv.append("交易费：");
                buyertv.setVisibility(View.INVISIBLE);
                yourAffordEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String temp = s.toString();
                        // A lone "." is skipped because BigDecimal cannot parse it. The compare
                        // needs update to have set totalAfford first.
                        if (!TextUtils.isEmpty(temp) && !".".equals(temp)) {
                            if (new BigDecimal(temp).compareTo(totalAfford) > 0) {
                                // An amount above the fee drops the last typed character. For
                                // example, with a fee of 30.00, typing "31" leaves "3".
                                s.delete(temp.length() - 1, temp.length());
                                T.showShort("输入金额不能超出交易费额度");

                            } else {
                                // The user's side takes the typed amount and the other side gets
                                // the remainder. For example, a fee of 30 where the buyer types 10
                                // leaves 20 for the seller.
                                if (mIsBuy) {
                                    buyerTradeFee = new BigDecimal(temp);
                                    sellerTradeFee = totalAfford.subtract(buyerTradeFee);
                                } else {
                                    sellerTradeFee = new BigDecimal(temp);
                                    buyerTradeFee = totalAfford.subtract(sellerTradeFee);
                                }
                                anotherTradeFeeTv.setText("，" + (mIsBuy ? "卖方" : "买方"));
                                anotherTradeFeeTv.append("交易费：" + Arith.f2(mIsBuy ? sellerTradeFee : buyerTradeFee) + "元");
                            }
                        } else {
                            anotherTradeFeeTv.setText("");
                        }
                    }
                });
            } else {
                editVg.setVisibility(View.INVISIBLE);
            }

        }

        private TextView size12SpTv() {
            TextView tv = new TextView(base);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
            return tv;
        }

        /**
         * Only typed mode is checked. A fixed split always passes.
         */
        public boolean isOk() {
            boolean ok = true;
            if (editAfford) {
                if (TextUtil.isEmpty(yourAffordEt) || ".".equals(TextUtil.fromTv(yourAffordEt))) {
                    T.showShort("请输入交易费支付金额");
                    ok = false;
                } else {
                    // An empty field or a lone "." is caught above, since new BigDecimal cannot
                    // parse either.
                    BigDecimal yourAfford = new BigDecimal(TextUtil.fromTv(yourAffordEt));
                    if (yourAfford.compareTo(totalAfford) > 0) {
                        T.showShort("输入金额不能超出交易费额度");
                        ok = false;
                    }
                }
            }
            return ok;
        }

        /**
         * Returns the buyer and seller fee parameter pairs. In typed mode it parses the field
         * again, so isOk must have passed first, or the parse fails on empty input. The fixed
         * split sends the values set by the last update.
         */
        public String[] findTradeFee() {
            String[] params;
            if (editAfford) {
                BigDecimal buyerTradeFee, sellerTradeFee;
                if (mIsBuy) {
                    buyerTradeFee = new BigDecimal(TextUtil.fromTv(yourAffordEt));
                    sellerTradeFee = totalAfford.subtract(buyerTradeFee);
                } else {
                    sellerTradeFee = new BigDecimal(TextUtil.fromTv(yourAffordEt));
                    buyerTradeFee = totalAfford.subtract(sellerTradeFee);
                }
                params = new String[]{
                        "trade.buyerTradeFee", Arith.f2(buyerTradeFee),
                        "trade.sellerTradeFee", Arith.f2(sellerTradeFee)};
            } else {
                params = new String[]{
                        "trade.buyerTradeFee", Arith.f2(buyerTradeFee),
                        "trade.sellerTradeFee", Arith.f2(sellerTradeFee)};
            }
            return params;
        }

    }

    /**
     * Pushes the current total into every fee view. It runs after fee views arrive and on each
     * refreshTotal.
     */
    private void refreshTradeFeeViews() {
        for (int i = 0; i < tradeFeeLl.getChildCount(); i++) {
            TradeFeeView tradeFeeView = (TradeFeeView) tradeFeeLl.getChildAt(i);
            if (tradeFeeView instanceof TradeFeeView) {
                tradeFeeView.update(total);
            }
        }
    }

    /**
     * Sets up the screen for an order from the user's own stock. The role comes from ISBUY, which
     * defaults to selling. Counterpart, phone, order lines, total and the fee request are set only
     * when PARTNER holds at least one partner.
     */
    private void createOrderViewBySelfHouse() {
        mIsBuy = mArguments.getBoolean(ISBUY, false);
        mInitStockVO = (InitStockVO) mArguments.getSerializable(INITSTOCK);
        secLabelTv.setText("产品名称：");
        secTv.setText(mArguments.getString(PRODUCTNAME));
        showStockImgDesc(mInitStockVO.getImageIds());
        if (!TextUtils.isEmpty(mInitStockVO.getProductUse())) {
            useRl.setVisibility(View.VISIBLE);
            useTv.setText(mInitStockVO.getProductUse());
        }

        findBetterCb.setText(UIUtils.getString(R.string.ft_approve_sys_push) + (mIsBuy ? "供应商" : "采购商"));
        standardsLl.removeAllViews();
        mPartners = (List<UserPartnerVO>) mArguments.getSerializable(PARTNER);
        if (!ArrayUtils.isEmpty(mPartners)) {
            // The invoice and deposit section shows only when buying from exactly one partner and
            // both that partner and the current user are organizations. Every other partner case
            // hides it.
            if (mIsBuy && mPartners.size() == 1 && mPartners.get(0).getPartnerCustomerType() != null
                    && mPartners.get(0).getPartnerCustomerType() == CustomerTypeEnum.ORGANIZATION
                    && BaseDataUtils.getUserProfile().getCustomerType() == CustomerTypeEnum.ORGANIZATION) {
                invoiceVg.setVisibility(View.VISIBLE);
            } else {
                invoiceVg.setVisibility(View.GONE);
            }

            // 电话
            if (mPartners.size() > 0) {
                // The first partner's phone becomes the number the call icon dials.
                UserPartnerVO userPartnerVO = mPartners.get(0);
                mMobile = userPartnerVO.getPhone();
                phoneNumber.setText(mMobile);
            }
            //名字
            stockName.setText(mArguments.getString(PRODUCTNAME));
            partnerId = findPartnerIdsByPartners(mPartners);
            blackText(
                    oppositeTv,
                    mIsBuy ? "供应商：" : "采购商：",
                    findPartnerNamesByPartners(mPartners));
            List<TradeOrder> tradeOrders = (List<TradeOrder>) mArguments.getSerializable(TRADEORDER);
            total = BigDecimal.ZERO;
            for (TradeOrder tradeOrder : tradeOrders) {
                standardsLl.addView(new OrderDetailFragment.TradeOrderView(base, tradeOrder));
                total = total.add(tradeOrder.getAmount());
            }
            countTotalTv.setText("￥" + Arith.f2(total));


            //有交易费的
            requestTradeFee(mInitStockVO.getStockId() + "", mIsBuy, findUserIds4Partners(mPartners));

        }

    }

    private void modifyOrder() {

    }

    /**
     * 把文本转为黑色
     *
     * @param tv
     * @param pref 前缀
     * @param end  后缀
     */
    public void blackText(TextView tv, String pref, String end) {
        // Only the prefix range, from 0 to pref.length(), gets the black highlight. For a
        // four-character label, characters 0 to 3 are black and the name after them keeps the
        // view's colour.
        String content = pref + end;
        tv.setText(StringUtils.getHighLightText(content, UIUtils.getColor(android.R.color.black), 0, pref.length()));
    }


    private void CreateOrderAfterCreateInfo(TradeCreateInfoVO createInfoVO) {
        // Keeps the server's trade number for the tradeNo parameter, then builds and sends the
        // create request.
        mTradeNo = createInfoVO.getTradeNo();
        reInitParamsAndCheck();
    }

    /**
     * Builds mParams for modify or create, then sends them. The create set fixes the invoice type
     * to NOT, the transfer way to BALANCE and the address fields to empty. Fee type, buy way and
     * fee split are appended only when their sections apply.
     */
    private void reInitParamsAndCheck() {
        if (isModify) {
            mParams = new String[]{
                    "id", mTrade.getId() + "",
                    "trade.version", mTrade.getVersion() + "",
                    "trade.invoiceType", TradeInvoiceTypeEnum.NOT.name(),
                    "trade.transferWay", FundTransferWayEnum.BALANCE.name(),
                    "trade.validTimeNo", getValidateTimeNo()};
        } else {
            mParams = new String[]{
                    "isBuy", mIsBuy + "",
                    "partnerIds", partnerId,
                    "isPublicPrice", publicQuote + "",
                    "tradeNo", mTradeNo,
                    "trade.invoiceType", TradeInvoiceTypeEnum.NOT.name(),
                    "tradeOrderJson", createTradeOrderJson(),
                    "trade.address", "",
                    "trade.province", "",
                    "trade.city", "",
                    "trade.county", "",
                    "trade.transferWay", FundTransferWayEnum.BALANCE.name(),
                    "trade.validTimeNo", getValidateTimeNo(),
                    "priceInfoId", priceInfoId};
            // Long.valueOf needs stockIds to be a number. A zero id, such as "0", leaves stockIds
            // out of the parameters.
            Long aLong = Long.valueOf(stockIds);
            if (aLong != 0) {
                mParams = ArrayUtils.mergeArray(new String[][]{mParams, new String[]{"stockIds", stockIds}});
            }
        }
        if (viewRoot.findViewById(R.id.vg_bear).getVisibility() == View.VISIBLE) {
            // The bear type is sent only while the bear group is visible, mapped from the check
            // index through enum order.
            mParams = ArrayUtils.mergeArray(new String[][]{mParams, new String[]{"trade.tradeFeeType", TradeFeeTypeEnum.values()[bearZrgp.getCheckIndex()].name()}});
        }

        if (hasSelectBuyWay) {
            // Index 1 sends BUYER_PRESELL. Any other index, including -1 for no choice, sends
            // FULL_PAY.
            mParams = ArrayUtils.mergeArray(new String[][]{mParams,
                    new String[]{"trade.buyWay", (payTypeZrgp.getCheckIndex() == 1 ? TradeBuyWayEnum.BUYER_PRESELL : TradeBuyWayEnum.FULL_PAY).name()}});
        }

        if (tradeFeeLl.getChildCount() != 0) {
            // Only the first fee view's split is sent.
            String[] tradeParams = ((TradeFeeView) tradeFeeLl.getChildAt(0)).findTradeFee();
            if (tradeParams != null) {
                mParams=ArrayUtils.mergeArray(new String[][]{mParams,tradeParams});
            }
        }
        requestUrlByIsModify();
    }

    /**
     * On buy board the lines come from the edited rows. Otherwise each TRADEORDER line is copied
     * into a TradeOrderVO with its standard id, quantity, price and unit. Both are serialized as a
     * JSON list.
     */
    private String createTradeOrderJson() {
        List<TradeOrderVO> tradeOrderVOs = new ArrayList<TradeOrderVO>();
        if (mTradeCreateWay == TradeCreateWay.BUY_BOARD) {
            for (int i = 0; i < standardsLl.getChildCount(); i++) {
                WorderStandardView starndardView = (WorderStandardView) standardsLl.getChildAt(i);
                tradeOrderVOs.add(starndardView.getTradeOrderVO());
            }
            return GsonUtils.parserListTToJson(tradeOrderVOs);
        } else {
            List<TradeOrder> tradeOrders = (List<TradeOrder>) mArguments.getSerializable(TRADEORDER);
            for (TradeOrder tradeOrder : tradeOrders) {
                TradeOrderVO tradeOrderVO = new TradeOrderVO();
                tradeOrderVO.setStockStandardId(tradeOrder.getStockStandard().getId());
                tradeOrderVO.setNum(tradeOrder.getNum());
                tradeOrderVO.setPrice(tradeOrder.getPrice());
                tradeOrderVO.setUnit(tradeOrder.getUnit());
                tradeOrderVOs.add(tradeOrderVO);
            }
            return GsonUtils.parserListTToJson(tradeOrderVOs);
        }
    }

    private void checkOrderSuccess(TradeCheckVO tradeCheck) {
        // A null check result only shows a toast and sends nothing.
        if (tradeCheck == null) {
            T.showShort(base, "订单检测失败");
        } else if (tradeCheck.getMessageCount() + tradeCheck.getErrorCount() + tradeCheck.getWarningCount() > 0) {
            // For example, 0 errors and 2 warnings show the popup the first time and submit on the
            // next check. Any error count above zero shows the popup every time.
            if (tradeCheck.getErrorCount() == 0 && hasShowing) {//没有错误且信息已显示过，直接提交
                requestUrlByIsModify();
            } else {//显示信息
                showMessagePop(tradeCheck);
                hasShowing = true;
            }
        } else {
            requestUrlByIsModify();
        }
    }

    private void requestUrlByIsModify() {
        // A modify success marks OrderDetailFragment for refresh and goes back to it. A create
        // success opens order detail with the string the server returned.
        if (isModify) {
            NetUtil.get(URL.MODIFY_ORDER, new ZnybHttpCallBack<Object>() {
                @Override
                protected void getResult(Object result) {
                    T.showShort(base, "成功修改订单...");
                    OrderDetailFragment.needRefresh = true;
                    base.backToTragetFragment(OrderDetailFragment.class.getSimpleName());
                }
            }, mParams);
        } else {
            NetUtil.get(URL.CREATE_ORDER, new ZnybHttpCallBack<String>() {
                @Override
                protected void getResult(String result) {
                    T.showShort(base, "订单已提交,等待" + (mIsBuy ? "卖方" : "买方") + "确认");
                    OrderDetailFragment.create(base, result, true);
                }
            }, mParams);
        }
    }

    /**
     * Rows of sem_ll_content are matched by index to msgName, so the layout rows must stay in this
     * order. A key at position i shows row i with its text. Keys not in the list are ignored. The
     * popup drops down from the title bar.
     */
    private void showMessagePop(TradeCheckVO tradeCheck) {
        View view = View.inflate(base, R.layout.view_share_error_msg, null);
        mMsgPop = DialogUtils.buildDefaultPopupWindow(view, new ColorDrawable(0), LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout contentLl = (LinearLayout) view.findViewById(R.id.sem_ll_content);

        ((ViewGroup) contentLl.getChildAt(6)).getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetUtil.get(URL.ACCOUNT_INFO, new ZnybHttpCallBack<FundAccountInfo>() {
                    @Override
                    protected void getResult(FundAccountInfo fundAccountInfo) {
                        if (fundAccountInfo != null && fundAccountInfo.getFuncFlag().equals("1")) {
                            Intent intentTopUp = new Intent(base, TopUpActivity.class);
                            startActivity(intentTopUp);
                        } else {
                            ZNDialogUtils.buildTipDialog(base, "充值", UIUtils.getString(R.string.pasign_functiontip));
                        }
                    }
                });
                mMsgPop.dismiss();
            }
        });
        String[] msgName = {
                TradeCheckMessageEnum.MAX_NUM_FOR_TRADE.name(),
                TradeCheckMessageEnum.INVOICE.name(),
                TradeCheckMessageEnum.MAX_PRICE.name(),
                TradeCheckMessageEnum.MAX_NUM_FOR_YEAR.name(),
                TradeCheckMessageEnum.INTERVAL.name(),
                TradeCheckMessageEnum.ADJUST_AMOUNT.name(),
                TradeCheckMessageEnum.USABLE_AMOUNT.name(),
                TradeCheckMessageEnum.TRANSFER_WAY.name(),
                TradeCheckMessageEnum.SALE_PAYBACK.name(),
                TradeCheckMessageEnum.stockErr.name(),
                TradeCheckMessageEnum.SIMP_BUYER_SELLER_ERROR.name(),
                TradeCheckMessageEnum.NOT_TRADE_ACCOUNT_TYPE.name()
        };
        for (Map.Entry<String, String> entry : tradeCheck.getMap().entrySet()) {
            String entryKey = entry.getKey();
            for (int i = 0; i < msgName.length; i++) {
                if (entryKey.equals(msgName[i])) {
                    ViewGroup msgRl = ((ViewGroup) contentLl.getChildAt(i));
                    msgRl.setVisibility(View.VISIBLE);
                    ((TextView) msgRl.getChildAt(0)).setText(entry.getValue());
                    break;
                }
            }
        }
        mMsgPop.setOutsideTouchable(true);
        mMsgPop.setAnimationStyle(R.style.popwin_roller_shutters);
        mMsgPop.showAsDropDown(base.getRootTitleBarRl(), 0, 0);
    }

    private void submitModifiedOrder() {
        // A modify skips checkSuccess.
        buildConfirmDialog();
    }

    private void submitOrder() {
        if (checkSuccess()) {
            buildConfirmDialog();
        }
    }

    /**
     * Checks run in order: every buy-board row has a price, then the deposit is not above total,
     * then every fee view passes isOk. The first failure shows its own toast and returns false.
     */
    private boolean checkSuccess() {
        if (mTradeCreateWay == TradeCreateWay.BUY_BOARD) {
            for (int i = 0; i < standardsLl.getChildCount(); i++) {
                WorderStandardView view = (WorderStandardView) standardsLl.getChildAt(i);
                if (!view.isOk()) {
                    return false;
                }
            }
        }

        //保证金是否超过了总金额
        if (invoiceCb.isChecked() && !TextUtil.isEmpty(guaranteeEt) && new BigDecimal(TextUtil.fromTv(guaranteeEt)).compareTo(total) > 0) {
            T.showShort("保证金不能超过订单金额");
            return false;
        }
        if (tradeFeeLl.getChildCount() != 0) {
            for (int i = 0; i < tradeFeeLl.getChildCount(); i++) {
                TradeFeeView tradeFeeView = (TradeFeeView) tradeFeeLl.getChildAt(i);
                if (tradeFeeView instanceof TradeFeeView) {
                    if (!tradeFeeView.isOk()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    private String getValidateTimeNo() {
        // No choice (-1) sends "0". Otherwise the raw value at that index is sent, for example
        // index 1 of "0", "0.5", "2" gives "0.5".
        return avalidateTimeRg.getCheckIndex() == -1 ? "0" : times[avalidateTimeRg.getCheckIndex()];
    }

    /**
     * 创建订单/修改弹出确认框
     */
    private void buildConfirmDialog() {
        View view = null;
        // The first call inflates the dialog layout and injects its views into this fragment's
        // d-prefixed fields. Later calls only refill them.
        if (confirmDialog == null) {
            view = UIUtils.inflate(R.layout.fragment_tools_writeorder_dialog);
            ViewUtils.inject(this, view);

            view.findViewById(R.id.twd_btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm dismisses first, then sends a create by netCreateOrder or a modify
                    // by reInitParamsAndCheck.
                    confirmDialog.dismiss();
                    if (!isModify) {
                        netCreateOrder();
                    } else {
                        reInitParamsAndCheck();
                    }
                }
            });
        }
        dTitleTv.setText(mIsBuy ? "请确认采购订单内容" : "请确认销售订单内容");
        // Copies the text already formatted on the main screen, so the dialog shows exactly what
        // the user saw.
        dTotalTv.setText("总价：" + TextUtil.fromTv(countTotalTv));
        dCompanyTv.setText(TextUtil.fromTv(oppositeTv));
        if (mStock != null) {
            dProdTv.setText(mStock.getProductName());
        } else {
            dProdTv.setText(mArguments.getString(PRODUCTNAME));
        }
        dValidTimeTv.setText(UIUtils.getString(R.string.ft_validate_time) + avalidateTimeRg.findCheckText());
        dStandardsLl.removeAllViews();
        // Buy-board rows take their text from the editable views. Other ways format each
        // TRADEORDER line's standard name, quantity with unit, and price per unit.
        if (mTradeCreateWay == TradeCreateWay.BUY_BOARD) {
            for (int i = 0; i < standardsLl.getChildCount(); i++) {
                WorderStandardView stanview = (WorderStandardView) standardsLl.getChildAt(i);
                dStandardsLl.addView(createTradeOrderView(stanview.getStandardName(),
                        stanview.getNum(), stanview.getPrice()));
            }
        } else {
            List<TradeOrder> tradeOrders = (List<TradeOrder>) mArguments.getSerializable(TRADEORDER);
            for (TradeOrder tradeOrder : tradeOrders) {
                dStandardsLl.addView(createTradeOrderView(
                        tradeOrder.getStockStandard().getProductStandard().getName(),
                        Arith.fForNum(tradeOrder.getNum()) + tradeOrder.getUnit(),
                        Arith.f2(tradeOrder.getPrice()) + "元/" + tradeOrder.getUnit()));
            }
        }
        //履约保证金由哪方承担
        if (viewRoot.findViewById(R.id.vg_bear).getVisibility() == View.VISIBLE) {
            // The bearer text is set only while the bear group is visible, and only for these
            // three enum values.
            switch (TradeFeeTypeEnum.values()[bearZrgp.getCheckIndex()]) {
                case SELLER_PAY:
                    dBearTv.setText("履约保证金由卖家承担");
                    break;
                case BUYER_PAY:
                    dBearTv.setText("履约保证金由买家承担");
                    break;
                case EACH_HALF_PAY:
                    dBearTv.setText("履约保证金由双方各自承担一半");
                    break;
            }
        }

        // The buy-way line is only made visible here and is never hidden again.
        if (hasSelectBuyWay) {
            dPayTypeTv.setVisibility(View.VISIBLE);
            dPayTypeTv.setText(UIUtils.getString(R.string.fwo_buy_way) + payTypeZrgp.findCheckText());
        }
        if (confirmDialog == null) {
            // buildViewDialog runs only once. view is non-null only on that first call, when the
            // layout was just inflated.
            confirmDialog = DialogUtils.buildViewDialog(base, view, R.id.twd_btn_cancel);
        }
        confirmDialog.show();
    }


    /**
     * Called with true after a self-house create succeeds, before this fragment is popped.
     */
    public interface onRemoveDataListener {
        void onRemoveDataListener(boolean value);
    }

    public onRemoveDataListener mListener;

    public void setOnRemoveDataListener(onRemoveDataListener listener) {
        mListener = listener;
    }

    private void netCreateOrder() {
        // Self-house sends the init stock with optional bear type, deposit and fee split to
        // PRIVATE_PRICE_INFO. On success it notifies mListener, pops this fragment and opens order
        // detail.
        if (mTradeCreateWay == TradeCreateWay.SELF_HOUSE) {
            String[] netParams = new String[]{
                    "initStockJson", GsonUtils.toJson(mInitStockVO),
                    "isBuy", mIsBuy + "",
                    "partnerId", partnerId,
                    "validTimeNo", getValidateTimeNo(),
                    "isPublicPrice", publicQuote + ""};
            //履约保证金由哪方承担
            if (viewRoot.findViewById(R.id.vg_bear).getVisibility() == View.VISIBLE) {
                netParams = ArrayUtils.mergeArray(new String[][]{netParams,
                        new String[]{"trade.tradeFeeType", TradeFeeTypeEnum.values()[bearZrgp.getCheckIndex()].name()}});
            }

            //保证金
            if (invoiceCb.isChecked()) {
                netParams = ArrayUtils.mergeArray(new String[][]{netParams,
                        new String[]{"trade.isInvoice", "true",
                                "trade.freezeCashAmount", TextUtil.fromTv(guaranteeEt)}});
            }
            //交易费
            if (tradeFeeLl.getChildCount() != 0) {
                String[] tradeParams = ((TradeFeeView) tradeFeeLl.getChildAt(0)).findTradeFee();
                if (tradeParams != null) {
                    netParams = ArrayUtils.mergeArray(new String[][]{netParams, tradeParams});
                }
            }
            Log.d("TpnsWatchdog", "netCreateOrder: ===========" + partnerId);
            Log.d("TpnsWatchdog", "requestUrlByIsModify: ===" + netParams.toString());
            // Joins every key and value with a separator for a readable debug log.
            StringBuffer str = new StringBuffer();
            for (int i = 0; i < netParams.length; i++) {
                str.append(netParams[i] + "，");
            }
            Log.d("TpnsWatchdog", "requestUrlByIsModify: ====" + str.toString());
            NetUtil.get(URL.PRIVATE_PRICE_INFO, new ZnybHttpCallBack<String>() {
                @Override
                protected void getResult(String result) {
                    if (mListener != null) {
                        mListener.onRemoveDataListener(true);
                    }
                    base.popTopStarck();
                    OrderDetailFragment.create(base, result, true);
                }
            }, netParams);
        } else if (mTradeCreateWay == TradeCreateWay.MARKET_HOUSE) {
            //市场现货直接下单
            InitStockVO initStockVO = new InitStockVO();
            initStockVO.setUserId(mStock.getUser().getId());
            initStockVO.setWarehouseId(mStock.getWarehouse().getId());
            initStockVO.setStockId(mStock.getId());
            initStockVO.setProductCategoryId(mStock.getProductCategory().getId());
            initStockVO.setImageIds(mStock.getImageIds());
            initStockVO.setType("MEMBER");
            Date addTime = mStock.getAddTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Log.d("TpnsWatchdog", "netCreateOrder: =====" + sdf.format(addTime));
            initStockVO.setValidityDate(sdf.format(addTime));
            //扩展规格数据
            List<FullStockStandardVO> fullStockStandardVOs = new ArrayList<FullStockStandardVO>();
            List<StockStandard> stockStandards = mStock.getStockStandards();
            List<TradeOrder> tradeOrders = (List<TradeOrder>) mArguments.getSerializable(TRADEORDER);
            // Standards and TRADEORDER lines are paired by index, so the lines must come in the
            // same order and be at least as many as the standards.
            for (int i = 0; i < stockStandards.size(); i++) {
                StockStandard stockStandard = stockStandards.get(i);
                long stockStandardid = stockStandard.getId();
                BigDecimal price = tradeOrders.get(i).getPrice();
                BigDecimal num = tradeOrders.get(i).getNum();
                String unit = tradeOrders.get(i).getUnit();
                long standardid = stockStandard.getProductStandard().getId();
                FullStockStandardVO fullStockStandardVO = new FullStockStandardVO();
                fullStockStandardVO.setStockStandardId(stockStandardid);
                fullStockStandardVO.setPrice(price);
                fullStockStandardVO.setNum(num);
                fullStockStandardVO.setUnit(unit);
                fullStockStandardVO.setStandardId(standardid);
                fullStockStandardVOs.add(fullStockStandardVO);
            }
            initStockVO.setFullStockStandardVOs(fullStockStandardVOs);
            String[] netParams = new String[]{
                    "initStockJson", GsonUtils.toJson(initStockVO),
                    "isBuy", mIsBuy + "",
                    "partnerId", partnerId,
                    "validTimeNo", getValidateTimeNo()};

            NetUtil.get(URL.PRIVATE_PRICE_INFO, new ZnybHttpCallBack<String>() {
                @Override
                protected void getResult(String result) {
                    OrderDetailFragment.create(base, result, true);
                }
            }, netParams);
        } else {
            // Buy-board first fetches create info, and its reply goes through
            // CreateOrderAfterCreateInfo to reInitParamsAndCheck and then the create request.
            NetUtil.get(URL.ORDER_CREATE_INFO, new ZnybHttpCallBack<TradeCreateInfoVO>() {
                @Override
                protected void getResult(TradeCreateInfoVO createInfo) {

                    CreateOrderAfterCreateInfo(createInfo);
                }
            }, new String[]{"isBuy", mIsBuy + "",
                    "partnerIds", partnerId,
                    "stockIds", stockIds});
        }
    }

    /**
     * Builds one row of the confirm dialog from strings the caller has already formatted.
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

    private void fillPettyAct(LinearLayout contentLl, List<SettlementFees> fees) {
        // A null list hides the container. An empty list leaves it visible with no rows. A fee
        // with no remark hides its remark line.
        if (fees == null) {
            contentLl.setVisibility(View.GONE);
        } else {
            for (SettlementFees fee : fees) {
                View itemView = base.inflate(R.layout.ll_tools_fees_item);
                TextView nameTv = (TextView) itemView.findViewById(R.id.tfi_tv_name);
                TextView settlementTv = (TextView) itemView.findViewById(R.id.tfi_tv_settlement);
                TextView fundTv = (TextView) itemView.findViewById(R.id.tfi_tv_fund);
                nameTv.setText(fee.getName());
                if (TextUtils.isEmpty(fee.getRemark())) {
                    settlementTv.setVisibility(View.GONE);
                } else {
                    settlementTv.setText("备注：" + fee.getRemark());
                }
                fundTv.setText(Arith.f2(fee.getAmount()) + "元");
                contentLl.addView(itemView);
            }
        }
    }

    /**
     * Sums each editable row's amount, for example 120.00 plus 80.50 gives 200.50, then refreshes
     * the fee views. On paths without editable rows this would replace total with zero.
     */
    public void refreshTotal() {
        total = BigDecimal.ZERO;
        for (int i = 0; i < standardsLl.getChildCount(); i++) {
            WorderStandardView standardView = (WorderStandardView) standardsLl.getChildAt(i);
            total = total.add(standardView.getTotal());
        }
        countTotalTv.setText("￥" + Arith.f2(total));
        refreshTradeFeeViews();
    }

    /**
     * Selects the set-up path in createOrder and the request route in netCreateOrder.
     */
    public static enum TradeCreateWay {
        SELF_HOUSE, MARKET_HOUSE, BUY_BOARD
    }

    /**
     * Row-to-fragment callback fired by updateCount after a row's amount changes.
     */
    interface WoTextWatcher {
        void update();
    }


    /**
     * Editable line for one stock standard. The quantity is capped at the convertible stock limit.
     * The typed price is multiplied by convertScale into a price per convert unit, and the row
     * amount is that converted price times the quantity.
     */
    static class WorderStandardView extends FrameLayout {

        @ViewInject(R.id.tv_quote_standard)
        private TextView standardNameTv;
        @ViewInject(R.id.q_tv_num)
        private ZnybPriceView standardNumTv;     // 输出数量/需求数量
        @ViewInject(R.id.q_tv_tradenum)
        private TextView tradeNumTv;
        @ViewInject(R.id.q_tv_tradeunit)
        private TextView tradeUnitTv;
        @ViewInject(R.id.q_tv_remain_num)
        private TextView remainNumTv;
        @ViewInject(R.id.q_remain_unit)
        private TextView remainUnitTv;
        @ViewInject(R.id.q_unit)
        private TextView unitTv;                //输出单位/需求单位
        @ViewInject(R.id.q_pv_price)
        private ZnybPriceView priceView;
        @ViewInject(R.id.q_tv_priceunit)
        private TextView priceUnitTv;
        @ViewInject(R.id.vg_convertprice)
        private ViewGroup convertPriceVg;
        @ViewInject(R.id.q_tv_convertprice)
        private TextView convertPriceTv;
        @ViewInject(R.id.q_tv_convertunit)
        private TextView convertUnitTv;
        @ViewInject(R.id.vg_tradenum)
        private ViewGroup tradeNumVg;
        @ViewInject(R.id.q_tv_count)
        private TextView countTv;
        @ViewInject(R.id.ll_animait)
        private RelativeLayout animentor;

        @ViewInject(R.id.iv_below)
        private ImageView mImage;
        @ViewInject(R.id.ll_content)
        private LinearLayout mLinearLayout;            //需要折叠的linearlayout
        /**
         * Row amount from the last updateCount that stayed within the limit. It is zero until
         * then.
         */
        private BigDecimal count = BigDecimal.ZERO;
        private WoTextWatcher watcher;


        private StockStandard stockStandard;
        private Stock stock;
        private List<String> units;
        /**
         * Highest quantity allowed, from StandardHelper for the warehouse type. updateCount caps
         * input at this value and shows the remainder.
         */
        private BigDecimal limitNum;

        public WorderStandardView(Context context, StockStandard stockStandard, Stock stock, List<String> units, WoTextWatcher watcher) {
            super(context);
            this.stockStandard = stockStandard;
            this.stock = stock;
            this.units = units;
            this.watcher = watcher;
            // standardHelper and convertScale are assigned before init because init and the
            // watcher use them. They have no field initializers, so these values stay in place.
            standardHelper = new StandardHelper(stockStandard);
            convertScale = standardHelper.getConvertScale(stock.getWarehouse().getWarehouseType());
            View view = View.inflate(context, R.layout.fragmt_orderbuy_item_standards, this);
            ViewUtils.inject(view);

            init();
        }


        private StandardHelper standardHelper;
        private BigDecimal convertScale;

        private void init() {
            standardNameTv.setText(stockStandard.getProductStandard().getName());
            limitNum = standardHelper.findConvertNum(stock.getWarehouse().getWarehouseType());
            // Platform warehouses allow whole quantities only (0 decimals). Other types allow 5.
            standardNumTv.getPriceTv().setRetainDecimal(stock.getWarehouse().getWarehouseType() == WarehouseTypeEnum.PLATFORM ? 0 : 5);
            standardNumTv.getPriceTv().setText(Arith.fForNum(limitNum));
            standardNumTv.getPriceTv().setCetTextWatcher(cetTextWatcher);
            String convertUnit = standardHelper.findConvertUnit(stock.getWarehouse().getWarehouseType());
            convertPriceTv.setText(Arith.f2(standardHelper.findConvertPrice(stock.getWarehouse().getWarehouseType())));
            convertUnitTv.setText("元/" + convertUnit);

            tradeNumTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()));

            tradeUnitTv.setText(stockStandard.getMainPresellNum().getUnit());
            unitTv.setText(convertUnit);
            remainUnitTv.setText(convertUnit);

            // Quantity and price share one watcher, so editing either recomputes the row.
            priceView.getPriceTv().setCetTextWatcher(cetTextWatcher);
            priceView.getPriceTv().setText(Arith.f2(stockStandard.getUnitPrice()));
            priceUnitTv.setText("元/" + stockStandard.getMainPresellNum().getUnit());
            // isOpen starts true, so the first click animates the content closed. Each later click
            // reverses the previous toggle.
            animentor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    mLinearLayout.setVisibility(View.VISIBLE);
                    changeAppDetailSafeDesContainerHeight(true);

                }
            });
        }

        boolean isOpen = true;


        /**
         * Closing animates from the current measured height to 0. Opening measures the content
         * with unspecified specs (0, 0) to get its wrap height, then animates from 0 up to it.
         * isOpen flips only after the animation starts, so doAnimation sees the state before the
         * toggle.
         */
        private void changeAppDetailSafeDesContainerHeight(boolean isAnimatorType) {
            ViewGroup.LayoutParams layoutParams;
            if (isOpen) { // 展开状态:应该演变到关闭状态
                int startHeight = mLinearLayout.getMeasuredHeight();// 控件初始高度(wrap_content)
                int endHeight = 0;
                if (isAnimatorType) {
                    // 通过属性动画进行控件高度的变化
                    doAnimation(startHeight, endHeight);
                } else {
                    // 根据最终高度进行修改layoutParams(没有动画效果)
                    layoutParams = mLinearLayout.getLayoutParams();
                    layoutParams.height = endHeight;
                    mLinearLayout.setLayoutParams(layoutParams);
                }
            } else {
                int startHeight = 0;// 控件初始高度
                mLinearLayout.measure(0, 0);
                int endHeight = mLinearLayout.getMeasuredHeight();// 控件目标高度wrap_content
                if (isAnimatorType) {
                    // 通过属性动画进行控件高度的变化
                    doAnimation(startHeight, endHeight);
                } else {
                    // 根据最终高度进行修改layoutParams(没有动画效果)
                    layoutParams = mLinearLayout.getLayoutParams();
                    layoutParams.height = endHeight;
                    mLinearLayout.setLayoutParams(layoutParams);
                }
            }
            isOpen = !isOpen;
        }

        private void doAnimation(int start, int end) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);

            valueAnimator.start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int tempHeight = (Integer) animation.getAnimatedValue();
                    System.out.println("tempHeight:" + tempHeight);
                    ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                    layoutParams.height = tempHeight;
                    mLinearLayout.setLayoutParams(layoutParams);
                }
            });

            // Uses the state before the toggle: closing turns the arrow from 0 to 180 degrees, and
            // opening turns it back from 180 to 0.
            if (!isOpen) { // 逆时针旋转180度
                ObjectAnimator.ofFloat(mImage, "rotation", new float[]{180f, 0f}).start();
            } else { // 顺时针旋转180度
                ObjectAnimator.ofFloat(mImage, "rotation", new float[]{0f, 180f}).start();
            }
        }

        CustEditText.CetTextWatcher cetTextWatcher = new CustEditText.CetTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        };

        /**
         * Empty fields count as zero. A quantity above the limit is reset to the limit text and
         * nothing else is recomputed on that pass; for example, with limit 10, typing 12 shows 10.
         */
        private void updateCount() {
            BigDecimal price = BigDecimal.ZERO;
            if (!TextUtil.isEmpty(priceView.getPriceTv())) {
                price = new BigDecimal(TextUtil.fromTv(priceView.getPriceTv()));
            }
            BigDecimal num = BigDecimal.ZERO;
            if (!TextUtil.isEmpty(standardNumTv.getPriceTv())) {
                num = new BigDecimal(TextUtil.fromTv(standardNumTv.getPriceTv()));
            }

            if (num.compareTo(limitNum) > 0) {
                standardNumTv.getPriceTv().setText(Arith.fForNum(limitNum));
            } else {
                // For example, with convertScale 2, price 5, quantity 3 and limit 10: remainder 7,
                // converted price 10, trade quantity 6, and amount 30.
                remainNumTv.setText(Arith.fForNum(limitNum.subtract(num)));

                BigDecimal convertPrice = convertScale.multiply(price);
                convertPriceTv.setText(Arith.f2(convertPrice));
                tradeNumTv.setText(Arith.fForNum(convertScale.multiply(num)));
                count = convertPrice.multiply(num);
                countTv.setText(Arith.f2(count));
                watcher.update();
            }

        }

        public BigDecimal getTotal() {
            return count;
        }

        /**
         * Only requires a price. A missing quantity is accepted and counted as zero.
         */
        public boolean isOk() {
            String price = TextUtil.fromTv(priceView.getPriceTv());
            if (TextUtils.isEmpty(price)) {
                T.showShort(getContext(), "请输入单价");
                priceView.getPriceTv().requestFocus();
                return false;
            }
            return true;
        }

        /**
         * Sends the converted price and the convert unit from the views, not the typed price. The
         * stock standard id is set only when it is non-zero.
         */
        public TradeOrderVO getTradeOrderVO() {
            TradeOrderVO tradeOrderVO = new TradeOrderVO();
            if (stockStandard.getId() != 0) {
                tradeOrderVO.setStockStandardId(stockStandard.getId());
            }
            // isOk only checks that the price is present, so an empty quantity field is taken as
            // zero here, as updateCount does.
            tradeOrderVO.setNum(TextUtil.isEmpty(standardNumTv.getPriceTv()) ? BigDecimal.ZERO : new BigDecimal(TextUtil.fromTv(standardNumTv.getPriceTv())));
            tradeOrderVO.setPrice(new BigDecimal(TextUtil.fromTv(convertPriceTv)));
            tradeOrderVO.setUnit(TextUtil.fromTv(unitTv));
            tradeOrderVO.setProductStandardId(stockStandard.getProductStandard().getId());
            return tradeOrderVO;
        }

        public String getStandardName() {
            return stockStandard.getProductStandard().getName();
        }

        /**
         * Display strings for the confirm dialog, built from the converted price and the current
         * quantity, each followed by the convert unit.
         */
        public String getPrice() {
            return TextUtil.fromTv(convertPriceTv) + "元/" + TextUtil.fromTv(unitTv);
        }

        public String getNum() {
            return TextUtil.fromTv(standardNumTv.getPriceTv()) + TextUtil.fromTv(unitTv);
        }
    }


}
