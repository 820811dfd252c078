/*
 * Lets a seller edit an existing price quote (a PriceInfo passed in the arguments under "data")
 * and resubmit it. initContent fills the form from mPriceInfo and adds one PriceInfoPropertyView
 * row per priced standard; each row writes the entered quantity and price back into its
 * PriceInfoProperty. Submitting validates the rows, the special-agreement checkboxes and, for
 * non-members, the address; it then builds an InitStockVO snapshot and shows it in a confirmation
 * dialog (the inner stockConfirmView). From that dialog the left button posts the quote straight
 * to the server. The right button, for members only, opens a partner picker whose result comes
 * back through onActivityResult, which calls createOrder on the same confirm view. The outer
 * fragment and the dialog share mPriceInfo, mSelctWarehs, isMember, isAdmin, alertDialog and
 * curConfirmView.
 */
package com.pelsalix.ddmb.module.trade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.app.framework.myview.wheelview.util.WheelHelper;
import com.pelsalix.app.framework.myview.wheelview.util.WheelViewUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.area.Area;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.beans.trade.PriceInfoProperty;
import com.pelsalix.ddmb.beans.trade.TradeOrder;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserTypeEnum;
import com.pelsalix.ddmb.beans.vo.FullStockStandardVO;
import com.pelsalix.ddmb.beans.vo.InitStockVO;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.buy.BuyDetailsNewFragment;
import com.pelsalix.ddmb.module.sell.HangRecordFragment;
import com.pelsalix.ddmb.module.stock.StockPropertyView;
import com.pelsalix.ddmb.view.DetailsListView;
import com.pelsalix.ddmb.view.PriceInfoPropertyStandardView;
import com.pelsalix.ddmb.view.PriceInfoPropertyView;
import com.pelsalix.ddmb.widget.ZnybCheckBoxs;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.UploadPicFragment;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Image attachments come from UploadPicFragment: viewContainer supplies the container, and
 * createAttachment yields the IDs that are sent with the quote.
 */
public class ISellBoardAmendFgmtBack extends UploadPicFragment {
    /**
     * Confirmation dialog content, created once per submit by buildConfirmDg. It reads the outer
     * fragment's mPriceInfo, isMember, isAdmin and mSelctWarehs directly. Its own injected fields
     * (validTimeTv, priceTv, numTv and so on) hide the outer fields of the same name, so inside
     * this class those names refer to the dialog's views.
     */
    private class stockConfirmView extends FrameLayout {

        @ViewInject(R.id.tv_title)
        private TextView titleTv;
        @ViewInject(R.id.tv_price)
        private TextView priceTv;
        @ViewInject(R.id.tv_num)
        private TextView numTv;
        @ViewInject(R.id.tv_unit)
        private TextView unitTv;
        @ViewInject(R.id.tv_favprice)
        private TextView favPriceTv;
        @ViewInject(R.id.tv_validtime)
        private TextView validTimeTv;
        @ViewInject(R.id.ll_infos)
        private LinearLayout infosLl;
        @ViewInject(R.id.ll_standard)
        private LinearLayout standard;
        @ViewInject(R.id.q_btn_left)
        private Button lBtn;
        @ViewInject(R.id.q_btn_right)
        private Button rBtn;

        /**
         * Row currently being filled by addInfo; a new row is started whenever this is null or
         * already holds two cells.
         */
        private LinearLayout curLineView = null;
        /**
         * Snapshot built by createInitStockVO at the moment the dialog opened; later edits to the
         * outer form do not change it.
         */
        private InitStockVO initStockVO;
        private String fullName;
        /**
         * Dialog hosting this view; the publish and partner paths cancel it.
         */
        private AlertDialog parentDg;
        private SelctPartnerDfgmt inSelctPartnerDialog;
        private List<UserPartnerVO> inPartners;
        private Stock inStock;

        /**
         * Builds the whole view at once, so the outer fields it reads must already be set, which
         * is true once initContent has run.
         */
        public stockConfirmView(Context context, InitStockVO initStockVO, AlertDialog alertDialog) {
            super(context);
            this.initStockVO = initStockVO;
            this.parentDg = alertDialog;
            init();
        }

        private void init() {
            View view = base.inflate(R.layout.tools_sellboard_confirm_amend);
            this.addView(view);

            ViewUtils.inject(this);

            // Members whose warehouse type is ALREADY_BIND cannot publish openly, so the left
            // button is hidden. isMember is tested first because mSelctWarehs is only assigned for
            // members.
            if (isMember && mSelctWarehs.getWarehouseType() == WarehouseTypeEnum.ALREADY_BIND) {
                lBtn.setVisibility(View.GONE);
            }

            title();

            // Shows a read-only standard view for each priced property, in the same order as
            // mPriceInfo's list.
            final List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
            for (PriceInfoProperty priceInfoProperty : priceInfoProperties) {
                PriceInfoPropertyStandardView priceInfoPropertyStandardView = new PriceInfoPropertyStandardView(base, priceInfoProperty);
                standard.addView(priceInfoPropertyStandardView);
            }

            // Seeds the dialog's own date field with the outer form's date text; from here on the
            // dialog edits its own copy.
            validTimeTv.setText(TextUtil.fromTv(ISellBoardAmendFgmtBack.this.validTimeTv));
            fillInfosView();
        }

