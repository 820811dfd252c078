/*
 * Shows one repayment record and lets the user pay for it or cancel it. The static create method
 * fetches the record by id and opens the fragment with it stored in a Bundle. initContent reads
 * the record back into mBxtReback and initView fills the views from it. When a cancel succeeds, an
 * OrderDetailEvent(true) is posted. This fragment receives that event while it is registered,
 * fetches the record again and redraws, so mBxtReback is the shared state that every view and
 * click handler reads.
 */
package com.pelsalix.ddmb.module.bxt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.bxt.BxtReback;
import com.pelsalix.ddmb.beans.bxt.BxtRebackRefund;
import com.pelsalix.ddmb.beans.bxt.BxtRebackStatusEnum;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.events.OrderDetailEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.fund.PaymentRecordsDetailsFragment;
import com.pelsalix.ddmb.view.BxtWaitRebackView;
import com.pelsalix.framework.core.util.DateUtil;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 板信通还款--还款详情 Fragment
 */

public class BxtWaitRebackDetailFragment extends BaseFragment {
    /**
     * Bundle key used by create to store the record and by initData to read it back, so both must
     * use this same constant.
     */
    private static final String BXT_REBACK = "BxtReback";
    @ViewInject(R.id.tv_time)
    private TextView tvTime;
    @ViewInject(R.id.tv_state)
    private TextView tvState;
    @ViewInject(R.id.tv_amount)
    private TextView tvAmount;
    @ViewInject(R.id.tv_payee)
    private TextView tvPayee;
    @ViewInject(R.id.tv_reback_amount)
    private TextView tvRebackAmount;
    @ViewInject(R.id.ll_reback_content)
    private LinearLayout llRebackContent;
    @ViewInject(R.id.od_btn_to_cancel)
    private Button odBtnToCancel;
    @ViewInject(R.id.but_confirm)
    private Button butConfirm;
    /**
     * The record being shown. It is set from the arguments first and replaced after each refresh,
     * and initView reads every field from it.
     */
    private BxtReback mBxtReback;

    @Override
    public int layoutId() {
        return R.layout.fragment_bxt_wait_reback;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits event delivery to the fragment's
        // lifetime, so the bus does not keep a destroyed fragment alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(OrderDetailEvent event) {
        boolean isRefresh = event.getIsRefresh();
        Log.d(ImageLoader.TAG, "onMessageEvent: ====" + isRefresh);
        // Events carrying false are ignored. On true, the record is fetched again using the id of
        // the current record, and the views are rebuilt from the new copy.
        if (isRefresh) {
            NetUtil.get(URL.BXT_REBACK_DETAIL_INFO, new ZnybHttpCallBack<BxtReback>(true) {
                @Override
                protected void getResult(BxtReback bxtReback) {
                    mBxtReback = bxtReback;
                    initView();
                }
            }, "id", String.valueOf(mBxtReback.getId()));
        }
    }

    @Subscribe
    public void handleSomethingElse(OrderDetailEvent event) {

    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("板信通还款详情"));
    }

    @Override
    public void initContent() {
        // initData must run first because initView dereferences mBxtReback.
        initData();
        initView();
    }

    private void initData() {
        mBxtReback = (BxtReback) getArguments().getSerializable(BXT_REBACK);
    }

    /**
     * initView can run several times, once at start and again after each refresh, so each step
     * overwrites earlier state instead of adding to it.
     */
    private void initView() {
        tvTime.setText(DateUtil.format(mBxtReback.getAddTime(), "yyyy-MM-dd"));
        tvState.setText(mBxtReback.getStatus().getLabel());
        tvAmount.setText(Arith.f2(mBxtReback.getTotalAmount()));

        FundTransfer rebackTransfer = mBxtReback.getRebackTransfer();
        UIUtils.setTextColor(tvPayee, "收款人:", rebackTransfer.getReceiverName(), getResources().getString(R.string.text_color_33));
        tvRebackAmount.setText(Arith.f2(rebackTransfer.getAmount()));

        List<BxtRebackRefund> refunds = mBxtReback.getRefunds();
        // Clearing the container first keeps a redraw from stacking duplicate refund rows. A null
        // refunds list leaves the container empty.
        llRebackContent.removeAllViews();
        if (refunds != null) {
            for (BxtRebackRefund bxtRebackRefund : refunds) {
                llRebackContent.addView(new BxtWaitRebackView(base, bxtRebackRefund));
            }
        }

        BxtRebackStatusEnum status = mBxtReback.getStatus();

        // WAIT_PAY is the only status that gets the pay label and a visible cancel button. Any
        // other status shows the details label.
        if (status == BxtRebackStatusEnum.WAIT_PAY) {
            butConfirm.setText("去支付");
        } else {
            butConfirm.setText("详情");
        }
        butConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is read at click time, so a refreshed record is used. Both labels
                // open the same payment-records screen for the transfer's id.
                FundTransfer transfer = mBxtReback.getRebackTransfer();
                PaymentRecordsDetailsFragment.create(base, transfer.getId());
            }
        });
        odBtnToCancel.setVisibility(status == BxtRebackStatusEnum.WAIT_PAY ? View.VISIBLE : View.GONE);
        odBtnToCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text the user enters in the dialog is sent as the cancel reason.
                ZNDialogUtils.initInputDialog(base, "请输入取消还款的原因", "请输入原因...", new ZNDialogUtils.InputAction() {
                    @Override
                    public void dealContent(final String content) {
                        // Request parameters are flat name/value pairs: the record id, then the
                        // remark.
                        NetUtil.get(URL.BXT_REBACK_CANCEL_INFO, new ZnybHttpCallBack<Integer>(true) {
                            @Override
                            protected void getResult(Integer integer) {
                                // This post reaches onMessageEvent, which reloads the record. If
                                // the status is no longer WAIT_PAY, the cancel button is hidden on
                                // redraw.
                                EventBus.getDefault().post(new OrderDetailEvent(true));
                                UIUtils.showToast("取消成功");
                            }
                        }, new String[]{"id", String.valueOf(mBxtReback.getId()), "remark", content});
                    }
                });
            }
        });
    }

    /**
     * The fragment is built only inside the success callback, so it always opens with a loaded
     * record already in its arguments.
     */
    public static void create(final BaseActivity base, final long bxtRebackId) {
        Log.e(ImageLoader.TAG, "create: ========" + bxtRebackId);
        // 根据id获得详情数据
        NetUtil.get(URL.BXT_REBACK_DETAIL_INFO, new ZnybHttpCallBack<BxtReback>(true) {
            @Override
            protected void getResult(BxtReback bxtReback) {

                Bundle bundle = new Bundle();
                bundle.putSerializable(BXT_REBACK, bxtReback);
                base.setUpFragment(new BxtWaitRebackDetailFragment(), bundle);
            }
        }, "id", String.valueOf(bxtRebackId));
    }
}
