/*
 * Shows the user's to-do summary: company name and logo, available balance, and counts of pending
 * purchase, sale, repayment, presell, invoice and fund-transfer items. The summary view is
 * inflated and injected, then placed with a pull-to-refresh list that becomes the fragment's root.
 * Counts come from the BACKLOG endpoint, fetched when the content is first set up, on pull-down
 * and each time the fragment is shown again. Buttons first require the login check, then open the
 * matching order list, fund account or presell screen. Two local feature flags hide the balance
 * and invoice rows.
 */
package com.pelsalix.ddmb.module.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.expands.ListFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.vo.BacklogVO;
import com.pelsalix.ddmb.beans.vo.FundTransferCountVO;
import com.pelsalix.ddmb.constants.LocalPropertyUtil;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.presell.CanPresellFgmt;
import com.pelsalix.ddmb.module.presell.CanRefundFgmt;
import com.pelsalix.ddmb.module.presell.PresellApplyListFragment;
import com.pelsalix.ddmb.module.settle.FundAccountFragment;
import com.pelsalix.ddmb.module.trade.OrderListFragment;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.MyImageLoader;

/**
 * 我的待办事项
 */
public class MyBackLogFragment extends ListFragment implements MyListView.OnMyListViewListener {

    /**
     * This field and the ones below are injected from top_view in onCreateView, so they are only
     * usable after that call.
     */
    @ViewInject(R.id.mb_tv_enterprise)
    private TextView mEnterpriseTv;//公司
    @ViewInject(R.id.mb_iv_enterprise_logo)
    private ImageView mLogoIv;//公司logo
    @ViewInject(R.id.mb_tv_balance)
    private TextView mBalanceTv;//可用余额

    @ViewInject(R.id.mb_tv_tobeconfor_order)
    private TextView mPToConfirmTv;//采购待确认笔数
    @ViewInject(R.id.mb_tv_tobepay_order)
    private TextView mPToPayTv;//采购待支付笔数
    @ViewInject(R.id.mb_tv_tobeconfirm_order)
    private TextView mSToConfirmTv;//销售待确认笔数
    @ViewInject(R.id.mb_tv_tobe_opposite_pay_order)
    private TextView mSToPayTv;//销售待支付笔数

    /**
     * Pending repayment count; the amount sits in mRepayMoneyTv beside it.
     */
    @ViewInject(R.id.mb_tv_repayment_trade)
    private TextView mRepayTradeTv;
    @ViewInject(R.id.mb_tv_repayment_money)
    private TextView mRepayMoneyTv;

    @ViewInject(R.id.mb_tv_presell_godown_warrant)
    private TextView mGodownWarrantTv; //可申请笔数

    @ViewInject(R.id.mb_tv_outstock_confirm)
    private TextView mOutStockConfirmTv; //出库待确认笔数

    @ViewInject(R.id.mb_tv_presell_confirm)
    private TextView mPresellConfirmTv; //预售待确认笔数

    @ViewInject(R.id.mb_tv_tobeinvoice_order)
    private TextView mTobeinvoiceOrderTv; //待开发票笔数

    @ViewInject(R.id.mb_tv_tobeconfir)
    private TextView mTobePConfirmTv; //划款待确认笔数
    @ViewInject(R.id.mb_tv_tobepay)
    private TextView mTobePPayTv; //划款待支付笔数

    private MyListView mPullMlv;
    /**
     * The last BACKLOG response; a null response keeps the views as they were.
     */
    private BacklogVO mBacklog;

    // 单位: 笔
    private final CharSequence Bi = StringUtils.getHighLightText("笔", ZNColors.white);

