/*
 * Shows a paged list of contracts fetched ten rows at a time from the contract list endpoint.
 * Pull-to-refresh comes through both the SwipeRefreshLayout and the MListView, and load-more comes
 * through the MListView. mStart is the shared paging offset: refreshes reset it to 0, load-more
 * adds 10, and requestData sends it with each request. Each reply replaces or extends mList, after
 * which stopRefreshOrLoadMore resets the list view's loading states and redraws. Views are bound
 * in onCreateView and nulled in onDestroyView, so callbacks check them before touching the screen.
 */
package com.pelsalix.ddmb.module.presell;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Contract;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.NewsDetailFragment;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

public class ContractListFragment extends BaseFragment {
    @Bind(R.id.listView)
    com.pelsalix.ddmb.view.mlistview.MListView listView;
    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    @Bind(R.id.tv_loading_null)
    LinearLayout mTvLoadingNull;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    /**
     * Offset of the next page, sent as "start". It moves in steps of 10 to match the fixed limit:
     * after two load-mores it is 20, so rows 20 to 29 are asked for.
     */
    public int mStart = 0;
    private BaseAdapter<Contract> mAdapter;
    /**
     * Created in initView and handed to the adapter; getDataList returns it, and replies clear or
     * extend it in place before notifyDataSetChanged.
     */
    private List<Contract> mList;
    /**
     * Resetting to 0 makes the reply take the first-page branch, which clears the old rows instead
     * of appending to them.
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStart = 0;
            requestData();
        }
    };

    @Override
    public int layoutId() {
        return R.layout.fragment_contract_list;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_contract_list)));
    }

    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    /**
     * Reads listView and mRefresh, so it has to run after ButterKnife.bind in onCreateView has
     * filled them.
     */
    private void initView() {
        this.mList = new ArrayList<>();
        this.mAdapter = new BaseAdapter<Contract>(mList) {
            @Override
            protected BaseHolder<Contract> getHolder() {
                return new ContractHolder();
            }
        };
        this.listView.setAdapter(mAdapter);
        this.mRefresh.setColorSchemeColors(
                getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        requestData();
    }

    private void initListener() {
        this.mRefresh.setOnRefreshListener(mRefreshListener);
        // MListView has its own pull-to-refresh, separate from the SwipeRefreshLayout; both reset
        // the offset the same way.
        this.listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                mStart = 0;
                requestData();
            }

            @Override
            public void onLoadMore() {
                // With the first page loaded at 0, the first load-more sends start 10 and the next
                // sends 20.
                mStart += 10;
                requestData();
            }
        });
    }

    /**
     * Sends one page request with a fixed limit of 10. A success ends in getResult and a failure
     * in getError, and onEnd clears the swipe spinner.
     */
    private void requestData() {
        // The offset and limit are read when this call runs. A reply handles the offset that was
        // sent with it, whatever mStart holds once it arrives.
        final int start = mStart;
        NetUtil.get(URL.CONTRACT_LIST, new ZnybHttpCallBack<GridDataModel<Contract>>(false) {
            @Override
            protected void getResult(GridDataModel<Contract> t) {
                // 视图销毁了 就不处理了
                if (ContractListFragment.this.mPbReques == null) {
                    return;
                }

                //更新视图
                ContractListFragment.this.mPbReques.setVisibility(View.GONE);
                ContractListFragment.this.mTvLoadingNull.setVisibility(View.GONE);

                // A first-page reply replaces everything. After scrolling to offset 20 (30 rows
                // shown), a refresh sends 0, and the 30 rows are cleared before the new first 10
                // are added.
                if (start == 0) {
                    //下拉刷新
                    mList.clear();

                    // An empty first page shows the empty-state view. Both this call with false
                    // and the call with true below run for the same reply.
                    if (t.getRows().size() == 0) {
                        //暂无数据
                        ContractListFragment.this.mTvLoadingNull.setVisibility(View.VISIBLE);
                        stopRefreshOrLoadMore(false);
                    }
                }

                //添加新数据进来
                mList.addAll(t.getRows());
                // Runs for every successful reply. For an empty load-more page, the call below
                // runs afterwards, so that page ends with hasNoData set to true.
                stopRefreshOrLoadMore(true);

                //加载更多时没有数据
                if (start != 0) {
                    if (t.getRows().size() == 0) {
                        stopRefreshOrLoadMore(false);
                    }
                }
            }

            @Override
            protected void getError(String msg) {
                // The toast is shown even when the view is gone. The list view is touched only
                // while it is still bound, since stopRefreshOrLoadMore dereferences it without a
                // check.
                UIUtils.showToast(msg);
                if (ContractListFragment.this.listView != null) {
                    stopRefreshOrLoadMore(false);
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // After onDestroyView, mRefresh is null, so the spinner is stopped only while the
                // view exists.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, new String[]{
                "start", "" + start,
                "limit", "10",
        });
    }

    /**
     * hasNoData receives the inverse of hasNextPage. Both the refresh and the load-more states are
     * stopped, whichever one started the request, and the footer check is then run against the
     * current rows.
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {
        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }

        listView.stopRefresh();
        listView.stopLoadMore();

        // mList is null only before initView has run; an empty list is passed in that case, so the
        // footer check never receives null.
        List<Contract> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList<>(),
                    6);
        }

        // Redraws the rows from mList, which the reply has just cleared or extended.
        mAdapter.notifyDataSetChanged();
    }

    public List<Contract> getDataList() {
        return mList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the four @Bind fields from the root view that super returns, through the class's
        // ViewBinder.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four bound fields to null; these are the fields that requestData's callbacks
        // test before updating the screen.
        ButterKnife.unbind(this);
    }

    /**
     * Draws one contract row. The TextViews are looked up once in initView, and refreshView writes
     * mData into them.
     */
    class ContractHolder extends BaseHolder<Contract> {
        public TextView noTv;
        public TextView dateTv;
        public TextView contractTv;
        public TextView statusTv;

        public TextView firTv;
        public TextView secTv;
        public TextView thiTv;

        /**
         * Read once per holder when it is constructed; it is the label that is put before the
         * protocol number.
         */
        private final String NO = base.getString(R.string.fc_no);

        @Override
        protected View initView() {
            View inflate = base.inflate(R.layout.fragment_tools_item_contract);
            noTv = (TextView) inflate.findViewById(R.id.tic_tv_no);
            dateTv = (TextView) inflate.findViewById(R.id.tic_tv_date);
            contractTv = (TextView) inflate.findViewById(R.id.tic_tv_contract);
            statusTv = (TextView) inflate.findViewById(R.id.tic_tv_status);

            firTv = (TextView) inflate.findViewById(R.id.tic_tv_fir);
            secTv = (TextView) inflate.findViewById(R.id.tic_tv_sec);
            thiTv = (TextView) inflate.findViewById(R.id.tic_tv_thi);

            return inflate;
        }

        @Override
        public void refreshView() {
            Contract item = mData;
            final String content = NO + item.getProtocolNo();
            // Only the part after the label is coloured. With a 3-character label and protocol
            // number "A12", content has 6 characters and positions 3 to 6 are highlighted.
            noTv.setText(StringUtils.getHighLightText(content, ZNColors.skyblue, NO.length(), content.length()));
            dateTv.setText(STD.dts(item.getAddTime()));
            contractTv.setText("《" + item.getName() + "》");
            // The colour and the text come from the same flag: confirmed rows use sky blue with
            // "已确认", the others use org with "待确认".
            statusTv.setTextColor(item.getIsConfirm() ? ZNColors.skyblue : ZNColors.org);
            statusTv.setText(item.getIsConfirm() ? "已确认" : "待确认");

            // These visibilities are set on every bind, so a row never keeps a state from an
            // earlier item.
            thiTv.setVisibility(View.GONE);

            // The tag carries the bound item, so one shared listener can tell which contract was
            // tapped.
            firTv.setTag(item);
            firTv.setOnClickListener(getLookLis());

            secTv.setVisibility(View.GONE);
        }

        private View.OnClickListener confirmLis;

        /**
         * Built once per holder and then reused; it reads the contract from the tapped view's tag
         * and returns at once when the contract is already confirmed.
         */
        private View.OnClickListener getConfirmLis() {
            if (confirmLis == null) {
                confirmLis = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Contract contract = (Contract) v.getTag();

                        if (contract.getIsConfirm()) return;
                    }
                };
            }
            return confirmLis;
        }

        private View.OnClickListener downloadLis;

        /**
         * Built once per holder; it opens the download address with the view's tag as the id and
         * ignores clicks on views without a tag.
         */
        private View.OnClickListener getDownloadLis() {
            if (downloadLis == null) {
                downloadLis = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            OpeanSystemApp.openWebUrl(base, SystemUrl.DOWLOAD + "?id=" + v.getTag());
                        }
                    }
                };
            }
            return downloadLis;
        }

        private View.OnClickListener lookLis;

        /**
         * Built once per holder and reused for every bind. A click opens the detail page for the
         * tagged contract's id, with the contract's name passed alongside.
         */
        private View.OnClickListener getLookLis() {
            if (lookLis == null) {
                lookLis = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Contract tag = (Contract) v.getTag();
                        NewsDetailFragment.create(base, URL.CONTRACT_DETAIL + "?id=" + tag.getId(), tag.getName());
                    }
                };
            }
            return lookLis;
        }
    }
}
