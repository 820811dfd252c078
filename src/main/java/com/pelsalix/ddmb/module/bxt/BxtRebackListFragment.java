/*
 * Hosts a tabbed ViewPager of child fragments built by FragmentFactory, one per title in the
 * bxt_reback_titles string array, with a tab strip bound to the pager. It also carries a status
 * filter popup whose choices are "全部" followed by the label of each BxtRebackStatusEnum constant.
 * Nothing is fetched here: confirming the popup, or an OrderDetailEvent asking for a refresh,
 * posts a RefundNewEvent with no filter pairs for subscribers such as BxtRebackListAllFragment.
 * The event subscription lasts from onCreate to onDestroy.
 */
package com.pelsalix.ddmb.module.bxt;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.bxt.BxtRebackStatusEnum;
import com.pelsalix.ddmb.events.OrderDetailEvent;
import com.pelsalix.ddmb.events.RefundNewEvent;
import com.pelsalix.ddmb.factor.FragmentFactory;
import com.pelsalix.ddmb.view.PagerSlidingTabStripExtends;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BxtRebackListFragment extends BaseFragment {
    private static final String TAG = "PresellListFragment";
    @ViewInject(R.id.viewpager)
    private ViewPager mViewpager;

    @ViewInject(R.id.tabs)
    private PagerSlidingTabStripExtends mTabs;

    private String[] mMainTitles;
    private View titleView;

    @ViewInject(R.id.back)
    private ImageView titleBack;
    @ViewInject(R.id.return_interface)
    private ImageView returnInterface;
    @ViewInject(R.id.tv_title_right)
    private ImageView titleRightTv;

    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    private FlowTypeAdapter mFlowTypeAdapter;
    /**
     * These are parallel lists built in initView. Index 0 is the all entry with an empty name, and
     * each index above it holds the label in mListType and the enum name in mListTypeName of the
     * same constant.
     */
    private List<String> mListType;
    private List<String> mListTypeName;
    /**
     * Position of the chosen tag in mListType, where 0 selects the all entry.
     */
    private int mTypeIndex = 0;

    @Override
    public int layoutId() {
        return R.layout.fragment_bxt_reback_list;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("板信通还款记录"));
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_bxt_reback_view);
        ViewUtils.inject(this, titleView);
        titleView.findViewById(R.id.tv_hang_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });

        returnInterface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.popBackStarck(1);
            }
        });

        titleRightTv.setPadding(0, 0, UIUtils.dip2px(8), 0);
    }

    private PopupWindow mPopupWindow;

    private void showPopupWindow() {

        // The popup and its listeners are built once and reused. The tag adapter takes mListType,
        // so initView must have filled it before the first showing.
        if (mPopupWindow == null) {
            View view = View.inflate(base, R.layout.item_bxt_reback_list_view, null);
            TagFlowLayout flowlayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
            mFlowTypeAdapter = new FlowTypeAdapter(mListType);
            flowlayout.setAdapter(mFlowTypeAdapter);

            Button confirm = (Button) view.findViewById(R.id.wd_btn_confirm);
            Button reset = (Button) view.findViewById(R.id.but_reset);
            RelativeLayout disappear = (RelativeLayout) view.findViewById(R.id.rl_onclick);
            disappear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With several tags selected, mTypeIndex ends as whichever one the set yields
                    // last. A null or empty selection falls back to 0, the all entry.
                    Set<Integer> selectedList = flowlayout.getSelectedList();
                    if (selectedList != null) {
                        for (Integer type : selectedList) {
                            mTypeIndex = type;
                        }
                        if (selectedList.size() == 0) {
                            mTypeIndex = 0;
                        }
                    } else {
                        mTypeIndex = 0;
                    }
                    // This reload posts an event with no filter pairs, so mTypeIndex does not
                    // reach the request here.
                    initLoadingData();
                    mPopupWindow.dismiss();
                }
            });
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTypeIndex = 0;
                    // Resets the index and redraws the tags. No request is sent until confirm is
                    // pressed.
                    mFlowTypeAdapter.notifyDataChanged();
                }
            });
            mPopupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT, true);
            // Measuring with zero (unspecified) specs sizes the content view before it is first
            // shown.
            mPopupWindow.getContentView().measure(0, 0);
            mPopupWindow.setContentView(view);
            mPopupWindow.setOutsideTouchable(true);
            // Together with outside-touchable and focusable, the background lets a touch outside
            // the window dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            // 设置点击外面是否可以响应
            mPopupWindow.setFocusable(true);
        }

        // Only on API level 24 is the height set to the space below the anchor. For a 1920 px
        // screen with the anchor's bottom at 300 px, that height is 1620 px.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            mTvHangText.getGlobalVisibleRect(rect);
            mPopupWindow.setHeight(mTvHangText.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        mPopupWindow.showAsDropDown(mTvHangText);

    }

    @Override
    public void initContent() {

        initView();
        initMyListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收事件
     *
     * @param event
     */
    @Subscribe
    public void onMessageEvent(OrderDetailEvent event) {
        //事件处理操作
        boolean isRefresh = event.getIsRefresh();
        Log.d(TAG, "onMessageEvent: ====" + isRefresh);
        // A false flag is only logged, while true broadcasts the reset event.
        if (isRefresh) {
            initLoadingData();
        }
    }

    private void initView() {

        // Constants are added in declaration order. With three constants both lists hold four
        // entries, and the same index picks the same status in each.
        BxtRebackStatusEnum[] types = BxtRebackStatusEnum.values();
        mListType = new ArrayList<String>();
        mListType.add("全部");
        mListTypeName = new ArrayList<String>();
        mListTypeName.add("");
        for (BxtRebackStatusEnum stringEnum : types) {

            mListType.add(stringEnum.getLabel());

            mListTypeName.add(stringEnum.name());
        }

        mMainTitles = UIUtils.getStringArray(R.array.bxt_reback_titles);
        // The child fragment manager ties the pager's fragments to this fragment's lifecycle.
        MyFragmentStatePagerAdapter adapter = new MyFragmentStatePagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(adapter);
        mTabs.setViewPager(mViewpager);
    }

    /**
     * Broadcasts a RefundNewEvent instead of fetching, so each subscriber reloads itself.
     */
    private void initLoadingData() {
        // An empty array has even length, so receivers clear their filter and reload from the
        // first page.
        String[] courierNumber = {};
        EventBus.getDefault().post(new RefundNewEvent(courierNumber));
    }

    /**
     * Supplies one child fragment per title. getCount falls back to 0 while the titles are still
     * null, and getPageTitle indexes the same array, so positions stay within its length.
     */
    class MyFragmentStatePagerAdapter extends FragmentPagerAdapter {
        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return FragmentFactory.createBxtRebackFragment(position);

        }

        @Override
        public int getCount() {
            return mMainTitles != null ? mMainTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mMainTitles[position];
        }

        /**
         * Returning null here and ignoring restored state means the adapter keeps nothing of its
         * own across recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    class MyOnpageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    class FlowTypeAdapter extends TagAdapter<String> {

        public FlowTypeAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Each tag is a fresh view inflated from view_text_my, whose root must be a TextView
            // for this cast.
            TextView textView = (TextView) View.inflate(base, R.layout.view_text_my, null);
            textView.setText(s);
            return textView;
        }
    }

    private void initMyListener() {
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        final MyOnpageChangeListener myOnpageChangeListener = new MyOnpageChangeListener();
        mTabs.setOnPageChangeListener(myOnpageChangeListener);
        ViewTreeObserver vto = mViewpager.getViewTreeObserver();

        // Fires on the pager's first global layout and calls onPageSelected(0) on the tab strip's
        // listener once. It then removes itself so later layouts do not repeat the call.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                myOnpageChangeListener.onPageSelected(0);
                mViewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
}
