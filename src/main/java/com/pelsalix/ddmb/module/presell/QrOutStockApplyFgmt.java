/*
 * Lists the QR-registered stock items that can leave the warehouse, lets the user tick several,
 * and passes their ids on to a confirmation step. Rows come from the FIND_FROM_QRCODE request,
 * paged by the list's start and limit, on every refresh or load-more. Scanning a code through the
 * title-bar button adds an item with ADD_FROM_QRCODE and then refreshes the list. The checked flag
 * lives on each StockQRCode: row clicks in StockQrAdapter and check-box changes in StockQrHolder
 * both write it, and getCheckedStocks() reads it back. Pressing back while items are listed offers
 * to clear them all on the server with DELETE_ALL_QRCODE.
 */
package com.pelsalix.ddmb.module.presell;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.credit.UserCredit;
import com.pelsalix.ddmb.beans.fee.SettlementFees;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockQRCode;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.enumtype.BusinessEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.StockStandardListView;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.LoadingView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * * 出库上牌中中"可出库"的 Fragment
 */

public class QrOutStockApplyFgmt extends LoadingFragment {

    private MyListView mlv;
    private StockQrAdapter mAdapter;
    private View titleRightView;
    /**
     * Request code for the scanner activity; onActivityResult acts only on results that carry this
     * code.
     */
    private final int REQUEST_ZXING = 1;
    /**
     * Backing list shared with mAdapter. It stays null until createSuccedView runs, and load()
     * reports that as ERROR.
     */
    private List<StockQRCode> stockQRCodes;

    @Override
    public int layoutId() {
        return R.layout.fgmt_qr_outstock;
    }

    @Override
    public void initTitleBar() {
        if(titleRightView == null) {
            initTitleRightView();
        }
        ((ZnybActivity) base).integrityBVBTitle(textTitleTb("可出库"),titleRightView);
    }
    @Override
    public LoadingView.LoadResult load() {
        // Maps the list to a loading state: null gives ERROR, an empty list gives EMPTY, anything
        // else gives SUCCEED.
        return stockQRCodes == null ? LoadingView.LoadResult.ERROR : stockQRCodes.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }


    @Override
    public void viewStart() {
        // Starts the first load, so mlv must already have been set by createSuccedView.
        onRefresh(mlv);
    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        // Refresh and load-more send the same request; which page comes back is decided by
        // mlv.getStart() and mlv.getLimit(), read inside requestData.
        requestData();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        requestData();
    }

    @Override
    public View createSuccedView() {
        stockQRCodes = new ArrayList<>();
        mAdapter = new StockQrAdapter(stockQRCodes);
        mlv = ViewCreator.myListView(base, mAdapter, this, mAdapter);
        return mlv;
    }

    @Override
    public void reloading() {
        onRefresh(mlv);
    }

    @Override
    public int loadingLayoutId() {
        return R.id.vg_content;
    }

