/*
 * Shows a searchable, paged list of product categories fetched from the server and hands the
 * tapped category back to the fragment that opened this one. The initial load, pull-to-refresh,
 * keyword search and scroll-to-end paging all go through requestData, which sends the shared
 * mStart offset and mSearchText keyword and always asks for 10 rows. Tapping a row fetches that
 * category's details, raises its pick counter in the local ProductTimes table on an IO thread, and
 * then, on the main thread, delivers it through the target fragment's onActivityResult and
 * navigates back.
 */
package com.pelsalix.ddmb.module.sell;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.OfthenUseProductAdapter;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.trade.PayProviderWithNewFgmt;
import com.pelsalix.zn.constants.URL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 常用 产品类型列表
 */
public class OfthenUseProductFragment extends BaseFragment {

    /**
     * Extra key under which the chosen ProductCategory is put in the result Intent; the target
     * fragment reads it back with this key.
     */
    public static String RESPONSE_CHECK_PRODUCT = "checkProduct";

    /**
     * Bound by ViewUtils.inject against titleView in createTitle, so it is usable only after the
     * title has been built.
     */
    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;
    @ViewInject(R.id.tv_title_right)
    private TextView titleRightTv;
    @ViewInject(R.id.listview)
    private ListView mListView;
    @ViewInject(R.id.refresh)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View titleView;
    private OfthenUseProductAdapter mAdapter;
    private List<ProductCategory> mList;
    /**
     * Keyword sent as the "name" parameter on every page request, so later pages keep the same
     * filter; it stays empty until a search runs.
     */
    private String mSearchText = "";
    /**
     * Offset of the most recently requested page; loadingData adds 10 to it, while refresh and
     * search reset it to 0.
     */
    public int mStart = 0;

    @Override
    public int layoutId() {
        return R.layout.fragment_ofthen_use_product;
    }

    @Override
    public void initTitleBar() {
        // The title view is inflated and bound only once and then reused, so the search box and
        // back listener are not set up again on later calls.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_ofthen_use_product);
        ViewUtils.inject(this, titleView);
        View back = titleView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.popBackStarck(1);
                // Leaving this screen through the back button makes the host's bottom bar visible
                // again.
                base.getRootBottomLl().setVisibility(View.VISIBLE);
            }
        });

        keyWordCet.setHint("输入品类名称");
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyWord) {
                // The keyword is kept in the field because requestData reads it from there for
                // this search and for every later page.
                mSearchText = keyWord;
                searchByKeyword(mSearchText);
            }
        });

    }

    @Override
    public void initContent() {
        initView();
        initListener();
    }

    private void initView() {
        // The adapter holds this same list instance, so requestData changes it in place and calls
        // notifyDataSetChanged instead of creating a new adapter.
        mList = new ArrayList<>();
        mAdapter = new OfthenUseProductAdapter(base, mList);
        mListView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.shineblue));
        // First page: offset 0 and limit 10, sent with the current (initially empty) keyword.
        requestData(0, 10);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the id of the tapped row is used; the full category passed back comes from the
            // detail request.
            requestDetail(mList.get(position).getId());
        }
    };

    private void requestDetail(long id) {
        NetUtil.get(URL.PRODUCT_INFO, new ZnybHttpCallBack<ProductCategory>(true) {
            @Override
            protected void getResult(final ProductCategory productCategory) {

                // The counter update runs on the IO scheduler so the database work stays off the
                // main thread. onNext is emitted only after saveUseTimes2Db returns, so the result
                // reaches the target after the counter is written or its DbException is logged,
                // and setResult runs on the main thread because it touches fragments.
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        saveUseTimes2Db(productCategory.getId());
                        subscriber.onNext(null);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                setResult(productCategory);
                            }
                        });
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        }, "id", id + "");
    }

    /**
     * Raises the local pick counter for one product. It looks up the first ProductTimes row with a
     * matching productId, creates one with useTimes 1 if none exists, or otherwise adds 1, and
     * then calls saveOrUpdate. For example, the first pick of product 42 stores 1 and the second
     * stores 2. A DbException is only printed, so a failed write never stops the selection.
     */
    private void saveUseTimes2Db(long id) {
        DbUtils dbUtils = DbUtils.create(BaseApplication.getApplication());
        try {
            ProductTimes useProduct = dbUtils.findFirst(Selector.from(ProductTimes.class).where("productId", "=", id + ""));
            if (useProduct == null) {
                useProduct = new ProductTimes();
                useProduct.setProductId(id);
                useProduct.setUseTimes(1);
            } else {
                useProduct.setUseTimes(useProduct.getUseTimes() + 1);
            }
            dbUtils.saveOrUpdate(useProduct);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // The next page is requested only when scrolling comes to rest with the last row
                // of the list visible.
                if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                    loadingData();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.d("TpnsWatchdog", "onScroll: " + firstVisibleItem + "===" + visibleItemCount + "===" + totalItemCount);

        }
    };

    /**
     * A Handler created without a looper binds to the thread that constructs the fragment, and the
     * delayed refresh runs on that thread.
     */
    Handler mHandler = new Handler();
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh waits 1000 ms and then reloads from offset 0. Resetting mStart means the
            // next scroll-to-end load asks for offset 10 again.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mStart = 0;
                    requestData(0, 10);
                }
            }, 1000);
        }
    };

    /**
     * Sends the product to the target fragment as an Intent through onActivityResult, with the
     * target request code and RESULT_OK. If the target is a PayProviderWithNewFgmt, navigation
     * returns to it by its tag; otherwise only this fragment is popped. Without a target fragment
     * nothing is sent and the screen stays open.
     */
    protected void setResult(ProductCategory product) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent it = new Intent();
            it.putExtra(RESPONSE_CHECK_PRODUCT, product);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, it);
            if (targetFragment instanceof PayProviderWithNewFgmt){
                base.backToTragetFragment(targetFragment.getTag());
            } else {
                base.popBackStarck(1);
            }
        }
    }

    public void loadingData() {
        // Example: after the first page mStart becomes 10, so the request asks for the 10 rows
        // starting at offset 10.
        mStart += 10;
        requestData(mStart, 10);
    }

    private void requestData(final int start, final int limit) {
        NetUtil.get(URL.FIND_PRODUCT_CATEGORY, new ZnybHttpCallBack<GridDataModel<ProductCategory>>(false) {
            @Override
            protected void getResult(GridDataModel<ProductCategory> productCategories) {
                // An offset of 0 means a fresh query (the initial load, a refresh or a search), so
                // the old rows are dropped; any other offset appends a page.
                if (start == 0) {
                    mList.clear();
                }
                mList.addAll(productCategories.getRows());
                mAdapter.notifyDataSetChanged();
                // The refresh indicator is cleared only on success; on error a toast is shown
                // instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        }, "start", start + "", "limit", limit + "", "name", mSearchText);
    }


    /**
     * Resets paging to the first page; requestData takes the keyword from mSearchText, which was
     * already set by the caller.
     */
    private void searchByKeyword(String keyWord) {
        mStart = 0;
        requestData(0, 10);
    }

    /**
     * Local table row that counts how many times each product has been picked. It is looked up by
     * productId, and SelectKindFragment writes to it too.
     */
    @Table(name = "ProductTimes")
    public static class ProductTimes implements Serializable {
        @Column(column = "id")
        private long id;
        private long productId;
        private long useTimes;

        public long getUseTimes() {
            return useTimes;
        }

        public void setUseTimes(long useTimes) {
            this.useTimes = useTimes;
        }

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }
    }

}
