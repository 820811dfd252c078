/*
 * Shows a user's credit line screen from a BxtIdentity passed in the fragment arguments and the
 * global config. initContent reads the identity and calls initData. initData fills the amount and
 * flow-analysis text views and picks the visible section from the status. When the identity is not
 * valid, it also strikes through the available amount and opens a dialog with the service phone.
 * Button clicks either open the record screen or push the repayment list onto the host.
 */
package com.pelsalix.ddmb.module.my;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.BxtCount;
import com.pelsalix.ddmb.bean.BxtIdentity;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.module.bxt.BxtRebackListFragment;
import com.pelsalix.ddmb.module.bxt.BxtRecordFragment;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;

/**
 * 板信通主界面
 */
public class PlankCredibiletyFragment extends BaseFragment {

    @ViewInject(R.id.tv_basics_amount)
    private TextView tvBasicsAmount;//基础额度
    @ViewInject(R.id.tv_maximal_amount)
    private TextView tvMaximalAmount;//最大额度
    @ViewInject(R.id.tv_available_amount)
    private TextView tvAvailableAmount;//可用额度
    @ViewInject(R.id.tv_use_amount)
    private TextView tvUseAmount;//已用额度
    @ViewInject(R.id.tv_months_sell_amount)
    private TextView tvMonthsSellAmount;//月均销售
    @ViewInject(R.id.tv_months_buy_amount)
    private TextView tvMonthsBuyAmount;//待收款
    @ViewInject(R.id.tv_sell_amount)
    private TextView tvSellAmount;//累计出售
    @ViewInject(R.id.tv_buy_amount)
    private TextView tvBuyAmount;//累计买入
    @ViewInject(R.id.tv_time_limit)
    private TextView tvTimeLimit;//流水分析统计的时间
    @ViewInject(R.id.ll_inspects_through)
    private LinearLayout llInspectsThrough;//考察通过的父布局
    @ViewInject(R.id.tv_probationary_period)
    private TextView tvProbationaryPeriod;//考查期显示布局
    @ViewInject(R.id.tv_buy_state)
    private TextView tvBuyState;//买入状态
    @ViewInject(R.id.tv_sell_state)
    private TextView tvSellState;//出售状态
    @ViewInject(R.id.tv_prompt)
    private TextView tvPrompt;//算法规则提示
    /**
     * Set once in initContent from the BXTIDENTITY argument. initData uses it with no null check,
     * so the fragment must be created with that argument.
     */
    private BxtIdentity mBxtIdentity;
    /**
     * Loaded at the top of initData, before showDialog can run, because showDialog reads the
     * service phone from it.
     */
    private GlobalConfig mGlobalConfig;

