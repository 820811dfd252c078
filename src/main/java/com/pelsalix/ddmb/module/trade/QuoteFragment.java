/*
 * Shows a price-quote screen for one stock listing, taken from the fragment arguments.
 * assembleStockContent adds one QuoteStandardView row per stock standard. Each row multiplies the
 * typed unit price by its main trade quantity and then asks the fragment to recompute the shared
 * total. The left button submits a public quote: the rows are validated and an InitStockVO is sent
 * as JSON. The right button opens a partner-selection dialog whose result returns through
 * onActivityResult and opens WriteOrderFragment with TradeOrders built from the rows. Rows must
 * stay in the same order as mStock.getStockStandards(), because createStandardVO pairs them by
 * index.
 */
package com.pelsalix.ddmb.module.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.TradeOrder;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserTypeEnum;
import com.pelsalix.ddmb.beans.vo.FullStockStandardVO;
import com.pelsalix.ddmb.beans.vo.InitStockVO;
import com.pelsalix.ddmb.beans.vo.StockPriceVO;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.sell.HangRecordFragment;
import com.pelsalix.ddmb.widget.ZnybCheckBoxs;
import com.pelsalix.ddmb.widget.ZnybPriceView;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.CustEditText;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 货源大厅报价
 *
 */
public class QuoteFragment extends BaseFragment {

    private static final String TAG = "QuoteFragment";
    private View titleRView;

    @ViewInject(R.id.ll_top)
    private LinearLayout topLl;

    @ViewInject(R.id.tv_validtime)
    private TextView validTimeTv;

    @ViewInject(R.id.ll_standards)
    private LinearLayout standardsLl;
    /**
     * Sum of every row's count, rewritten by refreshTotal; QuoteStandardView.isOk compares this
     * whole-quote sum, not a single row's amount, against the advance-payment floor.
     */
    private BigDecimal total;
    @ViewInject(R.id.fq_tv_counttotal)
    private TextView countTotalTv;

    @ViewInject(R.id.q_pv_price)
    private ZnybPriceView priceView;

    private Stock mStock;
    private UserProfile mUserProfile;
    /**
     * Filled by quote() as alternating keys and values: description, the checked description
     * texts, stockPriceJson, and the per-row price JSON.
     */
    private String[] netParam;

    /**
     * Read from the arguments only when the logged-in user is an admin; 0 means no member was
     * supplied, and onClick then refuses a private quote.
     */
    private long mUserid = 0;
    boolean isAdmin = false;

    @ViewInject(R.id.q_tv_product)
    private TextView productTv;
    @ViewInject(R.id.q_tv_no)
    private TextView noTv;
    @ViewInject(R.id.zrgp_desp)
    private ZnybCheckBoxs despZrgp;
    private List<String> desps;
    /**
     * Argument key under which create() stores the Stock and initContent reads it back.
     */
    private static final String DATA = "data";
    private SelctPartnerDfgmt selctPartnerDialog;
    /**
     * Request code given to the partner dialog through setTargetFragment; onActivityResult acts
     * only on this code.
     */
    private int REQUEST_PARTNER = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void prepareData() {
        // Description options offered as check boxes; initDesp hides the group when this list is
        // empty.
        desps = Arrays.asList(BaseDataUtils.findProductDesps());
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_quote;
    }

