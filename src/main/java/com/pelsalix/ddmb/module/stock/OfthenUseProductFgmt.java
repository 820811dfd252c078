/*
 * Runs a product picker: it downloads a list of product categories, lays their names out in a grid
 * sized to show every row, and lists the children of the tapped category below it. A second list
 * shows up to four products picked most often before, read from a local table of pick counts
 * through xUtils DbUtils on an IO thread. That list is filled only after the download, because
 * stored ids are matched against the downloaded children. Tapping a product in either list fetches
 * its detail, adds one to its pick count, then passes the detail to the target fragment through
 * onActivityResult and leaves this screen.
 */
package com.pelsalix.ddmb.module.stock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.vo.ProductCategoryVo;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.WrapListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 常用商品
 *
 */
public class OfthenUseProductFgmt extends BaseFragment {

    @ViewInject(R.id.gv)
    private GridView gridView;
    @ViewInject(R.id.wlv_products)
    private WrapListView productsWlv;
    @ViewInject(R.id.content)
    private ViewGroup contentVg;
    @ViewInject(R.id.progress)
    private ProgressBar progressBar;

    @ViewInject(R.id.wlv_usualy_products)
    private WrapListView usuallyProductsWlv;

    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;

    @ViewInject(R.id.tv_title_right)
    private TextView titleRightTv;
    private View titleView;
    private ImageView popView;
    private Dialog imageDg;
    /**
     * Set only when the download returns a non-empty list; changeProducts and
     * findProductCategories4VO read it, so they must not run before that.
     */
    private List<ProductCategoryVo> mProductCategoryVos;
    private View titleRView;

