/*
 * Lists the user's credit delay records in a paged list view and opens one record's details on
 * tap. viewStart, pull-to-refresh, load-more and retry all go through requestData, which sends the
 * list view's start and limit, passes the returned page to the list through fillMlv, then calls
 * show(). load() reports the screen state from userCreditDelayLogs, the list that createSuccedView
 * creates and shares with the adapter. Each row holder renders one record: its date, its status,
 * one DelayLogView per stock log and a settlement total.
 */
package com.pelsalix.ddmb.module.presell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.UserCreditDelay;
import com.pelsalix.ddmb.beans.credit.UserCreditDelayLog;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.widget.PresellStandardView;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class DeferredListFgmt extends LoadingFragment {

    private MyListView mlv;
    private BaseAdapter<UserCreditDelay> mAdapter;
    private List<UserCreditDelay> userCreditDelayLogs;

    @Override
    public LoadingView.LoadResult load() {
        // Until createSuccedView has run the list is null, so this reports ERROR; an empty list
        // gives EMPTY, and a list of 3 records gives SUCCEED.
        return userCreditDelayLogs == null ? LoadingView.LoadResult.ERROR : userCreditDelayLogs.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void viewStart() {
        requestData();
    }

    @Override
    public View createSuccedView() {
        // The adapter is handed this same list instance, so load() and the adapter read the same
        // records.
        userCreditDelayLogs = new ArrayList<>();
        mlv = ViewCreator.myListView(base,null,this,null);
        mlv.setDividerHeight(UIUtils.dip2px(1));

        // The adapter asks getHolder for a fresh UserCreditDelayLogHolder whenever it needs a new
        // row holder.
        mAdapter = new BaseAdapter<UserCreditDelay>(mlv, userCreditDelayLogs) {
            @Override
            protected BaseHolder<UserCreditDelay> getHolder() {
                return new UserCreditDelayLogHolder();
            }
        };

        mlv.setAdapter(mAdapter);
        return mlv;
    }

    @Override
    public void reloading() {
        // A retry follows the pull-to-refresh path, so it runs super.onRefresh before requesting
        // again.
        onRefresh(mlv);
    }

    @Override
    public int loadingLayoutId() {
        // Returns 0, like layoutId below; the content is the list that createSuccedView builds in
        // code.
        return 0;
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("延期业务"));
    }

    @Override
    public void onRefresh(MyListView myListView) {
        // The super call runs before requestData reads start and limit from mlv, so any paging
        // change the base class makes is already in place.
        super.onRefresh(myListView);
        requestData();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        requestData();
    }

    private void requestData() {
        // The query is a flat key/value array, start and limit, taken from mlv at the moment of
        // the call.
        NetUtil.get(URL.LIST_USERCREDIT_DELAY, new ZnybHttpCallBack<GridDataModel<UserCreditDelay>>(false) {
            @Override
            protected void getResult(GridDataModel<UserCreditDelay> gridDataModel) {
                gridDataModel.fillMlv(mlv);
                DeferredListFgmt.this.show();
            }
        }, new String[]{"start", String.valueOf(mlv.getStart()), "limit", String.valueOf(mlv.getLimit())});
    }

    /**
     * One stock line inside a delay record, filled once from its log in the constructor. The log's
     * stock is read without a null check, while the credit amount is set only when getUserCredit
     * is present; otherwise the layout's own text stays.
     */
    private class DelayLogView extends FrameLayout {

        @ViewInject(R.id.psv)
        PresellStandardView presellStandardView;
        @ViewInject(R.id.tv_batch)
        TextView batchTv;
        @ViewInject(R.id.tv_warehs)
        TextView warehsTv;
        @ViewInject(R.id.tv_business)
        TextView businessTv;
        @ViewInject(R.id.tv_creditamount)
        TextView creditTv;

        public DelayLogView(Context context, UserCreditDelayLog log) {
            super(context);
            inflate(context, R.layout.holder_tools_expirecredit_stocks, this);
            ViewUtils.inject(this);

            Stock stock = log.getStock();
            presellStandardView.setData(stock);
            batchTv.setText("协议编号：" + stock.getProtocolNo());
            warehsTv.setText(BoringUtil.warehsName(stock.getWarehouseName()));
            // Only the colour of businessTv is set here; its text comes from the layout.
            businessTv.setTextColor(ZNColors.gray);
            if (log.getUserCredit() != null ) {
                creditTv.setText("￥" + Arith.fMoney(log.getUserCredit().delayLogAmount));
            }
        }
    }

    /**
     * Binds one UserCreditDelay to a row; the adapter may reuse the holder for other records, so
     * refreshView resets every part it fills.
     */
    class UserCreditDelayLogHolder extends BaseHolder<UserCreditDelay> {
        @ViewInject(R.id.ll_logs)
        ViewGroup logsLl;
        @ViewInject(R.id.tv_date)
        TextView dateTv;
        @ViewInject(R.id.tv_status)
        TextView statusTv;
        @ViewInject(R.id.tv_sum)
        TextView sumTv;
        @ViewInject(R.id.btn_detail)
        Button detailBtn;

        @Override
        protected View initView() {
            View view = DeferredListFgmt.this.base.inflate(R.layout.holder_usercredit_delay);
            ViewUtils.inject(this, view);
            return view;
        }

        @Override
        public void refreshView() {
            UserCreditDelay userCreditDelay = getData();
            // The add time is shown as a date only, for example 2-digit month and day in
            // yyyy-MM-dd.
            dateTv.setText(STD.dts("yyyy-MM-dd", userCreditDelay.getAddTime()));
            DeferredFgmt.setColorByStatus(statusTv, userCreditDelay.getStatus());
            // Clearing first keeps a reused holder from keeping the previous record's log views
            // alongside the new ones.
            logsLl.removeAllViews();
            if (!ArrayUtils.isEmpty(userCreditDelay.getLogs())) {
                for (UserCreditDelayLog log : userCreditDelay.getLogs()) {
                    logsLl.addView(new DelayLogView(DeferredListFgmt.this.base, log));
                }
            }
            // Without a settlement the sum is cleared, so a reused holder does not show the
            // previous record's.
            if (userCreditDelay.getSettlement() != null) {
                sumTv.setText("结算总金额￥" + Arith.fMoney(userCreditDelay.getSettlement().getAmount()));
            } else {
                sumTv.setText("");
            }
            // The id is stored as a String because detailLis casts the tag back to String.
            detailBtn.setTag(userCreditDelay.getId() + "");
            detailBtn.setOnClickListener(detailLis);
        }

        /**
         * One listener per holder, shared across rebinds; it reads the record id from the clicked
         * button's tag rather than from the holder's current data.
         */
        private View.OnClickListener detailLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = (String) v.getTag();
                DeferredListFgmt.this.setUpFragment(DeferredFgmt.newInstance(id));
            }
        };
    }
}
