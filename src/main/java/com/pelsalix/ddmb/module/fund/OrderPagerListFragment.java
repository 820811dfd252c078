/*
 * Shows a two-page order list (purchase and sales) in a ViewPager with a tab strip, under a custom
 * title bar whose header text opens a filter popup. initContent builds the filter lists and sets
 * the pager adapter before initMyListener selects the starting page. The starting page comes from
 * the "orderIndex" argument written by create. The popup holds three tag layouts (payment order,
 * status, type), each with a display list and a parallel name list. Confirm turns the chosen tags
 * into key/value strings and posts them as a RefundNewEvent on EventBus, presumably for the page
 * fragments to reload with.
 */
package com.pelsalix.ddmb.module.fund;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeTypeEnum;
import com.pelsalix.ddmb.events.RefundNewEvent;
import com.pelsalix.ddmb.factor.FragmentFactory;
import com.pelsalix.ddmb.utils.PreferencesUtil;
import com.pelsalix.ddmb.view.PagerSlidingTabStripExtends;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单菜单
 */
public class OrderPagerListFragment extends BaseFragment{
    private static final String TAG = "RefundNewPager";

    @ViewInject(R.id.back)
    private ImageView titleBack;
    @ViewInject(R.id.return_interface)
    private ImageView returnInterface;
    @ViewInject(R.id.tv_title_right)
    private ImageView titleRightTv;
    @ViewInject(R.id.tabs)
    private PagerSlidingTabStripExtends mTabs;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewpager;
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    /**
     * Title bar view, inflated once in createTitle and reused on later initTitleBar calls.
     */
    private View titleView;

    /**
     * Tab titles from R.array.order_titles; its length is the pager's page count.
     */
    private String[] mMainTitles;
    /**
     * Filter popup, built lazily on the first showPopupWindow call and reused afterwards, so its
     * three selections persist between openings.
     */
    private PopupWindow mPopupWindow;
    /**
     * Display labels for the payment-order tags; unlike mListOrderName it has no leading "all"
     * entry.
     */
    private List<String> mListOrder;//订单范围数据
    private FlowOrderAdapter mFlowOrderAdapter;
    private ArrayList<String> mListStatus;//订单状态
    /**
     * Parallel to mListStatus by index, with "" at index 0 matching the "全部" label, so a tag
     * position maps to its name with no offset.
     */
    private ArrayList<String> mListStatusName;//订单状态枚举名称
    private FlowStateAdapter mFlowStateAdapter;
    /**
     * Index into mListOrderName, derived from the selected tag position plus one; 0 means no
     * selection.
     */
    private int mOrderIndex = 0;//订单记录
    /**
     * Index into mListStatusName, equal to the selected tag position.
     */
    private int mStatusIndex =0;//状态记录
    /**
     * Index into mListTypeName, derived from the selected tag position plus one; 0 means no
     * selection.
     */
    private int mTypeIndex=0;//类型记录

    @Override
    public int layoutId() {
        return R.layout.fragment_order_pager_list;
    }