    @Override
    public int layoutId() {
        // No layout id is given; onCreateView below inflates and returns the view itself.
        return 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The summary is fetched again every time the fragment becomes visible, so counts changed
        // on other screens show up on return.
        if (!hidden) {
            request();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View top_view = inflater.inflate(R.layout.page_my_backlog, null);
        // Injection must run before the flag checks below, which use the injected mBalanceTv.
        ViewUtils.inject(this, top_view);
        // The summary view is handed, together with this fragment as listener, to the pull list,
        // and that list is what the fragment returns as its view.
        mPullMlv = ViewUtil.withPullView((MyListView) inflater.inflate(R.layout.fragment_share_mlv_normal, null), top_view, this);
        //线上支付
        if (!LocalPropertyUtil.supportOnlinePay) {
            top_view.findViewById(R.id.mb_tv_balance_text).setVisibility(View.GONE);
            mBalanceTv.setVisibility(View.GONE);
        }
        //开发票
        if (!LocalPropertyUtil.supportInvoice) {
            top_view.findViewById(R.id.mb_rl_tobeinvoice_order_text).setVisibility(View.GONE);
        }
        return mPullMlv;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_my_backlog)));
    }

    @Override
    public void initContent() {
        // The header is filled first from the locally held profile and is skipped when it is null;
        // the counts then come from the network.
        loadDataWithUp(BaseDataUtils.getUserProfile());
        request();
    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        request();
    }

    private void request() {
        // The refresh indicator is stopped only when a result arrives.
        NetUtil.get(URL.BACKLOG, new ZnybHttpCallBack<BacklogVO>(false) {
            @Override
            protected void getResult(BacklogVO o) {
                assembleContent(o);
                if (mPullMlv != null) {
                    mPullMlv.stopRefresh();
                }
            }
        });
    }

    private void loadDataWithUp(UserProfile userProfile) {
        if (userProfile != null) {
            mEnterpriseTv.setText(userProfile.getCompany());
            MyImageLoader.displayImage(mLogoIv, userProfile.getFace(), MyImageLoader.ImageOptions.faceImgOpt);
        }
    }

    @OnClick({R.id.mb_btn_pto_confirm, R.id.mb_btn_pto_pay, R.id.mb_btn_sto_confirm, R.id.mb_btn_sto_pay,
            R.id.mb_btn_to_repayment, R.id.mb_btn_to_presell, R.id.mb_btn_outstock_confirm, R.id.mb_btn_pay_confirm, R.id.mb_btn_pay_pay,R.id.mb_btn_presell_confirm, R.id.mb_btn_tobeinvoice_order})
    public void onClick(View v) {
        // Any click stops here unless the activity's login check passes.
        if (!((MainActivity) base).hasLoginWarn()) {
            return;
        }
        switch (v.getId()) {
            // toLookOrder takes type then status. From the button ids, 0 is purchase and 1 is
            // sale, with status 1 for awaiting confirmation and 2 for awaiting payment.
            case R.id.mb_btn_pto_confirm:
                toLookOrder(0, 1);
                break;
            case R.id.mb_btn_pto_pay:
                toLookOrder(0, 2);
                break;
            case R.id.mb_btn_sto_confirm:
                toLookOrder(1, 1);
                break;
            case R.id.mb_btn_sto_pay:
                toLookOrder(1, 2);
                break;
            // Fund transfers open the fund account screen. Confirmation passes 2 and payment
            // passes 1, the reverse of the order buttons.
            case R.id.mb_btn_pay_confirm:
                FundAccountFragment.create(base, 0, 2);
                break;
            case R.id.mb_btn_pay_pay:
                FundAccountFragment.create(base, 0, 1);
                break;
            case R.id.mb_btn_to_repayment:
                base.setUpFragment(new CanRefundFgmt());
                break;
            case R.id.mb_btn_to_presell:
                base.setUpFragment(new CanPresellFgmt());
                break;
            case R.id.mb_btn_outstock_confirm:
                // The presell list is opened with the page selectors whichPage 3 and whichPageS 1.
                Bundle bundle = new Bundle();
                bundle.putInt("whichPage", 3);
                bundle.putInt("whichPageS", 1);
                setUpFragment(new PresellApplyListFragment(), bundle);
                break;
            case R.id.mb_btn_presell_confirm:
                Bundle bundleS = new Bundle();
                bundleS.putInt("whichPage", 1);
                setUpFragment(new PresellApplyListFragment(), bundleS);
                break;
            default:
                break;
        }
    }

    private void assembleContent(BacklogVO backlogVO) {
        this.mBacklog = backlogVO;
        // A null response leaves all text as it was. Otherwise every count is rewritten from the
        // response.
        if (this.mBacklog != null) {
            // Money is formatted with Arith.fMoney and shown behind a ￥ sign, as is the repayment
            // amount below.
            mBalanceTv.setText("￥" + Arith.fMoney(this.mBacklog.getAmount()));
            //采购
            setBiShu(mPToConfirmTv, this.mBacklog.getBuyTradeCount().getWaitConfirmTradeNum());
            setBiShu(mPToPayTv, this.mBacklog.getBuyTradeCount().getWaitPayNum());
            //销售
            setBiShu(mSToConfirmTv, this.mBacklog.getSaleTradeCount().getWaitConfirmTradeNum());
            setBiShu(mSToPayTv, this.mBacklog.getSaleTradeCount().getWaitPayNum());
            //还款
            setBiShu(mRepayTradeTv, this.mBacklog.getCreditCount().getWaitPaybackNum());/*待还款笔数*/
            mRepayMoneyTv.setText("￥" + Arith.fMoney(this.mBacklog.getCreditCount().getWaitPaybackAmount()));
            //服务
            setBiShu(mGodownWarrantTv, this.mBacklog.getPresellCount().getCanPresellNum());/*可申请笔数*/
            setBiShu(mOutStockConfirmTv, this.mBacklog.getPresellCount().getOutWaitConfirmNum());/*出库待确认笔数*/
            setBiShu(mPresellConfirmTv, this.mBacklog.getPresellCount().getPresellWaitConfirmNum());/*预售待确认笔数*/
            //开发票
            setBiShu(mTobeinvoiceOrderTv, this.mBacklog.getWaitInvoiceCount());/*待开发票笔数*/

            //待汇款、待确认
            FundTransferCountVO fundTransferCount = this.mBacklog.getFundTransferCount();
            // Fund-transfer counts are optional in the response. When they are absent, the two
            // views keep their previous text.
            if (fundTransferCount != null) {
                setBiShu(mTobePConfirmTv, fundTransferCount.getWaitConfirmNum());
                setBiShu(mTobePPayTv, fundTransferCount.getWaitPayNum());
            }
        }
    }

    /**
     * 设置笔数
     */
    private void setBiShu(TextView tv, int bishu) {
        // The count is padded with two spaces on each side and then followed by the highlighted
        // unit, so 3 shows as "  3  笔". append keeps the unit's highlighting.
        tv.setText("  " + bishu + "  ");
        tv.append(Bi);
    }

    private void toLookOrder(int type, int status) {
        // Opens the order list for the given type and status.
        OrderListFragment.create(base, type, status);
    }


}