        /**
         * Builds the dialog heading from a fixed Chinese prefix plus the full product name, and
         * stores the name in fullName.
         */
        private void title() {
            String prefix = "你准备通过中农易板平台销售：";
            //拼装全名
            StockStandard standard = new StockStandard();
            standard.setStockProperties(initStockVO.getStockProperties());
            fullName = obtainFullName(initStockVO.getStockProperties(), mPriceInfo.getProductCategory());
            String content = prefix + fullName;
            // Passes the span from the end of the prefix to the end of the text, so only the full
            // name gets the blue colour.
            CharSequence highLightText = StringUtils.getHighLightText(content,
                    UIUtils.getColor(R.color.font_bule_4f),
                    prefix.length(), content.length());
            titleTv.setText(highLightText);
            // Appended after the coloured text, so this sentence keeps the default style.
            titleTv.append(",请核实以后报价");
        }

        /**
         * The same date picker as the outer form, but it writes into the dialog's own validTimeTv.
         */
        @OnClick({R.id.tv_validtime, R.id.q_btn_left, R.id.q_btn_right})
        private void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_validtime: {
                    ZNDialogUtils.buildDateSelect(base, true, validTimeTv);
                    return;
                }

                case R.id.q_btn_left:
                    //公开报价
                    clickPublish(v);
                    return;

