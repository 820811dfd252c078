/*
 * Loads a paged list of inner transfer applications from the server and shows each one as a card
 * with its status, time, a cancel action and the stocks it moves. InnerTransferPager builds a
 * MyListView whose first load, refresh, load-more and reload all end in refresh(). refresh()
 * requests a page using the list's start and limit and the staff id from the enclosing
 * PresellApplyListFragment, then fills the list with the result. Each row's holder nests one
 * StockView per stock. A StockView splits that stock's standards into plain outgoing entries
 * (OutStandardView) and entries with incoming standards (InStandardView), and StockStandardView
 * lays out each incoming standard in two-column rows.
 */
package com.pelsalix.ddmb.module.presell;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.CategoryTransform;
import com.pelsalix.ddmb.beans.warehouse.CategoryTransformInStandard;
import com.pelsalix.ddmb.beans.warehouse.CategoryTransformStandard;
import com.pelsalix.ddmb.beans.warehouse.CategoryTransformStock;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.enumtype.CategoryTransformStatusEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.DDMBUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 内部转仓申请列表
 */
public class InnerTransferPager extends LoadingPager<CategoryTransform> {
    /**
     * List built in initSuccessView; refresh and the reload and paging callbacks all read it, so
     * they need initSuccessView to have run first.
     */
    private MyListView mlv;

    public InnerTransferPager(BaseFragment baseFg) {
        super(baseFg);
    }

    /**
     * The first load runs the same request as a pull-to-refresh.
     */
    @Override
    protected void loadData() {
        refresh();
    }

    @Override
    public View initSuccessView() {
        mlv = ViewCreator.myListView(baseAt, null, this, null);
        mlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // First visible position seen on the previous scroll event; it starts at 0, the top of
            // the list.
            int lastFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Acts only when the first visible row changes. A smaller index than before means
                // the list moved back toward the top, which shows the fragment's action button:
                // going from 5 to 3 passes true, and going from 5 to 7 passes false. The cast
                // assumes the pager lives in a PresellApplyListFragment.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ((PresellApplyListFragment) baseFg).showActionButton(firstVisibleItem < lastFirstVisibleItem);
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
        // The adapter is built over this same list object, the pager's datas field, and renders
        // each CategoryTransform through InnerTransferApplyHolder.
        datas = new ArrayList<>();
        mlv.setAdapter(new BaseAdapter<CategoryTransform>(mlv, datas) {
            @Override
            protected BaseHolder<CategoryTransform> getHolder() {
                return new InnerTransferApplyHolder();
            }
        });
        return mlv;
    }

    /**
     * Reload goes through onRefresh so it gets the same list handling as a user pull-down.
     */
    @Override
    public void reLoad() {
        onRefresh(mlv);
    }

    @Override
    public void onRefresh(MyListView myListView) {
        // super runs first, so refresh sends whatever start and limit the list holds after it.
        super.onRefresh(myListView);
        refresh();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        // Load-more sends the same request as refresh; the page comes from mlv.getStart(), which
        // refresh reads after super has run.
        super.onLoadMore(myListView);
        refresh();
    }

    @Override
    protected void initTitle() {

    }

    @Override
    public void handleTitleEvent() {

    }

    /**
     * Fetches one page of applications. start and limit come from the list, bean.status is sent
     * empty, and staffId comes from the enclosing PresellApplyListFragment.
     */
    public void refresh() {
        NetUtil.get(URL.INNER_TRANSFER_APPLY_LIST, new ZnybHttpCallBack<GridDataModel<CategoryTransform>>(false) {

            @Override
            protected void getResult(GridDataModel<CategoryTransform> gridDataModel) {
                // The grid model fills the list from the response, then show() is called on the
                // pager.
                gridDataModel.fillMlv(mlv);
                show();
            }
        }, "start", mlv.getStart() + "", "limit", mlv.getLimit() + "", "bean.status", "",
                "staffId", ((PresellApplyListFragment) baseFg).findStaffId());
    }

    /**
     * Row holder for one application; holders are reused, so refreshView resets every view it
     * touches from the current data.
     */
    class InnerTransferApplyHolder extends BaseHolder<CategoryTransform> {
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
            // Inflates the row layout and binds the @ViewInject fields; injection has to happen
            // before refreshView uses them.
            View view = baseAt.inflate(R.layout.holder_adjust_warehs_apply);
            ViewUtils.inject(this, view);
            return view;
        }

