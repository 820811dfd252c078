/*
 * Shows a paged list of stock offers fetched from the stock search service and re-requests it
 * whenever a filter changes. The keyword box, area panel, price sort button, standard filter and
 * attention checkbox each keep their own state in fields or view tags. Every change ends in
 * onRefresh, which calls requestData, and requestData reads all of those states into one request.
 * A LoadingView wraps the list and picks the error, empty or list view from the size of the stocks
 * list. A keyword can also arrive through newInstance arguments or through a SearchEvent posted on
 * RxBus.
 */
package com.pelsalix.ddmb.module.trade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.pelsalix.app.framework.core.base.expands.ListFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.rx.RxBus;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.app.framework.myview.pulltorefresh.PullToRefreshBase;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.BuyBoardAdapter;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.vo.StockVO;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.widget.PelsalixAreaView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 采购订单片段
 */
public class IBuyBoardFragment extends ListFragment {

    /**
     * Request code that onActivityResult compares against to accept the category and standard
     * picked on another screen.
     */
    public static int REQUEST_KIND = 0;
    /**
     * Bundle key written by newInstance and read in initContent to pre-fill the search box.
     */
    private final static String KEYWORD = "keyWord";

    @ViewInject(R.id.tv_area)
    private TextView areaTv;
    @ViewInject(R.id.fl_area)
    private FrameLayout areaFl;

    @ViewInject(R.id.tv_filter)
    private TextView filterTv;

    @ViewInject(R.id.cb_attention)
    private CheckBox attentionCb;

    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;

    /**
     * 标题
     */
    private View titleView;

    @ViewInject(R.id.tv_title_right)
    private TextView titleRightTv;

    /**
     * 排序
     */
    @ViewInject(R.id.tv_sort_price)
    private TextView sortPriceTv;

    @ViewInject(R.id.ibb_fl_list)
    private FrameLayout listFl;

    /**
     * 行情列表
     */
    private MyListView buyBoardMlv;

    /**
     * 行情数据
     */
    private List<StockVO> stocks;

    private HttpHandler netHandler;

    private BuyBoardAdapter adapter;

    /**
     * 加载器
     */
    private LoadingView loadingView;

    private String province;
    private String city;
    private String county;

    /**
     * Category, chosen standard and parent position returned through onActivityResult; only the
     * standard's name reaches the request, through filterTv's tag.
     */
    private ProductCategory mProductCategory;

    private ProductStandard checkStandard;
    private int productParentPoz;

    private Subscription mSubscribe;

    @Override
    public int layoutId() {
        return R.layout.fgmt_i_buyboard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a SearchEvent the posted keyword goes into the search box, the list is re-requested,
        // and base.backToTragetFragment(getTag()) brings this fragment to the front.
        mSubscribe = RxBus.getDefault().toObservable(SearchEvent.class).subscribe(new Action1<SearchEvent>() {
            @Override
            public void call(SearchEvent s) {
                keyWordCet.setText(s.keyWord);
                onRefresh(buyBoardMlv);
                base.backToTragetFragment(getTag());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the RxBus subscription so later SearchEvents no longer reach this destroyed
        // fragment.
        if (!mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    public void initTitleBar() {
        // The title view is built once and reused on later calls, so the listeners are set up only
        // once.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_search_righttv);
        // Binds this fragment's injected fields against the title layout, which gives keyWordCet
        // and titleRightTv the views used below.
        ViewUtils.inject(this, titleView);
        titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.onBackPressed();
            }
        });

        keyWordCet.setHint(R.string.input_keyword);

        /**
         * 搜索
         * */
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyword) {
                searchByKeyword(keyword);
            }
        });