                case R.id.q_btn_right:
                    //修改报价
                    if(!isMember) {
                        UIUtils.showToast("非会员报价");
                        return;
                    }
                    clickPrivate(v);
                    return;
            }

        }

        /**
         * 回调通知
         *
         * @param userPartnerVOs
         * @param againChecked
         */
        private void createOrder(List<UserPartnerVO> userPartnerVOs, boolean againChecked) {

            // Only the first partner is used. The profile's id is taken from the partner's
            // partnerId, and its partnerId from the partner record's own id. A null or empty list
            // leaves an empty UserProfile as the quote's user.
            UserProfile userProfile = new UserProfile();
            if (userPartnerVOs != null && userPartnerVOs.size() > 0) {
                UserPartnerVO userPartnerVO = userPartnerVOs.get(0);
                userProfile.setId(userPartnerVO.getPartnerId());
                userProfile.setPartnerId(userPartnerVO.getId());
                userProfile.setCompany(userPartnerVO.getCompanyName());
                userProfile.setMobile(userPartnerVO.getPhone());
            }
            mPriceInfo.setUser(userProfile);
            mPriceInfo.setImageIds(createAttachment());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The user and images above are already written into mPriceInfo even when this check
            // fails and only the toast is shown.
            if(TextUtils.isEmpty(validTimeTv.getText())){
                UIUtils.showToast("请填写有效时间");
            }else {
                // The pattern matches the one initContent uses to show the date. On a
                // ParseException the trace is printed, the previous validity date stays, and the
                // details page still opens.
                try {
                    mPriceInfo.setValidityDate(sdf.parse(TextUtil.fromTv(validTimeTv)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mPriceInfo.setProductDesc(initStockVO.getProductDescription());
                mPriceInfo.setInitStockVO(initStockVO);

                // Opens the details page with the updated PriceInfo under its simple class name
                // and isBuy set to false, meaning a sell quote; the remove listener does nothing.
                BuyDetailsNewFragment buyDetailsNewFragment = new BuyDetailsNewFragment();
                buyDetailsNewFragment.setOnRemoveDataListener(new BuyDetailsNewFragment.onRemoveDataListener() {
                    @Override
                    public void onRemoveDataListener(boolean b) {

                    }
                });
                Bundle bundle = new Bundle();
                bundle.putSerializable(PriceInfo.class.getSimpleName(), mPriceInfo);
                bundle.putBoolean("isBuy", false);
                base.setUpFragment(buyDetailsNewFragment, bundle);
            }
        }

        private List<TradeOrder> getTradeOrders() {
            List<TradeOrder> orders = new ArrayList<TradeOrder>();
            for (PriceInfoProperty priceInfoProperty : mPriceInfo.getPriceInfoProperties()) {
                TradeOrder tradeOrder = new TradeOrder();
                StockStandard st = new StockStandard();
                st.setProductStandard(priceInfoProperty.getProductStandard());
                tradeOrder.setStockStandard(st);
                tradeOrder.setNum(priceInfoProperty.getNum());
                tradeOrder.setPrice(priceInfoProperty.getPrice());
                tradeOrder.setUnit(priceInfoProperty.getUnit());

                orders.add(tradeOrder);
            }
            return orders;
        }

        /**
         * @param stockProperties 属性集合
         * @param productCategory 品类对象
         * @desp 名称的命名规则;根据property生成名称
         */
        public String obtainFullName(List<StockProperty> stockProperties, ProductCategory productCategory) {
            // Falls back to the global standard full-name rule when the category has none. The
            // rule is split on the full-width comma "，". The token 产品名称 (product name) becomes the
            // category name, and every other token becomes the value of the property with that
            // exact name, or "" if there is none. Example: rule "产品名称，等级" with category "玉米" and
            // property 等级=一等 gives "玉米一等". A null or empty property list gives "".
            String nameRule = productCategory.getFullNameRule();
            if (TextUtils.isEmpty(nameRule)) {
                nameRule = BaseDataUtils.getGlobalConfig().getStandardFullName();
            }
            StringBuffer sb = new StringBuffer();
            if (stockProperties != null && !stockProperties.isEmpty()) {
                String[] split = nameRule.split("，");
                if (split != null) {
                    for (String name : split) {
                        if (name.equals("产品名称")) {
                            sb.append(productCategory.getName());
                        } else {
                            sb.append(getSingleName(stockProperties, name));
                        }
                    }
                }
            }
            return sb.toString();
        }

        /**
         * Returns the first property whose name equals the given name exactly; when there are no
         * properties or no match it returns "".
         */
        private String getSingleName(List<StockProperty> stockProperties, String name) {
            if (!ArrayUtils.isEmpty(stockProperties)) {
                for (StockProperty stockProperty : stockProperties) {
                    if (stockProperty.getName().equals(name)) {
                        return stockProperty.getValue();
                    }
                }
            }
            return "";
        }

        /**
         * The first info row is the category alone, built through infoView with empty right-hand
         * label and value. The remaining properties are laid out two per row by addInfo.
         */
        private void fillInfosView() {
            infosLl.addView(infoView("品种：", mPriceInfo.getProductCategory().getName(), "", ""));
            List<StockProperty> stockProperties = initStockVO.getStockProperties();

            if (!ArrayUtils.isEmpty(stockProperties)) {
                int size = stockProperties.size();
                StockProperty leftPro;
                for (int i = 0; i < size; i++) {
                    leftPro = stockProperties.get(i);
                    // Null values are skipped here; addInfo also drops empty strings, so only
                    // properties with text appear.
                    if (leftPro.getValue() != null) {
                        addInfo(leftPro.getName() + "：", "" + leftPro.getValue());
                    }
                }
            }
        }

        /**
         * Each cell has width 0 and weight 1 inside a row whose weight sum is 2, so two cells
         * split the row evenly. Example: three properties give a row with two cells and a second
         * row with one cell on the left half.
         */
        private void addInfo(String name, String value) {
            if (!TextUtils.isEmpty(value)) {
                if (curLineView == null || curLineView.getChildCount() == 2) {
                    curLineView = newLine();
                    infosLl.addView(curLineView);
                }
                TextView tv = new TextView(base);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
                blackText(tv, name, value);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15), 1.0F);
                layoutParams.bottomMargin = UIUtils.dip2px(3);
                curLineView.addView(tv, layoutParams);
            }
        }

        /**
         * @return
         * @desp 新创建一行
         */
        private LinearLayout newLine() {
            // The weight sum of 2 keeps a lone last cell at half width instead of stretching
            // across the row.
            LinearLayout ll = new LinearLayout(base);
            ll.setPadding(0, 5, 0, 5);
            ll.setWeightSum(2);
            return ll;
        }

        /**
         * Two-column info row inflated from a layout; each side goes through blackText.
         */
        private View infoView(String leftLab, String leftVal, String rightLab, String rightVal) {
            View view = base.inflate(R.layout.tools_sellboard_confirm_info);

            TextView leftTv = (TextView) view.findViewById(R.id.tv_left);
            TextView rightTv = (TextView) view.findViewById(R.id.tv_right);
            blackText(leftTv, leftLab, leftVal);
            blackText(rightTv, rightLab, rightVal);
            return view;
        }

        /**
         * @param prefix 属性名
         * @param end    属性值
         * @desp 用黑色字体填充textView
         */
        private void blackText(TextView tv, String prefix, String end) {
            // Only the value, from prefix.length() to the end, is passed to getHighLightText with
            // black; the label keeps the TextView's default colour.
            String content = prefix + end;
            tv.setText(StringUtils.getHighLightText(content,
                    UIUtils.getColor(android.R.color.black),
                    prefix.length(), content.length()));
        }

        /**
         * 修改报价
         *
         * @param v
         */
        private void clickPrivate(View v) {
            // Only the dialog's validity date is validated before the partner picker opens.
            if (isDataOk()) {
                //显示转让会员选择对话框
                refreshPartnes();
            }
        }

        /**
         * @param v
         * @desp 公开报价
         */
        private void clickPublish(final View v) {
            // The date is copied into the snapshot because the user may have changed it in the
            // dialog. The whole InitStockVO is sent as JSON in the initStockJson parameter. The
            // button stays disabled from onStart to onEnd to prevent repeat submissions. On
            // success the dialog closes, the top fragment is popped and the quote record page
            // opens; errors are only logged.
            if (isDataOk()) {
                initStockVO.setValidityDate(TextUtil.fromTv(validTimeTv));
                NetUtil.get(URL.SELF_PRICE_INFO, new ZnybHttpCallBack<String>(true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        v.setEnabled(false);
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        v.setEnabled(true);
                    }

                    @Override
                    protected void getError(String msg) {
                        Log.d(TAG, "getError: msg" + msg);
                    }

                    @Override
                    protected void getResult(String o) {
                        UIUtils.showToast("报价成功");
                        parentDg.cancel();
                        base.popTopStarck();
                        base.setUpFragment(new HangRecordFragment(), null);
                    }
                }, new String[]{"initStockJson", GsonUtils.toJson(initStockVO)});
            }
        }

        /**
         * @return void
         * @desp 刷新partner的集合,弹框选择partner
         */
        public void refreshPartnes() {
            // The picker is shown before the confirm dialog is cancelled. The picker result is
            // later handled in onActivityResult, which uses alertDialog and curConfirmView, so
            // those fields must still refer to this dialog.
            buildSelectBuyDg();
            parentDg.cancel();
        }

        /**
         * @return void
         * @desp 显示弹框窗口
         */
        private void buildSelectBuyDg() {
            // Admins also pass the quote's current user id. The third argument is true unless the
            // warehouse is ALREADY_BIND. Setting the target fragment with REQUEST_PARTNER routes
            // the picker's result to the outer onActivityResult. The isAdded check keeps one
            // instance from being shown twice.
            if (isAdmin) {
                long id = mPriceInfo.getUser().getId();
                inSelctPartnerDialog = SelctPartnerDfgmt.create(UserPartnerTypeEnum.PURCHASER,
                        false,mSelctWarehs.getWarehouseType() != WarehouseTypeEnum.ALREADY_BIND, id, isAdmin);
            } else {
                inSelctPartnerDialog = SelctPartnerDfgmt.create(UserPartnerTypeEnum.PURCHASER,
                        false, mSelctWarehs.getWarehouseType() != WarehouseTypeEnum.ALREADY_BIND,isAdmin);
            }
            inSelctPartnerDialog.setTargetFragment(ISellBoardAmendFgmtBack.this, REQUEST_PARTNER);
            if (!inSelctPartnerDialog.isAdded()) {
                inSelctPartnerDialog.show(getFragmentManager(),
                        inSelctPartnerDialog.getClass().getSimpleName());
            }
        }

        /**
         * Reuses the outer isFill, so an empty date gets focus, a hint toast and a shake.
         */
        private boolean isDataOk() {
            return isFill(validTimeTv);
        }

        //根据确认框中的输入重新填充数据
        private void reCreateInitStockVO() {
            FullStockStandardVO stockStandardVO = initStockVO.getFullStockStandardVOs().get(0);
            stockStandardVO.setPrice(new BigDecimal(TextUtil.fromTv(stockConfirmView.this.priceTv)));
            stockStandardVO.setNum(new BigDecimal(TextUtil.fromTv(stockConfirmView.this.numTv)));
            stockStandardVO.setFavPrice(TextUtil.isEmpty(favPriceTv) ? null : new BigDecimal(TextUtil.fromTv(stockConfirmView.this.favPriceTv)));
            stockStandardVO.setValidityDate(TextUtil.fromTv(validTimeTv));
            Log.d(TAG, "reCreateInitStockVO: ===="+TextUtil.fromTv(validTimeTv));
            initStockVO.setValidityDate(TextUtil.fromTv(validTimeTv));
            stockStandardVO.setFullName(fullName);
        }
    }

    /**
     * Log tag, also used by the inner confirm view.
     */
    private static final String TAG = "ISellBoardFgmt";
    /**
     * Confirm dialog from the latest buildConfirmDg; onActivityResult cancels it, so it must be
     * set before a partner result arrives.
     */
    private AlertDialog alertDialog;
    /**
     * Confirm view paired with alertDialog; onActivityResult passes the partner result to it.
     */
    private stockConfirmView curConfirmView;
    @ViewInject(R.id.vg_biaohou)
    private ViewGroup biaohouVg;
    @ViewInject(R.id.ll_properties)
    private LinearLayout propertiesLl;
    @ViewInject(R.id.tv_validtime)
    private TextView validTimeTv;
    @ViewInject(R.id.tv_kind)
    private TextView kindTv;
    @ViewInject(R.id.tv_standard)
    private TextView standardTv;
    @ViewInject(R.id.tv_warehs)
    private TextView warehsTv;
    @ViewInject(R.id.tv_num)
    private TextView numTv;
    @ViewInject(R.id.tv_price)
    private TextView priceTv;
    @ViewInject(R.id.tv_unit)
    private TextView unitTv;
    @ViewInject(R.id.tv_adrs)
    private EditText adrsEt;
    @ViewInject(R.id.tv_where)
    private TextView whereTv;
    /**
     * Free-text cargo address; it is only filled and sent for non-member quotes.
     */
    private String cargoLocation; // 货物地址
    @ViewInject(R.id.zrgp_desp)
    private ZnybCheckBoxs despZrgp; //显示特别约定的checkBox
    @ViewInject(R.id.ll_address)
    private LinearLayout llAddress;
    @ViewInject(R.id.ll_warehouse)
    private LinearLayout llWarehouse;
    //会员信息
    @ViewInject(R.id.ll_user_list)
    private LinearLayout llUserList;
    @ViewInject(R.id.tv_user_list)
    private TextView tvUserList;

    @ViewInject(R.id.ll_offer_type)
    private LinearLayout llOfferType;// 报价模式
    @ViewInject(R.id.tv_offer_type)
    private TextView tvOfferType;


    /**
     * Area tree for the three-level region picker; if it is null, initAdrsDialog shows an error
     * instead.
     */
    private List<Area> areaTree; //地区树
    /**
     * Province, city and county come from the quote, or from the wheel picker once the user
     * chooses a region; they are sent only for non-members.
     */
    private String province;
    private String city;
    private String county;
    private UserProfile mUserProfile;
    /**
     * Quote being edited. It is read from the arguments and then changed in place: the property
     * rows write into it, and createOrder sets its user, images and date.
     */
    private PriceInfo mPriceInfo;
    /**
     * True when the quote type is exactly "MEMBER". It decides which form sections show, whether a
     * warehouse is used and whether the dialog's right button works.
     */
    private boolean isSelectOfferType = false;
    private boolean isMember = false;
    /**
     * Set only for member quotes, from the quote's warehouse.
     */
    private Warehouse mSelctWarehs;
    @ViewInject(R.id.ll_sell_extrainfo)
    private ViewGroup sellExtraInfoVg;
    @ViewInject(R.id.vg_upload_container)
    private ViewGroup mContainerVg;

    //管理模式下
    @ViewInject(R.id.ll_user_name)
    private LinearLayout llUserName;
    @ViewInject(R.id.et_user_name)
    private EditText etUserName;
    @ViewInject(R.id.ll_user_phone)
    private LinearLayout llUserPhone;
    @ViewInject(R.id.et_user_phone)
    private EditText etUserPhone;
    /**
     * True when the logged-in profile is an ADMIN; the partner picker then also gets the quote's
     * user id.
     */
    boolean isAdmin; //是否是管理员

    @ViewInject(R.id.pq_tv_use)
    private TextView useTv; //质押物的用途
    private BigDecimal mPrice = BigDecimal.ZERO;

    /**
     * The layout must contain every view injected above, or those fields stay null.
     */
    @Override
    public int layoutId() {
        return R.layout.fgmt_sellboard_amend;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("修改报价"));
    }

    //参数
    private static final String DATA = "data";

    /**
     * The order matters: isAdmin and isMember are set first because the later steps branch on
     * them, and the row views are added before any submit can cast them.
     */
    @Override
    public void initContent() {
        super.initContent();
        mUserProfile = BaseDataUtils.getUserProfile();
        areaTree = BaseDataUtils.getGlobalConfig().getAreaTree();
        if (mUserProfile.getUserType() == UserTypeEnum.ADMIN) {
            isAdmin = true;
        } else {
            isAdmin = false;
        }
        //从yezhu列表页面传来的数据
        mPriceInfo = (PriceInfo) getArguments().getSerializable(DATA);
        //加载图片
        setImageIds(mPriceInfo == null ? "" : mPriceInfo.getImageIds());
        final String type = mPriceInfo.getType();
        // Any type other than "MEMBER", including null, is treated as a non-member quote.
        if ("MEMBER".equals(type)) {
            isMember = true;
        } else {
            isMember = false;
        }

        tvOfferType.setText("" + DataDictUtils.findPriceInfoTypeNameByCode(mPriceInfo.getType()));

        // Members see the warehouse and chosen partner company. Non-members see the address and
        // editable consignor name and phone, prefilled from the quote.
        if (isMember) {
            llWarehouse.setVisibility(View.VISIBLE);
            llUserName.setVisibility(View.GONE);
            llUserPhone.setVisibility(View.GONE);
            llUserList.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);
            mSelctWarehs = mPriceInfo.getWarehouse();
            warehsTv.setText(mPriceInfo.getWarehouse().getName());
            tvUserList.setText(mPriceInfo.getUser().getCompany());
        } else {
            llAddress.setVisibility(View.VISIBLE);
            llWarehouse.setVisibility(View.GONE);
            llUserName.setVisibility(View.VISIBLE);
            llUserPhone.setVisibility(View.VISIBLE);
            llUserList.setVisibility(View.GONE);
            etUserName.setText(mPriceInfo.getConsignorName());
            etUserPhone.setText(mPriceInfo.getConsignorPhone());
        }

        //品类名称
        ProductCategory productCategory = mPriceInfo.getProductCategory();
        kindTv.setText(productCategory.getName()); // 品种
        //标准
        List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
        // Each row's listener ignores a report where either quantity or price is empty; otherwise
        // it stores both on its own PriceInfoProperty. The text must be numeric, because new
        // BigDecimal throws NumberFormatException otherwise.
        for (final PriceInfoProperty priceInfoProperty : priceInfoProperties) {
            if (isMember) {
                // For members the third argument is true only when the quote's warehouse type is
                // PLATFORM.
                PriceInfoPropertyView priceInfoPropertyView = new PriceInfoPropertyView(base,
                        priceInfoProperty, WarehouseTypeEnum.PLATFORM == mPriceInfo.getWarehouse().getWarehouseType() ? true : false);
                priceInfoPropertyView.setOnReturnDataListener(new PriceInfoPropertyView.onReturnDataListener() {
                    @Override
                    public void onReturnDataListener(String mNumStr, String mPriceStr) {
                        Log.d(TAG, "onReturnDataListener: ========" + mNumStr + "===" + mPriceStr);
                        if (TextUtils.isEmpty(mNumStr) || TextUtils.isEmpty(mPriceStr)) {
                            return;
                        }
                        mPrice = mPrice.add(new BigDecimal(mPriceStr));
                        priceInfoProperty.setNum(new BigDecimal(mNumStr));
                        priceInfoProperty.setPrice(new BigDecimal(mPriceStr));
                    }
                });
                biaohouVg.addView(priceInfoPropertyView);
            } else {
                /**
                 * 非会员废弃平台报价这个选择
                 */
                PriceInfoPropertyView priceInfoPropertyView = new PriceInfoPropertyView(base,
                        priceInfoProperty, false);
                priceInfoPropertyView.setOnReturnDataListener(new PriceInfoPropertyView.onReturnDataListener() {
                    @Override
                    public void onReturnDataListener(String mNumStr, String mPriceStr) {
                        Log.d(TAG, "onReturnDataListener: ========" + mNumStr + "===" + mPriceStr);
                        if (TextUtils.isEmpty(mNumStr) || TextUtils.isEmpty(mPriceStr)) {
                            return;
                        }
                        mPrice = mPrice.add(new BigDecimal(mPriceStr));
                        priceInfoProperty.setNum(new BigDecimal(mNumStr));
                        priceInfoProperty.setPrice(new BigDecimal(mPriceStr));
                    }
                });
                biaohouVg.addView(priceInfoPropertyView);
            }
        }

        if (!isMember) {
            province = mPriceInfo.getProvince();
            city = mPriceInfo.getCity();
            county = mPriceInfo.getCounty();
            cargoLocation = mPriceInfo.getCargoLocation();
            // The region label is shown only when all three parts are present, joined by commas,
            // e.g. "A,B,C"; the address field is filled either way.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(county)) {
                String region = province + "," + city + "," + county;
                whereTv.setText(region);
            }
            adrsEt.setText(cargoLocation);
        }
        //有效时间

        Date validityDate = mPriceInfo.getValidityDate();
        if (validityDate != null) {
            // Written as yyyy-MM-dd, the same pattern createOrder parses back.
            String validTime = UIUtils.dateToString(validityDate, "yyyy-MM-dd");
            validTimeTv.setText(validTime);
        }

        //属性面板, 只显示不可编辑
        List<StockProperty> stockProperties = mPriceInfo.getStockProperties();
        // Properties with empty values are not shown.
        for (StockProperty stockProperty : stockProperties) {
            String value = stockProperty.getValue();
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            DetailsListView view = new DetailsListView(base);
            view.setTextName(stockProperty.getName());
            view.setTextDetailsText(value);
            propertiesLl.addView(view);

        }
        //为checkBox填充内容
        List<String> list = Arrays.asList(BaseDataUtils.findProductDesps());
        this.despZrgp.init(list);

        //根据传过来的数据进行数据填充
        String productDesc = mPriceInfo.getProductDesc();
        // The saved description is a comma-separated list of checkbox texts; splitting it
        // re-checks the matching boxes.
        if (productDesc != null) {
            despZrgp.checkIndexsByTexts(productDesc.split(","));
        }

    }

    /**
     * Submit first checks each row's quantity and price. The first empty field gets focus, a hint
     * toast and a shake, then the "please enter unit price" toast appears and nothing else runs.
     */
    @OnClick({R.id.tv_validtime, R.id.tv_warehs, R.id.tv_where, R.id.btn_submit, R.id.ll_queren})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_validtime: {
                ZNDialogUtils.buildDateSelect(base, true, validTimeTv);
                return;
            }

            case R.id.btn_submit:
                for (int i = 0; i < biaohouVg.getChildCount(); i++) {
                    PriceInfoPropertyView pQP = (PriceInfoPropertyView) biaohouVg.getChildAt(i);
                    if (!isFill(pQP.mNum, pQP.mPrice)) {
                        UIUtils.showToast("请输入单价");
                        return;
                    }
                }
                clickSubmit();
                return;
            case R.id.tv_where:
                //地址的选择
                initAdrsDialog();
                return;
        }

    }

    /**
     * Three-level wheel picker over areaTree. On completion nodes 0, 1 and 2 become province, city
     * and county, and the label shows them joined by commas.
     */
    private void initAdrsDialog() {
        if (areaTree == null) {
            T.showShort(base, "出错误了,没有地址提供选择,您可以尝试重新进入应用,问题我们已发送给相关人员");
        } else {
            //弹出地址选择
            WheelViewUtils.initWheelDialog(base, "请上下滑动选择地址", 3,
                    areaTree, new WheelHelper() {

                        @Override
                        public boolean complete(TreeNode[] nodes) {
                            province = nodes[0].name_();
                            city = nodes[1].name_();
                            county = nodes[2].name_();
                            whereTv.setText(province + "," + city + "," + county);

                            return true;
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void assembleWheelView(WheelView v) {
                        }
                    }, 5, 5, 5);
        }
    }

    /**
     * @return BigDecimal
     * @desp 汇总各规格的价格
     */
    public BigDecimal refreshTotal() {
        // Sums getPrice() over every row in biaohouVg, in child order.
        BigDecimal bigDecimal = BigDecimal.ZERO;
        //获取属性的集合
        for (int i = 0; i < biaohouVg.getChildCount(); i++) {
            PriceInfoPropertyView standardView = (PriceInfoPropertyView) biaohouVg.getChildAt(i);
            bigDecimal = bigDecimal.add(standardView.getPrice());
        }
        return bigDecimal;
    }

    private boolean checkSuccess() {
        for (int i = 0; i < biaohouVg.getChildCount(); i++) {
            boolean ok;
            PriceInfoPropertyView pQP = (PriceInfoPropertyView) biaohouVg.getChildAt(i);
            ok = pQP.isOk(refreshTotal());
            if (!ok) {
                return false;
            }

        }
        return true;
    }

    //选择会员  requestCode
    private static final int REQUEST_PARTNER = 1;

    //选择会员后的业务  执行
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_PARTNER is handled; it expects the picker to return a non-null Intent with
        // the partner list under "result_parnter" and the flag under "result_public", which
        // defaults to false.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PARTNER: {
                alertDialog.cancel();
                List<UserPartnerVO> tempPartners = (List<UserPartnerVO>) data.getSerializableExtra("result_parnter");
                boolean againChecked = data.getBooleanExtra("result_public", false);
                curConfirmView.createOrder(tempPartners, againChecked);
                break;

            }
        }
    }


    /**
     * At least one special-agreement box must be checked. Non-members must also fill region and
     * address; if either is empty, isFill has already shown the hint and the dialog is not opened.
     */
    private void clickSubmit() {

        if (TextUtils.isEmpty(despZrgp.findCheckTexts())) {
            UIUtils.showToast("特别约定必须勾选一项");
        } else {
            if (!isMember) {
                //非会员的时候需要填写信息
                if (isFill(whereTv, adrsEt)) {
                    buildConfirmDg();
                } else {
                    return;
                }
            }
            else
                buildConfirmDg();
        }

    }

    /**
     * A new dialog and snapshot are built on each submit and stored in fields, so the
     * partner-result path works on the latest pair.
     */
    private void buildConfirmDg() {
        alertDialog = new AlertDialog.Builder(base).create();
        curConfirmView = new stockConfirmView(base, createInitStockVO(), alertDialog);

        alertDialog.setView(curConfirmView);
        alertDialog.show();
    }

    /**
     * 填充数据
     *
     * @param texts 待检查的Tv
     * @return 是否正确填充数据
     */
    private boolean isFill(TextView... texts) {
        // Stops at the first empty view, so the argument order decides which field gets focus.
        // Example: isFill(whereTv, adrsEt) with both empty flags only whereTv.
        for (final TextView tv : texts) {
            if (TextUtil.isEmpty(tv)) {
                tv.requestFocus();
                UIUtils.showToastSafe(tv.getHint());
                ViewUtil.shakeTv(tv);
                return false;
            }
        }

        return true;
    }

    /**
     * @return InitStockVO
     * @desp 创建需要在服务端录入的数据
     */
    private InitStockVO createInitStockVO() {
        // Copies the form into a new InitStockVO: the warehouse and user are set only for members,
        // and the consignor and region fields only for non-members. Stock and quote ids are set
        // only when non-zero, so 0 means there is no existing record. The validity date comes from
        // the outer form's field.
        final InitStockVO initStockVO = new InitStockVO();
        if (isMember) {
            initStockVO.setWarehouseId(mSelctWarehs.getId());
        }

        initStockVO.setProductCategoryId(mPriceInfo.getProductCategory().getId());
        initStockVO.setStockProperties(mPriceInfo.getStockProperties());
        List<FullStockStandardVO> fullStockStandardVOs = createStandardVO();
        initStockVO.setFullStockStandardVOs(fullStockStandardVOs);

        if (mPriceInfo.getStockId() != 0) {
            initStockVO.setStockId(mPriceInfo.getStockId());
        }

        initStockVO.setProductDescription(despZrgp.findCheckTexts());
        initStockVO.setImageIds(createAttachment());
        if (isMember) {
            initStockVO.setUserId(mPriceInfo.getUser().getId());
            initStockVO.setType("MEMBER");
        } else {
            initStockVO.setConsignorName(TextUtil.fromTv(etUserName));
            initStockVO.setConsignorPhone(TextUtil.fromTv(etUserPhone));
            initStockVO.setType("NO_MEMBER");
            initStockVO.setProvince(province);
            initStockVO.setCity(city);
            initStockVO.setCounty(county);
            initStockVO.setCargoLocation(TextUtil.fromTv(adrsEt));
        }
        initStockVO.setValidityDate(TextUtil.fromTv(validTimeTv));

        if (mPriceInfo.getId() != 0) {
            initStockVO.setPriceInfoId(mPriceInfo.getId());
        }
        return initStockVO;
    }

    /**
     * @return List<FullStockStandardVO>
     * @desp 创建规格的集合
     */
    private List<FullStockStandardVO> createStandardVO() {
        // One VO per PriceInfoProperty, in the same order. Price and quantity are whatever the row
        // listeners last stored, or the loaded values if a row never reported.
        List<FullStockStandardVO> fullStockStandardVOs = new ArrayList<FullStockStandardVO>();
        //获取属性的集合
        final List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
        for (PriceInfoProperty priceInfoProperty : priceInfoProperties) {
            FullStockStandardVO fullStockStandardVO = new FullStockStandardVO();
            //价格
            fullStockStandardVO.setPrice(priceInfoProperty.getPrice());
            //填充数量
            fullStockStandardVO.setNum(priceInfoProperty.getNum());

            //填充单位
            fullStockStandardVO.setUnit(priceInfoProperty.getUnit());
            //填充规格
            fullStockStandardVO.setStandardId(priceInfoProperty.getProductStandard().getId());
            fullStockStandardVO.setPriceInfoPropertyId(priceInfoProperty.getId());
            fullStockStandardVO.setStockStandardId(priceInfoProperty.getStockStandardId());
            fullStockStandardVOs.add(fullStockStandardVO);
        }
        return fullStockStandardVOs;
    }

    /**
     * @return List<StockProperty>
     * @desp 创建需要的属性
     */
    private List<StockProperty> createProperties() {
        //获取面板上的view和bhview属性
        List<StockProperty> pros = new ArrayList<>();
        StockPropertyView proView;
        //属性的收集
        for (int i = 0; i < propertiesLl.getChildCount(); i++) {
            proView = (StockPropertyView) propertiesLl.getChildAt(i);
            pros.add(proView.getProperty());
        }
        //报价规格属性的收集
        if (biaohouVg.getChildCount() > 0) {
            StockPropertyView stockPropertyView = (StockPropertyView) biaohouVg.getChildAt(0);
            pros.add(stockPropertyView.getProperty());
        }
        return pros;
    }

    /**
     * Upload container that the base class fills with picked images.
     */
    @Override
    public ViewGroup viewContainer() {
        return mContainerVg; // 上传图片容器
    }

    @Override
    public int initDefUploadImg() {
        return R.drawable.add_icon;
    }

    /**
     * 从前台传过来的Id
     *
     * @param base         Activity
     * @param priceInfoId 现货报价的id
     */
    public static void create(
            final BaseActivity base,
            final long priceInfoId) {
        // Loads the quote by id from PRICEINFO_INFO and opens the edit page with it; on failure
        // only the server message is shown as a toast.
        NetUtil.get(URL.PRICEINFO_INFO, new ZnybHttpCallBack<PriceInfo>(true) {
            @Override
            protected void getResult(PriceInfo priceInfo) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(DATA, priceInfo);
                base.setUpFragment(new ISellBoardAmendFgmtBack(), bundle);
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }

        }, new String[]{"id", "" + priceInfoId});
    }

    /**
     * 从hang 那边传过来的数据,不需要在去服务端拿
     *
     * @param base
     * @param priceInfo
     */
    public static void create(BaseActivity base, PriceInfo priceInfo) {
        // Opens the edit page directly with a quote already in memory, with no network call.
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, priceInfo);
        base.setUpFragment(new ISellBoardAmendFgmtBack(), bundle);
    }
}