    @Override
    public void initTitleBar() {
        super.backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fh_quote)));
    }

    /**
     * Builds a white "卖板" label centred in a RelativeLayout parent; clicking it pops the back
     * stack and switches the home fragment's pager to index 2.
     */
    private View createTitleRView() {

        TextView tv = new TextView(base);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In RelativeLayout.addRule, -1 is the value of RelativeLayout.TRUE, so this turns
        // centring on.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        tv.setLayoutParams(lp);
        tv.setText("卖板");
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
        tv.setTextColor(UIUtils.getColor(android.R.color.white));
        tv.setBackgroundResource(R.drawable.bg_wireframe_transparent_group);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home fragment is looked up before the back stack is popped, so the reference
                // is already held when setWhichPager is called afterwards.
                HomeFragment homeFragment = (HomeFragment) base.findFragmentByName(HomeFragment.class.getSimpleName());
                Log.e(TAG, "onClick: =============" + homeFragment);
                base.popBackStarck(1);
                base.popTopStarck();
                homeFragment.setWhichPager(2);

            }
        });
        return tv;
    }

    @Override
    public void initContent() {
        // All data comes from the arguments rather than a request, so the progress view is hidden
        // and the content shown at once.
        viewRoot.findViewById(R.id.content).setVisibility(View.VISIBLE);
        viewRoot.findViewById(R.id.progress).setVisibility(View.INVISIBLE);

        // Requires a bundle carrying a Stock under DATA, as both create() overloads provide.
        mStock = (Stock) getArguments().getSerializable(DATA);
        mUserProfile = BaseDataUtils.getUserProfile();
        // Admins quote on behalf of a member whose id arrives under USERID; if it is absent the id
        // defaults to 0.
        if (mUserProfile.getUserType() == UserTypeEnum.ADMIN) {
            mUserid = getArguments().getLong("USERID", 0L);
            isAdmin = true;
        } else {
            isAdmin = false;
        }

        assembleStockContent(mStock);
    }

    /**
     * Header text uses the protocol number when there is one; otherwise it joins every standard's
     * full name with a trailing space, e.g. "A" and "B" give "产品名称：A B ". initContent passes
     * mStock, so stock and mStock are the same object here.
     */
    private void assembleStockContent(Stock stock) {
        if (mStock.getProtocolNo() != null) {
            noTv.setText(UIUtils.getString(R.string.fq_no) + stock.getProtocolNo());
        } else {
            List<StockStandard> stockStandards = mStock.getStockStandards();
            StringBuffer name = new StringBuffer();
            for (StockStandard stockStandard : stockStandards) {
                name = name.append(stockStandard.getFullName() + " ");
            }
            noTv.setText("产品名称：" + name.toString());
        }

        validTimeTv.setText(STD.dts(mStock.getValidityDate()));
        productTv.setText(stock.getProductName());

        addStockProtiesView(topLl, stock.getStockProperties());

        initDesp();

        // With a null standards list no rows are added and the total is never computed;
        // checkSuccess then finds no rows and returns true.
        if (stock.getStockStandards() != null) {
            for (StockStandard stockStandard : stock.getStockStandards()) {
                standardsLl.addView(new QuoteStandardView(base, stockStandard));
            }

            // refreshTotal walks the children of standardsLl, so it runs once after the loop so
            // that every row is counted.
            refreshTotal();
        }
    }

    /**
     * The group is shown only when there are options. Boxes are then pre-checked from the stock
     * description split on the full-width comma, e.g. "A，B" checks A and B.
     */
    private void initDesp() {
        if (ArrayUtils.isEmpty(desps)) {
            despZrgp.setVisibility(View.GONE);
        } else {
            despZrgp.setVisibility(View.VISIBLE);
            despZrgp.init(desps);
        }
        if (!TextUtils.isEmpty(mStock.getDescription()))
            despZrgp.checkIndexsByTexts(mStock.getDescription().split("，"));
    }

    /**
     * Both quote buttons require a validity date first; the date picker writes its choice straight
     * into validTimeTv.
     */
    @OnClick({R.id.q_btn_right, R.id.q_btn_left, R.id.tv_validtime})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_validtime:
                ZNDialogUtils.buildDateSelect(base, true, validTimeTv);
                break;
            case R.id.q_btn_left:
                if (isFill(validTimeTv)) {
                    quote(true);
                }
                break;
            case R.id.q_btn_right:
                // An admin without a member id gets a toast and no private quote, because the
                // partner list is loaded for that member.
                if (isAdmin && mUserid == 0) {
                    UIUtils.showToast("非会员不能私密报价");
                    return;
                }
                if (isFill(validTimeTv)) {
                    quote(false);
                }
                break;
        }
    }

    /**
     * Stops at the first empty view: it focuses that view, toasts its hint, shakes it and returns
     * false. With no views passed it returns true.
     */
    private boolean isFill(TextView... views) {
        boolean result = true;
        for (TextView tv : views) {
            if (TextUtil.isEmpty(tv)) {
                result = false;
                tv.requestFocus();
                UIUtils.showToastSafe(tv.getHint());
                ViewUtil.shakeTv(tv);
                break;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 报价
     *
     * @param isPub
     */
    private void quote(boolean isPub) {
        // Every row must pass isOk first; createStockPriceJson and createStandardVO parse each
        // row's price text as a BigDecimal, which throws on empty text.
        if (checkSuccess()) {
            netParam = new String[]{"description", despZrgp.findCheckTexts(), "stockPriceJson", createStockPriceJson()};
            if (!isPub) {
                privateQuote();
            } else {
                publicQuote();
            }
        }
    }

    private void privateQuote() {
        buildSelectBuyDg();
    }

    /**
     * The admin variant also passes mUserid so partners are chosen for that member. The isAdded
     * check keeps the same dialog from being shown twice.
     */
    private void buildSelectBuyDg() {
        if (isAdmin) {
            selctPartnerDialog = SelctPartnerDfgmt.create(UserPartnerTypeEnum.PURCHASER, false, true, mUserid, isAdmin);
        } else {
            selctPartnerDialog = SelctPartnerDfgmt.create(UserPartnerTypeEnum.PURCHASER, false, true, isAdmin);
        }
        // Routes the dialog's answer to this fragment's onActivityResult under REQUEST_PARTNER.
        selctPartnerDialog.setTargetFragment(this, REQUEST_PARTNER);
        if (!selctPartnerDialog.isAdded()) {
            selctPartnerDialog.show(getFragmentManager(), selctPartnerDialog.getClass()
                    .getSimpleName());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. The extra result_parnter holds the chosen partners, and
        // result_public says whether to also quote publicly, defaulting to false.
        if (requestCode == REQUEST_PARTNER) {
            List<UserPartnerVO> userPartnerVOs = (ArrayList<UserPartnerVO>) data.getSerializableExtra("result_parnter");
            boolean andPublic = data.getBooleanExtra("result_public", false);
            createOrder(userPartnerVOs, andPublic);
        }
    }

    /**
     * Opens WriteOrderFragment on the sell side (isBuy false) with the chosen partners, one
     * TradeOrder per row, the public flag, the stock and the MARKET_HOUSE creation way.
     */
    private void createOrder(List<UserPartnerVO> userPartnerVOs, boolean andPublic) {


        Bundle bundle = new Bundle();
        bundle.putBoolean("isBuy", false);
        //对手
        bundle.putSerializable("partner", (Serializable) userPartnerVOs);

        bundle.putSerializable("tradeOrder", (Serializable) getTradeOrders());
        bundle.putBoolean("publicQuote", andPublic);

        bundle.putSerializable("stock", mStock);
        bundle.putSerializable("createWay", WriteOrderFragment.TradeCreateWay.MARKET_HOUSE);
        base.setUpFragment(new WriteOrderFragment(), bundle);
    }

    /**
     * One order per row, in row order, built from each row's current count.
     */
    private List<TradeOrder> getTradeOrders() {
        List<TradeOrder> orders = new ArrayList<>();
        for (int i = 0; i < standardsLl.getChildCount(); i++) {
            QuoteStandardView starndardView = (QuoteStandardView) standardsLl.getChildAt(i);
            orders.add(starndardView.getTradeOrder());
        }
        return orders;
    }


    /**
     * Stops at the first row that fails, so only that row's error or dialog is shown; no rows
     * means success.
     */
    private boolean checkSuccess() {
        boolean success = true;
        for (int i = 0; i < standardsLl.getChildCount(); i++) {
            QuoteStandardView view = (QuoteStandardView) standardsLl.getChildAt(i);
            if (!view.isOk()) {
                success = false;
                break;
            }
        }
        return success;
    }

    /**
     * 公开报价
     */
    private void publicQuote() {
        NetUtil.get(URL.SELF_PRICE_INFO, new ZnybHttpCallBack<Object>() {
            @Override
            protected void getResult(Object o) {
                T.showShort(base, "您的报价已提交");
                base.replaceFrag(new HangRecordFragment(), null);
                base.popBackStarck(1);
            }
        }, new String[]{"initStockJson", GsonUtils.toJson(createInitStockVO())});
    }

    /**
     * Warehouse, user and price-info id are copied only when present, while the product category
     * is read unconditionally. The validity date comes from validTimeTv and the description from
     * the checked boxes.
     */
    private InitStockVO createInitStockVO() {
        InitStockVO initStockVO = new InitStockVO();

        if (mStock.getWarehouse() != null)
            initStockVO.setWarehouseId(mStock.getWarehouse().getId());

        initStockVO.setProductCategoryId(mStock.getProductCategory().getId());
        initStockVO.setStockProperties(mStock.getStockProperties());
        initStockVO.setFullStockStandardVOs(createStandardVO());

        if (mStock != null) {
            initStockVO.setStockId(mStock.getId());
        }
        initStockVO.setProductDescription(despZrgp.findCheckTexts());
        initStockVO.setImageIds(mStock.getImageIds());
        if (mStock.getUser() != null) {
            initStockVO.setUserId(mStock.getUser().getId());
        }
        if (mStock.getType() != null) {
            initStockVO.setType(mStock.getType());
        } else {
            // A stock without a type is submitted as "MEMBER".
            initStockVO.setType("MEMBER");
        }
        initStockVO.setValidityDate(TextUtil.fromTv(validTimeTv));
        initStockVO.setConsignorName(mStock.getConsignorName());
        initStockVO.setConsignorPhone(mStock.getConsignorPhone());
        if (mStock.getPriceInfoid() != null) {
            initStockVO.setPriceInfoId(mStock.getPriceInfoid());
        }
        return initStockVO;
    }

    /**
     * The i-th StockStandard is paired with the i-th child of standardsLl, so this relies on
     * assembleStockContent having added the rows in list order. Quantity and unit come from the
     * main trade num, the price from the row's text.
     */
    private List<FullStockStandardVO> createStandardVO() {

        List<FullStockStandardVO> stockStandardVOs = new ArrayList<>();
        List<StockStandard> stockStandards = mStock.getStockStandards();
        for (int i = 0; i < stockStandards.size(); i++) {
            StockStandard stockStandard = stockStandards.get(i);
            FullStockStandardVO fullStockStandardVO = new FullStockStandardVO();

            Log.d(TAG, "initStockDate: ==========" + stockStandard.getPriceInfoPropertyId());

            //设置每个规格的Id
            fullStockStandardVO.setStockStandardId(stockStandard.getId());
            fullStockStandardVO.setStandardId(stockStandard.getProductStandard().getId());

            if (stockStandard.getPriceInfoPropertyId() != null) {
                fullStockStandardVO.setPriceInfoPropertyId(stockStandard.getPriceInfoPropertyId());
            }

            QuoteStandardView starndardView = (QuoteStandardView) standardsLl.getChildAt(i);
            String price = starndardView.priceView.getPrice();

            // Throws NumberFormatException on empty or malformed text; quote reaches this only
            // after checkSuccess has rejected empty prices.
            fullStockStandardVO.setPrice(new BigDecimal(price));

            //设置数量和单位
            StockNum tradeNum = stockStandard.getMainTradeNum();
            fullStockStandardVO.setNum(tradeNum.getNum());
            fullStockStandardVO.setUnit(tradeNum.getUnit());

            stockStandardVOs.add(fullStockStandardVO);
        }

        return stockStandardVOs;
    }

    /**
     * One StockPriceVO per row, serialised as a JSON list for the stockPriceJson parameter.
     */
    private String createStockPriceJson() {
        List<StockPriceVO> prices = new ArrayList<>();
        for (int i = 0; i < standardsLl.getChildCount(); i++) {
            QuoteStandardView starndardView = (QuoteStandardView) standardsLl.getChildAt(i);
            prices.add(starndardView.getStockPriceVO());
        }
        return GsonUtils.parserListTToJson(prices);
    }

    /**
     * Only BUSINESS and QUALITY properties with a non-empty value get a row; a null list adds
     * nothing.
     */
    private void addStockProtiesView(LinearLayout topLl, List<StockProperty> stockProperties) {
        if (stockProperties != null) {
            for (StockProperty pro : stockProperties) {
                if ("BUSINESS".equals(pro.getPropertyCode()) || "QUALITY".equals(pro.getPropertyCode())) {
                    if (!TextUtils.isEmpty(pro.getValue())) {
                        topLl.addView(createProView(pro));
                    }
                }
            }
        }
    }

    /**
     * Inflates a two-column row with the property name on the left and its value on the right.
     */
    private View createProView(StockProperty pro) {
        View inflate = base.inflate(R.layout.fragment_share_quote_proties_item);
        TextView leftTv = (TextView) inflate.findViewById(R.id.q_tv_left);
        TextView rightTv = (TextView) inflate.findViewById(R.id.q_tv_right);
        leftTv.setText(pro.getName());
        rightTv.setText(pro.getValue());
        return inflate;
    }


    /**
     * Without a user id, an admin opening this screen keeps mUserid at 0, so only public quotes
     * are possible.
     */
    public static void create(BaseActivity base, Stock stock) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, stock);
        base.setUpFragment(new QuoteFragment(), bundle);
    }

    /**
     * 代参数
     *
     * @param base
     * @param stock
     * @param userid
     */
    public static void create(BaseActivity base, Stock stock, Long userid) {
        // putLong takes a primitive, so a null userid throws NullPointerException when it is
        // unboxed.
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, stock);
        bundle.putLong("USERID", userid);
        base.setUpFragment(new QuoteFragment(), bundle);
    }

    /**
     * One quote row per stock standard. It keeps count, the unit price times the main trade
     * quantity, which the fragment sums in refreshTotal.
     */
    class QuoteStandardView extends FrameLayout {
        @ViewInject(R.id.tv_quote_standard)
        private TextView standardNameTv;
        @ViewInject(R.id.q_tv_num)
        private TextView standardNumTv;
        @ViewInject(R.id.tv_unit)
        private TextView unitTv;

        @ViewInject(R.id.q_pv_price)
        public ZnybPriceView priceView;

        @ViewInject(R.id.q_tv_count)
        private TextView countTv;

        /**
         * Starts at zero so a row whose price was never entered adds nothing to the total.
         */
        private BigDecimal count = BigDecimal.ZERO;
        private StockStandard stockStandard;

        public QuoteStandardView(Context context, final StockStandard stockStandard) {
            super(context);
            this.stockStandard = stockStandard;
            View view = View.inflate(context, R.layout.fragmt_quote_item_standards, this);
            // View.inflate with a root returns that root, so view is this row and inject fills
            // this row's annotated fields.
            ViewUtils.inject(view);
            init();
        }

        private void init() {
            standardNameTv.setText(stockStandard.getProductStandard().getName());
            final StockNum mainTradeNum = stockStandard.getMainTradeNum();

            String unit = mainTradeNum.getUnit();
            standardNumTv.setText(Arith.fForNum(mainTradeNum.getNum()));
            unitTv.setText(unit);
            // Empty text counts as a price of zero. For example, price 12.5 with quantity 40 gives
            // count 500; the fragment total is then summed again over all attached rows.
            priceView.getPriceTv().setCetTextWatcher(new CustEditText.CetTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    BigDecimal price;
                    if (TextUtils.isEmpty(str)) {
                        price = BigDecimal.ZERO;
                    } else {
                        price = new BigDecimal(str);
                    }
                    count = price.multiply(mainTradeNum.getNum());
                    countTv.setText(Arith.fMoney(count));
                    refreshTotal();
                }
            });
            // Suggested price: the stock's unit price when it is positive, otherwise the reference
            // price.
            BigDecimal unitPrice = stockStandard.getUnitPrice();

            //设置建议价格
            if (unitPrice.compareTo(BigDecimal.ZERO) > 0) {
                priceView.getPriceTv().setText(Arith.f2(unitPrice));
            } else {
                priceView.getPriceTv().setText(Arith.f2(stockStandard.getReferencePrice()));
            }
        }

        public BigDecimal getTotal() {
            return count;
        }

        /**
         * An empty price toasts, focuses the field and returns false. If either the global price
         * multiple or the advance payment is missing, no floor applies. Otherwise the fragment
         * total must reach advance × multiple: advance 1000 with multiple 1.2 gives a floor of
         * 1200, so a total of 1150 marks the field and shows a tip dialog.
         */
        public boolean isOk() {
            boolean result = false;
            String price = TextUtil.fromTv(priceView.getPriceTv());

            if (TextUtils.isEmpty(price)) {
                T.showShort(base, "请输入单价");
                priceView.getPriceTv().requestFocus();
            } else {
                BigDecimal priceMultiple = BaseDataUtils.getGlobalConfig().getPriceMultiple();
                if (priceMultiple == null)
                    return true;
                BigDecimal paymentInAdvance = stockStandard.getPaymentInAdvance();
                if (paymentInAdvance == null)
                    return true;
                if (total.compareTo(paymentInAdvance.multiply(priceMultiple)) < 0) {
                    priceView.getPriceTv().setError("请修正报价");
                    ZNDialogUtils.buildTipDialog(base, "提示", new StringBuffer("尊敬的用户,您该批货物的预售总价为").append(Arith.f2(paymentInAdvance))
                            .append("元,根据目前的报价限制，您所报总价不得低于预售总价的").append(priceMultiple).append("倍,即您的总价不得低于" +
                                    "").append(paymentInAdvance.multiply(priceMultiple)).append("元"));
                } else
                    result = true;
            }
            return result;
        }

        /**
         * Quantity and unit come from the first presell num. The price is re-derived as count
         * divided by that quantity through Arith.div with scale argument 2, e.g. 500 over 40 gives
         * 12.50. The amount is the row count.
         */
        public TradeOrder getTradeOrder() {
            TradeOrder tradeOrder = new TradeOrder();
            tradeOrder.setStockStandard(stockStandard);
            StockNum stockNum = stockStandard.getPresellNums().get(0);
            tradeOrder.setNum(stockNum.getNum());
            tradeOrder.setPrice(Arith.div(count, stockNum.getNum(), 2));
            tradeOrder.setAmount(getTotal());
            tradeOrder.setUnit(stockNum.getUnit());
            return tradeOrder;
        }


        /**
         * The standard id sent here is the stock standard's own id, and the price unit is read
         * back from the row's unit label.
         */
        public StockPriceVO getStockPriceVO() {
            StockPriceVO priceVO = new StockPriceVO();
            priceVO.setStandardId(stockStandard.getId());
            priceVO.setUnitPrice(new BigDecimal(TextUtil.fromTv(priceView.getPriceTv())));
            priceVO.setPriceUnit(TextUtil.fromTv(unitTv));
            return priceVO;
        }

    }

    /**
     * Reset to zero before summing, so rows that are no longer attached leave no trace. The result
     * is shown in countTotalTv.
     */
    public void refreshTotal() {
        total = BigDecimal.ZERO;
        for (int i = 0; i < standardsLl.getChildCount(); i++) {
            QuoteStandardView standardView = (QuoteStandardView) standardsLl.getChildAt(i);
            total = total.add(standardView.getTotal());
        }

        setRedMoney(countTotalTv, "", Arith.fMoney(total));
    }

    /**
     * The highlight runs from the end of pref to the end of the text; with an empty pref, as
     * refreshTotal passes, the whole amount is red.
     */
    public void setRedMoney(TextView tv, String pref, String end) {
        String content = pref + end;

        CharSequence highLightText = StringUtils.getHighLightText(content, UIUtils.getColor(R.color.wk_red), pref.length(), content.length());
        tv.setText(highLightText);
    }

}
