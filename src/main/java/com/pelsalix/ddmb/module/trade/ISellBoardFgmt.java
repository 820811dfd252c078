/*
 * Collects a sell offer: the user picks a warehouse, a product category and a standard, fills in
 * quantity, price, validity date, property rows and description checkboxes, and attaches up to
 * three images. Submitting builds an InitStockVO and shows it in the inner stockConfirmView
 * dialog. From there the offer is either published with URL.SELF_PRICE_INFO or passed, after a
 * purchaser is picked, to BuyDetailsNewFragment. Admins must first pick an offer type, which
 * switches between member fields (warehouse plus a chosen user) and non-member fields (consignor
 * name, phone and address); the flags isAdmin, isSelectOfferType and isMember gate the click
 * handlers, validation and VO building. Child pickers report back through setTargetFragment and
 * onActivityResult request codes. Each image slot keeps its uploaded attachment id in its view
 * tag, and createAttachment joins these tags for submission.
 */
package com.pelsalix.ddmb.module.trade;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.app.framework.myview.wheelview.util.WheelHelper;
import com.pelsalix.app.framework.myview.wheelview.util.WheelViewUtils;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.area.Area;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductProperty;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.beans.trade.PriceInfoProperty;
import com.pelsalix.ddmb.beans.trade.TradeOrder;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserAuditStatusEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserTypeEnum;
import com.pelsalix.ddmb.beans.vo.FullStockStandardVO;
import com.pelsalix.ddmb.beans.vo.InitStockVO;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.buy.BuyDetailsNewFragment;
import com.pelsalix.ddmb.module.sell.HangRecordFragment;
import com.pelsalix.ddmb.module.sell.OfthenUseProductFragment;
import com.pelsalix.ddmb.module.sell.SelectKindFragment;
import com.pelsalix.ddmb.module.sell.UserListFragment;
import com.pelsalix.ddmb.module.stock.SelctWarehsFgmt;
import com.pelsalix.ddmb.module.stock.StockPropertyView;
import com.pelsalix.ddmb.view.takephoto.app.TakePhotoFragment;
import com.pelsalix.ddmb.view.takephoto.model.CropOptions;
import com.pelsalix.ddmb.view.takephoto.model.TImage;
import com.pelsalix.ddmb.view.takephoto.model.TResult;
import com.pelsalix.ddmb.widget.StandardSelector;
import com.pelsalix.ddmb.widget.ZnybCheckBoxs;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.photoalbum.utils.FileUtils;
import com.pelsalix.zn.beans.ImageUpBean;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Extends TakePhotoFragment so that captured or picked images arrive in takeSuccess, which uploads
 * them into the image slot chosen in uploadTypeImage.
 */
public class ISellBoardFgmt extends TakePhotoFragment {

    /**
     * Selected warehouse. It is set by setWarehs from the REQUEST_WAREHOUSE result, or from mStock
     * when editing. createInitStockVO reads it only for non-admins or admin member offers.
     */
    private Warehouse mSelctWarehs;
    /**
     * Selected category. It is assigned in setProductAndStandard only after its properties have
     * loaded, or taken from mStock when editing; clickStandard refuses to open while it is null.
     */
    private ProductCategory mSelectProduct;
    /**
     * 当前选择的商品规格
     */
    private ProductStandard mSelectStandard;
    /**
     * 用户列表选择的用户信息
     */
    private UserProfile mUserListProfile;
    @ViewInject(R.id.tv_warehs)
    private TextView warehsTv;
    @ViewInject(R.id.tv_kind)
    private TextView kindTv;
    @ViewInject(R.id.tv_standard)
    private TextView standardTv;
    @ViewInject(R.id.tv_num)
    private TextView numTv;
    @ViewInject(R.id.tv_unit)
    private TextView unitTv;
    @ViewInject(R.id.tv_price)
    private TextView priceTv;
    @ViewInject(R.id.tv_favprice)
    private TextView favPriceTv;
    @ViewInject(R.id.tv_validtime)
    private TextView validTimeTv;
    @ViewInject(R.id.ll_properties)
    private LinearLayout propertiesLl;
    @ViewInject(R.id.vg_biaohou)
    private ViewGroup biaohouVg;
    @ViewInject(R.id.zrgp_desp)
    private ZnybCheckBoxs despZrgp;
    @ViewInject(R.id.pq_tv_use)
    private TextView useTv;
    @ViewInject(R.id.tv_user_list)
    private TextView tvUserList;
    /**
     * The tag of each of the three image slots holds its uploaded attachment id, and "" means the
     * slot is empty. initContent sets "" first, so the String casts in createAttachment and
     * uploadTypeImage get a string.
     */
    @ViewInject(R.id.iv_add_image0)
    private ImageView addImage0;
    @ViewInject(R.id.iv_add_image1)
    private ImageView addImage1;
    @ViewInject(R.id.iv_add_image2)
    private ImageView addImage2;

    /**
     * Content of the currently open confirm dialog. It is kept so that the REQUEST_PARTNER result
     * can call createOrder on it after the dialog itself has been cancelled.
     */
    private stockConfirmView curConfirmView;

    /**
     * Set in onCreate from the logged-in profile's user type; almost every branch in the click
     * handlers, validation and VO building depends on it.
     */
    private boolean isAdmin = false;//是否为管理员
    /**
     * 管理员是否已选择报价类型
     */
    private boolean isSelectOfferType = false;
    /**
     * 用管理员报价,是否为会员
     */
    private boolean isMember = false;
    /**
     * 报价类型
     */
    @ViewInject(R.id.ll_offer_type)
    private LinearLayout llOfferType;
    /**
     * 选择用户
     */
    @ViewInject(R.id.ll_user_list)
    private LinearLayout llUserList;
    /**
     * 货主名字
     */
    @ViewInject(R.id.ll_user_name)
    private LinearLayout llUserName;
    /**
     * 货主号码
     */
    @ViewInject(R.id.ll_user_phone)
    private LinearLayout llUserPhone;
    /**
     * 选择仓库
     */
    @ViewInject(R.id.ll_warehouse)
    private LinearLayout llWarehouse;
    /**
     * 货物地址（省市县等）的父布局
     */
    @ViewInject(R.id.ll_address)
    private LinearLayout llAddress;
    /**
     * 添加图片容器
     */
    @ViewInject(R.id.vg_upload_container)
    private ViewGroup mContainerVg;
    /**
     * 管理员用输入货主名字
     */
    @ViewInject(R.id.et_user_name)
    private EditText etUserName;
    /**
     * 管理员用输入货主号码
     */
    @ViewInject(R.id.et_user_phone)
    private EditText etUserPhone;
    /**
     * 管理员点击选择货主地址
     */
    @ViewInject(R.id.tv_where)
    private TextView whereTv;
    /**
     * 管理员用输入详细地址信息
     */
    @ViewInject(R.id.tv_adrs)
    private EditText adrsEt;
    /**
     * 报价类型
     */
    @ViewInject(R.id.tv_offer_type)
    private TextView tvOfferType;
    /**
     * The confirmation dialog built by buildConfirmDg. It is passed into stockConfirmView as
     * parentDg and cancelled again in the REQUEST_PARTNER branch of onActivityResult.
     */
    private AlertDialog alertDialog;
    /**
     * The image slot targeted by the current photo action. The dialog handler in uploadTypeImage
     * sets it before starting the camera or picker, and takeSuccess reads it.
     */
    private ImageView addImage;
    private static final String TAG = "ISellBoardFgmt";
    /**
     * 传递库存数据的key
     */
    private static final String DATA = "data";
    /**
     * Request code shared by SelectKindFragment and OfthenUseProductFragment; both results are
     * read with the same OfthenUseProductFragment.RESPONSE_CHECK_PRODUCT extra.
     */
    public final int REQUEST_KIND = 0;
    /**
     * Request code for UserListFragment; its result carries the chosen UserProfile under
     * UserListFragment.USER.
     */
    public final int USERID = 88;
    private final int REQUEST_PARTNER = 1;
    private final int REQUEST_WAREHOUSE = 2;

