/*
 * Builds the home screen: a pull-to-refresh page holding an auto-scrolling advertisement carousel
 * with indicator dots, a line of platform statistics, a rotating news-flash ticker, and a grid of
 * tiles that open other screens. A refresh, from a swipe or from the delayed call in loadData,
 * sends three separate requests, and each callback rebuilds only its own section. Tile clicks
 * first check login, then a home-page permission looked up through HomeFragment, before a screen
 * is opened. autoScroll starts or stops both the carousel and the ticker runnable, which reposts
 * itself every tradeInterval milliseconds while contentList has entries.
 */
package com.pelsalix.ddmb.module.homes;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.DDMBApplication;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.bean.APPCatalog;
import com.pelsalix.ddmb.bean.CountRank;
import com.pelsalix.ddmb.beans.vo.AdvertisementVO;
import com.pelsalix.ddmb.beans.vo.IndexVO;
import com.pelsalix.ddmb.beans.vo.NewsFlashVo;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.bank.MyFundFragment;
import com.pelsalix.ddmb.module.my.MyBackLogFragment;
import com.pelsalix.ddmb.module.stock.WarehouseDicFragmt;
import com.pelsalix.ddmb.module.trade.IBuyBoardFragment;
import com.pelsalix.ddmb.module.trade.ISellBoardFgmt;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.ImagePagerAdapter;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so a swipe calls onRefresh, and ViewFactory so the TextSwitcher
 * builds its child views through makeView.
 */
public class HomePager extends BasePager implements SwipeRefreshLayout.OnRefreshListener, ViewSwitcher.ViewFactory {

    @ViewInject(R.id.h_ll_dots)
    private LinearLayout dotsLl;

    @ViewInject(R.id.h_tv_login)
    private TextView loginTv;

    @ViewInject(R.id.h_rl_ads)
    private AutoScrollViewPager adsRvp;

    /**
     * Root view of the inflated layout, cast in initView; only the ad request's callbacks show and
     * hide its spinner.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Image ids kept in the same order as ads, so index i of both lists describes the same
     * advertisement.
     */
    private List<String> imageIds;

    private List<AdvertisementVO> ads;

    /**
     * One indicator view per advertisement, in ad order; the enabled dot marks the current page.
     */
    private List<View> dotLists;

    private RecyclerView recyclerView;

    /**
     * Carousel page interval in milliseconds; assigned in initView before initAds passes it to
     * setInterval.
     */
    private int interval;

    /**
     * Host activity taken from the fragment; thisLogin casts it to ZnybActivity.
     */
    protected BaseActivity base = null;

    private ImagePagerAdapter mAdapter;

    @ViewInject(R.id.tv_express_news)
    private TextSwitcher textSwitcher;

    @ViewInject(R.id.tv_latest)
    private TextView latestTv;

    /**
     * Delay in milliseconds between two ticker steps, used both for the first post and for each
     * repost.
     */
    private long tradeInterval = 5000L;

    /**
     * Ticker icon, reloaded on every makeView call, so the last child built holds the current
     * instance.
     */
    private Drawable mNav_up;

    BaseFragment mBaseFragment;


    public HomePager(BaseFragment baseFg) {
        super(baseFg);
        this.mBaseFragment = baseFg;
        this.base = baseFg.base;
    }

    @Override
    protected void initTitle() {
        baseAt.noBtnTitleBarView(baseAt.titleBarTextVew(baseAt.getString(R.string.fragment_home)));
    }

    @Override
    protected void initView() {
        mView = View.inflate(baseAt, R.layout.page_home, null);
        // Injection must follow the inflate so the @ViewInject fields and @OnClick handlers bind
        // to views inside mView.
        ViewUtils.inject(this, mView);

        // The cast assumes the root element of page_home is a SwipeRefreshLayout.
        refreshLayout = (SwipeRefreshLayout) mView;
        refreshLayout.setColorSchemeResources(R.color.appThemeColor);
        refreshLayout.setOnRefreshListener(this);

        // Must be assigned before initAds runs, or the carousel would get an interval of 0.
        interval = 3000;
        initAds();
        initPartView3();
    }

    @Override
    public void onRefresh() {
        request();
    }

    /**
     * The three requests are sent one after another without waiting, so the sections can update in
     * any order.
     */
    private void request() {
        requestAds();
        requestPart2();
        requestPart3();
    }

    @Override
    protected void loadData() {
        // The first load is deferred by 100 ms and goes through the same path as a manual
        // pull-to-refresh.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);

    }

    @Override
    public void handleTitleEvent() {
        // Pressing the title asks for confirmation and exits the whole application only when the
        // user confirms.
        ZNDialogUtils.initConfirmDialog(baseAt, "提示", "您确认要退出应用吗", new ZNDialogUtils.ConfirmHelper() {
            @Override
            public void confirm() {
                DDMBApplication.getSelf().exit();
            }
        });
    }

