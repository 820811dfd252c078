/*
 * Collects the goods that pay a supplier for a presell settlement, which arrives in the fragment
 * arguments. The user picks a product category, fills in that category's property views, and adds
 * standard rows that each hold a price and a quantity. A category pick returns through
 * onActivityResult, which starts a property fetch that rebuilds the property views and clears the
 * cached standard map. Each row's text watcher recomputes its line total and calls refreshTotal,
 * which sums every row into countTotal. On submit, the kind, the 标厚 property and each row are
 * validated, then the total is compared against the settlement's real amount before an InitStockVO
 * is built from the views and passed on.
 */
package com.pelsalix.ddmb.module.trade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductProperty;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.vo.FullStockStandardVO;
import com.pelsalix.ddmb.beans.vo.InitStockVO;
import com.pelsalix.ddmb.beans.vo.PresellSettlementVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.sell.OfthenUseProductFragment;
import com.pelsalix.ddmb.module.stock.SelfHangFragmt;
import com.pelsalix.ddmb.module.stock.StockPropertyView;
import com.pelsalix.ddmb.widget.StandardSelector;
import com.pelsalix.ddmb.widget.ZnybRgp;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.widget.CustEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PayProviderWithNewFgmt extends BaseFragment {

    /**
     * Bundle key that create stores the settlement under and onCreate reads it back from; both
     * sides must use the same key.
     */
    public static final String PRESELLSETTLE = "presellSettle";
    @ViewInject(R.id.tv_kind)
    private TextView kindTv;                      //品种
    @ViewInject(R.id.pq_tv_addstandard)
    private TextView addStaTv;                    //添加规格
    @ViewInject(R.id.rl_visibility)
    private RelativeLayout mRlVisibility;
    private AlertDialog alertDialog;
    @ViewInject(R.id.vg_biaohou)
    private ViewGroup biaohouVg;
    @ViewInject(R.id.ll_properties)
    private LinearLayout propertiesLl;            //属性（标厚除外）
    @ViewInject(R.id.pq_ll_standards)
    private LinearLayout standardsLl;             //规格的容器
    @ViewInject(R.id.tv_counttotal)
    private TextView countTotalTv;                //合计总价
    @ViewInject(R.id.fwo_tv_realamount)
    private TextView realAmountTv;   // 实得预付款
    private stockConfirmView curConfirmView;
    private int lashWhich = -3;
    private StandardSelector standardSelector;

    /**
     * Standard tree fetched for the current category and handed as it is to StandardSelector; null
     * means it has not been fetched yet, and a category change resets it so the next row tap
     * fetches again.
     */
    private Map<String, Map<String, Map<String, Long>>> standardMaps;
    public final int REQUEST_KIND = 0;
    private final int REQUEST_PARTNER = 1;
    private ProductCategory mSelectProduct;
    /**
     * Sum of every row's count, rebuilt from zero by refreshTotal; clickSubmit compares it with
     * the settlement's real total amount.
     */
    private BigDecimal countTotal = BigDecimal.ZERO;
    private List<DataDict> unitDataDict;
    private PresellSettlementVO presellSettle;
    @ViewInject(R.id.tv_warehs)
    private TextView warehsTv;


    @Override
    public int layoutId() {
        return R.layout.fgmt_payprovider_withnew;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("支付给供应商"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry the settlement under PRESELLSETTLE, as create arranges;
        // initContent and clickSubmit read it without a null check.
        presellSettle = (PresellSettlementVO) getArguments().getSerializable(PRESELLSETTLE);
    }

    @Override
    protected void prepareData() {
        unitDataDict = DataDictUtils.getUnitDict();
    }

    @Override
    public void initContent() {
        // Shows the real prepaid amount, formatted by Arith.fMoney, behind a yuan sign.
        realAmountTv.setText("￥" + Arith.fMoney(presellSettle.getRealTotalAmount()));
    }


    @OnClick({R.id.tv_kind, R.id.pq_tv_addstandard, R.id.btn_submit, R.id.tv_warehs})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_kind:
                clickKind();
                break;
            case R.id.pq_tv_addstandard:
                // A row added before any category is picked receives a null category; when its
                // standard is tapped, the row checks the fragment's mSelectProduct instead.
                standardsLl.addView(new AddStandardView(base, mSelectProduct));
                break;
            case R.id.btn_submit:
                clickSubmit();
                break;

            default:
                break;
        }
    }

    private void clickSubmit() {
        if (dataIsOk()) {
            // compareTo greater than zero means the real amount exceeds the total: a real amount
            // of 100.00 against a total of 99.50 blocks the submit, while equal amounts pass.
            if (presellSettle.getRealTotalAmount().compareTo(countTotal) > 0) {
                T.showShort("合计总价不得低于实得预付货款");
                return;
            }else{
                // The InitStockVO is built from the views at this moment, so later edits on this
                // screen do not reach the next screen.
                PayProviderWithNewSecFgmt.create(base,presellSettle,createInitStockVO());
            }
        }
    }

    /**
     * The dialog is created before the view so the view can keep it and cancel it once a publish
     * succeeds.
     */
    private void buildConfirmDg() {
        alertDialog = new AlertDialog.Builder(base).create();
        curConfirmView = new stockConfirmView(base, createInitStockVO(), alertDialog);
        alertDialog.setView(curConfirmView);
        alertDialog.show();
    }

    private void clickKind() {
        OfthenUseProductFragment ofthenUseProductFgmt = new OfthenUseProductFragment();
        // The picker reports back to this fragment as its target with REQUEST_KIND, and that
        // result arrives in onActivityResult.
        ofthenUseProductFgmt.setTargetFragment(this, REQUEST_KIND);
        setUpFragment(ofthenUseProductFgmt);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // This reads the extra from data without a null or resultCode check, so it expects the
            // picker to always return a category. When the category differs, a non-deletable row is
            // added before the property request returns.
            case REQUEST_KIND:
                ProductCategory checkproduct = (ProductCategory) data.getSerializableExtra(OfthenUseProductFragment.RESPONSE_CHECK_PRODUCT);
                if (mSelectProduct == null || mSelectProduct.getId() != checkproduct.getId())
                    standardsLl.addView(new AddStandardView(base, true, checkproduct));
                setProductAndStandard(checkproduct);
                break;
            default:
                break;
        }
    }

    public void setProductAndStandard(final ProductCategory productCategory) {
        // mSelectProduct is only assigned inside the callback, so the check here still compares
        // against the previous category.
        NetUtil.get(URL.PRODUCT_PROTERIES, new ZnybHttpCallBack<List<ProductProperty>>() {
            @Override
            protected void getResult(List<ProductProperty> productProperties) {
                // Picking the same category again changes nothing. Traced for a change from A to
                // B: onActivityResult adds one row, then this block removes all rows and adds one
                // fresh non-deletable row. On the first pick, the row from onActivityResult stays,
                // so either way one non-deletable row remains.
                if (mSelectProduct == null || mSelectProduct.getId() != productCategory.getId()) {
                    addStaTv.setVisibility(View.VISIBLE);
                    mRlVisibility.setVisibility(View.VISIBLE);
                    if (mSelectProduct != null) {
                        standardsLl.removeAllViews();
                        // This row is built before mSelectProduct is reassigned, so it receives
                        // the previous category object.
                        standardsLl.addView(new AddStandardView(base, true, mSelectProduct));
                    }
                    mSelectProduct = productCategory;
                    kindTv.setText(mSelectProduct.getName());
                    // Dropping the cached standards makes the next standard tap fetch them for the
                    // new category.
                    standardMaps = null;
                    cleanPropertiesView(productProperties);
                }
            }
        }, "productId", productCategory.getId() + "");
    }

    /**
     * The FEE property is skipped. The 标厚 property goes alone into biaohouVg with the extra flags,
     * and the others go into propertiesLl in the order the server returns them.
     */
    private void cleanPropertiesView(List<ProductProperty> productProperties) {
        propertiesLl.removeAllViews();
        biaohouVg.removeAllViews();
        if (!ArrayUtils.isEmpty(productProperties)) {
            for (ProductProperty pro : productProperties) {
                if (!("FEE".equals(pro.getPropertyCode()))) {
                    if ("标厚".equals(pro.getName()))
                        biaohouVg.addView(new StockPropertyView(base, pro, true, true));
                    else
                        propertiesLl.addView(new StockPropertyView(base, pro));
                }
            }
        }
    }


    /**
     * Checks run in this order: kind chosen, 标厚 value, at least one row, then each row in turn.
     * The first failure returns false after its own message has already been shown.
     */
    private boolean dataIsOk() {
        boolean filled = isFill(kindTv);
        if (filled) {
            if (biaohouVg.getChildCount() > 0) {
                StockPropertyView stockPropertieView = (StockPropertyView) biaohouVg.getChildAt(0);
                boolean ok = stockPropertieView.checkValue();
                if (!ok) return false;
            }
            if (standardsLl.getChildCount() == 0) {
                UIUtils.showToastSafe("请至少添加一个规格");
                return false;
            }
            for (int i = 0; i < standardsLl.getChildCount(); i++) {
                AddStandardView sv = (AddStandardView) standardsLl.getChildAt(i);
                if (!sv.isOk()) return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The first empty view in argument order takes focus, shows its hint as a toast and shakes,
     * and then false is returned. With no views given, the result is true.
     */
    private boolean isFill(TextView... views) {
        for (TextView tv : views) {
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
     * Needs mSelectProduct to be non-null; clickSubmit only gets here after dataIsOk finds kindTv
     * filled, and kindTv is set together with mSelectProduct.
     */
    private InitStockVO createInitStockVO() {
        InitStockVO initStockVO = new InitStockVO();
        initStockVO.setProductCategoryId(mSelectProduct.getId());
        initStockVO.setStockProperties(createProperties());
        initStockVO.setFullStockStandardVOs(createStandardVO());
        return initStockVO;
    }

    /**
     * Makes one FullStockStandardVO per row, in on-screen order; each child of standardsLl is cast
     * to AddStandardView.
     */
    private List<FullStockStandardVO> createStandardVO() {
        List<FullStockStandardVO> stockStandardVOs = new ArrayList<>();
        for (int i = 0; i < standardsLl.getChildCount(); i++) {
            AddStandardView standardView = (AddStandardView) standardsLl.getChildAt(i);
            stockStandardVOs.add(standardView.getStockStandard());
        }
        return stockStandardVOs;
    }

    /**
     * Ordinary properties come first and the 标厚 property last; fillInfosView pairs the properties
     * in exactly this order.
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

    /**
     * One standard row holding the chosen standard, its unit, a quantity and a price; its line
     * total is kept in count, which refreshTotal reads.
     */
    class AddStandardView extends FrameLayout {

        @ViewInject(R.id.tps_tv_standard)
        private TextView standardNameTv;    //显示规格名称
        @ViewInject(R.id.tv_unit)
        private TextView nuit;    //单位
        @ViewInject(R.id.serial)
        private TextView serialTv;          //流水名字
        @ViewInject(R.id.tps_tv_count)
        private TextView countTv;           //总货价
        @ViewInject(R.id.zrgp)
        private ZnybRgp zrgp;
        @ViewInject(R.id.tps_del)
        private TextView delTv;

        @ViewInject(R.id.tps_tv_num)
        private CustEditText numTv;
        @ViewInject(R.id.tps_tv_price)
        private CustEditText priceTv;
        /**
         * Price times quantity from the latest edit; it stays zero until either field changes.
         */
        public BigDecimal count = BigDecimal.ZERO;
        private Context mContext;
        private ProductCategory mProductCategory;
        private ProductStandard selctStandard;

        /**
         * Both fields share this watcher, so editing either one recomputes the product. Price 12.5
         * and quantity 4 give a count of 50.0, shown formatted, and then the grand total is
         * refreshed.
         */
        CustEditText.CetTextWatcher cw = new CustEditText.CetTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                BigDecimal price = BigDecimal.ZERO;
                // Partial text that is not yet a plain number, such as a lone decimal point,
                // counts as zero.
                try {
                    if (!TextUtil.isEmpty(priceTv)) price = new BigDecimal(TextUtil.fromTv(priceTv));
                } catch (NumberFormatException e) {
                    price = BigDecimal.ZERO;
                }

                BigDecimal num = BigDecimal.ZERO;
                try {
                    if (!TextUtil.isEmpty(numTv)) num = new BigDecimal(TextUtil.fromTv(numTv));
                } catch (NumberFormatException e) {
                    num = BigDecimal.ZERO;
                }
                count = price.multiply(num);
                countTv.setText(Arith.fMoney(count));
                refreshTotal();
            }
        };
        private StockStandard st;

        /**
         * This constructor leaves mContext and mProductCategory unset; st only supplies the
         * stockStandardId in getStockStandard.
         */
        public AddStandardView(Context context, StockStandard st) {
            super(context);
            this.st = st;
            init();
        }

        /**
         * noDel hides the delete button, so the rows added when a category is picked cannot be
         * removed by the user.
         */
        public AddStandardView(Context context, boolean noDel, ProductCategory mSelectProduct) {
            super(context);
            this.mContext = context;
            this.mProductCategory = mSelectProduct;
            init();

            if (noDel) {
                delTv.setVisibility(View.GONE);
            }

        }

        public AddStandardView(Context context, ProductCategory mSelectProduct) {
            this(context, false, mSelectProduct);
        }

        /**
         * The watchers can only be attached after ViewUtils.inject has bound priceTv and numTv
         * from the inflated layout.
         */
        private void init() {
            View view = base.inflate(R.layout.tools_payproviderwithnew_standard);
            addView(view);
            ViewUtils.inject(this);
            zrgp.init(DataDictUtils.findAllUnitNames());
            priceTv.setCetTextWatcher(cw);
            numTv.setCetTextWatcher(cw);
        }

        @OnClick({R.id.tps_tv_standard, R.id.tps_del})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tps_tv_standard:
                    clickStandard();
                    break;
                case R.id.tps_del:
                    // The row removes itself before refreshTotal runs, so the new sum no longer
                    // counts it.
                    ViewUtil.removeSelfFromParent(this);
                    refreshTotal();
                    break;
                default:
                    break;
            }
        }

        /**
         * There are three cases: with no category, a toast is shown; with cached standards, the
         * selector opens; otherwise the standards are fetched by category id and cached only if
         * the reply is non-empty, so an empty reply is fetched again on the next tap.
         */
        private void clickStandard() {
            if (mSelectProduct == null) {
                T.showShort("请先选择产品");
            } else if (standardMaps != null)
                showStandardSelector();
            else
                NetUtil.get(URL.GET_STANDARD_SELECTOR, new ZnybHttpCallBack<Map<String, Map<String, Map<String, Long>>>>() {
                    @Override
                    protected void getResult(Map<String, Map<String, Map<String, Long>>> standardMap) {
                        if (standardMap == null || standardMap.size() == 0) {
                            T.showShort("该品类下尚无规格，请联系管理员");
                        } else {
                            standardMaps = standardMap;
                            showStandardSelector();
                        }
                    }
                }, "categoryId", mSelectProduct.getId() + "");
        }

        private void showStandardSelector() {
            if (standardMaps != null) {
                standardSelector = new StandardSelector(base, standardMaps, new StandardSelector.StandardObtainer() {
                    @Override
                    public void obtain(String length, String width, StandardSelector.HeightId heightId) {
                        // The three picked parts are joined with asterisks, so 2, 3 and a height
                        // text of 4 give "2*3*4"; the same text fills both the standard label and
                        // the serial label.
                        String name = length + "*" + width + "*" + heightId.getPickerViewText();
                        standardNameTv.setText(name);
                        // The unit comes from the category's presell unit, not from the zrgp group
                        // in the row.
                        nuit.setText(DataDictUtils.findUnitName(mSelectProduct.getPresellUnit()));
                        serialTv.setText(name);
                        // Only the height entry's id is stored as the standard id; the joined text
                        // becomes its name.
                        selctStandard = new ProductStandard();
                        selctStandard.setId(heightId.id);
                        selctStandard.setName(name);
                    }
                });
                standardSelector.show();
            }
        }

        /**
         * The price and quantity text are parsed with no fallback, unlike in the watcher. isOk has
         * already required the standard label and both fields to be filled, and the label is only
         * set together with selctStandard.
         */
        public FullStockStandardVO getStockStandard() {
            FullStockStandardVO fs = new FullStockStandardVO();
            fs.setUnit(TextUtil.fromTv(nuit));
            fs.setPrice(new BigDecimal(TextUtil.fromTv(priceTv)));
            fs.setNum(new BigDecimal(TextUtil.fromTv(numTv)));
            fs.name = selctStandard.getName();
            if (st != null)
                fs.setStockStandardId(st.getId());
            fs.setStandardId(selctStandard.getId());
            return fs;
        }

        public boolean isOk() {
            return isFill(standardNameTv, numTv, priceTv);
        }
    }

    /**
     * The sum is rebuilt over all rows rather than adjusted step by step, so removed rows drop
     * out. The text after the label is coloured with font_red_fe, so with rows of 50 and 30 the
     * line shows the label followed by 80, formatted.
     */
    public void refreshTotal() {
        countTotal = BigDecimal.ZERO;
        for (int i = 0; i < standardsLl.getChildCount(); i++) {
            AddStandardView sv = (AddStandardView) standardsLl.getChildAt(i);
            countTotal = countTotal.add(sv.count);
        }
        String pref = "合计总价：";
        String end = Arith.fMoney(countTotal);
        String content = pref + end;
        CharSequence highLightText = StringUtils.getHighLightText(content, UIUtils.getColor(R.color.font_red_fe), pref.length(), content.length());
        countTotalTv.setText(highLightText);
    }

    /**
     * Entry point that stores the settlement under PRESELLSETTLE for onCreate and opens this
     * fragment through the activity.
     */
    public static void create(BaseActivity base, PresellSettlementVO presellSettlement) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PRESELLSETTLE, presellSettlement);
        base.setUpFragment(new PayProviderWithNewFgmt(), bundle);
    }


    /**
     * Dialog body listing the goods in an InitStockVO; it reuses the sell-board confirm layout
     * with the favourable price section, the valid time section and the left button hidden.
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
        @ViewInject(R.id.ll_infos)
        private LinearLayout infosLl;
        @ViewInject(R.id.q_btn_left)
        private Button lBtn;
        @ViewInject(R.id.q_btn_right)
        private Button rBtn;

        private String fullName;

        private InitStockVO initStockVO;
        private AlertDialog parentDg;
        private Stock inStock;


        public stockConfirmView(Context context, InitStockVO initStockVO, AlertDialog alertDialog) {
            super(context);
            this.initStockVO = initStockVO;
            this.parentDg = alertDialog;
            init();
        }

        private void init() {
            View view = base.inflate(R.layout.tools_sellboard_confirm);
            addView(view);
            ViewUtils.inject(this);
            view.findViewById(R.id.ll_favprice).setVisibility(View.GONE);
            view.findViewById(R.id.ll_validtime).setVisibility(View.GONE);

            lBtn.setVisibility(View.GONE);
            rBtn.setText("确定");
            title();
            // Takes the unit of the first standard VO, so the VO must hold at least one standard.
            unitTv.setText(initStockVO.getFullStockStandardVOs().get(0).getUnit());
            fillInfosView();
        }

        private void title() {
            titleTv.setText("货物信息如下");
        }

        /**
         * The rule comes from the category, or from the global config when the category's rule is
         * empty, and is split on full-width commas. The token 产品名称 becomes the category name, and
         * any other token becomes the matching property value or nothing. The rule "产品名称，标厚" with
         * 标厚 set to 18 yields the name followed by 18; an empty property list returns "" before
         * any splitting.
         */
        public String obtainFullName(List<StockProperty> stockProperties, ProductCategory productCategory) {
            String fullNameRule = productCategory.getFullNameRule();
            if (TextUtils.isEmpty(fullNameRule)) {
                fullNameRule = BaseDataUtils.getGlobalConfig().getStandardFullName();
            }
            StringBuffer sb = new StringBuffer();
            if (stockProperties == null || stockProperties.isEmpty()) return sb.toString();
            String[] split = fullNameRule.split("，");
            if (split != null) {
                for (String name : split) {
                    if (name.equals("产品名称"))
                        sb.append(productCategory.getName());
                    else
                        sb.append(getSingleName(stockProperties, name));
                }
            }
            return sb.toString();
        }

        /**
         * Returns the value of the first property whose name equals the token, or "" when none
         * matches.
         */
        private String getSingleName(List<StockProperty> stockProperties, String name) {
            if (!ArrayUtils.isEmpty(stockProperties)) {
                for (StockProperty stockProperty : stockProperties) {
                    if (stockProperty.getName().equals(name))
                        return stockProperty.getValue();
                }

            }
            return "";
        }


        /**
         * The category row comes first, then the properties two per line. For five properties, the
         * pairs are 0 and 1, then 2 and 3, and index 4 sits alone with an empty right half.
         */
        private void fillInfosView() {
            infosLl.addView(infoView("品种：", mSelectProduct.getName(), "", ""));
            List<StockProperty> stockProperties = initStockVO.getStockProperties();
            if (!ArrayUtils.isEmpty(stockProperties)) {
                int size = stockProperties.size();
                for (int i = 1; i < size; i += 2) {
                    StockProperty leftPro = stockProperties.get(i - 1);
                    StockProperty rightPro = stockProperties.get(i);
                    infosLl.addView(infoView(leftPro.getName() + "：", leftPro.getValue(),
                            rightPro.getName() + "：", rightPro.getValue()));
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
         * The label and value are joined, and the part from the end of the label onward is
         * coloured black.
         */
        private void blackText(TextView tv, String prefix, String end) {
            String content = prefix + end;
            tv.setText(StringUtils.getHighLightText(content, UIUtils.getColor(android.R.color.black), prefix.length(), content.length()));
        }

        @OnClick({R.id.q_btn_right})
        private void onClick(View v) {

            switch (v.getId()) {

                case R.id.q_btn_right:
                    clickSure();
                    break;
                default:
                    break;

            }
        }

        private void clickSure() {
        }

        /**
         * The button stays disabled from onStart to onEnd of the request. On success the dialog is
         * cancelled, the returned id is parsed into the VO and the screen is replaced with
         * SelfHangFragmt.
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
                    protected void getResult(String stockId) {
                        parentDg.cancel();
                        initStockVO.setStockId(Long.parseLong(stockId));
                        base.replaceFrag(new SelfHangFragmt(), null);
                    }
                }, "stockJson", GsonUtils.toJson(initStockVO));
            }
        }

        private boolean isDataOk() {
            return isFill(numTv, priceTv);
        }

        /**
         * Overwrites the first standard's price, quantity and full name with the dialog's values
         * before the VO is serialised for the request.
         */
        private void reCreateInitStockVO() {
            FullStockStandardVO stockStandardVO = initStockVO.getFullStockStandardVOs().get(0);
            stockStandardVO.setPrice(new BigDecimal(TextUtil.fromTv(priceTv)));
            stockStandardVO.setNum(new BigDecimal(TextUtil.fromTv(numTv)));
            stockStandardVO.setFullName(fullName);
        }


    }

}
