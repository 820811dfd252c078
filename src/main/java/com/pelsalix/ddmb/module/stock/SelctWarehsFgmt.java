/*
 * Shows a searchable, pageable list of the user's warehouses and lets the user pick one.
 * newInstance stores two flags as arguments, and onCreate reads them into onlyGetWhs and
 * onlyPlatform. onlyGetWhs decides whether a platform warehouse is returned or opened, and
 * onlyPlatform decides whether only platform warehouses are requested. The title search box, the
 * area picker, pull-to-refresh, load-more and reload all end in requestData. That request sends
 * the keyword, the paging values and the chosen province, city and county. A picked warehouse goes
 * back to the target fragment's onActivityResult under RESULT_WAREHS.
 */
package com.pelsalix.ddmb.module.stock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.utils.AddMylistviewToSwipeRefreshUtils;
import com.pelsalix.ddmb.widget.PelsalixAreaView;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择仓库
 */
public class SelctWarehsFgmt extends LoadingFragment implements AdapterView.OnItemClickListener {
    /**
     * Extra key under which setResult puts the picked Warehouse in the result Intent, so the
     * receiving fragment reads it with the same key.
     */
    public static final String RESULT_WAREHS = "result_warehs";
    /**
     * Argument keys are written only by newInstance(boolean, boolean) and read in onCreate; a
     * missing key or missing arguments leave both flags false.
     */
    private static final String ONLY_GETWHS = "onlyGetWhs";
    private static final String ONLY_PLATFORM = "onlyPlatform";

    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;
    @ViewInject(R.id.tv_title_right)
    private TextView titleRightTv;
    @ViewInject(R.id.fl_area)
    private FrameLayout areaFl;
    @ViewInject(R.id.ll_bottom)
    private ViewGroup bottomVg;
    /**
     * Area filter from the area picker; each stays null until the user picks an area and is then
     * sent unchanged as bean.province, bean.city and bean.county.
     */
    private String province;
    private String city;
    private String county;
    private View titleView;

