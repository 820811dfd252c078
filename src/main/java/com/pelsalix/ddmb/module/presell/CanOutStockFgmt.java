/*
 * Lists stock that can be shipped out, fetched from URL.WAREHOUSE_RECEIPT with type STOCKOUT, and
 * lets the user pick rows and go on to a confirmation screen. createRootView wraps the layout in a
 * StaffDrawer and builds the FilterView. createSuccedView builds the MyListView with an
 * OutStockAdapter inside a swipe-refresh container, and viewStart relies on the fields both of
 * them set. Refresh, load more, staff selection, showing the fragment again, filter confirm and a
 * RefundNewEvent all end in requestData, which sends paging, staff and any event-supplied pairs. A
 * scanned QR code posts to URL.ADD_FROM_QRCODE instead.
 */
package com.pelsalix.ddmb.module.presell;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.BasePresellAdapter;
import com.pelsalix.ddmb.adapters.OutStockAdapter;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.enumtype.BusinessEnum;
import com.pelsalix.ddmb.events.RefundNewEvent;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.utils.AddMylistviewToSwipeRefreshUtils;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.LoadingView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 可出库界面
 */
public class CanOutStockFgmt extends LoadingFragment {

    @ViewInject(R.id.view_action)
    private View actionView;

    private MyListView mlv;

    /**
     * Backing list handed to the adapter in createSuccedView. It is null before that, and load()
     * reports that as ERROR.
     */
    private List<Stock> stocks;

    /**
     * Root view returned by createRootView. It also supplies the checked staff id for every
     * request.
     */
    private StaffDrawer staffDrawer;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Extra key/value request pairs taken from the latest RefundNewEvent. While they are non-null,
     * requestData adds them to every request, and onDestroy clears them.
     */
    private String[] mStrs;// 搜索时用到的关键值
    @ViewInject(R.id.bottom)
    private Button btn;

