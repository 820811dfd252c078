/*
 * Shows a paged list of price quotes from the stock search endpoint and lets the user narrow it by
 * keyword, quick-pick chips, area, price order, product standard and three checkboxes. Filter
 * changes reset the offset through requestData, and initBuyData sends every current filter value
 * as query pairs. Results go into the shared mList, and stopRefreshOrLoadMore refreshes the
 * adapter. initView must inject the views before loadData runs, and loadData sets the sort tag,
 * mPriceSort, mList and mAdapter that every later request and result depend on.
 */
package com.pelsalix.ddmb.module.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.adapters.BuyPlankAdapter;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.bean.ProductCategoryListBean;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.buy.BuyDetailsNewFragment;
import com.pelsalix.ddmb.module.stock.ProductCategoryFgmt;
import com.pelsalix.ddmb.module.trade.HistoryTradeListFgmt;
import com.pelsalix.ddmb.utils.PreferencesUtil;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.ddmb.widget.PelsalixAreaView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BuyPlankNewPager extends BasePager {
  private static final String TAG = "BuyPlankNewPager";
  @ViewInject(R.id.ll_text_list)
  private LinearLayout mTextList;
  @ViewInject(R.id.horizontalscrollview)
  private HorizontalScrollView mHorizontalScrollView;
  @ViewInject(R.id.share_et_search_box)
  private EditText keyWordCet;
  @ViewInject(R.id.listview)
  private MListView listView;
  @ViewInject(R.id.tv_visibility)
  private LinearLayout mTvVisibility;
  @ViewInject(R.id.refresh)
  private SwipeRefreshLayout mSwipeRefreshLayout;
  @ViewInject(R.id.tv_sort_price)
  private TextView sortPriceTv;
  @ViewInject(R.id.cb_attention)
  private CheckBox attentionCb;
  @ViewInject(R.id.cb_vip)
  private CheckBox cbVip;
  @ViewInject(R.id.cb_business)
  private CheckBox cbBusiness;
  @ViewInject(R.id.tv_area)
  private TextView areaTv;
  @ViewInject(R.id.tv_filter)
  private TextView filterTv;
  @ViewInject(R.id.fl_area)
  private FrameLayout areaFl;
  @ViewInject(R.id.tv_title_right)
  private ImageView titleRightTv;
  /**
   * Request code that clickFilter gives to the category screen and that onActivityResult checks;
   * it is static and not final, so all instances share its value.
   */
  public static int REQUEST_KIND = 0;
  private ProductCategoryListBean productCategoryListBean;
  /**
   * Read from the "respPoz" extra and passed back to ProductCategoryFgmt.newInstance, along with
   * checkStandard, mProductCategory and productCategoryListBean.
   */
  private int productParentPoz;
  private ProductCategory mProductCategory;
  private ProductStandard checkStandard;
  protected BaseActivity base;
  /**
   * Area filter values, sent on every request; the area view callback sets them and
   * resettingRefresh empties them.
   */
  private String mProvince = "";
  private String mCity = "";
  private String mCounty = "";
  private View titleView;
  private BuyPlankAdapter mAdapter;
  private List<PriceInfo> mList;
  /**
   * Paging offset; requestData and both refresh listeners set it to 0, and load-more adds 20 to
   * it.
   */
  public int mStart = 0;
  public String mKey = "";
  /**
   * Indexed by the sort tag (0, 1 or 2) to pick the price-sort parameter name; index 0 gives an
   * empty name, paired with the empty value from obtainPriceSort.
   */
  private List<String> mPriceSort;


  /**
   * base comes from the fragment and is used below for inflating, dialogs, preferences and
   * fragment navigation.
   */
  public BuyPlankNewPager(BaseFragment baseFg) {
    super(baseFg);
    this.base = baseFg.base;
  }

  Handler handler = new Handler();
  /**
   * Scroll position used only by the runnable; it is separate from mStart and from initBuyData's
   * start parameter.
   */
  int start = 0;
  /**
   * Each run scrolls the chip row one pixel right until its right edge is reached, then jumps back
   * to 0, and reposts itself every 20 ms. For example, scrollX 100, viewport 300 and row 500 give
   * 100 + 300 - 500 = -200 < 0, so it scrolls to 101.
   */
  Runnable runnable = new Runnable() {
    public void run() {
      if ((mHorizontalScrollView.getScrollX() + mHorizontalScrollView
          .getMeasuredWidth() - mTextList.getMeasuredWidth()) < 0) {
        start = mHorizontalScrollView.getScrollX() + 1;
        mHorizontalScrollView.smoothScrollTo(start, 0);
      } else {
        mHorizontalScrollView.smoothScrollTo(0, 0);
        start = 0;
      }
      handler.postDelayed(this, 20);
    }
  };

  /**
   * Shows the keyword in the search box and reloads from offset 0; the views must already be
   * injected.
   */
  public void setStringSearch(String keyword) {
    this.mKey = keyword;
    keyWordCet.setText(mKey);
    requestData();
  }

  /**
   * With true, reloads only when the "buy" preference is set, then clears that flag so the reload
   * happens once per setting.
   */
  public void autoScroll(boolean autoScroll) {
    if (!autoScroll) {
      return;
    }
    boolean isbuy = PreferencesUtil.getBoolean(base, "buy", false);
    if (isbuy) {
      requestData();
      PreferencesUtil.putBoolean(base, "buy", false);
    }
  }

  /**
   * The null check skips the reset before views are injected. setChecked fires onCheckedChanged,
   * which also calls requestData whenever a box's state really changes, so one reset can send
   * several requests, some built from a half-reset state; the final requestData uses the full
   * defaults.
   */
  public void resettingRefresh() {
    if (keyWordCet != null) {
      mPriceSort = new ArrayList<>();
      mPriceSort.add("");
      mPriceSort.add("priceSort");
      mPriceSort.add("priceSort");
      start = 0;
      mKey = "";
      keyWordCet.setText(mKey);
      mProvince = "";
      mCity = "";
      mCounty = "";
      attentionCb.setChecked(false);
      cbVip.setChecked(true);
      cbBusiness.setChecked(true);
      // Tag 0 with the grey down icon is the unsorted state, the same styling clickSortPrice
      // applies when it cycles back to 0.
      sortPriceTv.setTag(0);
      sortPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_triangle_down_grey, 0);
      sortPriceTv.setTextColor(UIUtils.getColor(R.color.font_gray_99));
      areaTv.setSelected(false);
      mProductCategory = null;
      productCategoryListBean = null;
      // filterTv's tag holds the standard filter string sent as stockStandardName; an empty string
      // means no standard was picked.
      filterTv.setTag("");
      filterTv.setSelected(false);
      requestData();
    }

  }

  @Override
  protected void initView() {
    // Every @ViewInject field is null until this injection.
    mView = View.inflate(baseAt, R.layout.fragment_buy_plank, null);
    ViewUtils.inject(BuyPlankNewPager.this, mView);
  }

  /**
   * 重写
   */
  @Override
  protected void loadData() {
    // Both tags must be set before initBuyData(0), which parses sortPriceTv's tag with
    // Integer.parseInt and calls toString on filterTv's tag.
    sortPriceTv.setTag(0);
    filterTv.setTag("");
    mPriceSort = new ArrayList<>();
    mPriceSort.add("");
    mPriceSort.add("priceSort");
    mPriceSort.add("priceSort");
    final List<String> plank = new ArrayList<>();
    // Chip labels come from the config string split on the full-width comma "，", so "A，B" gives
    // two chips. An empty string still splits into one empty label, but the row is hidden then;
    // with no config, no chips are added.
    GlobalConfig globalConfig = BaseDataUtils.getGlobalConfig();
    if (globalConfig != null) {
      String hangOutCategoryName = BaseDataUtils.getGlobalConfig()
          .getHangOutCategoryName();
      if (hangOutCategoryName == null || "".equals(hangOutCategoryName)) {
        mHorizontalScrollView.setVisibility(View.GONE);
      }
      if (hangOutCategoryName != null) {
        String[] split = hangOutCategoryName.split("，");
        for (int i = 0; i < split.length; i++) {
          plank.add(split[i]);
        }
      }
    }
    for (int i = 0; i < plank.size(); i++) {
      final String item = plank.get(i);
      final CheckBox checkBox = (CheckBox) View.inflate(base, R.layout.view_text_list, null);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Every chip gets a 12dp left margin and the last also a 12dp right one, so a single chip
      // gets both.
      if (i == plank.size() - 1) {
        lp.setMargins(UIUtils.dip2px(12), 0, UIUtils.dip2px(12), 0);
      } else if (i == 0) {
        lp.setMargins(UIUtils.dip2px(12), 0, 0, 0);
      } else {
        lp.setMargins(UIUtils.dip2px(12), 0, 0, 0);
      }
      checkBox.setLayoutParams(lp);
      checkBox.setText(item);
      // Makes the chips single-choice. Checking B while A is checked sets isChick to B first;
      // unchecking A then runs A's else branch, which clears the keyword but skips the request
      // because isChick is B. B's branch then requests with B's label. Setting isChick after the
      // loop would let A's uncheck send an extra empty-keyword request.
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (checkBox.isChecked()) {

            isChick = checkBox;
            //设置其他的checkBox 为未选中
            for (int i = 0; i < mTextList.getChildCount(); i++) {

              if (checkBox != mTextList.getChildAt(i)) {
                View childAt = mTextList.getChildAt(i);
                ((CheckBox) childAt).setChecked(false);
              }
            }

            if (plank.size() > 3) {

            }
            Log.d(TAG, "onClick: ========" + item);
            mKey = item;
            keyWordCet.setText(mKey);
            requestData();
          } else {
            if (plank.size() > 3) {

            }
            Log.d(TAG, "onClick: ========");
            mKey = "";
            keyWordCet.setText(mKey);
            // Only unchecking the most recently checked chip reloads; unchecks caused by checking
            // another chip do not.
            if (isChick == checkBox) {
              requestData();
            }
          }
        }
      });
      mTextList.addView(checkBox);
    }

    if (plank.size() > 3) {
    }
    // Results are added to this list in getResult, and the adapter is told about them in
    // stopRefreshOrLoadMore.
    mList = new ArrayList<>();
    mAdapter = new BuyPlankAdapter(base, mList);
    listView.setAdapter(mAdapter);
    // 设置下拉刷新的按钮的颜色
    mSwipeRefreshLayout.setColorSchemeColors(UIUtils.getResources().getColor(R.color.shineblue));
    mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);
    // First load; mStart is still 0 here, so offset and field agree.
    initBuyData(0);
    //item点击事件
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped quote is looked up by position in mList and passed to the detail fragment.
        PriceInfo priceInfo = mList.get(position);
        Log.d(TAG, "onItemClick: =======" + priceInfo.getId());
        BuyDetailsNewFragment.create(base, priceInfo, true);
      }
    });

    listView.setListViewListener(new MListView.IListViewListener() {
      @Override
      public void onRefresh() {
        mStart = 0;
        initBuyData(mStart);
      }

      @Override
      public void onLoadMore() {
        // Each request asks for limit 20, so the offset steps by 20.
        mStart += 20;
        initBuyData(mStart);
      }
    });
  }

  /**
   * 判断是否登陆，没有登陆时弹窗提示前去登录
   */
  private boolean thisLogin(String msg) {
    // Casts base to ZnybActivity, so the pager must be hosted by that activity. When not logged in
    // it shows a confirm dialog whose confirm opens LoginActivity, and returns false at once
    // without waiting for the dialog.
    boolean isLogin;
    if (((ZnybActivity) base).hasLogin()) {
      isLogin = true;
    } else {
      ZNDialogUtils.initConfirmDialog(base, "提示", msg, new ZNDialogUtils.ConfirmHelper() {
        @Override
        public void confirm() {
          UIUtils.startActivity(new Intent(base, LoginActivity.class));
        }
      });
      isLogin = false;
    }
    return isLogin;
  }

  /**
   * Resetting mStart matters: getResult checks mStart, and load-more adds 20 to it.
   */
  public void requestData() {
    mStart = 0;
    initBuyData(0);
  }

  /**
   * 获取板材列表的接口
   */
  private void initBuyData(final int start) {
    // The request has 20 rows per page at offset start. The price-sort pair uses a name from
    // mPriceSort and a value from obtainPriceSort: tag 1 sends priceSort=true, and tag 0 sends an
    // empty name with an empty value. The callback keeps the start argument but reads mStart when
    // the response arrives.
    Log.d(TAG, "initBuyData: ==========" + mKey);
    NetUtil.get(URL.STOCK_SEARCH,
        new ZnybHttpCallBack<GridDataModel<PriceInfo>>(false) {
          @Override
          protected void getResult(GridDataModel<PriceInfo> t) {
            mTvVisibility.setVisibility(View.GONE);
            // Offset 0 replaces the list; an empty first page shows the empty view.
            if (start == 0) {
              mList.clear();
              if (t.getRows().size() == 0) {
                mTvVisibility.setVisibility(View.VISIBLE);
                stopRefreshOrLoadMore(false);
              }
            }
            mList.addAll(t.getRows());
            stopRefreshOrLoadMore(true);
            // For a later page with no rows, this call sets hasNoData to true after the call above
            // set it to false.
            if (mStart != 0 && t.getRows().size() == 0) {
              stopRefreshOrLoadMore(false);
            }
            // Stops the swipe spinner; onEnd does the same, so the spinner is cleared from both
            // hooks.
            mSwipeRefreshLayout.setRefreshing(false);
          }

          @Override
          protected void getError(String msg) {
            super.getError(msg);
            Log.d(TAG, "getError: ===========");
          }

          @Override
          protected void onEnd() {
            super.onEnd();
            mSwipeRefreshLayout.setRefreshing(false);
          }
        }, new String[]{"start", start + "", "limit", "20", "content", mKey,
        "province", mProvince,
        "city", mCity,
        "county", mCounty,
        mPriceSort.get(Integer.parseInt(sortPriceTv.getTag().toString())), obtainPriceSort(),
        "stockStandardName", filterTv.getTag().toString(),
        "isAttention", attentionCb.isChecked() + "",
        "showOthers", cbVip.isChecked() + "",
        "manager", cbBusiness.isChecked() + "",
    });
    Log.e(TAG, "obtainPriceSort: =========" + filterTv.getTag().toString());
  }

  /**
   * 刷新或者加载更多results
   */
  protected void stopRefreshOrLoadMore(boolean hasNextPage) {
    // Sets MListView's no-data flag, ends its refresh and load-more states, checks the footer
    // against the list with the threshold 6, and notifies the adapter. getResult always reaches
    // this method, so every shown result is notified from here.
    if (hasNextPage) {
      listView.hasNoData(false);
    } else {
      listView.hasNoData(true);
    }
    listView.stopRefresh();
    listView.stopLoadMore();
    List<PriceInfo> dataList = getDataList();
    if (dataList != null) {
      listView.checkListViewFooterVisiable(dataList, 6);
    } else {
      listView.checkListViewFooterVisiable(new ArrayList(), 6);
    }
    mAdapter.notifyDataSetChanged();
  }

  public List<PriceInfo> getDataList() {
    return mList;
  }

  /**
   * Maps the sort tag to a value: 0 gives "", 1 "true", 2 "false". clickSortPrice stores the tag
   * modulo 3, so no other value reaches this switch from there.
   */
  private String obtainPriceSort() {
    String priceSort = "";
    switch (Integer.parseInt(sortPriceTv.getTag().toString())) {
      case 0:
        priceSort = "";
        break;
      case 1:
        priceSort = Boolean.toString(true);
        break;
      case 2:
        priceSort = Boolean.toString(false);
        break;
    }
    return priceSort;
  }

  /**
   * Chip that was most recently checked; the chip listener compares against it to decide whether
   * an uncheck reloads.
   */
  private View isChick;

  /**
   * 选项切换后重新请求数据
   */
  @OnCompoundButtonCheckedChange({R.id.cb_attention, R.id.cb_vip, R.id.cb_business})
  private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Every change reloads from offset 0; the vip and business toasts show only when the box is
    // turned on.
    switch (buttonView.getId()) {
      case R.id.cb_attention:
        requestData();
        break;
      case R.id.cb_vip:
        if (isChecked) {
          UIUtils.showToast("不显示自己的报价");
        }
        requestData();
        break;
      case R.id.cb_business:
        if (isChecked) {
          UIUtils.showToast("仅显示自己经营产品的报价");
        }
        requestData();
        break;
    }
  }

  /**
   * 点击区域、排序、筛选的btn
   */
  @OnClick({R.id.tv_area, R.id.tv_sort_price, R.id.tv_filter, R.id.btn_browse_history})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_area:
        // Each tap marks the area label selected and toggles the panel. The area view is built
        // only while the panel has no child. The first subscribeOn puts creation on the io
        // scheduler; the later one runs doOnSubscribe, and so showLoadingView, on the main thread.
        // The view is added on the main thread.
        areaTv.setSelected(true);
        boolean areaShown = areaFl.getVisibility() == View.VISIBLE;
        areaFl.setVisibility(areaShown ? View.INVISIBLE : View.VISIBLE);
        if (areaFl.getChildCount() == 0) {
          Observable.create(new Observable.OnSubscribe<PelsalixAreaView>() {
            @Override
            public void call(Subscriber<? super PelsalixAreaView> subscriber) {
              subscriber.onNext(new PelsalixAreaView(base, BaseDataUtils.getGlobalConfig().getAreaTree(), new PelsalixAreaView.AreaCallBack() {
                @Override
                public void result(String province, String city, String county) {
                  // 设置文字和状态
                  areaTv.setSelected(!TextUtils.isEmpty(province));
                  areaFl.setVisibility(View.INVISIBLE);
                  mProvince = province;
                  mCity = city;
                  mCounty = county;
                  requestData();
                }
              }));
            }
          })
              .subscribeOn(Schedulers.io()) //subscribeOn 耗时操作
              .doOnSubscribe(new Action0() {
                @Override
                public void call() {
                  base.showLoadingView();
                }
              })
              .subscribeOn(AndroidSchedulers.mainThread()) //更新UI
              .observeOn(AndroidSchedulers.mainThread()) //ui线程
              .subscribe(new Action1<PelsalixAreaView>() {
                @Override
                public void call(PelsalixAreaView pelsalixAreaView) {
                  areaFl.addView(pelsalixAreaView);
                  base.dismissLoadingView();
                }
              }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                  Log.e(TAG, "area view: " + throwable);
                  // On failure the panel hides and the loading view is dismissed, so a later tap
                  // can try to build it again.
                  areaFl.setVisibility(View.INVISIBLE);
                  base.dismissLoadingView();
                }
              });
        }
        break;
      case R.id.tv_sort_price:
        clickSortPrice(v);
        break;
      case R.id.tv_filter:
        clickFilter();
        break;
      case R.id.btn_browse_history:
        base.setUpFragment(new HistoryTradeListFgmt());
        break;
    }
  }

  /**
   * Handles only REQUEST_KIND and reads data without a null check, so data must be present.
   * Checked standards are joined per category as "Category:s1,s2;" and the last character is cut.
   * For example, category X with a and b checked and Y with none gives "X:a,b;", which becomes
   * "X:a,b".
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_KIND) {
      mProductCategory = (ProductCategory) data.getSerializableExtra("respProduct");
      checkStandard = (ProductStandard) data.getSerializableExtra("respStandard");
      productCategoryListBean = (ProductCategoryListBean) data.getSerializableExtra("ProductCategoryListBean");
      productParentPoz = data.getIntExtra("respPoz", 0);
      if (productCategoryListBean != null) {
        List<ProductStandard> productStandardList = productCategoryListBean.getProductStandardList();
        // The filter string is built only when the bean's standard list is non-empty; otherwise
        // the filter is cleared.
        if (productStandardList != null && productStandardList.size() > 0) {
          StringBuffer stringBuffer = new StringBuffer();
          Set<ProductCategory> productCategoryList = productCategoryListBean.getProductCategoryList();
          for (ProductCategory productCategory : productCategoryList) {
            List<ProductStandard> standards = productCategory.getStandards();
            StringBuffer stringStandard = new StringBuffer();
            for (ProductStandard productStandard : standards) {
              if (productStandard.isChecked()) {
                stringStandard.append(productStandard.getName()).append(",");
              }
            }
            if (stringStandard.toString().length() > 0) {
              String substring = stringStandard.toString().substring(0, stringStandard.toString().length() - 1);
              stringBuffer.append(productCategory.getText() + ":").append(substring).append(";");
            }
          }
          String allFilters = stringBuffer.toString();
          String substring = allFilters.substring(0, allFilters.length() - 1);
          Log.d(TAG, "onActivityResult: =======" + substring);
          filterTv.setTag(substring);
          filterTv.setSelected(true);
        } else {
          filterTv.setTag("");
          filterTv.setSelected(false);
        }
      } else {
        filterTv.setTag("");
        filterTv.setSelected(false);
      }
      requestData();
    }
  }

  /**
   * 按价格进行排序的点击方法
   */
  private void clickSortPrice(View v) {
    TextView tv = (TextView) v;
    // Styling follows the tag before the increment, so it shows the new state. 0 becomes 1 with a
    // blue down icon (priceSort=true), 1 becomes 2 with a blue up icon (false), and 2 becomes 0 in
    // grey with no sort.
    int state = Integer.parseInt(v.getTag().toString());
    //改变图片的样式,根据描述进行对应的显示

    switch (state) {
      case 0:
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_triangle_down, 0);
        tv.setTextColor(ZNColors.skyblue);
        break;
      case 1:
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_triangle_upward, 0);
        tv.setTextColor(ZNColors.skyblue);
        break;
      case 2:
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_triangle_down_grey, 0);
        tv.setTextColor(UIUtils.getColor(R.color.font_gray_99));
        break;
    }
    state++;
    v.setTag(state % 3);
    requestData();
  }

  /**
   * 点击筛选数据的点击事件
   */
  private void clickFilter() {
    // Passes the earlier selections back so the filter screen can start from them. baseFg becomes
    // the target with REQUEST_KIND, the code onActivityResult checks.
    ProductCategoryFgmt productCategoryFgmt = ProductCategoryFgmt.newInstance(productParentPoz, checkStandard, mProductCategory, productCategoryListBean);
    productCategoryFgmt.setTargetFragment(baseFg, REQUEST_KIND);
    base.setUpFragment(productCategoryFgmt);
  }

  @Override
  protected void initTitle() {
    // The title view is built once and cached, but it is handed to base on every call.
    if (titleView == null) {
      createTitle();
    }
    base.diyTitleView(titleView);
  }

  /**
   * Unlike setStringSearch, does not write the keyword back, because it came from the search box
   * itself.
   */
  private void searchByKeyword(String keyWord) {
    this.mKey = keyWord;
    requestData();
  }

  private void createTitle() {
    titleView = base.inflate(R.layout.title_buy_plank);
    // Injects the annotated fields a second time against the title view, before keyWordCet and
    // titleRightTv are used below.
    ViewUtils.inject(BuyPlankNewPager.this, titleView);

    titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Only checks the login; when logged in it just logs.
        if (thisLogin("您还未登录，请前去登录")) {
          Log.d("BuyPlankNewPager", "onClick: 二维码扫描");
        }
      }
    });

    // 搜索按钮
    keyWordCet.setHint("请输入品种规格搜索商品");
    ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
      @Override
      public void toSearch(String keyword) {
        searchByKeyword(keyword);
      }
    });
    // 首页的按钮
    titleRightTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (thisLogin("您还未登录，请前去登录")) {
          // Opens the home fragment only when logged in; otherwise thisLogin shows the login
          // prompt.
          base.setUpFragment(new HomePageFragmenat(), null);
        }
      }
    });

  }

  @Override
  public void handleTitleEvent() {

  }


  /**
   * 载入的状态
   */
  public enum LoadResult {
    /**
     * Numeric codes returned by getValue; the values skip 2.
     */
    UNLOADED(0),
    LOADING(1),
    ERROR(3),
    EMPTY(4),
    SUCCEED(5);

    int value;

    LoadResult(int value) {
      this.value = value;
    }

    public int getValue() {
      return this.value;
    }
  }

  /**
   * 下拉刷新的监听
   */
  SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

    @Override
    public void onRefresh() {
      // Pull-to-refresh reloads from offset 0, like MListView's own refresh.
      mStart = 0;
      initBuyData(0);
    }
  };

  /**
   * TagAdapter for a FlowLayout that inflates one view_text_buy TextView per string.
   */
  class PlankBuyAdapter extends TagAdapter<String> {

    public PlankBuyAdapter(List<String> datas) {
      super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
      TextView textView = (TextView) View.inflate(base, R.layout.view_text_buy, null);
      textView.setText(s);
      return textView;
    }
  }
}
