/*
 * Lists the categories of a warehouse passed in the arguments, keeping only those whose id appears
 * in the user profile's comma-separated sale product ids, and returns the tapped category to the
 * target fragment. If nothing matches, a notice panel is shown, and its button opens the phone
 * dialer. A selection follows the same path as in OfthenUseProductFragment: a detail request, then
 * a counter increment in the shared ProductTimes table on an IO thread, then delivery of the
 * result on the main thread.
 */
package com.pelsalix.ddmb.module.sell;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.SelectKindAdapter;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.trade.PayProviderWithNewFgmt;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择种类
 */
public class SelectKindFragment extends BaseFragment {

    /**
     * Extra key for the chosen ProductCategory in the result Intent. It has the same value as the
     * key in OfthenUseProductFragment, so a target can read either screen's result the same way.
     */
    public static String RESPONSE_CHECK_PRODUCT = "checkProduct";

    @ViewInject(R.id.listview)
    private ListView mListView;
    @ViewInject(R.id.tv_visibility)
    private LinearLayout visibility;

    @ViewInject(R.id.but_jump)
    private Button jump;

    private Warehouse mWarehouse;
    private UserProfile mUserProfile;

    private List<ProductCategory> mCategories;
    private List<ProductCategory> mProductCategories;

    @Override
    public int layoutId() {
        return R.layout.fragment_select_kind;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("品类列表"));
    }

    @Override
    public void initContent() {
        // initView dereferences both the warehouse and the profile, so callers must put both under
        // these keys.
        mWarehouse = (Warehouse) getArguments().getSerializable("SELCTWAREHS");
        mUserProfile = (UserProfile) getArguments().getSerializable("MUSERLISTPROFILE");
        initView();
        initListener();
    }

    private void initView() {
        mProductCategories = mWarehouse.getCategories();


        mCategories = new ArrayList<>();
        String saleProdIds = mUserProfile.getSaleProdIds();
        // The result keeps the warehouse's order. For example, with saleProdIds "3,7" and
        // warehouse categories 3, 5 and 7, the list is 3 then 7. An id listed twice adds its
        // category twice, and a null or empty string leaves the list empty.
        if (!TextUtils.isEmpty(saleProdIds)) {
            String[] split = saleProdIds.split(",");
            for (ProductCategory productCategory : mProductCategories) {
                for (int i = 0; i < split.length; i++) {
                    if (String.valueOf(productCategory.getId()).equals(split[i])) {
                        mCategories.add(productCategory);
                    }
                }
            }
        }

        // The notice panel is visible only when no category matched, and it is hidden otherwise.
        if (mCategories.size() == 0) {
            visibility.setVisibility(View.VISIBLE);
        } else {
            visibility.setVisibility(View.GONE);
        }

        SelectKindAdapter adapter = new SelectKindAdapter(base, mCategories);
        mListView.setAdapter(adapter);
    }

    private void initListener() {
        mListView.setOnItemClickListener(mOnItemClickListener);

        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String servicePhone = "01000000000";
                call(servicePhone);
            }
        });
    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the filtered mCategories, which is the list given to the
            // adapter, not the full warehouse list.
            requestDetail(mCategories.get(position).getId());
        }
    };

    private void requestDetail(long id) {
        NetUtil.get(URL.PRODUCT_INFO, new ZnybHttpCallBack<ProductCategory>(true) {
            @Override
            protected void getResult(final ProductCategory productCategory) {
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        saveUseTimes2Db(productCategory.getId());
                        subscriber.onNext(null);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                setResult(productCategory);
                            }
                        });
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        }, "id", id + "");
    }

    /**
     * Delivers the category through the target's onActivityResult with RESULT_OK. It returns to a
     * PayProviderWithNewFgmt by its tag, or otherwise pops one fragment, and does nothing when
     * there is no target.
     */
    protected void setResult(ProductCategory product) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent it = new Intent();
            it.putExtra(RESPONSE_CHECK_PRODUCT, product);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, it);
            if (targetFragment instanceof PayProviderWithNewFgmt){
                base.backToTragetFragment(targetFragment.getTag());
            } else {
                base.popBackStarck(1);
            }
        }
    }

    /**
     * Creates the row with count 1 or adds 1 to it. Because it uses the table from
     * OfthenUseProductFragment, picks from both screens add to one counter per product. Database
     * errors are only printed.
     */
    private void saveUseTimes2Db(long id) {
        DbUtils dbUtils = DbUtils.create(BaseApplication.getApplication());
        try {
            OfthenUseProductFragment.ProductTimes useProduct = dbUtils.findFirst(Selector.from(OfthenUseProductFragment.ProductTimes.class).where("productId", "=", id + ""));
            if (useProduct == null) {
                useProduct = new OfthenUseProductFragment.ProductTimes();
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
}