    /**
     * Creates the title view only on the first call; later calls hand the same view back to the
     * host activity.
     */
    @Override
    public void initTitleBar() {
        if (titleView==null){
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    /**
     * When the fragment becomes visible again and the "order" preference is true, posts a
     * RefundNewEvent with an empty parameter array. initContent resets that flag to false.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            boolean isbuy = PreferencesUtil.getBoolean(base, "order", false);
            if (isbuy){
                String[] params = new String[0];
                EventBus.getDefault().post(new RefundNewEvent(params));
            }
        }
    }

    /**
     * initMyData must run first because it sets the pager adapter; ViewPager ignores
     * setCurrentItem while it has no adapter, so the starting page chosen in initMyListener would
     * be lost.
     */
    @Override
    public void initContent() {
        PreferencesUtil.putBoolean(base, "order", false);
        initMyData();//数据
        initMyListener();//监听
    }

    /**
     * Static entry point; orderIndex 0 opens the purchase page and 1 the sales page, and
     * initMyListener reads it back from the arguments.
     */
    public static void create(BaseActivity base, int orderIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderIndex", orderIndex);
        base.setUpFragment(new OrderPagerListFragment(),bundle);
    }

    private void initMyListener() {
        // Defaults to 0 (purchase orders) when the argument is absent; values other than 0 or 1
        // leave the header text unchanged.
        int orderIndex = getArguments().getInt("orderIndex", 0);
        switch (orderIndex) {
            case 0:
                mTvHangText.setText("采购订单");
                break;
            case 1:
                mTvHangText.setText("销售订单");
                break;
            default:
                break;
        }

        // Keeps the header text in step with the visible page: position 0 shows "采购订单", position 1
        // shows "销售订单".
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mTvHangText.setText("采购订单");
                        break;
                    case 1:
                        mTvHangText.setText("销售订单");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewpager.setCurrentItem(orderIndex);

        // This listener goes to the tab strip, separately from the one added to the pager above.
        MyOnpageChangeListener myOnpageChangeListener = new MyOnpageChangeListener();
        mTabs.setOnPageChangeListener(myOnpageChangeListener);
        // 设置监听事件
        mViewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once after the first layout pass and then unregisters itself, so later
                // layouts don't repeat the call.
                myOnpageChangeListener.onPageSelected(0);
                mViewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }


    @SuppressWarnings("deprecation")
    private void createTitle() {
        titleView = base.inflate(R.layout.title_order_new);
        // Binds the @ViewInject fields whose ids are found in the title layout, including
        // mTvHangText, so later code that uses those fields needs createTitle to have run.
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
                // The back arrow pops one entry off the host's fragment stack.
                base.popBackStarck(1);
            }
        });
        titleRightTv.setPadding(0, 0, UIUtils.dip2px(8), 0);
    }

    /**
     * popup
     */
    @SuppressWarnings("deprecation")
    private void showPopupWindow() {
        // Puts the icon on the right of the header text; the dismiss listener below sets the same
        // icon again when the popup closes.
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTvHangText.setCompoundDrawables(null, null, nav_up, null);
        if(mPopupWindow == null){
            // 用户自定义布局
            View view = View.inflate(base, R.layout.item_order_list_options, null);
            TagFlowLayout flowlayoutOrder = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_order);
            TagFlowLayout flowlayoutState = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_state);
            TagFlowLayout flowlayoutType = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_type);

            mFlowOrderAdapter = new FlowOrderAdapter(mListOrder);
            mFlowStateAdapter = new FlowStateAdapter(mListStatus);
            // Each tag layout gets its adapter over the display list; the name lists are only read
            // on confirm.
            mFlowTypeAdapter = new FlowTypeAdapter(mListType);
            flowlayoutOrder.setAdapter(mFlowOrderAdapter);
            flowlayoutState.setAdapter(mFlowStateAdapter);
            flowlayoutType.setAdapter(mFlowTypeAdapter);

            Button confirm = (Button) view.findViewById(R.id.wd_btn_confirm);
            Button reset = (Button) view.findViewById(R.id.but_reset);
            RelativeLayout disappear = (RelativeLayout) view.findViewById(R.id.rl_onclick);
            // Tapping the area outside the option panel closes the popup without applying
            // anything.
            disappear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });

            // 确认按钮
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts each layout's selected positions to indices into the name lists.
                    // When several are selected, the value set by the last one iterated wins; an
                    // empty or null selection gives 0, which maps to "".
                    String[] params ;
                    // Order example: selecting the first tag (position 0) gives mOrderIndex 1,
                    // name "false"; the second tag gives 2, name "true".
                    Set<Integer> orderIndex = flowlayoutOrder.getSelectedList();
                    if(orderIndex != null){
                        for (Integer type : orderIndex) {
                            mOrderIndex = type + 1;
                        }
                        if (orderIndex.size() == 0){
                            mOrderIndex = 0;
                        }
                    }else {
                        mOrderIndex = 0;
                    }

                    // No +1 here because mListStatus already starts with "全部", so position 0 maps
                    // to "" directly.
                    Set<Integer> stateIndex = flowlayoutState.getSelectedList();
                    if(stateIndex != null){
                        for (Integer type : stateIndex) {
                            mStatusIndex = type ;
                        }
                        if (stateIndex.size() == 0){
                            mStatusIndex = 0;
                        }
                    }else {
                        mStatusIndex = 0;
                    }

                    // Same +1 offset as the order filter, since mListType has no "all" entry but
                    // mListTypeName starts with "".
                    Set<Integer> typeIndex = flowlayoutType.getSelectedList();
                    if(typeIndex != null){
                        for (Integer type : typeIndex) {
                            mTypeIndex = type + 1;
                        }
                        if (typeIndex.size() == 0){
                            mTypeIndex = 0;
                        }
                    }else {
                        mTypeIndex = 0;
                    }

                    // Alternating key/value pairs; with nothing selected it is
                    // {"status","","type","","goodsFirst",""}.
                    params = new String[]{"status", mListStatusName.get(mStatusIndex), "type", mListTypeName.get(mTypeIndex),
                            "goodsFirst", mListOrderName.get(mOrderIndex)};
                    EventBus.getDefault().post(new RefundNewEvent(params));
                    mPopupWindow.dismiss();
                }
            });

            //  重置按钮
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zeroes the indices and makes each layout rebuild its tag views; it posts no
                    // event, and the next confirm recomputes all three indices from the layouts'
                    // selections.
                    mOrderIndex = 0;
                    mStatusIndex = 0;
                    mTypeIndex =0;
                    mFlowOrderAdapter.notifyDataChanged();
                    mFlowStateAdapter.notifyDataChanged();
                    mFlowTypeAdapter.notifyDataChanged();
                }
            });
            // Full width, content height and focusable, so the popup receives touches and key
            // events while it is open.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Measures the content with unspecified size constraints before the window is shown.
            mPopupWindow.getContentView().measure(0,0);
            mPopupWindow.setContentView(view);

            // 设置popup的特点
            mPopupWindow.setOutsideTouchable(true);
            // A non-null background, together with outside-touchable, lets a touch outside the
            // window dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
        }

        // On API 24 only, fixes the height to the screen height minus the header's bottom edge, so
        // the popup fills the space below the header.
        if (Build.VERSION.SDK_INT == 24){
            Rect rect = new Rect();
            mTvHangText.getGlobalVisibleRect(rect);//获取指定控件所占区域
            mPopupWindow.setHeight(mTvHangText.getResources().getDisplayMetrics().heightPixels -rect.bottom);

        }

        // 把window弹出！！！
        mPopupWindow.showAsDropDown(mTvHangText);
        // Registered on every show; each registration replaces the previous listener.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                mTvHangText.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }

    /**
     * Builds each filter's display list and its parallel name list, then sets the pager adapter
     * and links the tab strip to the pager.
     */
    private void initMyData() {
        //订单范围
        mListOrder = new ArrayList<>();
        mListOrder.add("先款后货");
        mListOrder.add("先货后款");

        // Three names for two tags: index 0 ("") stands for no selection, and 1 and 2 line up with
        // tag positions 0 and 1.
        mListOrderName = new ArrayList<>();
        mListOrderName.add("");
        mListOrderName.add("false");
        mListOrderName.add("true");


        //订单状态
        TradeStatusEnum[] status = TradeStatusEnum.values();
        mListStatus = new ArrayList<>();
        mListStatus.add("全部");
        mListStatusName = new ArrayList<>();
        mListStatusName.add("");
        // Skips the listed intermediate statuses and adds every other one as a label plus its enum
        // name, keeping both lists aligned by index.
        for (TradeStatusEnum stringEnum : status) {
            if (stringEnum == TradeStatusEnum.WAIT_SETTLEMENT || stringEnum == TradeStatusEnum.TRADE_CREATED
                    || stringEnum == TradeStatusEnum.WAIT_SETTLEMENT_CONFIRM || stringEnum == TradeStatusEnum.WAIT_PLATFORM_CONFIRM
                    || stringEnum == TradeStatusEnum.WAIT_CONFIRM_CASH || stringEnum == TradeStatusEnum.WAIT_PLATFORM_PAY
                    ||stringEnum == TradeStatusEnum. WAIT_SUB_TRADE_PAY || stringEnum == TradeStatusEnum.WAIT_MAIN_TRADE_CONFIRM_GOODS
                    || stringEnum == TradeStatusEnum.WAIT_SEND_GOODS || stringEnum == TradeStatusEnum.WAIT_CONFIRM_GOODS
                    || stringEnum == TradeStatusEnum.WAIT_SUB_TRADE_INVOICE ||stringEnum == TradeStatusEnum.WAIT_SEND_INVOICE
                    || stringEnum == TradeStatusEnum.WAIT_CONFIRM_INVOICE) {
                continue;
            }
            mListStatus.add(stringEnum.getLabel());
            mListStatusName.add(stringEnum.name());
        }

        //订单类型
        mListType = new ArrayList<>();
        mListTypeName = new ArrayList<>();
        mListTypeName.add("");
        TradeTypeEnum[] types = TradeTypeEnum.values();
        // Same filtering for trade types; the six listed types are left out of the popup.
        for (TradeTypeEnum typeEnum : types){
            if (typeEnum == TradeTypeEnum.ZNYM_ENSURE || typeEnum == TradeTypeEnum.SUB_TO_SELLER
                    || typeEnum == TradeTypeEnum.SUB_TO_BUYER || typeEnum == TradeTypeEnum.PUBLISH
                    || typeEnum == TradeTypeEnum.CAN_INVOICE || typeEnum == TradeTypeEnum.MATCH){
                continue;
            }
            mListType.add(typeEnum.getLabel());
            mListTypeName.add(typeEnum.name());
        }

        mMainTitles = UIUtils.getStringArray(R.array.order_titles);
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than the activity.
        MyFragmentStatePagerAdapter adapter= new MyFragmentStatePagerAdapter(this.getChildFragmentManager());
        mViewpager.setAdapter(adapter);
        mTabs.setViewPager(mViewpager);

    }

    /**
     * 订单范围Adapter
     */
    class FlowOrderAdapter extends TagAdapter<String> {

        public FlowOrderAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Each tag is a fresh TextView from view_text_my showing the label at that position.
            TextView textView = (TextView) View.inflate(base,
                    R.layout.view_text_my, null);
            textView.setText(s);
            return textView;
        }
    }

    /**
     * 订单状态Adapter
     */
    class FlowStateAdapter extends TagAdapter<String>{

        public FlowStateAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Same tag view as the order adapter, filled from the status labels.
            TextView textView = (TextView) View.inflate(base,
                    R.layout.view_text_my, null);
            textView.setText(s);
            return textView;
        }
    }

    private List<String> mListType;//订单类型
    private FlowTypeAdapter mFlowTypeAdapter;
    /**
     * Parallel to mListType but shifted by one, with "" at index 0 for no type selected.
     */
    private List<String> mListTypeName;
    /**
     * Values posted under "goodsFirst": "", "false" or "true".
     */
    private List<String> mListOrderName;

    /**
     * 订单类型Adapter
     */
    class FlowTypeAdapter extends TagAdapter<String>{

        public FlowTypeAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Same tag view as the other adapters, filled from the type labels.
            TextView textView = (TextView) View.inflate(base,
                    R.layout.view_text_my, null);
            textView.setText(s);
            return textView;
        }
    }


    /**
     * Pages come from FragmentFactory by position; FragmentPagerAdapter calls getItem only when no
     * fragment for that position is already in the manager.
     */
    class MyFragmentStatePagerAdapter extends FragmentPagerAdapter {


        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.createProcurementSellFragment(position);
        }

        @Override
        public int getCount() {
            // Returns 0 until mMainTitles is loaded, so the pager shows no pages before initMyData
            // runs.
            return mMainTitles != null ? mMainTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (mMainTitles[position]);
        }

        @Override
        public Parcelable saveState() {
            // The adapter saves no state of its own, and restoreState below discards whatever it
            // is given.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

    }

    /**
     * Given to the tab strip in initMyListener and called once after the first layout; all of its
     * callbacks are empty.
     */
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
}
