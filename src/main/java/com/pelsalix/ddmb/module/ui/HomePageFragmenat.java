/*
 * Builds a home screen from several independent network requests: an auto-scrolling ad banner with
 * page dots, a rotating news ticker, a running-totals marquee, a short message list and a short
 * to-do list. initContent fills the service contact fields, sets up the banner and ticker views,
 * then fires the requests; each callback first checks that its bound view is still non-null,
 * because onDestroyView unbinds the views and responses can arrive later. The to-do list is
 * fetched again whenever the fragment starts or becomes visible. Tapping a message sends it to
 * requestDataByType, which picks a detail screen or a follow-up request from the message's custom
 * "type" key. Header links, the phone number and the ticker are dispatched by view id in onClick.
 */
package com.pelsalix.ddmb.module.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.CountRank;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.bean.HomeWaitTransactBean;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.message.MessageReceive;
import com.pelsalix.ddmb.beans.message.enumtype.MessageStatusEnum;
import com.pelsalix.ddmb.beans.message.enumtype.MessageTradeLogTypeEnum;
import com.pelsalix.ddmb.beans.vo.AdvertisementVO;
import com.pelsalix.ddmb.beans.vo.IndexVO;
import com.pelsalix.ddmb.beans.vo.NewsFlashVo;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.fund.PresellListDetailsFragment;
import com.pelsalix.ddmb.module.homes.ExpressNewsFgmt;
import com.pelsalix.ddmb.module.homes.NewsDetailFragment;
import com.pelsalix.ddmb.module.homes.NotifyFragment;
import com.pelsalix.ddmb.module.homes.WaitTransactListFragment;
import com.pelsalix.ddmb.module.presell.BookInstockDetlFragment;
import com.pelsalix.ddmb.module.presell.ThreeInOneDetailFragment;
import com.pelsalix.ddmb.module.settle.FundDetailOnFragment;
import com.pelsalix.ddmb.module.settle.PayFgmt;
import com.pelsalix.ddmb.module.trade.OrderDetailFragment;
import com.pelsalix.ddmb.view.HomeListView;
import com.pelsalix.ddmb.view.HomeNoticeView;
import com.pelsalix.ddmb.view.MarqueeTextView;
import com.pelsalix.ddmb.view.NoDataView;
import com.pelsalix.ddmb.view.WaitTransactView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.ImagePagerAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 *
 */
public class HomePageFragmenat extends BaseFragment {

    /**
     * Log tag, used when a to-do row is tapped.
     */
    private static final String TAG = "HomePageFragmenat";
    /**
     * Ads from the last successful response; the banner click handler indexes into this list.
     */
    private List<AdvertisementVO> ads;
    @Bind(R.id.h_rl_ads)
    AutoScrollViewPager adsRvp;
    /**
     * Banner auto-scroll period in milliseconds, set in initAds.
     */
    private int interval;
    @Bind(R.id.h_ll_dots)
    LinearLayout dotsLl;
    @Bind(R.id.tv_latest)
    MarqueeTextView latestTv;
    /**
     * News texts shown by the ticker, refilled by requestPart3 and stepped through by next().
     */
    private List<CharSequence> contentList;
    /**
     * One dot view per ad; their enabled state marks the banner page being shown.
     */
    private List<View> dotLists;
    /**
     * Image ids handed to the banner adapter; the same list object is cleared and refilled on
     * later loads.
     */
    private List<String> imageIds;
    private ImagePagerAdapter mAdapter;
    BaseFragment mBaseFragment;
    final int MAX_EXPRESS_NUM = 10;

    /**
     * Position in contentList of the ticker text now on screen.
     */
    int curNewFlashIndex = 0;
    /**
     * Delay in milliseconds between ticker changes, and before the first change.
     */
    private long tradeInterval = 5000;

    @Override
    public int layoutId() {
        return R.layout.fragment_home_page;
    }


    @Override
    public void initTitleBar() {

        backBtnTitleBarView(textTitleTb("中农易板"));
    }

    /**
     * The order matters: initAds and initPartView3 configure the banner and switcher before
     * requestAds and requestPart3 can deliver data into them.
     */
    @Override
    public void initContent() {
        GlobalConfig globalConfig = BaseDataUtils.getGlobalConfig();
        // Phone and WeChat texts come from the cached global config, read once here; onClick reads
        // the phone again at click time.
        mTvPhone.setText(globalConfig.getServicePhone());
        mTvWechat.setText(globalConfig.getServiceWeixin());
        notice();
        waitTransact();
        initAds();
        initPartView3();
        requestAds();
        requestPart2();
        requestPart3();

        // Starts the ticker loop. The runnable reposts itself only after it shows an item, so the
        // rotation continues only while contentList has items and the view is bound.
        UIUtils.postDelayed(newFlashRunnable, tradeInterval);
    }