        @Override
        public void refreshView() {
            final CategoryTransform categoryTransform = getData();
            CategoryTransformStatusEnum statusEnum = categoryTransform.getStatus();
            fillStatus(statusEnum, statusTv);
            // Cancel is offered only while the application waits for audit; every other status
            // hides it.
            actionTv.setVisibility(statusEnum == CategoryTransformStatusEnum.WAIT_AUDIT ? View.VISIBLE : View.GONE);
            timeTv.setText(STD.dts(categoryTransform.getAddTime()));
            actionTv.setText("取消申请");
            // The listener is set anew on each refresh so it captures this row's application, not
            // one from an earlier binding of the recycled holder.
            actionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for a cancel reason, then sends the application id with the reason as
                    // bean.remark. On success it shows a short notice and reloads the list through
                    // onRefresh.
                    ZNDialogUtils.initInputDialog(baseAt, "取消申请", "请输入取消原因", new ZNDialogUtils.InputAction() {
                        @Override
                        public void dealContent(String content) {
                            NetUtil.get(URL.INNER_TRANSFER_CANCEL, new ZnybHttpCallBack<Object>() {


                                @Override
                                protected void getResult(Object result) {
                                    T.showShort("该申请已取消");
                                    onRefresh(mlv);
                                }
                            }, "bean.id", categoryTransform.getId() + "", "bean.remark", content);

                        }
                    });
                }
            });

            // Clears stock cards from a previous binding; without this, a recycled row would keep
            // the old stocks and append the new ones after them.
            stocksLl.removeAllViews();
            List<CategoryTransformStock> categoryTransformStocks = categoryTransform.getTransformStocks();
            if (!ArrayUtils.isEmpty(categoryTransformStocks)) {
                for (CategoryTransformStock categoryTransformStock : categoryTransformStocks) {
                    stocksLl.addView(new StockView(baseAt, categoryTransformStock));
                }
            }
        }

        /**
         * Colors the label blue for waiting, green for success and gray for cancelled. Any other
         * value keeps the current text color, which in a reused row may be the previous status's
         * color. The label text is set in every case.
         */
        private void fillStatus(CategoryTransformStatusEnum statusEnum, TextView tv) {
            switch (statusEnum) {
                case WAIT_AUDIT:
                    tv.setTextColor(ZNColors.blue);
                    break;

                case SUCCESS:
                    tv.setTextColor(ZNColors.green);
                    break;
                case CANCEL:
                    tv.setTextColor(ZNColors.gray);
                    break;
            }
            tv.setText(statusEnum.getLabel());
        }
    }

    /**
     * Card for one stock in an application, showing the protocol number, the stock status, then
     * outgoing-only standards and standards with incoming targets in separate sections. Everything
     * is built once in the constructor from the stock passed in.
     */
    static class StockView extends FrameLayout {

        @ViewInject(R.id.tv_status)
        private TextView statusTv;

        @ViewInject(R.id.tv_protocal_no)
        private TextView protocalNoTv;

        @ViewInject(R.id.ll_outstandards)
        private LinearLayout outStandardsLl;

        @ViewInject(R.id.ll_instandards)
        private LinearLayout inStandardsLl;

        private CategoryTransformStock categoryTransformStock;

        public StockView(Context context, CategoryTransformStock categoryTransformStock) {
            super(context);
            this.categoryTransformStock = categoryTransformStock;
            // Inflates into this frame and injects the fields before init reads them.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.holder_innertransfer_stock, this);
            ViewUtils.inject(this, view);
            init();
        }

        private void init() {
            final Stock stock = categoryTransformStock.getStock();
            protocalNoTv.setText("协议编号：" + stock.getProtocolNo());
            // Tapping the card fetches fresh stock details by id and opens GoodsDetailFragment
            // with the response rather than the stock held here; the cast needs the view's context
            // to be a BaseActivity.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>() {
                        @Override
                        protected void getResult(Stock stock) {
                            GoodsDetailFragment.create((BaseActivity) getContext(), stock, stock.getCredit());
                        }
                    }, "id", stock.getId() + "");
                }
            });
            DDMBUtils.setColorForStockStatus(getContext(), statusTv, stock);

            outStandardsLl.removeAllViews();
            inStandardsLl.removeAllViews();

            // Key 0 holds standards without incoming standards and key 1 holds those with them.
            // When the stock has no standards, the array stays empty and both lookups return null.
            SparseArray<List<CategoryTransformStandard>> categoryTransformStandardSparseArray = classifyStandard(categoryTransformStock.getTransformStandards());
            List<CategoryTransformStandard> outStandards = categoryTransformStandardSparseArray.get(0);
            ((ViewGroup) outStandardsLl.getParent()).setVisibility(ArrayUtils.isEmpty(outStandards) ? GONE : VISIBLE);
            if (!ArrayUtils.isEmpty(outStandards)) {
                for (CategoryTransformStandard outStandard : outStandards) {
                    outStandardsLl.addView(new OutStandardView(getContext(), stock.getProductName(), outStandard));

                }
            }

            List<CategoryTransformStandard> inStandards = categoryTransformStandardSparseArray.get(1);
            inStandardsLl.setVisibility(ArrayUtils.isEmpty(inStandards) ? GONE : VISIBLE);
            if (!ArrayUtils.isEmpty(inStandards)) {
                for (CategoryTransformStandard inStandard : inStandards) {
                    // Incoming entries also need the target category name, taken from the stock's
                    // product category.
                    inStandardsLl.addView(new InStandardView(getContext(), stock.getProductName(), categoryTransformStock.getProductCategory().getName(), inStandard));

                }
            }
        }

        /**
         * Splits by whether inStandards is empty and keeps the original order. For example, three
         * standards where only the second has incoming standards give key 0 = first and third, key
         * 1 = second. Both lists are added even if one ends up empty; on null or empty input
         * neither key is added.
         */
        private SparseArray<List<CategoryTransformStandard>> classifyStandard(List<CategoryTransformStandard> categoryTransformStandards) {
            SparseArray<List<CategoryTransformStandard>> categoryTransformStandardSparseArray = new SparseArray<>
                    (2);
            if (!ArrayUtils.isEmpty(categoryTransformStandards)) {
                List<CategoryTransformStandard> outStandards = new ArrayList<>();
                List<CategoryTransformStandard> inStandards = new ArrayList<>();
                for (CategoryTransformStandard categoryTransformStandard : categoryTransformStandards) {
                    if (ArrayUtils.isEmpty(categoryTransformStandard.inStandards)) {
                        outStandards.add(categoryTransformStandard);
                    } else {
                        inStandards.add(categoryTransformStandard);
                    }
                }
                categoryTransformStandardSparseArray.append(0, outStandards);
                categoryTransformStandardSparseArray.append(1, inStandards);
            }


            return categoryTransformStandardSparseArray;
        }
    }

    /**
     * Shows one outgoing standard: the product name with the standard name in gray brackets, the
     * main presell quantity with its unit, and the storage and stack ids, each falling back to 无
     * when empty.
     */
    static class OutStandardView extends FrameLayout {
        @ViewInject(R.id.tv_product)
        private TextView productTv;

        @ViewInject(R.id.tv_num)
        private TextView numTv;

        @ViewInject(R.id.tv_cang)
        private TextView cangTv;

        @ViewInject(R.id.tv_duo)
        private TextView duoTv;

        private CategoryTransformStandard categoryTransformStandard;
        private String outProductName;

        public OutStandardView(Context context, String outProductName, CategoryTransformStandard categoryTransformStandard) {
            super(context);
            this.outProductName = outProductName;
            this.categoryTransformStandard = categoryTransformStandard;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.share_standard_info, this);
            // 8dp of vertical padding, converted to pixels, separates consecutive entries.
            int height = UIUtils.dip2px(8);
            view.setPadding(0, height, 0, height);
            ViewUtils.inject(this, view);
            init();
        }

        private void init() {
            productTv.setText(outProductName);
            StockStandard stockStandard = categoryTransformStandard.getOutStockStandard();
            String standardTxt = "(" + stockStandard.getProductStandard().getName() + ")";
            productTv.append(StringUtils.getHighLightText(standardTxt, ZNColors.gray));
            numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + stockStandard.getMainPresellNum().getUnit());
            cangTv.setText("仓位号：" + (TextUtils.isEmpty(stockStandard.getStorageId()) ? "无" : stockStandard.getStorageId()));
            duoTv.setText("垛位号：" + (TextUtils.isEmpty(stockStandard.getStackId()) ? "无" : stockStandard.getStackId()));
        }
    }

    /**
     * Entry for a standard that moves into other standards: the outgoing side in the same form as
     * OutStandardView, then one StockStandardView per incoming standard.
     */
    static class InStandardView extends FrameLayout {
        @ViewInject(R.id.tv_out_product)
        private TextView outProductTv;

        @ViewInject(R.id.tv_out_num)
        private TextView outNumTv;

        @ViewInject(R.id.tv_out_cang)
        private TextView outCangTv;

        @ViewInject(R.id.tv_out_duo)
        private TextView outDuoTv;

        @ViewInject(R.id.ll_instandards)
        private LinearLayout instandardsLl;

        private String outProductName;
        private String inProductName;
        private CategoryTransformStandard categoryTransformStandard;

        public InStandardView(Context context, String outProductName, String inProductName, CategoryTransformStandard
                categoryTransformStandard) {
            super(context);
            this.outProductName = outProductName;
            this.inProductName = inProductName;
            this.categoryTransformStandard = categoryTransformStandard;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.holder_tools_innertransfer_standardinfo,
                    this);
            ViewUtils.inject(this, view);
            init();

        }

        private void init() {
            outProductTv.setText(outProductName);
            StockStandard stockStandard = categoryTransformStandard.getOutStockStandard();
            String outStandardTxt = "(" + stockStandard.getProductStandard().getName() + ")";
            outProductTv.append(StringUtils.getHighLightText(outStandardTxt, ZNColors.gray));
            outNumTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + stockStandard.getMainPresellNum().getUnit());
            outCangTv.setText("仓位号：" + (TextUtils.isEmpty(stockStandard.getStorageId()) ? "无" : stockStandard.getStorageId()));
            outDuoTv.setText("垛位号：" + (TextUtils.isEmpty(stockStandard.getStackId()) ? "无" : stockStandard.getStackId()));

            instandardsLl.removeAllViews();
            // No empty check here, because StockView creates this view only for standards that
            // classifyStandard put under key 1, whose inStandards ArrayUtils.isEmpty judged
            // non-empty.
            for (CategoryTransformInStandard inStandard : categoryTransformStandard.inStandards) {
                instandardsLl.addView(new StockStandardView(getContext(), inProductName, inStandard));
            }
        }
    }

    /**
     * Lays out one incoming standard as a vertical stack of two-column rows built in code rather
     * than from a layout file.
     */
    static class StockStandardView extends LinearLayout {
        private List<StockProperty> stockProperties;

        /**
         * Row currently being filled; it is null until the first addInfo call creates one.
         */
        private LinearLayout curLine;

        private String unitName;
        private BigDecimal limitNum;
        private String inProductName;
        private CategoryTransformInStandard categoryTransformInStandard;

        public StockStandardView(Context context, String inProductName, CategoryTransformInStandard
                categoryTransformInStandard) {
            super(context);
            this.stockProperties = new ArrayList<>();
            curLine = null;
            this.categoryTransformInStandard = categoryTransformInStandard;
            this.inProductName = inProductName;
            init();
        }

        /**
         * Adds four cells in order: the name with its gray standard, the quantity in red, the
         * storage id and the stack id. They land in two rows, name | quantity, then storage |
         * stack.
         */
        private void init() {
            setOrientation(LinearLayout.VERTICAL);
            setPadding(0, UIUtils.dip2px(5), 0, UIUtils.dip2px(2));
            TextView inProductTv = new TextView(getContext());
            inProductTv.setText(inProductName);
            String inStandardTxt = "(" + categoryTransformInStandard.getInStandard().getName() + ")";
            inProductTv.append(StringUtils.getHighLightText(inStandardTxt, ZNColors.gray));
            addInfo(inProductTv);

            // The incoming quantity uses the main trade number, formatted by Arith.fForNum and
            // followed by its unit.
            StockNum mainTradeNum = categoryTransformInStandard.getInMainTradeNum();
            addInfo(Arith.fForNum(mainTradeNum.getNum()) + mainTradeNum.getUnit(), UIUtils.getColor(R.color
                    .wk_red));
            addInfo("仓位号：" + (TextUtils.isEmpty(categoryTransformInStandard.getStorageId()) ? "无" : categoryTransformInStandard.getStorageId()), UIUtils.getColor(R.color
                    .font_gray));
            addInfo("垛位号：" + (TextUtils.isEmpty(categoryTransformInStandard.getStackId()) ? "无" : categoryTransformInStandard.getStackId()), UIUtils.getColor(R.color
                    .font_gray));

        }

        private void addInfo(CharSequence txt, int color) {
            TextView tv = new TextView(getContext());
            tv.setText(txt);
            tv.setTextColor(color);
            addInfo(tv);
        }


        /**
         * Starts a new row when there is none or the current one already holds two cells, and
         * right-aligns the second cell of a row. Each cell has width 0 and weight 1, so in a row
         * with weight sum 2 it takes half the width; height is fixed at 15dp with a 3dp bottom
         * margin. For example, the third call finds two children, opens row two, and its text
         * stays left-aligned.
         */
        private void addInfo(TextView tv) {
            if (curLine == null || curLine.getChildCount() == 2) {
                curLine = newLine();
                addView(curLine);
            }
            if (curLine.getChildCount() == 1) {
                tv.setGravity(Gravity.RIGHT);
            }
            LinearLayout.LayoutParams layoutParams = new LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15),
                    1);
            layoutParams.bottomMargin = UIUtils.dip2px(3);
            curLine.addView(tv, layoutParams);
        }


        /**
         * A weight sum of 2 keeps each row split into two equal halves even when it holds only one
         * cell.
         */
        private LinearLayout newLine() {
            LinearLayout ll = new LinearLayout(getContext());
            ll.setWeightSum(2);
            return ll;
        }

        private void blackText(TextView tv, String pref, String end) {
            tv.setText(pref);
            tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(android.R.color.black)));
        }

    }
}
