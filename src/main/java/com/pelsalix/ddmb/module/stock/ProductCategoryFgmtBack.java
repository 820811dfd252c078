/*
 * Shows a two-pane picker: the left list holds parent category groups, and the right list holds
 * the same groups, each with its child products. Each product expands to show one checkbox per
 * standard, and only one standard can be checked at a time. newInstance packs the previous choice
 * into the arguments. initContent restores that choice on an io thread and wires scroll syncing;
 * then, on the main thread, fillAllProducts loads the listing, fills both lists and scrolls to the
 * stored position. lastCheckStandard, lastCheckProduct and isSelfTouchRightLv are shared by the
 * list callbacks, and the title button passes the first two back through setResult.
 */
package com.pelsalix.ddmb.module.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.vo.ProductCategoryVo;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.WrapListView;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 类描述：选择产品种类的页面设计成两个listview左右显示
 */
public class ProductCategoryFgmtBack extends BaseFragment {

    /**
     * Left pane, one row per group. Its checked row index is the position returned by setResult,
     * and it is kept in step with the right pane by index.
     */
    @ViewInject(R.id.lv_productparent)
    private ListView productCategoryVOLv;     //所有父产品

    /**
     * Right pane with the same group order as the left pane, so one index means the same group in
     * both lists.
     */
    @ViewInject(R.id.lv_category)
    private ListView categoryLv;        //所有子产品

    /**
     * Product owning the chosen standard. It comes from the arguments or from the latest check,
     * and fillAllProducts swaps it into the fetched data so its expand flag and loaded standards
     * carry over.
     */
    private ProductCategory lastCheckProduct;

    /**
     * The one chosen standard, or null. Its checked flag decides how the matching checkbox is
     * drawn, and it is cleared whenever another standard is checked.
     */
    private ProductStandard lastCheckStandard;

    /**
     * Argument keys written by newInstance and read back in initContent and fillAllProducts.
     */
    private static final String CHECK_STANDARD = "checkStandard";
    private static final String PRODUCT_CATEGORY = "ProductCategory";

    private static final String CHECK_POZ = "checkPoz";

    /**
     * Extra keys the target fragment reads from the Intent passed to its onActivityResult.
     */
    public static final String RESPONSE_CHECK_PRODUCT = "respProduct";
    public static final String RESPONSE_CHECK_STANDARD = "respStandard";
    public static final String RESPONESE_POSITION = "respPoz";


    /**
     * Title button, built once and reused on later initTitleBar calls.
     */
    private View titleRView;

    @Override
    public int layoutId() {
        return R.layout.fgmt_product_category;
    }

