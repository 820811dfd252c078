/*
 * Hosts the tabbed list of fund transfer records, with a custom title bar and a pop-up filter for
 * transfer type and status. It does not load records itself: initLoadingData turns the selected
 * filter into key/value query pairs and posts them in a RefundNewEvent on the default EventBus,
 * for the pages that FragmentFactory creates. mTypeIndex and mStatusIndex index into parallel
 * lists of display labels and enum names, where index 0 is "全部" with an empty name. initData fills
 * those lists from the enums and from optional arguments, then posts the first event. A confirmed
 * popup choice, or an OrderDetailEvent whose refresh flag is set, posts again with the current
 * filter.
 */
package com.pelsalix.ddmb.module.fund;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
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

/**
 * @ProjectName: com.pelsalix.ddmb.module.fund
 * @Description: 资金转账记录列表页面.
 */
public class PaymentRecordsListFragment extends BaseFragment {

    /**
     * Tab titles set in initView before the adapter is attached; the adapter's page count and
     * titles come from this array.
     */
    private String[] mMainTitles;

    @ViewInject(R.id.tabs)
    private PagerSlidingTabStripExtends mTabs;

    /**
     * Built once in createTitle and reused on later initTitleBar calls.
     */
    private View titleView;
    @ViewInject(R.id.back)
    private ImageView titleBack;

    @ViewInject(R.id.viewpager)
    private ViewPager mViewpager;
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    /**
     * Created on the first showPopupWindow call and reused afterwards, so the adapters and their
     * selections persist between openings.
     */
    private PopupWindow mPopupWindow;
    /**
     * mListType and mListTypeName are filled together, so the same index gives a type's label and
     * its enum name; mListStatus and mListStatusName pair up the same way.
     */
    private List<String> mListType;
    private List<String> mListStatus;
    private FlowTypeAdapter mFlowTypeAdapter;
    private FlowStatusAdapter mFlowStatusAdapter;
    /**
     * Selected positions in those lists; 0 means "全部", which sends an empty value for the
     * parameter.
     */
    private int mTypeIndex = 0;
    private int mStatusIndex = 0;
    private List<String> mListTypeName;
    private List<String> mListStatusName;

    @ViewInject(R.id.return_interface)
    private ImageView returnInterface;
    @ViewInject(R.id.tv_title_right)
    private ImageView titleRightTv;

    /**
     * Optional relation id from the arguments; it is added to the query only when greater than 0.
     */
    private long mRelationId = 0;


    @Override
    public int layoutId() {
        return R.layout.fragment_payment_records_list;
    }

    @Override
    public void initTitleBar() {
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_payment_records_list);
        // ViewUtils.inject fills the @ViewInject fields whose ids are found in titleView, such as
        // returnInterface and titleRightTv used just below.
        ViewUtils.inject(this, titleView);

