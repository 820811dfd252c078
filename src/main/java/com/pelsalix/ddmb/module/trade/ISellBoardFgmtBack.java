/*
 * Runs the form for posting a board sale offer. The user picks a warehouse, product category and
 * standard, then enters quantity, price, validity date, use, property values, description
 * checkboxes and images. Admins first choose an offer type, member or non-member, and that choice
 * decides which rows show, which fields are required and what is sent. Child pickers return their
 * results through target-fragment request codes handled in onActivityResult. Submitting validates
 * the form, builds an InitStockVO and shows stockConfirmView in a dialog. From the dialog the
 * offer is either sent as JSON or passed to a purchaser-partner picker, whose result comes back to
 * createOrder and opens BuyDetailsNewFragment with a PriceInfo. When a Stock argument is supplied,
 * its values are prefilled and warehouse, kind and standard are locked.
 */
package com.pelsalix.ddmb.module.trade;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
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
import com.pelsalix.ddmb.widget.StandardSelector;
import com.pelsalix.ddmb.widget.ZnybCheckBoxs;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.UploadPicFragment;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * class desc:   卖板挂单页面
 */
public class ISellBoardFgmtBack extends UploadPicFragment {
    /**
     * Log tag used by the Log.d calls in this class and in the confirm view.
     */
    private static final String TAG = "ISellBoardFgmt";
    /**
     * Returned by viewContainer() so the inherited image-upload code knows where to place its
     * picture views.
     */
    @ViewInject(R.id.vg_upload_container)
    private ViewGroup mContainerVg;
    @ViewInject(R.id.pq_tv_use)
    private TextView useTv;

    @ViewInject(R.id.tv_warehs)
    private TextView warehsTv;
    @ViewInject(R.id.tv_kind)
    private TextView kindTv;

    @ViewInject(R.id.tv_standard)
    private TextView standardTv;
    @ViewInject(R.id.tv_num)
    private TextView numTv;
    @ViewInject(R.id.tv_validtime)
    private TextView validTimeTv;
    /**
     * Holds the property view whose name is 标厚, kept apart from propertiesLl. Only its first child
     * is ever read: it is appended last in createProperties and checked only for new listings in
     * dataIsOk.
     */
    @ViewInject(R.id.vg_biaohou)
    private ViewGroup biaohouVg;

    @ViewInject(R.id.tv_unit)
    private TextView unitTv;
    @ViewInject(R.id.tv_price)
    private TextView priceTv;


    @ViewInject(R.id.tv_favprice)
    private TextView favPriceTv;
    @ViewInject(R.id.ll_properties)
    private LinearLayout propertiesLl;
    /**
     * The confirm view currently shown in alertDialog. onActivityResult calls createOrder on it
     * when the partner picker returns, so it must outlive the dialog being cancelled.
     */
    private stockConfirmView curConfirmView;
    @ViewInject(R.id.zrgp_desp)
    private ZnybCheckBoxs despZrgp;
    private List<DataDict> unitDataDict;
    /**
     * Built on the first successful standard fetch and reused afterwards, with resetData feeding
     * it each newly fetched map.
     */
    private StandardSelector standardSelector;

    /**
     * Bundle key for the Stock argument; create() writes it and onCreate() reads it.
     */
    private static final String DATA = "data";
    private Stock mStock;
    /**
     * True when a Stock was passed in. In that case the form is prefilled and locked, switching
     * offer type does not clear it, the 标厚 check is skipped and the Stock's own properties are
     * submitted.
     */
    private boolean isModify;
    private ProductStandard mSelectStandard;
    private ProductCategory mSelectProduct;
    /**
     * Member picked by an admin in UserListFragment. Its id becomes the userId of admin member
     * offers and the owner id passed to the partner picker.
     */
    private UserProfile mUserListProfile;
    /**
     * Profile of the logged-in user, loaded once in onCreate and used for non-admin offers and
     * audit checks.
     */
    private UserProfile mUserProfile;
    private Warehouse mSelctWarehs;
    private View titleRView;
    private AlertDialog alertDialog;
    /**
     * Cached standard tree for the current product: three nested map levels with a Long at each
     * leaf. setProductAndStandard nulls it, so the next standard click fetches it again.
     */
    private Map<String, Map<String, Map<String, Long>>> standardMaps;

    /**
     * Request codes for the child pickers: 0 kind, 88 user, 1 partner, 2 warehouse. They must stay
     * distinct because onActivityResult switches on them alone.
     */
    public final int REQUEST_KIND = 0;
    public final int USERID = 88;
    private final int REQUEST_PARTNER = 1;
    private final int REQUEST_WAREHOUSE = 2;

    /**
     * Only made visible for admins, in initContent.
     */
    @ViewInject(R.id.ll_offer_type)
    private LinearLayout llOfferType;
    @ViewInject(R.id.tv_offer_type)
    private TextView tvOfferType;
    // 选择或获取之后的用户信息
    @ViewInject(R.id.ll_user_list)
    private LinearLayout llUserList;
    @ViewInject(R.id.tv_user_list)
    private TextView tvUserList;
    // 用户姓名和联系方式
    @ViewInject(R.id.ll_user_name)
    private LinearLayout llUserName;
    @ViewInject(R.id.et_user_name)
    private EditText etUserName;
    @ViewInject(R.id.ll_user_phone)
    private LinearLayout llUserPhone;
    @ViewInject(R.id.et_user_phone)
    private EditText etUserPhone;
    /**
     * Hidden for non-member offers, which carry consignor contact and address data instead of a
     * warehouse.
     */
    @ViewInject(R.id.ll_warehouse)
    private LinearLayout llWarehouse;