    @Override
    public int layoutId() {
        return R.layout.fgmt_short_business_product;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitleBar() {
        // The title view is built once and reused on later calls, so its views are injected and
        // its listeners attached only one time.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {

        titleView = base.inflate(R.layout.title_ofthen_use_product);
        // Binds keyWordCet and titleRightTv from the title layout rather than the fragment layout;
        // keyWordCet is null until this runs, so it must come before the hint is set below.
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
            }
        });
    }

    /**
     * Key under which the chosen ProductCategory is put into the result Intent for the target
     * fragment.
     */
    public static String RESPONSE_CHECK_PRODUCT = "checkProduct";

    /**
     * Does nothing when no target fragment is set. Otherwise it calls the target's
     * onActivityResult directly with this fragment's request code and RESULT_OK, returns the back
     * stack to the target's tag, and pops once more only if this fragment is still attached after
     * that.
     */
    protected void setResult(ProductCategory product) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent intent = new Intent();
            intent.putExtra(RESPONSE_CHECK_PRODUCT, product);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            base.backToTragetFragment(targetFragment.getTag());
            if (isAdded()) base.popBackStarck(1);
        }
    }

    @Override
    public void initContent() {
        productsWlv.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
        productsWlv.setDividerDrawable(UIUtils.getDrawable(R.drawable.ll_divider_gray));
        usuallyProductsWlv.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
        usuallyProductsWlv.setDividerDrawable(UIUtils.getDrawable(R.drawable.ll_divider_gray));
        fillAllProducts();
    }

    private void fillAllProducts() {
        // An empty or null response is ignored, so the progress bar stays visible and the content
        // stays hidden.
        NetUtil.get(URL.FIND_LISTING_PRODUCT, new ZnybHttpCallBack<List<ProductCategoryVo>>(false) {
            @Override
            protected void getResult(List<ProductCategoryVo> productCategoryVos) {
                if (!ArrayUtils.isEmpty(productCategoryVos)) {
                    mProductCategoryVos = productCategoryVos;
                    // The order matters: the grid adapter must exist before its height is
                    // measured, category 0 is shown to match the item checked in
                    // fillParentGridView, and the usual-products lookup runs last because it reads
                    // mProductCategoryVos.
                    fillParentGridView();
                    setGridViewHeight(gridView);
                    changeProducts(0);
                    contentVg.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    fillusuallyProducts();
                }
            }
        });
    }

    /**
     * 重新设置GridView的高度
     *
     * @param gridView
     */
    private void setGridViewHeight(GridView gridView) {
        // 获取 GridView 对应的 Adapter
        ListAdapter gridviewAdapter = gridView.getAdapter();

        int totalHeight = 0;
        // Row count is count divided by columns, rounded up: 7 categories in 3 columns give
        // ceil(2.33) = 3 rows.
        int verticalNum = (int) Math.ceil((double) gridviewAdapter.getCount() / gridView.getNumColumns());
        for (int i = 0; i < verticalNum; i++) {
            //遍历竖排所有子项
            View listItem = gridviewAdapter.getView(i, null, gridView);
            // A spec of 0 is UNSPECIFIED for both sides, so the item reports its natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        //行与行之间有Vertical Spacing
        totalHeight += UIUtils.dip2px(12) * (verticalNum - 1);
        // 获取 GridView 的布局参数
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // 设置高度
        params.height = totalHeight + gridView.getPaddingBottom() + gridView.getPaddingTop();
        // 设置遍历后的总高度
        gridView.setLayoutParams(params);
    }

    private void fillusuallyProducts() {

        // The database read runs on an IO thread and the result is delivered on the main thread.
        // The filter drops null or empty results, so the list is left as it was when nothing
        // matches.
        Observable.create(new Observable.OnSubscribe<List<ProductCategory>>() {
            @Override
            public void call(Subscriber<? super List<ProductCategory>> subscriber) {
                List<ProductCategory> usuallyProducts = findUsuallyProducts();
                subscriber.onNext(usuallyProducts);
            }
        }).filter(new Func1<List<ProductCategory>, Boolean>() {
            @Override
            public Boolean call(List<ProductCategory> productCategories) {
                return !ArrayUtils.isEmpty(productCategories);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ProductCategory>>() {
            @Override
            public void call(final List<ProductCategory> productCategories) {
                if (productCategories != null) {
                    usuallyProductsWlv.setAdapter(new ProductAdapter(productCategories));
                    usuallyProductsWlv.setOnItemClickListener(new WrapListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(WrapListView parent, View view, int position) {
                            // The list captured for this adapter is indexed by the tapped position
                            // to get the product id.
                            requestDetail(productCategories.get(position).getId());
                        }
                    });
                }
            }
        });

    }

    /**
     * Fetches the product detail by id. On success, the pick count is saved on an IO thread first,
     * and only after that is the result handed back, so the next visit sees the new count.
     */
    private void requestDetail(final long id) {
        NetUtil.get(URL.PRODUCT_INFO, new ZnybHttpCallBack<ProductCategory>() {

            @Override
            protected void getResult(final ProductCategory productCategory) {
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        saveUseTimes2Db(productCategory.getId());
                        subscriber.onNext(null);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        setResult(productCategory);
                    }
                });

            }
        }, "id", id + "");
    }

    private void fillParentGridView() {
        // Each grid cell is a TextView built in code, with a colour state list for its text, so no
        // item layout is inflated.
        gridView.setAdapter(new BaseAdapter<ProductCategoryVo>(gridView, mProductCategoryVos) {
            @Override
            protected BaseHolder<ProductCategoryVo> getHolder() {
                return new BaseHolder<ProductCategoryVo>() {
                    private TextView tv;

                    @Override
                    protected View initView() {
                        tv = new TextView(base);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextColor(UIUtils.getColorStateList(R.color.ablistview_textcolor_black_blue));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
                        tv.setBackgroundResource(R.drawable.shape_ofthenuse_product);
                        tv.setPadding(UIUtils.dip2px(8), UIUtils.dip2px(8), UIUtils.dip2px(8), UIUtils.dip2px(8));
                        return tv;
                    }

                    @Override
                    public void refreshView() {
                        ProductCategoryVo data = getData();
                        tv.setText(data.text);
                    }
                };
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changeProducts(position);
            }
        });
        // Marks the first category as checked to match changeProducts(0) called after the
        // download.
        gridView.setItemChecked(0, true);
    }

    /**
     * Position indexes mProductCategoryVos. A category with no children clears the list so rows
     * from the previous category are not left on screen. The click listener captures this
     * category's list.
     */
    private void changeProducts(int position) {
        final List<ProductCategory> productCategories = mProductCategoryVos.get(position).children;
        if (ArrayUtils.isEmpty(productCategories)) {
            productsWlv.removeAllViews();
        } else {
            ProductAdapter productAdapter = new ProductAdapter(productCategories);
            productsWlv.setAdapter(productAdapter);
            productsWlv.setOnItemClickListener(new WrapListView.OnItemClickListener() {

                @Override
                public void onItemClick(WrapListView parent, View view, int position) {
                    requestDetail(productCategories.get(position).getId());
                }
            });
        }
    }

    /**
     * Flattens the children of every downloaded category into one list, skipping categories whose
     * children are null.
     */
    private List<ProductCategory> findProductCategories4VO() {
        List<ProductCategory> products = new ArrayList<>();
        for (ProductCategoryVo productVO : mProductCategoryVos) {
            if (productVO.children != null) {
                products.addAll(productVO.children);
            }
        }
        return products;
    }

    /**
     * Reads the four records with the highest useTimes, sorted in descending order. Each record is
     * matched to a downloaded product by id, and records with no match are deleted, so products no
     * longer offered stop taking a top-four place. Returns null when there are no records or a
     * DbException occurs. Returns an empty list when every record was deleted. Products come back
     * in use-count order.
     */
    private List<ProductCategory> findUsuallyProducts() {
        DbUtils dbUtils = DbUtils.create(BaseApplication.getApplication());
        try {
            List<ProductTimes> list = dbUtils.findAll(Selector.from(ProductTimes.class).orderBy("useTimes", true).limit(4));
            if (ArrayUtils.isEmpty(list)) {
                return null;
            }
            List<ProductCategory> result = new ArrayList<>();
            for (ProductTimes time : list) {
                if (time != null) {
                    boolean isContain = false;
                    // The flattened list is rebuilt for each record, at most four times.
                    for (ProductCategory productCategory : findProductCategories4VO()) {
                        // The first product with a matching id is used, and the search stops
                        // there.
                        if (time.getProductId() == productCategory.getId()) {
                            result.add(productCategory);
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        dbUtils.delete(time);
                    }
                }
            }
            return result;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up the record for this product id. A new record starts at 1, and an existing one goes
     * up by one, for example from 3 to 4. saveOrUpdate then inserts or updates the row. Database
     * errors are only printed.
     */
    private void saveUseTimes2Db(long id) {
        DbUtils dbUtils = DbUtils.create(BaseApplication.getApplication());

        try {
            ProductTimes useProduct = dbUtils.findFirst(Selector.from(ProductTimes.class).where("productId", "=", id + ""));

            if (useProduct == null) {
                useProduct = new ProductTimes();
                useProduct.setProductId(id);
                useProduct.setUseTimes(1);
            } else {
                useProduct.setUseTimes(useProduct.getUseTimes() + 1);
            }

            dbUtils.saveOrUpdate(useProduct);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * One row per picked product. productId and useTimes are stored under their field names, which
     * are the names used in the where and orderBy strings above.
     */
    @Table(name = "ProductTimes")
    public static class ProductTimes implements Serializable {

        @Column(column = "id")
        private long id;
        private long productId;
        private long useTimes;

        public long getUseTimes() {
            return useTimes;
        }

        public void setUseTimes(long useTimes) {
            this.useTimes = useTimes;
        }

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }
    }


    /**
     * Inflates a new row view for every position without reuse. Tapping the picture opens an
     * enlarged image popup, while tapping elsewhere on the row is handled by the WrapListView item
     * listener set by the caller.
     */
    class ProductAdapter implements WrapListView.WrapAdapter<ProductCategory> {
        private List<ProductCategory> productCategories;

        ProductAdapter(List<ProductCategory> productCategories) {
            this.productCategories = productCategories;
        }

        @Override
        public ProductCategory getItem(int position) {
            return productCategories.get(position);
        }

        @Override
        public int getCount() {
            return productCategories.size();
        }

        @Override
        public View getView(int position) {
            final ProductCategory product = getItem(position);
            View view = base.inflate(R.layout.holder_selct_product_item);
            ImageView picIv = (ImageView) view.findViewById(R.id.iv_pic);
            MyImageLoader.displayImage(picIv, product.getImgId(), MyImageLoader.ImageOptions.boardImgOpt);
            picIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewCreator.imagePop(base, OfthenUseProductFgmt.this.viewRoot, product.getImgId());
                }
            });
            TextView nameTv = (TextView) view.findViewById(R.id.tv_product_name);
            nameTv.setText(product.getText());
            return view;
        }
    }
}