    @Override
    public void initTitleBar() {
        if (titleRView == null) {
            titleRView = ViewCreator.titleTv(base, "确定", 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With nothing checked, the result is position 0 with null product and
                    // standard.
                    if (lastCheckStandard == null) {
                        setResult(0, null, null);
                    } else {
                        // The position is the left pane's checked row, which follows clicks there
                        // and the right pane's scroll sync.
                        int checkedItemPosition = productCategoryVOLv.getCheckedItemPosition();
                        setResult(checkedItemPosition, lastCheckProduct, lastCheckStandard);
                    }
                }
            });
        }
        titleRView.setPadding(0, 0, UIUtils.dip2px(5), 0);
        ((ZnybActivity) base).integrityBVBTitle(textTitleTb("产品分类"), titleRView);
    }

    /**
     * Delivers the result by calling the target fragment's onActivityResult directly with
     * RESULT_OK, then navigates back to that fragment by its tag. If no target fragment is set,
     * nothing is sent and the page stays open.
     */
    protected void setResult(int poz, ProductCategory productCategory, ProductStandard standard) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent intent = new Intent();
            intent.putExtra(RESPONESE_POSITION, poz);
            intent.putExtra(RESPONSE_CHECK_PRODUCT, productCategory);
            intent.putExtra(RESPONSE_CHECK_STANDARD, standard);
            targetFragment.onActivityResult(targetFragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
            base.backToTragetFragment(targetFragment.getTag());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The checked flag lives on the ProductStandard object itself, so it is reset when the
        // page closes and the object no longer reads as selected.
        if (lastCheckStandard != null) {
            lastCheckStandard.setChecked(false);
        }
    }

    @Override
    public void initContent() {
        // The loading view stays up until the io-thread step emits and the main-thread subscriber
        // starts the fetch.
        base.showLoadingView();
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                // Either value is null when newInstance was given null for it.
                Serializable serializable = getArguments().getSerializable(CHECK_STANDARD);
                Serializable serializable1 = getArguments().getSerializable(PRODUCT_CATEGORY);
                if (serializable != null) {
                    lastCheckStandard = (ProductStandard) serializable;
                    // Setting the flag here makes createStandardView draw the checkbox with the
                    // same id as checked once the standards are shown.
                    lastCheckStandard.setChecked(true);

                }
                if (serializable1 != null) {
                    lastCheckProduct = (ProductCategory) serializable1;
                }
                // A press on the right pane marks the scroll as the user's own. Returning false
                // lets the list still handle the touch and scroll.
                categoryLv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            isSelfTouchRightLv = true;
                        }
                        return false;
                    }
                });

                // When a user-started scroll settles, the group at the top of the right pane is
                // mirrored to the left pane. For example, if group 3 ends up first visible, the
                // left pane scrolls row 3 to the top and checks it.
                categoryLv.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (isSelfTouchRightLv && scrollState == SCROLL_STATE_IDLE) {
                            int firstVisibleItem = view.getFirstVisiblePosition();
                            productCategoryVOLv.smoothScrollToPositionFromTop(firstVisibleItem, 0);
                            productCategoryVOLv.setItemChecked(firstVisibleItem, true);
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });
                // Waits 100 ms before emitting the single null item that triggers fillAllProducts
                // and hides the loading view.
                SystemClock.sleep(100);
                subscriber.onNext(null);
            }
        }).subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Action1<Void>() {
               @Override
               public void call(Void aVoid) {
                   fillAllProducts();
                   base.dismissLoadingView();
               }
           });


    }

    /**
     * True after the user presses the right pane. A left-pane click resets it, so the right pane's
     * programmatic scroll does not mirror back into the left pane when it settles.
     */
    private boolean isSelfTouchRightLv = false;

    /**
     * Fetches the full listing once. A null or empty result leaves both lists without adapters.
     */
    private void fillAllProducts() {
        NetUtil.get(URL.FIND_LISTING_PRODUCT, new ZnybHttpCallBack<List<ProductCategoryVo>>(false) {
            @Override
            protected void getResult(List<ProductCategoryVo> productCategoryVos) {
                if (!ArrayUtils.isEmpty(productCategoryVos)) {
                    //替换
                    if (lastCheckProduct != null) {
                        // Any child whose id matches lastCheckProduct is replaced in place by that
                        // object. Removing and re-adding at the same index keeps the list size, so
                        // the loop index stays valid, and each matching entry is replaced.
                        for (ProductCategoryVo productCategoryVo : productCategoryVos) {
                            List<ProductCategory> children = productCategoryVo.getChildren();
                            for (int i = 0; i < children.size(); i++) {
                                ProductCategory productRep = children.get(i);
                                if (productRep.getId() == lastCheckProduct.getId()) {
                                    children.remove(i);
                                    children.add(i, lastCheckProduct);
                                }
                            }
                        }
                    }
                    fillProductPaLv(productCategoryVos);//父产品
                    fillCategoryLv(productCategoryVos);//子产品
                    // 根据上次选定的类型调整当前ListView的偏移
                    int checkPoz = getArguments().getInt(CHECK_POZ);
                    productCategoryVOLv.setSelection(checkPoz);
                    productCategoryVOLv.setItemChecked(checkPoz, true);
                    categoryLv.setSelection(checkPoz);
                }
            }
        });

    }

    private void fillProductPaLv(List<ProductCategoryVo> productCategoryVos) {
        if (productCategoryVos != null) {
            // Clicking a left row checks it, moves it to the top and scrolls the right pane to the
            // same group.
            productCategoryVOLv.setAdapter(new BaseAdapter<ProductCategoryVo>(productCategoryVOLv, productCategoryVos) {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    super.onItemClick(parent, view, position, id);
                    // Stops the right pane's coming smooth scroll from being mirrored back to the
                    // left pane.
                    isSelfTouchRightLv = false;//设置可以滚动categoryLv
                    productCategoryVOLv.setItemChecked(position, true);
                    productCategoryVOLv.smoothScrollToPositionFromTop(position, 0);
                    changeCategoryView(position);
                }

                @Override
                protected BaseHolder<ProductCategoryVo> getHolder() {
                    return new BaseHolder<ProductCategoryVo>() {
                        private TextView tv;

                        @Override
                        protected View initView() {
                            tv = new TextView(base);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTextColor(ZNColors.gray);
                            tv.setBackgroundResource(R.drawable.bg_productparent);
                            return tv;
                        }

                        @Override
                        public void refreshView() {
                            ProductCategoryVo data = getData();
                            // Each row height comes from a dimension resource and is set on every
                            // bind.
                            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtils.getDimensDp(R.dimen.height_productcat_parent)));
                            tv.setText(data.text);
                        }

                    };
                }
            });

        }
    }

    /**
     * Brings the group at the given index to the top of the right pane without touching the sync
     * flag.
     */
    private void changeCategoryView(int position) {
        categoryLv.smoothScrollToPositionFromTop(position, 0);
    }

    private void fillCategoryLv(List<ProductCategoryVo> productCategoryVos) {
        if (productCategoryVos != null) {
            categoryLv.setAdapter(new ProductCatgAdapter(categoryLv, productCategoryVos));
        }
    }

    /**
     * Binds one right-pane row per group: the group title and a WrapListView that holds a view for
     * each child product.
     */
    class ProductCatgAdapter extends BaseAdapter<ProductCategoryVo> {

        public ProductCatgAdapter(AbsListView listView, List<ProductCategoryVo> productCategoryVos) {
            super(listView, productCategoryVos);
        }

        @Override
        protected BaseHolder<ProductCategoryVo> getHolder() {
            return new BaseHolder<ProductCategoryVo>() {

                @ViewInject(R.id.tv_productparent)
                private TextView categoryTv;

                @ViewInject(R.id.wlv_products)
                private WrapListView productWlv;

                @Override
                protected View initView() {
                    View view = base.inflate(R.layout.holder_product_category);
                    ViewUtils.inject(this, view);
                    productWlv.setShowDividers(6);
                    TextView emptyTv = new TextView(base);
                    emptyTv.setText("该分类尚未添加产品");
                    emptyTv.setTextSize(UIUtils.getDimensDp(R.dimen.textsize12));
                    emptyTv.setTextColor(ZNColors.gray);
                    emptyTv.setGravity(Gravity.CENTER);
                    emptyTv.setBackgroundColor(UIUtils.getColor(android.R.color.white));
                    emptyTv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                           ViewGroup.LayoutParams.WRAP_CONTENT));
                    emptyTv.setPadding(0, UIUtils.dip2px(10), 0, UIUtils.dip2px(10));
                    // The empty view shows when the group has no child products.
                    productWlv.setEmptyView(emptyTv);
                    return view;
                }

                @Override
                public void refreshView() {
                    ProductCategoryVo data = getData();
                    categoryTv.setText(data.text);
                    // A new ProductsAdapter is made on every bind, so the product views are
                    // rebuilt from the current expand and checked flags each time the row
                    // refreshes.
                    productWlv.setAdapter(new ProductsAdapter(data.children));
                }
            };
        }

        /**
         * Adapts one group's child list for WrapListView. getView builds a new StandardView on
         * every call and reuses no views.
         */
        class ProductsAdapter implements WrapListView.WrapAdapter<ProductCategory> {

            private List<ProductCategory> categories;

            ProductsAdapter(List<ProductCategory> categories) {
                this.categories = categories;
            }

            @Override
            public ProductCategory getItem(int position) {
                return categories.get(position);
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public View getView(int position) {
                return new StandardView(base, getItem(position));
            }

            /**
             * One product row: a clickable header and an expandable area with a checkbox per
             * standard. All of its state is read from the ProductCategory object, so a rebuilt
             * view looks the same as the old one.
             */
            class StandardView extends FrameLayout {
                //分类layout
                @ViewInject(R.id.rl_expand)
                private ViewGroup expandRl;
                @ViewInject(R.id.ll_content)
                private ViewGroup contentVg;
                @ViewInject(R.id.ll_standards)
                private LinearLayout standardsLl;

                @ViewInject(R.id.var)
                private TextView productNameTv;

                private ProductCategory productCategory;

                public StandardView(Context context, final ProductCategory productCategory) {
                    super(context);

                    this.productCategory = productCategory;
                    View view = base.inflate(R.layout.holder_product);
                    addView(view);
                    ViewUtils.inject(this);
                    init();
                }

                private void init() {
                    productNameTv.setText(productCategory.getText());

                    // The tag carries the product, so the click handler toggles that exact object.
                    expandRl.setTag(productCategory);
                    expandRl.setOnClickListener(productClickLis);
                    expandRl.setSelected(productCategory.isExpand());
                    contentVg.setVisibility(productCategory.isExpand() ? View.VISIBLE : View.GONE);

                    fillStandards();
                }

                /**
                 * Clears and refills the checkboxes. It runs at init and again after standards
                 * arrive from the network, and null or empty standards leave the area empty.
                 */
                private void fillStandards() {
                    standardsLl.removeAllViews();
                    List<ProductStandard> standards = productCategory.getStandards();
                    if (!ArrayUtils.isEmpty(standards)) {
                        for (ProductStandard productStandard : standards) {
                            standardsLl.addView(createStandardView(productStandard));
                        }
                    }
                }

                /**
                 * 分别代表不同的国标
                 * @param standard
                 * @return
                 */
                private View createStandardView(ProductStandard standard) {
                    // Checkbox state is only set when some standard is chosen; otherwise the
                    // inflated default stays. The checkbox whose id matches takes
                    // lastCheckStandard's flag, and every other one takes its own standard's flag.
                    CheckBox cb = (CheckBox) base.inflate(R.layout.holder_pc_item_standard);
                    if (lastCheckStandard != null) {
                        //已添加的产品
                        if (standard.getId() == lastCheckStandard.getId()) {
                            cb.setChecked(lastCheckStandard.isChecked());
                        } else {
                            //全部产品数据中,保持默认状态
                            cb.setChecked(standard.isChecked());
                        }
                    }
                    cb.setText(standard.getName());
                    cb.setTag(standard);
                    // The listener is attached after the initial setChecked, so drawing a checkbox
                    // does not fire a selection change.
                    cb.setOnCheckedChangeListener(checkedChangeListener);
                    return cb;
                }

                /**
                 * 点击触发请求国标名字
                 */
                private OnClickListener productClickLis = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 分类
                        final ProductCategory product = (ProductCategory) v.getTag();
                        product.setExpand(!product.isExpand());
                        v.setSelected(product.isExpand());
                        // 当前父产品下的产品分类List
                        contentVg.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);

                        if (product.getStandards() == null) {
                            NetUtil.get(URL.FIND_STANDARD_DATA, new ZnybHttpCallBack<List<ProductStandard>>() {
                                @Override
                                protected void getResult(List<ProductStandard> productStandards) {
                                    product.setStandards(productStandards);
                                    fillStandards();
                                }
                            }, "categoryId", product.getId() + "");
                        }
                    }
                };

                /**
                 * Keeps a single selection across all products. Say standard A is checked and the
                 * user checks B: A's flag is cleared, B becomes lastCheckStandard, its product
                 * becomes lastCheckProduct and is marked expanded. Unchecking the current standard
                 * sets lastCheckStandard to null. The refresh at the end redraws the rows so only
                 * flagged standards show as checked.
                 */
                CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ProductStandard standard = (ProductStandard) buttonView.getTag();
                        if (lastCheckStandard != null) {
                            lastCheckStandard.setChecked(false);
                        }

                        if (isChecked) {
                            standard.setChecked(true);
                            lastCheckStandard = standard;
                            lastCheckProduct = productCategory;
                            // Marking the product expanded keeps its standards open when the rows
                            // are rebuilt.
                            lastCheckProduct.setExpand(isChecked);
                        } else {
                            if (lastCheckStandard.getId() == standard.getId()) {
                                lastCheckStandard = null;
                            }
                        }
                        // The rows are rebuilt from the flags, which also unchecks the previous
                        // standard's checkbox.
                        notifyDataSetChanged();
                    }
                };


            }

        }
    }


    /**
     * poz is the left-pane index that gets scrolled to and checked on load. standard and
     * productCategory may each be null when nothing was chosen before.
     */
    public static ProductCategoryFgmtBack newInstance(int poz, ProductStandard standard, ProductCategory productCategory) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CHECK_STANDARD, standard);
        bundle.putSerializable(PRODUCT_CATEGORY, productCategory);
        bundle.putInt(CHECK_POZ, poz);
        ProductCategoryFgmtBack productCategoryFgmt = new ProductCategoryFgmtBack();
        productCategoryFgmt.setArguments(bundle);
        return productCategoryFgmt;
    }

}
