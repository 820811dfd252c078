/*
 * Shows a paged list of warehouse-change applications fetched from the server. Each row is drawn
 * by an inner holder that colours the status and offers cancellation while the application awaits
 * audit. The holder also stacks one nested view for each stock being moved. The initial load,
 * pull-to-refresh and load-more all go through refresh(), which reads the paging window from the
 * list view and the staff id from the host, so the host must be a PresellApplyListFragment and
 * initSuccessView must have built the list first. Each stock view lists its standards and, when
 * tapped, fetches the full stock record before opening its detail screen.
 */
package com.pelsalix.ddmb.module.presell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.ChangeStock;
import com.pelsalix.ddmb.beans.warehouse.ChangeWarehouse;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.beans.warehouse.enumtype.ChangeWarehouseStatusEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.DDMBUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdjustWarehsPager extends LoadingPager<ChangeWarehouse> {


    /**
     * Built in initSuccessView and read by refresh and the holders, so it stays null until the
     * success view exists.
     */
    private MyListView mlv;

    public AdjustWarehsPager(BaseFragment baseFg) {
        super(baseFg);
    }

    @Override
    protected void loadData() {
        // The initial load reuses refresh, so it depends on mlv having been created already.
        refresh();
    }

    @Override
    public View initSuccessView() {
        mlv = ViewCreator.myListView(baseAt, null, this, null);
        // The adapter is given this same list, so its rows come from the pager's datas field.
        datas = new ArrayList<>();
        mlv.setAdapter(new BaseAdapter<ChangeWarehouse>(mlv, datas) {
            @Override
            protected BaseHolder<ChangeWarehouse> getHolder() {
                return new AdjustWarehsApplyHolder();
            }
        });
        return mlv;
    }

    @Override
    public void reLoad() {
        // Reloading goes through onRefresh so the superclass refresh handling runs before the
        // request is sent.
        onRefresh(mlv);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    public void handleTitleEvent() {
    }


    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        refresh();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        // Load-more sends the same request as refresh; which page comes back depends only on
        // mlv.getStart() at the moment refresh builds its parameters.
        refresh();
    }

    public void refresh() {
        // On success the page is passed to fillMlv and then show() is called. bean.status is
        // always sent empty, and the cast of baseFg throws if this pager is hosted by any other
        // fragment type.
        NetUtil.get(URL.CHANGE_WAREHS_APPLY_LIST, new ZnybHttpCallBack<GridDataModel<ChangeWarehouse>>(false) {
                    @Override
                    protected void getResult(GridDataModel<ChangeWarehouse> changeWarehouseGridDataModel) {
                        changeWarehouseGridDataModel.fillMlv(mlv);
                        show();
                    }
                },
                new String[]{"start", mlv.getStart() + "",
                "limit", mlv.getLimit() + "",
                "bean.status", "",
                "staffId", ((PresellApplyListFragment) baseFg).findStaffId()});
    }


    /**
     * Binds one application row; the holder is reused across entries, so every field is reset on
     * each bind.
     */
    class AdjustWarehsApplyHolder extends BaseHolder<ChangeWarehouse> {
        @ViewInject(R.id.tv_status)
        private TextView statusTv;

        @ViewInject(R.id.tv_action)
        private TextView actionTv;

        @ViewInject(R.id.tv_time)
        private TextView timeTv;

        @ViewInject(R.id.ll_stocks)
        private LinearLayout stocksLl;

        @Override
        protected View initView() {
            View view = baseAt.inflate(R.layout.holder_adjust_warehs_apply);
            ViewUtils.inject(this, view);
            return view;
        }

        @Override
        public void refreshView() {
            // Declared final because the cancel listener and its callbacks capture it.
            final ChangeWarehouse changeWarehouse = getData();
            ChangeWarehouseStatusEnum status = changeWarehouse.getStatus();
            fillStatus(status, statusTv);

            // The cancel action is shown only while the application is WAIT_AUDIT; other statuses
            // hide it with GONE.
            actionTv.setVisibility(status == ChangeWarehouseStatusEnum.WAIT_AUDIT ? View.VISIBLE : View.GONE);
            timeTv.setText(STD.dts(changeWarehouse.getAddTime()));
            actionTv.setText("取消申请");
            // A new listener is set on every bind so it captures the entry this reused holder
            // currently shows.
            actionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZNDialogUtils.initInputDialog(baseAt, "取消申请", "请输入取消原因", new ZNDialogUtils.InputAction() {
                        @Override
                        public void dealContent(String content) {
                            // Sends the application id and the reason typed into the dialog; on
                            // success the list reloads from the first refresh path.
                            NetUtil.get(URL.CHANGE_WAREHS_CANCEL, new ZnybHttpCallBack<Object>() {
                                @Override
                                protected void getResult(Object result) {
                                    T.showShort("该申请已取消");
                                    onRefresh(mlv);
                                }
                            }, new String[]{"bean.id", changeWarehouse.getId() + "",
                                    "bean.remark", content});
                        }
                    });
                }
            });

            // Cleared first because the holder is reused; without it, stock views from the
            // previously bound entry would stay on screen.
            stocksLl.removeAllViews();
            List<ChangeStock> changeStocks = changeWarehouse.getChangeStocks();
            if (!ArrayUtils.isEmpty(changeStocks)) {


                for (ChangeStock changeStock : changeStocks) {
                    // Every stock view gets the same destination warehouse, taken from the
                    // application rather than from the stock.
                    StockView stockView = new StockView(baseAt, changeStock, changeWarehouse.getDestWarehouse());
                    stocksLl.addView(stockView);
                }
            }
        }

        /**
         * A null status throws at the switch. Statuses other than the three listed keep whatever
         * text colour the reused view already had, while the label is always updated.
         */
        private void fillStatus(ChangeWarehouseStatusEnum status, TextView statusTv) {
            switch (status) {
                case WAIT_AUDIT:
                    statusTv.setTextColor(ZNColors.blue);
                    break;
                case SUCCESS:
                    statusTv.setTextColor(ZNColors.green);
                    break;
                case CANCEL:
                    statusTv.setTextColor(ZNColors.gray);
                    break;
            }
            statusTv.setText(status.getLabel());
        }
    }


    /**
     * Self-inflating row for one stock inside an application; all content is filled once in the
     * constructor.
     */
    static class StockView extends FrameLayout {

        @ViewInject(R.id.tv_protocal_no)
        private TextView protocalNoTv;

        @ViewInject(R.id.tv_start_warehs)
        private TextView startWarehsTv;

        @ViewInject(R.id.tv_end_warehs)
        private TextView endWarehsTv;

        @ViewInject(R.id.ll_standards)
        private LinearLayout standardsLl;

        @ViewInject(R.id.tv_status)
        private TextView statusTv;

        private ChangeStock changeStock;
        private Warehouse destWarehouse;

        public StockView(Context context, ChangeStock changeStock, Warehouse destWarehouse) {
            super(context);
            this.changeStock = changeStock;
            this.destWarehouse = destWarehouse;
            // Inflating with this view as root attaches the layout to the frame, and injection
            // must happen before init reads the annotated fields.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.holder_tools_awp_stock, this);
            ViewUtils.inject(this, view);
            init();
        }

        private void init() {
            final Stock stock = changeStock.getStock();
            protocalNoTv.setText("协议编号：" + stock.getProtocolNo());


            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap fetches a fresh record by id; the callback parameter shadows the outer
                    // stock, so the detail screen receives the server's copy. The context must be
                    // a BaseActivity for the cast to succeed.
                    NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>() {
                        @Override
                        protected void getResult(Stock stock) {
                            GoodsDetailFragment.create(((BaseActivity) StockView.this.getContext()), stock, stock.getCredit());
                        }
                    }, new String[]{"id", stock.getId() + ""});
                }
            });

            // The start warehouse comes from the stock itself, and the end warehouse from the
            // application's destination.
            startWarehsTv.setText(BoringUtil.warehsName(changeStock.getStock().getWarehouseName()));
            endWarehsTv.setText(BoringUtil.warehsName(destWarehouse.getName()));

            DDMBUtils.setColorForStockStatus(getContext(), statusTv, stock);
            List<StockStandard> stockStandards = stock.getStockStandards();
            if (!ArrayUtils.isEmpty(stockStandards)) {

                for (int i = 0; i < stockStandards.size(); i++) {
                    StockStandard stockStandard = stockStandards.get(i);
                    // The position i is passed along with the stock, so each standard view knows
                    // its place in the list.
                    AdjustWarehsListFgmt.StandardView standardView = new AdjustWarehsListFgmt.StandardView(getContext(), i, stock, stockStandard);
                    standardsLl.addView(standardView);
                }


            }
        }


    }


}
