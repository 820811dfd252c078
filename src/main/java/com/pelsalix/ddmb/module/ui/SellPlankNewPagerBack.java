/*
 * Holds the sell-listing form in a pager: warehouse, product category, specification, quantity,
 * prices, validity, attributes and a product picture. ButterKnife binds the fields in initView,
 * and onClick starts the warehouse picker or the picture flow. onActivityResult routes a category
 * to setProductAndStandard, a warehouse to setWarehs, and a picture into the icon preview. A new
 * category triggers a network fetch of its properties, then clears the old specification state and
 * rebuilds the property views.
 */
package com.pelsalix.ddmb.module.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductProperty;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.stock.OfthenUseProductFgmt;
import com.pelsalix.ddmb.module.stock.SelctWarehsFgmt;
import com.pelsalix.ddmb.module.stock.StockPropertyView;
import com.pelsalix.zn.constants.URL;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SellPlankNewPagerBack extends BasePager{
    /**
     * Holds the same text as the other pager's tag, so log lines from both classes appear under
     * one tag.
     */
    private static final String TAG = "SellPlankNewPager";
    protected BaseActivity base = null;
    private View titleView;
    /**
     * Fields are package-visible rather than private because the view binder assigns them
     * directly.
     */
    @Bind(R.id.iv_geticon)
    ImageView mIvGeticon;
    @Bind(R.id.tv_warehouse_name)
    TextView mTvWarehouseName;
    @Bind(R.id.rl_warehouse)
    LinearLayout mRlWarehouse;
    @Bind(R.id.tv_category)
    TextView mTvCategory;
    @Bind(R.id.ll_category)
    LinearLayout mLlCategory;
    @Bind(R.id.vg_biaohou)
    FrameLayout mVgBiaohou;
    @Bind(R.id.tv_specification)
    TextView mTvSpecification;
    @Bind(R.id.ll_specification)
    LinearLayout mLlSpecification;
    @Bind(R.id.et_number)
    EditText mEtNumber;
    @Bind(R.id.tv_unit)
    TextView mTvUnit;
    @Bind(R.id.et_price)
    EditText mEtPrice;
    @Bind(R.id.et_preferential_price)
    EditText mEtPreferentialPrice;
    @Bind(R.id.tv_validity)
    TextView mTvValidity;
    @Bind(R.id.ll_validity)
    LinearLayout mLlValidity;
    @Bind(R.id.ll_attribute)
    LinearLayout mLlAttribute;
    @Bind(R.id.but_next)
    Button mButNext;

    /**
     * Set only through setWarehs, from the warehouse result in onActivityResult.
     */
    private Warehouse mSelctWarehs;
    /**
     * Updated inside the property-fetch callback, not when the category is picked, so it keeps the
     * old category until the response arrives.
     */
    private ProductCategory mSelectProduct;
    private Map<String, Map<String, Map<String, Long>>> standardMaps;

    private ProductStandard mSelectStandard;
    private String INTENT_TYPE = "image/*";
    private int SELL_PLANK_REQUESTCODE = 100;
    /**
     * Passed to HomeFragment.changeFace and matched in onActivityResult to detect the picture
     * result.
     */
    private final int REQUEST_PICTURE = 20;

    /**
     * Request codes matched by the switch in onActivityResult: 0 is a category pick and 2 is a
     * warehouse pick.
     */
    public final int REQUEST_KIND = 0;
    private final int REQUEST_PARTNER = 1;
    private final int REQUEST_WAREHOUSE = 2;

    public SellPlankNewPagerBack(BaseFragment baseFg) {
        super(baseFg);
        base = baseFg.base;
    }

    @Override
    protected void initView() {
        mView = View.inflate(baseAt, R.layout.fragment_sell_plank_back,null);
        // After this call every @Bind field refers to a view in mView, so setters such as
        // setWarehs must run after initView.
        ButterKnife.bind(this,mView);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {
        if (titleView == null){
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_sell_plank_back);
        ViewUtils.inject(this, titleView);
    }

    @Override
    public void handleTitleEvent() {

    }

    /**
     * All six clickable ids route here. Only iv_geticon and rl_warehouse have cases of their own.
     */
    @OnClick({R.id.iv_geticon, R.id.rl_warehouse, R.id.ll_category, R.id.ll_specification, R.id.ll_validity, R.id.ll_attribute})
    public void onClick(View view) {
        SelctWarehsFgmt warehsCatFgmt;
        switch (view.getId()) {
            case R.id.iv_geticon:
                ((HomeFragment)baseFg).changeFace(REQUEST_PICTURE);
                break;

            case R.id.rl_warehouse:// 提取仓库
                warehsCatFgmt = SelctWarehsFgmt.newInstance(false);
                base.setUpFragment(warehsCatFgmt);
                break;

            default:
                break;
        }
    }

    public void setWarehs(Warehouse warehs){
        this.mSelctWarehs = warehs;
        mTvWarehouseName.setText(BoringUtil.warehsName(warehs.getName()));
    }


    /**
     * For the category and warehouse codes, resultCode is not checked, so the intent must be
     * non-null and carry the expected extra.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        switch (requestCode) {
            case REQUEST_KIND:
                ProductCategory checkproduct = (ProductCategory) intent.getSerializableExtra(OfthenUseProductFgmt.RESPONSE_CHECK_PRODUCT);
                setProductAndStandard(checkproduct);
                break;
            case REQUEST_WAREHOUSE:// 仓库
                Warehouse warehouse = (Warehouse) intent.getSerializableExtra("result_warehs");
                setWarehs(warehouse);
                // Returns the navigation stack to this pager's hosting fragment, identified by its
                // tag.
                base.backToTragetFragment(baseFg.getTag());
                break;
            default:
                break;
        }
        // The image branch runs only for a successful REQUEST_PICTURE result. The intent must then
        // carry a non-empty "paths" list, else get(0) fails.
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK) {
            List<String> paths = (ArrayList<String>) intent.getSerializableExtra("paths");
            String path = paths.get(0);
            File imgFile = new File(path);
            RequestParams params = new RequestParams();
            params.addBodyParameter("imgfile", imgFile);
            T.showShort("上传图片中...");
            Log.d(TAG, "onActivityResult: ===========" + path);
            // Shows the picked file as a preview in the icon view.
            Picasso.with(base).load(imgFile).into(mIvGeticon);
        }

    }

    /**
     * 设置当前选择商品品种和相应的规格树
     * @param productCategory
     */
    public void setProductAndStandard(final ProductCategory productCategory){
        // Skips the request when the picked category has the same id as the current one. Example:
        // current id 5 and picked 5 does nothing; picked 7 fetches properties with productId "7".
        if(mSelectProduct == null || mSelectProduct.getId() != productCategory.getId()){
            // Two picks in a row before a response arrives start two requests, and the later
            // callback decides the final state.
            NetUtil.get(URL.PRODUCT_PROTERIES, new ZnybHttpCallBack<List<ProductProperty>>() {
                @Override
                protected void getResult(final List<ProductProperty> productProperties) {
                    mSelectProduct = productCategory;
                    mTvCategory.setText(mSelectProduct.getName());
                    mTvUnit.setText(DataDictUtils.findUnitName(mSelectProduct.getPresellUnit()));
                    // The specification map, the chosen specification and its label all belong to
                    // the previous category, so they are cleared together.
                    standardMaps = null;
                    mSelectStandard = null;
                    mTvSpecification.setText("");
                    cleanPropertiesView(productProperties);
                }
            },new String[]{"productId",productCategory.getId()+""});
        }
    }

    /**
     * 添加品种和标厚对应的预售属性数据
     * @param productProperties
     */
    private void cleanPropertiesView(List<ProductProperty> productProperties) {
        // Old views are removed first so properties from an earlier category do not pile up. An
        // empty list leaves both containers empty.
        mLlAttribute.removeAllViews();
        mVgBiaohou.removeAllViews();
        if(!ArrayUtils.isEmpty(productProperties)){
            for (ProductProperty pro : productProperties) {
                // Properties with code "FEE" get no view.
                if(!"FEE".equals(pro.getPropertyCode())){
                    // A property named "标厚" goes into its own container, built with the extra true
                    // argument. All others are added to the attribute list.
                    if("标厚".equals(pro.getName())){
                        mVgBiaohou.addView(new StockPropertyView(base, pro,true));
                    }else{
                        mLlAttribute.addView(new StockPropertyView(base, pro));
                    }
                }
            }
        }
    }

    public Uri geturi(android.content.Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && (type != null && type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                // The encoded path keeps escapes such as %20 for a space, so it is decoded to
                // match the plain path stored in DATA.
                path = Uri.decode(path);
                ContentResolver cr = base.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // When several rows match, the loop keeps the id of the last one.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    // index first holds the _ID column position and is then overwritten with that
                    // row's id value.
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                // An id of 0, including the no-rows case, counts as not found and leaves the
                // original file URI in place.
                if (index != 0) {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }
}