    private void initTitleRightView(){
        titleRightView = ViewCreator.titleTv(base, "扫一扫", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: if the camera can't be used, a settings dialog opens; if camera and
                // storage are both granted, the scanner opens; otherwise both permissions are
                // requested, with a rationale dialog when one is asked for.
                if (!AppUtils.cameraIsCanUse()){
                    // 提示权限
                    AndPermission.defaultSettingDialog(base, 0).show();
                }else if(AndPermission.hasPermission(base,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    Intent intent = new Intent(base, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_ZXING);
                }else{
                    AndPermission.with(base)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int i, Rationale rationale) {
                                    AndPermission.rationaleDialog(base, rationale).show();
                                }
                            })
                            .send();
                }
            }
        });
        // Adds 8dp of right padding, converted to pixels.
        titleRightView.setPadding(0, 0, UIUtils.dip2px(8), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ZXING:
                // 处理扫描结果
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // Type 1 is handled as decoded text and type 2 as a decoding failure; any
                    // other value is ignored.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        L.d(result);
                        String prefix = "attr=";
                        // Keeps only the text after the last "attr=". For example,
                        // "…attr=p:A1/d:B2" becomes "p:A1/d:B2".
                        result = result.substring(result.lastIndexOf(prefix) + prefix.length(), result.length());
                        if(TextUtils.isEmpty(result)) return ;
                        // Continuing the example, the segments are "p:A1" and "d:B2", and only the
                        // text after each colon is used; the key before the colon is not checked.
                        // A segment that does not split into exactly two parts ends handling
                        // without sending a request.
                        String[] splits = result.split("/");
                        String[] pair = splits[0].split(":");
                        if (pair.length != 2){
                            break;
                        }
                        String protocoleStockNo = pair[1];
                        // Without a second segment, the delivery number is sent as an empty
                        // string.
                        String deliveryNo = "";
                        if(splits.length > 1){
                            pair = splits[1].split(":");
                            if (pair.length != 2){
                                break;
                            }
                            deliveryNo = pair[1];
                        }
                        // Registers the scanned item on the server and, on success, refreshes the
                        // list so the item appears.
                        NetUtil.get(URL.ADD_FROM_QRCODE, new ZnybHttpCallBack<Object>() {
                            @Override
                            protected void getResult(Object data) {
                                onRefresh(mlv);
                            }
                        },"QRProtocolNo",protocoleStockNo,"QRStockNo",deliveryNo);
                    } else if (bundle.getInt("result_type") == 2) {
                        com.pelsalix.app.framework.core.utils.T.showLong("解析二维码失败");
                    }
                }
                break;
        }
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
    public boolean onBackPressed() {

        // With no listed items, the default back handling runs and nothing is cleared.
        if (ArrayUtils.isEmpty(mAdapter.getData())) {
            return super.onBackPressed();
        }

        // Returning true consumes the back press while the dialog is shown. "否" leaves everything
        // as is; "是" pops one level only after the server reports that all items were deleted.
        ZNDialogUtils.initAskDialog(base, "清除申请", "您是否取消出库？是则清除所有货物并返回上一界面！", "否", "是", new ZNDialogUtils.AskHelper() {

            @Override
            public void confirm() {
                //点击了确定
                NetUtil.get(URL.DELETE_ALL_QRCODE, new ZnybHttpCallBack<Object>() {
                    @Override
                    protected void getResult(Object data) {
                        base.popBackStarck(1);
                    }
                });
            }

            @Override
            public void cancel() {
            }
        });

        return true;
    }

    private void next() {

        List<StockQRCode> checkedStockQrs = mAdapter.getCheckedStocks();

        // An empty selection stops here with a toast. This check also guarantees the non-empty
        // list that isAnySameWarehs and idsFromStocks rely on.
        if (checkedStockQrs.size() == 0) {
            com.pelsalix.app.framework.core.utils.T.showShort(base, "您还未选择货物");
            return;
        }
        List<Stock> stocks = new ArrayList<>();
        for(StockQRCode stockQR : checkedStockQrs){
            stocks.add(stockQR.getStock());
        }
        // True means the selection is mixed; the toast has already been shown, so the method just
        // stops.
        if(isAnySameWarehs(stocks) ){
            return;
        }
        if(isAnyOneListing(stocks)){
            toConfirmFragmt(stocks);
        }else{
            toConfirmFragmt(stocks);
        }
    }

    /**
     * Compares every stock with the first one and returns true, after a toast, at the first stock
     * whose warehouse name or business differs. Both names pass through BoringUtil.warehsName so
     * they are compared in the same form. The list must hold at least one stock.
     */
    private boolean isAnySameWarehs(List<Stock> stocks) {
        Stock tagStock = stocks.get(0);
        String tagWarehsName = BoringUtil.warehsName(tagStock.getWarehouseName());
        BusinessEnum tagBusiness = tagStock.getBusiness();

        for (Stock stock : stocks) {
            String warehsName = BoringUtil.warehsName(stock.getWarehouseName());
            if(!warehsName.equals(tagWarehsName)){
                com.pelsalix.app.framework.core.utils.T.showShort(base,R.string.fp_toast_must_same_warehs);
                return true;
            }
            if(stock.getBusiness() != tagBusiness){
                com.pelsalix.app.framework.core.utils.T.showShort(base,R.string.fp_toast_must_same_business);
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as any selected stock is marked as listed.
     */
    private boolean isAnyOneListing(List<Stock> stocks) {
        for (Stock stock : stocks) {
            if(stock.getIsListing()){ return true; }
        }
        return false;
    }

    private void toConfirmFragmt(List<Stock> checkedStocks) {
        // Hands the selection to ThreeInOneConfirmFragment as a fixed mode value of 3 plus a
        // comma-joined id string.
        Bundle bundle = new Bundle();
        int confirmMutilOper = 3;
        bundle.putInt("confirmMutilOper", confirmMutilOper);
        String confirmSelectIds = idsFromStocks(checkedStocks);
        bundle.putString("confirmSelectIds", confirmSelectIds);
        setUpFragment(new ThreeInOneConfirmFragment(), bundle);
    }

    /**
     * Appends a comma after each id, then cuts off the last character; ids 5 and 9 give "5,9". An
     * empty list would make the end index -1 and throw, so callers must pass at least one stock.
     */
    private String idsFromStocks(List<Stock> checkedStocks) {
        StringBuilder sb = new StringBuilder();
        for (Stock stock : checkedStocks) {
            sb.append(stock.getId() + ",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    private void requestData() {
        // Fetches one page using the list's own paging values. On success, it fills the list and
        // calls show(); on failure, it stops both the refresh and load-more indicators so the list
        // is not left spinning.
        NetUtil.get(URL.FIND_FROM_QRCODE, new ZnybHttpCallBack<GridDataModel<StockQRCode>>(false) {
            @Override
            protected void getResult(GridDataModel<StockQRCode> data) {
                data.fillMlv(mlv);
                QrOutStockApplyFgmt.this.show();
            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
                mlv.stopRefresh();
                mlv.stopLoadMore();
            }
        }, "start", mlv.getStart() + "", "limit", mlv.getLimit() + "");
    }

    /**
     * Adapter over the scanned items. Each StockQRCode's checked flag is the only selection state,
     * and getCheckedStocks reads it.
     */
    private static class StockQrAdapter extends BaseAdapter<StockQRCode> {

        public StockQrAdapter(List<StockQRCode> data) {
            super(data);
        }

        @Override
        protected BaseHolder<StockQRCode> getHolder() {
            return new StockQrHolder(this);
        }

        @Override
        public long getItemId(int position) {
            // Uses the StockQRCode id as the row id.
            return getItem(position).getId();
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is ignored and every other position is shifted by one, so list position 1
            // toggles data item 0.
            if(position != 0){
                StockQRCode stockQr = getItem(position-1);
                stockQr.setChecked(!stockQr.isChecked());
                notifyDataSetChanged();
            }
        }
        /**
         * Builds a new list of the checked items, in data order, on each call.
         */
        public List<StockQRCode> getCheckedStocks() {
            List<StockQRCode> stocks = new ArrayList<>();
            for (StockQRCode stockQr : this.getData()) {
                if (stockQr.isChecked()) {
                    stocks.add(stockQr);
                }
            }
            return stocks;
        }
    }

    /**
     * Binds one scanned item to a row: header texts, standards, fees with their total, credit days
     * and expiry date, plus a check box tied to the item's checked flag.
     */
    private static class StockQrHolder extends BaseHolder<StockQRCode> {

        @ViewInject(R.id.tpi_cb)
        public CheckBox cb;
        @ViewInject(R.id.tpi_tv_no)
        public TextView noTv;
        @ViewInject(R.id.tpi_tv_deno)
        public TextView deNoTv;
        public TextView cangTv;
        public TextView duoTv;
        @ViewInject(R.id.tpi_tv_warehs)
        public TextView warehsTv;
        @ViewInject(R.id.tpi_tv_hang)
        public TextView hangTv;
        @ViewInject(R.id.tv_tidan_no)
        public TextView tidanNoTv;
        @ViewInject(R.id.tpi_tv_product)
        public TextView productTv;
        @ViewInject(R.id.tpi_tv_days)
        public TextView dayTv;
        public TextView standardTv;
        public TextView numTv;
        @ViewInject(R.id.ll_standards)
        public LinearLayout standardsLl;
        @ViewInject(R.id.ll_fees)
        public LinearLayout feesLl;
        @ViewInject(R.id.ll_feenames)
        public LinearLayout feeNamesLl;
        @ViewInject(R.id.rl_expend)
        public RelativeLayout expendRl;
        @ViewInject(R.id.iv_expend)
        public ImageView expendIv;

        /**
         * Label prefixes, resolved once per holder in the constructor.
         */
        protected final String NO;
        protected final String DENO;
        protected final String CANG;
        protected final String DUO;
        protected final String DAY;

        private StockQrAdapter stockQrAdapter;

        StockQrHolder(StockQrAdapter stockQrAdapter) {
            this.stockQrAdapter = stockQrAdapter;
            NO = UIUtils.getString(R.string.fpl_no);
            DENO = UIUtils.getString(R.string.fpl_deno);
            CANG = "仓位号：";
            DUO = "垛位号：";
            DAY = UIUtils.getString(R.string.fpl_outstock_day);
        }

        @Override
        protected View initView() {
            View view = UIUtils.inflate(R.layout.fragment_tools_outstock_item);
            ViewUtils.inject(this, view);
            cb = (CheckBox) view.findViewById(R.id.tpi_cb);
            noTv = (TextView) view.findViewById(R.id.tpi_tv_no);
            deNoTv = (TextView) view.findViewById(R.id.tpi_tv_deno);
            warehsTv = (TextView) view.findViewById(R.id.tpi_tv_warehs);
            hangTv = (TextView) view.findViewById(R.id.tpi_tv_hang);
            tidanNoTv = (TextView) view.findViewById(R.id.tv_tidan_no);
            productTv = (TextView) view.findViewById(R.id.tpi_tv_product);
            dayTv = (TextView) view.findViewById(R.id.tpi_tv_days);
            standardsLl = (LinearLayout) view.findViewById(R.id.ll_standards);
            feesLl = (LinearLayout) view.findViewById(R.id.ll_fees);
            feeNamesLl = (LinearLayout) view.findViewById(R.id.ll_feenames);
            return view;
        }

        @Override
        public void refreshView() {
            StockQRCode stockQr = getData();
            Stock stock = stockQr.getStock();
            // Rebinding a reused row starts with the check box, so it reflects this item rather
            // than the row's previous item.
            addCheckChangeListener(cb,stockQr);
            fillFirAndSecPart(stock,stockQr.getStockStandard());
            // Expanding is turned off on this screen: there is no listener, the row is not
            // clickable and the arrow is hidden.
            expendRl.setOnClickListener(null);
            expendRl.setClickable(false);
            expendIv.setVisibility(View.GONE);
            if (stock.getCredit() != null) {
                dayTv.setText(DAY + stock.getCredit().getDays() + "天");
            }
            // The days line is shown only when the stock has credit; otherwise it is hidden, so a
            // reused row does not show stale text.
            dayTv.setVisibility(stock.getCredit() != null ? View.VISIBLE : View.GONE);
            // 费用列表动态生成数据
            fillFee(feesLl, feeNamesLl, stock.getFees());
            UserCredit credit = stock.getCredit();
            // The expiry row is inserted at index 0 of both columns after fillFee has cleared and
            // refilled them. It therefore sits on top and lines up with its label. Running it
            // before fillFee would let that clear remove it.
            if(credit != null && credit.getExpireDate() != null){
                feeNamesLl.addView(createFeeView("到期日期：", false),0);
                TextView dateTv = createFeeView(STD.dts(credit.getExpireDate()), true);
                dateTv.setTextColor(ZNColors.gray);
                feesLl.addView(dateTv,0);
            }
        }

        /** 填充上面两部分
         * @param stock
         * @param stockStandard*/
        protected void fillFirAndSecPart(Stock stock, StockStandard stockStandard) {
            noTv.setText(NO + stock.getProtocolNo());
            deNoTv.setText(DENO + stock.getDeliveryNo());
            // 提单号
            fillTidanNo(tidanNoTv,stock.getStockProperties());
            // 仓库名
            warehsTv.setText(BoringUtil.warehsName(stock.getWarehouseName()));
            // 是否是挂牌货物
            hangTv.setText(stock.getIsListing() ? "已挂牌" : "未挂牌");
            // 现货品名
            productTv.setText(stock.getProductName());
            // 填充规格列表
            standardsLl.removeAllViews();
            // The standards view uses the foreground activity as its context. When there is no
            // foreground activity, the area is left empty after the clear.
            BaseActivity activity = BaseActivity.getForegroundActivity();
            if(activity != null){
                standardsLl.addView(new StockStandardListView(activity,stock,stockStandard));
            }
        }

        /**
         * 填充提单号
         * @param tidanNoTv
         * @param stockProperties
         */
        private void fillTidanNo(TextView tidanNoTv, List<StockProperty> stockProperties) {

            // Shows the first property named "提单编号" as "name：value"; with no properties or no
            // match, the line is hidden. Visibility is set on every path because holders are
            // reused.
            if(ArrayUtils.isEmpty(stockProperties)){
                tidanNoTv.setVisibility(View.GONE);
                return ;
            }
            for (StockProperty stockProperty : stockProperties) {
                if ("提单编号".equals(stockProperty.getName())) {
                    tidanNoTv.setVisibility(View.VISIBLE);
                    tidanNoTv.setText(stockProperty.getName() + "：" + stockProperty.getValue());
                    return ;
                }
            }
            tidanNoTv.setVisibility(View.GONE);
        }

        /**
         * 填充费用金额列表和费用名称列表
         * @param feesLl 费用金额列表
         * @param feeNamesLl 费用名称列表
         * @param fees 费用列表
         */
        protected void fillFee(LinearLayout feesLl, LinearLayout feeNamesLl, List<SettlementFees> fees) {
            // Clears both columns, then adds one amount view and one name view per fee in the same
            // order, so they pair up by row, and finishes with a total row. For example, fees of
            // 10 and 5.5 give two rows plus a total of 15.5 labelled "退款预测数：". Null or empty fees
            // leave both columns empty, without a total row.
            feesLl.removeAllViews();
            feeNamesLl.removeAllViews();
            BigDecimal amount = BigDecimal.ZERO;
            if(ArrayUtils.isEmpty(fees)) return ;
            for (SettlementFees fee : fees) {
                feesLl.addView(createFeeView("￥"+ Arith.fMoney(fee.getAmount()),true));
                feeNamesLl.addView(createFeeView(fee.getName()+ "：",false));
                amount = amount.add(fee.getAmount());
            }
            feesLl.addView(createFeeView("￥"+ Arith.fMoney(amount),true));
            feeNamesLl.addView(createFeeView("退款预测数：",false));
        }

        protected TextView createFeeView(String fmtLabel, boolean isRight) {
            // Builds the view on the foreground activity and returns null when there is none. The
            // layout is full width and content height, and views made with isRight true get red
            // text.
            Activity activity = UIUtils.getForegroundActivity();
            if(activity == null) return null;
            TextView feeTv = new TextView(activity);
            feeTv.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            feeTv.setGravity(isRight ? Gravity.LEFT : Gravity.RIGHT);
            feeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
            feeTv.setText(fmtLabel);
            if(isRight) feeTv.setTextColor(UIUtils.getColor(R.color.wk_red));
            return feeTv;
        }

        protected void addCheckChangeListener(CheckBox cb,StockQRCode tag) {
            // The tag is set before the listener and setChecked, so a change fired by setChecked
            // writes to this row's item, not to the item the reused box held before.
            cb.setTag(tag);
            cb.setOnCheckedChangeListener(checkListener);
            cb.setChecked(tag.isChecked());
        }

        /**
         * Copies the box state to the item stored in the tag, then redraws the list so the shown
         * selection matches the data.
         */
        protected CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                StockQRCode stockQr = (StockQRCode) buttonView.getTag();
                stockQr.setChecked(isChecked);
                stockQrAdapter.notifyDataSetChanged();
            }
        };

    }
}