    /**
     * Returns true when the host reports a login; otherwise shows msg in a confirm dialog whose
     * confirm button opens LoginActivity, and returns false so the caller stops.
     */
    private boolean thisLogin(String msg) {
        boolean hasLogin = ((ZnybActivity) base).hasLogin();
        if (!hasLogin) {
            ZNDialogUtils.initConfirmDialog(base, "提示", msg, new ZNDialogUtils.ConfirmHelper() {
                @Override
                public void confirm() {
                    UIUtils.startActivity(new Intent(base, LoginActivity.class));
                }
            });
            return false;
        }

        return true;
    }

    @OnClick({R.id.hlv_my_wait_transaction, R.id.hlv_warehouse_directory, R.id.hlv_notice_announcement,
            R.id.h_rl_fir_fir, R.id.h_rl_fir_sec, R.id.h_rl_fir_thi,
            R.id.h_rl_sec_fir, R.id.h_rl_sec_sec, R.id.h_rl_sec_thi,
            R.id.h_rl_thi_fir, R.id.h_rl_thi_sec, R.id.h_rl_thi_thi,
            R.id.tv_express_news
    })
    public void onClick(View view) {
        if (!thisLogin("您还未登录，请前去登录")) {
            return;
        }
        int id = view.getId();
        // Checks login again, this time through baseAt; when it reports none, three tiles are
        // handed to noLoginTrans instead of opening a screen.
        if (!((ZnybActivity) baseAt).hasLogin()) {
            if (id == R.id.h_rl_fir_sec || id == R.id.h_rl_sec_sec || id == R.id.h_rl_sec_thi) {
                ((ZnybActivity) baseAt).noLoginTrans("");
                return;
            }
        }
        // The home fragment serves the permission check, the pager switch and the catalog lookup
        // below.
        HomeFragment home = baseAt.findFgByClazz(HomeFragment.class);

        // Every tile except the news ticker needs the home-page permission; the permission name is
        // the text found inside the clicked view, so each of these ids must be a ViewGroup.
        if ((view.getId() == R.id.hlv_notice_announcement ||
                view.getId() == R.id.hlv_my_wait_transaction ||
                view.getId() == R.id.hlv_warehouse_directory ||
                view.getId() == R.id.h_rl_fir_fir ||
                view.getId() == R.id.h_rl_fir_sec ||
                view.getId() == R.id.h_rl_fir_thi ||
                view.getId() == R.id.h_rl_sec_fir ||
                view.getId() == R.id.h_rl_sec_sec ||
                view.getId() == R.id.h_rl_sec_thi ||
                view.getId() == R.id.h_rl_thi_fir ||
                view.getId() == R.id.h_rl_thi_sec ||
                view.getId() == R.id.h_rl_thi_thi)
                &&

                !home.hasPermisson("首页", home.findInnerText((ViewGroup) view))
                ) {
            UIUtils.showToastSafe("您没有权限操作");
            return;
        }
        switch (id) {
            case R.id.tv_express_news://快讯、广告中心
                baseAt.setUpFragment(new ExpressNewsFgmt(), null);
                break;
            case R.id.hlv_my_wait_transaction://我的待交易
                baseAt.setUpFragment(new AwaitTransactNewFragment(), null);
                break;
            case R.id.h_rl_fir_fir://我要买
                baseAt.setUpFragment(new IBuyBoardFragment(), null);
                break;
            case R.id.hlv_warehouse_directory://仓库指南
                baseAt.setUpFragment(new WarehouseDirectoryFragment(), null);
                break;
            case R.id.hlv_notice_announcement://通知公告
            case R.id.h_rl_fir_thi://公告
                // Both the notice row and this tile open the same notification screen.
                baseAt.setUpFragment(new NotifyFragment());
                break;
            case R.id.h_rl_fir_sec:
                // Switches the home fragment to pager index 1 instead of pushing a new fragment.
                home.setWhichPager(1);
                break;
            case R.id.h_rl_sec_fir://我要卖
                ISellBoardFgmt.create(baseAt, null);
                break;
            case R.id.h_rl_sec_sec://资金账户
                // The fund screen is built from the second-level catalog entry under the home page
                // with the fund-account label.
                APPCatalog channals = home.findLevel2Catalog("首页", "资金账户");
                MyFundFragment fundFragment = MyFundFragment.newInstance(channals);
                MyFundFragment.create(baseAt, fundFragment);
                break;
            case R.id.h_rl_sec_thi://待办事项
                baseAt.setUpFragment(new MyBackLogFragment(), null);
                break;
            case R.id.h_rl_thi_fir://仓库名录
                baseAt.setUpFragment(new WarehouseDicFragmt(), null);
                break;
            case R.id.h_rl_thi_sec://交易排行
                baseAt.setUpFragment(new RankFgmt());
                break;
            case R.id.h_rl_thi_thi://会员服务
                baseAt.setUpFragment(new MemberServiceFragmt(), null);
                break;
        }
    }