    @Override
    public LoadingView.LoadResult load() {
        return stocks == null ? LoadingView.LoadResult.ERROR
                : (stocks.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStrs = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, its list is requested again.
        if (!hidden) {
            onRefresh(mlv);
        }
    }

    @Override
    public void viewStart() {
        btn.setText("确定");
        if (getArguments() != null) {
            // Arguments are only present when the fragment was built through newInstance. This
            // fills mFilterView, which createRootView makes.
            FilterValue fileterValue = (FilterValue) getArguments().getSerializable(FILETER_VALUE);
            mFilterView.fillViewByFilterValue(fileterValue);
        }
        // The first load goes through onRefresh, so the base refresh handling runs before
        // requestData.
        onRefresh(mlv);
    }

    @Override
    public View createSuccedView() {
        // The list is created before the adapter so that both share it. OutStockAdapter is a
        // BasePresellAdapter, which getCheckedStocks relies on when it casts.
        stocks = new ArrayList<>();
        BasePresellAdapter adapter = new OutStockAdapter(base, stocks);
        mlv = ViewCreator.myListView(base, adapter, this, adapter);
        // Uses staffDrawer, so createRootView must already have run.
        staffDrawer.compatBtnWithListView(mlv);
        // Pull-to-refresh on the swipe container calls requestData directly, without going through
        // onRefresh. The container, not the list, is returned as the success view.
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
        return R.id.vg_content;
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public void initTitleBar() {

    }

    /**
     * Request code that onActivityResult matches against the CaptureActivity result.
     */
    private final int REQUEST_ZXING = 1;

    private View titleRightView;
    private ListPopupWindow mSearchByPop;

    private void initTitleRightView() {

        // Builds a title-bar button whose popup is created on the first click and reused on later
        // clicks.
        titleRightView = ViewCreator.titleTv(base, "更多", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 类型选择列表-对应的选择
                if (mSearchByPop == null) {
                    mSearchByPop = new ListPopupWindow(getContext());
                    String[] array = new String[]{"筛选", "扫一扫"};
                    mSearchByPop.setAdapter(new ArrayAdapter<>(getContext(), R.layout.share_spinner_item, array));
                    mSearchByPop.setAnchorView(titleRightView);
                    mSearchByPop.setWidth(UIUtils.dip2px(100));
                    mSearchByPop.setModal(true);
                    mSearchByPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 opens the filter drawer. Position 1 starts a QR scan only
                            // if the camera is usable and both CAMERA and WRITE_EXTERNAL_STORAGE
                            // are granted. Otherwise it shows the settings dialog, or it asks for
                            // the permissions with a rationale dialog.
                            switch (position) {
                                case 0:// 筛选
                                    staffDrawer.openDrawer(mFilterView);
                                    break;
                                case 1:// 二维码
                                    if (!AppUtils.cameraIsCanUse()) {
                                        AndPermission.defaultSettingDialog(base, 0).show();
                                        return;
                                    }
                                    if (AndPermission.hasPermission(base, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        Intent intent = new Intent(base, CaptureActivity.class);
                                        // The scan result comes back through onActivityResult
                                        // under REQUEST_ZXING.
                                        startActivityForResult(intent, REQUEST_ZXING);
                                        return;
                                    } else {
                                        AndPermission.with(base).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .rationale(new RationaleListener() {
                                                    @Override
                                                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                                        AndPermission.rationaleDialog(base, rationale).show();
                                                    }
                                                })
                                                .send();
                                    }
                                    break;
                            }
                            // Reached after the filter case and after the permission request. The
                            // two early returns above do not reach it.
                            mSearchByPop.dismiss();
                        }
                    });
                }
                mSearchByPop.show();
            }
        });
        titleRightView.setPadding(0, 0, UIUtils.dip2px(8), 0);
    }

    @Override
    public boolean disableAddFrament() {
        return true;
    }

    public void showDrawer() {
    }

    /**
     * 判断相机是否可使用
     */
    public boolean cameraIsCanUse() {
        // Opens the camera and reads and writes back its parameters. Any exception marks the
        // camera as unusable, and a camera that was opened is released before returning.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ZXING:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // result_type 1 carries the decoded text in result_string; result_type 2
                        // means decoding failed.
                        if (bundle.getInt("result_type") == 1) {
                            String result = bundle.getString("result_string");
                            L.d(result);
                            if (result.contains("attr=")) {
                                // Keeps the text after the last "attr=", then expects segments
                                // separated by "/", each holding one key:value pair. For example
                                // "attr=P:12/S:34" gives protocalNo "12" and stockNo "34", and
                                // "attr=P:12" gives stockNo "". A segment that does not split into
                                // exactly two parts breaks out of the switch, and no request is
                                // sent.
                                result = result.substring(result.lastIndexOf("attr=") + "attr=".length(), result.length());
                                if (!TextUtils.isEmpty(result)) {
                                    String[] split = result.split("/");
                                    String[] protocalNoSplit = split[0].split(":");
                                    String protocalNo;
                                    String stockNo;
                                    if (protocalNoSplit.length == 2) {
                                        protocalNo = protocalNoSplit[1];
                                    } else {
                                        break;
                                    }
                                    stockNo = "";
                                    if (split.length > 1) {
                                        String[] stockNoSplit = split[1].split(":");
                                        if (stockNoSplit.length == 2) {
                                            stockNo = stockNoSplit[1];
                                        } else {
                                            break;
                                        }
                                    }

                                    // Posts both scanned numbers; getResult then opens
                                    // QrOutStockApplyFgmt.
                                    NetUtil.get(URL.ADD_FROM_QRCODE, new ZnybHttpCallBack<Object>() {

                                        @Override
                                        protected void getResult(Object o) {
                                            // 跳转申请出库界面
                                            setUpFragment(new QrOutStockApplyFgmt());
                                        }
                                    }, "QRProtocolNo", protocalNo, "QRStockNo", stockNo);
                                }
                            }

                        } else if (bundle.getInt("result_type") == 2) {
                            com.pelsalix.app.framework.core.utils.T.showLong("解析二维码失败");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh(MyListView myListView) {
        // Base refresh handling runs first, then the same request that every load path uses.
        super.onRefresh(myListView);
        requestData();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        requestData();
    }

    @OnClick(R.id.bottom)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom:
                next();
                break;
        }
    }

    @Override
    protected View createRootView() {
        // Creates staffDrawer and mFilterView here, because createSuccedView and viewStart both
        // use them later.
        staffDrawer = new StaffDrawer(base);
        mFilterView = new FilterView(base);
        View view = base.inflate(R.layout.fgmt_canoutstock);
        // Injection fills actionView and btn from the inflated layout, and setUpmFloatActionButton
        // below needs actionView to be set.
        ViewUtils.inject(this, view);
        staffDrawer.addContentView(view);
        staffDrawer.setUpmFloatActionButton(actionView);
        // Choosing a staff member requests the list again, using the new id from findStaffId.
        staffDrawer.setOnStaffSelectListener(new StaffDrawer.OnStaffSelectListener() {
            @Override
            public void onStaffSelect(String staffId) {
                onRefresh(mlv);
            }
        });
        return staffDrawer;
    }

    public String findStaffId() {
        return staffDrawer.findCheckStaffId();
    }

    public void showActionButton(boolean show) {
        staffDrawer.showActionButton(show);
    }

    // 用于抽取加载数据显示到列表上

    @Subscribe
    public void onMessageEvent(RefundNewEvent event){
        // A null array leaves the list as it is but clears mStrs, so the next request drops the
        // earlier pairs. A non-null array restarts paging at 0 and requests at once.
        mStrs = event.getStrs();
        if(mStrs!=null){
            mlv.setStart(0);
            requestData();
        }
    }

    @Subscribe
    public void handleSomethingElse(RefundNewEvent event){
    }

    private void requestData() {
        // Marks the loading view as unloaded before each request.
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        // Flat key/value array: start, limit, type STOCKOUT and the drawer's checked staff id.
        // mergeArray then adds the pairs from mStrs.
        String[] netParams = new String[]{"start", mlv.getStart() + "", "limit", mlv.getLimit() + "", "type",
                "STOCKOUT", "staffId", findStaffId()};
        if (mStrs != null) {
            netParams = ArrayUtils.mergeArray(netParams, mStrs);
        }
        NetUtil.get(URL.WAREHOUSE_RECEIPT, new ZnybHttpCallBack<GridDataModel<Stock>>(false) {
            @Override
            protected void getResult(GridDataModel<Stock> model) {
                // fillMlv writes the page into mlv, and show() then lets the loading view check
                // load() again.
                model.fillMlv(mlv);
                CanOutStockFgmt.this.show();
            }

            @Override
            protected void onEnd() {
                // Whichever control started the request, the list's refresh and load-more
                // indicators and the swipe spinner are all stopped here.
                super.onEnd();
                mlv.stopRefresh();
                mlv.stopLoadMore();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, netParams);
    }

    // 过滤控件

    public static class FilterValue implements Serializable {

        public FilterValue() {
        }

        public FilterValue(String protocalNo, String productNo, String productCategoryName, String
                productStandardName, String putInTime, String storageId, String stackId, boolean isExpire) {
            this.protocalNo = protocalNo;
            this.productNo = productNo;
            this.productCategoryName = productCategoryName;
            this.productStandardName = productStandardName;
            this.putInTime = putInTime;
            this.storageId = storageId;
            this.stackId = stackId;
            this.isExpire = isExpire;
        }

        /**
         * The public fields mirror the FilterView inputs one to one. The class is Serializable so
         * that newInstance can put it in a Bundle.
         */
        public String protocalNo;
        public String productNo;
        public String productCategoryName;
        public String productStandardName;
        public String putInTime;
        public String storageId;
        public String stackId;
        public boolean isExpire;
    }

    private FilterView mFilterView;

    /**
     * Drawer panel whose text views and checkbox hold the filter criteria. fillViewByFilterValue
     * and findValue convert between the panel and a FilterValue.
     */
    private class FilterView extends FrameLayout {

        @ViewInject(R.id.et_protocalno)
        private TextView protocalNoTv;
        @ViewInject(R.id.et_productno)
        private TextView productNoTv;
        @ViewInject(R.id.tv_kind)
        private TextView kindTv;
        @ViewInject(R.id.tv_instock_time)
        private TextView instockTimeTv;
        @ViewInject(R.id.tv_standard)
        private TextView standardTv;
        @ViewInject(R.id.cb_isexpire)
        private CheckBox isExpireCb;
        @ViewInject(R.id.et_cang)
        private TextView cangTv;
        @ViewInject(R.id.et_duo)
        private TextView duoTv;

        public FilterView(Context context) {
            super(context);
            // Inflates into this FrameLayout before injecting, so the @ViewInject fields can be
            // found among its children.
            View.inflate(context, R.layout.fgmt_presell_filterview, this);
            ViewUtils.inject(this);
        }

        public void fillViewByFilterValue(FilterValue filterValue) {
            // filterValue must be non-null, because each field is read directly. newInstance is
            // the path that supplies it.
            kindTv.setText(filterValue.productCategoryName);
            standardTv.setText(filterValue.productStandardName);
            instockTimeTv.setText(filterValue.putInTime);
            protocalNoTv.setText(filterValue.protocalNo);
            productNoTv.setText(filterValue.productNo);
            cangTv.setText(filterValue.storageId);
            duoTv.setText(filterValue.stackId);
            isExpireCb.setChecked(filterValue.isExpire);
        }

        public FilterValue findValue() {
            FilterValue value = new FilterValue(TextUtil.fromTv(protocalNoTv), TextUtil.fromTv(productNoTv),
                    TextUtil.fromTv(kindTv), TextUtil.fromTv(standardTv), TextUtil.fromTv(instockTimeTv),
                    TextUtil.fromTv(cangTv), TextUtil.fromTv(duoTv), isExpireCb.isChecked());
            return value;
        }

        @OnClick({R.id.confirm, R.id.tv_instock_time, R.id.reset})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.confirm:
                    clickConfirm();
                    break;
                case R.id.tv_instock_time:
                    // Opens a date selection dialog built around instockTimeTv.
                    ZNDialogUtils.buildDateSelect(base, false, instockTimeTv);
                    break;
                case R.id.reset:
                    clickReset();
                    break;
            }
        }

        private void clickReset() {
            // Clears the criteria fields and unchecks the expiry box. productNoTv keeps its text.
            kindTv.setText("");
            standardTv.setText("");
            instockTimeTv.setText("");
            protocalNoTv.setText("");
            cangTv.setText("");
            duoTv.setText("");
            isExpireCb.setChecked(false);
        }

        private void clickConfirm() {
            // Closes the drawer, then requests the list again with the current staff id and mStrs.
            staffDrawer.closeDrawer(this);
            requestData();
        }
    }

    public String[] findValue() {
        FilterValue value = mFilterView.findValue();
        // Turns the filter inputs into request pairs. The protocol number is sent as keyWord, the
        // product number as stockNo, and isExpire as the text "true" or "false".
        String[] params = new String[]{"keyWord",value.protocalNo,
                "stockNo",value.productNo,
                "productCategoryName",value.productCategoryName,
                "productStandardName",value.productStandardName,
                "putInTime",value.putInTime,
                "storageId",value.storageId,
                "stackId",value.stackId,
                "isExpire",value.isExpire+""};
        return params;
    }

    public static CanOutStockFgmt
    newInstance(FilterValue filterValue) {
        Bundle args = new Bundle();
        // viewStart reads this argument back under the same key and fills the filter view with it.
        args.putSerializable(FILETER_VALUE, filterValue);
        CanOutStockFgmt fragment = new CanOutStockFgmt();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String FILETER_VALUE = "fileterValue";

    // 选择后出库

    public List<Stock> getCheckedStocks() {
        // The cast relies on mlv holding the OutStockAdapter installed in createSuccedView.
        BasePresellAdapter adapter = (BasePresellAdapter) mlv.getAdapter_();
        return adapter.getCheckedStocks();
    }

    private void next() {
        List<Stock> checkedStocks = getCheckedStocks();
        // An empty selection only shows a toast, and a mixed selection is reported inside
        // isAnySameWarehs. Only a selection that shares warehouse and business continues to the
        // confirmation screen.
        if (checkedStocks.size() == 0) {
            com.pelsalix.app.framework.core.utils.T.showShort(base, "您还未选择货物");
        } else if (!isAnySameWarehs(checkedStocks)) {
            toConfirmFragmt(checkedStocks);
        }
    }

    private void toConfirmFragmt(List<Stock> checkedStocks){
        Bundle bundle = new Bundle();
        // confirmSelectIds holds the comma-joined ids from idsFromStocks.
        bundle.putInt("confirmMutilOper", 3);
        bundle.putString("confirmSelectIds", idsFromStocks(checkedStocks));
        setUpFragment(new ThreeInOneConfirmFragment(), bundle);
    }

    /**
     * 是否在同一仓
     */
    private boolean isAnySameWarehs(List<Stock> stocks) {
        // Returns true, after a toast, at the first stock whose warehouse name or business differs
        // from the first stock's. It returns false only when all of them match. An empty list also
        // returns true, with no toast.
        boolean result = true;
        if (!ArrayUtils.isEmpty(stocks)) {
            Stock tagStock = stocks.get(0);
            // Names are compared after BoringUtil.warehsName, so raw names that map to the same
            // value count as one warehouse.
            String tagWarehsName = BoringUtil.warehsName(tagStock.getWarehouseName());
            BusinessEnum tagBusiness = tagStock.getBusiness();
            for (Stock stock : stocks) {
                if (!BoringUtil.warehsName(stock.getWarehouseName()).equals(tagWarehsName)) {
                    com.pelsalix.app.framework.core.utils.T.showShort(base, R.string.fp_toast_must_same_warehs);
                    return result;
                }
                if(stock.getBusiness() != tagBusiness){
                    com.pelsalix.app.framework.core.utils.T.showShort(base, R.string.fp_toast_must_same_business);
                    return result;
                }
            }
            result = false;
        }
        return result;
    }

    /**
     * 有无被挂牌
     */
    private boolean isAnyOneListing(List<Stock> stocks) {
        // Returns true at the first listed stock and false when none is listed. An empty list
        // returns true.
        boolean result = true;
        if (!ArrayUtils.isEmpty(stocks)) {
            for (Stock stock : stocks) {
                if (stock.getIsListing()) {
                    return result;
                }
            }
            result = false;
        }
        return result;
    }

    /**
     * 出入库id拼凑
     */
    private String idsFromStocks(List<Stock> checkedStocks) {
        String ids = "";
        if (!ArrayUtils.isEmpty(checkedStocks)) {
            StringBuilder builder = new StringBuilder();
            for (Stock stock : checkedStocks) {
                // Each id gets a trailing comma and the last comma is cut off, so ids 5 and 9 give
                // "5,9". An empty list gives "".
                builder.append(stock.getId() + ",");
            }
            ids = builder.substring(0, builder.length() - 1);
        }
        return ids;
    }
}