    /**
     * 单位数据字典
     */
    private List<DataDict> unitDataDict;
    /**
     * 当前编辑的库存
     */
    private Stock mStock;

    /**
     * 是否修改
     */
    private boolean isModify;

    /**
     * 地址数据
     */
    private List<Area> areaTree;
    /**
     * Region names chosen in the address wheel dialog; they are sent only in non-member admin
     * offers, as province, city and county.
     */
    private String provinces = "";
    private String city = "";
    private String county = "";

    /**
     * Created on the first successful standard fetch and reused afterwards; later fetches call
     * resetData instead of building a new selector.
     */
    private StandardSelector standardSelector;
    /**
     * Cached nested map from URL.GET_STANDARD_SELECTOR for the current category.
     * setProductAndStandard nulls it, so the next clickStandard fetches again.
     */
    private Map<String, Map<String, Map<String, Long>>> standardMaps;


    private int lashWhich = -3;


    private CropOptions cropOptions;
    private View titleRView;

    /**
     * 已登录且审核通过的用户进入卖板页面，否则提示联系客服
     */
    public static void create(BaseActivity base, Stock stock) {
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        if (((ZnybActivity) base).hasLogin() && userProfile != null &&
                userProfile.getAuditStatus() == UserAuditStatusEnum.APPROVED) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(DATA, stock);
            base.setUpFragment(new ISellBoardFgmt(), bundle);
        } else {
            ZNDialogUtils.buildTipDialog(base, "提示", "对不起，请联系汇商通客服中心成为交易会员后再使用“我要卖板功能”，联系电话" +
                    BaseDataUtils.getServicePhone());
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fgmt_sellboard;
    }