    /**
     * True starts the carousel and schedules the first ticker step after tradeInterval; false
     * stops the carousel and drops any pending ticker step.
     */
    public void autoScroll(boolean state) {
        if (state) {
            adsRvp.startAutoScroll();
            UIUtils.postDelayed(newFlashRunnable, tradeInterval);
        } else {
            adsRvp.stopAutoScroll();
            UIUtils.removeCallbacks(newFlashRunnable);
        }
    }

    private void initAds() {
        adsRvp.setInterval(interval);
        adsRvp.setStopScrollWhenTouch(true);
        adsRvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Dot index highlighted last; it starts at 0 to match initDot, which enables only the
            // first dot.
            int oldPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (!ArrayUtils.isEmpty(dotLists)) {
                    // The infinite-loop adapter reports positions beyond the ad count, so the
                    // modulo maps them back, e.g. position 7 with 3 dots gives dot 1.
                    int truePoz = position % dotLists.size();
                    dotLists.get(truePoz).setEnabled(true);
                    // Guards against an index left over from a longer dot list before a refresh
                    // rebuilt it with fewer dots.
                    if (oldPosition < dotLists.size())
                        dotLists.get(oldPosition).setEnabled(false);
                    oldPosition = truePoz;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void requestAds() {
        NetUtil.get(URL.GET_ADS, new ZnybHttpCallBack<List<AdvertisementVO>>(false) {

            @Override
            public void onStart() {
                super.onStart();
                // The spinner is turned on here and off in onEnd, so it covers this request only.
                refreshLayout.setRefreshing(true);
            }

            @Override
            protected void getResult(List<AdvertisementVO> data) {
                // An empty or missing result leaves the previous ads, images and dots in place.
                if (ArrayUtils.isEmpty(data)) return;
                ads = data;
                if (imageIds == null)
                    imageIds = new ArrayList<String>();
                else
                    imageIds.clear();
                for (AdvertisementVO aVo : data) {
                    imageIds.add(aVo.getImageId());
                }

                initDot(ads.size());


                // The adapter is created once with imageIds; later refreshes refill that list in
                // place and only notify the existing adapter.
                if (mAdapter == null) {
                    mAdapter = new ImagePagerAdapter(baseAt, imageIds)
                            .setInfiniteLoop(true)
                            .setImageClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Maps the looping page position back to an ad, e.g. current
                                    // item 7 with 3 ads opens the ad at index 1.
                                    AdvertisementVO advertisementVO = ads.get(adsRvp.getCurrentItem() % ads.size());

                                    NewsDetailFragment.create(baseAt, advertisementVO.getNewsId(), advertisementVO.getTitle());
                                }
                            });
                    adsRvp.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                adsRvp.startAutoScroll();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void initDot(int dotNum) {
        // Dots are rebuilt only when the count changes; with the same count the existing dots keep
        // their enabled state.
        if (dotLists == null || dotLists.size() != dotNum) {
            if (dotLists == null)
                dotLists = new ArrayList<View>();
            else
                dotLists.clear();

            dotsLl.removeAllViews();
            LinearLayout.LayoutParams params;
            View dotView;
            for (int i = 0; i < dotNum; i++) {
                params = new LinearLayout.LayoutParams(
                        UIUtils.dip2px(8),
                        UIUtils.dip2px(8));
                // Margins are raw pixels, while width and height are converted from dp.
                params.setMargins(5, 0, 5, 0);

                dotView = new View(baseAt);
                dotView.setLayoutParams(params);
                // Every dot shares one background, so focus is shown only through the enabled
                // state, with the first dot enabled.
                dotView.setBackgroundResource(R.drawable.shape_dot_focus);
                if (i == 0)
                    dotView.setEnabled(true);
                else
                    dotView.setEnabled(false);
                dotLists.add(dotView);
                dotsLl.addView(dotView);
            }
        }
    }

    private void requestPart2() {
        NetUtil.get(URL.COUNT_RANKING, new ZnybHttpCallBack<CountRank>(false) {

            @Override
            protected void getResult(CountRank countRank) {
                // A missing response or missing index leaves the previous statistics text
                // unchanged.
                if (countRank == null) return;
                IndexVO indexVO = countRank.index;

                if (indexVO == null) return;

                latestTv.setText("中农易板已运营");
                latestTv.append(StringUtils.getHighLightText(indexVO.getOperationDays() + "天", UIUtils.getColor(R.color.new_deep_blue)));
                latestTv.append("，累计交易额");

                BigDecimal countTradeAmount = indexVO.getCountTradeAmount();
                // Converts the total to units of ten thousand with no decimals; a result of at
                // least 1 is shown in that unit, e.g. 250000 gives 25, otherwise the raw amount is
                // shown in yuan.
                BigDecimal div = Arith.div(countTradeAmount, new BigDecimal(10000), 0);

                if (div.compareTo(BigDecimal.ONE) >= 0) {
                    latestTv.append(StringUtils.getHighLightText(Arith.f2(div) + "万元",
                            UIUtils.getColor(R.color.new_deep_blue)));
                } else {
                    latestTv.append(StringUtils.getHighLightText(Arith.f2(countTradeAmount) + "元",
                            UIUtils.getColor(R.color.new_deep_blue)));
                }

                // Marquee truncation needs a single line, so both settings are applied together.
                latestTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                latestTv.setSingleLine(true);
            }

        });
    }

    /**
     * --------------------------------业界快讯---------------------------------
     **/

    private void initPartView3() {
        // The factory must be set before the first setText, because the switcher builds its
        // children through makeView.
        textSwitcher.setFactory(this);
        textSwitcher.setOutAnimation(BaseApplication.getApplication(), R.anim.slide_out_up);
        textSwitcher.setInAnimation(BaseApplication.getApplication(), R.anim.slide_in_bottom);
    }

    /**
     * Index of the news item currently shown; requestPart3 resets it to 0 and next advances it.
     */
    int curNewFlashIndex = 0;

    /**
     * Advances curNewFlashIndex and wraps to 0 after the last item, e.g. with 3 items 0→1→2→0;
     * returns -1 when there is no content.
     */
    private int next() {
        if (ArrayUtils.isEmpty(contentList))
            return -1;

        int result = 0;


        int size = contentList.size();

        if (curNewFlashIndex >= size - 1) {
            curNewFlashIndex = 0;
        } else
            ++curNewFlashIndex;

        result = curNewFlashIndex;

        return result;
    }

    Runnable newFlashRunnable = new Runnable() {
        @Override
        public void run() {
            int next = next();
            // When the list is empty the runnable does not repost itself, so the ticker stays
            // stopped until autoScroll(true) posts it again.
            if (!ArrayUtils.isEmpty(contentList)){
                textSwitcher.setText(contentList.get(next));
                UIUtils.postDelayed(this, tradeInterval);
            }
        }
    };


    /**
     * Builds a single-line ticker row with the news icon on its left; the switcher calls this for
     * each child it needs.
     */
    @Override
    public View makeView() {

        //业界快讯的图词
        mNav_up = UIUtils.getResources().getDrawable(R.drawable.icon_express_news);
        //这一步必须要做,否则不会显示.
        mNav_up.setBounds(0, 0, mNav_up.getMinimumWidth(), mNav_up.getMinimumHeight());

        TextView newsTv = new TextView(baseAt);
        newsTv.setLines(1);
        newsTv.setCompoundDrawables(mNav_up, null, null, null);
        newsTv.setCompoundDrawablePadding(UIUtils.dip2px(5));
        newsTv.setEllipsize(TextUtils.TruncateAt.END);
        newsTv.setTextColor(UIUtils.getColor(R.color.font_gray_66));
        // The dimension resource already holds pixels, so the unit is PX and no further scaling
        // happens.
        newsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        return newsTv;
    }


    /**
     * Asks for the first MAX_EXPRESS_NUM items, starting at offset 0.
     */
    private void requestPart3() {
        NetUtil.get(URL.NEW_FLASH, new ZnybHttpCallBack<GridDataModel<NewsFlashVo>>(false) {

            @Override
            protected void getResult(GridDataModel<NewsFlashVo> data) {
                List<NewsFlashVo> list = data.getRows();
                // An empty page keeps the previous ticker content.
                if (ArrayUtils.isEmpty(list))
                    return;
                if (contentList == null)
                    contentList = new ArrayList<>();
                else
                    contentList.clear();

                for (NewsFlashVo newsFlash : list) {
                    contentList.add(newsFlash.getContent());
                }

                if (!ArrayUtils.isEmpty(contentList)) {
                    // Restarts the ticker at the first item; the next runnable step moves on to
                    // index 1.
                    curNewFlashIndex = 0;
                    textSwitcher.setText(contentList.get(curNewFlashIndex));
                }
            }

        }, new String[]{"start", "0", "limit", MAX_EXPRESS_NUM + ""});

    }

    /**
     * Shared ticker text: filled by requestPart3, read by next and the runnable; null until the
     * first non-empty response.
     */
    private List<CharSequence> contentList;

    /**
     * Upper limit on news items requested, sent as the limit parameter.
     */
    final int MAX_EXPRESS_NUM = 10;

}
