/*
 * Hosts a tabbed page. initView inflates fragment_refund and binds the tab strip and pager. When
 * the user is logged in, loadData fills the pager from FragmentFactory with one page per entry of
 * R.array.main_titles and links the tabs to it. The back icon in the title asks the host
 * HomeFragment for a QR scan with code 77, and onActivityResult parses the scanned text and posts
 * it before opening QrOutStockApplyFgmt. The right title icon opens a popup leading to the apply
 * record list or the first page's filter drawer.
 */
package com.pelsalix.ddmb.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.adapters.PopupWinListAdapter;
import com.pelsalix.ddmb.factor.FragmentFactory;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.presell.CanOutStockFgmt;
import com.pelsalix.ddmb.module.presell.QrOutStockApplyFgmt;
import com.pelsalix.ddmb.module.record.ApplyRecordFragment;
import com.pelsalix.ddmb.view.PagerSlidingTabStripExtends;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

public class RefundNewPager extends BasePager {

    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.tabs)
    PagerSlidingTabStripExtends mTabs;
    /**
     * Loaded in initMyData and read by the adapter for its count and tab titles, so it stays null,
     * and the count stays 0, until loadData runs while logged in.
     */
    private String[] mMainTitles;
    @ViewInject(R.id.tv_title_right)
    private ImageView titleRightTv;
    @ViewInject(R.id.back)
    private ImageView titleBack;
    private View titleView;
    protected BaseActivity base = null;
    /**
     * Created on the first tap of the right title icon and reused on later taps.
     */
    private ListPopupWindow mSearchByPop;
    /**
     * Must equal the 77 passed to requestZxing in createTitle, because onActivityResult reacts
     * only to this code.
     */
    private final int REQUEST_ZXING = 77;
    private static final String TAG = "RefundNewPager";

    public RefundNewPager(BaseFragment baseFg) {
        super(baseFg);
        this.base = baseFg.base;
    }

    @Override
    protected void initView() {
        this.mView = View.inflate(baseAt, R.layout.fragment_refund, null);
        ButterKnife.bind(this, mView);
    }

    @Override
    protected void loadData() {
        // When logged out, neither the adapter nor the page listener is set; a later loadData call
        // after login sets both.
        if (thisLogin("您还未登录，请前去登录")) {
            initMyData();
            initMyListener();
        }
    }

    /**
     * Public so the host can forward activity results here, and scans are handled only if it does
     * so. Other request codes fall through the switch and are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ZXING:
                // 处理扫描结果
                Log.d(TAG, "onActivityResult: ==========");
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // A result_type of 1 carries the decoded text in result_string, and 2 shows a
                    // failure toast; any other value is ignored.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        L.d(result);
                        if (result.contains("attr=")) {
                            // Keeps everything after the last "attr=". For example,
                            // "x?attr=P:123/S:456" becomes "P:123/S:456", which splits on "/" into
                            // "P:123" and "S:456"; splitting each on ":" gives protocalNo "123"
                            // and stockNo "456". With only "P:123", stockNo stays empty. A part
                            // that does not split into exactly two pieces on ":" ends the handling
                            // without a request.
                            result = result.substring(result.lastIndexOf("attr=") + "attr=".length(), result.length());
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            String[] split = result.split("/");
                            String[] protocalNoSplit = split[0].split(":");
                            if (protocalNoSplit.length != 2) {
                                return;
                            }
                            String protocalNo = protocalNoSplit[1];
                            String stockNo = "";
                            if (split.length > 1) {
                                String[] stockNoSplit = split[1].split(":");
                                if (stockNoSplit.length != 2) {
                                    return;
                                }
                                stockNo = stockNoSplit[1];
                            }
                            // The two values are sent as the QRProtocolNo and QRStockNo
                            // parameters, and the apply screen opens only when a result arrives.
                            NetUtil.get(URL.ADD_FROM_QRCODE, new ZnybHttpCallBack<Object>() {
                                @Override
                                protected void getResult(Object o) {
                                    base.setUpFragment(new QrOutStockApplyFgmt());
                                }
                            }, "QRProtocolNo", protocalNo, "QRStockNo", stockNo);
                        }
                    } else if (bundle.getInt("result_type") == 2) {
                        // This path makes no request; it only shows the toast.
                        T.showLong("解析二维码失败");
                    }
                }
                break;
        }
    }

    /**
     * 是否登陆
     */
    private boolean thisLogin(final String msg) {
        // Casts baseAt, whereas MyHomePager casts base, so baseAt must be a ZnybActivity here.
        if (((ZnybActivity) baseAt).hasLogin()) {
            return true;
        } else {
            ZNDialogUtils.initConfirmDialog(baseAt, "提示", msg, new ZNDialogUtils.ConfirmHelper() {
                @Override
                public void confirm() {
                    UIUtils.startActivity(new Intent(baseAt, LoginActivity.class));
                }
            });
            return false;
        }
    }

    private void initMyListener() {
        // The same listener instance goes to the tab strip and is also called once by hand below,
        // so the first page gets a selection callback without any swipe.
        final MyOnpageChangeListener myOnpageChangeListener = new MyOnpageChangeListener();
        mTabs.setOnPageChangeListener(myOnpageChangeListener);

        //初始化指示器
        mViewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //首次调用,出发页面选中事件
                myOnpageChangeListener.onPageSelected(0);
                // The listener removes itself so that the first-page selection fires on the first
                // layout pass only, not on later relayouts.
                mViewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void initMyData() {
        this.mMainTitles = UIUtils.getStringArray(R.array.main_titles);


        // Uses the hosting fragment's child fragment manager, so the page fragments are nested
        // inside it.
        MyFragmentStatePagerAdapter adapter = new MyFragmentStatePagerAdapter(baseFg.getChildFragmentManager());
        //设置Adapter
        mViewpager.setAdapter(adapter);


        //将viewPager和PagerSlidingTabStrip关联起来
        mTabs.setViewPager(mViewpager);
    }


    /**
     * Builds the title once and reinstalls it on every call.
     */
    @Override
    protected void initTitle() {
        if (this.titleView == null) {
            createTitle();
        }
        base.diyTitleView(this.titleView);
    }

    private void createTitle() {
        this.titleView = base.inflate(R.layout.title_refund);
        ViewUtils.inject(this, this.titleView);
        // This icon starts the QR scan. The hosting fragment must be a HomeFragment, and 77
        // matches REQUEST_ZXING so that the result reaches onActivityResult.
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thisLogin("您还未登录，请前去登录")) {
                    ((HomeFragment) baseFg).requestZxing(77);
                }
            }
        });
        this.titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thisLogin("您还未登录，请前去登录")) {
                    if (null == mSearchByPop) {
                        mSearchByPop = new ListPopupWindow(UIUtils.getContext());
                        //添加背景
                        mSearchByPop.setBackgroundDrawable(base.getResources().getDrawable(R.drawable.bg_icon_more));

                        // The labels, the icons and the switch positions below share the same
                        // indexes: position 0 is the apply record list and 1 is the filter.
                        String[] searchBy = new String[]{"申请记录", "筛选"};
                        PopupWinListAdapter adapter = new PopupWinListAdapter(UIUtils.getContext(), searchBy, new int[]{
                                R.drawable.icon_record, R.drawable.icon_screening
                        });
                        mSearchByPop.setAdapter(adapter);
                        mSearchByPop.setAnchorView(titleRightTv);

                        mSearchByPop.setWidth(UIUtils.dip2px(100));
                        mSearchByPop.setModal(true);
                        mSearchByPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        baseAt.setUpFragment(new ApplyRecordFragment(), null);
                                        break;
                                    case 1:
                                        // Relies on FragmentFactory position 0 yielding a
                                        // CanOutStockFgmt, the same factory and position the pager
                                        // uses for its first page.
                                        CanOutStockFgmt fragment = (CanOutStockFgmt) FragmentFactory.createFragment(0);
                                        fragment.showDrawer();
                                        break;
                                }
                                // The popup is dismissed after any item, including positions the
                                // switch does not handle.
                                mSearchByPop.dismiss();
                            }
                        });
                    }
                    mSearchByPop.show();
                }
            }
        });
        // Adds an 8 dp right padding, which dip2px converts to pixels.
        titleRightTv.setPadding(0, 0, UIUtils.dip2px(8), 0);
    }


    @Override
    public void handleTitleEvent() {

    }

    /**
     * Creates each page on demand through FragmentFactory and takes the page count from
     * mMainTitles.
     */
    class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //根据位置返回对应的fragment
        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            return mMainTitles != null ? mMainTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position stays within range when the pager calls this, because getCount uses the
            // same array.
            return mMainTitles[position];
        }

        @Override
        public Parcelable saveState() {
            // Together with the empty restoreState, returning null means no page state is kept
            // when the pager's state is saved and restored.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }

    /**
     * All three callbacks have empty bodies, so page selections change nothing here, including the
     * manual onPageSelected(0).
     */
    class MyOnpageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * 滚洞过程中回调
         * position == 当前滚动到哪个位置
         * positionOffset == 偏移百分比
         * positionOffsetPixels == 偏移像素
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * 当某个页面被选中时回调
         *
         * @param position 某个被选中的位置
         */
        @Override
        public void onPageSelected(int position) {
        }

        /**
         * viewpager的滚动状态改变的事件
         *
         * @param state 滚动状态
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
