/*
 * Lets the user pick product standards, grouped by category, and hands the picks back to the
 * fragment that opened this screen. A left list shows the top-level groups. A right list shows the
 * same groups in the same order, each with its child categories as expandable blocks of standard
 * checkboxes, so one index addresses both lists and they are kept scrolled to the same row.
 * newInstance stores the prior choice in the arguments; initContent and loadingDate restore it,
 * then fillAllProducts fetches the groups, merges the restored categories in and fills both lists.
 * Checkbox changes update the shared productStandardList and productCategoryList, and the confirm
 * button sends them back in a result Intent.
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.ProductCategoryListBean;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.vo.ProductCategoryVo;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.widget.WrapListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 产品分类
 */
public class ProductCategoryFgmt extends BaseFragment {
    /**
     * Extra keys of the result Intent built in setResult, so the target fragment's
     * onActivityResult reads the picks under these names.
     */
    public static final String RESPONSE_CHECK_PRODUCT = "respProduct";
    public static final String RESPONSE_CHECK_STANDARD = "respStandard";
    public static final String RESPONESE_POSITION = "respPoz";
    public static final String RESPONSE_CHECK_BEAN = "ProductCategoryListBean";
    /**
     * Argument keys written by newInstance and read back in initContent and fillAllProducts;
     * RESPONSE_CHECK_BEAN serves as both an argument key and a result key.
     */
    private static final String CHECK_STANDARD = "checkStandard";
    private static final String PRODUCT_CATEGORY = "ProductCategory";
    private static final String CHECK_POZ = "checkPoz";
    @ViewInject(R.id.lv_productparent)
    private ListView productCategoryVOLv;
    @ViewInject(R.id.lv_category)
    private ListView categoryLv;
    /**
     * Standards the user has ticked, shared by every StandardView on the screen. It is a List, so
     * the same standard can be added more than once; the checkbox listener clears the flag on
     * older entries with the same id before adding.
     */
    List<ProductStandard> productStandardList = new ArrayList<>();
    /**
     * Categories that had at least one standard ticked. fillAllProducts swaps these instances into
     * the fetched tree, so their standards and flags show up again.
     */
    Set<ProductCategory> productCategoryList = new HashSet<>();
    private View titleRView;
    private Serializable serializableProduct;
    /**
     * Category of the most recent ticked standard, or the one restored from the arguments; it is
     * returned as RESPONSE_CHECK_PRODUCT.
     */
    private ProductCategory lastCheckProduct;
    private ProductStandard lastCheckStandard;
    /**
     * True once the user has pressed the right list, and reset by a click on the left list, so
     * only scrolls the user starts on the right move the left list.
     */
    private boolean isSelfTouchRightLv = false;
    private ProductCategoryListBean productCategoryListBean;

    private Serializable serializableStandard;

