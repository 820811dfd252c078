/*
 * Builds a screen with a tab strip over a ViewPager of child fragments, plus a custom title bar
 * that opens a search-filter popup, a menu and a QR scanner. The expire-time and warehousing-time
 * headers act as exclusive three-state sort toggles. Each sort click, and each confirm in the
 * filter popup, posts a RefundNewEvent through EventBus carrying a flat array of alternating keys
 * and values; this fragment never reads the results back. Filters are held in public fields, so a
 * later sort click resends the last confirmed filters. A scanned QR code with an attr= part is
 * parsed into two values and sent to the server, and on success the screen moves to an
 * out-of-stock apply fragment.
 */
package com.pelsalix.ddmb.module.refund;

import android.Manifest;
import android.content.Intent;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.PopupWinListAdapter;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.events.RefundNewEvent;
import com.pelsalix.ddmb.factor.FragmentFactory;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.presell.QrOutStockApplyFgmt;
import com.pelsalix.ddmb.module.record.ApplyRecordFragment;
import com.pelsalix.ddmb.view.PagerSlidingTabStripExtends;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lifecycle order matters: initTitleBar must inject the title views before their listeners are
 * set, and initContent must set the sort tags before any sort click, since clickSortPrice parses
 * the tags.
 */
public class RefundNewFragment extends BaseFragment{

    /**
     * Used only as the Log.d tag.
     */
    private static final String TAG = "RefundNewPager";
    /**
     * Despite its name, titleBack starts the QR scanner when tapped; returnInterface is the view
     * that pops the back stack.
     */
    @ViewInject(R.id.back)
    private ImageView titleBack;
    @ViewInject(R.id.tv_title_right)
    private ImageView titleRightTv;
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewpager;
    @ViewInject(R.id.tabs)
    private PagerSlidingTabStripExtends mTabs;
    @ViewInject(R.id.return_interface)
    private ImageView returnInterface;
    @ViewInject(R.id.tv_expire_time)
    private TextView expireTime;
    @ViewInject(R.id.tv_warehousing_time)
    private TextView warehousingTime;
    /**
     * Built once in createTitle and reused, so later initTitleBar calls do not re-inflate the view
     * or re-attach its listeners.
     */
    private View titleView;

    /**
     * Created on the first tap of titleRightTv and reused after that.
     */
    private ListPopupWindow mSearchByPop;
    /**
     * Created on the first showPopupWindow call, so the typed field values survive between
     * openings until reset is pressed.
     */
    private PopupWindow mPopupWindow;

    /**
     * These hold the values from the last confirm in the filter popup, or empty strings after
     * reset. clickSortPrice reads them, so unconfirmed edits in the popup are never sent.
     */
    public String mCategoryName = "";
    public String mStorehouseName = "";
    public String mStandardName = "";
    public String mCargoNumber = "";
    public String mContractNumber = "";
    public String mAddTrim = "";
    public String mPositionNumber = "";
    public String mCribNumber = "";
    public boolean mIsExpire = false;


    @Override
    public int layoutId() {
        return R.layout.fragment_refund;
    }

