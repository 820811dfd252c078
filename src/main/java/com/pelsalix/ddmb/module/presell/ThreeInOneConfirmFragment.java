/*
 * Confirms a presell (type 1), redemption (type 2) or stock-out (any other value) request for the
 * selected goods. createRootView builds a scrolling list above a submit button that starts
 * disabled. initContent reads the type and the comma-separated ids, then requestApplyInfo fetches
 * the goods from the URL for that type. Each returned Stock becomes one ThreeInOneConfirmView, and
 * the button is enabled only when the list is not empty. submit then either calls the apply
 * endpoint and opens the detail page for the returned id, or passes the loaded goods on to
 * CanOutStockFragment.
 */
package com.pelsalix.ddmb.module.presell;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.LoadingListBean;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.extract.CanOutStockFragment;
import com.pelsalix.ddmb.view.ThreeInOneConfirmView;
import com.pelsalix.zn.constants.URL;

import java.util.List;

/**
 * 三合一申请确认：预售(1)、赎货(2)、出库(3)前列出所选货物及其费用，确认后提交申请
 * 参数 confirmMutilOper 操作类型，confirmSelectIds 货物id，逗号分隔
 */
public class ThreeInOneConfirmFragment extends BaseFragment {

    /**
     * Argument keys that the caller must fill: an int operation type and a String of ids.
     */
    public static final String CONFIRM_MUTIL_OPER = "confirmMutilOper";
    public static final String CONFIRM_SELECT_IDS = "confirmSelectIds";

    private LinearLayout mContentLl;
    private Button mSubmitBtn;

    /**
     * 1 means presell and 2 means redemption. initTitleBar, applyInfoUrl and submit all treat any
     * other value, including a missing argument that reads as 0, as stock-out.
     */
    private int mMutilOper;
    private String mSelectIds;
    /**
     * Set by requestApplyInfo and read only by the stock-out branch of submit.
     */
    private List<Stock> mStocks;

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    protected View createRootView() {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(UIUtils.getColor(R.color.gray_f1));

        ScrollView scrollView = new ScrollView(getActivity());
        mContentLl = new LinearLayout(getActivity());
        mContentLl.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mContentLl);
        // Height 0 with weight 1 lets the scroll area take all the space left over, which keeps
        // the button at the bottom.
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        mSubmitBtn = new Button(getActivity());
        mSubmitBtn.setText("确认申请");
        // 货物加载完才能提交
        mSubmitBtn.setEnabled(false);
        root.addView(mSubmitBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void initTitleBar() {
        // The type is read here as well, so the title does not depend on initContent having run
        // first.
        mMutilOper = getArguments().getInt(CONFIRM_MUTIL_OPER);
        String title;
        switch (mMutilOper) {
            case 1:
                title = "预售申请";
                break;
            case 2:
                title = "赎货申请";
                break;
            default:
                title = "出库申请";
                break;
        }
        backBtnTitleBarView(textTitleTb(title));
    }

    @Override
    public void initContent() {
        mMutilOper = getArguments().getInt(CONFIRM_MUTIL_OPER);
        mSelectIds = getArguments().getString(CONFIRM_SELECT_IDS);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        requestApplyInfo();
    }

    /**
     * Maps the type to its info URL: for example, 2 gives REDEMPTION_APPLY_INFO, and 0 or 5 give
     * STOCKOUT_APPLY_INFO.
     */
    private String applyInfoUrl() {
        switch (mMutilOper) {
            case 1:
                return URL.PRESELL_APPLY_INFO;
            case 2:
                return URL.REDEMPTION_APPLY_INFO;
            default:
                return URL.STOCKOUT_APPLY_INFO;
        }
    }

    /**
     * 请求所选货物的申请信息(含费用和融资信息)
     */
    private void requestApplyInfo() {
        NetUtil.get(applyInfoUrl(), new ZnybHttpCallBack<List<Stock>>() {
            @Override
            protected void getResult(List<Stock> stocks) {
                mStocks = stocks;
                // Old rows are cleared first, so a repeated result replaces the list instead of
                // adding to it.
                mContentLl.removeAllViews();
                // A null or empty result leaves the page blank and the submit button disabled.
                if (!ArrayUtils.isEmpty(stocks)) {
                    for (Stock stock : stocks) {
                        mContentLl.addView(new ThreeInOneConfirmView(base, stock));
                    }
                    mSubmitBtn.setEnabled(true);
                }
            }
        }, "ids", mSelectIds);
    }

    private void submit() {
        switch (mMutilOper) {
            case 1:
                // 预售申请，成功后进入预售详情
                NetUtil.get(URL.PRESELL_APPLY, new ZnybHttpCallBack<String>(true) {
                    @Override
                    protected void getResult(String presellId) {
                        // Marks the presell application list as changed so that it can reload.
                        PresellApplyListFragment.isDataChange = true;
                        PresellDetailFragmt.create(base, presellId);
                    }
                }, "ids", mSelectIds);
                break;
            case 2:
                // 赎货申请，成功后进入赎货详情
                NetUtil.get(URL.REDEMPTION_APPLY, new ZnybHttpCallBack<String>(true) {
                    @Override
                    protected void getResult(String redemptionId) {
                        PresellApplyListFragment.isDataChange = true;
                        Bundle bundle = new Bundle();
                        bundle.putString(ThreeInOneDetailFragment.DETAIL_SELECT_ID, redemptionId);
                        // The value 2 tells the detail page to show the redemption view, matching
                        // operation type 2.
                        bundle.putInt(ThreeInOneDetailFragment.CONFIRM_SHOW_VIEW, 2);
                        setUpFragment(new ThreeInOneDetailFragment(), bundle);
                    }
                }, "ids", mSelectIds);
                break;
            default:
                // 出库还要填写提货日期和提货人，交给出库申请界面提交
                LoadingListBean bean = new LoadingListBean();
                // The stock-out branch sends no request here; it sends the goods loaded by
                // requestApplyInfo.
                bean.setStocks(mStocks);
                Bundle bundle = new Bundle();
                bundle.putSerializable("stocks", bean);
                setUpFragment(new CanOutStockFragment(), bundle);
                break;
        }
    }
}