    @Override
    public boolean disableAddFrament() {
        // Returns true when this fragment is hosted inside another fragment.
        return getParentFragment() != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // isModify becomes true only when the arguments carried a non-null Stock; that flag later
        // decides between filling the form and validating the "标厚" row.
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            mStock = (Stock) getArguments().getSerializable(DATA);
        isModify = mStock != null;
        //加载地址数据
        areaTree = BaseDataUtils.getGlobalConfig().getAreaTree();

        // The profile is read once here; its ADMIN user type sets isAdmin, and the tv_warehs audit
        // check in onClick uses this field.
        mUserProfile = BaseDataUtils.getUserProfile();
        //查询用户信息
        if (mUserProfile.getUserType() == UserTypeEnum.ADMIN) {
            //管理员信息
            isAdmin = true;

        } else {
            //普通用户信息
            isAdmin = false;

        }
    }
    private UserProfile mUserProfile;

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Each returned image whose original path exists is uploaded and previewed at the same
        // time into the slot in addImage. The gallery pick is limited to one image, so normally
        // one upload runs per slot.
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        for (TImage tImage : images) {
            //判断文件是否存在
            if (fileIsExists(tImage.getOriginalPath())) {
                uploadImage(tImage.getOriginalPath(), addImage);
                Picasso.with(base)
                        .load(Uri.fromFile(new File(tImage.getOriginalPath())))
                        .error(R.drawable.add_image)
                        .into(addImage);
            }

        }
    }

    /**
     * 上传文件
     */
    private void uploadImage(String string, final ImageView imageview) {
        //先上传图片
        File imgFile = new File(string);
        // Multipart upload with the file under "imgfile"; the Cookie header carries
        // NetUtil.rememberMe so the servlet sees the logged-in session.
        RequestParams params = new RequestParams();
        params.addBodyParameter("imgfile", imgFile);
        //设置cookie
        params.addHeader("Cookie", "rememberMe=" + NetUtil.rememberMe);
        upload(SystemUrl.BASE_URL + "/servlet/" + "fileUpload.servlet", params, imageview, string);
    }

    /**
     * On success it calls FileUtils.deleteTempFile on the image path and stores the returned
     * attachment id in the slot's tag. On failure it resets the tag to "" and shows the
     * placeholder, so createAttachment skips that slot.
     */
    public HttpHandler<String> upload(String url, RequestParams requestParams, final ImageView imageview, final String imgPath) {
        //上传文件
        return NetUtil.upload(url, requestParams, new NetUtil.ZnUploadCallBack() {
            @Override
            public void onSuccess(String t) {
                // 删除压缩文件
                FileUtils.deleteTempFile(imgPath);
                modifyFaceId(t, imageview);
            }

            @Override
            public void onFailure(HttpException error, String s) {
                imageview.setTag("");
                Picasso.with(base).load(R.drawable.add_image).error(R.drawable.add_image).into(imageview);
                UIUtils.showToast("图片上传失败，请重试");
            }
        });
    }

    /**
     * 解析返回的attachment
     */
    private void modifyFaceId(String msg, ImageView imageview) {
        // The response JSON is parsed into ImageUpBean, and its data value becomes the slot tag.
        // If parsing throws, the exception is logged and the tag keeps its previous value.
        try {
            Gson gson = new Gson();
            ImageUpBean imageUpBean = gson.fromJson(msg, ImageUpBean.class);
            String attId = imageUpBean.getData();
            imageview.setTag(attId);
        } catch (Exception e) {
            L.d("attachment解析失败");
            e.printStackTrace();
        }
    }

    /**
     * 拼接已上传图片的id
     */
    private String createAttachment() {
        // Joins the non-empty slot tags in slot order. For example, tags "a1", "" and "c3" give
        // "a1,c3," and then "a1,c3" once the trailing comma is cut; if all three are empty the
        // result is "".
        StringBuffer sb = new StringBuffer();

        String image0 = (String) addImage0.getTag();
        String image1 = (String) addImage1.getTag();
        String image2 = (String) addImage2.getTag();

        if (!TextUtils.isEmpty(image0)) {
            sb.append(image0).append(",");
        }
        if (!TextUtils.isEmpty(image1)) {
            sb.append(image1).append(",");
        }
        if (!TextUtils.isEmpty(image2)) {
            sb.append(image2).append(",");
        }
        //去掉最后的，
        String attachments = sb.toString();
        // Guarded because substring on an empty string with length minus one would throw.
        if (!TextUtils.isEmpty(attachments)) {
            attachments = attachments.substring(0, attachments.length() - 1);
        }
        return attachments;
    }



    /**
     * Returns false instead of propagating when File construction or exists() throws, for example
     * on a null path.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File file = new File(strFile);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public void initTitleBar() {
    }


    @Override
    public void initContent() {

        // Every slot starts with an empty string tag, so later String casts and TextUtils.isEmpty
        // checks see "" rather than null.
        addImage0.setTag("");
        addImage1.setTag("");
        addImage2.setTag("");

        //相机权限获取
        if (PackageManager.PERMISSION_DENIED == ActivityCompat.checkSelfPermission(base, Manifest.permission.CAMERA)) {
            String[] perms = {Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(base, perms, 0);
        }
        // The offer type row is shown to admins only. Non-admins never set isSelectOfferType, but
        // their checks short-circuit on isAdmin first.
        if (isAdmin) {
            llOfferType.setVisibility(View.VISIBLE);
        }
        initDesp();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Only the camera permission is requested under code 0, so the first grant result
                // is the one that matters.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //有权限了
                    Toast.makeText(base, "权限成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(base, "拍照权限拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void prepareData() {
        unitDataDict = DataDictUtils.getUnitDict();
    }

    private void initDesp() {
        // Loads the description options on the io scheduler and handles them on the main thread.
        // An empty list hides the checkbox group. Otherwise the group is initialised before
        // fillModifyView runs, so checkIndexsByTexts can match the stored description against
        // existing boxes.
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(Arrays.asList(BaseDataUtils.findProductDesps()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                if (ArrayUtils.isEmpty(strings)) {
                    despZrgp.setVisibility(View.GONE);
                } else {
                    despZrgp.setVisibility(View.VISIBLE);
                    despZrgp.init(strings);

                    if (isModify)
                        fillModifyView();
                }
            }
        });
    }

    /**
     * 填充修改时的视图
     */
    private void fillModifyView() {
        // Fills the form from mStock and locks warehouse, kind and standard. Only the first stock
        // standard is used for standard, quantity, unit, prices and validity date, so the stock
        // must have at least one.
        mSelctWarehs = mStock.getWarehouse();
        warehsTv.setText(BoringUtil.warehsName(mSelctWarehs.getName()));
        cantEdit(warehsTv);//这些字段先一律不能改
        mSelectProduct = mStock.getProductCategory();
        kindTv.setText(mSelectProduct.getName());
        cantEdit(kindTv);

        StockStandard stockStandard = mStock.getStockStandards().get(0);
        mSelectStandard = stockStandard.getProductStandard();
        standardTv.setText(mSelectStandard.getName());
        cantEdit(standardTv);

        numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()));
        unitTv.setText(stockStandard.getMainPresellNum().getUnit());
        priceTv.setText(Arith.f2(stockStandard.getPresellPrice()));
        favPriceTv.setText(Arith.f2(stockStandard.getFavPrice()));

        fillPropertiesView(mStock.getStockProperties());
        if (!TextUtils.isEmpty(mStock.getDescription()))
            despZrgp.checkIndexsByTexts(mStock.getDescription().split(","));

        useTv.setText(mStock.getProductUse());
        validTimeTv.setText(STD.dts(mStock.getStockStandards().get(0).getValidityDate()));
    }

    /**
     * Shows only properties with a non-empty value. The property named "标厚" goes into biaohouVg
     * and the rest into propertiesLl; createProperties and dataIsOk read these two containers back
     * in the same split.
     */
    private void fillPropertiesView(List<StockProperty> stockProperties) {
        propertiesLl.removeAllViews();
        biaohouVg.removeAllViews();
        if (!ArrayUtils.isEmpty(stockProperties)) {
            for (StockProperty pro : stockProperties) {
                if (!TextUtils.isEmpty(pro.getValue())) {
                    if ("标厚".equals(pro.getName()))
                        biaohouVg.addView(new StockPropertyView(base, pro));
                    else
                        propertiesLl.addView(new StockPropertyView(base, pro));
                }
            }
        }
    }

    /**
     * Disables the field, shows "无" as its hint and removes its compound drawables, so it no
     * longer looks clickable.
     */
    private void cantEdit(TextView tv) {
        tv.setEnabled(false);
        tv.setHint("无");
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @OnClick({R.id.tv_standard, R.id.tv_warehs, R.id.tv_kind, R.id.btn_submit, R.id.tv_validtime, R.id.tv_user_list,
            R.id.iv_add_image0, R.id.iv_add_image1, R.id.iv_add_image2, R.id.tv_offer_type, R.id.tv_where})
    private void onClick(View v) {
        if (!thisLogin("您还未登录，请前去登录"))
            return;
        switch (v.getId()) {
            case R.id.tv_standard:
                clickStandard();
                break;
            case R.id.tv_warehs:
                // Non-admins need a login, a profile and APPROVED audit status before picking a
                // warehouse. Admins instead need an offer type chosen first.
                if (!isAdmin && (!((ZnybActivity) base).hasLogin() || mUserProfile == null ||
                        mUserProfile.getAuditStatus() != UserAuditStatusEnum.APPROVED)) {
                    ZNDialogUtils.buildTipDialog(base, "提示", "对不起，请联系汇商通客服中心成为交易会员后再使用“我要卖板功能”，联系电话" + BaseDataUtils.getServicePhone());
                }
                else if (isAdmin && !isSelectOfferType) {
                    UIUtils.showToast("请选择报价类型");

                }
                else {
                    // The warehouse picker reports back under REQUEST_WAREHOUSE, which calls
                    // setWarehs.
                    SelctWarehsFgmt warehsCatFgmt = SelctWarehsFgmt.newInstance(false);
                    warehsCatFgmt.setTargetFragment(this, REQUEST_WAREHOUSE);
                    setUpFragment(warehsCatFgmt);
                }

                break;
            case R.id.tv_validtime:
                ZNDialogUtils.buildDateSelect(base, true, validTimeTv);
                break;
            case R.id.tv_kind:
                // Checks run in this order. An admin without an offer type gets a toast. Otherwise
                // a missing warehouse blocks everyone except non-member admins; isFill also toasts
                // the hint before the extra toast. Non-member admins go to clickKind without a
                // warehouse, and member admins without a chosen user are stopped. The remaining
                // cases, non-admins or member admins with warehouse and user, go to selectKind.
                if (isAdmin && !isSelectOfferType) {
                    UIUtils.showToast("请选择报价类型");

                } else if (!((isAdmin && !isMember) || isFill(warehsTv))) {
                    UIUtils.showToast("请选择仓库");
                } //判断管理员
                else if (isAdmin && !isMember) {
                    //不等于会员的时候
                    clickKind();
                } else if ((isAdmin && !isFill(tvUserList))) {
                    UIUtils.showToast("请选择用户");
                } else {
                    selectKind();
                }
                break;
            case R.id.btn_submit:
                clickSubmit();
                break;
            case R.id.tv_user_list:
                // The user list is scoped to the chosen warehouse, which is passed under
                // "USERIDS"; the result returns under USERID.
                if (!isFill(warehsTv)) {
                    UIUtils.showToast("请选择仓库");
                } else {
                    UserListFragment userListFragment = new UserListFragment();
                    userListFragment.setTargetFragment(this, USERID);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("USERIDS", mSelctWarehs);
                    setUpFragment(userListFragment, bundle);
                }
                break;
            case R.id.iv_add_image0:
                //选择图片来源
                uploadTypeImage(v);
                break;
            case R.id.iv_add_image1:
                //选择图片来源
                uploadTypeImage(v);
                break;
            case R.id.iv_add_image2:
                //选择图片来源
                uploadTypeImage(v);
                break;
            case R.id.tv_offer_type:
                //报价类型
                selectOfferType();
                // Changing the offer type clears a new listing's form right away, before the user
                // picks from the dialog.
                if (!isModify) {
                    removeViewDate();
                }
                break;
            case R.id.tv_where:
                //弹出对话框并且显示地址
                initAdrsDialog();
                break;
        }
    }

    /**
     * 选择图片来源
     */
    private void uploadTypeImage(View view) {
        // The delete option is offered only when the clicked slot already has an attachment id in
        // its tag.
        final String[] items;
        if (TextUtils.isEmpty((String) view.getTag())) {
            //图标路径没有图片
            items = new String[]{"拍照", "从文件中获取"};
        } else {
            //图标有图片了
            items = new String[]{"拍照", "从文件中获取", "删除图片"};
        }

        //弹出选择框
        new AlertDialog.Builder(base).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // addImage is set from the clicked view before any action, so takeSuccess and the
                // delete branch work on the slot that was tapped.
                switch (view.getId()) {
                    case R.id.iv_add_image0:
                        addImage = addImage0;
                        break;
                    case R.id.iv_add_image1:
                        addImage = addImage1;
                        break;
                    case R.id.iv_add_image2:
                        addImage = addImage2;
                        break;
                }

                if (items[which].equals("拍照")) {
                    // The capture target is a new file under external storage at /temp/ named by
                    // the current millisecond time; its parent directory is created if missing.
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    final Uri imageUri = Uri.fromFile(file);
                    final CropOptions options = getCropOptions();
                    getTakePhoto().onPickFromCaptureWithCrop(imageUri, options);
                } else if (items[which].equals("从文件中获取")) {
                    // Gallery picking is capped at one image, with the same crop options as the
                    // camera path.
                    getTakePhoto().onPickMultipleWithCrop(1, getCropOptions());
                } else if (items[which].equals("删除图片")) {
                    addImage.setTag("");
                    Picasso.with(base).load(R.drawable.add_image).error(R.drawable.add_image).into(addImage);
                }
            }
        }).show();

    }

    /**
     * Uses the display width for both aspect values, so the crop is square; for example, a width
     * of 1080 gives 1080:1080, that is 1:1.
     */
    public CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        WindowManager wm = (WindowManager) base.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int crop_w = display.getWidth();
        builder.setAspectX(crop_w).setAspectY(crop_w);
        builder.setWithOwnCrop(false);

        return builder.create();
    }

    private void initAdrsDialog() {
        // Without an area tree there is nothing to choose from, so a message is shown and the
        // dialog is not built.
        if (areaTree == null) {
            T.showShort(base, "出错误了,没有地址提供选择,您可以尝试重新进入应用,问题我们已发送给相关人员");
            return;
        }

        // Three wheel levels. complete takes the first three chosen nodes as province, city and
        // county and shows them joined with commas, such as "P,C,X".
        WheelViewUtils.initWheelDialog(base, "请上下滑动选择地址", 3, areaTree, new WheelHelper() {
            @Override
            public boolean complete(TreeNode[] trees) {
                //文字
                ISellBoardFgmt.this.provinces = trees[0].name_();
                ISellBoardFgmt.this.city = trees[1].name_();
                ISellBoardFgmt.this.county = trees[2].name_();
                whereTv.setText(provinces + "," + city + "," + county);
                return true;
            }

            @Override
            public void cancel() {

            }

            @Override
            public void assembleWheelView(WheelView view) {

            }
        }, 5, 5, 5);
    }

    /**
     * The kind picker receives the warehouse and the owner profile. For admins this is the user
     * picked from the list; otherwise it is the logged-in profile. The result returns under
     * REQUEST_KIND.
     */
    private void selectKind() {
        SelectKindFragment selectKindFragment = new SelectKindFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SELCTWAREHS", mSelctWarehs);
        if (isAdmin) {
            bundle.putSerializable("MUSERLISTPROFILE", mUserListProfile);
        } else {
            UserProfile userProfile = BaseDataUtils.getUserProfile();
            bundle.putSerializable("MUSERLISTPROFILE", userProfile);
        }
        selectKindFragment.setTargetFragment(this, REQUEST_KIND);
        setUpFragment(selectKindFragment, bundle);
    }

    /**
     * 清空信息填充页面
     */
    private void removeViewDate() {
        // Clears view texts and property rows only. mSelctWarehs, mSelectProduct, mSelectStandard,
        // favPriceTv, unitTv, the image tags and the offer type keep their current values.
        propertiesLl.removeAllViews();
        biaohouVg.removeAllViews();
        warehsTv.setText("");
        standardTv.setText("");
        kindTv.setText("");
        numTv.setText("");
        validTimeTv.setText("");
        priceTv.setText("");
        tvUserList.setText("");
        etUserName.setText("");
        etUserPhone.setText("");
        whereTv.setText("");
        adrsEt.setText("");

    }

    /**
     * Item labels follow the dictionary order, so the clicked index maps straight back to its
     * DataDict. Code "NO_MEMBER" shows the consignor fields and hides warehouse and user list. Any
     * other code does the reverse and sets isMember.
     */
    private void selectOfferType() {
        List<DataDict> offerTypeDicts = DataDictUtils.getOfferTypeDicts();
        final String[] offerType = new String[offerTypeDicts.size()];
        for (int i = 0; i < offerTypeDicts.size(); i++) {
            offerType[i] = offerTypeDicts.get(i).getName();
        }

        //弹出选择框
        new AlertDialog.Builder(base).setItems(offerType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                tvOfferType.setText(offerType[which]);
                if (offerTypeDicts.get(which).getDictCode().equals("NO_MEMBER")) {
                    //非会员
                    llUserName.setVisibility(View.VISIBLE);
                    llUserPhone.setVisibility(View.VISIBLE);
                    llAddress.setVisibility(View.VISIBLE);
                    llUserList.setVisibility(View.GONE);
                    llWarehouse.setVisibility(View.GONE);
                    isMember = false;
                } else {
                    //会员
                    llWarehouse.setVisibility(View.VISIBLE);
                    llUserList.setVisibility(View.VISIBLE);
                    llUserName.setVisibility(View.GONE);
                    llUserPhone.setVisibility(View.GONE);
                    llAddress.setVisibility(View.GONE);
                    isMember = true;
                }
                //标记为已选择
                isSelectOfferType = true;
            }
        }).show();
    }

    /**
     * Returns true right away when logged in. Otherwise it shows a confirm dialog whose confirm
     * button opens LoginActivity, and returns false without waiting.
     */
    private boolean thisLogin(String tip) {

        if (((ZnybActivity) base).hasLogin()) {
            return true;
        }
        ZNDialogUtils.initConfirmDialog(base, "提示", tip, new ZNDialogUtils.ConfirmHelper() {

            @Override
            public void confirm() {
                UIUtils.startActivity(new Intent(base, LoginActivity.class));
            }
        });
        return false;
    }

    /**
     * Admins must have chosen an offer type. Non-admins must pass the activity's checkAuditStatus;
     * if it fails, nothing further happens here. Then dataIsOk must pass before the confirm dialog
     * opens.
     */
    private void clickSubmit() {
        if (isAdmin && !isSelectOfferType) {
            UIUtils.showToast("请选择报价类型");
        } else if (!(isAdmin || ((ZnybActivity) base).checkAuditStatus())) {
        } else {
            if (dataIsOk()) {
                buildConfirmDg();
            }
        }
    }

    /**
     * 显示弹出框
     */
    private void buildConfirmDg() {
        // The dialog is created first so it can be handed to stockConfirmView, which cancels it.
        // The VO is snapshotted from the form at this moment.
        alertDialog = new AlertDialog.Builder(base).create();

        curConfirmView = new stockConfirmView(base, createInitStockVO(), alertDialog);
        alertDialog.setView(curConfirmView);
        alertDialog.show();
    }

    /**
     * 点击选择品种
     */
    private void clickKind() {
        // Used for non-member admins. Unlike selectKind it passes no warehouse or user, and its
        // result uses the same REQUEST_KIND.
        OfthenUseProductFragment ofthenUseProductFgmt = new OfthenUseProductFragment();
        ofthenUseProductFgmt.setTargetFragment(this, REQUEST_KIND);
        setUpFragment(ofthenUseProductFgmt);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_KIND fetches the category's properties before applying the choice.
        // REQUEST_PARTNER closes the confirm dialog and hands the chosen partners and the public
        // flag to createOrder. REQUEST_WAREHOUSE applies the warehouse and returns the back stack
        // to this fragment's tag. USERID shows the user's real name and keeps the profile for
        // selectKind and the VO.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_KIND:
                ProductCategory checkproduct = (ProductCategory)
                        data.getSerializableExtra(OfthenUseProductFragment.RESPONSE_CHECK_PRODUCT);
                setProductAndStandard(checkproduct);
                break;
            case REQUEST_PARTNER:
                alertDialog.cancel();
                List<UserPartnerVO> userPartnerVOs = (List<UserPartnerVO>) data
                        .getSerializableExtra("result_parnter");
                boolean aPublic = data.getBooleanExtra("result_public", false);
                curConfirmView.createOrder(userPartnerVOs, aPublic);
                break;
            case REQUEST_WAREHOUSE:
                Warehouse warehouse = (Warehouse) data.getSerializableExtra("result_warehs");
                setWarehs(warehouse);
                base.backToTragetFragment(getTag());
                break;
            case USERID:
                UserProfile userProfile = (UserProfile) data.getSerializableExtra(UserListFragment.USER);
                tvUserList.setText(userProfile.getRealName());
                setUserProfile(userProfile);
                break;
        }
    }

    private void clickStandard() {

        // A category is required. A cached map reopens the selector directly. Otherwise the
        // standards are fetched by categoryId. A null or empty reply shows a message and leaves
        // the cache null, so the next click fetches again.
        if (mSelectProduct == null) {
            T.showShort("请先选择产品");
            return;
        }

        if (standardMaps != null)
            standardSelector.show();
        else
            NetUtil.get(URL.GET_STANDARD_SELECTOR, new ZnybHttpCallBack<Map<String, Map<String, Map<String, Long>>>>() {

                        @Override
                        protected void getResult(Map<String, Map<String, Map<String, Long>>> stringMapMap) {
                            if (stringMapMap == null || stringMapMap.size() == 0) {
                                T.showShort("该品类下尚无规格，请联系管理员");
                                return;
                            }
                            standardMaps = stringMapMap;

                            if (standardSelector == null)
                                standardSelector = new StandardSelector(base, stringMapMap, new StandardSelector.StandardObtainer() {

                                    @Override
                                    public void obtain(String length, String width, StandardSelector.HeightId heightId) {
                                        // The standard name joins the three chosen parts with "*";
                                        // for example, length "A", width "B" and height text "C"
                                        // give "A*B*C". The new ProductStandard carries only
                                        // heightId.id and this name.
                                        String name = length + "*" + width + "*" + heightId.getPickerViewText();
                                            standardTv.setText(name);
                                            mSelectStandard = new ProductStandard();
                                            mSelectStandard.setId(heightId.id);
                                            mSelectStandard.setName(name);

                                    }
                                });
                            else
                                standardSelector.resetData(standardMaps);
                            standardSelector.show();
                        }
                    }
                    , new String[]{"categoryId", mSelectProduct.getId() + ""});

    }

    /**
     * The category is applied only after its properties have loaded. It then sets the unit name
     * from the presell unit and drops the cached standard map and the selected standard, so the
     * next clickStandard fetches standards for the new category.
     */
    public void setProductAndStandard(final ProductCategory productCategory) {
        NetUtil.get(URL.PRODUCT_PROTERIES, new ZnybHttpCallBack<List<ProductProperty>>() {

                    @Override
                    protected void getResult(List<ProductProperty> productProperties) {
                        mSelectProduct = productCategory;
                        kindTv.setText(mSelectProduct.getName());
                        unitTv.setText(DataDictUtils.findUnitName(mSelectProduct.getPresellUnit()));
                        standardMaps = null;
                        mSelectStandard = null;
                        standardTv.setText("");
                        cleanPropertiesView(productProperties);
                    }
                }
                , new String[]{"productId", productCategory.getId() + ""});
    }

    /**
     * Builds editable rows for a new category. Properties with code "FEE" are skipped, and "标厚"
     * goes into biaohouVg with the extra true flag while the rest go into propertiesLl.
     */
    private void cleanPropertiesView(List<ProductProperty> productProperties) {
        propertiesLl.removeAllViews();
        biaohouVg.removeAllViews();

        if (!ArrayUtils.isEmpty(productProperties)) {
            for (ProductProperty pro : productProperties) {
                if (!"FEE".equals(pro.getPropertyCode())) {
                    if ("标厚".equals(pro.getName()))
                        biaohouVg.addView(new StockPropertyView(base, pro, true));
                    else
                        propertiesLl.addView(new StockPropertyView(base, pro));
                }
            }
        }
    }

    private boolean dataIsOk() {
        boolean isOk = false;
        // Required fields by role. Non-admins need warehouse, kind, standard, quantity, price and
        // validity. Member admins also need the chosen user. Non-member admins skip the warehouse
        // but need consignor name, phone, region and detailed address. isFill stops at the first
        // empty one.
        if (!isAdmin)//普通用户
            isOk = isFill(warehsTv, kindTv, standardTv, numTv, priceTv, validTimeTv);
        else if (isMember)//会员
            isOk = isFill(warehsTv, kindTv, standardTv, numTv, priceTv, validTimeTv, tvUserList);
        else//非会员
            isOk = isFill(kindTv, standardTv, numTv, priceTv, validTimeTv, etUserName, etUserPhone, whereTv, adrsEt);

        // At least one description checkbox must be ticked; an empty joined text counts as none.
        if (isOk && TextUtils.isEmpty(despZrgp.findCheckTexts())) {
            UIUtils.showToast("特别约定必须勾选一项");
            return false;
        }

        if (isOk) {
            // The "标厚" row is validated only for new offers. Then each property row is checked in
            // order, stopping at the first failing checkValue.
            if (!isModify && biaohouVg.getChildCount() > 0) {//新增时校验标厚
                StockPropertyView stockPropertieView = (StockPropertyView) biaohouVg.getChildAt(0);
                isOk = stockPropertieView.checkValue();
                if (!isOk)
                    return isOk;
            }

            for (int i = 0; i < propertiesLl.getChildCount(); i++) {
                StockPropertyView stockPropertieView = (StockPropertyView) propertiesLl.getChildAt(i);
                isOk = stockPropertieView.checkValue();
                if (!isOk)
                    break;
            }
        }

        return isOk;
    }

    /**
     * 验证view是否有值
     */
    private boolean isFill(TextView... views) {
        // Returns false at the first empty view after focusing it, toasting its hint and shaking
        // it. With no views, or all filled, it returns true.
        for (TextView tv : views) {
            if (TextUtil.isEmpty(tv)) {
                tv.requestFocus();
                UIUtils.showToastSafe(tv.getHint());
                ViewUtil.shakeTv(tv);
                return false;
            }
        }

        return true;
    }

    /**
     * The warehouse id is set only where a warehouse was required. New offers take properties from
     * the rows, while edits send mStock's original property list. The owner is the chosen user
     * (MEMBER) for member admins, the consignor fields with region and address (NO_MEMBER) for
     * non-member admins, and the logged-in user (MEMBER) otherwise.
     */
    private InitStockVO createInitStockVO() {
        InitStockVO initStockVO = new InitStockVO();
        //非管理员或会员报价时需要仓库
        if (!isAdmin || isMember) {
            initStockVO.setWarehouseId(mSelctWarehs.getId());
        }
        initStockVO.setProductCategoryId(mSelectProduct.getId());
        if (mStock == null)
            initStockVO.setStockProperties(createProperties());
        else
            initStockVO.setStockProperties(mStock.getStockProperties());

        initStockVO.setFullStockStandardVOs(createStandardVO());
        if (mStock != null)
            initStockVO.setStockId(mStock.getId());
        initStockVO.setProductDescription(despZrgp.findCheckTexts());
        initStockVO.setProductUse(TextUtil.fromTv(useTv));
        //上传的图片字符串
        initStockVO.setImageIds(createAttachment());
        //判断是否为管理员
        if (isAdmin) {
            if (isMember) {
                Log.d(TAG, "createInitStockVO: ====" + mUserListProfile.getId());
                //管理员用户,会员类型
                initStockVO.setUserId(mUserListProfile.getId());
                initStockVO.setType("MEMBER");
            } else {
                //非会员类型
                initStockVO.setConsignorName(TextUtil.fromTv(etUserName));
                initStockVO.setConsignorPhone(TextUtil.fromTv(etUserPhone));
                initStockVO.setType("NO_MEMBER");
                initStockVO.setProvince(provinces);
                initStockVO.setCity(city);
                initStockVO.setCounty(county);
                initStockVO.setCargoLocation(TextUtil.fromTv(adrsEt));
            }
        } else {
            Log.d(TAG, "createInitStockVO: ==========" + BaseDataUtils.getUserProfile().getId());
            //普通用户报价
            initStockVO.setUserId(BaseDataUtils.getUserProfile().getId());
            initStockVO.setType("MEMBER");
        }
        return initStockVO;
    }

    /**
     * Builds exactly one standard entry from the form. The BigDecimal constructors throw
     * NumberFormatException if the price or quantity text is not a number. The unit sent is the
     * displayed unit text.
     */
    private List<FullStockStandardVO> createStandardVO() {
        List<FullStockStandardVO> stockStandardVOs = new ArrayList<>();
        FullStockStandardVO stockStandardVO = new FullStockStandardVO();
        stockStandardVO.setPrice(new BigDecimal(TextUtil.fromTv(priceTv)));
        stockStandardVO.setNum(new BigDecimal(TextUtil.fromTv(numTv)));
        stockStandardVO.setUnit(TextUtil.fromTv(unitTv));
        stockStandardVO.setStandardId(mSelectStandard.getId());
        stockStandardVOs.add(stockStandardVO);
        return stockStandardVOs;
    }

    /**
     * Property rows come first in view order, and the single "标厚" row, if present, is added last.
     */
    private List<StockProperty> createProperties() {
        List<StockProperty> pros = new ArrayList<>();

        for (int i = 0; i < propertiesLl.getChildCount(); i++) {
            StockPropertyView proView = (StockPropertyView) propertiesLl.getChildAt(i);
            pros.add(proView.getProperty());
        }
        if (biaohouVg.getChildCount() > 0) {
            StockPropertyView stockPropertyView = (StockPropertyView) biaohouVg.getChildAt(0);
            pros.add(stockPropertyView.getProperty());
        }
        return pros;
    }

    /**
     * The user list and kind picker are both scoped by warehouse, so a new warehouse clears the
     * chosen user name, the kind text and the property rows.
     */
    public void setWarehs(Warehouse warehs) {

        mSelctWarehs = warehs;
        warehsTv.setText(BoringUtil.warehsName(warehs.getName()));

        tvUserList.setText("");
        kindTv.setText("");
        propertiesLl.removeAllViews();
        biaohouVg.removeAllViews();

    }

    public void setUserProfile(UserProfile userProfile) {
        mUserListProfile = userProfile;
    }



    /**
     * Inner view of the confirmation dialog. It reads the outer form fields directly and has its
     * own quantity, price, favourable price and validity fields, which overwrite the VO before
     * publishing or picking a partner.
     */
    private class stockConfirmView extends FrameLayout {

        @ViewInject(R.id.ll_infos)
        private LinearLayout infosLl;
        @ViewInject(R.id.q_btn_left)
        private Button lBtn;
        @ViewInject(R.id.q_btn_right)
        private Button rBtn;
        @ViewInject(R.id.tv_num)
        private TextView numTv;
        @ViewInject(R.id.tv_price)
        private TextView priceTv;
        @ViewInject(R.id.tv_favprice)
        private TextView favPriceTv;
        @ViewInject(R.id.tv_validtime)
        private TextView validTimeTv;
        @ViewInject(R.id.tv_title)
        private TextView titleTv;
        @ViewInject(R.id.tv_unit)
        private TextView unitTv;
        /**
         * The VO snapshotted in buildConfirmDg. Its first standard entry is rewritten from this
         * dialog's fields by reCreateInitStockVO and assemblePriceInfo.
         */
        private InitStockVO initStockVO;

        /**
         * The current two-column row that addInfo fills; it is null until the first property is
         * added.
         */
        private LinearLayout curLineView = null;
        private Stock inStock;

        private List<UserPartnerVO> inPartners;
        private SelctPartnerDfgmt inSelctPartnerDialog;
        private AlertDialog parentDg;
        private String fullName;

        public stockConfirmView(Context context, InitStockVO initStockVO, AlertDialog alertDialog) {
            super(context);
            this.initStockVO = initStockVO;
            this.parentDg = alertDialog;
            init();
        }

        /**
         * The publish button is hidden when the warehouse type is ALREADY_BIND. That check runs
         * only for non-admins or member admins, so non-member admins, who have no warehouse, never
         * dereference mSelctWarehs. The unit comes from the VO; the other values are copied from
         * the outer form.
         */
        private void init() {
            View view = base.inflate(R.layout.tools_sellboard_confirm);
            addView(view);
            ViewUtils.inject(this);
            if ((!isAdmin || isMember) && mSelctWarehs.getWarehouseType() == WarehouseTypeEnum.ALREADY_BIND) {
                lBtn.setVisibility(View.GONE);
            }
            title();
            numTv.setText(TextUtil.fromTv(ISellBoardFgmt.this.numTv));
            unitTv.setText(initStockVO.getFullStockStandardVOs().get(0).getUnit());
            priceTv.setText(TextUtil.fromTv(ISellBoardFgmt.this.priceTv));
            favPriceTv.setText(TextUtil.fromTv(ISellBoardFgmt.this.favPriceTv));
            validTimeTv.setText(TextUtil.fromTv(ISellBoardFgmt.this.validTimeTv));

            fillInfosView();
        }

        /**
         * Everything from the end of the prefix to the end of the text is highlighted, which is
         * the full name; the closing phrase is appended afterwards without highlight.
         */
        private void title() {
            String prefix = "你准备通过汇商通平台销售：";
            StockStandard standard = new StockStandard();
            standard.setStockProperties(initStockVO.getStockProperties());

            fullName = obtainFullName(initStockVO.getStockProperties(), mSelectProduct);
            String content = prefix + fullName;
            CharSequence highLightText = StringUtils.getHighLightText(content, UIUtils.getColor(R.color.font_bule_4f), prefix.length(), content.length());

            titleTv.setText(highLightText);
            titleTv.append(",请核实以后报价");
        }

        /**
         * 根据商品规格属性与品类划定的生成规则来生成商品的名称
         */
        public String obtainFullName(List<StockProperty> stockProperties, ProductCategory productCategory) {
            // The category's rule is used, or the global default if it is empty. With no
            // properties the name is "". The rule is split on the full-width comma, and each token
            // is replaced by the category name for "产品名称" or by the value of the property with
            // that name. For example, a rule "产品名称，标厚" with category "X" and "标厚" value "Y" gives
            // "XY", with no separator.
            String fullNameRule = productCategory.getFullNameRule();
            if (TextUtils.isEmpty(fullNameRule)) {
                fullNameRule = BaseDataUtils.getGlobalConfig().getStandardFullName();
            }
            StringBuffer sb = new StringBuffer();
            if (stockProperties == null || stockProperties.isEmpty())
                return sb.toString();

            String[] split = fullNameRule.split("，");
            if (split != null) {
                for (String name : split) {
                    if (name.equals("产品名称"))
                        sb.append(productCategory.getName());
                    else
                        sb.append(getSingleName(stockProperties, name));
                }
            }
            return sb.toString();
        }

        /**
         * Returns the value of the first property whose name matches, or "" when none matches.
         */
        private String getSingleName(List<StockProperty> stockProperties, String name) {
            if (!ArrayUtils.isEmpty(stockProperties)) {
                for (StockProperty stockProperty : stockProperties) {
                    if (stockProperty.getName().equals(name)) {
                        return stockProperty.getValue();
                    }
                }
            }
            return "";
        }

        /**
         * The first row always shows the category and standard names. Each property with a
         * non-null value then goes through addInfo, which packs them two per line.
         */
        private void fillInfosView() {
            infosLl.addView(infoView("品种：", mSelectProduct.getName(), "规格：", mSelectStandard.getName()));
            List<StockProperty> stockProperties = initStockVO.getStockProperties();
            if (!ArrayUtils.isEmpty(stockProperties)) {
                int size = stockProperties.size();
                for (int i = 0; i < size; i++) {
                    StockProperty leftPro = stockProperties.get(i);
                    if (leftPro.getValue() != null) {
                        addInfo(leftPro.getName() + "：", leftPro.getValue() + "");
                    }
                }
            }

        }

        /**
         * Empty values are skipped. A new line starts when there is none yet or the current one
         * holds two entries; for example, three properties fill one full line and then a second
         * line with one entry.
         */
        private void addInfo(String leftText, String rightText) {
            if (TextUtils.isEmpty(rightText))
                return;
            if (curLineView == null) {
                curLineView = newLine();
                infosLl.addView(curLineView);
            } else {
                if (curLineView.getChildCount() == 2) {
                    curLineView = newLine();
                    infosLl.addView(curLineView);
                }
            }
            TextView tv = new TextView(base);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));

            blackText(tv, leftText, rightText);
            // Zero width with weight 1 inside a weight sum of 2 makes each entry take half the
            // line, even when it is alone.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15f), 1);
            layoutParams.bottomMargin = UIUtils.dip2px(3f);

            curLineView.addView(tv, layoutParams);
        }

        private LinearLayout newLine() {
            LinearLayout ll = new LinearLayout(base);
            ll.setPadding(0, 5, 0, 5);
            ll.setWeightSum(2);
            return ll;
        }

        private View infoView(String leftLabel, String leftVal, String rightLabel, String rightVal) {
            View view = base.inflate(R.layout.tools_sellboard_confirm_info);
            TextView leftTv = (TextView) view.findViewById(R.id.tv_left);
            TextView rightTv = (TextView) view.findViewById(R.id.tv_right);
            blackText(leftTv, leftLabel, leftVal);
            blackText(rightTv, rightLabel, rightVal);

            return view;
        }

        /**
         * The value part is highlighted in black; for example, "规格：" plus "A" highlights from
         * index 3 to 4.
         */
        private void blackText(TextView tv, String leftLabel, String leftVal) {
            String content = leftLabel + leftVal;
            tv.setText(StringUtils.getHighLightText(content, UIUtils.getColor(android.R.color.black), leftLabel.length(), content.length()));
        }

        @OnClick({R.id.tv_validtime, R.id.q_btn_left, R.id.q_btn_right})
        private void onClick(View v) {
            // The partner button is blocked for non-member admin offers with a toast. The date
            // picker here writes to this dialog's own validity field, not the outer form's.
            switch (v.getId()) {
                case R.id.q_btn_left:
                    clickPublish(v);
                    break;
                case R.id.q_btn_right:
                    if (isAdmin && !isMember) {
                        UIUtils.showToast("非会员报价");

                    } else {
                        clickPrivate(v);
                    }

                    break;
                case R.id.tv_validtime:
                    ZNDialogUtils.buildDateSelect(base, true, validTimeTv);
                    break;
            }
        }

        /**
         * After the dialog fields pass and the VO is refreshed, the VO is sent as JSON under
         * "initStockJson". The button is disabled from onStart to onEnd so it cannot be pressed
         * twice during the request. On success the form is cleared, the dialog closed and
         * HangRecordFragment opened; errors are only logged.
         */
        private void clickPublish(View v) {
            if (isDataOk()) {
                reCreateInitStockVO();
                NetUtil.get(URL.SELF_PRICE_INFO, new ZnybHttpCallBack<String>(true) {
                            @Override
                            public void onStart() {
                                super.onStart();
                                v.setEnabled(false);
                            }

                            @Override
                            protected void onEnd() {
                                super.onEnd();
                                v.setEnabled(true);
                            }

                            @Override
                            protected void getError(String msg) {
                                Log.d(TAG, "getError: msg" + msg);
                            }

                            @Override
                            protected void getResult(String s) {
                                //清空信息
                                UIUtils.showToast("报价成功");
                                removeViewDate();
                                parentDg.cancel();
                                //跳转到挂牌记录
                                base.setUpFragment(new HangRecordFragment(),null);
                            }
                        },
                        new String[]{"initStockJson", GsonUtils.toJson(initStockVO)});
            }
        }

        private void clickPrivate(View v) {
            if (isDataOk()) {
                reCreateInitStockVO();
                refreshPartnes();
            }
        }

        /**
         * The partner picker is opened before the confirm dialog is cancelled. This view object
         * stays reachable as curConfirmView, so the REQUEST_PARTNER result can still call
         * createOrder on it.
         */
        public void refreshPartnes() {

            buildSelectBuyDg();

            parentDg.cancel();
        }

        /**
         * Admins pass the chosen user's id; this path is reached only for member admins, whose
         * validation required a chosen user. Both variants ask for PURCHASER partners and pass
         * whether the warehouse is not ALREADY_BIND. The result goes to the outer fragment under
         * REQUEST_PARTNER, and the isAdded check stops a second show of the same dialog.
         */
        private void buildSelectBuyDg() {
            if (isAdmin) {

                long id = mUserListProfile.getId();
                inSelctPartnerDialog = SelctPartnerDfgmt.create(UserPartnerTypeEnum.PURCHASER, false, mSelctWarehs.getWarehouseType() != WarehouseTypeEnum.ALREADY_BIND, id,isAdmin);

            } else {
                inSelctPartnerDialog = SelctPartnerDfgmt.create(UserPartnerTypeEnum.PURCHASER, false, mSelctWarehs.getWarehouseType() != WarehouseTypeEnum.ALREADY_BIND, isAdmin);
            }

            inSelctPartnerDialog.setTargetFragment(ISellBoardFgmt.this, REQUEST_PARTNER);

            if (!inSelctPartnerDialog.isAdded())
                inSelctPartnerDialog.show(getFragmentManager(), inSelctPartnerDialog.getClass().getSimpleName());
        }

        /**
         * 创建订单
         */
        private void createOrder(List<UserPartnerVO> userPartnerVOs, final boolean checkAll) {

            // Only the first chosen partner is used, and a null or empty list leaves a blank
            // UserProfile. The partner's partnerId becomes the profile id and its own id becomes
            // the profile's partnerId.
            PriceInfo priceInfo = assemblePriceInfo();
            UserProfile userPartner = new UserProfile();
            if (userPartnerVOs != null && userPartnerVOs.size() > 0) {
                UserPartnerVO userPartnerVO = userPartnerVOs.get(0);
                userPartner.setId(userPartnerVO.getPartnerId());
                userPartner.setPartnerId(userPartnerVO.getId());
                userPartner.setCompany(userPartnerVO.getCompanyName());
                userPartner.setMobile((userPartnerVO.getPhone()));
            }
            priceInfo.setUser(userPartner);
            priceInfo.setImageIds(createAttachment());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // An empty validity date stops here with a toast and no navigation. A date that fails
            // the yyyy-MM-dd parse is logged and the PriceInfo goes on without one.
            if (TextUtils.isEmpty(validTimeTv.getText())) {
                UIUtils.showToast("请填写有效时间");
            } else {
                try {
                    priceInfo.setValidityDate(simpleDateFormat.parse(TextUtil.fromTv(validTimeTv)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                priceInfo.setProductDesc(initStockVO.getProductDescription());
                priceInfo.setInitStockVO(initStockVO);

                // Opens the details screen in sell mode (isBuy false). Its listener clears the
                // form when that screen reports a removal.
                BuyDetailsNewFragment buyDetailsNewFragment = new BuyDetailsNewFragment();
                buyDetailsNewFragment.setOnRemoveDataListener(new BuyDetailsNewFragment.onRemoveDataListener() {
                    @Override
                    public void onRemoveDataListener(boolean isRemove) {
                        if (isRemove) {
                            removeViewDate();
                        }
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putSerializable("PriceInfo", priceInfo);
                bundle.putBoolean("isBuy", false);
                base.setUpFragment(buyDetailsNewFragment, bundle);
            }
        }

        /**
         * 填入数据
         */
        private PriceInfo assemblePriceInfo() {
            // Rewrites the VO's standard entry the same way reCreateInitStockVO does. It then
            // wraps category, warehouse, properties and a single PriceInfoProperty (standard,
            // price, quantity, unit, full name) into a PriceInfo marked as not listing with type
            // MEMBER.
            PriceInfo priceInfo = new PriceInfo();
            //填充产品种类
            priceInfo.setProductCategory(mSelectProduct);
            //填充仓库
            priceInfo.setWarehouse(mSelctWarehs);
            //填充价格
            FullStockStandardVO stockStandardVO = initStockVO.getFullStockStandardVOs().get(0);
            stockStandardVO.setPrice(new BigDecimal(TextUtil.fromTv(priceTv)));
            stockStandardVO.setNum(new BigDecimal(TextUtil.fromTv(numTv)));
            stockStandardVO.setFavPrice(TextUtil.isEmpty(favPriceTv) ? null : new BigDecimal(TextUtil.fromTv(favPriceTv)));
            stockStandardVO.setValidityDate(TextUtil.fromTv(validTimeTv));
            Log.d(TAG, "reCreateInitStockVO: ====" + TextUtil.fromTv(validTimeTv));
            initStockVO.setValidityDate(TextUtil.fromTv(validTimeTv));
            stockStandardVO.setFullName(fullName);
            //填充库存属性
            priceInfo.setStockProperties(initStockVO.getStockProperties());
            List<PriceInfoProperty> priceInfoProperties = new ArrayList<>();
            FullStockStandardVO fullStockStandardVO = initStockVO.getFullStockStandardVOs().get(0);
            PriceInfoProperty priceInfoProperty = new PriceInfoProperty();
            priceInfoProperty.setProductStandard(ISellBoardFgmt.this.mSelectStandard);
            priceInfoProperty.setStockProperties(initStockVO.getStockProperties());
            priceInfoProperty.setPrice(new BigDecimal(TextUtil.fromTv(priceTv)));
            priceInfoProperty.setNum(new BigDecimal(TextUtil.fromTv(numTv)));
            priceInfoProperty.setUnit(fullStockStandardVO.getUnit());
            priceInfoProperty.setFullName(fullName);
            priceInfoProperty.setStockStandardId(fullStockStandardVO.getStockStandardId());
            priceInfoProperties.add(priceInfoProperty);
            priceInfo.setPriceInfoProperties(priceInfoProperties);
            priceInfo.setListing(false);
            priceInfo.setType("MEMBER");
            return priceInfo;
        }

        /**
         * Builds one TradeOrder per standard entry in the VO, each with the selected standard and
         * this dialog's quantity and price.
         */
        private List<TradeOrder> getTradeOrders() {
            List<TradeOrder> orders = new ArrayList<>();
            for (FullStockStandardVO fullStockStandardVO : initStockVO.getFullStockStandardVOs()) {
                TradeOrder tradeOrder = new TradeOrder();
                StockStandard st = new StockStandard();
                st.setProductStandard(mSelectStandard);
                tradeOrder.setStockStandard(st);
                tradeOrder.setNum(new BigDecimal(TextUtil.fromTv(numTv)));
                tradeOrder.setPrice(new BigDecimal(TextUtil.fromTv(priceTv)));
                tradeOrder.setUnit(fullStockStandardVO.getUnit());
                orders.add(tradeOrder);
            }
            return orders;
        }

        /**
         * Uses the outer isFill, so an empty field here also gets focus, a hint toast and a shake.
         */
        private boolean isDataOk() {
            return isFill(numTv, priceTv, validTimeTv);
        }

        /**
         * The VO built in buildConfirmDg holds exactly one standard entry. An empty favourable
         * price is sent as null rather than parsed; for example, price text "12.5" becomes
         * BigDecimal 12.5. The validity date is set on both the entry and the VO.
         */
        private void reCreateInitStockVO() {
            //size必然为1
            FullStockStandardVO stockStandardVO = initStockVO.getFullStockStandardVOs().get(0);
            stockStandardVO.setPrice(new BigDecimal(TextUtil.fromTv(priceTv)));
            stockStandardVO.setNum(new BigDecimal(TextUtil.fromTv(numTv)));
            stockStandardVO.setFavPrice(TextUtil.isEmpty(favPriceTv) ? null : new BigDecimal(TextUtil.fromTv(favPriceTv)));
            stockStandardVO.setValidityDate(TextUtil.fromTv(validTimeTv));
            Log.d(TAG, "reCreateInitStockVO: ====" + TextUtil.fromTv(validTimeTv));
            initStockVO.setValidityDate(TextUtil.fromTv(validTimeTv));
            stockStandardVO.setFullName(fullName);
        }
    }
}
