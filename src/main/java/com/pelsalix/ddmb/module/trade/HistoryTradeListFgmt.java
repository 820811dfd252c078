/*
 * Shows a paged list of the user's purchase records, where each row holds the seller's company and
 * mobile, a search button for the category, an optional buy button and one sub-view per ordered
 * standard. createSuccedView builds the list and its adapter over orderHistoryVos. viewStart,
 * onRefresh, onLoadMore and reloading all end in requestData, which fetches one page using the
 * list's start and limit. GridDataModel.fillMlv fills the list, and show() follows. load() maps
 * the state of orderHistoryVos to ERROR, EMPTY or SUCCEED. Tapping buy checks login, fetches the
 * stock by id, then opens WriteOrderFragment with a bundle.
 */
package com.pelsalix.ddmb.module.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.rx.RxBus;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.vo.OrderHistoryVo;
import com.pelsalix.ddmb.beans.vo.OrderStandardVo;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.stock.WarehouseDetailFgmt;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史交易记录列表
 */
public class HistoryTradeListFgmt extends LoadingFragment {

    private BaseAdapter<OrderHistoryVo> mAdapter;
    private MyListView mlv;
    /**
     * Stays null until createSuccedView runs; load() reads it to choose the loading state.
     */
    private List<OrderHistoryVo> orderHistoryVos;

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("购买记录"));
    }

    @Override
    public LoadingView.LoadResult load() {
        // Null gives ERROR, an empty list gives EMPTY, and any element gives SUCCEED: for example,
        // three records loaded yields SUCCEED.
        return orderHistoryVos == null ? LoadingView.LoadResult.ERROR
                : (orderHistoryVos.isEmpty() ? LoadingView.LoadResult.EMPTY
                : LoadingView.LoadResult.SUCCEED);
    }

    @Override
    public void viewStart() {
        viewRoot.setBackgroundColor(ZNColors.white);
        loadingView.setEmptyText("您还没有购买记录");
        requestData();
    }

    @Override
    public View createSuccedView() {
        // Adapter and load() both refer to this list, so load() reports EMPTY until rows are
        // added.
        orderHistoryVos = new ArrayList<>();
        mAdapter = new BaseAdapter<OrderHistoryVo>(orderHistoryVos) {
            @Override
            protected BaseHolder<OrderHistoryVo> getHolder() {
                return new OrderHistoryHolder();
            }
        };
        // This fragment is passed in, and its onRefresh and onLoadMore overrides re-run
        // requestData.
        mlv = ViewCreator.myListView(base, mAdapter, this, null);
        mlv.setDivider(UIUtils.getDrawable(R.drawable.divider_lakeblue));
        // Sets a 2dp divider, converted to pixels for the current screen density.
        mlv.setDividerHeight(UIUtils.dip2px(2.0F));
        return mlv;
    }

    @Override
    public void reloading() {
        // Retry takes the same path as a pull-to-refresh, so it goes through onRefresh's base
        // handling before requesting.
        onRefresh(mlv);
    }

    @Override
    public int loadingLayoutId() {
        return 0;
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public void onRefresh(MyListView myListView) {
        // Base handling runs first; requestData then reads mlv's start and limit.
        super.onRefresh(myListView);
        requestData();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        requestData();
    }

    /**
     * 购买历史
     */
    private void requestData() {
        // Query is given as alternating key/value strings, e.g. start 0 and limit 10 become
        // "start","0","limit","10". mlv must already exist here, since requestData reads it.
        String params[] = {"start", mlv.getStart() + "", "limit", mlv.getLimit() + ""};
        NetUtil.get(
                URL.FIND_ORDER_HISTORY,
                new ZnybHttpCallBack<GridDataModel<OrderHistoryVo>>(false) {
                    @Override
                    protected void getResult(
                            GridDataModel<OrderHistoryVo> gridDataModel) {
                        gridDataModel.fillMlv(mlv);
                        // Qualified this reaches the fragment's show() from inside the anonymous
                        // callback.
                        HistoryTradeListFgmt.this.show();
                    }

                    @Override
                    protected void onEnd() {
                        // One requestData serves both refresh and load-more, so both indicators
                        // are stopped whatever started the request.
                        super.onEnd();
                        mlv.stopRefresh();
                        mlv.stopLoadMore();
                    }
                }, params);
    }

    /**
     * 购买记录 HOLDER
     */
    class OrderHistoryHolder extends BaseHolder<OrderHistoryVo> {

        @ViewInject(R.id.tv_name)
        TextView usernameTv;
        @ViewInject(R.id.tv_phone)
        TextView phoneTv;
        @ViewInject(R.id.btn_look)
        TextView lookBtn;
        @ViewInject(R.id.buyboard_action)
        TextView buyBtn;
        @ViewInject(R.id.ll_standards)
        LinearLayout standardsLl;

        /**
         * One listener is shared by every row; it reads the category name from the clicked view's
         * tag, which refreshView sets as a String, and posts it as a search event.
         */
        View.OnClickListener lookLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new IBuyBoardFragment.SearchEvent((String) v.getTag()));
            }
        };
        /**
         * Tag holds the row's stockId boxed as a Long, and the (long) cast unboxes it. Only rows
         * with a nonzero stockId get this listener. Without login nothing is requested; otherwise
         * the stock is fetched by id and handed to buyAction.
         */
        View.OnClickListener buyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thisLogin("需要登录才能购买")) {
                    long stockId = (long) v.getTag();
                    NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>() {
                        @Override
                        protected void getResult(Stock stock) {
                            buyAction(stock);
                        }
                    }, new String[]{"id", stockId + ""});
                }
            }
        };

        @Override
        protected View initView() {
            View view = base.inflate(R.layout.holder_history_trade);
            // Binds the @ViewInject fields to the inflated row, and refreshView needs these
            // fields.
            ViewUtils.inject(this, view);
            return view;
        }

        @Override
        public void refreshView() {
            usernameTv.setText(mData.seller.getCompany());
            phoneTv.setText(mData.seller.getMobile());

            lookBtn.setTag(mData.categoryName);
            lookBtn.setOnClickListener(lookLis);

            // A stockId of 0 hides the button and skips the tag and listener, e.g. stockId 0 gives
            // GONE and 17 gives VISIBLE with tag 17.
            buyBtn.setVisibility(mData.stockId == 0 ? View.GONE : View.VISIBLE);
            if (mData.stockId != 0) {
                buyBtn.setTag(mData.stockId);
                buyBtn.setOnClickListener(buyListener);
            }

            // Clearing first keeps exactly one StandardView per standard when refreshView runs
            // again on the same holder.
            standardsLl.removeAllViews();
            for (OrderStandardVo orderStandardVo : mData.orderStandardVo) {
                standardsLl.addView(new StandardView(base, mData, orderStandardVo));
            }
        }

        /**
         * 判断用户是否登录
         */
        private boolean thisLogin(String msg) {
            // Host activity must be a ZnybActivity for this cast. When not logged in, false is
            // returned at once while the dialog stays open; confirming starts LoginActivity and
            // finishes the current activity.
            if (!((ZnybActivity) base).hasLogin()) {
                ZNDialogUtils.initConfirmDialog(base, "提示", msg, new ZNDialogUtils.ConfirmHelper() {
                    @Override
                    public void confirm() {
                        UIUtils.startActivity(new Intent(base, LoginActivity.class));
                        base.finish();
                    }
                });
                return false;
            }
            return true;
        }

        /**
         * 买入操作
         */
        private void buyAction(Stock stock) {
            // WriteOrderFragment receives the fetched stock, isBuy set to true and the BUY_BOARD
            // creation way.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBuy", true);
            bundle.putSerializable("stock", stock);
            bundle.putSerializable("createWay", WriteOrderFragment.TradeCreateWay.BUY_BOARD);
            base.setUpFragment(new WriteOrderFragment(), bundle);
        }

        /**
         * 创建单个规格视图
         */
        private View createStandardView(Warehouse warehouse, OrderStandardVo orderStandardVo) {
            // Inflates the buy-board standards layout and fills only the product name from
            // fullName.
            View view = base.inflate(R.layout.holder_tools_buyboard_standards);
            TextView productNameTv = (TextView) view.findViewById(R.id.tv_productname);
            TextView priceTv = (TextView) view.findViewById(R.id.tv_price);
            TextView numTv = (TextView) view.findViewById(R.id.tv_num);
            TextView warehsTv = (TextView) view.findViewById(R.id.tv_warehouse);
            ViewGroup detailRl = (ViewGroup) view.findViewById(R.id.rl_detail);
            TextView favPriceTv = (TextView) view.findViewById(R.id.tv_favprice);

            productNameTv.setText(orderStandardVo.fullName);
            return view;
        }
    }

    /**
     * 创建规格
     */
    class StandardView extends FrameLayout {

        @ViewInject(R.id.tv_productname)
        TextView productNameTv;
        @ViewInject(R.id.tv_price)
        TextView priceTv;
        @ViewInject(R.id.tv_date)
        TextView dateTv;
        @ViewInject(R.id.tv_num)
        TextView numTv;
        @ViewInject(R.id.tv_warehouse)
        TextView warehsTv;

        /**
         * Tag is the warehouse id set in init, cast back to long before opening the warehouse
         * detail.
         */
        private View.OnClickListener whsDetailClickLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long warehsId = (long) v.getTag();
                WarehouseDetailFgmt.create(base, warehsId);
            }
        };

        OrderHistoryVo orderHistoryVo;
        OrderStandardVo orderStandardVo;

        public StandardView(Context context, OrderHistoryVo orderHistoryVo,
                            OrderStandardVo orderStandardVo) {
            super(context);
            this.orderHistoryVo = orderHistoryVo;
            this.orderStandardVo = orderStandardVo;
            // Inflates into this FrameLayout before injection so the @ViewInject fields resolve,
            // and init needs them filled.
            inflate(base, R.layout.holder_tools_historytrade_standards, this);
            ViewUtils.inject(this);
            init();
        }

        private void init() {
            // When a thickness value exists, it is appended highlighted in ZNColors.org, e.g.
            // value "1.2" appends "(均厚：1.2)" after the full name.
            productNameTv.setText(orderStandardVo.fullName);
            String thick = findThick4Properties(orderStandardVo.stockProperties);
            if (!TextUtils.isEmpty(thick)) {
                thick = "(均厚：" + thick + ")";
                productNameTv.append(StringUtils.getHighLightText(thick, ZNColors.org, 0, thick.length()));
            }
            priceTv.setText("单价：" + Arith.fMoney(orderStandardVo.price) + "元/"
                    + orderStandardVo.tradeUnit);
            dateTv.setText(STD.dts(orderHistoryVo.purchasingDate));
            // Without a warehouse only the main quantity is shown, and the warehouse text stays
            // without a name, style or click listener.
            if (orderHistoryVo.warehouse == null) {
                numTv.setText(Arith.fForNum(orderStandardVo.mainTradeNum) + orderStandardVo.tradeUnit);
            } else {
                WarehouseTypeEnum warehouseType = orderHistoryVo.warehouse
                        .getWarehouseType();
                // Platform warehouses whose split unit differs from the trade unit show the split
                // quantity first, then the main quantity in parentheses, e.g. spiltNum 5 and
                // mainTradeNum 2 give "5<splitUnit>(2<tradeUnit>)". splitUnit must be non-null for
                // equals.
                if (warehouseType == WarehouseTypeEnum.PLATFORM && !orderStandardVo.splitUnit.equals(orderStandardVo.tradeUnit)) {
                    numTv.setText(Arith.fForNum(orderStandardVo.spiltNum)
                            + orderStandardVo.splitUnit + "("
                            + Arith.fForNum(orderStandardVo.mainTradeNum)
                            + orderStandardVo.tradeUnit + ")");
                } else {
                    numTv.setText(Arith.fForNum(orderStandardVo.mainTradeNum)
                            + orderStandardVo.tradeUnit);
                }
                warehsTv.setText(BoringUtil.warehsName(orderHistoryVo.warehouse.getName()));
                setColorForWarehs(warehsTv, warehouseType);
                // Tag type must unbox to long, since whsDetailClickLis casts it with (long).
                warehsTv.setTag(orderHistoryVo.warehouse.getId());
                warehsTv.setOnClickListener(whsDetailClickLis);
            }
        }

        /**
         * 根据仓库类型确定仓库的颜色
         */
        private void setColorForWarehs(TextView warehsTv, WarehouseTypeEnum type) {
            // Types other than the three cases leave the text view's current icon, color and
            // background as they were.
            switch (type) {
                case PLATFORM: // 平台仓库
                    warehsTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow_green, 0);
                    warehsTv.setTextColor(UIUtils.getColor(R.color.light_green));
                    warehsTv.setBackgroundResource(R.drawable.shape_white_greenborder);
                    break;
                case ALREADY_BIND: // 绑定仓库
                    warehsTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow_blue, 0);
                    warehsTv.setTextColor(UIUtils.getColor(R.color.wk_blue_light));
                    warehsTv.setBackgroundResource(R.drawable.shape_white_blueborder);
                    break;
                case ALREADY_AUDIT: // 审核仓库
                    warehsTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow_red, 0);
                    warehsTv.setTextColor(UIUtils.getColor(R.color.font_red));
                    warehsTv.setBackgroundResource(R.drawable.shape_white_redborder);
                    break;
            }
        }

        /**
         * 找到均厚性质
         */
        private String findThick4Properties(List<StockProperty> standardProperties) {
            // Returns the value of the first property named "实际均厚". An empty list or no match
            // gives "", which init treats as no thickness suffix.
            if (!ArrayUtils.isEmpty(standardProperties)) {
                for (StockProperty property : standardProperties) {
                    if ("实际均厚".equals(property.getName())) {
                        return property.getValue();
                    }
                }
            }
            return "";
        }
    }

}