    /**
     * The switcher needs its view factory before any setText call, which is why this runs before
     * requestPart3 is issued.
     */
    private void initPartView3() {
        textSwitcher.setFactory(mViewFactory);
        textSwitcher.setOutAnimation(BaseApplication.getApplication(), R.anim.slide_out_up);
        textSwitcher.setInAnimation(BaseApplication.getApplication(), R.anim.slide_in_bottom);
    }

    /**
     * TextSwitcher asks this factory for the two TextViews it swaps between; each shows up to two
     * lines in 14sp grey, with an ellipsis when the text is too long.
     */
    ViewSwitcher.ViewFactory mViewFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            TextView textView = new TextView(base);
            textView.setLines(2);
            textView.setCompoundDrawablePadding(UIUtils.dip2px(5));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(UIUtils.getColor(R.color.font_gray_66));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
            return textView;
        }
    };

    /**
     * 快讯
     */
    private void requestPart3() {
        // Asks for the first 10 news items (start 0, limit 10).
        NetUtil.get(URL.NEW_FLASH, new ZnybHttpCallBack<GridDataModel<NewsFlashVo>>(false) {

            @Override
            protected void getResult(GridDataModel<NewsFlashVo> gridDataModel) {
                // The view is null once onDestroyView has unbound it, so a response that arrives
                // late is dropped.
                if (textSwitcher == null) {
                    return;
                }
                List<NewsFlashVo> rows = gridDataModel.getRows();
                // An empty or missing row list leaves the current ticker text and list unchanged.
                if (ArrayUtils.isEmpty(rows)) return;
                if (contentList == null) {
                    contentList = new ArrayList<>();
                } else {
                    contentList.clear();
                }
                for (NewsFlashVo content : rows) {
                    contentList.add(content.getContent());
                }
                if (!ArrayUtils.isEmpty(contentList)) {
                    // A fresh list restarts at its first item, so the index can't point past the
                    // end of a shorter new list.
                    curNewFlashIndex = 0;
                    textSwitcher.setText(contentList.get(curNewFlashIndex));
                }
            }
        }, new String[]{"start", "0", "limit", "10"});
    }


    Runnable newFlashRunnable = new Runnable() {
        @Override
        public void run() {
            // next() runs before the empty check, but on an empty list it returns -1 without
            // moving the index, and the method then returns before using that value.
            int next = next();

            if (ArrayUtils.isEmpty(contentList) || textSwitcher == null) {
                return;
            }
            textSwitcher.setText(contentList.get(next));
            UIUtils.postDelayed(this, tradeInterval);
        }
    };


    /**
     * Advances the ticker index and wraps it to the start. With 3 items the index goes 0, 1, 2, 0,
     * and so on; with one item it stays 0. An empty or null list gives -1 and leaves the index as
     * it was.
     */
    private int next() {
        if (ArrayUtils.isEmpty(contentList)) {
            return -1;
        }
        int size = contentList.size();

        if (curNewFlashIndex >= size - 1) {
            curNewFlashIndex = 0;
        } else {
            curNewFlashIndex++;
        }
        return curNewFlashIndex;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the to-do list each time the fragment starts, so items handled on another
        // screen drop off here.
        waitTransact();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this fragment is shown again after being hidden, it fetches the to-do list again.
        if (!hidden) waitTransact();
    }

    /**
     * 待办业务
     */

    private void waitTransact() {
        // Fetches the first 3 pending to-do items (start 0, limit 3).
        NetUtil.get(URL.COUNT_WAIT_TASK_INFO, new ZnybHttpCallBack<GridDataModel<HomeWaitTransactBean>>(false) {
            @Override
            protected void getResult(GridDataModel<HomeWaitTransactBean> model) {
                if (mLlBusinessContent != null) {
                    // The container is cleared first, so repeated refreshes replace the rows
                    // instead of stacking them.
                    mLlBusinessContent.removeAllViews();

                    List<HomeWaitTransactBean> rows = model.getRows();
                    if (rows.size() == 0) {
                        // An empty result shows a no-data placeholder in place of rows; the loop
                        // below then adds nothing.
                        mLlBusinessContent.addView(new NoDataView(base,true));
                    }

                    for (final HomeWaitTransactBean homeWaitTransactBean : rows) {
                        WaitTransactView waitTransactView = new WaitTransactView(base, homeWaitTransactBean);
                        waitTransactView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d(TAG, "onClick:======" + homeWaitTransactBean.getRelationId());
                                // The row's code and relation id select and open the matching
                                // detail screen.
                                WaitTransactView.jumpView(base,homeWaitTransactBean.getCode(), homeWaitTransactBean.getRelationId());
                            }
                        });
                        mLlBusinessContent.addView(waitTransactView);
                    }
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();

            }
        }, new String[]{"start", "0", "limit", "3"});
    }

    /**
     * 消息通知
     */
    private void notice() {
        // Fetches the first 3 messages of the catalog whose id comes from the global config's
        // service-guide archive id.
        NetUtil.get(URL.MESSAGE_LIST, new ZnybHttpCallBack<GridDataModel<MessageReceive>>(false) {
            @Override
            protected void getResult(GridDataModel<MessageReceive> model) {
                if (mLlAnnouncementsContent != null) {
                    mLlAnnouncementsContent.removeAllViews();
                    List<MessageReceive> rows = model.getRows();
                    if (rows.size() == 0) {
                        // With no messages the whole section is hidden, not filled with a
                        // placeholder.
                        mLlAnnouncementsContent.setVisibility(View.GONE);
                    }
                    for (final MessageReceive messageReceive : rows) {
                        HomeNoticeView homeNoticeView = new HomeNoticeView(base, messageReceive);
                        homeNoticeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The message is marked read only on the local object; nothing in
                                // this handler sends that status anywhere.
                                messageReceive.setStatus(MessageStatusEnum.READ);
                                requestDataByType(messageReceive);
                            }
                        });
                        mLlAnnouncementsContent.addView(homeNoticeView);
                    }
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();

            }
        }, new String[]{"start", "0", "limit", "3", "catalogId", BaseDataUtils.getGlobalConfig().getServiceGuideArchiveId() + ""});
    }

    /**
     * 消息点击事件处理分发
     */

    private void requestDataByType(MessageReceive messageReceiver) {
        // Only the first branch that matches the "type" value runs, so the order of the prefix and
        // exact-name tests decides the target. A missing custom map, an empty map or a missing
        // type ends the method without doing anything.
        HashMap<String, String> customMap = messageReceiver.getMessage().getCustomMap();
        if (customMap == null || customMap.isEmpty()) return;
        String type = customMap.get("type");
        if (type == null) return;

        if (type.startsWith("trade_")) {
            String tradeId = customMap.get("tradeId");
            OrderDetailFragment.create(base, tradeId);
        } else if (type.startsWith("transfer_")) {
            String mTransferId = customMap.get("transferId");
            // Transfer messages need the full transfer record, so it is fetched by id before the
            // detail screen opens.
            NetUtil.get(URL.TRANSFER_DETAIL, new ZnybHttpCallBack<FundTransfer>() {
                @Override
                protected void getResult(FundTransfer transfer) {
                    FundDetailOnFragment.create(base, transfer);
                }
            }, new String[]{"id", mTransferId});
        } else if (MessageTradeLogTypeEnum.NOTICE_INFO.name().equals(type)) {
            String archiveIdStr = customMap.get("archiveId");
            // A notice without an archive id has no detail page, so its title and content are
            // shown in a simple dialog with one close button.
            if (TextUtils.isEmpty(archiveIdStr)) {
                new AlertDialog.Builder(base).setTitle(messageReceiver.getMessage().getTitle()).
                        setMessage(messageReceiver.getMessage().getContent()).setPositiveButton("关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                // Long.valueOf throws NumberFormatException when the archive id is not a plain
                // number.
                long archiveId = Long.valueOf(archiveIdStr);
                NewsDetailFragment.create(base, archiveId, messageReceiver.getMessage().getTitle());
            }
        } else if (type.startsWith("appointment_")) {
            base.setUpFragment(new BookInstockDetlFragment(), null);
        } else if (type.equals(MessageTradeLogTypeEnum.extract_confirm.name())) {
            NetUtil.get(URL.TRANSFER_DETAIL, new ZnybHttpCallBack<FundTransfer>() {
                @Override
                protected void getResult(FundTransfer transfer) {
                    FundDetailOnFragment.create(base, transfer);
                }
            }, new String[]{"id", customMap.get("transferId")});
        } else if (type.equals(MessageTradeLogTypeEnum.pay_fees.name())) {
            PayFgmt.create(base, customMap.get("fees_type"));
        } else if (type.equals(MessageTradeLogTypeEnum.extract_back.name())) {
            // An extract_back message points at a new transfer, so the lookup uses the
            // newTransferId key, not transferId.
            NetUtil.get(URL.TRANSFER_DETAIL, new ZnybHttpCallBack<FundTransfer>() {
                @Override
                protected void getResult(FundTransfer transfer) {
                    FundDetailOnFragment.create(base, transfer);
                }
            }, new String[]{"id", customMap.get("newTransferId")});
        } else if (type.startsWith("presell_")) {
            String presellId = customMap.get("presellId");
            // Presell, redemption and stock-out messages map to modes 1, 2 and 3 of
            // jumpToThreeInOneFragment.
            jumpToThreeInOneFragment(presellId, 1);
        } else if (type.startsWith("redemption_")) {
            String redemptionId = customMap.get("redemptionId");
            jumpToThreeInOneFragment(redemptionId, 2);
        } else if (type.startsWith("out_")) {
            String outId = customMap.get("stockOutId");
            jumpToThreeInOneFragment(outId, 3);
        } else if (Boolean.valueOf(customMap.get("updateUserCfgVersion"))) {
            T.showShort(base, "更新个人配置...");
            NetUtil.get(URL.STATIC_CONFIG, new ZnybHttpCallBack<StaticConfig>() {
                @Override
                protected void getResult(StaticConfig config) {
                    // The fetched static config is stored through BaseDataUtils, making it the
                    // cached config for later reads.
                    BaseDataUtils.saveConfig(config);
                }
            });
        }
    }

    /**
     * Mode 1 opens the presell detail screen, with the id parsed into a long, which throws if the
     * id is null or not numeric. Any other mode opens the shared detail screen with the id as a
     * string and the mode passed as "confirmMutilOper".
     */
    private void jumpToThreeInOneFragment(String id, int showView) {
        if (showView == 1) {
            PresellListDetailsFragment presellListDetailsFragment = new PresellListDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("presellID", Long.valueOf(id));
            presellListDetailsFragment.setArguments(bundle);
            base.setUpFragment(presellListDetailsFragment);

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("detailSelectId", id);
            bundle.putInt("confirmMutilOper", showView);
            base.setUpFragment(new ThreeInOneDetailFragment(), bundle);
        }
    }

    /**
     * 第二部分
     */
    private void requestPart2() {
        // Loads the totals for the header marquee; a null response, a missing index or an unbound
        // marquee view leaves it as it is.
        NetUtil.get(URL.COUNT_RANKING, new ZnybHttpCallBack<CountRank>(false) {
            @Override
            protected void getResult(CountRank countRank) {

                if (countRank == null || latestTv == null) {
                    return;
                }
                IndexVO index = countRank.index;
                if (index == null) {
                    return;
                }
                // The text is built from four pieces: setText resets the text, then each append
                // adds a plain or highlighted part.
                latestTv.setText("中农易板已运营");
                latestTv.append(StringUtils.getHighLightText(index.getOperationDays() + "天", UIUtils.getColor(R.color.new_deep_blue)));
                latestTv.append("，累计交易额");
                BigDecimal countTradeAmount = index.getCountTradeAmount();
                // The total is divided by 10000 to show it in units of 万. For example, 1,250,000
                // gives 125 and is shown as "125万元". When the quotient is below one, the raw
                // amount is shown in 元 instead.
                BigDecimal div = Arith.div(countTradeAmount, new BigDecimal(10000), 0);
                if (div.compareTo(BigDecimal.ONE) >= 0) {
                    latestTv.append(StringUtils.getHighLightText(Arith.f2(div) + "万元", UIUtils.getColor(R.color.new_deep_blue)));
                } else {
                    latestTv.append(StringUtils.getHighLightText(Arith.f2(countTradeAmount) + "元", UIUtils.getColor(R.color.new_deep_blue)));
                }
            }
        });
    }

    /**
     * 初始化新闻轮播
     */
    private void initAds() {
        // The banner moves every 3 seconds and stops auto-scrolling while the user touches it.
        interval = 3000;
        adsRvp.setInterval(interval);
        adsRvp.setStopScrollWhenTouch(true);
        adsRvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Index of the dot last marked active. It starts at 0 to match initDot, which enables
            // the first dot.
            int oldPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (ArrayUtils.isEmpty(dotLists)) {
                    return;
                }
                // The adapter loops without end, so page positions grow past the ad count and are
                // reduced modulo the dot count. For example, with 3 dots, position 7 maps to dot
                // 1.
                int truePoz = position % dotLists.size();
                dotLists.get(truePoz).setEnabled(true);

                // The dot count can shrink when ads are reloaded, so an old index beyond the
                // current list is not touched.
                if (oldPosition < dotLists.size()) {
                    dotLists.get(oldPosition).setEnabled(false);
                }
                oldPosition = truePoz;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void requestAds() {

        NetUtil.get(URL.GET_ADS, new ZnybHttpCallBack<List<AdvertisementVO>>(false) {
            @Override
            protected void getResult(List<AdvertisementVO> advertisementVOs) {
                // An empty ad list, or a banner that has been unbound, leaves the banner as it is.
                if (ArrayUtils.isEmpty(advertisementVOs) || dotsLl == null || adsRvp == null) {
                    return;
                }
                ads = advertisementVOs;
                if (imageIds == null) {
                    imageIds = new ArrayList<>();
                } else {
                    imageIds.clear();
                }
                for (AdvertisementVO ad : advertisementVOs) {
                    imageIds.add(ad.getImageId());
                }
                // Dots are rebuilt before the adapter is set or notified, so page-change callbacks
                // find a matching dot list.
                initDot(ads.size());
                // After onDestroyView clears mAdapter, the new view gets a new adapter; while the
                // view lives, the existing adapter is told that the list changed.
                if (mAdapter == null) {
                    mAdapter = new ImagePagerAdapter(base, imageIds).setInfiniteLoop(true)
                            .setImageClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The current item is reduced modulo the ad count to find the
                                    // tapped ad. For example, with 4 ads, item 9 opens ad 1.
                                    AdvertisementVO advertisementVO = ads.get(adsRvp.getCurrentItem() % ads.size());
                                    NewsDetailFragment.create(base, advertisementVO.getNewsId(), advertisementVO.getTitle());
                                }
                            });
                    adsRvp.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                adsRvp.startAutoScroll();
            }
        });
    }

    /**
     * Dots are rebuilt only when the count changes or no list exists yet. With the same count, the
     * existing dots and their active state are kept.
     */
    private void initDot(int size) {

        if (dotLists == null || dotLists.size() != size) {
            if (dotLists == null) {
                dotLists = new ArrayList<>();

            } else {
                dotLists.clear();
            }
            dotsLl.removeAllViews();
            for (int i = 0; i < size; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(8), UIUtils.dip2px(8));
                // The margins are passed as raw pixels, while the dot size is converted from 8dp.
                params.setMargins(5, 0, 5, 0);
                View dot = new View(base);

                dot.setLayoutParams(params);
                dot.setBackgroundResource(R.drawable.shape_dot_focus);
                // Only the first dot starts enabled, matching the pager's first page.
                if (i == 0) {
                    dot.setEnabled(true);
                } else {
                    dot.setEnabled(false);

                }
                dotLists.add(dot);
                dotsLl.addView(dot);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes after the base class has inflated the layout, so every annotated field is
        // filled before initContent uses it.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the network callbacks check. Clearing the adapter
        // and the dots makes the next view build new ones, not reuse objects tied to the old pager
        // and dot container.
        ButterKnife.unbind(this);
        mAdapter = null;
        dotLists = null;
    }


    private Drawable mNav_up;

    @Bind(R.id.tv_announcements_more)
    TextView mTvAnnouncementsMore;
    @Bind(R.id.ll_announcements_content)
    LinearLayout mLlAnnouncementsContent;
    @Bind(R.id.tv_business_more)
    TextView mTvBusinessMore;
    @Bind(R.id.ll_business_content)
    LinearLayout mLlBusinessContent;
    @Bind(R.id.hlv_plate_save)
    HomeListView mHlvPlateSave;
    @Bind(R.id.hlv_plate_buy)
    HomeListView mHlvPlateBuy;

    @Bind(R.id.tv_phone)
    TextView mTvPhone;

    @Bind(R.id.tv_wechat)
    TextView mTvWechat;

    @Bind(R.id.tv_express_news)
    TextSwitcher textSwitcher;

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * The handler matches four ids in its switch; clicks on other bound views reach it but do
     * nothing.
     */
    @OnClick({R.id.tv_announcements_more, R.id.tv_business_more, R.id.hlv_plate_save, R.id.hlv_plate_buy, R.id.tv_phone, R.id.tv_express_news})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                // The phone number is read from the global config when tapped, and an empty number
                // shows a toast instead of opening the dialer.
                GlobalConfig globalConfig = BaseDataUtils.getGlobalConfig();
                String phone = globalConfig.getServicePhone();
                if (!TextUtils.isEmpty(phone)) {
                    call(phone);
                } else {
                    UIUtils.showToast("号码不存在");
                }
                break;
            case R.id.tv_announcements_more:
                base.setUpFragment(new NotifyFragment());
                break;
            case R.id.tv_business_more:
                base.setUpFragment(new WaitTransactListFragment(), null);
                break;
            case R.id.tv_express_news:
                base.setUpFragment(new ExpressNewsFgmt(), null);
                break;
        }
    }

}