        titleView.findViewById(R.id.tv_hang_text).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopupWindow();
                    }
                });

        returnInterface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls base.popBackStarck with 1 when the return icon is tapped.
                base.popBackStarck(1);
            }
        });
        // Adds 8 dp of right padding, converted to pixels by dip2px.
        titleRightTv.setPadding(0, 0, UIUtils.dip2px(8), 0);

    }

    @Subscribe
    public void onMessageEvent(OrderDetailEvent detailEvent) {
        // Only a true refresh flag reposts the current filter; false is ignored.
        boolean isRefresh = detailEvent.getIsRefresh();
        Log.d(ImageLoader.TAG, "onMessageEvent: ====" + isRefresh);
        if (isRefresh) {
            initLoadingData();
        }
    }

    @Subscribe
    public void handleSomethingElse(OrderDetailEvent orderDetailEvent) {

    }

    /**
     * 显示类型/状态筛选弹窗
     */
    private void showPopupWindow() {
        // The window and its listeners are built only once; later calls just resize (on API 24)
        // and show it.
        if (mPopupWindow == null) {
            View view = View.inflate(base, R.layout.item_payment_records_win, null);
            final TagFlowLayout flowlayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
            final TagFlowLayout flowlayoutState = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_state);

            mFlowTypeAdapter = new FlowTypeAdapter(mListType);
            mFlowStatusAdapter = new FlowStatusAdapter(mListStatus);
            // A position is preselected only when it is non-zero, so "全部" is never highlighted. An
            // index restored from arguments, such as type index 3, shows as selected on first
            // opening.
            if (mTypeIndex > 0) {
                mFlowTypeAdapter.setSelectedList(mTypeIndex);
            }
            if (mStatusIndex > 0) {
                mFlowStatusAdapter.setSelectedList(mStatusIndex);
            }
            flowlayout.setAdapter(mFlowTypeAdapter);
            flowlayoutState.setAdapter(mFlowStatusAdapter);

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
                    // If the set holds several positions, the last one the iteration yields wins.
                    // A null or empty set resets the index to 0 ("全部").
                    Set<Integer> selectedList = flowlayout.getSelectedList();
                    if (selectedList != null) {
                        for (Integer pos : selectedList) {
                            mTypeIndex = pos;
                        }
                        if (selectedList.size() == 0) {
                            mTypeIndex = 0;

                        }
                    } else {
                        mTypeIndex = 0;
                    }

                    Set<Integer> selectedListState = flowlayoutState.getSelectedList();
                    if (selectedListState != null) {
                        for (Integer pos : selectedListState) {
                            mStatusIndex = pos;
                        }
                        if (selectedListState.size() == 0) {
                            mStatusIndex = 0;
                        }
                    } else {
                        mStatusIndex = 0;
                    }


                    // The new indexes are posted before the window closes.
                    initLoadingData();
                    mPopupWindow.dismiss();
                }
            });
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears the indexes and both adapters' selections but posts no event;
                    // the list changes only when confirm is tapped.
                    mTypeIndex = 0;
                    mStatusIndex = 0;
                    mFlowTypeAdapter.setSelectedList();
                    mFlowStatusAdapter.setSelectedList();
                    mFlowTypeAdapter.notifyDataChanged();
                    mFlowStatusAdapter.notifyDataChanged();
                }
            });

            // Width -1 is MATCH_PARENT, and the final true makes the window focusable.
            mPopupWindow = new PopupWindow(view, -1, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.getContentView().measure(0, 0);
            mPopupWindow.setContentView(view);
            mPopupWindow.setOutsideTouchable(true);
            // A background drawable together with setOutsideTouchable lets a tap outside the
            // window dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
        }
        //7.0 兼容: 手动设置弹窗高度为锚点下方的剩余屏幕高度
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            mTvHangText.getGlobalVisibleRect(visibleFrame);
            int height = mTvHangText.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopupWindow.setHeight(height);
        }
        mPopupWindow.showAsDropDown(mTvHangText);
    }

    @Override
    public void initContent() {
        // initView attaches the pager, initData builds the filter lists and posts the first event,
        // and initListener hooks up the tabs.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mMainTitles = UIUtils.getStringArray(R.array.payment_titles);
        // Uses the child fragment manager, so the pages are owned by this fragment.
        MyFragmentStatePagerAdapter fragmentStatePagerAdapter = new MyFragmentStatePagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(fragmentStatePagerAdapter);
        mTabs.setViewPager(mViewpager);
    }

    private void initData() {

        // Every enum constant is listed except types ROUTING and PRESELL_SETTLEMENT and statuses
        // WAIT_PAYMENT and WAIT_HANDLER.
        FundTransferTypeEnum[] types = FundTransferTypeEnum.values();
        FundTransferStatusEnum[] status = FundTransferStatusEnum.values();

        mListType = new ArrayList<>();
        // Index 0 pairs the "全部" label with an empty name, so choosing it sends an empty type
        // value.
        mListType.add("全部");
        mListTypeName = new ArrayList<>();
        mListTypeName.add("");
        //循环枚举类集合，将类型添加到list集合中
        for (FundTransferTypeEnum typesL : types) {
            //排除不展示的类型
            if (typesL != FundTransferTypeEnum.ROUTING && typesL != FundTransferTypeEnum.PRESELL_SETTLEMENT) {
                mListType.add(typesL.getLabel());
                mListTypeName.add(typesL.name());
            }
        }

        mListStatus = new ArrayList<>();
        mListStatus.add("全部");
        mListStatusName = new ArrayList<>();
        mListStatusName.add("");
        //循环枚举类集合，将状态添加到list集合中
        for (FundTransferStatusEnum stringL : status) {
            if (stringL != FundTransferStatusEnum.WAIT_PAYMENT && stringL != FundTransferStatusEnum.WAIT_HANDLER) {
                mListStatus.add(stringL.getLabel());
                mListStatusName.add(stringL.name());
            }

        }

        // With no arguments, both indexes stay 0 and mRelationId stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            FundTransferTypeEnum typeIndexEnum = (FundTransferTypeEnum) getArguments().getSerializable("TypeIndex");
            FundTransferStatusEnum statusIndexEnum = (FundTransferStatusEnum) getArguments().getSerializable("StatusIndex");
            mRelationId = getArguments().getLong("relationId", 0);
            if (typeIndexEnum != null) {
                //完成功能转跳后的界面筛选
                for (int i = 0; i < mListTypeName.size(); i++) {
                    if (mListTypeName.get(i).equals(typeIndexEnum.name())) {
                        mTypeIndex = i;
                    }
                }
            }
            if (statusIndexEnum != null) {
                for (int i = 0; i < mListStatusName.size(); i++) {
                    if (mListStatusName.get(i).equals(statusIndexEnum.name())) {
                        mStatusIndex = i;
                    }
                }
            }
        }

        //初始化完成数据显示传值
        initLoadingData();
    }

    private void initListener() {
        final MyOnpageChangeListener myOnpageChangeListener = new MyOnpageChangeListener();
        mTabs.setOnPageChangeListener(myOnpageChangeListener);
        // The listener removes itself inside the callback, so its body runs only on the first
        // layout pass.
        mViewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                myOnpageChangeListener.onPageSelected(0);

                //只在首次布局时触发一次
                mViewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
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


    /**
     * Each tab position gets its page from FragmentFactory.
     */
    class MyFragmentStatePagerAdapter extends FragmentPagerAdapter {
        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.createPaymentRecordsFragment(position);
        }

        @Override
        public int getCount() {
            // A null title array yields zero pages.
            return mMainTitles != null ? mMainTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mMainTitles[position];
        }

        /**
         * Returns no saved state, and restoreState ignores whatever it is given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }


    }


    /**
     * 按当前筛选条件发布刷新事件
     * **/
    private void initLoadingData() {
        // Builds flat key/value pairs. For example, type index 2 and status index 0 give {"type",
        // mListTypeName.get(2), "status", ""}.
        String[] str = {"type", mListTypeName.get(mTypeIndex), "status", mListStatusName.get(mStatusIndex)};
        //有关联 id 时追加 relationId 参数
        if (mRelationId > 0) {
            // A relation id of 42, for instance, appends the pair "relationId", "42" after the
            // type and status pairs.
            String[] str2 = {"relationId", mRelationId + ""};
            str = ArrayUtils.mergeArray(str, str2);
        }
        // This class only posts the event; whichever RefundNewEvent subscribers are registered
        // receive the query pairs.
        EventBus.getDefault().post(new RefundNewEvent(str));
    }

    /**
     * Renders each type label as a TextView inflated from view_text_my; positions match mListType,
     * so a selected position is a valid mTypeIndex.
     */
    class FlowTypeAdapter extends TagAdapter<String> {

        public FlowTypeAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = (TextView) View.inflate(base, R.layout.view_text_my, null);
            tv.setText(s);
            return tv;
        }
    }

    /**
     * Same rendering for status labels; positions match mListStatus and mStatusIndex.
     */
    class FlowStatusAdapter extends TagAdapter<String> {

        public FlowStatusAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = (TextView) View.inflate(base, R.layout.view_text_my, null);
            tv.setText(s);
            return tv;
        }
    }
}