    @Override
    public void initTitleBar() {
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    @Override
    public void initContent() {
        // A tag of 0 means unsorted. The tag is both the index into the sort-key lists below and
        // the input to obtainPriceSort, so it must stay within 0 to 2.
        expireTime.setTag(0);
        warehousingTime.setTag(0);
        // Index 0 is an empty key for the unsorted state. Indexes 1 and 2 share one key because
        // the direction travels as the value from obtainPriceSort.
        mExpireTime = new ArrayList<>();
        mExpireTime.add("");
        mExpireTime.add("expireDateSort");
        mExpireTime.add("expireDateSort");
        mWarehousingTime = new ArrayList<>();
        mWarehousingTime.add("");
        mWarehousingTime.add("putInTimeSort");
        mWarehousingTime.add("putInTimeSort");

        initMyData();
        initMyListener();
    }

    @OnClick({R.id.tv_expire_time, R.id.tv_warehousing_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_expire_time:
                clickSortPrice(v);
                break;
            case R.id.tv_warehousing_time:
                clickSortPrice(v);
                break;
        }
    }

    /**
     * Both lists are null until initContent fills them, so a sort click before that would fail.
     */
    private List<String> mExpireTime;
    private List<String> mWarehousingTime;
    /**
     * Cycles the tapped header through tags 0→1→2→0, showing the icon for the state being entered.
     * For example, expireTime at tag 0 shows the up icon, moves to tag 1 and posts
     * "expireDateSort","true". The next click shows the down icon and posts "false". A third click
     * greys the header and sends an empty key and value.
     */
    private void clickSortPrice(View v) {
        TextView tv = (TextView) v;
        // The tag is parsed from its string form, so it must be a number; initContent and this
        // method only ever store ints.
        int state = Integer.parseInt(v.getTag().toString());
        switch (state) {
            case 0:
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_refund_up, 0);
                tv.setTextColor(ZNColors.skyblue);
                break;
            case 1:
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_refund_down, 0);
                tv.setTextColor(ZNColors.skyblue);
                break;
            case 2:
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_refund_no, 0);
                tv.setTextColor(UIUtils.getColor(R.color.font_gray_99));
                break;
        }
        // Pre-increment then modulo 3 wraps the state, so 2 becomes 0.
        v.setTag((++state) % 3);

        // Resets the other header to tag 0, grey and no icon, so only one sort is active. Its pair
        // then contributes "" and "" to the params.
        if (v==expireTime) {
            warehousingTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_refund_no, 0);
            warehousingTime.setTextColor(UIUtils.getColor(R.color.font_gray_99));
            warehousingTime.setTag(0);
        } else if (v == warehousingTime) {
            expireTime.setTag(0);
            expireTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_refund_no, 0);
            expireTime.setTextColor(UIUtils.getColor(R.color.font_gray_99));
        }

        Log.d(TAG, "clickSortPrice: =========" + mExpireTime.get(Integer.parseInt(expireTime.getTag().toString())) + "=" + obtainPriceSort(expireTime));
        Log.d(TAG, "clickSortPrice: ========="+ mWarehousingTime.get(Integer.parseInt(warehousingTime.getTag().toString())) + "=" + obtainPriceSort(warehousingTime));

        // The pairs follow the confirm handler's keys in a different order and add two sort pairs
        // at the end. For example, after one click on warehousingTime, the tail is "", "",
        // "putInTimeSort", "true".
        String[] params = new String[]{"keyWord",mContractNumber,
                "warehouseName",mStorehouseName,
                "stockNo",mCargoNumber,
                "productCategoryName",mCategoryName,
                "productStandardName",mStandardName,
                "putInTime",mAddTrim,
                "storageId",mPositionNumber,
                "stackId",mCribNumber,
                "isExpire",mIsExpire+"",
                mExpireTime.get(Integer.parseInt(expireTime.getTag().toString())),obtainPriceSort(expireTime),
                mWarehousingTime.get(Integer.parseInt(warehousingTime.getTag().toString())),obtainPriceSort(warehousingTime)};
        EventBus.getDefault().post(new RefundNewEvent(params));
    }
    /**
     * Maps tag 1 to "true" and tag 2 to "false". Tag 0, or any other value, gives an empty string.
     */
    private String obtainPriceSort(View view) {
        String sort = "";
        switch (Integer.parseInt(view.getTag().toString())) {
            case 1:
                sort = Boolean.toString(true);
                break;
            case 2:
                sort = Boolean.toString(false);
                break;
        }
        return sort;
    }

    private void initMyListener() {
        final MyOnpageChangeListener myOnpageChangeListener = new MyOnpageChangeListener();
        // The listener is registered on the tab strip, not directly on the ViewPager.
        mTabs.setOnPageChangeListener(myOnpageChangeListener);
        //首次布局完成时手动触发一次onPageSelected，然后移除监听，免得之后多次触发


        mViewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                myOnpageChangeListener.onPageSelected(0);
                // removeGlobalOnLayoutListener is the older, deprecated name of
                // removeOnGlobalLayoutListener. Calling it inside the callback limits the forced
                // selection to the first layout pass.
                mViewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    private void createTitle() {
        titleView = base.inflate(R.layout.title_refund_new);
        ViewUtils.inject(this, titleView);
        // Opens the filter popup. The view is looked up directly, though mTvHangText refers to the
        // same id.
        titleView.findViewById(R.id.tv_hang_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });

        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestZxing(REQUEST_ZXING);
            }
        });

        returnInterface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops one entry from the host's back stack.
                base.popBackStarck(1);
            }
        });

        titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu positions follow the str array: position 0 opens ApplyRecordFragment
                // and position 1 starts the scanner. Both the icon array and the string array must
                // keep that order.
                if (mSearchByPop == null) {
                    mSearchByPop = new ListPopupWindow(UIUtils.getContext());
                    mSearchByPop.setBackgroundDrawable(base.getResources().getDrawable(R.drawable.bg_icon_more));
                    String[] str = new String[]{"申请记录","扫一扫"};
                    PopupWinListAdapter adapter = new PopupWinListAdapter(UIUtils.getContext(), str, new int[]{R.drawable.icon_record,R.drawable.home_scan});
                    mSearchByPop.setAdapter(adapter);
                    mSearchByPop.setAnchorView(titleRightTv);
                    mSearchByPop.setWidth(UIUtils.dip2px(100));
                    mSearchByPop.setModal(true);
                    mSearchByPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            switch (position) {
                                case 0:
                                    base.setUpFragment(new ApplyRecordFragment(), null);
                                    break;
                                case 1:
                                    requestZxing(REQUEST_ZXING);
                                    break;
                            }
                            // The menu is dismissed after any item is chosen, including positions
                            // that match no case.
                            mSearchByPop.dismiss();
                        }
                    });
                }
                mSearchByPop.show();
            }
        });
        // Runs only once, because createTitle runs only while titleView is null.
        titleRightTv.setPadding(0, 0, UIUtils.dip2px(8), 0);
    }

    private void showPopupWindow() {
        // setCompoundDrawables uses the drawable's bounds as given, so they are set from its
        // minimum size first; without bounds the icon would not show.
        Drawable nav_up=getResources().getDrawable(R.drawable.icon_magnifying_glass);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTvHangText.setCompoundDrawables(null,null,nav_up,null);
        if (mPopupWindow == null) {

            // All popup views are local, and the anonymous listeners below capture them. They stay
            // valid for as long as mPopupWindow keeps this content view.
            View view = View.inflate(base, R.layout.item_refund_new, null);
            EditText categoryName = (EditText) view.findViewById(R.id.et_category_name);
            EditText standardName = (EditText) view.findViewById(R.id.et_standard_name);
            EditText storehouseName = (EditText) view.findViewById(R.id.et_storehouse_name);
            EditText cargoNumber = (EditText) view.findViewById(R.id.et_cargo_number);
            EditText contractNumber = (EditText) view.findViewById(R.id.et_contract_number);
            final TextView addTime = (TextView) view.findViewById(R.id.et_add_time);
            EditText positionNumber = (EditText) view.findViewById(R.id.et_position_number);
            EditText cribNumber = (EditText) view.findViewById(R.id.et_crib_number);
            final CheckBox isexpire = (CheckBox) view.findViewById(R.id.cb_isexpire);
            Button confirm = (Button) view.findViewById(R.id.wd_btn_confirm);
            Button reset = (Button) view.findViewById(R.id.but_reset);
            RelativeLayout disappear = (RelativeLayout)view.findViewById(R.id.rl_onclick);
            addTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // addTime is passed to ZNDialogUtils.buildDateSelect, and confirm later reads
                    // whatever text it holds, like the edit fields.
                    ZNDialogUtils.buildDateSelect(base, false, addTime);


                }
            });
            // Tapping the rl_onclick area closes the popup without applying anything.
            disappear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            // Copies the trimmed inputs into the filter fields and posts them without any sort
            // pairs, even if a sort header is active. The sort tags stay as they are, so the next
            // sort click sends both.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mCategoryName = categoryName.getText().toString().trim();
                    mStandardName = standardName.getText().toString().trim();
                    mStorehouseName = storehouseName.getText().toString().trim();
                    mCargoNumber = cargoNumber.getText().toString().trim();
                    mContractNumber = contractNumber.getText().toString().trim();
                    mAddTrim = addTime.getText().toString().trim();
                    mPositionNumber = positionNumber.getText().toString().trim();
                    mCribNumber = cribNumber.getText().toString().trim();
                    mIsExpire = isexpire.isChecked();
                    String[] params = new String[]{"keyWord",mContractNumber,
                            "stockNo",mCargoNumber,
                            "productCategoryName",mCategoryName,
                            "productStandardName",mStandardName,
                            "putInTime",mAddTrim,
                            "storageId",mPositionNumber,
                            "stackId",mCribNumber,
                            "isExpire",mIsExpire+"",
                            "warehouseName",mStorehouseName};
                    EventBus.getDefault().post(new RefundNewEvent(params));
                    mPopupWindow.dismiss();
                }
            });


            // Clears both the views and the filter fields but posts no event and leaves the popup
            // open. Results stay filtered until confirm or a sort click sends the empty values.
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryName.setText("");
                    standardName.setText("");
                    storehouseName.setText("");
                    cargoNumber.setText("");
                    contractNumber.setText("");
                    addTime.setText("");
                    positionNumber.setText("");
                    cribNumber.setText("");
                    isexpire.setChecked(false);
                    mCategoryName = "";
                    mStorehouseName = "";
                    mStandardName = "";
                    mCargoNumber = "";
                    mContractNumber = "";
                    mAddTrim = "" ;
                    mPositionNumber = "";
                    mCribNumber = "";
                    mIsExpire = false;
                }
            });
            // The popup is full-width with wrap-content height and focusable, so its EditTexts can
            // take input.
            mPopupWindow = new PopupWindow(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT, true);

            // measure(0,0) passes UNSPECIFIED measure specs, letting the content report its
            // natural size.
            mPopupWindow.getContentView().measure(0,0);
            mPopupWindow.setContentView(view);
            mPopupWindow.setOutsideTouchable(true);
            // With setOutsideTouchable, older Android releases need a non-null background for
            // outside taps to dismiss the popup.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
        }
            // Only on API 24, the height is set to the space below the title text; for example, a
            // 1920 px screen with the anchor bottom at 200 px gives 1720. This runs on every show,
            // not just the first.
            if (Build.VERSION.SDK_INT == 24) {
                Rect rect = new Rect();
                mTvHangText.getGlobalVisibleRect(rect);
                int h = mTvHangText.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                mPopupWindow.setHeight(h);

            }
            mPopupWindow.showAsDropDown(mTvHangText);
            // This runs on every show and replaces the previous dismiss listener. On dismiss it
            // sets the same magnifying-glass icon applied at the top of this method.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Drawable nav_up=getResources().getDrawable(R.drawable.icon_magnifying_glass);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    mTvHangText.setCompoundDrawables(null,null,nav_up,null);
                }
            });
    }

    /**
     * The request code is matched in onActivityResult; it is used both by the back icon and by the
     * menu's scan item.
     */
    private final int REQUEST_ZXING = 77;
    /**
     * 调用扫描二维码界面（先权限检查）
     *
     * @param requestCode 请求二维码扫描码
     */
    public void requestZxing(int requestCode) {
        if (!AppUtils.cameraIsCanUse()) {
            // Shown when AppUtils reports the camera unusable; no scanner is started in that case.
            AndPermission.defaultSettingDialog(base, 0).show();
        } else {
            // The scanner starts only when both camera and storage permissions are already
            // granted. The request below asks for both and sets no callback, so after the
            // user grants them they must tap scan again.
            if (AndPermission.hasPermission(base, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(base, CaptureActivity.class);
                startActivityForResult(intent, requestCode);
            } else {
                AndPermission.with(base)
                        .permission(
                                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode,
                                                                       final Rationale rationale) {
                                // Shows the library's rationale dialog, through which the user can
                                // resume or cancel the pending request.
                                AndPermission.rationaleDialog(base, rationale).show();
                            }
                        })
                        .send();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ZXING:
                Log.d(TAG, "onActivityResult: ==========");
                //处理扫描结果
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        L.d(result);
                        String protocalNo = "";
                        String stockNo = "";
                        //二维码内容(protocalNo:协议编码/stockNo:库存号)
                        if (result.contains("attr=")) {
                            result = result.substring(result.lastIndexOf("attr=") + "attr=".length(), result.length());
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            String[] split = result.split("/");
                            // A first segment without exactly one colon ends processing silently.
                            // A missing second segment leaves stockNo empty, and segments after
                            // the second are ignored.
                            String[] protocalNoSplit = split[0].split(":");
                            if (protocalNoSplit.length == 2) {
                                protocalNo = protocalNoSplit[1];
                            } else {
                                return;
                            }
                            if (split.length > 1) {
                                String[] stockNoSplit = split[1].split(":");
                                if (stockNoSplit.length == 2) {
                                    stockNo = stockNoSplit[1];
                                } else {
                                    return;
                                }
                            }
                            //根据协议编码和库存号发起请求，成功后进入出库申请界面
                            NetUtil.get(URL.ADD_FROM_QRCODE, new ZnybHttpCallBack<Object>() {
                                @Override
                                protected void getResult(Object o) {
                                    base.setUpFragment(new QrOutStockApplyFgmt());
                                }
                            }, "QRProtocolNo", protocalNo, "QRStockNo", stockNo);
                        }
                    } else if (bundle.getInt("result_type") == 2) {
                        // A result_type of 2 shows a failure toast, while any other type besides 1
                        // is ignored.
                        T.showLong("解析二维码失败");
                    }
                }
                break;
        }

    }

    private String[] mMainTitles;
    /**
     * Loads the titles before setting the adapter, because getCount and getPageTitle read
     * mMainTitles. The child fragment manager is used because the pages are nested inside this
     * fragment.
     */
    private void initMyData() {
        mMainTitles = UIUtils.getStringArray(R.array.main_titles);
        RefundNewFragment.MyFragmentStatePagerAdapter fragmentStatePagerAdapter = new RefundNewFragment.MyFragmentStatePagerAdapter(getChildFragmentManager());
        //绑定数据
        mViewpager.setAdapter(fragmentStatePagerAdapter);
        //绑定ViewPager
        mTabs.setViewPager(mViewpager);
    }

    /**
     * 自定义PagerSlidingTabStrip监听器
     */
    class MyOnpageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(final int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * 绑定ViewPager的适配器
     */
    class MyFragmentStatePagerAdapter extends FragmentPagerAdapter {

        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            // Returns zero while the titles are not loaded, so the pager shows no pages until
            // initMyData runs.
            return mMainTitles != null ? mMainTitles.length : 0;
        }

        /**
         * 返回标签标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // The index stays in range because getCount uses the same array's length.
            return mMainTitles[position];
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, and restoreState ignores anything passed in.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }
}
