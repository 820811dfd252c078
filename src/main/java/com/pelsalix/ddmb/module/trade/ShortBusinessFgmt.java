/*
 * Runs a quick buy or sell listing screen whose mode comes from the isBuy argument. The user picks
 * a product category, a standard, a warehouse, a quantity and a price. The category and warehouse
 * come back from target fragments through onActivityResult. The standard comes from a server map
 * shown in StandardSelector. Submit validates the inputs, builds an InitStockVO and shows
 * stockConfirmView in a dialog; that view opens partner selection, and the chosen partners flow
 * back through onActivityResult into createOrder, which opens WriteOrderFragment. The selected
 * product, standard and warehouse fields are shared state that the confirm view reads, so a
 * product must be chosen before a standard.
 */
package com.pelsalix.ddmb.module.trade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductProperty;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.trade.TradeOrder;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserAuditStatusEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerTypeEnum;
import com.pelsalix.ddmb.beans.vo.FullStockStandardVO;
import com.pelsalix.ddmb.beans.vo.InitStockVO;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.stock.OfthenUseProductFgmt;
import com.pelsalix.ddmb.module.stock.SelctWarehsFgmt;
import com.pelsalix.ddmb.module.stock.SelfHangFragmt;
import com.pelsalix.ddmb.module.stock.StockPropertyView;
import com.pelsalix.ddmb.widget.StandardSelector;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 快捷挂牌
 */
public class ShortBusinessFgmt extends BaseFragment {

    /**
     * Argument key for the buy/sell flag: create writes it, onCreate reads it, and createOrder
     * passes it on to WriteOrderFragment.
     */
    private static final String ISBUY = "isBuy";

    @ViewInject(R.id.tv_kind)
    private TextView kindTv;

    @ViewInject(R.id.tv_standard)
    private TextView standardTv;

    @ViewInject(R.id.tv_warehs)
    private TextView warehsTv;

    @ViewInject(R.id.tv_unit)
    private TextView unitTv;

    @ViewInject(R.id.tv_num)
    private TextView numTv;

    @ViewInject(R.id.tv_price)
    private TextView priceTv;

    /**
     * cleanPropertiesView puts properties named 标厚 here; dataIsOk and createProperties only read
     * its first child.
     */
    @ViewInject(R.id.vg_biaohou)
    private ViewGroup biaohouVg;
    /**
     * Holds every other property view except FEE-coded ones; createProperties reads all of its
     * children in order.
     */
    @ViewInject(R.id.ll_properties)
    private LinearLayout propertiesLl;
    /**
     * Kept as a field so the REQUEST_PARTNER branch of onActivityResult can cancel the
     * confirmation dialog.
     */
    private AlertDialog alertDialog;
    private Warehouse mSelctWarehs;
    private ProductCategory mSelectProduct;
    private ProductStandard mSelectStandard;
    /**
     * The confirm view of the latest submit; the partner result is handed to it to build the
     * order.
     */
    private stockConfirmView curConfirmView;

    private boolean mIsBuy;

    /**
     * Created on the first successful standard fetch and reused after that, with resetData for
     * later maps.
     */
    private StandardSelector standardSelector;
    /**
     * Cached standard map for the current product. Null means clickStandard must fetch again;
     * setProductAndStandard clears it when the product changes.
     */
    private Map<String, Map<String, Map<String, Long>>> standardMaps;
    private List<DataDict> unitDataDict;
    private int lashWhich = -3;