        titleRightTv.setText("快捷采购");
        titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortBusinessFgmt.create(base, true);
            }
        });
    }

    @Override
    public void initContent() {
        // Starting filter states: sort tag 0 means no price sort, and an empty filter tag means no
        // standard. requestData reads both tags, so they must be set before the first request
        // below.
        sortPriceTv.setTag(0);
        filterTv.setTag("");
        stocks = new ArrayList<>();
        adapter = new BuyBoardAdapter(base, stocks);
        buyBoardMlv = ViewCreator.myListView(base, adapter, this, null);

        // load() maps the list to a status: null gives ERROR, an empty list gives EMPTY, and
        // anything else gives SUCCEED with the list view. reloading resets the status and requests
        // again.
        loadingView = new LoadingView(base) {
            @Override
            public void reloading(PullToRefreshBase<ScrollView> refreshView) {
                setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
                onRefresh(buyBoardMlv);
            }

            @Override
            public LoadingView.LoadResult load() {
                return stocks == null ? LoadingView.LoadResult.ERROR
                        : stocks.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
            }

            @Override
            public View createSuccedView() {
                return buyBoardMlv;
            }
        };

        // Index 0 places the loading view beneath the container's other children.
        listFl.addView(loadingView, 0);
        // A keyword passed to newInstance is put in the box before the first request, so it is
        // sent as "content".
        if (getArguments() != null) {
            keyWordCet.setText(getArguments().getString(KEYWORD));
        }
        onRefresh(buyBoardMlv);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        requestData();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        requestData();
    }

    @OnClick({
            R.id.tv_area,
            R.id.tv_sort_price, R.id.tv_filter,
            R.id.btn_browse_history, R.id.share_iv_search
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                // 切换地区选择面板的显示
                areaFl.setVisibility(areaFl.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                // The area panel is empty only until its view has been built once. Later clicks
                // just toggle visibility.
                if (areaFl.getChildCount() == 0) {
                    // The area view is built on the io scheduler. The loading indicator is shown
                    // from the main thread when the subscription starts. The finished view is
                    // added, and the indicator dismissed, back on the main thread.
                    Observable.create(new Observable.OnSubscribe<PelsalixAreaView>() {
                        @Override
                        public void call(final Subscriber<? super PelsalixAreaView> subscriber) {
                            subscriber.onNext(new PelsalixAreaView(base, BaseDataUtils.getGlobalConfig().getAreaTree(), new PelsalixAreaView.AreaCallBack() {
                                @Override
                                public void result(String province, String city, String county) {
                                    // The area label shows as selected only when a province was
                                    // chosen. The chosen area is stored for requestData, and the
                                    // panel is hidden before the list refreshes.
                                    areaTv.setSelected(!TextUtils.isEmpty(province));
                                    areaFl.setVisibility(View.INVISIBLE);
                                    IBuyBoardFragment.this.province = province;
                                    IBuyBoardFragment.this.city = city;
                                    IBuyBoardFragment.this.county = county;
                                    onRefresh(buyBoardMlv);
                                }
                            }));
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    base.showLoadingView();
                                }
                            }).subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<PelsalixAreaView>() {
                                @Override
                                public void call(PelsalixAreaView pelsalixAreaView) {
                                    areaFl.addView(pelsalixAreaView);
                                    base.dismissLoadingView();
                                }
                            });
                }
                break;
            case R.id.btn_browse_history:
                base.setUpFragment(new HistoryTradeListFgmt());
                break;
            case R.id.tv_sort_price:
                clickSortPrice(v);
                break;
            case R.id.tv_filter:
                clickFilter();
                break;
            case R.id.share_iv_search:
                searchByKeyword(TextUtil.fromTv(keyWordCet));
                break;
        }
    }

    /**
     * Any change to the attention box re-requests the list, and requestData sends its state as
     * "true" or "false".
     */
    @OnCompoundButtonCheckedChange({R.id.cb_attention})
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_attention:
                onRefresh(buyBoardMlv);
                break;
        }
    }

    /**
     * 价格排序
     */
    private void clickSortPrice(View v) {
        // Hides the area panel so it does not stay open over the list while sorting.
        areaFl.setVisibility(View.INVISIBLE);

        TextView tv = (TextView) v;
        // The tag holds the state before this click and cycles 0→1→2→0. For example, clicking at 0
        // shows the down arrow in blue and stores 1, which obtainPriceSort sends as "false". The
        // next click shows the up arrow and stores 2, sent as "true". A third click clears the
        // arrow, turns the text black and stores 0, sent as an empty string.
        int state = Integer.parseInt(v.getTag().toString());
        switch (state) {
            case 0:
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort_down, 0);
                tv.setTextColor(ZNColors.blue);
                break;
            case 1:
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort_up, 0);
                tv.setTextColor(ZNColors.blue);
                break;
            case 2:
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort_no, 0);
                tv.setTextColor(UIUtils.getColor(android.R.color.black));
                break;
        }
        // The increment runs before the modulo, so state 2 becomes 3 % 3 = 0.
        v.setTag(++state % 3);
        onRefresh(buyBoardMlv);
    }

    private void clickFilter() {
        // Only closes the area panel. The standard filter itself is applied in onActivityResult.
        areaFl.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_KIND) {
            mProductCategory = (ProductCategory) data.getSerializableExtra("respProduct");
            checkStandard = (ProductStandard) data.getSerializableExtra("respStandard");
            productParentPoz = data.getIntExtra("respPoz", 0);
            // With no standard chosen, the tag goes back to an empty string and the label is
            // deselected. Otherwise the standard's name becomes the stockStandardName sent by
            // requestData.
            if (checkStandard == null) {
                filterTv.setTag("");
                filterTv.setSelected(false);
            } else {
                filterTv.setTag(checkStandard.getName());
                filterTv.setSelected(true);
            }
            onRefresh(buyBoardMlv);
        }
    }

    protected void requestData() {
        // Resets the loading view, then cancels any request still running, so an older response
        // cannot fill the list after the filters have changed.
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        if (netHandler != null) {
            netHandler.cancel();
        }
        netHandler = NetUtil.get(URL.STOCK_SEARCH, new ZnybHttpCallBack<GridDataModel<StockVO>>(false) {
            @Override
            protected void getResult(GridDataModel<StockVO> t) {
                // The response fills the paged list, and show() re-checks load() to pick the
                // error, empty or list view.
                t.fillMlv(buyBoardMlv);
                loadingView.show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Stops both the refresh and load-more indicators, since either one may have
                // started this request.
                buyBoardMlv.stopRefresh();
                buyBoardMlv.stopLoadMore();
            }

        }, new String[]{
                "start", "" + buyBoardMlv.getStart(),
                "limit", "" + buyBoardMlv.getLimit(),
                "content", TextUtil.fromTv(keyWordCet),
                "province", province,
                "city", city,
                "county", county,
                "priceSort", obtainPriceSort(),
                "stockStandardName", filterTv.getTag().toString(),
                "isAttention", attentionCb.isChecked() + ""
        });
    }

    /**
     * 得到价格排序
     */
    private String obtainPriceSort() {
        // Maps the sort tag to the priceSort parameter: 1 gives "false", 2 gives "true", and 0 or
        // any other value gives an empty string.
        String priceSort = "";
        switch (Integer.parseInt(sortPriceTv.getTag().toString())) {
            case 1:
                priceSort = Boolean.toString(false);
                break;
            case 2:
                priceSort = Boolean.toString(true);
                break;
            default:
                break;
        }
        return priceSort;
    }

    /**
     * Closes the keyboard and refreshes. The request takes its keyword from the search box text.
     */
    private void searchByKeyword(String keyWord) {
        AppUtils.closeInputMethod(keyWordCet);

        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        onRefresh(buyBoardMlv);
    }

    /**
     * The keyword is stored under KEYWORD and applied in initContent before the first request.
     */
    public static IBuyBoardFragment newInstance(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD, keyword);
        IBuyBoardFragment iBuyBoardFragment = new IBuyBoardFragment();
        iBuyBoardFragment.setArguments(bundle);
        return iBuyBoardFragment;
    }

    /**
     * Event posted on RxBus to search this list for a keyword. The fragment's subscription in
     * onCreate reads keyWord.
     */
    public static class SearchEvent {
        private String keyWord;

        public SearchEvent(String keyWord) {
            this.keyWord = keyWord;
        }
    }
}