    /**
     * The address row (whereTv and adrsEt) is shown only for non-member offers and is validated
     * only in that case.
     */
    @ViewInject(R.id.tv_adrs)
    private EditText adrsEt;
    @ViewInject(R.id.tv_where)
    private TextView whereTv;
    @ViewInject(R.id.ll_address)
    private LinearLayout llAddress;
    @ViewInject(R.id.ll_sell_extrainfo)
    private ViewGroup sellExtraInfoVg;

    // 判断是否是管理员
    private boolean isAdmin = false;
    // 判断是否选择报价类型
    private boolean isSelectOfferType = false;
    // 判断是否是会员报价
    private boolean isMember = false;

    @Override
    public int layoutId() {
        return R.layout.fgmt_sellboard;
    }

    @Override
    public boolean disableAddFrament() {
        return true;
    }

    /**
     * Runs before the views exist, so it only reads the argument and global data. It fixes
     * isModify and isAdmin for the rest of the fragment's life.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mStock stays null, so isModify is false and the form starts empty.
        if (getArguments() != null) {
            mStock = (Stock) getArguments().getSerializable(DATA);
        }
        isModify = mStock != null;

        // areaTree can be null. initAdrsDialog checks for that before it opens the address wheel.
        areaTree = BaseDataUtils.getGlobalConfig().getAreaTree();
        mUserProfile = BaseDataUtils.getUserProfile();
        // Role is decided once here; every later branch about required fields, visibility and the
        // payload reads isAdmin.
        if (mUserProfile.getUserType() == UserTypeEnum.ADMIN) {
            isAdmin = true;
        } else {
            isAdmin = false;
        }
    }

    @Override
    public void  initTitleBar() {
    }

    @Override
    public void initContent() {
        super.initContent();
        // -1 is PackageManager.PERMISSION_DENIED. The request uses code 0, which is the case
        // handled in onRequestPermissionsResult.
        if (-1 == ActivityCompat.checkSelfPermission(base, Manifest.permission.CAMERA)) {
            String[] permissions = {Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(base, permissions, 0);
        }
        isOnlyLook = false;
        // A new listing starts with no images; a modified one shows the Stock's existing image
        // ids.
        setImageIds(mStock == null ? "" : mStock.getImageIds());
        if (isAdmin) {
            llOfferType.setVisibility(View.VISIBLE);
        }

        // Prefilling happens inside initDesp's callback, so the description checkboxes are
        // initialised before fillModifyView tries to check them.
        initDesp();
    }

    // 相机权限的申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // Android delivers an empty grantResults array when the request is interrupted, so
                // the length test keeps that case in the denied branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(base, "权限成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(base, "拍照权限拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void prepareData() {
        unitDataDict = DataDictUtils.getUnitDict();

    }

    private void initDesp() {
        // Loads the description options on an io thread and handles them on the main thread. Only
        // onNext is emitted, so the Action1 runs once per call.
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(Arrays.asList(BaseDataUtils.findProductDesps()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                // With no options the checkbox group is hidden and fillModifyView is not reached,
                // so a passed Stock is not prefilled in that case.
                if (ArrayUtils.isEmpty(strings)) {
                    despZrgp.setVisibility(View.GONE);
                } else {
                    despZrgp.setVisibility(View.VISIBLE);

                    despZrgp.init(strings);

                    if (isModify) {
                        fillModifyView();
                    }

                }
            }
        });

    }

    /**
     * 库存过来的挂板，填充挂板信息
     */
    private void fillModifyView() {

        // The warehouse, kind and standard of an existing stock are shown but disabled, because
        // the stock is tied to them.
        mSelctWarehs = mStock.getWarehouse();
        warehsTv.setText(BoringUtil.warehsName(mSelctWarehs.getName()));
        cantEdit(warehsTv);


        mSelectProduct = mStock.getProductCategory();
        kindTv.setText(mSelectProduct.getName());
        cantEdit(kindTv);

        // Only the first stock standard is read here and again for the validity date, so the Stock
        // is expected to have at least one.
        StockStandard stockStandard = mStock.getStockStandards().get(0);
        mSelectStandard = stockStandard.getProductStandard();
        standardTv.setText(mSelectStandard.getName());
        cantEdit(standardTv);

        numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()));
        unitTv.setText(stockStandard.getMainPresellNum().getUnit());

        priceTv.setText(Arith.f2(stockStandard.getPresellPrice()));
        favPriceTv.setText(Arith.f2(stockStandard.getFavPrice()));
        fillPropertiesView(mStock.getStockProperties());


        if (!TextUtils.isEmpty(mStock.getDescription())) {
            // The stored description is a comma-joined list of checkbox texts; splitting on the
            // ASCII comma re-checks each matching box.
            despZrgp.checkIndexsByTexts(mStock.getDescription().split(","));
        }

        useTv.setText(mStock.getProductUse());
        validTimeTv.setText(STD.dts(mStock.getStockStandards().get(0).getValidityDate()));
    }

    /**
     * Rebuilds the property views from saved stock values, skipping any with an empty value. The
     * 标厚 property goes into its own container instead of the general list.
     */
    private void fillPropertiesView(List<StockProperty> stockProperties) {
        propertiesLl.removeAllViews();
        biaohouVg.removeAllViews();
        if (!ArrayUtils.isEmpty(stockProperties)) {
            for (StockProperty pro : stockProperties) {
                if (!TextUtils.isEmpty(pro.getValue())) {

                    if ("标厚".equals(pro.getName())) {
                        biaohouVg.addView(new StockPropertyView(base, pro));
                        continue;
                    }

                    propertiesLl.addView(new StockPropertyView(base, pro));
                }
            }
        }
    }

    /**
     * 不能编辑
     */
    private void cantEdit(TextView tv) {
        // A disabled view shows the hint 无 when it is empty, and passing 0 for every side removes
        // its compound drawables such as the picker arrow.
        tv.setEnabled(false);
        tv.setHint("无");
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Every listed click is gated by login first; a logged-out user gets the login prompt and
     * nothing else runs.
     */
    @OnClick({R.id.tv_warehs, R.id.tv_kind, R.id.btn_submit, R.id.tv_user_list, R.id.tv_offer_type, R.id.tv_standard, R.id.tv_validtime, R.id.tv_where})
    private void onClick(View v) {
        if (!thisLogin("您还未登录，请前去登录")) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_standard:
                clickStandard();
                break;
            case R.id.tv_warehs:
                // Non-admins must be logged in and have APPROVED audit status before choosing a
                // warehouse; admins skip this check.
                if (!isAdmin) {
                    if (!((ZnybActivity) base).hasLogin() || (mUserProfile == null || (mUserProfile.getAuditStatus() != UserAuditStatusEnum.APPROVED))) {
                        ZNDialogUtils.buildTipDialog(base, "提示", "对不起，请联系禾苗汇客服中心成为交易会员后再使用“我要卖板功能”，联系电话" + BaseDataUtils.getServicePhone());
                        return;
                    }
                }
                // Admins must pick an offer type first, because it decides whether a warehouse is
                // used at all.
                if(isAdmin && !isSelectOfferType){
                    UIUtils.showToast("请选择报价类型");
                    return;
                }
                // The warehouse picker reports back through REQUEST_WAREHOUSE, which calls
                // setWarehs.
                SelctWarehsFgmt selectWarehsDg = SelctWarehsFgmt.newInstance(false);
                selectWarehsDg.setTargetFragment(this, REQUEST_WAREHOUSE);
                setUpFragment(selectWarehsDg);
                break;
            case R.id.tv_validtime:
                // Writes the chosen date straight into validTimeTv as text; createOrder later
                // parses it as yyyy-MM-dd.
                ZNDialogUtils.buildDateSelect(base, true, validTimeTv);
                break;
            case R.id.btn_submit:
                clickSubmit();
                break;
            case R.id.tv_kind:
                // Kind routing: an admin non-member offer goes to clickKind without needing a
                // warehouse, and every other case needs a warehouse and goes to selectKind. Both
                // pickers return through REQUEST_KIND.
                if (isAdmin && !isSelectOfferType){
                    UIUtils.showToast("请选择报价类型");
                    return;
                }
            if ((!isAdmin || isMember) && !isFill(warehsTv)) {
                UIUtils.showToast("请选择仓库");
                return;
            }
            if(isAdmin && !isMember){
                clickKind();
                return;
            }
            selectKind();
                break;
            case R.id.tv_user_list:
                // The member list is scoped to the chosen warehouse, which is passed under the key
                // USERIDS; the pick returns through USERID.
                if (!isFill(warehsTv)) {
                    UIUtils.showToast("请选择仓库");
                    return;
                }
                UserListFragment userListFragment = new UserListFragment();
                userListFragment.setTargetFragment(this, USERID);
                Bundle bundle = new Bundle();
                bundle.putSerializable("USERIDS", mSelctWarehs);
                setUpFragment(userListFragment, bundle);
                break;
            case R.id.tv_offer_type:
                // The dialog does not block, so the clearing below runs as soon as the list opens,
                // whether or not a type is then chosen.
                selectOfferType();
                // Switching offer type wipes the entered fields of a new listing, since the two
                // types require different fields and old values would otherwise be submitted.
                if (!isModify) {
                    removeViewDate();
                }
                break;
            case R.id.tv_where:
                initAdrsDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Address parts are set only by the wheel dialog and sent only with non-member offers; until
     * chosen they stay empty strings.
     */
    private List<Area> areaTree;
    private String provinces = "";
    private String city = "";
    private String county = "";
    private int lashWhich = -3;

    /**
     * Opens a three-level area wheel over areaTree. complete() receives one TreeNode per level,
     * province to county.
     */
    private void initAdrsDialog() {
        if (areaTree == null) {
            T.showShort(base, "出错误了,没有地址提供选择,您可以尝试重新进入应用,问题我们已发送给相关人员");
            return;
        }
        WheelViewUtils.initWheelDialog(base, "请上下滑动选择地址", 3, areaTree, new WheelHelper() {
            @Override
            public boolean complete(TreeNode[] tr) {
                provinces = tr[0].name_();
                city = tr[1].name_();
                county = tr[2].name_();
                // The display joins the three names with commas, for example A,B,C. The separate
                // fields are what createInitStockVO sends.
                whereTv.setText(provinces + "," + city + "," + county);
                return true;
            }

            @Override
            public void cancel() {

            }

            @Override
            public void assembleWheelView(WheelView wv) {

            }
        }, 5, 5, 5);
    }

    /**
     * Opens the kind picker scoped to the selected warehouse, passed under the key SELCTWAREHS.
     */
    private void selectKind() {
        SelectKindFragment selectKindFragment = new SelectKindFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SELCTWAREHS", mSelctWarehs);
        selectKindFragment.setTargetFragment(this, REQUEST_KIND);
        setUpFragment(selectKindFragment, bundle);
    }

    /*
     *  删除数据
     * */
    private void removeViewDate() {
        // Clears only visible text and property views. mSelctWarehs, mSelectProduct,
        // mSelectStandard, favPriceTv, tvOfferType and the checkboxes keep their state.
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

    /*
     * 选择报价类型:会员或非会员
     * */
    private void selectOfferType() {
        // The names array is built in the same order as offerTypeDicts, so the clicked index picks
        // both the label and its dict entry.
        final List<DataDict> offerTypeDicts = DataDictUtils.getOfferTypeDicts();
        final String[] offerType = new String[offerTypeDicts.size()];
        for (int i = 0; i < offerTypeDicts.size(); i++) {
            offerType[i] = offerTypeDicts.get(i).getName();
        }
        new AlertDialog.Builder(base).setItems(offerType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                tvOfferType.setText(offerType[which]);
                // The dict code NO_MEMBER shows the consignor name, phone and address rows and
                // hides warehouse and member rows. Any other code is treated as a member offer and
                // does the reverse.
                if (offerTypeDicts.get(which).getDictCode().equals("NO_MEMBER")){
                    llUserName.setVisibility(View.VISIBLE);
                    llUserPhone.setVisibility(View.VISIBLE);
                    llAddress.setVisibility(View.VISIBLE);
                    llUserList.setVisibility(View.GONE);
                    llWarehouse.setVisibility(View.GONE);
                    isMember = false;
                }else {
                    llWarehouse.setVisibility(View.VISIBLE);
                    llUserList.setVisibility(View.VISIBLE);
                    llUserName.setVisibility(View.GONE);
                    llUserPhone.setVisibility(View.GONE);
                    llAddress.setVisibility(View.GONE);
                    isMember = true;
                }
                // Set for either choice; the admin checks in onClick and clickSubmit only need to
                // know that some type was picked.
                isSelectOfferType = true;
            }
        }).show();
    }

    /*
     * 判断是否是用户/未登录处理
     * */
    private boolean thisLogin(String hiht) {
        // Returns false at once when logged out; the dialog only offers to open LoginActivity and
        // the caller does not wait for it.
        if (!((ZnybActivity) base).hasLogin()) {
            ZNDialogUtils.initConfirmDialog(base, "提示", hiht, new ZNDialogUtils.ConfirmHelper() {
                @Override
                public void confirm() {
                    UIUtils.startActivity(new Intent(base, LoginActivity.class));
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: offer type for admins, audit status for non-admins, then field
     * validation. The confirm dialog opens only if all pass.
     */
    private void clickSubmit() {
        if(isAdmin && !isSelectOfferType){
            UIUtils.showToast("请选择报价类型");
            return;
        }
        if (!isAdmin && !((ZnybActivity) base).checkAuditStatus()) {
            return;
        }
        if (!dataIsOk()) {
            return;
        }
        buildConfirmDg();
    }

    private void buildConfirmDg() {

        // A new dialog and confirm view are built on each submit, from a freshly built
        // InitStockVO.
        alertDialog = new AlertDialog.Builder(base).create();

        curConfirmView = new stockConfirmView(base, createInitStockVO(), alertDialog);
        alertDialog.setView(curConfirmView);

        alertDialog.show();
    }

    private void clickKind() {
        OfthenUseProductFragment ofthenUseProductFgmt = new OfthenUseProductFragment();
        ofthenUseProductFgmt.setTargetFragment(this, REQUEST_KIND);
        setUpFragment(ofthenUseProductFgmt);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_KIND:
                // Both the favourite-product picker and SelectKindFragment return the category
                // under OfthenUseProductFragment.RESPONSE_CHECK_PRODUCT.
                ProductCategory checkproduct = (ProductCategory) data.getSerializableExtra(OfthenUseProductFragment.RESPONSE_CHECK_PRODUCT);
                setProductAndStandard(checkproduct);
                break;
            case REQUEST_PARTNER:
                alertDialog.cancel();
                List<UserPartnerVO> userPartnerVOs = (List<UserPartnerVO>) data.getSerializableExtra("result_parnter");
                boolean andPublic = data.getBooleanExtra("result_public", false);
                // The whole partner list and the public flag are handed over, but createOrder only
                // reads the first partner.
                curConfirmView.createOrder(userPartnerVOs, andPublic);
                break;
            case REQUEST_WAREHOUSE:
                Warehouse warehouse = (Warehouse) data.getSerializableExtra("result_warehs");
                setWarehs(warehouse);
                // Pops the back stack back to this fragment by its tag after the warehouse is
                // applied.
                base.backToTragetFragment(getTag());
                break;
            case USERID:
                UserProfile userProfile = (UserProfile) data.getSerializableExtra(UserListFragment.USER);
                // The name is shown for validation (tvUserList must be filled) and the profile is
                // kept for its id.
                tvUserList.setText(userProfile.getRealName());
                setUserProfile(userProfile);
                break;
            default:
                break;
        }
    }

    /**
     * Needs a product because standards are fetched per category. A cached map reopens the
     * selector without a network call.
     */
    private void clickStandard() {
        if (mSelectProduct == null) {
            T.showShort("请先选择产品");
            return;
        }
        if (standardMaps != null) {
            standardSelector.show();
            return;
        }
        NetUtil.get(URL.GET_STANDARD_SELECTOR, new ZnybHttpCallBack<Map<String, Map<String, Map<String, Long>>>>() {
            @Override
            protected void getResult(final Map<String, Map<String, Map<String, Long>>> standardMap) {
                // An empty or null answer leaves standardMaps null, so the next click asks the
                // server again.
                if (standardMap == null || standardMap.size() == 0) {
                    T.showShort("该品类下尚无规格，请联系管理员");
                    return;
                }
                standardMaps = standardMap;

                if (standardSelector == null) {
                    standardSelector = new StandardSelector(base, standardMap, new StandardSelector.StandardObtainer() {
                        @Override
                        public void obtain(String houDu, String widthStr, StandardSelector.HeightId chaDu) {
                            // The name is the three picked parts joined with '*', for example
                            // a*b*c. Only the last part contributes the id.
                            String name = houDu + "*" + widthStr + "*" + chaDu.getPickerViewText();
                            standardTv.setText(name);
                            mSelectStandard = new ProductStandard();
                            // The selected standard is a new object holding just id and name,
                            // which is all createStandardVO and the confirm view read.
                            mSelectStandard.setId(chaDu.id);
                            mSelectStandard.setName(name);
                        }
                    });
                } else
                    standardSelector.resetData(standardMaps);
                standardSelector.show();
            }
        }, new String[]{"categoryId", "" + mSelectProduct.getId()});
    }

    /**
     * The product is applied only after its property definitions arrive, so the kind text and
     * property views change together.
     */
    public void setProductAndStandard(final ProductCategory productCategory) {
        NetUtil.get(URL.PRODUCT_PROTERIES, new ZnybHttpCallBack<List<ProductProperty>>() {
            @Override
            protected void getResult(List<ProductProperty> productProperties) {
                mSelectProduct = productCategory;
                kindTv.setText(mSelectProduct.getName());
                unitTv.setText(DataDictUtils.findUnitName(mSelectProduct.getPresellUnit()));
                // Clearing the cached standards and the selection keeps a standard from the
                // previous product from being submitted.
                standardMaps = null;
                mSelectStandard = null;
                standardTv.setText("");
                cleanPropertiesView(productProperties);
            }
        }, new String[]{"productId", "" + productCategory.getId()});
    }

    /**
     * Builds empty editable property views from the product's definitions. Properties with code
     * FEE are left out, and 标厚 is built with the extra true flag into its own container.
     */
    private void cleanPropertiesView(List<ProductProperty> productProperties) {
        propertiesLl.removeAllViews();
        biaohouVg.removeAllViews();
        if (!ArrayUtils.isEmpty(productProperties)) {
            for (ProductProperty pro : productProperties) {
                if ("FEE".equals(pro.getPropertyCode())) {
                    continue;
                }
                if ("标厚".equals(pro.getName())) {
                    biaohouVg.addView(new StockPropertyView(base, pro, true));
                    continue;
                }
                propertiesLl.addView(new StockPropertyView(base, pro));
            }
        }
    }


    /**
     * Required fields depend on role: an admin member offer needs warehouse and member, an admin
     * non-member offer needs consignor contact and address but no warehouse, and a non-admin offer
     * needs warehouse.
     */
    private boolean dataIsOk() {
        if (isAdmin) {
            if (isMember) {    //管理员代会员报价
                if (!isFill(warehsTv, kindTv, standardTv, numTv, priceTv, validTimeTv, tvUserList)) {
                    return false;
                }
            } else {  //非会员报价
                if (!isFill(kindTv, standardTv, numTv, priceTv, validTimeTv, etUserName, etUserPhone, whereTv, adrsEt)) {
                    return false;
                }
            }
        } else {
            if (!isFill(warehsTv, kindTv, standardTv, numTv, priceTv, validTimeTv)) {
                return false;
            }
        }

        // At least one description checkbox must be ticked; findCheckTexts returns empty text when
        // none is.
        if (TextUtils.isEmpty(despZrgp.findCheckTexts())) {
            UIUtils.showToast("特别约定必须勾选一项");
            return false;
        }
        // The 标厚 value is validated only for new listings; a modified listing submits the Stock's
        // existing properties instead of the views.
        if (!isModify) {

            if (biaohouVg.getChildCount() > 0) {
                StockPropertyView stockPropertieView = (StockPropertyView) biaohouVg.getChildAt(0);
                if (!stockPropertieView.checkValue()) {
                    return false;
                }
            }

        }
        // Each general property view validates itself; the first failure stops validation.
        for (int i = 0; i < propertiesLl.getChildCount(); i++) {
            StockPropertyView stockPropertieView = (StockPropertyView) propertiesLl.getChildAt(i);
            if (stockPropertieView.checkValue() == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first empty view: it gets focus, its hint is shown as a toast and it shakes.
     * Called with no views, it returns true.
     */
    private boolean isFill(TextView... tvs) {
        for (TextView tv : tvs) {
            if (TextUtil.isEmpty(tv)) {
                tv.requestFocus();
                // 提示并震动
                UIUtils.showToastSafe(tv.getHint());
                ViewUtil.shakeTv(tv);
                return false;
            }
        }
        return true;
    }

    /**
     * Gathers the form into the payload shared by the confirm dialog, publishing and order
     * creation.
     */
    private InitStockVO createInitStockVO() {
        InitStockVO initStockVO = new InitStockVO();
        // A warehouse id is set only when a warehouse is in use; admin non-member offers have
        // none.
        if (!isAdmin || isMember) {
            initStockVO.setWarehouseId(mSelctWarehs.getId());
        }

        initStockVO.setProductCategoryId(mSelectProduct.getId());

        // New listings take properties from the edited views; modified ones reuse the Stock's
        // properties unchanged.
        if (mStock == null) {
            initStockVO.setStockProperties(createProperties());
        } else {
            initStockVO.setStockProperties(mStock.getStockProperties());
        }
        initStockVO.setFullStockStandardVOs(createStandardVO());

        if (mStock != null) {
            initStockVO.setStockId(mStock.getId());
        }
        initStockVO.setProductDescription(despZrgp.findCheckTexts());

        initStockVO.setProductUse(TextUtil.fromTv(useTv));
        initStockVO.setImageIds(createAttachment());

        if (isAdmin) {
            if (isMember) {
                Log.d(TAG, "createInitStockVO: ====" + mUserListProfile.getId());
                // mUserListProfile is non-null here because dataIsOk required tvUserList, which is
                // filled only together with setUserProfile.
                initStockVO.setUserId(mUserListProfile.getId());
                initStockVO.setType("MEMBER");
            } else {
                // 非会员报价，传入货主信息，没有会员Id信息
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
            initStockVO.setUserId(mUserProfile.getId());
            initStockVO.setType("MEMBER");
        }
        return initStockVO;
    }

    /**
     * Always produces a single standard entry. new BigDecimal(String) throws NumberFormatException
     * on non-numeric text, and a value such as 12.50 keeps its scale of 2.
     */
    private List<FullStockStandardVO> createStandardVO() {
        List<FullStockStandardVO> stockStandardVOs = new ArrayList<>();

        FullStockStandardVO stockStandardVO = new FullStockStandardVO();
        stockStandardVO.setPrice(new BigDecimal(TextUtil.fromTv(priceTv)));
        stockStandardVO.setNum(new BigDecimal(TextUtil.fromTv(numTv)));
        // The unit sent is the displayed unit text, not a dict code.
        stockStandardVO.setUnit(TextUtil.fromTv(unitTv));
        stockStandardVO.setStandardId(mSelectStandard.getId());
        stockStandardVOs.add(stockStandardVO);
        return stockStandardVOs;
    }

    /**
     * Collects each view's property in on-screen order, then appends the 标厚 value last when
     * present.
     */
    private List<StockProperty> createProperties() {
        List<StockProperty> pros = new ArrayList<>();

        for (int i = 0; i < propertiesLl.getChildCount(); i++) {
            StockPropertyView proView = (StockPropertyView) propertiesLl.getChildAt(i);
            pros.add(proView.getProperty());
        }

        //标厚放在最后面
        if (biaohouVg.getChildCount() > 0) {
            StockPropertyView stockPropertyView = (StockPropertyView) biaohouVg.getChildAt(0);
            pros.add(stockPropertyView.getProperty());
        }

        return pros;
    }


    /**
     * Kind and member pickers are both scoped to the warehouse, so their shown choices and the
     * property views are cleared. mSelectProduct itself is left as is.
     */
    public void setWarehs(Warehouse warehs) {
        this.mSelctWarehs = warehs;
        warehsTv.setText(BoringUtil.warehsName(warehs.getName()));

        tvUserList.setText("");
        kindTv.setText("");
        propertiesLl.removeAllViews();
        biaohouVg.removeAllViews();
    }

    public void setUserProfile(UserProfile userProfile) {
        this.mUserListProfile = userProfile;
    }

    @Override
    public ViewGroup viewContainer() {
        return mContainerVg;
    }

    /**
     * Drawable resource given to the inherited upload code as its default image.
     */
    @Override
    public int initDefUploadImg() {
        return R.drawable.add_icon;
    }


    /**
     * Confirmation dialog content. As an inner class it reads the outer form state directly. Its
     * own numTv, priceTv, favPriceTv and validTimeTv shadow the outer views, so outer values are
     * read through ISellBoardFgmtBack.this. Values edited here are copied back into initStockVO
     * before sending.
     */
    private class stockConfirmView extends FrameLayout {

        // 确认报价的弹框

        @ViewInject(R.id.ll_infos)
        private LinearLayout infosLl;
        @ViewInject(R.id.tv_title)
        private TextView titleTv;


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

        @ViewInject(R.id.q_btn_left)
        private Button lBtn;

        @ViewInject(R.id.q_btn_right)
        private Button rBtn;

        /**
         * Same InitStockVO that createInitStockVO produced; reCreateInitStockVO and
         * assemblePriceInfo change it in place.
         */
        private InitStockVO initStockVO;
        /**
         * Row in infosLl that is being filled; it holds up to two info cells before addInfo starts
         * a new row.
         */
        private LinearLayout curLineView = null;
        private SelctPartnerDfgmt inSelctPartnerDialog;
        private List<UserPartnerVO> inPartners;
        private Stock inStock;
        private AlertDialog parentDg;
        /**
         * Product full name computed in title() and later written into the standard VO and the
         * price info.
         */
        private String fullName;

        public stockConfirmView(Context context, InitStockVO initStockVO, AlertDialog alertDialog) {
            super(context);
            this.initStockVO = initStockVO;
            this.parentDg = alertDialog;
            init();
        }

        /**
         * ViewUtils.inject must run after the layout is added and before any injected view is
         * touched.
         */
        private void init() {
            View view = base.inflate(R.layout.tools_sellboard_confirm);
            addView(view);

            ViewUtils.inject(this);

            //已绑库的仓库隐藏发布按钮
            if ((!isAdmin || isMember) && mSelctWarehs.getWarehouseType() == WarehouseTypeEnum.ALREADY_BIND) {
                lBtn.setVisibility(View.GONE);
            }

            // title() must run before publishing or order creation because it sets fullName.
            title();

            numTv.setText(TextUtil.fromTv(ISellBoardFgmtBack.this.numTv));
            // The unit comes from the VO, which took it from the outer unitTv.
            unitTv.setText(initStockVO.getFullStockStandardVOs().get(0).getUnit());
            priceTv.setText(TextUtil.fromTv(ISellBoardFgmtBack.this.priceTv));

            favPriceTv.setText(TextUtil.fromTv(ISellBoardFgmtBack.this.favPriceTv));
            validTimeTv.setText(TextUtil.fromTv(ISellBoardFgmtBack.this.validTimeTv));

            fillInfosView();
        }


        /**
         * Only the part after the prefix is highlighted, from prefix.length() to the end; the
         * trailing phrase is appended unstyled.
         */
        private void title() {
            String prefix = "你准备通过禾苗汇平台销售：";
            StockStandard standard = new StockStandard();
            standard.setStockProperties(initStockVO.getStockProperties());
            fullName = obtainFullName(initStockVO.getStockProperties(), mSelectProduct);
            String content = prefix + fullName;
            CharSequence highLightText = StringUtils.getHighLightText(content, UIUtils.getColor(R.color.font_bule_4f), prefix.length(), content.length());
            titleTv.setText(highLightText);
            titleTv.append(",请核实以后报价");
        }

        /**
         * Uses the product's rule, or the global default when it is empty, split on the full-width
         * comma. The token 产品名称 becomes the product name and any other token becomes the value of
         * the first property with that name, or empty. With rule 产品名称，标厚, product X and 标厚 = 2,
         * the result is X2, with no separators. No properties gives an empty string.
         */
        public String obtainFullName(List<StockProperty> stockProperties, ProductCategory productCategory) {
            String fullNameRule = productCategory.getFullNameRule();
            if (TextUtils.isEmpty(fullNameRule))
                fullNameRule = BaseDataUtils.getGlobalConfig().getStandardFullName();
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

        //按属性名取第一个匹配属性的值
        private String getSingleName(List<StockProperty> stockProperties, String name) {
            if (!ArrayUtils.isEmpty(stockProperties))
                for (StockProperty stockProperty : stockProperties)
                    if (stockProperty.getName().equals(name))
                        return stockProperty.getValue();
            return "";
        }

        /**
         * The first row comes from an inflated layout showing product and standard. Every property
         * with a non-null value then goes through addInfo, two per row.
         */
        private void fillInfosView() {
            // 产品 规格
            infosLl.addView(infoView("品种：", mSelectProduct.getName(), "规格：", mSelectStandard.getName()));

            List<StockProperty> stockProperties = initStockVO.getStockProperties();
            if (!ArrayUtils.isEmpty(stockProperties)) {
                int size = stockProperties.size();
                StockProperty leftPro;
                for (int i = 0; i < size; i++) {
                    leftPro = stockProperties.get(i);
                    if (leftPro.getValue() != null) {
                        addInfo(leftPro.getName() + "：", "" + leftPro.getValue());
                    }
                }
            }


        }

        /**
         * Empty values are skipped. A new row starts when there is none yet or the current one has
         * two cells, so three properties fill rows of 2 and 1.
         */
        private void addInfo(String name, String value) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (curLineView == null || curLineView.getChildCount() == 2) {
                curLineView = newLine();
                infosLl.addView(curLineView);
            }
            TextView tv = new TextView(base);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
            blackText(tv, name, value);
            // Width 0 with weight 1 in a row whose weightSum is 2 makes each cell half the width,
            // even when it is alone in the row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(0f), UIUtils.dip2px(15f), 1);
            layoutParams.bottomMargin = UIUtils.dip2px(3f);
            curLineView.addView(tv, layoutParams);
        }

        private LinearLayout newLine() {
            LinearLayout ll = new LinearLayout(base);
            // Padding values here are raw pixels, not dp.
            ll.setPadding(0, 5, 0, 5);
            ll.setWeightSum(2);
            return ll;
        }

        private View infoView(String leftLab, String leftVal, String rightLab, String rightVal) {
            View view = base.inflate(R.layout.tools_sellboard_confirm_info);
            TextView leftTv = (TextView) view.findViewById(R.id.tv_left);
            TextView rightTv = (TextView) view.findViewById(R.id.tv_right);
            blackText(leftTv, leftLab, leftVal);
            blackText(rightTv, rightLab, rightVal);
            return view;
        }

        /**
         * The label keeps the default colour and the value, from str.length() to the end, is drawn
         * black.
         */
        private void blackText(TextView tv, String str, String ext) {
            String content = str + ext;
            tv.setText(StringUtils.getHighLightText(content, UIUtils.getColor(android.R.color.black), str.length(), content.length()));
        }

        @OnClick({R.id.tv_validtime, R.id.q_btn_left, R.id.q_btn_right})
        private void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_validtime:
                    // Edits the dialog's own date field; the outer form's date stays unchanged.
                    ZNDialogUtils.buildDateSelect(base, true, validTimeTv);
                    break;
                case R.id.q_btn_left:
                    clickPublish(v);
                    break;
                case R.id.q_btn_right:
                    // The private-partner path is blocked for admin non-member offers, which have
                    // no member to act for.
                    if (isAdmin && !isMember) {
                        UIUtils.showToast("非会员报价");
                        return;
                    }
                    clickPrivate(v);
                    break;
                default:
                    break;
            }
        }


        /**
         * Validates the dialog fields, copies them into initStockVO and sends it as JSON under
         * initStockJson. The button stays disabled from onStart to onEnd, so repeated taps cannot
         * send twice at once.
         */
        private void clickPublish(final View v) {
            if (!isDataOk()) {
                return;
            }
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
                    // Errors are only logged in this override.
                    Log.d(TAG, "getError: msg" + msg);
                }

                @Override
                protected void getResult(String result) {
                    // On success the form is cleared, the dialog closed and HangRecordFragment
                    // opened.
                    UIUtils.showToast("报价成功");
                    removeViewDate();
                    parentDg.cancel();
                    base.setUpFragment(new HangRecordFragment(), null);
                }
            }, new String[]{"initStockJson", GsonUtils.toJson(initStockVO)});
        }

        /**
         * Same validation and copy as publishing, but it goes on to purchaser selection instead of
         * a request.
         */
        private void clickPrivate(final View v) {
            if (!isDataOk()) {
                return;
            }
            reCreateInitStockVO();
            refreshPartnes();
        }


        /**
         * The partner dialog opens before this dialog is cancelled; curConfirmView still refers to
         * this view, so createOrder can run when the partner result comes back.
         */
        public void refreshPartnes() {
            buildSelectBuyDg();
            parentDg.cancel();
        }

        /**
         * An admin passes the chosen member's id as the owner; only member offers reach this
         * point. The third argument is true unless the warehouse is ALREADY_BIND.
         */
        private void buildSelectBuyDg() {
            if (isAdmin) {
                long id = mUserListProfile.getId();//所选会员id
                inSelctPartnerDialog = SelctPartnerDfgmt.create(UserPartnerTypeEnum.PURCHASER, false,
                        mSelctWarehs.getWarehouseType() != WarehouseTypeEnum.ALREADY_BIND, Long.valueOf(id), isAdmin);
            } else {
                inSelctPartnerDialog = SelctPartnerDfgmt.create(UserPartnerTypeEnum.PURCHASER, false,
                        mSelctWarehs.getWarehouseType() != WarehouseTypeEnum.ALREADY_BIND, isAdmin);
            }
            inSelctPartnerDialog.setTargetFragment(ISellBoardFgmtBack.this, REQUEST_PARTNER);
            if (inSelctPartnerDialog.isAdded()) {
                return;
            }
            // The class simple name is used as the fragment tag.
            inSelctPartnerDialog.show(getFragmentManager(), inSelctPartnerDialog.getClass().getSimpleName());
        }

        /**
         * Builds a PriceInfo for the first chosen partner and opens BuyDetailsNewFragment with it.
         * With no partners an empty UserProfile is attached.
         */
        private void createOrder(List<UserPartnerVO> userPartnerVOs, boolean andPublic) {
            final PriceInfo priceInfo = assemblePriceInfo();
            UserProfile userPartner = new UserProfile();
            if (userPartnerVOs != null && userPartnerVOs.size() > 0) {
                UserPartnerVO userPartnerVO = userPartnerVOs.get(0);
                // The user id takes the VO's partnerId and the user's partnerId takes the VO's own
                // id.
                userPartner.setId(userPartnerVO.getPartnerId());
                userPartner.setPartnerId(userPartnerVO.getId());
                userPartner.setCompany(userPartnerVO.getCompanyName());
                userPartner.setMobile(userPartnerVO.getPhone());
            }
            priceInfo.setUser(userPartner);

            priceInfo.setImageIds(createAttachment());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            if (TextUtils.isEmpty(validTimeTv.getText())) {
                UIUtils.showToast("请填写有效时间");
                return;
            } else {
                Date date = null;
                try {
                    // The date text is parsed as yyyy-MM-dd. On a ParseException the validity date
                    // stays unset and the order still goes ahead.
                    date = sdf.parse(TextUtil.fromTv(validTimeTv));
                    priceInfo.setValidityDate(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


            priceInfo.setProductDesc(initStockVO.getProductDescription());
            priceInfo.setInitStockVO(initStockVO);


            BuyDetailsNewFragment buyDetailsNewFragment = new BuyDetailsNewFragment();
            // When the details page reports the data as removed, the outer form is cleared.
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

        /**
         * Writes the dialog's current values into the first standard VO, in the same way as
         * reCreateInitStockVO, and wraps them into one PriceInfoProperty. The type is always
         * MEMBER and listing is false.
         */
        private PriceInfo assemblePriceInfo() {
            PriceInfo priceInfo = new PriceInfo();
            priceInfo.setProductCategory(mSelectProduct);
            priceInfo.setWarehouse(mSelctWarehs);
            FullStockStandardVO stockStandardVO = initStockVO.getFullStockStandardVOs().get(0);
            stockStandardVO.setPrice(new BigDecimal(TextUtil.fromTv(priceTv)));
            stockStandardVO.setNum(new BigDecimal(TextUtil.fromTv(numTv)));
            // An empty favoured price becomes null instead of a zero BigDecimal.
            stockStandardVO.setFavPrice(TextUtil.isEmpty(favPriceTv) ? null : new BigDecimal(TextUtil.fromTv(favPriceTv)));
            stockStandardVO.setValidityDate(TextUtil.fromTv(validTimeTv));
            Log.d(TAG, "reCreateInitStockVO: ====" + TextUtil.fromTv(validTimeTv));
            initStockVO.setValidityDate(TextUtil.fromTv(validTimeTv));
            stockStandardVO.setFullName(fullName);
            priceInfo.setStockProperties(initStockVO.getStockProperties());

            List<PriceInfoProperty> priceInfoProperties = new ArrayList<>();
            FullStockStandardVO fullStockStandardVO = initStockVO.getFullStockStandardVOs().get(0);

            PriceInfoProperty priceInfoProperty = new PriceInfoProperty();
            priceInfoProperty.setProductStandard(mSelectStandard);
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
         * Builds one TradeOrder per standard VO, each with the dialog's quantity and price and the
         * outer selected standard.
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
         * Checks only the dialog's own quantity, price and validity fields.
         */
        private boolean isDataOk() {
            return isFill(numTv, priceTv, validTimeTv);
        }

        /**
         * Copies the dialog edits into the first standard VO and the VO itself. The validity date
         * is stored as text in both places.
         */
        private void reCreateInitStockVO() {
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

    /**
     * Entry point that opens the form with an existing Stock, or with null for a new one. Unlike
     * the warehouse click, this check has no admin exemption: the user must be logged in and
     * APPROVED.
     */
    public static void create(BaseActivity base, Stock stock) {
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        if (!((ZnybActivity) base).hasLogin() || (userProfile == null || (userProfile.getAuditStatus() != UserAuditStatusEnum.APPROVED))) {
            ZNDialogUtils.buildTipDialog(base, "提示", "对不起，请联系禾苗汇客服中心成为交易会员后再使用“我要卖板功能”，联系电话" + BaseDataUtils.getServicePhone());
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, stock);

        base.setUpFragment(new ISellBoardFgmtBack(), bundle);
    }

}
