/*
 * Shows a pull-to-refresh list of stock-loan records fetched from PA_LIST ten at a time, each row
 * paired with a checked flag, and hands the ticked rows to a registered listener before popping
 * itself off the back stack. initContent creates the shared row and flag lists and the adapter,
 * then loads offset 0. Stopping a scroll with the last row visible loads the next page, and a pull
 * resets to offset 0. A response for offset 0 replaces the lists; any other offset appends.
 * setOnMaterialListener has to be called before the next button is tapped, because onClick calls
 * the listener directly.
 */
package com.pelsalix.ddmb.module.settle;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.MaterialPaymentAdapter;
import com.pelsalix.ddmb.beans.vo.funduse.StockLoanPAVO;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

public class MaterialPaymentFragment extends BaseFragment {
    private static final String TAG = "MaterialPaymentFragment";
    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.but_next)
    Button mButNext;
    /**
     * Offset of the most recently requested page: advanced by 10 for each load-more and reset to 0
     * on refresh.
     */
    private int mStart = 0;
    private MaterialPaymentAdapter mAdapter;
    /**
     * Rows shown in the list; IsChecked holds one flag per row at the same index, and
     * requestPaData fills both together.
     */
    private List<StockLoanPAVO> mRows;
    public List<Boolean> IsChecked;
    private onMaterialListener mListener;

    @Override
    public int layoutId() {
        return R.layout.fragment_material_payment;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("易板付来货款"));
    }

    @Override
    public void initContent() {
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
        mRefresh.setOnRefreshListener(mRefreshListener);
        mList = new ArrayList<StockLoanPAVO>();
        IsChecked = new ArrayList<Boolean>();
        mRows = new ArrayList<StockLoanPAVO>();
        // mRows and IsChecked are passed in here; requestPaData later changes them in place and
        // then calls notifyDataSetChanged.
        mAdapter = new MaterialPaymentAdapter(UIUtils.getContext(), mRows, IsChecked);
        mListView.setAdapter(mAdapter);
        initData();
        // The scroll listener is attached after the first request has gone out, so the first page
        // comes from initData and not from a scroll event.
        mListView.setOnScrollListener(mOnScrollListener);

    }

    /**
     * Collects the rows picked in onClick; it is cleared only when a page for offset 0 arrives.
     */
    public List<StockLoanPAVO> mList;

    private void initData() {
        // Paging restarts with the rows, which initContent has just emptied, so the next
        // scroll-to-end load asks for offset 10.
        mStart = 0;
        requestPaData(0);
    }

    /**
     * Advances the offset before requesting, e.g. from 10 the next call asks for start=20.
     */
    public void loadingData() {
        mStart += 10;
        requestPaData(mStart);
    }

    //滑动监听
    public AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only once scrolling stops does it check whether the last adapter position is on
            // screen; with 10 rows loaded, position 9 being visible requests the next offset.
            if (scrollState == SCROLL_STATE_IDLE) {
                //加载更多
                if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
                    loadingData();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
    /**
     * 下拉刷新
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull resets the offset, so the response for start 0 replaces the loaded rows
            // rather than appending to them.
            mStart = 0;
            requestPaData(mStart);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binding is done on the view that BaseFragment returns. onDestroyView unbinds and nulls
        // the three view fields, which is why the response handler checks mRefresh for null.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The offset is captured by the callback, so a response for start 0 clears mRows, mList and
     * IsChecked before adding the new page.
     */
    private void requestPaData(final int start) {
        NetUtil.get(URL.PA_LIST, new ZnybHttpCallBack<GridDataModel<StockLoanPAVO>>(false) {
            @Override
            protected void getResult(GridDataModel<StockLoanPAVO> t) {
                if (start == 0) {
                    mRows.clear();
                    mList.clear();
                    IsChecked.clear();
                }
                mRows.addAll(t.getRows());
                // Adds one unchecked flag per new row so IsChecked keeps the same length as mRows,
                // e.g. 10 rows and then 7 more give 17 flags.
                for (int i = 0; i < t.getRows().size(); i++) {

                    IsChecked.add(false);

                }
                mAdapter.notifyDataSetChanged();
                // The view may already be unbound when the response arrives, which leaves mRefresh
                // null.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, "start", start + "", "limit", 10 + "");
    }

    @OnClick(R.id.but_next)
    public void onClick() {

        // Walks the adapter's mChecked list by index and takes the row at the same position in
        // mRows, so the two lists must stay aligned.
        for (int i = 0; i < mAdapter.mChecked.size(); i++) {
            if (mAdapter.mChecked.get(i)) {
                mList.add(mRows.get(i));
            }

        }
        // The listener receives mList itself, and then one entry is popped off the back stack.
        mListener.onMaterial(mList);
        base.popBackStarck(1);
    }

    /**
     * Callback through which the caller receives the rows that were picked.
     */
    public interface onMaterialListener {
        void onMaterial(List<StockLoanPAVO> list);
    }

    public void setOnMaterialListener(onMaterialListener onMaterialListener) {
        this.mListener = onMaterialListener;
    }
}
