/*
 * Shows a paged list of stock available for stock-out, with a filter drawer, a staff selector and
 * a QR-scan entry point. createRootView builds the StaffDrawer that holds the content layout and a
 * FilterView, and createSuccedView builds the list over an OutStockAdapter. Refresh, load-more,
 * staff selection, filter confirm and RefundNewEvent all end in requestData. requestData sends
 * paging, staff id and any stored extra parameters to the warehouse-receipt endpoint. The bottom
 * button checks the checked stocks and opens the confirm fragment with their ids. A scanned code
 * is parsed, sent to the QR endpoint, and on success opens the QR stock-out apply screen.
 */
package com.pelsalix.ddmb.module.presell;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelsalix.app.framework.core.utils.T;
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
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.LoadingView.LoadResult;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CanOutStockFgmtBack extends LoadingFragment {
    /**
     * Same list instance that createSuccedView hands to the adapter; it stays null until then,
     * which load reports as ERROR.
     */
    private
    @Nullable
    List<Stock> stocks;
    private StaffDrawer staffDrawer;
    private FilterView mFilterView;
    private MyListView mlv;
    @ViewInject(R.id.view_action)
    private View actionView;
    private ListPopupWindow mSearchByPop;
    private View titleRightView;
    /**
     * Extra request parameters as alternating key and value strings, set by the filter drawer
     * confirm or by a RefundNewEvent, and appended to every request while non-null.
     */
    private String[] mStrs;

    /**
     * Bundle key under which newInstance stores the FilterValue and viewStart reads it back.
     */
    private static final String FILETER_VALUE = "fileterValue";

    @Override
    public LoadResult load() {
        // Null means the list view was never created, so ERROR; an empty list gives EMPTY;
        // anything else is SUCCEED.
        return stocks == null ? LoadResult.ERROR : stocks.isEmpty() ? LoadResult.EMPTY : LoadResult.SUCCEED;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the @Subscribe methods
        // receive events only during that span.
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
        // Reloads whenever the fragment becomes visible again after being hidden, so the list
        // reflects changes made elsewhere.
        if (!hidden) {
            onRefresh(mlv);
        }
    }

    @Override
    public void viewStart() {
        // btn is injected in createRootView, which must have run before this point for the call to
        // work.
        btn.setText("确定");

        // Only the drawer fields are filled here; mStrs is not set, so the request below carries
        // no filter parameters until the user confirms the drawer.
        if (getArguments() != null) {
            FilterValue fileterValue = (FilterValue) getArguments().getSerializable(FILETER_VALUE);
            mFilterView.fillViewByFilterValue(fileterValue);
        }
        onRefresh(mlv);
    }

    @Override
    public View createSuccedView() {
        // A fresh list each time the success view is built, shared by reference with the adapter
        // and checked by load.
        stocks = new ArrayList<>();
        BasePresellAdapter adp = new OutStockAdapter(base, stocks);
        mlv = ViewCreator.myListView(base, adp, this, adp);
        staffDrawer.compatBtnWithListView(mlv);
        return mlv;
    }

    @Override
    public void reloading() {
        onRefresh(mlv);
    }

    @Override
    public int loadingLayoutId() {
        // The loading, empty and error states are shown inside the vg_content container of the
        // inflated layout.
        return R.id.vg_content;
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public void initTitleBar(){
    }

    /**
     * Builds the "更多" title action; its popup is created on the first tap and reused afterwards,
     * anchored to this same view.
     */
    private void initTitleRightView() {
        titleRightView = ViewCreator.titleTv(base, "更多", 0, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mSearchByPop == null) {
                    mSearchByPop = new ListPopupWindow(getContext());
                    String[] array = new String[]{"筛选", "扫一扫"};
                    mSearchByPop.setAdapter(
                            new ArrayAdapter<String>(getContext(), R.layout.share_spinner_item, array));
                    mSearchByPop.setAnchorView(titleRightView);
                    mSearchByPop.setWidth(UIUtils.dip2px(100));
                    mSearchByPop.setModal(true);
                    mSearchByPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 opens the filter drawer; position 1 starts the QR
                            // scanner.
                            switch (position) {
                                case 0:
                                    staffDrawer.openDrawer(mFilterView);
                                    break;
                                case 1:
                                    // If the camera cannot be used, a settings dialog is shown and
                                    // the method returns before the popup is dismissed.
                                    if (!AppUtils.cameraIsCanUse()){
                                        AndPermission.defaultSettingDialog(base,0).show();
                                        return;
                                    }
                                    // The scanner starts only when both camera and storage
                                    // permission are granted. Otherwise both permissions are
                                    // requested and the user has to tap again.
                                    if (AndPermission.hasPermission(base,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                        Intent intent = new Intent(base, CaptureActivity.class);
                                        // The scan result comes back to onActivityResult under
                                        // REQUEST_ZXING; this path also returns without dismissing
                                        // the popup.
                                        startActivityForResult(intent, REQUEST_ZXING);
                                        return;
                                    }else{
                                        AndPermission.with(base).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).rationale(new RationaleListener() {
                                            @Override
                                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                                AndPermission.rationaleDialog(base, rationale).show();
                                            }
                                        }).send();
                                    }
                                    break;
                            }
                            // Reached after opening the filter drawer or after sending the
                            // permission request.
                            mSearchByPop.dismiss();
                        }
                    });
                }
                mSearchByPop.show();
            }
        });
        // Adds 8 dp of right padding so the text is not flush with the title bar edge.
        titleRightView.setPadding(0, 0, UIUtils.dip2px(8), 0);
    }


    @ViewInject(R.id.bottom)
    private Button btn;

    @Override
    public boolean disableAddFrament() {
        return true;
    }

    @OnClick({R.id.bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom:
                // The bottom "确定" button starts the selection checks in next.
                next();
                break;
        }
    }


    // 手动添加自定义布局
    @Override
    protected View createRootView() {
        // Order matters: the layout is inflated and injected before setUpmFloatActionButton,
        // because injection is what assigns actionView and btn.
        staffDrawer = new StaffDrawer(base);
        View contentView = base.inflate(R.layout.fgmt_canoutstock);
        ViewUtils.inject(this, contentView);

        staffDrawer.addContentView(contentView);

        staffDrawer.setUpmFloatActionButton(actionView);
        staffDrawer.setOnStaffSelectListener(new StaffDrawer.OnStaffSelectListener() {
            @Override
            public void onStaffSelect(String staffId) {
                // The selected staff id is read again by findStaffId inside requestData, so the
                // reload uses the new selection.
                onRefresh(mlv); // 业务员调用onrefresh方法刷新数据
            }
        });

        // Drawer panel width is three quarters of the window width, e.g. a 1080 px window gives an
        // 810 px panel.
        DrawerLayout.LayoutParams dlp = new DrawerLayout.LayoutParams((int) (AppUtils.getWindowWidth(getContext()) * 0.75),
              ViewGroup.LayoutParams.MATCH_PARENT);
        // START gravity places the filter panel at the start edge of the drawer.
        dlp.gravity = Gravity.START;

        mFilterView = new FilterView(base);
        staffDrawer.addView(mFilterView, dlp);

        return staffDrawer;
    }

    public String findStaffId() {
        // Value sent as the staffId parameter on every list request.
        return staffDrawer.findCheckStaffId();
    }

    public void showActionButton(boolean show){
        staffDrawer.showActionButton(show);
    }

    public void showDrawer(){
        staffDrawer.openDrawer(mFilterView);
    }


    @Subscribe
    public void onMessageEvent(RefundNewEvent event){
        // The event replaces mStrs wholesale; a null payload clears the stored parameters without
        // reloading, so they drop out of the next request.
        mStrs = event.getStrs();
        if (mStrs != null){
            // 刷新列表
            mlv.setStart(0);
            requestData();
        }
    }
    @Subscribe
    public void handleSomethingElse(RefundNewEvent event) {
    }

    /**
     * Filter panel shown in the drawer; it inflates its layout into itself and injects its own
     * fields from that layout.
     */
    private class FilterView extends FrameLayout {
        @ViewInject(R.id.et_protocalno)
        private TextView protocalNoTv;
        @ViewInject(R.id.et_productno)
        private TextView productNoTv;
        @ViewInject(R.id.tv_kind)
        private TextView kindTv;
        @ViewInject(R.id.tv_standard)
        private TextView standardTv;
        @ViewInject(R.id.tv_instock_time)
        private TextView instockTimeTv;
        @ViewInject(R.id.et_cang)
        private TextView cangTv;
        @ViewInject(R.id.et_duo)
        private TextView duoTv;
        @ViewInject(R.id.cb_isexpire)
        private CheckBox isExpireCb;

        public FilterView(Context context) {
            super(context);
            View.inflate(context, R.layout.fgmt_presell_filterview, this);
            ViewUtils.inject(this);
        }

        public void fillViewByFilterValue(FilterValue fileterValue){
            // Copies every FilterValue field into its view, so the argument must not be null.
            kindTv.setText(fileterValue.productCategoryName);
            standardTv.setText(fileterValue.productStandardName);
            instockTimeTv.setText(fileterValue.putInTime);
            protocalNoTv.setText(fileterValue.protocalNo);
            productNoTv.setText(fileterValue.productNo);
            cangTv.setText(fileterValue.storageId);
            duoTv.setText(fileterValue.stackId);
            isExpireCb.setChecked(fileterValue.isExpire);
        }

        /**
         * Constructor argument order matches the FilterValue constructor: protocol no, product no,
         * kind, standard, in-stock time, storage, stack, expire flag.
         */
        public FilterValue findValue() {
            return new FilterValue(TextUtil.fromTv(protocalNoTv)
                  , TextUtil.fromTv(productNoTv)
                  , TextUtil.fromTv(kindTv)
                  , TextUtil.fromTv(standardTv)
                  , TextUtil.fromTv(instockTimeTv)
                  , TextUtil.fromTv(cangTv)
                  , TextUtil.fromTv(duoTv)
                  , isExpireCb.isChecked());
        }

        @OnClick({R.id.confirm, R.id.reset, R.id.tv_instock_time})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_instock_time:
                    // Opens a date picker that writes the chosen date into the in-stock time
                    // field.
                    ZNDialogUtils.buildDateSelect(base, false, instockTimeTv);
                    break;
                case R.id.reset:
                    clickReset();
                    break;
                case R.id.confirm:
                    clickConfirm();
                    break;
            }
        }

        /**
         * Clears every field but sends no request; the list keeps its current data until confirm
         * is tapped.
         */
        private void clickReset() {
            kindTv.setText("");
            standardTv.setText("");
            instockTimeTv.setText("");
            protocalNoTv.setText("");
            productNoTv.setText("");
            cangTv.setText("");
            duoTv.setText("");
            isExpireCb.setChecked(false);
        }

        private void clickConfirm() {
            // Closes the drawer, turns the fields into request parameters through the outer
            // findValue, and reloads from the first page.
            staffDrawer.closeDrawer(this);
            mStrs = CanOutStockFgmtBack.this.findValue();
            mlv.setStart(0);
            requestData();
        }
    }

    @Override
    public void onRefresh(MyListView lv) {
        super.onRefresh(lv);
        requestData();
    }

    @Override
    public void onLoadMore(MyListView lv) {
        super.onLoadMore(lv);
        requestData();
    }

    private void requestData() {
        // Status is reset to UNLOADED before every request, including load-more.
        loadingView.setmStatus(LoadResult.UNLOADED.getValue());

        // Alternating key and value pairs; type is fixed to STOCKOUT, while start and limit come
        // from the list's paging state.
        String[] netParams = {"start", "" + mlv.getStart(), "limit", "" + mlv.getLimit(), "type", "STOCKOUT", "staffId", findStaffId()};
        // Parameters delivered by the last RefundNewEvent or filter drawer confirm are appended
        // after the fixed ones, and they stay in effect until onDestroy clears mStrs.
        if (mStrs != null){
            // Stored parameters go after the fixed ones, so the request sends both sets.
            netParams = ArrayUtils.mergeArray(new String[][]{netParams,mStrs});
        }
        NetUtil.get(URL.WAREHOUSE_RECEIPT, new ZnybHttpCallBack<GridDataModel<Stock>>(false){

            @Override
            protected void getResult(GridDataModel<Stock> tgDataModel) {
                tgDataModel.fillMlv(mlv);
                show();
            }

            @Override
            protected void onEnd() {
                // Both refresh and load-more indicators are stopped, since either gesture may have
                // started this request.
                super.onEnd();
                mlv.stopRefresh();
                mlv.stopLoadMore();
            }
        }, netParams);
    }

    /**
     * Serializable so newInstance can put it into the fragment arguments Bundle.
     */
    public static class FilterValue implements Serializable{
        public String protocalNo;
        public String productNo;
        public String productCategoryName;
        public String productStandardName;
        // 入库时间
        public String putInTime;
        public String storageId;
        public String stackId;
        public boolean isExpire;

        public FilterValue(){}

        public FilterValue(String protocalNo, String productNo, String productCategoryName, String productStandardName,
                       String putInTime, String storageId, String stackId, boolean isExpire) {
            this.protocalNo = protocalNo;
            this.productNo = productNo;
            this.productCategoryName = productCategoryName;
            this.productStandardName = productStandardName;
            this.putInTime = putInTime;
            this.storageId = storageId;
            this.stackId = stackId;
            this.isExpire = isExpire;
        }
    }

    /**
     * Maps drawer fields to request keys: protocol number goes as keyWord, product number as
     * stockNo, and the checkbox as the text "true" or "false".
     */
    public String[] findValue() {
        FilterValue value = mFilterView.findValue();

        String[] params = {"keyWord", value.protocalNo, "stockNo", value.productNo,
              "productCategoryName",value.productCategoryName,
              "productStandardName", value.productStandardName,
              "putInTime",value.putInTime,
              "storageId",value.storageId,
              "stackId",value.stackId,
              "isExpire", value.isExpire+""};
        return params;
    }

    public List<Stock> getCheckedStocks() {
        // Cast holds because createSuccedView always installs an OutStockAdapter, which is a
        // BasePresellAdapter.
        BasePresellAdapter adapter = (BasePresellAdapter)mlv.getAdapter_();
        return adapter.getCheckedStocks();
    }

    private void next() {

        List<Stock> checkedStocks = getCheckedStocks();
        // An empty selection shows a toast and stops before any further check.
        if (checkedStocks.size() == 0){
            T.showShort(base, "您还未选择货物");
            return;
        }

        // 1 判断出库库存是否都是同仓同经售类型
        if (isAnySameWarehs(checkedStocks)) return;

        // 2 去确认出库界面
        toConfirmFragmt(checkedStocks);

    }

    /**
     * 去确认出库界面
     */
    private void toConfirmFragmt(List<Stock> checkedStocks) {
        Bundle args = new Bundle();
        // The confirm fragment receives the operation code and the comma-joined ids of the checked
        // stocks.
        args.putInt("confirmMutilOper", 3);
        args.putString("confirmSelectIds", idsFromStocks(checkedStocks));
        setUpFragment(new ThreeInOneConfirmFragment(),args);
    }

    /**
     * Returns true when the selection must be rejected, after showing the matching toast. Every
     * stock is compared against the first one: the warehouse name after BoringUtil.warehsName,
     * then the business enum by identity. Example: two stocks with the same warehouse but
     * different business values give the business toast and true. An empty list also returns true;
     * false only when every stock matches.
     */
    private boolean isAnySameWarehs(List<Stock> stocks) {
        boolean result = true;

        if (ArrayUtils.isEmpty(stocks)) return result;

        Stock tagStock = stocks.get(0);
        String tagWarehsName = BoringUtil.warehsName(tagStock.getWarehouseName());
        BusinessEnum tagBusiness = tagStock.getBusiness();

        for (Stock stock : stocks) {
            if (!BoringUtil.warehsName(stock.getWarehouseName()).equals(tagWarehsName)){
                T.showShort(base, R.string.fp_toast_must_same_warehs);
                return result;
            }
            if (stock.getBusiness() != tagBusiness){
                T.showShort(base, R.string.fp_toast_must_same_business);
                return result;
            }
        }
        return false;
    }

    /**
     * Returns true for an empty list or as soon as any stock reports listing; false only when none
     * does.
     */
    private boolean isAnyOneListing(List<Stock> stocks) {
        boolean result = true;

        if (ArrayUtils.isEmpty(stocks)) return result;

        for (Stock stock : stocks) {
            if (stock.getIsListing()) return result;
        }
        return false;
    }

    private String idsFromStocks(List<Stock> checkedStocks) {
        // Early return avoids the substring below getting a negative end on an empty builder.
        if (ArrayUtils.isEmpty(checkedStocks)) return "";
        StringBuilder sb = new StringBuilder();
        for (Stock stock : checkedStocks) {
            sb.append(stock.getId() + ",");
        }
        // Drops the trailing comma, e.g. ids 5 and 9 build "5,9," and return "5,9".
        return sb.substring(0, sb.length() - 1);
    }

    public static CanOutStockFgmtBack newInstance(FilterValue fileterValue) {
        Bundle args = new Bundle();
        // The filter travels in the arguments and is applied to the drawer in viewStart.
        args.putSerializable(FILETER_VALUE,fileterValue);
        CanOutStockFgmtBack fragment = new CanOutStockFgmtBack();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Request code that tags the scanner launch so onActivityResult can recognise its result.
     */
    private final int REQUEST_ZXING = 1;

    /**
     * 判断相机是否可用
     */
    public boolean cameraIsCanUse() {
        // Probes the camera by opening it and writing back its own parameters; any exception on
        // the way marks it unusable.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            android.hardware.Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                // Releases the camera whenever it was opened, so other code can open it
                // afterwards.
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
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
                    if (bundle == null) {
                        return;
                    }
                    // result_type 1 carries scanned text; 2 is reported as a failed parse.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        L.d(result);
                        if (result.contains("attr=")){
                            // Keeps only the text after the last "attr=", e.g. "x?attr=a:P1/b:S2"
                            // becomes "a:P1/b:S2"; text without that marker is ignored.
                            result = result.substring(result.lastIndexOf("attr=") + "attr=".length(),result.length());
                        }else {
                            break;
                        }

                        if (TextUtils.isEmpty(result)) {
                            break;
                        }
                        // From "a:P1/b:S2" the segments give protocol number "P1" and stock number
                        // "S2".
                        String[] split = result.split("/");
                        String[] protocalNoSplit = split[0].split(":");
                        // A segment must split into exactly two parts on ":", otherwise the scan
                        // is ignored without a message.
                        if (protocalNoSplit.length != 2) {
                            break;
                        }
                        String protocalNo = protocalNoSplit[1];
                        String stockNo = "";
                        // The stock segment is optional; without it stockNo is sent as an empty
                        // string.
                        if (split.length > 1) {
                            String[] stockNoSplit = split[1].split(":");
                            if (stockNoSplit.length != 2) {
                                break;
                            }
                            stockNo = stockNoSplit[1];
                        }
                        NetUtil.get(URL.ADD_FROM_QRCODE, new ZnybHttpCallBack<Object>() {
                            @Override
                            protected void getResult(Object o) {
                                // The apply screen opens only when the QR request reaches
                                // getResult.
                                setUpFragment(new QrOutStockApplyFgmt());
                            }
                        }, "QRProtocolNo", protocalNo, "QRStockNo", stockNo);

                    } else if (bundle.getInt("result_type") == 2) {
                        T.showLong("解析二维码失败");
                    }
                }
                break;
        }
    }

}