    @Override
    public int layoutId() {
        return R.layout.fgmt_product_category;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("产品分类"));
    }

    /**
     * Does nothing when no target fragment was set. Otherwise it delivers the picks straight to
     * the target's onActivityResult with RESULT_OK and the target's own request code, then
     * navigates back to the target by its tag.
     */
    protected void setResult(int poz, ProductCategory checkProduct, ProductStandard checkStandard,
                             ProductCategoryListBean productCategoryListBean) {
        Fragment target = getTargetFragment();
        if (target != null) {
            Intent intent = new Intent();
            intent.putExtra(RESPONESE_POSITION, poz);
            intent.putExtra(RESPONSE_CHECK_PRODUCT, checkProduct);
            intent.putExtra(RESPONSE_CHECK_STANDARD, checkStandard);
            intent.putExtra(RESPONSE_CHECK_BEAN, productCategoryListBean);
            target.onActivityResult(target.getTargetRequestCode(), Activity.RESULT_OK, intent);
            base.backToTragetFragment(target.getTag());
        }
    }

    @OnClick({R.id.but_amend_quote, R.id.but_cancel_hang})
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm: with nothing ticked it returns position 0 and null values; otherwise it
            // returns the left list's checked row together with both shared collections.
            case R.id.but_amend_quote:
                if (productStandardList == null || productStandardList.size() == 0) {
                    setResult(0, null, null, null);
                } else {
                    ProductCategoryListBean categoryListBean = new ProductCategoryListBean();
                    categoryListBean.setProductCategoryList(productCategoryList);
                    categoryListBean.setProductStandardList(productStandardList);
                    // ListView returns INVALID_POSITION here when no row is checked or the list is
                    // not in single-choice mode.
                    int checkedItemPosition = productCategoryVOLv.getCheckedItemPosition();
                    // lastCheckStandard is only set from the arguments in loadingDate; the
                    // checkbox listener updates lastCheckProduct but not this field.
                    setResult(checkedItemPosition, lastCheckProduct, lastCheckStandard, categoryListBean);
                }
                break;
            // Clears the restored inputs and both shared collections before reloading, so
            // loadingDate finds no prior bean and the rebuilt views start from the fetched data.
            case R.id.but_cancel_hang://清空选择并重新加载
                serializableStandard = null;
                serializableProduct = null;
                productCategoryListBean = null;
                productCategoryList.clear();
                productStandardList.clear();
                loadingDate();

                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the checked flag on every kept standard and on the restored one. loadingDate sets
     * these flags to true, and the objects can outlive this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ProductStandard standard : productStandardList) {
            standard.setChecked(false);
        }
        if (lastCheckStandard != null)
            lastCheckStandard.setChecked(false);
    }

    @Override
    public void initContent() {
        base.showLoadingView();
        // The arguments come from newInstance; any of these values may be null, and loadingDate
        // skips the null ones.
        serializableStandard = getArguments().getSerializable(CHECK_STANDARD);
        serializableProduct = getArguments().getSerializable(PRODUCT_CATEGORY);
        productCategoryListBean = (ProductCategoryListBean) getArguments().getSerializable(RESPONSE_CHECK_BEAN);
        loadingDate();
    }

    /**
     * Runs the restore step on an io thread, then fetches and draws the lists on the main thread.
     * The loading view shown in initContent is dismissed only after fillAllProducts has started
     * its request.
     */
    private void loadingDate() {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                // Restores the earlier choice only when the caller passed one, so a reload after
                // the clear button keeps whatever the two fields already hold.
                if (serializableStandard != null) {
                    lastCheckStandard = (ProductStandard) serializableStandard;
                }
                if (serializableProduct != null) {
                    lastCheckProduct = (ProductCategory) serializableProduct;
                }
                // Copies the prior lists and marks every restored standard checked;
                // createStandardView and fillStandards read these flags to tick boxes and pick the
                // category icon.
                if (productCategoryListBean != null) {
                    productStandardList.clear();
                    productStandardList.addAll(productCategoryListBean.getProductStandardList());
                    for (ProductStandard standard : productStandardList) {
                        standard.setChecked(true);
                    }
                    productCategoryList.clear();
                    productCategoryList.addAll(productCategoryListBean.getProductCategoryList());
                }
                //分类列表的Touch事件
                categoryLv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A press on the right list marks the scroll that follows as user-driven.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            isSelfTouchRightLv = true;
                        }
                        // Returning false leaves the event to the list's own scrolling and clicks.
                        return false;
                    }
                });
                categoryLv.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // When a user scroll of the right list settles, the left list scrolls to
                        // and checks the same index. Example: the right list stops with row 3 at
                        // the top, so left row 3 is checked.
                        if (isSelfTouchRightLv && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            int itemId = view.getFirstVisiblePosition();
                            productCategoryVOLv.smoothScrollToPositionFromTop(itemId, 0);
                            productCategoryVOLv.setItemChecked(itemId, true);
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });
                // Holds the background thread for 100 ms before emitting, so the main-thread step
                // runs no sooner than that.
                SystemClock.sleep(100);
                subscriber.onNext(null);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void result) {
                // Runs on the main thread because fillAllProducts touches the list views.
                fillAllProducts();
                base.dismissLoadingView();
            }
        });
    }

    private void fillAllProducts() {
        // Fetches all top-level groups with their child categories; when the list comes back empty
        // or null, nothing is drawn.
        NetUtil.get(URL.FIND_LISTING_PRODUCT, new ZnybHttpCallBack<List<ProductCategoryVo>>(false) {
            @Override
            protected void getResult(List<ProductCategoryVo> productCategoryVos) {
                if (!ArrayUtils.isEmpty(productCategoryVos)) {
                    //填充已经存在的数据
                    if (productCategoryList != null) {
                        // For each fetched child whose id matches a kept category, the kept
                        // instance replaces it at the same index. It is flagged checked and
                        // expanded when any of its standards is checked, so earlier picks reappear
                        // in the right list.
                        for (ProductCategoryVo vo : productCategoryVos) {
                            List<ProductCategory> children = vo.getChildren();
                            for (int i = 0; i < children.size(); i++) {
                                ProductCategory category = children.get(i);
                                for (ProductCategory productCategory : productCategoryList) {
                                    if (category.getId() == productCategory.getId()) {
                                        // Removing and re-inserting at i keeps the child order, so
                                        // the loop index stays valid.
                                        children.remove(i);
                                        List<ProductStandard> standards = productCategory.getStandards();
                                        for (ProductStandard standard : standards) {
                                            if (standard.isChecked()) {
                                                productCategory.setChecked(true);
                                                productCategory.setExpand(true);
                                                break;
                                            }
                                        }
                                        children.add(i, productCategory);
                                    }

                                }
                            }
                        }
                    }
                    // Both adapters get the same list, so row n on the left and row n on the right
                    // are the same group, which the scroll sync depends on.
                    fillProductPaLv(productCategoryVos);
                    fillCategoryLv(productCategoryVos);
                    // getInt gives 0 when the key is absent, so the first group is shown by
                    // default.
                    int checkPoz = getArguments().getInt(CHECK_POZ);
                    productCategoryVOLv.setSelection(checkPoz);
                    productCategoryVOLv.setItemChecked(checkPoz, true);
                    categoryLv.setSelection(checkPoz);
                }
            }
        });
    }


    //填充产品大类列表
    private void fillProductPaLv(List<ProductCategoryVo> productCategoryVos) {
        if (productCategoryVos != null) {
            // Left list of group names; a click checks that row and scrolls both lists so the
            // group is at the top.
            productCategoryVOLv.setAdapter(new BaseAdapter<ProductCategoryVo>(productCategoryVOLv, productCategoryVos) {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    super.onItemClick(parent, view, position, id);
                    // Clearing the flag keeps the right list's scroll-idle handler from moving the
                    // left list back while the programmatic scroll runs.
                    isSelfTouchRightLv = false;
                    productCategoryVOLv.setItemChecked(position, true);
                    productCategoryVOLv.smoothScrollToPositionFromTop(position, 0);
                    changeCategoryView(position);
                }

                @Override
                protected BaseHolder<ProductCategoryVo> getHolder() {
                    // Each row is a bare centered TextView; its height is set on every bind
                    // because the view has no parent layout params when it is created.
                    return new BaseHolder<ProductCategoryVo>() {
                        private TextView tv;

                        @Override
                        protected View initView() {
                            tv = new TextView(base);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTextColor(ZNColors.fontgray33);
                            tv.setBackgroundResource(R.drawable.bg_productparent);
                            return tv;
                        }

                        @Override
                        public void refreshView() {
                            ProductCategoryVo vo = getData();
                            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtils.getDimensDp(R.dimen.height_productcat_parent)));
                            tv.setText(vo.text);
                        }
                    };
                }
            });
        }
    }

    //左侧改变右
    private void changeCategoryView(int position) {
        // Puts the right list's group at the same index at the top; only the left click path calls
        // this.
        categoryLv.smoothScrollToPositionFromTop(position, 0);
    }

    private void fillCategoryLv(List<ProductCategoryVo> productCategoryVos) {
        if (productCategoryVos != null) {
            // One adapter per fetched list; a new list replaces the old adapter.
            categoryLv.setAdapter(new ProductCatgAdapter(categoryLv, productCategoryVos));
        }
    }

    /**
     * Right list adapter: each row has a group title and a WrapListView of that group's child
     * categories.
     */
    class ProductCatgAdapter extends BaseAdapter<ProductCategoryVo> {

        public ProductCatgAdapter(AbsListView absListView, List<ProductCategoryVo> datas) {
            super(absListView, datas);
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
                    // Fields are injected from the inflated row, so they are only usable after
                    // this inject call.
                    View rootView = base.inflate(R.layout.holder_product_category);
                    ViewUtils.inject(this, rootView);
                    productWlv.setShowDividers(6);
                    TextView emptyView = new TextView(base);
                    emptyView.setText("该分类尚未添加产品");
                    emptyView.setTextSize(UIUtils.getDimensDp(R.dimen.textsize12));
                    emptyView.setTextColor(ZNColors.gray);
                    emptyView.setGravity(Gravity.CENTER);
                    emptyView.setBackgroundColor(UIUtils.getColor(android.R.color.white));
                    emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    emptyView.setPadding(0, UIUtils.dip2px(10), 0, UIUtils.dip2px(10));
                    // Groups with no child categories show this placeholder text instead of an
                    // empty area.
                    productWlv.setEmptyView(emptyView);
                    return rootView;
                }

                @Override
                public void refreshView() {
                    ProductCategoryVo vo = getData();
                    categoryTv.setText(vo.text);
                    // A new child adapter is made on every bind, so each rebind rebuilds the
                    // StandardViews from the current category flags.
                    productWlv.setAdapter(new ProductsAdapter(vo.children));
                }
            };
        }

        /**
         * Feeds a group's child categories to the WrapListView; every getView call builds a fresh
         * StandardView, and none are reused.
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
        }

        /**
         * View for one child category: a name with a state icon, and a collapsible area of
         * standard checkboxes. The icon is cb_no when nothing is ticked, icon_gray_yes when some
         * are ticked and icon_cb_press when all are ticked.
         */
        class StandardView extends FrameLayout {
            @ViewInject(R.id.var)
            private TextView productNameTv;
            @ViewInject(R.id.ll_standards)
            private LinearLayout standardsLl;
            @ViewInject(R.id.ll_content)
            private ViewGroup contentVg;
            @ViewInject(R.id.rl_expand)
            private ViewGroup expandRl;

            private ProductCategory productCategory;

            /**
             * Field initializers, including both listeners, run before this body, so init can
             * attach them safely.
             */
            public StandardView(Context context, ProductCategory productCategory) {
                super(context);
                this.productCategory = productCategory;
                View rootView = base.inflate(R.layout.holder_product);
                addView(rootView);
                // Injection looks up ids inside this view, so it must follow addView.
                ViewUtils.inject(this);
                init();
            }


            private void init() {
                // Starts the toggle state from the category's flag, which fillAllProducts may have
                // set for restored picks.
                isCategoryCheckBox = productCategory.isChecked();
                productNameTv.setText(productCategory.getText());
                expandRl.setTag(productCategory);
                expandRl.setOnClickListener(productClickLis);
                expandRl.setSelected(productCategory.isExpand());
                contentVg.setVisibility(productCategory.isExpand() ? View.VISIBLE : View.GONE);
                productNameTv.setTag(productCategory);
                // Tapping the name flips the whole category: every standard box is set to the new
                // state. Each setChecked fires checkedChangeListener, which adds or removes that
                // standard from the shared list and updates the icon.
                productNameTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isCategoryCheckBox = !isCategoryCheckBox;

                        final ProductCategory product = (ProductCategory) v.getTag();
                        product.setChecked(isCategoryCheckBox);
                        product.setExpand(!product.isExpand());
                        v.setSelected(product.isExpand());
                        contentVg.setVisibility(View.VISIBLE);
                        // Standards are fetched on first use by category id and cached on the
                        // category object; later taps reuse them without a request.
                        if (product.getStandards() == null) {
                            NetUtil.get(URL.FIND_STANDARD_DATA, new ZnybHttpCallBack<List<ProductStandard>>(true) {
                                @Override
                                protected void getResult(List<ProductStandard> productStandards) {
                                    product.setStandards(productStandards);
                                    fillStandards();
                                    for (int i = 0; i < standardsLl.getChildCount(); i++) {
                                        CheckBox choose = (CheckBox) standardsLl.getChildAt(i);
                                        choose.setChecked(isCategoryCheckBox);
                                    }
                                }
                            }, "categoryId", product.getId() + "");
                        } else {
                            fillStandards();
                            for (int i = 0; i < standardsLl.getChildCount(); i++) {
                                CheckBox choose = (CheckBox) standardsLl.getChildAt(i);
                                choose.setChecked(isCategoryCheckBox);
                            }
                        }
                    }
                });
                fillStandards();
            }

            private void fillStandards() {
                // Picks the icon: if any standard is unchecked the loop stops on the gray icon,
                // otherwise it ends on the pressed icon. A checked category with null or empty
                // standards keeps its current icon.
                if (productCategory.isChecked()) {
                    List<ProductStandard> standards = productCategory.getStandards();
                    if (standards != null) {
                        for (ProductStandard standard : standards) {
                            if (!standard.isChecked()) {
                                productNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gray_yes, 0, 0, 0);
                                productNameTv.setCompoundDrawablePadding(UIUtils.dip2px(5));
                                break;
                            } else {
                                productNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cb_press, 0, 0, 0);
                                productNameTv.setCompoundDrawablePadding(UIUtils.dip2px(5));
                            }
                        }
                    }
                } else {
                    productNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_no, 0, 0, 0);
                    productNameTv.setCompoundDrawablePadding(UIUtils.dip2px(5));
                }
                // Rebuilds the checkboxes from the current standards each time, so repeated calls
                // do not duplicate them.
                standardsLl.removeAllViews();
                List<ProductStandard> standards = productCategory.getStandards();
                if (!ArrayUtils.isEmpty(standards)) {
                    for (ProductStandard standard : standards) {
                        standardsLl.addView(createStandardView(standard));
                    }
                }
            }

            /**
             * Builds one standard checkbox, taking its initial state from the shared list or from
             * the standard's own flag.
             */
            private View createStandardView(ProductStandard standard) {
                CheckBox cb = (CheckBox) base.inflate(R.layout.holder_pc_item_standard);
                if (productStandardList != null && productStandardList.size() > 0) {
                    for (ProductStandard pStandard : productStandardList) {
                        if (standard.getId() == pStandard.getId())
                            cb.setChecked(pStandard.isChecked());
                        else
                            cb.setChecked(standard.isChecked());
                    }
                }
                cb.setText(standard.getName());
                cb.setTag(standard);
                // The listener is attached after the initial setChecked, so building the view does
                // not count as a user pick.
                cb.setOnCheckedChangeListener(checkedChangeListener);
                return cb;
            }

            /**
             * Current checked state of the whole category, flipped by name taps and reset or set
             * by checkedChangeListener as boxes change.
             */
            private boolean isCategoryCheckBox = false;

            /**
             * Tapping the expand area only shows or hides the standards; it does not change any
             * picks. Standards missing on the category are fetched first and then drawn.
             */
            private OnClickListener productClickLis = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ProductCategory product = (ProductCategory) v.getTag();
                    product.setExpand(!product.isExpand());
                    v.setSelected(product.isExpand());
                    contentVg.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
                    if (product.getStandards() == null) {
                        NetUtil.get(URL.FIND_STANDARD_DATA, new ZnybHttpCallBack<List<ProductStandard>>(true) {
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
             * Fired for every box change, from the user or from the name tap. It first recomputes
             * the category's state and icon from all boxes, then records or drops the changed
             * standard in the shared collections.
             */
            CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    for (int i = 0; i < standardsLl.getChildCount(); i++) {
                        final CheckBox choose = (CheckBox) standardsLl.getChildAt(i);
                        // The first unchecked box decides the result: partial if some box is
                        // checked, none if no box is checked. The outer loop then stops. If every
                        // box is checked, the else branch runs for each one and leaves the full
                        // state.
                        if (!choose.isChecked()) {

                            for (int j = 0; j < standardsLl.getChildCount(); j++) {
                                CheckBox choosej = (CheckBox) standardsLl.getChildAt(j);
                                if (choosej.isChecked()) {
                                    // Partial state keeps isCategoryCheckBox as it is, so the
                                    // category's checked and expanded flags follow the last name
                                    // tap or full-check event.
                                    productCategory.setExpand(isCategoryCheckBox);
                                    productCategory.setChecked(isCategoryCheckBox);
                                    productNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gray_yes, 0, 0, 0);
                                    productNameTv.setCompoundDrawablePadding(UIUtils.dip2px(5));
                                    break;
                                } else if (j == standardsLl.getChildCount() - 1) {
                                    isCategoryCheckBox = false;
                                    productCategory.setExpand(isCategoryCheckBox);
                                    productCategory.setChecked(isCategoryCheckBox);
                                    productNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_no, 0, 0, 0);
                                    productNameTv.setCompoundDrawablePadding(UIUtils.dip2px(5));
                                }
                            }
                            break;
                        } else {
                            isCategoryCheckBox = true;
                            productCategory.setExpand(isCategoryCheckBox);
                            productCategory.setChecked(isCategoryCheckBox);
                            productNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cb_press, 0, 0, 0);
                            productNameTv.setCompoundDrawablePadding(UIUtils.dip2px(5));
                        }
                    }

                    // The tag holds the standard set in createStandardView.
                    ProductStandard standard = (ProductStandard) buttonView.getTag();

                    // Unchecks any earlier entries with the same id, so stale copies in the list
                    // stop counting as ticked.
                    if (productStandardList != null && productStandardList.size() > 0) {
                        for (ProductStandard pStandard : productStandardList) {
                            if (pStandard.getId() == standard.getId()) {
                                pStandard.setChecked(false);
                            }
                        }
                    }
                    // A tick records the standard and its category as the latest pick; that
                    // category is what the confirm button returns as RESPONSE_CHECK_PRODUCT.
                    if (isChecked) {
                        standard.setChecked(true);
                        lastCheckProduct = productCategory;
                        lastCheckProduct.setExpand(isChecked);
                        lastCheckProduct.setChecked(isChecked);
                        productStandardList.add(standard);
                        productCategoryList.add(lastCheckProduct);
                    } else {
                        // Removal uses equals, so an entry matching only by id is not removed
                        // here; it was already unchecked above.
                        if (productStandardList != null && productStandardList.contains(standard))
                            productStandardList.remove(standard);

                    }
                }
            };
        }
    }


    /**
     * Builds the fragment with the prior choice. checkItem is the group row shown and checked
     * first, and the other values restore the ticks; any of them may be null.
     */
    public static ProductCategoryFgmt newInstance(int checkItem,
                                                  ProductStandard serializable,
                                                  ProductCategory product,
                                                  ProductCategoryListBean listBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CHECK_STANDARD, serializable);
        bundle.putSerializable(PRODUCT_CATEGORY, product);
        bundle.putInt(CHECK_POZ, checkItem);
        bundle.putSerializable(RESPONSE_CHECK_BEAN, listBean);
        ProductCategoryFgmt fgmt = new ProductCategoryFgmt();
        fgmt.setArguments(bundle);
        return fgmt;
    }
}
