/*
 * Shows the transfer start screen: a fixed header with five transfer targets above a list of
 * recent transfer accounts that loads ten at a time. initView builds the adapter, adds the header
 * and requests the first page. Pull-to-refresh restarts at offset 0, and scrolling to the last row
 * requests the next page through loadingData. Each response carries the offset it was requested
 * with, which decides whether mList is replaced or extended. Tapping a header entry or a row opens
 * the matching transfer screen.
 */
package com.pelsalix.ddmb.module.fund;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.TransferNewAdapter;
import com.pelsalix.ddmb.beans.vo.BankAccountVo;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.settle.TransferConfirmFragmt;
import com.pelsalix.ddmb.module.settle.TransferWhoFragmt;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

public class TransferNewFragment extends BaseFragment {


    private static final String TAG = "TransferNewFragment";
    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.tv_visibility)
    LinearLayout mTvVisibility;

    private TransferNewAdapter mAdapter;
    private List<BankAccountVo> mList;
    /**
     * Offset of the last page requested by scrolling; refresh resets it to 0 and loadingData adds
     * 10.
     */
    public int mStart = 0;

    @Override
    public int layoutId() {
        return R.layout.fragment_transfer_new;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("转账"));
    }

    @Override
    public void initContent() {
        // initView also fires the first request, so there is no separate data step before the
        // listeners are attached.
        initView();
        initListener();
    }

    private void initListener() {
        mRefresh.setOnRefreshListener(mRefreshListener);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    private void initView() {
        mList = new ArrayList<>();
        mAdapter = new TransferNewAdapter(base, mList);
        mListView.setAdapter(mAdapter);
        // getHeader adds one header row at position 0, which shifts every data row's position by
        // one in the item click listener.
        getHeader();
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
        initLoadingData(0);
    }

    /**
     * start is final, so the callback judges a response by the offset it asked for: a reply to
     * start=0 clears mList even if mStart has since moved on.
     */
    private void initLoadingData(final int start) {
        NetUtil.get(URL.RECENT_TRANSFER, new ZnybHttpCallBack<GridDataModel<BankAccountVo>>(false) {
            @Override
            protected void getResult(GridDataModel<BankAccountVo> model) {
                // Like the presell list, a response after onDestroyView finds the views
                // unbound and is dropped.
                if (mTvVisibility == null) {
                    return;
                }
                mTvVisibility.setVisibility(View.GONE);
                // The first page replaces the rows, and an empty first page shows mTvVisibility as
                // the empty state.
                if (start == 0) {
                    mList.clear();
                    if (model.getRows().size() == 0) {
                        mTvVisibility.setVisibility(View.VISIBLE);
                    }
                }
                // Later pages append; an empty later page adds nothing and leaves the empty view
                // hidden.
                mList.addAll(model.getRows());
                mAdapter.notifyDataSetChanged();

                mRefresh.setRefreshing(false);
            }

            @Override
            protected void getError(String msg) {
                // Errors only show a toast; mList and the visible rows stay as they were.
                UIUtils.showToast(msg);
            }
        }, "start", "" + start, "limit", "10", "membershipType", "", "keyWord", "");
    }

    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStart = 0;
            initLoadingData(0);
        }
    };

    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads the next page only once scrolling stops with the last row in view. getCount
            // includes the header, so with 10 accounts the count is 11 and the trigger is last
            // visible position 10.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
                loadingData();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.d(TAG, "onScroll: " + firstVisibleItem + "===" + visibleItemCount + "===" + totalItemCount);
        }
    };

    public void loadingData() {
        // Advances the shared offset before requesting, so consecutive calls ask for start=10, 20,
        // 30.
        mStart += 10;
        initLoadingData(mStart);
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header, added as non-selectable, so row position 1 maps to mList
            // index 0, and the account there is passed to TransferConfirmFragmt.
            TransferConfirmFragmt.create(base, mList.get(position - 1));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void getHeader() {
        // Inflated with a null parent and attached to the list as a non-selectable header row at
        // the end of this method.
        View header = View.inflate(base, R.layout.item_transfer_header, null);

        header.findViewById(R.id.flv_transfer_platform)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The platform entry skips the payee choice and confirms a transfer to the
                        // default platform fund account from the global config.
                        TransferConfirmFragmt.create(base, BaseDataUtils.getGlobalConfig().getDefaultPlatformFundAccount());
                    }
                });
        header.findViewById(R.id.flv_transfer_warehouse)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each remaining entry opens TransferWhoFragmt with a payee type code and
                        // the title string for that type.
                        TransferWhoFragmt.create(base, "WAREHOUSE", UIUtils.getString(R.string.ft_transfer_sec));
                    }
                });
        header.findViewById(R.id.flv_transfer_handling)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TransferWhoFragmt.create(base, "STEVEDORING", UIUtils.getString(R.string.ft_transfer_thi));
                    }
                });
        header.findViewById(R.id.flv_transfer_customer)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TransferWhoFragmt.create(base, "CLIENT", UIUtils.getString(R.string.ft_transfer_fou));
                    }
                });
        header.findViewById(R.id.flv_transfer_agent)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TransferWhoFragmt.create(base, "AGENCY", UIUtils.getString(R.string.ft_transfer_fif));
                    }
                });
        // 把头布局添加listview的顶部
        mListView.addHeaderView(header, null, false);
    }
}
