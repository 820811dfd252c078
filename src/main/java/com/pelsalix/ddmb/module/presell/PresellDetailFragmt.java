/*
 * Shows the detail of one presell application and lets the user confirm its contracts or cancel
 * it. initContent reads the id from the arguments, hides the root view and calls refresh, which
 * fetches a PresellSettlementVO. Its callback stores that object in presellSetmt and calls
 * fillView, which rebuilds the stock cards, fee rows, contract list and bottom buttons. The
 * confirm and cancel clicks read presellSetmt, so they depend on the first fetch having filled the
 * view. The static needRefresh flag lets other screens ask for a refetch the next time this
 * fragment is unhidden.
 */
package com.pelsalix.ddmb.module.presell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.Presell;
import com.pelsalix.ddmb.beans.credit.enumtype.PresellActionEnum;
import com.pelsalix.ddmb.beans.credit.enumtype.PresellStatusEnum;
import com.pelsalix.ddmb.beans.vo.PresellSettlementVO;
import com.pelsalix.ddmb.beans.warehouse.Contract;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.bank.ContractConfirmFragmt;
import com.pelsalix.ddmb.module.homes.NewsDetailFragment;
import com.pelsalix.ddmb.module.trade.PayProviderDfgmt;
import com.pelsalix.ddmb.module.trade.PayProviderFragmt;
import com.pelsalix.ddmb.module.trade.PayProviderWithNewFgmt;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * @类名： PresellDetailFragmt
 * @类描述：(预提申请详情)
 */
