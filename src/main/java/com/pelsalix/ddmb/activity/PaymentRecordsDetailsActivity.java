/*
 * Hosts the payment record details fragment inside the shared root layout, with a title bar and no
 * bottom bar. onCreate builds the title bar and sends every title click to operTitleBar. It then
 * reads paymentID from the intent and passes it to PaymentRecordsDetailsFragment.create, which
 * fills the container named by fragmentContentId. Back leaves the screen unless the fragment
 * manager still holds back stack entries.
 */
package com.pelsalix.ddmb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.module.fund.PaymentRecordsDetailsFragment;

/**
 * 付款详情页面：在自己的标题栏和内容区中显示PaymentRecordsDetailsFragment，
 * 传入的paymentID为资金往来记录的id
 */
public class PaymentRecordsDetailsActivity extends ZnybActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_activity_root_humburg);
        // 这个页面没有底部导航栏
        findViewById(R.id.ll_system_hunburg_root_bottom).setVisibility(View.GONE);
        // rootTitleBarRl must be set here before any title click, because operTitleBar compares
        // the clicked view's parent with this bar's first child.
        rootTitleBarRl = (RelativeLayout) findViewById(R.id.system_rl_hunburg_root_title_bar);
        baseSystemBVBTitleBarView(rootTitleBarRl, R.drawable.titleBg);
        setTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operTitleBar(v);
            }
        });
        // -1 is the value when the extra is missing, and it is passed on to the fragment
        // unchecked.
        long paymentID = getIntent().getLongExtra("paymentID", -1);
        PaymentRecordsDetailsFragment.create(this, paymentID);
    }

    @Override
    protected int fragmentContentId() {
        return R.id.system_ll_hunburg_root_content;
    }

    @Override
    public void operTitleBar(View view) {
        // 左边的返回按钮
        if (view.getParent().equals(rootTitleBarRl.getChildAt(0))) {
            onBackPressed();
        }
    }

    @Override
    public void operButtomBar(View view) {
        // 没有底部导航栏，rootBottomLl为空时不会调用
    }

    @Override
    public void onBackPressed() {
        // 详情是唯一的一页，返回即关闭页面
        if (fm.getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            finish();
        }
    }
}
