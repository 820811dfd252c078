/*
 * Shows the details of one warehouse: its name, manager, phone, full address, the company names of
 * its sales users, and one property view per stock template. The static create call fetches the
 * warehouse by id and, only on a non-null result, opens this fragment with the result serialized
 * under DATA. onCreate reads that result back, and initContent fills the views from it. Tapping
 * the phone passes the number to OpeanSystemApp.opeanSystemPhone. Tapping the address starts
 * navigation through a MyNavigation that is built on first use and released in onDestroy.
 */
package com.pelsalix.ddmb.module.stock;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.vo.WarehouseVo;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockTemplate;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.MyNavigation;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.ProductPropertyNewView;
import com.pelsalix.zn.constants.URL;

import java.util.List;

public class WarehouseDetailFgmt extends BaseFragment {
    /**
     * Bundle key shared by create, which stores the fetched WarehouseVo, and onCreate, which reads
     * it back.
     */
    private static final String DATA = "data";

    @ViewInject(R.id.tv_whs_name)
    private TextView warehsNameTv;
    @ViewInject(R.id.tv_manager)
    private TextView managerTv;
    @ViewInject(R.id.tv_contact_phone)
    private TextView phoneTv;
    @ViewInject(R.id.ll_properties)
    private ViewGroup propertiesVg;
    @ViewInject(R.id.tv_warehs_adrs)
    private TextView adrsTv;
    @ViewInject(R.id.tv_clerk)
    private TextView clerkTv;

    /**
     * Set once in onCreate and then read by initContent, onClick and clickAdrs.
     */
    private WarehouseVo mWarehouseVo;