public class PresellDetailFragmt extends BaseFragment {
    /**
     * Serves as the Bundle key in create and as the request parameter name for the presell id in
     * openPresellContract.
     */
    private static final String PRESELLID = "presellId";
    /**
     * Request code handled in onActivityResult: the fragment goes back to itself by tag,
     * refetches, and marks the list screen as changed.
     */
    public static final int SIGN_CONTRACT = 1;
    private String presellId;
    /**
     * Right-aligned params built in initGlobalVar; createMoneyItemView builds its own local params
     * of the same shape instead of using this field.
     */
    private RelativeLayout.LayoutParams arParams;
    private String RMB;
    /**
     * Created once on the first provider confirm and then reused, so its confirmer is attached
     * only once.
     */
    private PayProviderDfgmt payProviderDg = null;
    /**
     * Shared by every instance; onHiddenChanged refetches when the fragment becomes visible with
     * this set, then clears it.
     */
    public static boolean needRefresh = false;
    @ViewInject(R.id.pd_ll_stocks)
    private LinearLayout stocksLl;
    @ViewInject(R.id.pd_ll_fees)
    private LinearLayout feesLl;
    @ViewInject(R.id.vg_contracts)
    private ViewGroup contractsVg;
    @ViewInject(R.id.pd_btn_confirm)
    private Button confirmBtn;
    @ViewInject(R.id.pd_btn_cancel)
    private Button cancelBtn;
    /**
     * Stays null until the first detail callback; every later refresh replaces it with the newly
     * fetched object.
     */
    private PresellSettlementVO presellSetmt;
    @ViewInject(R.id.pd_tv_no_sec)
    private TextView secNoTv;
    @ViewInject(R.id.pd_tv_no_thi)
    private TextView thiNoTv;
    @ViewInject(R.id.pd_tv_status)
    private TextView statusTv; //预提申请状态
    final boolean isOldContract = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGlobalVar();
    }

    /**
     * Caches the currency symbol that prefixes the amounts in the fee rows and stock cards.
     */
    private void initGlobalVar() {
        RMB = UIUtils.getString(R.string.rmb_symbol);
        arParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        arParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_presell_detail;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_presell_detail)));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches only when the fragment is being shown and another screen has raised the flag;
        // clearing the flag stops a second refetch on the next show.
        if (!hidden && needRefresh) {
            refresh();
            needRefresh = false;
        }
    }
    @Override
    public boolean onBackPressed() {
        boolean flag;
        // If a ThreeInOneConfirmFragment is present, back asks base to pop with a count of 2 and
        // consumes the event; otherwise the default handling applies.
        if(base.isTargetFragmentExist(ThreeInOneConfirmFragment.class.getSimpleName())){
            base.popBackStarck(2);
            flag = true;
        }else{
            flag = super.onBackPressed();
        }
        return flag;
    }

    @OnClick({R.id.pd_btn_confirm,R.id.pd_btn_cancel})
    private void onClick(View v){
        switch (v.getId()) {
            case R.id.pd_btn_confirm:
                // The provider flag from the server picks the route: the supplier choice dialog,
                // or straight to contract signing.
                if(presellSetmt.getIsProvider()){
                    buildPayProviderDg();
                }else {
                    openPresellContract();
                }
                break;
            case R.id.pd_btn_cancel:
                // The user types a reason in an input dialog; dealContent sends the presell id and
                // that text as "remark" to CANCEL_PRESELL, and the success callback refetches so
                // the status and buttons update.
                ZNDialogUtils.initInputDialog(base,
                        UIUtils.getString(R.string.fapd_cancel_presell),
                        "请输入原因...",
                        new ZNDialogUtils.InputAction() {
                            @Override
                            public void dealContent(String content) {
                                NetUtil.get(URL.CANCEL_PRESELL, new ZnybHttpCallBack<Object>() {
                                    @Override
                                    protected void getResult(Object result) {
                                        refresh(); //刷新数据
                                    }
                                }, "id", presellSetmt.getPresell().getId() + "",
                                        "remark", content);
                            }
                        });
                break;
        }
    }

    /**
     * 构造供应商合同生成对话框
     */
    private void buildPayProviderDg() {
        // Lazy creation keeps a single dialog and listener for the fragment's lifetime.
        if (payProviderDg == null) {
            payProviderDg = new PayProviderDfgmt();
            payProviderDg.setConfirmer(new PayProviderDfgmt.Confirmer() {
                @Override
                public void doNext(int kind) {
                    // Kind 0 opens the new-supplier page, 1 opens the supplier page with false,
                    // and 2 opens contract signing; any other value only dismisses. Every case
                    // dismisses the dialog afterwards.
                    switch (kind) {
                        case 0: //新的供应商
                            PayProviderWithNewFgmt.create(base, presellSetmt);
                            break;
                        case 1:
                            PayProviderFragmt.create(base, presellSetmt, false);
                            break;
                        case 2: //预提合同
                            openPresellContract();
                            break;
                    }
                    payProviderDg.dismiss();
                }
            });
        }
        // The isAdded check keeps a repeated tap from showing the same dialog instance twice.
        if (!payProviderDg.isAdded()) {
            payProviderDg.show(base.getSupportFragmentManager(), payProviderDg.getClass().getSimpleName());
        }
    }

    /**
     * 打开预提合同
     */
    private void openPresellContract() {
        // Does nothing when the presell is null. The signing request carries the contract id under
        // "id" and the presell id under PRESELLID.
        if(presellSetmt.getPresell()!=null){
            ContractConfirmFragmt.PresellData presellData=new ContractConfirmFragmt.PresellData(presellSetmt.getPresell(),
                    URL.SAFE_PRESELL_SIGN,"id",""+presellSetmt.getPresell().findPresellContract().getId(),
                    PRESELLID, "" + presellSetmt.getPresell().getId());
            ContractConfirmFragmt.create(base,presellData,this,false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only SIGN_CONTRACT is handled; any other request code is ignored.
        switch (requestCode) {
            case SIGN_CONTRACT:
                base.backToTragetFragment(getTag());
                refresh(); //刷新数据
                PresellApplyListFragment.isDataChange = true;
                break;
        }
    }
    @Override
    public void initContent() {
        // The root stays hidden until fillView runs, so no half-filled view or premature button
        // tap is possible.
        presellId = getArguments().getString(PRESELLID);
        viewRoot.setVisibility(View.GONE);
        refresh();
    }

    /**
     * 填充View
     */
    private void fillView(PresellSettlementVO presellSettlementVO) {
        // Called from the detail callback on each refresh; each section setter below clears or
        // overwrites its own views.
        viewRoot.setVisibility(View.VISIBLE);
        //次级ID
        secNoTv.setText(colorText(UIUtils.getString(R.string.fpd_no_sec), presellSettlementVO.getUsername(), R.color.font_mazarine));
        //第三方ID
        final String contractNo = presellSettlementVO.getPresell().getContractNo();
        // The third-party number is set only when present; an empty or null contract number leaves
        // the text view unchanged.
        if (!TextUtils.isEmpty(contractNo)) {
            thiNoTv.setText(colorText(UIUtils.getString(R.string.fpd_no_thi), contractNo, R.color.wk_red));
        }
        //申请状态
        statusTv.setText(presellSettlementVO.getPresell().getStatus().getLabel());
        //填充货物信息
        if (!ArrayUtils.isEmpty(presellSettlementVO.getPresell().getStocks())) {
            setUpStocksView(presellSettlementVO.getPresell().getStocks());
        }
        //填充费用信息
        setupMoney(presellSettlementVO.getFees());
        //填充合同信息
        setUpContractView(presellSettlementVO.getPresell());
        //合同按钮和撤销按钮
        setUpBottomBtns(presellSettlementVO.getPresell());
    }

    /**
     * Shows the cancel button only when the server's action list contains cancel; a null or empty
     * list hides it.
     */
    private void setUpBottomBtns(Presell presell) {
        List<PresellActionEnum> actions=presell.getActions();
        boolean visible = actions!=null && !actions.isEmpty() && actions.contains(PresellActionEnum.cancel);
        showOrGoneView(cancelBtn,visible);
    }

    /**
     * 不同颜色文本
     */
    private CharSequence colorText(String pre, String value, int id) {
        // Only the value part is highlighted, from pre.length() to the end. E.g. pre "ID:" and value
        // "ab" color indices 3 to 5.
        String text = pre + value;
        return StringUtils.getHighLightText(
                text, UIUtils.getColor(id), pre.length(), text.length());
    }

    /**
     * Clearing first stops a refresh from appending duplicate cards; one PresellStockView is added
     * per stock, in list order.
     */
    private void setUpStocksView(List<Stock> stocks) {
        stocksLl.removeAllViews();
        if (!ArrayUtils.isEmpty(stocks)) {
            for (Stock stock : stocks) {
                stocksLl.addView(new PresellStockView(base, stock));
            }
        }
    }

    /**
     * 填充费用信息
     */
    private void setupMoney(Map<String, BigDecimal> fees) {
        // Adds one row per fee entry in the map's iteration order; clearing first keeps repeated
        // refreshes from stacking rows.
        feesLl.removeAllViews();
        for (Map.Entry<String, BigDecimal> entry : fees.entrySet()) {
            feesLl.addView(createMoneyItemView(entry.getKey(), entry.getValue()));
        }
    }

    /**
     * Builds a fee row: the name sits on the left in gray, and the amount is right-aligned,
     * prefixed with the currency symbol and formatted by Arith.fMoney.
     */
    private View createMoneyItemView(String name, BigDecimal money) {
        RelativeLayout rl = new RelativeLayout(base);
        TextView tv_key = new TextView(base);
        tv_key.setText(name);
        tv_key.setTextColor(UIUtils.getColor(R.color.font_gray));
        TextView tv_value = new TextView(base);
        tv_value.setText(RMB + Arith.fMoney(money));
        RelativeLayout.LayoutParams arParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        arParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_value.setLayoutParams(arParams);
        rl.addView(tv_key);
        rl.addView(tv_value);
        return rl;
    }

    /**
     * 填充合同信息
     */
    private void setUpContractView(Presell presell) {
        // When the contract list is empty, the container and the confirm button keep whatever
        // state they already had.
        List<Contract> contracts = presell.getContracts();
        if (!ArrayUtils.isEmpty(contracts)) {
            contractsVg.removeAllViews();
            // Awaiting confirmation, only contracts with needSign false get a checkbox, and the
            // confirm button's enabled state follows them. If no contract qualifies,
            // updateBtnStatus finds no checkbox and enables the button.
            if (presell.getStatus() == PresellStatusEnum.WAIT_CONFIRM) {
                for (Contract contract : contracts) {
                    if(contract!=null &&!contract.needSign){
                        contractsVg.addView(new ContractCheckBox(base, contract));
                    }
                }
                showOrGoneView(confirmBtn, true);
                updateBtnStatus();
            } else {
                for (Contract contract : contracts) {
                    if(contract!=null){
                        contractsVg.addView(createContractTv(contract));
                    }
                }
                showOrGoneView(confirmBtn, false);
            }
        }
    }

    /**
     * Builds a full-width white row with a right arrow. Tapping it opens the contract detail page
     * with the contract id as the id query parameter and its name as the title.
     */
    private TextView createContractTv(final Contract contract) {
        TextView tv = new TextView(base);
        int padding = UIUtils.dip2px(8.0F);
        tv.setPadding(padding, padding, padding, padding);
        tv.setBackgroundColor(ZNColors.white);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(contract.getName());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailFragment.create(base, URL.CONTRACT_DETAIL + "?id=" + contract.getId(), contract.getName());
            }
        });
        return tv;
    }

    private void showOrGoneView(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the list screen as changed on every call, then fetches the detail for presellId; the
     * callback replaces presellSetmt and repopulates every section.
     */
    public void refresh() {
        PresellApplyListFragment.isDataChange = true;
        NetUtil.get(URL.PRESELL_APPLY_DETAIL, new ZnybHttpCallBack<PresellSettlementVO>() {
            @Override
            protected void getResult(PresellSettlementVO presellSettlementVO) {
                presellSetmt = presellSettlementVO;
                fillView(presellSettlementVO);
            }
        }, "id", presellId);
    }

    public static void create(BaseActivity base, String presellId) {
        create(base, presellId, false);
    }

    /**
     * With replace true the new fragment replaces the current one through replaceFrag; otherwise
     * setUpFragment adds it.
     */
    public static void create(BaseActivity base, String presellId, boolean replace) {
        Bundle args = new Bundle();
        args.putString(PRESELLID, presellId);
        if (replace) {
            base.replaceFrag(new PresellDetailFragmt(), args);
        } else {
            base.setUpFragment(new PresellDetailFragmt(),args);
        }
    }

    private void updateSignBtnStatus() {
        ContractCheckBox ccb;
        for (int i = 0; i < contractsVg.getChildCount(); i++) {
            if(contractsVg.getChildAt(i) instanceof ContractCheckBox){
                ccb = (ContractCheckBox) contractsVg.getChildAt(i);
                if (!ccb.isChecked()) return;
            }
        }
    }
    /**
     * Checks every contract checkbox and locks it. Each check that changes state fires the
     * listener, which recomputes the confirm button's state.
     */
    private void checkContract() {
        ContractCheckBox ccb;
        for (int i = 0; i < contractsVg.getChildCount(); i++) {
            if(contractsVg.getChildAt(i) instanceof ContractCheckBox){
                ccb = (ContractCheckBox) contractsVg.getChildAt(i);
                ccb.cb.setChecked(true);
                ccb.cb.setEnabled(false);
            }
        }
    }

    /**
     * Enables confirm only if no checkbox is unchecked. With three boxes and the second unchecked,
     * the loop disables the button at the second and returns; with all checked, or none present,
     * it enables the button.
     */
    private void updateBtnStatus(){
        ContractCheckBox ccb;
        for (int i = 0; i < contractsVg.getChildCount(); i++) {
            if(contractsVg.getChildAt(i) instanceof ContractCheckBox){
                ccb = (ContractCheckBox) contractsVg.getChildAt(i);
                if(!ccb.isChecked()){
                    confirmBtn.setEnabled(false);
                    return;
                }
            }
        }
        confirmBtn.setEnabled(true);
    }

    /**
     * Row for one contract awaiting agreement: a checkbox beside "read and agreed" text whose
     * contract name is a link. Each toggle recomputes the outer confirm button's state.
     */
    class ContractCheckBox extends FrameLayout {
        @ViewInject(R.id.cb)
        public CheckBox cb;
        @ViewInject(R.id.tv_contract)
        private TextView contractTv;
        private Contract contract;

        public ContractCheckBox(Context context, Contract contract) {
            super(context);
            this.contract = contract;
            // Inflating with this as the root attaches the layout to the row; the injection then
            // binds cb and contractTv, which init needs.
            View view = LayoutInflater.from(base).inflate(R.layout.tools_presell_detail_contract, this);
            ViewUtils.inject(this,view);
            init();
        }

        private void init(){
            fillContractView(contractTv);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateBtnStatus();
                }
            });
        }

        public boolean isChecked() {
            return cb.isChecked();
        }

        /**
         * Text is prefix + 《name》 + suffix, and only the bracketed name is colored and clickable.
         * For the name "AB", the prefix is 5 characters and the span "《AB》" is 4, so indices 5 to
         * 9 are affected.
         */
        private void fillContractView(TextView tv) {
            String name = contract.getName();
            String prefix = "是否已阅读";
            String suffix = "且已同意";
            String span = "《" + name + "》";
            String text = new StringBuffer(prefix).append(span).append(suffix).toString();
            ClickableSpan cs = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NewsDetailFragment.create(base, URL.CONTRACT_DETAIL + "?id=" + contract.getId(), contract.getName());
                }
            };
            // The cast needs the highlighter to return a SpannableString, so the click span can be
            // added to the same spannable that already holds the color.
            SpannableString ss = (SpannableString) StringUtils.getHighLightText(
                    text, ZNColors.blue, prefix.length(), (prefix + span).length());
            ss.setSpan(cs, prefix.length(), (prefix + span).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(ss);
            // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Card for one stock: product header, texture, prices, and a list of standards whose rows
     * expand and collapse when the header is tapped.
     */
    private class PresellStockView extends FrameLayout {
        @ViewInject(R.id.tv_tidan_no)
        private TextView tidanNoTv;
        @ViewInject(R.id.fipsv_rl_title)
        private LinearLayout titleRl;
        @ViewInject(R.id.fipsv_ll_content)
        private LinearLayout contentLl;
        @ViewInject(R.id.fipsv_tv_product)
        private TextView productTv;
        @ViewInject(R.id.fipsv_tv_material)
        private TextView materialTv;
        @ViewInject(R.id.ll_standards)
        private LinearLayout standardsLl;
        @ViewInject(R.id.fipsv_tv_marketprice)
        private TextView marketPrice;
        @ViewInject(R.id.fipsv_tv_rate)
        private TextView rateTv;
        @ViewInject(R.id.fipsv_tv_subtotal)
        private TextView subtotalTv;

        public PresellStockView(Context context, final Stock stock) {
            super(context);
            View view=View.inflate(context,R.layout.fragment_items_presell_stock_view,this);
            ViewUtils.inject(view);
            materialTv.setText(stock.getTexture());
            marketPrice.setText(RMB + Arith.fMoney(stock.getReferenceSum()));
            rateTv.setText(RMB + Arith.fMoney(stock.getPaymentInAdvance()));
            // Subtotal is the advance payment minus incidentals. For example, 1000.00 minus 50.00
            // shows as the symbol followed by 950.00 after fMoney formatting.
            subtotalTv.setText(RMB + Arith.fMoney(stock.getPaymentInAdvance().subtract(stock.getIncidentalsAmount())));
            // The header's selected state means expanded. Tapping while unselected shows the
            // content and every standard row, sets the shrink icon and selects. Tapping while
            // selected hides the content and every standard row except the first, sets the expand
            // icon and deselects.
            titleRl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    productTv.setCompoundDrawablesWithIntrinsicBounds(titleRl.isSelected() ? R.drawable.ic_preselldetail_expend : R.drawable.ic_preselldetail_shrink, 0, 0, 0);
                    for (int i = 0; i < standardsLl.getChildCount(); i++) {
                        if (i != 0) standardsLl.getChildAt(i).setVisibility(titleRl.isSelected() ? View.GONE : View.VISIBLE);
                    }
                    contentLl.setVisibility(!titleRl.isSelected() ? View.VISIBLE : View.GONE);
                    titleRl.setSelected(!titleRl.isSelected() ? true : false);
                }
            });
            productTv.setText(stock.getProductName());
            List<StockStandard> standards = stock.getStockStandards();
            if (!ArrayUtils.isEmpty(standards)) {
                for (int i = 0; i < standards.size(); i++) {
                    standardsLl.addView(createStandardView(standards.get(i)));
                }
                // Forces the first standard row visible so a collapsed card still shows one
                // standard; the other rows keep their inflated visibility until the header is
                // tapped.
                standardsLl.getChildAt(0).setVisibility(View.VISIBLE);
            }
            List<StockProperty> properties=stock.getStockProperties();
            if(!ArrayUtils.isEmpty(properties)){
                for(StockProperty p:properties){
                    // Only the first property with the bill-of-lading name is shown; without one,
                    // the label keeps its layout visibility.
                    if("提单编号".equals(p.getName())){
                        tidanNoTv.setVisibility(VISIBLE);
                        tidanNoTv.setText(p.getName()+"："+p.getValue());
                        break;
                    }
                }
            }
        }

        /**
         * Inflates one standard row: the standard name, the quantity as the label text plus the
         * Arith.f5-formatted number and unit, and the container number taken from the first
         * matching property, if any.
         */
        public View createStandardView(StockStandard standard) {
            View view = base.inflate(R.layout.fragment_item_preselldetail_standard);
            TextView standardTv = (TextView) view.findViewById(R.id.tv_standard);
            TextView numTv = (TextView) view.findViewById(R.id.tv_num);
            TextView containerNumberTv=(TextView) view.findViewById(R.id.tv_container_number);
            standardTv.setText(standard.getProductStandard().getName());
            numTv.setText(UIUtils.getString(R.string.fpd_num) + Arith.f5(standard.getMainPresellNum().getNum()) + standard.getMainPresellNum().getUnit());
            List<StockProperty> properties=standard.getStockProperties();
            if(!ArrayUtils.isEmpty(properties)){
                for(StockProperty p:properties){
                    if("集装箱号".equals(p.getName())){
                        containerNumberTv.setVisibility(VISIBLE);
                        containerNumberTv.setText(p.getName()+"："+p.getValue());
                        break;
                    }
                }
            }
            return view;
        }
    }
}