    @Override
    public int layoutId() {
        return R.layout.fragment_plank_credibilety;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("板信通"));
    }

    @Override
    public void initContent() {
        mBxtIdentity = (BxtIdentity) this.getArguments().getSerializable("BXTIDENTITY");
        initData();
    }

    private void initData() {
        mGlobalConfig = BaseDataUtils.getGlobalConfig();
        // getValid returns a Boolean that is unboxed here, so it must be non-null.
        Boolean valid = mBxtIdentity.getValid();
        if (!valid) {//判断用户是否可用板信通
            // Striking through the available amount marks it as unusable while the dialog explains
            // why.
            tvAvailableAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            showDialog();
        }
        // With a day count of 30, the label reads —30天交易流水—.
        tvTimeLimit.setText("—" + String.valueOf(mGlobalConfig.getBxtCountDayNum()) + "天交易流水—");//流水分析统计的时间
        String status = mBxtIdentity.getStatus();
        // Only OPENED shows the amounts section; the other three known states hide it and put
        // their stage message in tvProbationaryPeriod. Any other string leaves both views as the
        // layout defines them, and a null status throws, as a switch on a null String does.
        switch (status) {
            case "WAIT_CHECK":
                llInspectsThrough.setVisibility(View.GONE);
                tvProbationaryPeriod.setText("待审核阶段，暂无信用额度");
                break;
            case "INSPECTING":
                llInspectsThrough.setVisibility(View.GONE);
                tvProbationaryPeriod.setText("考察阶段，暂无信用额度");
                break;
            case "OPENED":
                llInspectsThrough.setVisibility(View.VISIBLE);
                break;
            case "CLOSEED":
                llInspectsThrough.setVisibility(View.GONE);
                tvProbationaryPeriod.setText("您当前板信通处于已关闭状态");
                break;
        }
        // A non-zero per-user rate wins over the global ratio: a rate of 80 shows 授信比例80%, while 0
        // falls back to getBxtAmountRatio from the global config.
        int AmountRate = mBxtIdentity.getAmountRate();//授信比例
        if (AmountRate != 0) {
            tvPrompt.setText("最大额度以月均销售额及待收款额取最小值乘以授信比例" + String.valueOf(AmountRate) + "%");
        } else {
            tvPrompt.setText("最大额度以月均销售额及待收款额取最小值乘以授信比例" + String.valueOf(mGlobalConfig.getBxtAmountRatio()) + "%");
        }
        tvBasicsAmount.setText("基础额度:￥" + Arith.f2(mBxtIdentity.getBaseAmount()));//基础额度
        BxtCount bxtCount = mBxtIdentity.getBxtCount();//流水分析对象
        tvAvailableAmount.setText("￥" + Arith.fMoney(mBxtIdentity.getCanUseAmount()));//可用额度
        tvMaximalAmount.setText("￥" + Arith.fMoney(mBxtIdentity.getTotalAmount()));//最大额度
        tvUseAmount.setText("￥" + Arith.fMoney(mBxtIdentity.getUsedAmount()));//已用额度
        // Without flow-analysis data, the four figures below keep the text the layout gives them.
        if (bxtCount != null) {//月均销售
            BigDecimal saleAve = bxtCount.getSaleAve();
            tvMonthsSellAmount.setText("￥" + Arith.fMoney(saleAve));
            BigDecimal waitCount = bxtCount.getWaitCount();//待收款
            tvMonthsBuyAmount.setText("￥" + Arith.fMoney(waitCount));
            tvSellAmount.setText("￥" + Arith.fMoney(bxtCount.getSaleCount()));//累计出售
            tvBuyAmount.setText("￥" + Arith.fMoney(bxtCount.getBuyCount()));//累计买入
        }
    }

    /**
     * 弹出信用额度不可用的提示
     */
    private void showDialog() {
        // Built on the host context base with a custom layout, and it cannot be closed by touching
        // outside it; the close icon dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(base);
        View inflate = View.inflate(base, R.layout.item_bxt_valid, null);//自定义弹框样式
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        TextView content = (TextView) inflate.findViewById(R.id.tv_content);
        ImageView close = (ImageView) inflate.findViewById(R.id.iv_close);
        String phone = mGlobalConfig.getServicePhone();//客服电话
        //字体加色设置
        UIUtils.setTextColor(content, "您的板信通资格已被禁用，请联系客服", phone, UIUtils.getString(R.string.text_color_bule));
        // The phone number is stored as the view's tag so the click listener can read it back and
        // pass it to the system phone helper.
        content.setTag(phone);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag= (String) v.getTag();
                OpeanSystemApp.opeanSystemPhone(tag);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * xUtils routes these three button ids here. The borrowing-record and credit-refund buttons
     * both open BxtRecordFragment with 0, and the refund-record button pushes a
     * BxtRebackListFragment with no arguments.
     */
    @OnClick({R.id.but_borrowing_record, R.id.but_credit_refund, R.id.but_refund_record})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_borrowing_record:
                //借贷记录
                BxtRecordFragment.create(base, 0);
                break;
            case R.id.but_credit_refund:
                BxtRecordFragment.create(base, 0);
                //信用还款
                break;
            case R.id.but_refund_record:
                //还款记录
                base.setUpFragment(new BxtRebackListFragment(), null);
                break;
        }
    }
}