    @Override
    public int layoutId() {
        return R.layout.fgmt_shortbusiness;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(mIsBuy ? "快捷采购" : "快捷销售"));
    }

    @Override
    protected void prepareData() {
        unitDataDict = DataDictUtils.getUnitDict();
    }

    @Override
    public void initContent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments are present; create always supplies a bundle holding this flag.
        mIsBuy = getArguments().getBoolean(ISBUY);
    }

    /**
     * Bound by xUtils. The warehouse branch registers this fragment as target with
     * REQUEST_WAREHOUSE, so the pick returns through onActivityResult.
     */
    @OnClick({R.id.tv_standard, R.id.tv_warehs, R.id.tv_kind, R.id.btn_submit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_kind:
                clickKind();
                break;
            case R.id.tv_standard:
                clickStandard();
                break;
            case R.id.tv_warehs:
                SelctWarehsFgmt warehsCatFgmt = SelctWarehsFgmt.newInstance(false);
                warehsCatFgmt.setTargetFragment(this, REQUEST_WAREHOUSE);
                setUpFragment(warehsCatFgmt);
                break;
            case R.id.btn_submit:
                clickSubmit();
                break;
        }
    }

    /**
     * createStandardVO parses quantity and price with BigDecimal, so text like "1.2.3" throws
     * NumberFormatException; it is caught here and a toast is shown instead of the dialog.
     */
    private void clickSubmit() {
        if (dataIsOk()) {
            try {
                buildConfirmDg();
            } catch (NumberFormatException e) {
                T.showShort("请输入正确的数字");
            }
        }
    }

    /**
     * createInitStockVO runs before show, so a parse failure stops here and the dialog is never
     * shown.
     */
    private void buildConfirmDg() {
        alertDialog = new AlertDialog.Builder(base).create();
        curConfirmView = new stockConfirmView(base, createInitStockVO(), alertDialog);
        alertDialog.setView(curConfirmView);
        alertDialog.show();
    }

    private void clickKind() {
        OfthenUseProductFgmt ofthenUseProductFgmt = new OfthenUseProductFgmt();
        ofthenUseProductFgmt.setTargetFragment(this, REQUEST_KIND);
        setUpFragment(ofthenUseProductFgmt);
    }

    /**
     * Request codes that route target-fragment results into onActivityResult.
     */
    public final int REQUEST_KIND = 0;
    private final int REQUEST_PARTNER = 1, REQUEST_WAREHOUSE = 2;

    /**
     * Each branch reads its result extra from data without a null check, so every caller must
     * return an Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_KIND:
                ProductCategory checkproduct = (ProductCategory) data.getSerializableExtra(OfthenUseProductFgmt.RESPONSE_CHECK_PRODUCT);
                setProductAndStandard(checkproduct);
                break;
            case REQUEST_PARTNER:
                // The confirm dialog is closed before the partners are passed to the view that
                // builds the order.
                alertDialog.cancel();
                List<UserPartnerVO> userPartnerVOs = (List<UserPartnerVO>) data.getSerializableExtra("result_parnter");
                curConfirmView.createOrder(userPartnerVOs);
                break;
            case REQUEST_WAREHOUSE:
                Warehouse warehouse = (Warehouse) data.getSerializableExtra("result_warehs");
                setWarehs(warehouse);
                // Pops the back stack back to this fragment, using its tag, after the warehouse
                // list.
                base.backToTragetFragment(getTag());
                break;
            default:
                break;
        }
    }

    /**
     * A product is required first. standardMaps and standardSelector are set in the same callback,
     * so a non-null cache means a selector exists to show.
     */
    private void clickStandard() {
        if (mSelectProduct == null) {
            T.showShort("请先选择产品");
        } else {
            if (standardMaps != null) {
                standardSelector.show();
            } else {
                NetUtil.get(URL.GET_STANDARD_SELECTOR, new ZnybHttpCallBack<Map<String, Map<String, Map<String, Long>>>>() {

                    @Override
                    protected void getResult(Map<String, Map<String, Map<String, Long>>> stringMapMap) {
                        // On a null or empty response standardMaps stays null, so the next click
                        // requests the server again.
                        if (stringMapMap != null && stringMapMap.size() != 0) {
                            standardMaps = stringMapMap;
                            if (standardSelector == null) {
                                standardSelector = new StandardSelector(base, stringMapMap, new StandardSelector.StandardObtainer() {
                                    @Override
                                    public void obtain(String length, String width, StandardSelector.HeightId heightId) {
                                        // Standard name is length*width*height text; for example
                                        // "1000", "500" and height text "2.0" give "1000*500*2.0".
                                        // Only the height entry's id is kept as the standard id.
                                        String name = length + "*" + width + "*" + heightId.getPickerViewText();
                                        standardTv.setText(name);
                                        mSelectStandard = new ProductStandard();
                                        mSelectStandard.setId(heightId.id);
                                        mSelectStandard.setName(name);
                                    }
                                });
                            } else {
                                // A product change cleared standardMaps, so the existing selector
                                // gets the new category's data.
                                standardSelector.resetData(standardMaps);
                            }
                            // Shown once the selector holds the new map, in both branches.
                            standardSelector.show();
                        } else {
                            T.showShort("该品类下尚无规格，请联系管理员");
                        }
                    }
                }, new String[]{"categoryId", mSelectProduct.getId() + ""});

            }
        }
    }


    /**
     * Re-picking the same product id makes no request, so the chosen standard and entered property
     * values stay.
     */
    public void setProductAndStandard(final ProductCategory productCategory) {
        if (mSelectProduct == null || mSelectProduct.getId() != productCategory.getId()) {
            NetUtil.get(URL.PRODUCT_PROTERIES, new ZnybHttpCallBack<List<ProductProperty>>() {

                @Override
                protected void getResult(List<ProductProperty> productProperties) {
                    // The selection is committed only after the properties request succeeds, so a
                    // failed request leaves the previous product and standard in place. The unit
                    // text is updated together with the selection.
                    mSelectProduct = productCategory;
                    unitTv.setText(DataDictUtils.findUnitName(productCategory.getPresellUnit()));
                    kindTv.setText(mSelectProduct.getName());
                    mSelectStandard = null;
                    standardMaps = null;
                    standardTv.setText("");
                    cleanPropertiesView(productProperties);
                }
            }, new String[]{"productId", productCategory.getId() + ""});

        }
    }

    /**
     * Rebuilds both property containers from scratch. FEE-coded properties get no view; a null or
     * empty list leaves both containers empty.
     */
    private void cleanPropertiesView(List<ProductProperty> productProperties) {
        propertiesLl.removeAllViews();
        biaohouVg.removeAllViews();
        if (!ArrayUtils.isEmpty(productProperties)) {
            for (ProductProperty pro : productProperties) {
                if (!"FEE".equals(pro.getPropertyCode())) {
                    if ("标厚".equals(pro.getName())) {
                        biaohouVg.addView(new StockPropertyView(base, pro, true));
                    } else {
                        propertiesLl.addView(new StockPropertyView(base, pro));
                    }
                }
            }
        }
    }


    /**
     * Checks the five text views in order, stopping at the first empty one. If a 标厚 view exists,
     * its own checkValue must also pass; the unit text is not checked.
     */
    private boolean dataIsOk() {
        boolean isOk = false;
        if (isFill(warehsTv, kindTv, standardTv, numTv, priceTv)) {
            if (biaohouVg.getChildCount() > 0) {
                StockPropertyView stockPropertieView = (StockPropertyView) biaohouVg.getChildAt(0);
                if (stockPropertieView.checkValue()) {
                    isOk = true;
                }
            } else {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * Only the first empty view is flagged: it gets focus, its hint is shown as a toast and it
     * shakes.
     */
    private boolean isFill(TextView... tvs) {
        for (TextView tv : tvs) {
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
     * Relies on the warehouse, product and standard fields having been set by the same code that
     * filled their text views, which dataIsOk has checked.
     */
    private InitStockVO createInitStockVO() {
        InitStockVO initStockVO = new InitStockVO();
        initStockVO.setWarehouseId(mSelctWarehs.getId());
        initStockVO.setProductCategoryId(mSelectProduct.getId());
        initStockVO.setStockProperties(createProperties());
        initStockVO.setFullStockStandardVOs(createStandardVO());
        return initStockVO;
    }

    /**
     * Builds a single-entry list; empty or malformed quantity or price text makes BigDecimal
     * throw, which the caller handles.
     */
    private List<FullStockStandardVO> createStandardVO() {
        List<FullStockStandardVO> stockStandardVOs = new ArrayList<>();
        FullStockStandardVO stockStandardVO = new FullStockStandardVO();
        stockStandardVO.setPrice(new BigDecimal(TextUtil.fromTv(priceTv)));
        stockStandardVO.setNum(new BigDecimal(TextUtil.fromTv(numTv)));
        stockStandardVO.setUnit(TextUtil.fromTv(unitTv));
        stockStandardVO.setStandardId(mSelectStandard.getId());
        stockStandardVOs.add(stockStandardVO);
        return stockStandardVOs;
    }

    /**
     * Order matters: the general properties come first and the 标厚 value last, and fillInfosView
     * pairs rows in this order.
     */
    private List<StockProperty> createProperties() {
        List<StockProperty> pros = new ArrayList<>();
        for (int i = 0; i < propertiesLl.getChildCount(); i++) {
            StockPropertyView proView = (StockPropertyView) propertiesLl.getChildAt(i);
            pros.add(proView.getProperty());
        }
        if (biaohouVg.getChildCount() > 0) {
            StockPropertyView stockPropertyView = (StockPropertyView) biaohouVg.getChildAt(0);
            pros.add(stockPropertyView.getProperty());
        }
        return pros;
    }

    public void setWarehs(Warehouse warehs) {
        mSelctWarehs = warehs;
        // Shows the name after BoringUtil.warehsName formatting; the Warehouse object itself is
        // kept for its id.
        warehsTv.setText(BoringUtil.warehsName(warehs.getName()));
    }

    /**
     * Opens the screen only for a logged-in user whose profile audit status is APPROVED; anyone
     * else gets a tip dialog with the service phone. The base activity must be a ZnybActivity for
     * the cast.
     */
    public static void create(BaseActivity base, boolean isBuy) {
        ZnybActivity znybActivity = (ZnybActivity) base;
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        if (znybActivity.hasLogin() && userProfile != null && userProfile.getAuditStatus() == UserAuditStatusEnum.APPROVED) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(ISBUY, isBuy);
            base.setUpFragment(new ShortBusinessFgmt(), bundle);
        } else {
            ZNDialogUtils.buildTipDialog(base, "提示", "对不起，请联系示例商贸客服中心成为交易会员后再使用“快捷采购功能”，联系电话" + BaseDataUtils.getServicePhone());
        }

    }

    /**
     * Dialog content that summarises the pending listing, lets the user adjust quantity and price,
     * and starts partner selection. It reads the outer fragment's selected product and standard,
     * which must still be set.
     */
    private class stockConfirmView extends FrameLayout {
        @ViewInject(R.id.ll_infos)
        private LinearLayout infosLl;
        @ViewInject(R.id.tv_title)
        private TextView titleTv;
        @ViewInject(R.id.tv_num)
        private TextView numTv;
        @ViewInject(R.id.tv_unit)
        private TextView unitTv;
        @ViewInject(R.id.tv_price)
        private TextView priceTv;
        private SelctPartnerDfgmt inSelctPartnerDialog;
        private InitStockVO initStockVO;
        private AlertDialog parentDg;
        private String fullName;
        private List<UserPartnerVO> inPartners;
        private Stock inStock;

        @ViewInject(R.id.q_btn_left)
        private Button lBtn;
        @ViewInject(R.id.q_btn_right)
        private Button rBtn;

        /**
         * initStockVO is assigned before init because init reads it for the unit and the summary.
         */
        public stockConfirmView(Context context, InitStockVO initStockVO, AlertDialog parentDg) {
            super(context);
            this.initStockVO = initStockVO;
            this.parentDg = parentDg;
            init();
        }

        private void init() {
            View view = base.inflate(R.layout.tools_sellboard_confirm);
            addView(view);
            // Injection runs after the layout is added, so the @ViewInject fields and @OnClick
            // bindings resolve against the inflated view.
            ViewUtils.inject(this);
            view.findViewById(R.id.ll_favprice).setVisibility(GONE);
            view.findViewById(R.id.ll_validtime).setVisibility(GONE);
            // The left button is hidden, so the right button, labelled by buy or sell mode, is the
            // visible action.
            lBtn.setVisibility(GONE);
            rBtn.setText(mIsBuy
                    ? "选择供应商"
                    : "选择采购商");
            title();
            // The unqualified numTv and priceTv here are the dialog's own fields; they are seeded
            // from the outer fragment's fields and read on later clicks.
            numTv.setText(TextUtil.fromTv(ShortBusinessFgmt.this.numTv));
            unitTv.setText(initStockVO.getFullStockStandardVOs().get(0).getUnit());
            priceTv.setText(TextUtil.fromTv(ShortBusinessFgmt.this.priceTv));
            fillInfosView();
        }

        /**
         * The full name is coloured from the end of the prefix to the end of the text; the closing
         * sentence is appended unstyled.
         */
        private void title() {
            String prefix = "你准备通过示例商贸平台" + (mIsBuy ? "购买" : "销售") + "：";
            StockStandard standard = new StockStandard();
            standard.setStockProperties(initStockVO.getStockProperties());
            fullName = obtainFullName(initStockVO.getStockProperties(), mSelectProduct);
            String content = prefix + fullName;
            CharSequence highLightText = StringUtils.getHighLightText(content, UIUtils.getColor(R.color.font_mazarine), prefix.length(), content.length());
            titleTv.setText(highLightText);
            titleTv.append(",请核实以后" + (mIsBuy ? "购买" : "销售"));
        }

        /**
         * Splits the naming rule on the full-width comma "，". The token 产品名称 becomes the category
         * name; any other token becomes the matching property value, or "" if none matches. Tokens
         * join with no separator: with rule "产品名称，材质" and 材质=X, the result is the category name
         * followed by X. With no properties the result is "".
         */
        public String obtainFullName(List<StockProperty> stockProperties, ProductCategory productCategory) {
            String fullNameRule = productCategory.getFullNameRule();
            if (TextUtils.isEmpty(fullNameRule)) {
                // Falls back to the global configuration's rule when the category has none.
                fullNameRule = BaseDataUtils.getGlobalConfig().getStandardFullName();
            }
            StringBuffer sb = new StringBuffer();
            if (stockProperties == null || stockProperties.isEmpty()) {

            } else {
                String[] split = fullNameRule.split("，");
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
         * Returns the value of the first property whose name equals the token; each property name
         * must be non-null.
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
         * The first row pairs the product and standard names. Properties then fill two per row;
         * with 5 properties the loop makes rows (0,1) and (2,3), and index 4 gets its own row with
         * an empty right half.
         */
        private void fillInfosView() {
            infosLl.addView(infoView("品种：", mSelectProduct.getName(), "规格：", mSelectStandard.getName()));
            List<StockProperty> stockProperties = initStockVO.getStockProperties();
            if (!ArrayUtils.isEmpty(stockProperties)) {
                final int size = stockProperties.size();
                for (int i = 1; i < size; i += 2) {
                    StockProperty leftPro = stockProperties.get(i - 1);
                    StockProperty rightPro = stockProperties.get(i);
                    infosLl.addView(infoView(leftPro.getName() + "：", leftPro.getValue(), rightPro.getName() + "：", rightPro.getValue()));
                }
                if (size % 2 == 1) {
                    StockProperty property = stockProperties.get(size - 1);
                    infosLl.addView(infoView(property.getName() + "：", property.getValue(), "", ""));
                }
            }
        }

        private View infoView(String leftLab, String leftVal, String rightLab, String rightVal) {
            View view = base.inflate(R.layout.tools_sellboard_confirm_info);
            TextView leftTv = (TextView) view.findViewById(R.id.tv_left);
            TextView rightTv = (TextView) view.findViewById(R.id.tv_right);
            blackText(leftTv, leftLab, leftVal);
            blackText(rightTv, rightLab, rightVal);
            return view;
        }

        /**
         * Only the value part, from the end of the label onward, is coloured black.
         */
        private void blackText(TextView tv, String prefix, String end) {
            String content = prefix + end;
            tv.setText(StringUtils.getHighLightText(content, UIUtils.getColor(android.R.color.black), prefix.length(), content.length()));
        }


        @OnClick({R.id.q_btn_right, R.id.q_btn_left})
        private void onClick(View v) {
            switch (v.getId()) {
                case R.id.q_btn_right:
                    clickPrivate(v);
                    break;
                case R.id.q_btn_left:
                    clickPublish(v);
                    break;
            }
        }

        /**
         * Validates, copies the edited values into the VO, then posts it as JSON. The button is
         * disabled for the length of the request. On success the dialog closes, the returned text
         * is parsed as the stock id, and SelfHangFragmt replaces the screen.
         */
        private void clickPublish(final View v) {
            if (isDataOk()) {
                reCreateInitStockVO();
                NetUtil.get(URL.SELF_PUBLIC_QUOTE, new ZnybHttpCallBack<String>() {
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
                    protected void getResult(String o) {
                        parentDg.cancel();
                        initStockVO.setStockId(Long.parseLong(o));
                        base.replaceFrag(new SelfHangFragmt(), null);
                    }
                }, new String[]{"stockJson", GsonUtils.toJson(initStockVO)});
            }
        }

        /**
         * Validates the dialog's quantity and price and updates the VO before partner selection,
         * so createOrder later sends the edited values.
         */
        private void clickPrivate(View v) {
            if (isDataOk()) {
                reCreateInitStockVO();
                refreshPartnes();
            }
        }

        /**
         * Shows the partner picker first, then closes the confirm dialog; this view stays
         * referenced through curConfirmView for the result.
         */
        public void refreshPartnes() {
            buildSelectBuyDg();
            parentDg.cancel();
        }

        /**
         * Asks for providers when buying and purchasers when selling. The target is the outer
         * fragment, so the choice arrives at its REQUEST_PARTNER branch; show is skipped if the
         * dialog is already added.
         */
        private void buildSelectBuyDg() {
            inSelctPartnerDialog = SelctPartnerDfgmt.create(mIsBuy
                    ? UserPartnerTypeEnum.PROVIDER
                    : UserPartnerTypeEnum.PURCHASER);
            inSelctPartnerDialog.setTargetFragment(ShortBusinessFgmt.this, REQUEST_PARTNER);
            if (!inSelctPartnerDialog.isAdded()) {
                inSelctPartnerDialog.show(getFragmentManager(), inSelctPartnerDialog.getClass().getSimpleName());
            }
        }

        /**
         * Packs partners, orders, creation way, the stock VO and product name for
         * WriteOrderFragment. The Serializable casts require the concrete lists to be
         * serializable.
         */
        private void createOrder(List<UserPartnerVO> userPartnerVOs) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(ISBUY, mIsBuy);
            bundle.putSerializable("partner", (Serializable) userPartnerVOs);
            bundle.putSerializable("tradeOrder", (Serializable) getTradeOrders());
            bundle.putSerializable("createWay", WriteOrderFragment.TradeCreateWay.SELF_HOUSE);
            bundle.putSerializable("initStock", initStockVO);
            bundle.putString("productName", mSelectProduct.getName());
            base.replaceFrag(new WriteOrderFragment(), bundle);
        }

        /**
         * Makes one order per standard entry, one here. The quantity and price come from the
         * dialog's fields, the unit from the entry, and the standard from the outer selection.
         */
        private List<TradeOrder> getTradeOrders() {
            List<TradeOrder> orders = new ArrayList<>();
            for (FullStockStandardVO fullStockStandardVO : initStockVO.getFullStockStandardVOs()) {
                TradeOrder tradeOrder = new TradeOrder();
                StockStandard st = new StockStandard();
                st.setProductStandard(mSelectStandard);
                tradeOrder.setStockStandard(st);
                tradeOrder.setNum(new BigDecimal(TextUtil.fromTv(numTv)));
                tradeOrder.setPrice(new BigDecimal(TextUtil.fromTv(priceTv)));
                tradeOrder.setUnit(fullStockStandardVO.getUnit());
                orders.add(tradeOrder);
            }
            return orders;
        }

        /**
         * Reuses the outer isFill, so an empty dialog field is flagged the same way as on the main
         * form.
         */
        private boolean isDataOk() {
            boolean isOk = false;
            if (isFill(numTv, priceTv)) {
                isOk = true;
            }
            return isOk;
        }

        /**
         * Overwrites the single standard entry's price and quantity with the dialog's values and
         * stores the full name built in title.
         */
        private void reCreateInitStockVO() {
            FullStockStandardVO stockStandardVO = initStockVO.getFullStockStandardVOs().get(0);
            stockStandardVO.setPrice(new BigDecimal(TextUtil.fromTv(priceTv)));
            stockStandardVO.setNum(new BigDecimal(TextUtil.fromTv(numTv)));
            stockStandardVO.setFullName(fullName);
        }
    }
}