    private MyListView mlv;
    /**
     * Created in createSuccedView and handed to the adapter; load() reads it, so it is null and
     * reports ERROR until the success view has been built.
     */
    private List<Warehouse> warehouses;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean onlyGetWhs;//选择仓库,并结束
    private boolean onlyPlatform;//仅平台库存


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with the plain constructor, the fragment has no arguments, so both flags keep
        // false: platform warehouses open their stock screen and no type filter is sent.
        if (getArguments() != null) {
            onlyGetWhs = getArguments().getBoolean(ONLY_GETWHS, false);
            onlyPlatform = getArguments().getBoolean(ONLY_PLATFORM, false);
        }
    }


    @Override
    public void initTitleBar() {
        // The title view is built and injected once and then reused, so the search and area
        // listeners are not attached again each time the title bar is shown.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_search_righttv);
        // Injection must come before keyWordCet and titleRightTv are used below, since both fields
        // are filled from titleView.
        ViewUtils.inject(this, titleView);
        titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.popBackStarck(1);
            }
        });
        keyWordCet.setHint("输入仓库名称");
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {

            @Override
            public void toSearch(String keyword) {
                // A keyword search goes through onRefresh, the same path as a reload, so the base
                // class's refresh handling runs before requestData.
                onRefresh(mlv);
            }
        });
        titleRightTv.setText("");
        titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShow flips on each tap: while true a tap shows the area frame and sets it
                // false, and the next tap hides the frame with GONE and sets it true.
                if (isShow) {
                    isShow = false;
                    areaFl.setVisibility(View.VISIBLE);
                    // The picker view is built only the first time the frame is shown; later shows
                    // reuse the child already in areaFl.
                    if (areaFl.getChildCount() == 0) {
                        Observable.create(new Observable.OnSubscribe<PelsalixAreaView>() {
                            @Override
                            public void call(Subscriber<? super PelsalixAreaView> subscriber) {
                                subscriber.onNext(new PelsalixAreaView(base, BaseDataUtils.getGlobalConfig().getAreaTree(), new PelsalixAreaView.AreaCallBack() {
                                    @Override
                                    public void result(String province, String city, String county) {
                                        // After a pick the frame becomes INVISIBLE but isShow
                                        // stays false, so the next title tap takes the hide
                                        // branch; the list is then reloaded with the new area.
                                        areaFl.setVisibility(View.INVISIBLE);
                                        SelctWarehsFgmt.this.province = province;
                                        SelctWarehsFgmt.this.city = city;
                                        SelctWarehsFgmt.this.county = county;
                                        onRefresh(mlv);
                                    }
                                }));
                            }
                        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                base.showLoadingView();
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PelsalixAreaView>() {
                            @Override
                            public void call(PelsalixAreaView pelsalixAreaView) {
                                areaFl.addView(pelsalixAreaView);
                                base.dismissLoadingView();
                            }
                        });
                    }
                } else {
                    isShow = true;
                    areaFl.setVisibility(View.GONE);
                }
            }
        });
    }

    private boolean isShow = true;//true:下次点击显示区域选择  false:下次点击隐藏

    @Override
    public LoadingView.LoadResult load() {
        // Maps the shared list to a loading state: null gives ERROR, an empty list gives EMPTY,
        // and, for example, three warehouses give SUCCEED.
        return warehouses == null ? LoadingView.LoadResult.ERROR : warehouses.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void viewStart() {
        loadingView.setImageText(R.drawable.icon_prompt_warehouse);
        loadingView.setEmptyText("还没有属于您的仓库，快去申请吧！");
        // In platform-only mode the bottom bar is hidden before the first request is made.
        if (onlyPlatform) {
            bottomVg.setVisibility(View.GONE);
        }
        onRefresh(mlv);
    }

    @Override
    public View createSuccedView() {
        warehouses = new ArrayList<>();
        BaseAdapter<Warehouse> warehsAdapter = new BaseAdapter<Warehouse>(null, warehouses) {
            @Override
            protected BaseHolder<Warehouse> getHolder() {
                return new BaseHolder<Warehouse>() {
                    @ViewInject(R.id.iv_warehstype_logo)
                    private ImageView typeIv;
                    @ViewInject(R.id.tv_warehs)
                    private TextView warehsTv;

                    @Override
                    protected View initView() {
                        View view = base.inflate(R.layout.holder_selctwarehs_item);
                        ViewUtils.inject(this, view);
                        return view;
                    }

                    @Override
                    public void refreshView() {
                        Warehouse warehouse = getData();
                        warehsTv.setText(BoringUtil.warehsName(warehouse.getName()));

                        // Only these three types set an icon; any other type leaves typeIv as it
                        // is.
                        switch (warehouse.getWarehouseType()) {
                            case PLATFORM:
                                typeIv.setImageResource(R.drawable.icon_warehs_platform);
                                break;
                            case ALREADY_AUDIT:
                                typeIv.setImageResource(R.drawable.icon_members);
                                break;
                            case ALREADY_BIND:
                                typeIv.setImageResource(R.drawable.icon_binding);
                                break;
                        }
                    }
                };
            }
        };
        mlv = ViewCreator.myListView(base, warehsAdapter, this, this);
        mlv.setDividerHeight(UIUtils.dip2px(1));
        // Wraps the list in a SwipeRefreshLayout whose pull gesture calls requestData; the wrapper
        // becomes the success view, and onEnd uses it to stop the spinner.
        mSwipeRefreshLayout = (SwipeRefreshLayout) new AddMylistviewToSwipeRefreshUtils() {
            @Override
            public void requestRefreshData() {
                requestData();
            }
        }.addMyListView(mlv);
        return mSwipeRefreshLayout;
    }

    @Override
    public void reloading() {
        onRefresh(mlv);
    }

    @Override
    public int loadingLayoutId() {
        return R.id.content;
    }

    @Override
    public int layoutId() {
        return R.layout.fgmt_selct_warehs;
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

    @OnClick({R.id.btn_left, R.id.btn_right})
    private void onClick(View v) {
        switch (v.getId()) {
            // btn_left opens the self-apply screen; btn_right shows a dialog with the service
            // phone number.
            case R.id.btn_left: {//自申请仓库
                base.setUpFragment(new UserWhsApplyFgmt(), null);
            }
            break;
            case R.id.btn_right: {
                // 弹出对话框展示服务电话
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(base);
                alertDialog.setTitle("提示");
                alertDialog.setMessage("请联系客服添加您的绑定库,联系电话" + BaseDataUtils.getServicePhone());
                // The negative button opens the dialer; the positive button's listener is empty,
                // so it only closes the dialog.
                alertDialog.setNegativeButton("拨号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        call(BaseDataUtils.getServicePhone());
                    }
                });
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
                AlertDialog create = alertDialog.create();
                create.show();
            }
            break;
            default:
                break;
        }
    }

    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void requestData() {
        // Each request first puts the loading view back to UNLOADED; show() in getResult then
        // updates the page once the data has arrived.
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        NetUtil.get(URL.MY_WAREHOUSES, new ZnybHttpCallBack<GridDataModel<Warehouse>>(false) {
            @Override
            protected void getResult(GridDataModel<Warehouse> t) {
                t.fillMlv(mlv);
                show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                mlv.stopRefresh();
                mlv.stopLoadMore();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, "start", mlv.getStart() + "", "limit", mlv.getLimit() + "", "keyWord", TextUtil.fromTv(keyWordCet)
                , "bean.province", province, "bean.city", city, "bean.county", county,
                "bean.warehouseType", onlyPlatform ? WarehouseTypeEnum.PLATFORM.name() : "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Warehouse warehouse = (Warehouse) mlv.getItemAtPosition(position);
        switch (warehouse.getWarehouseType()) {
            case PLATFORM:
                // For a platform warehouse in pick mode the result is sent but this screen stays
                // open; otherwise the platform warehouse's stock screen is opened instead.
                if (onlyGetWhs)
                    setResult(warehouse);
                else
                    PlatformWhsStockFgmt.create(base, warehouse);
                break;
            case ALREADY_AUDIT:
            case ALREADY_BIND:
                // Audited and bound warehouses always return a result and close this screen,
                // whatever onlyGetWhs is, unless the target has already gone back to itself.
                setResult(warehouse);
                // The target's onActivityResult has already run synchronously inside setResult, so
                // the screen is popped only if this fragment is still added after that.
                if (isAdded()) base.popBackStarck(1);
                break;
            default:
                break;
        }
    }

    public void setResult(Warehouse warehouse) {
        // With no target fragment set, the pick is dropped with no effect; with one, its
        // onActivityResult is called directly with the stored request code and RESULT_OK.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_WAREHS, warehouse);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    /**
     * 选择仓库,并结束
     *
     * @param onlyGetWarehs true 仅选择仓库并返回结果
     */
    public static SelctWarehsFgmt newInstance(boolean onlyGetWarehs) {
        // Delegates with onlyPlatform false, so no warehouse-type filter is sent.
        return newInstance(onlyGetWarehs, false);
    }

    /**
     * @param onlyGetWarehs true select，
     * @param onlyPlatform  仅平台是否显示
     */
    public static SelctWarehsFgmt newInstance(boolean onlyGetWarehs, boolean onlyPlatform) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ONLY_GETWHS, onlyGetWarehs);
        bundle.putBoolean(ONLY_PLATFORM, onlyPlatform);
        SelctWarehsFgmt selctWarehsFgmt = new SelctWarehsFgmt();
        selctWarehsFgmt.setArguments(bundle);
        return selctWarehsFgmt;
    }

}