    /**
     * Created on the first address tap and reused for later taps; onDestroy releases it only if it
     * was created.
     */
    private MyNavigation myNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments to hold a WarehouseVo under DATA, as create supplies, so the
        // fragment must be opened with such a bundle.
        mWarehouseVo = (WarehouseVo) getArguments().getSerializable(DATA);
    }

    @Override
    public int layoutId() {
        return R.layout.fgmt_warehouse_detail;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.title_warehouse_detail)));
    }

    @Override
    public void initContent() {
        Warehouse warehouse = mWarehouseVo.warehouse;
        warehsNameTv.setText(BoringUtil.warehsName(warehouse.getName()));
        managerTv.setText(warehouse.getManager());
        phoneTv.setText(warehouse.getPhone());
        // The parts are joined with no separator in province, city, county, street order; for
        // example, province P, city C, county K and address A show as PCKA.
        adrsTv.setText(warehouse.getProvince() + warehouse.getCity() + warehouse.getCounty() + warehouse.getAddress());
        clerkTv.setText(generateSalesNames(warehouse.getSales()));

        // Clearing first keeps template views from piling up if initContent runs again on the same
        // view tree.
        propertiesVg.removeAllViews();
        if (!ArrayUtils.isEmpty(mWarehouseVo.stockTemplates)) {
            for (StockTemplate stockTemplate : mWarehouseVo.stockTemplates) {
                // Adds one ProductPropertyNewView per template in list order; when
                // ArrayUtils.isEmpty reports no templates, the container stays empty.
                propertiesVg.addView(new ProductPropertyNewView(base, stockTemplate));
            }
        }
    }

    /**
     * Joins each sales user's company name with a full-width comma, then cuts the single trailing
     * separator: companies A and B build "A，B，" and return "A，B". The early empty-string return
     * also keeps substring from running on an empty builder.
     */
    private String generateSalesNames(List<UserProfile> sales) {
        if (ArrayUtils.isEmpty(sales)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (UserProfile user : sales) {
            sb.append(user.getCompany()).append('，');
        }
        return sb.substring(0, sb.length() - 1);
    }


    @OnClick({R.id.tv_warehs_adrs, R.id.tv_contact_phone})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contact_phone:
                // Dials the phone stored on the warehouse, not the text currently shown in the
                // view.
                OpeanSystemApp.opeanSystemPhone(mWarehouseVo.warehouse.getPhone());
                break;
            case R.id.tv_warehs_adrs:
                // Navigation runs only when write-settings access is already granted. When it is
                // not (API 23 and above), the address tap only opens the system settings screen
                // to grant it.
                /*检测是否有写的权限*/
                if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(base)) {
                    base.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + base.getPackageName())));
                }else {
                    clickAdrs();
                }
                break;
        }
    }

    private void clickAdrs() {
        // Built lazily with the host activity and kept for reuse on later taps.
        if (myNavigation == null) myNavigation = new MyNavigation(base);
        Warehouse warehs = mWarehouseVo.warehouse;
        // The province is left out here: the first argument is the city, and the second is the
        // county followed by the street address with no separator.
        myNavigation.navigation(warehs.getCity(), warehs.getCounty() + warehs.getAddress());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the navigation helper only if an address tap created it.
        if (myNavigation != null) myNavigation.destroy();
    }

    /**
     * Entry point for opening this screen. It requests the warehouse detail with the id sent as a
     * string parameter. Inside the callback it installs a new fragment on the given activity, with
     * the result bundled under DATA. A null result opens nothing.
     */
    public static void create(final BaseActivity base, final long warehsId) {
        NetUtil.get(URL.WAREHOUSE_DETAIL, new ZnybHttpCallBack<WarehouseVo>() {
            @Override
            protected void getResult(WarehouseVo warehouse) {
                if (warehouse != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(DATA, warehouse);
                    base.setUpFragment(new WarehouseDetailFgmt(), bundle);
                }

            }
        }, "id", warehsId + "");
    }

    /**
     * Builds a gray, padded vertical card for one stock template, with a divider drawable between
     * rows. The first row holds the product category name in blue, followed by property cells.
     * Each row is a horizontal line with a weight sum of 3, so each cell takes a third of the
     * width.
     */
    private class ProductPropertyView extends LinearLayout {
        private StockTemplate stockTemplate;

        public ProductPropertyView(Context context, StockTemplate stockTemplate) {
            super(context);
            this.stockTemplate = stockTemplate;
            init();
        }

        private void init() {
            setOrientation(VERTICAL);
            int padding_8dp = UIUtils.dip2px(8);
            setPadding(padding_8dp, padding_8dp, padding_8dp, padding_8dp);
            setShowDividers(SHOW_DIVIDER_MIDDLE);
            setDividerDrawable(UIUtils.getDrawable(R.drawable.ll_divider12));
            setBackgroundColor(UIUtils.getColor(R.color.gray_f1));

            LinearLayout firstLinearLayout = createLine();
            ProductCategory productCategory = stockTemplate.getProductCategory();
            if (productCategory != null) {
                firstLinearLayout.addView(productNameTv(productCategory.getName()));
            } else {
                // Without a category nothing is added at all, and the card is left as an empty
                // padded background.
                return;
            }
            addView(firstLinearLayout);

            List<StockProperty> properties = stockTemplate.getStockProperties();
            if (!ArrayUtils.isEmpty(properties)) {
                int index = 0;
                LinearLayout curLinearLayout = firstLinearLayout;
                for (StockProperty stockProperty : properties) {
                    // A property with an empty value is skipped without advancing index, so it
                    // takes no cell.
                    if (TextUtils.isEmpty(stockProperty.getValue())) continue;
                    // A new row starts when index reaches 2, 5, 8 and so on. Indices 0 and 1 share
                    // the first row with the category name, and each later row holds three cells.
                    // For index 0 the test is (0-2)%3 = -2, so it stays on the first row; for
                    // index 2 it is 0, so a new row is added first.
                    if ((index - 2) % 3 == 0) {
                        curLinearLayout = createLine();
                        addView(curLinearLayout);
                    }
                    curLinearLayout.addView(propertyTv(stockProperty.getName(), stockProperty.getValue()));
                    index++;
                }
            }
        }

        private LinearLayout createLine() {
            LinearLayout linearLayout = new LinearLayout(getContext());
            // Each cell has width 0 and weight 1, so with a sum of 3 each cell fills exactly one
            // third, even in a row with fewer cells.
            linearLayout.setWeightSum(3);
            return linearLayout;
        }

        private TextView productNameTv(String productName) {
            TextView tv = new TextView(getContext());
            // The size is given in raw pixels, so the value from UIUtils.getDimens is applied with
            // no further scaling.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
            tv.setText(productName);
            tv.setTextColor(ZNColors.blue);
            LayoutParams llp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            llp.weight = 1;
            tv.setLayoutParams(llp);
            return tv;
        }

        private TextView propertyTv(String propertyName, String propertyDefVal) {
            TextView tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
            // The label "name：" is set in gray, and the value is appended after it through
            // StringUtils.getHighLightText with black, so the two parts can differ in colour.
            tv.setText(propertyName + "：");
            tv.setTextColor(ZNColors.gray);
            tv.append(StringUtils.getHighLightText(propertyDefVal, ZNColors.black));
            LayoutParams llp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            llp.weight = 1;
            tv.setLayoutParams(llp);
            return tv;
        }
    }


}
