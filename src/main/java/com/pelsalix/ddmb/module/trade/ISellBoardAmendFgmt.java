/*
 * Lets the user edit an existing price offer (a PriceInfo handed in through the fragment
 * arguments) and then confirm it as a public offer or a partner order. Either create overload
 * stores the PriceInfo under the DATA key, and initContent fills the form from it. For each priced
 * property, initContent adds a PriceInfoPropertyView whose listener writes the entered number and
 * price back into the shared PriceInfoProperty objects, which createStandardVO later reads. Up to
 * three image slots upload picked pictures and keep the returned attachment ids as view tags.
 * Submitting builds an InitStockVO and shows stockConfirmView in an AlertDialog; that view either
 * posts the offer or opens partner selection, whose result comes back through onActivityResult to
 * createOrder.
 */
package com.pelsalix.ddmb.module.trade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.app.framework.myview.wheelview.util.WheelHelper;
import com.pelsalix.app.framework.myview.wheelview.util.WheelViewUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.area.Area;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.beans.trade.PriceInfoProperty;
import com.pelsalix.ddmb.beans.trade.TradeOrder;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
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
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.buy.BuyDetailsNewFragment;
import com.pelsalix.ddmb.module.sell.HangRecordFragment;
import com.pelsalix.ddmb.module.stock.StockPropertyView;
import com.pelsalix.ddmb.view.DetailsListView;
import com.pelsalix.ddmb.view.PriceInfoPropertyView;
import com.pelsalix.ddmb.view.takephoto.app.TakePhotoFragment;
import com.pelsalix.ddmb.view.takephoto.model.CropOptions;
import com.pelsalix.ddmb.view.takephoto.model.TImage;
import com.pelsalix.ddmb.view.takephoto.model.TResult;
import com.pelsalix.ddmb.widget.ZnybCheckBoxs;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.photoalbum.utils.FileUtils;
import com.pelsalix.zn.beans.ImageUpBean;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A TakePhotoFragment subclass, so picture capture and picking report back through the
 * takeSuccess, takeFail and takeCancel callbacks.
 */
public class ISellBoardAmendFgmt extends TakePhotoFragment {
    /**
     * Bundle key under which both create overloads store the PriceInfo and from which initContent
     * reads it back.
     */
    private static final String DATA = "data";
    private static final String TAG = "ISellBoardFgmt";

    @ViewInject(R.id.vg_biaohou)
    private ViewGroup biaohouVg;
    @ViewInject(R.id.ll_warehouse)
    private LinearLayout llWarehouse;
    @ViewInject(R.id.ll_user_list)
    private LinearLayout llUserList;
    @ViewInject(R.id.tv_warehs)
    private TextView warehsTv;
    @ViewInject(R.id.tv_user_list)
    private TextView tvUserList;
    @ViewInject(R.id.ll_offer_type)
    private LinearLayout llOfferType;
    @ViewInject(R.id.tv_offer_type)
    private TextView tvOfferType;

    @ViewInject(R.id.zrgp_desp)
    private ZnybCheckBoxs despZrgp;
    @ViewInject(R.id.pq_tv_use)
    private TextView useTv;
    //所在地
    @ViewInject(R.id.tv_where)
    private TextView whereTv;
    private String province;
    private String city;
    private String county;
    //货位地址
    @ViewInject(R.id.tv_adrs)
    private EditText adrsEt;
    private String cargoLocation;
    @ViewInject(R.id.tv_unit)
    private TextView unitTv;
    @ViewInject(R.id.tv_validtime)
    private TextView validTimeTv;
    @ViewInject(R.id.ll_sell_extrainfo)
    private ViewGroup sellExtraInfoVg;
    @ViewInject(R.id.tv_standard)
    private TextView standardTv;
    @ViewInject(R.id.tv_price)
    private TextView priceTv;
    @ViewInject(R.id.tv_num)
    private TextView numTv;
    @ViewInject(R.id.tv_kind)
    private TextView kindTv;
    @ViewInject(R.id.ll_address)
    private LinearLayout llAddress;
    @ViewInject(R.id.iv_add_image0)
    private ImageView addImage0;
    @ViewInject(R.id.iv_add_image1)
    private ImageView addImage1;
    @ViewInject(R.id.iv_add_image2)
    private ImageView addImage2;

    //货品属性
    @ViewInject(R.id.ll_properties)
    private LinearLayout propertiesLl;
    //相册控件
    @ViewInject(R.id.vg_upload_container)
    private ViewGroup mContainerVg;
    private boolean isSelectOfferType = false;
    private UserProfile mUser;
    /**
     * The image slot that the next picture result is loaded and uploaded into; uploadTypeImage
     * points it at the tapped slot before picking starts, and setImageIds leaves it on the last
     * filled slot.
     */
    private ImageView addImage;
    private UserProfile mUserProfile;
    private List<Area> areaTree;
    /**
     * isMember is true only when the offer type is "MEMBER"; it decides which rows are visible and
     * whether warehouse and user or consignor and address data are sent.
     */
    private String imageIds;
    private boolean isMember = false;
    private PriceInfo mPriceInfo;
    /**
     * Set in initContent from the user type; the partner dialog passes the offer owner's id only
     * when this is true.
     */
    boolean isAdmin;
    private BigDecimal mPrice = BigDecimal.ZERO;

    @ViewInject(R.id.et_user_name)
    private EditText etUserName;
    @ViewInject(R.id.et_user_phone)
    private EditText etUserPhone;
    @ViewInject(R.id.ll_user_name)
    private LinearLayout llUserName;
    @ViewInject(R.id.ll_user_phone)
    private LinearLayout llUserPhone;


    @Override
    public int layoutId() {
        return R.layout.fgmt_sellboard_amend;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("修改报价"));
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Each returned image whose file still exists starts an upload into the current slot and is
     * previewed from the local file at once; the slot's tag gets the server attachment id only
     * after modifyFaceId runs on upload success.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        for (TImage tImage : images) {
            boolean flag = fileIsExists(tImage.getOriginalPath());
            if (flag) {
                uploadImage(tImage.getOriginalPath(), addImage);
                Picasso.with(base).load(Uri.fromFile(new File(tImage
                        .getOriginalPath()))).error(R.drawable.add_image).into(addImage);
            }
        }
    }

    /**
     * 根据图片路径判断文件是否存在
     */
    public boolean fileIsExists(String strFile) {
        try {
            File file = new File(strFile);
            if (!file.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Sends the file as the multipart field "imgfile", with the stored rememberMe value as a
     * Cookie header, to the upload servlet under the base URL.
     */
    private void uploadImage(String path, ImageView imageview) {
        File imgFile = new File(path);
        RequestParams params = new RequestParams();
        params.addBodyParameter("imgfile", imgFile);
        params.addHeader("Cookie", "rememberMe=" + NetUtil.rememberMe);
        upload(SystemUrl.BASE_URL + "/servlet/fileUpload.servlet", params, imageview, path);
    }

    /**
     * On success, the temporary file is deleted and the response is parsed for the attachment id.
     * On failure, the slot is restored: it shows the placeholder when it has no id tag yet, and
     * otherwise reloads the image for the id it already had, so a failed replacement does not lose
     * the old picture.
     */
    public HttpHandler<String> upload(String url, final RequestParams requestParams, final
    ImageView imageview, final String imgPath) {
        return NetUtil.upload(url, requestParams, new NetUtil.ZnUploadCallBack() {

            @Override
            public void onSuccess(String result) {
                FileUtils.deleteTempFile(imgPath);
                modifyFaceId(result, imageview);
            }

            @Override
            public void onFailure(HttpException error, String errorStr) {
                UIUtils.showToast("图片上传失败");
                Picasso.with(base).cancelRequest(imageview);
                String attId = (String) imageview.getTag();
                if (TextUtils.isEmpty(attId)) {
                    Picasso.with(base).load(R.drawable.add_image)
                            .error(R.drawable.add_image).into(imageview);
                } else {
                    MyImageLoader.displayImage(imageview, attId);
                }
            }
        });
    }

    /**
     * Parses the upload response into ImageUpBean and stores its data field as the slot's tag,
     * which createAttachment later collects; if parsing fails, the slot keeps its previous tag and
     * only a log line is written.
     */
    private void modifyFaceId(String msg, ImageView imageview) {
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

    //获取图片列表标识
    private String createAttachment() {
        StringBuffer stringBuffer = new StringBuffer();
        String tag0 = (String) addImage0.getTag();
        String tag1 = (String) addImage1.getTag();
        String tag2 = (String) addImage2.getTag();
        if (!TextUtils.isEmpty(tag0))
            stringBuffer.append(tag0).append(",");
        if (!TextUtils.isEmpty(tag1))
            stringBuffer.append(tag1).append(",");
        if (!TextUtils.isEmpty(tag2))
            stringBuffer.append(tag2).append(",");

        String ids = stringBuffer.toString();
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * imageIds形如:"1,2,3"
     */
    public void setImageIds(String imageIds) {
        if (!TextUtils.isEmpty(imageIds)) {
            String[] imageSplit = imageIds.split(",");
            for (int i = 0; i < imageSplit.length; i++) {
                switch (i) {
                    case 0:
                        addImage0.setTag(imageSplit[i]);
                        addImage = addImage0;
                        break;
                    case 1:
                        addImage = addImage1;
                        addImage1.setTag(imageSplit[i]);
                        break;
                    case 2:
                        addImage = addImage2;
                        addImage2.setTag(imageSplit[i]);
                        break;
                }
                MyImageLoader.displayImage(addImage, imageSplit[i]);
            }
        }
    }

    /**
     * Warehouse of a member offer, copied from the PriceInfo; the confirm dialog reads its id and
     * type, and it stays null for non-member offers.
     */
    private Warehouse mSelctWarehs;

    /**
     * Runs when the form is set up; it resets the tags before setImageIds runs.
     */
    @Override
    public void initContent() {
        // Tags start as "" so that the later (String) getTag casts and isEmpty checks see an empty
        // id rather than a missing tag.
        addImage0.setTag("");
        addImage1.setTag("");
        addImage2.setTag("");
        mUserProfile = BaseDataUtils.getUserProfile();
        areaTree = BaseDataUtils.getGlobalConfig().getAreaTree();
        if (mUserProfile.getUserType() == UserTypeEnum.ADMIN) {
            isAdmin = true;

        } else {
            isAdmin = false;
        }
        // The offer must be present in the arguments; the lines below read its user and type
        // directly.
        mPriceInfo = (PriceInfo) getArguments().getSerializable(DATA);
        mUser = mPriceInfo.getUser();
        setImageIds(mPriceInfo == null ? "" : mPriceInfo.getImageIds());
        String type = mPriceInfo.getType();
        if ("MEMBER".equals(type)) {
            isMember = true;
        } else {
            isMember = false;
        }
        tvOfferType.setText("" + DataDictUtils.findPriceInfoTypeNameByCode(mPriceInfo.getType()));
        // Members see the warehouse and user rows; non-members see editable consignor name, phone
        // and address rows instead.
        if (isMember) {
            llWarehouse.setVisibility(View.VISIBLE); // 会员仓库名称
            llUserName.setVisibility(View.GONE);
            llUserPhone.setVisibility(View.GONE);
            llUserList.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);
            mSelctWarehs = mPriceInfo.getWarehouse();
            warehsTv.setText(mPriceInfo.getWarehouse().getName());
            tvUserList.setText(mPriceInfo.getUser().getCompany());
        } else {
            llAddress.setVisibility(View.VISIBLE);
            llWarehouse.setVisibility(View.GONE);
            llUserName.setVisibility(View.VISIBLE);
            llUserPhone.setVisibility(View.VISIBLE);
            llUserList.setVisibility(View.GONE);

            etUserName.setText(mPriceInfo.getConsignorName());
            etUserPhone.setText(mPriceInfo.getConsignorPhone());
        }

        ProductCategory productCategory = mPriceInfo.getProductCategory();
        kindTv.setText(productCategory.getName());

        List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
        // Each priced property gets an editable view. For member offers, the third argument is
        // true when the warehouse type is PLATFORM. Each listener writes the entered number and
        // price back into its PriceInfoProperty; empty input is ignored, so the property keeps its
        // earlier values.
        for (final PriceInfoProperty priceInfoProperty : priceInfoProperties) {
            if (isMember) {
                final PriceInfoPropertyView priceInfoPropertyView =
                        new PriceInfoPropertyView(base, priceInfoProperty, WarehouseTypeEnum.PLATFORM == mPriceInfo.getWarehouse().getWarehouseType());
                priceInfoPropertyView.setOnReturnDataListener(new PriceInfoPropertyView.onReturnDataListener() {

                    @Override
                    public void onReturnDataListener(String num, String price) {
                        Log.d(TAG, "onReturnDataListener: ========" + num + "===" + price);
                        if (TextUtils.isEmpty(num) || TextUtils.isEmpty(price)) {
                            return;
                        }
                        mPrice = mPrice.add(new BigDecimal(price));
                        priceInfoProperty.setNum(new BigDecimal(num));
                        priceInfoProperty.setPrice(new BigDecimal(price));

                    }
                });
                biaohouVg.addView(priceInfoPropertyView);

            } else {
                final PriceInfoPropertyView priceInfoPropertyView =
                        new PriceInfoPropertyView(base, priceInfoProperty, false);
                priceInfoPropertyView.setOnReturnDataListener(new PriceInfoPropertyView.onReturnDataListener() {

                    @Override
                    public void onReturnDataListener(String num, String price) {
                        Log.d(TAG, "onReturnDataListener: ========" + num + "===" + price);
                        if (TextUtils.isEmpty(num) || TextUtils.isEmpty(price)) {
                            return;
                        }
                        mPrice = mPrice.add(new BigDecimal(price));
                        priceInfoProperty.setNum(new BigDecimal(num));
                        priceInfoProperty.setPrice(new BigDecimal(price));

                    }
                });
                biaohouVg.addView(priceInfoPropertyView);
            }
        }

        // Only non-member offers carry an editable location; the three area names are kept in
        // fields so that the address wheel can replace them and createInitStockVO can send them.
        if (!isMember) {
            //非会员可以更改货位地址
            province = mPriceInfo.getProvince();
            city = mPriceInfo.getCity();
            county = mPriceInfo.getCounty();
            cargoLocation = mPriceInfo.getCargoLocation();
            // The location text is shown only when province, city and county are all present, in
            // the same comma-joined form that initAdrsDialog writes; the cargo address is shown
            // regardless.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(county)) {
                String where = province + "," + city + "," + county;
                whereTv.setText(where);
            }
            adrsEt.setText(cargoLocation);
        }

        // Formatted as yyyy-MM-dd, the same pattern createOrder uses to parse the date back from
        // the dialog's date field.
        Date validityDate = mPriceInfo.getValidityDate();
        if (validityDate != null) {
            String time = UIUtils.dateToString(validityDate, "yyyy-MM-dd");
            validTimeTv.setText(time);
        }
        List<StockProperty> stockProperties = mPriceInfo.getStockProperties();
        // 货品细节
        for (StockProperty stockProperty : stockProperties) {
            String value = stockProperty.getValue();
            if (TextUtils.isEmpty(value))
                continue;
            DetailsListView view = new DetailsListView(base);
            view.setTextName(stockProperty.getName());
            view.setTextDetailsText(value);

            propertiesLl.addView(view);
        }
        // The checkbox group offers the global product descriptions; the saved description is
        // split on commas and the matching boxes are checked again.
        List<String> list = Arrays.asList(BaseDataUtils.findProductDesps());
        despZrgp.init(list);
        String productDesc = mPriceInfo.getProductDesc();
        if (productDesc != null) {
            String[] split = productDesc.split(",");
            despZrgp.checkIndexsByTexts(split);
        }
    }

    /**
     * Only the cases listed in the switch below act, other ids fall
     * through to default.
     */
    @OnClick({R.id.iv_add_image0, R.id.iv_add_image1, R.id.iv_add_image2, R.id.tv_where, R.id.tv_validtime, R.id.ll_queren, R.id.tv_warehs, R.id.btn_submit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_validtime:
                ZNDialogUtils.buildDateSelect(base, true, validTimeTv);
                break;
            // Every property view in biaohouVg must have both its number and price fields filled;
            // the first empty field gets focus and a hint toast through isFill, and nothing is
            // submitted.
            case R.id.btn_submit:
                for (int i = 0; i < biaohouVg.getChildCount(); i++) {
                    PriceInfoPropertyView standardView = (PriceInfoPropertyView) biaohouVg.getChildAt(i);
                    if (isFill(standardView.mNum, standardView.mPrice) == false) {
                        UIUtils.showToast("请输入单价");
                        return;
                    }
                }
                clickSubmit();
                break;
            case R.id.iv_add_image0:
                uploadTypeImage(v);
                break;
            case R.id.iv_add_image1:
                uploadTypeImage(v);
                break;
            case R.id.iv_add_image2:
                uploadTypeImage(v);
                break;
            case R.id.tv_where:
                initAdrsDialog();
                break;
            default:
                break;
        }

    }

    /**
     * The delete option is offered only when the tapped slot already holds an attachment id. The
     * option is matched by label text rather than index, because the array differs between the two
     * cases.
     */
    private void uploadTypeImage(final View view) {
        final String[] offerType;
        if (TextUtils.isEmpty((String) view.getTag())) {
            offerType = new String[]{"拍照", "从文件中获取"};
        } else {
            offerType = new String[]{"拍照", "从文件中获取", "删除图片"};
        }
        final String[] labels = offerType;
        new AlertDialog.Builder(base).setItems(offerType,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Points addImage at the tapped slot before picking starts, so that
                        // takeSuccess and the delete branch act on that slot.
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
                        if (labels[which].equals("拍照")) {
                            // The photo is written under a temp folder on external storage, named
                            // by the current time in milliseconds; the folder is created first if
                            // it is missing.
                            File file = new File(
                                    Environment.getExternalStorageDirectory(),
                                    "/temp/" + System.currentTimeMillis() + ".jpg");
                            if (!file.getParentFile().exists())
                                file.getParentFile().mkdirs();
                            Uri imageUri = Uri.fromFile(file);
                            getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());

                        } else if (labels[which].equals("从文件中获取")) {
                            // Picking from files allows one image, so takeSuccess fills only the
                            // chosen slot.
                            getTakePhoto().onPickMultipleWithCrop(1, getCropOptions());

                        } else if (labels[which].equals("删除图片")) {
                            // Clearing the tag drops this slot from createAttachment; the
                            // placeholder image is shown again.
                            addImage.setTag("");
                            Picasso.with(base).load(R.drawable.add_image)
                                    .error(R.drawable.add_image).into(addImage);
                        }
                        isSelectOfferType = true;
                    }
                }).show();
    }

    /**
     * Both aspect values are the display width, which gives a 1:1 square crop;
     * setWithOwnCrop(false) is passed to the builder.
     */
    public CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        WindowManager wm = (WindowManager) base.getSystemService(base.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        builder.setAspectX(display.getWidth()).setAspectY(display.getWidth());
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * Without the area tree from the global config, only a toast is shown. Otherwise a three-level
     * wheel dialog is opened, and on completion the province, city and county names are stored in
     * the fields and shown comma-joined.
     */
    private void initAdrsDialog() {
        if (areaTree == null) {
            T.showShort(base, "出错误了,没有地址提供选择,您可以尝试重新进入应用,问题我们已发送给相关人员");
            return;
        }
        WheelViewUtils.initWheelDialog(base, "请上下滑动选择地址", 3, areaTree, new WheelHelper() {
            @Override
            public void cancel() {

            }

            @Override
            public boolean complete(TreeNode[] trees) {
                province = trees[0].name_();
                city = trees[1].name_();
                county = trees[2].name_();
                whereTv.setText(province + "," + city + "," + county);
                return true;
            }

            @Override
            public void assembleWheelView(WheelView view) {

            }
        }, 5, 5, 5);
    }

    public BigDecimal refreshTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < biaohouVg.getChildCount(); i++) {
            PriceInfoPropertyView standardView = (PriceInfoPropertyView) biaohouVg.getChildAt(i);
            total = total.add(standardView.getPrice());
        }

        return total;
    }

    private boolean checkSuccess() {
        for (int i = 0; i < biaohouVg.getChildCount(); i++) {
            PriceInfoPropertyView view = (PriceInfoPropertyView) biaohouVg.getChildAt(i);
            if (view.isOk(refreshTotal()) == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Set by buildConfirmDg; onActivityResult uses both of them, so the confirm dialog must have
     * been built before a partner result arrives.
     */
    private AlertDialog alertDialog;
    private stockConfirmView curConfirmView;

    /**
     * Request code given to the partner dialog as its target request code, and matched in
     * onActivityResult.
     */
    private final int REQUEST_PARTNER = 1;

    /**
     * For REQUEST_PARTNER, the confirm dialog is closed and the chosen partners plus the public
     * flag are read from the "result_parnter" and "result_public" extras, then passed to the
     * current confirm view's createOrder. The result intent must not be null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //合作伙伴
            case REQUEST_PARTNER:
                alertDialog.cancel();
                List<UserPartnerVO> userPartnerVOs = (List<UserPartnerVO>) data
                        .getSerializableExtra("result_parnter");
                boolean andPublic = data
                        .getBooleanExtra("result_public", false);
                curConfirmView.createOrder(userPartnerVOs, andPublic);
                break;
        }
    }

    /**
     * At least one description box must be checked. Non-member offers also need the location text
     * and the cargo address filled before the confirm dialog opens.
     */
    private void clickSubmit() {
        if (TextUtils.isEmpty(despZrgp.findCheckTexts())) {
            UIUtils.showToast("特别约定必须勾选一项");
            return;
        }
        if (!isMember) {
            //需要填写地址和货位
            if (isFill(whereTv, adrsEt))
                buildConfirmDg();
        } else {
            buildConfirmDg();
        }
    }

    /**
     * Each submit builds a new dialog and a new InitStockVO snapshot from the current form state.
     */
    private void buildConfirmDg() {
        alertDialog = new AlertDialog.Builder(base).create();
        curConfirmView = new stockConfirmView(base, createInitStockVO(), alertDialog);
        alertDialog.setView(curConfirmView);
        alertDialog.show();
    }

    /**
     * Stops at the first empty view: that view gets focus, its hint is shown as a toast and it
     * shakes. Returns true only when every view has text.
     */
    private boolean isFill(TextView... views) {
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
     * The warehouse id and user id are set only for member offers. Stock and price-info ids of 0
     * are treated as unset and left out. The validity date is sent as the displayed yyyy-MM-dd
     * text.
     */
    private InitStockVO createInitStockVO() {
        InitStockVO initStockVO = new InitStockVO();
        if (isMember) {
            initStockVO.setWarehouseId(mSelctWarehs.getId());
        }
        initStockVO.setProductCategoryId(mPriceInfo.getProductCategory().getId());
        initStockVO.setStockProperties(mPriceInfo.getStockProperties());
        initStockVO.setFullStockStandardVOs(createStandardVO());
        if (mPriceInfo.getStockId() != 0) {
            initStockVO.setStockId(mPriceInfo.getStockId());
        }
        initStockVO.setProductDescription(despZrgp.findCheckTexts());
        initStockVO.setImageIds(createAttachment());
        if (isMember) {
            //会员
            initStockVO.setUserId(mUser.getId());
            initStockVO.setType("MEMBER");
        } else {
            //非会员
            initStockVO.setConsignorName(TextUtil.fromTv(etUserName));
            initStockVO.setConsignorPhone(TextUtil.fromTv(etUserPhone));
            initStockVO.setType("NO_MEMBER");
            initStockVO.setProvince(province);
            initStockVO.setCity(city);
            initStockVO.setCounty(county);
            initStockVO.setCargoLocation(TextUtil.fromTv(adrsEt));
        }

        initStockVO.setValidityDate(TextUtil.fromTv(validTimeTv));
        if (mPriceInfo.getId() != 0) {
            initStockVO.setPriceInfoId(mPriceInfo.getId());
        }

        return initStockVO;
    }

    /**
     * Builds one standard entry per priced property from the values the property-view listeners
     * wrote back, plus the ids needed to match the existing records.
     */
    private List<FullStockStandardVO> createStandardVO() {
        List<FullStockStandardVO> stockStandardVOs = new ArrayList<>();
        List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
        for (PriceInfoProperty priceInfoProperty : priceInfoProperties) {
            FullStockStandardVO stockStandardVO = new FullStockStandardVO();
            stockStandardVO.setPrice(priceInfoProperty.getPrice());
            stockStandardVO.setNum(priceInfoProperty.getNum());
            stockStandardVO.setUnit(priceInfoProperty.getUnit());
            stockStandardVO.setStandardId(priceInfoProperty.getProductStandard().getId());
            stockStandardVO.setPriceInfoPropertyId(priceInfoProperty.getId());
            stockStandardVO.setStockStandardId(priceInfoProperty.getStockStandardId());
            stockStandardVOs.add(stockStandardVO);
        }

        return stockStandardVOs;
    }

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
     * Loads the offer from the server by id and opens the edit fragment with the result; on error,
     * only a toast is shown.
     */
    public static void create(BaseActivity base, long priceInfoId) {
        NetUtil.get(URL.PRICEINFO_INFO, new ZnybHttpCallBack<PriceInfo>(true) {

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }

            @Override
            protected void getResult(PriceInfo priceInfo) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(DATA, priceInfo);
                base.setUpFragment(new ISellBoardAmendFgmt(), bundle);
            }
        }, "id", priceInfoId + "");
    }

    /**
     * Opens the edit fragment directly with an offer the caller already holds.
     */
    public static void create(BaseActivity base, PriceInfo priceInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, priceInfo);
        base.setUpFragment(new ISellBoardAmendFgmt(), bundle);
    }

    /**
     * Content of the confirm dialog. It holds the InitStockVO snapshot, closes its parent dialog
     * when it is done, and reads fragment state such as mPriceInfo, isMember and mSelctWarehs
     * directly.
     */
    private class stockConfirmView extends FrameLayout {
        private AlertDialog parentDg;
        private SelctPartnerDfgmt inSelctPartnerDialog;

        private InitStockVO initStockVO;
        private Stock inStock;
        @ViewInject(R.id.tv_title)
        private TextView titleTv;
        @ViewInject(R.id.ll_standard)
        private LinearLayout standard;
        @ViewInject(R.id.tv_num)
        private TextView numTv;
        @ViewInject(R.id.tv_unit)
        private TextView unitTv;
        @ViewInject(R.id.tv_price)
        private TextView priceTv;
        @ViewInject(R.id.tv_favprice)
        private TextView favPriceTv;
        @ViewInject(R.id.q_btn_left)
        private Button lBtn;
        @ViewInject(R.id.tv_validtime)
        private TextView validTimeTv;
        @ViewInject(R.id.ll_infos)
        private LinearLayout infosLl;
        @ViewInject(R.id.q_btn_right)
        private Button rBtn;

        private String fullName;
        private List<UserPartnerVO> inPartners;

        /**
         * Row that addInfo is currently filling; a new row is started once it holds two entries.
         */
        private LinearLayout curLineView = null;

        public stockConfirmView(Context context, InitStockVO initStockVO,
                                AlertDialog alertDialog) {
            super(context);
            this.initStockVO = initStockVO;
            this.parentDg = alertDialog;
            init();
        }

        /**
         * The layout must be added before ViewUtils.inject binds the fields below. A member offer
         * in an ALREADY_BIND warehouse loses the left (publish) button, which leaves only the
         * partner path.
         */
        private void init() {
            View view = base.inflate(R.layout.tools_sellboard_confirm_amend);
            addView(view);
            ViewUtils.inject(this);

            if (isMember)
                if (mSelctWarehs.getWarehouseType() == WarehouseTypeEnum.ALREADY_BIND) {
                    lBtn.setVisibility(View.GONE);
                }

            title();

            // These editable views wrap the same PriceInfoProperty objects as the form, so changes
            // made in the dialog reach createStandardVO too.
            List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
            for (final PriceInfoProperty priceInfoProperty : priceInfoProperties) {
                final PriceInfoPropertyView priceInfoPropertyView =
                        new PriceInfoPropertyView(base, priceInfoProperty, mPriceInfo.getWarehouse() != null ? WarehouseTypeEnum.PLATFORM == mPriceInfo.getWarehouse().getWarehouseType() : false);
                priceInfoPropertyView.setOnReturnDataListener(new PriceInfoPropertyView.onReturnDataListener() {

                    @Override
                    public void onReturnDataListener(String num, String price) {
                        Log.d(TAG, "onReturnDataListener: ========" + num + "===" + price);
                        if (TextUtils.isEmpty(num) || TextUtils.isEmpty(price)) {
                            return;
                        }
                        mPrice = mPrice.add(new BigDecimal(price));
                        priceInfoProperty.setNum(new BigDecimal(num));
                        priceInfoProperty.setPrice(new BigDecimal(price));

                    }
                });
                standard.addView(priceInfoPropertyView);
            }


            // The qualified this is needed because this view's own validTimeTv field hides the
            // fragment's field of the same name.
            validTimeTv.setText(TextUtil.fromTv(ISellBoardAmendFgmt.this.validTimeTv));
            fillInfosView();
        }

        /**
         * Rebuilds the standard entries from the shared properties, so that edits made inside the
         * dialog are sent; createOrder and clickPublish call it just before use.
         */
        private List<FullStockStandardVO> createStandardVO() {
            List<FullStockStandardVO> stockStandardVOs = new ArrayList<>();
            List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
            for (PriceInfoProperty priceInfoProperty : priceInfoProperties) {
                FullStockStandardVO stockStandardVO = new FullStockStandardVO();
                stockStandardVO.setPrice(priceInfoProperty.getPrice());
                stockStandardVO.setNum(priceInfoProperty.getNum());
                stockStandardVO.setUnit(priceInfoProperty.getUnit());
                stockStandardVO.setStandardId(priceInfoProperty.getProductStandard().getId());
                stockStandardVO.setPriceInfoPropertyId(priceInfoProperty.getId());
                stockStandardVO.setStockStandardId(priceInfoProperty.getStockStandardId());

                stockStandardVOs.add(stockStandardVO);
            }

            return stockStandardVOs;
        }

        /**
         * The product full name is highlighted from the end of the prefix to the end of the text,
         * and a plain sentence is appended afterwards.
         */
        private void title() {
            String prefix = "你准备通过示例平台销售：";
            StockStandard standard = new StockStandard();
            standard.setStockProperties(initStockVO.getStockProperties());
            fullName = obtainFullName(initStockVO.getStockProperties(), mPriceInfo.getProductCategory());
            String content = prefix + fullName;
            CharSequence highLightText = StringUtils.getHighLightText(content, UIUtils.getColor(R.color.font_bule_4f), prefix.length(), content.length());
            titleTv.setText(highLightText);
            titleTv.append(",请核实以后报价");
        }

        /**
         * Only the first selected partner is copied into the offer's user; with no selection, the
         * user becomes an empty UserProfile. An empty date field stops the flow with a toast. A
         * date that fails to parse is only printed, and the flow goes on with the old date. The
         * updated offer is then opened in BuyDetailsNewFragment with isBuy false.
         */
        private void createOrder(List<UserPartnerVO> userPartnerVOs, boolean andPublic) {
            UserProfile userPartner = new UserProfile();
            if (userPartnerVOs != null && userPartnerVOs.size() > 0) {
                UserPartnerVO userPartnerVO = userPartnerVOs.get(0);
                userPartner.setId(userPartnerVO.getPartnerId());
                userPartner.setPartnerId(userPartnerVO.getId());
                userPartner.setCompany(userPartnerVO.getCompanyName());
                userPartner.setMobile(userPartnerVO.getPhone());
            }
            mPriceInfo.setUser(userPartner);
            mPriceInfo.setImageIds(createAttachment());

            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (TextUtils.isEmpty(validTimeTv.getText())) {
                UIUtils.showToast("请填写有效时间");
                return;
            } else {
                try {
                    mPriceInfo.setValidityDate(sdf.parse(TextUtil.fromTv(validTimeTv)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                initStockVO.setFullStockStandardVOs(createStandardVO());
                mPriceInfo.setProductDesc(initStockVO.getProductDescription());
                initStockVO.setValidityDate(TextUtil.fromTv(validTimeTv));
                mPriceInfo.setInitStockVO(initStockVO);
            }
            BuyDetailsNewFragment buyDetailsNewFragment = new BuyDetailsNewFragment();
            buyDetailsNewFragment.setOnRemoveDataListener(new BuyDetailsNewFragment.onRemoveDataListener() {
                @Override
                public void onRemoveDataListener(boolean isRemove) {
                }
            });
            Bundle bundle = new Bundle();
            bundle.putSerializable("PriceInfo", mPriceInfo);
            bundle.putBoolean("isBuy", false);
            base.setUpFragment(buyDetailsNewFragment, bundle);
        }

        private List<TradeOrder> getTradeOrders() {
            List<TradeOrder> orders = new ArrayList<TradeOrder>();
            List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();
            for (PriceInfoProperty priceInfoProperty : priceInfoProperties) {
                TradeOrder tradeOrder = new TradeOrder();
                StockStandard st = new StockStandard();
                st.setProductStandard(priceInfoProperty.getProductStandard());
                tradeOrder.setStockStandard(st);
                tradeOrder.setNum(priceInfoProperty.getNum());
                tradeOrder.setPrice(priceInfoProperty.getPrice());
                tradeOrder.setUnit(priceInfoProperty.getUnit());

                orders.add(tradeOrder);
            }

            return orders;
        }

        /**
         * The naming rule comes from the category, falling back to the global standard rule, and
         * is split on the full-width comma. The product-name token takes the category name; any
         * other token takes the matching property's value, or "". Example: rule "产品名称，等级" with 等级
         * = "A" and category "X" gives "XA". With no properties, the result is "".
         */
        public String obtainFullName(List<StockProperty> stockProperties, ProductCategory productCategory) {
            String fullNameRule = productCategory.getFullNameRule();
            if (TextUtils.isEmpty(fullNameRule)) {
                fullNameRule = BaseDataUtils.getGlobalConfig().getStandardFullName();
            }
            StringBuffer sb = new StringBuffer();
            if (stockProperties == null || stockProperties.isEmpty()) {
                return sb.toString();
            }
            String[] split = fullNameRule.split("，");
            if (split != null) {
                for (String name : split) {
                    if (name.equals("产品名称")) {
                        sb.append(productCategory.getName());
                    } else {
                        sb.append(getSingleName(stockProperties, name));
                    }
                }
            }
            return sb.toString();
        }

        /**
         * Returns the value of the first property whose name matches, or "" when none matches.
         */
        private String getSingleName(List<StockProperty> stockProperties, String name) {
            if (ArrayUtils.isEmpty(stockProperties)) {
                return "";
            }
            for (StockProperty stockProperty : stockProperties) {
                if (stockProperty.getName().equals(name)) {
                    return stockProperty.getValue();
                }
            }
            return "";
        }

        /**
         * The first row always shows the variety; each property with a non-null value then goes
         * through addInfo, which also skips empty values.
         */
        private void fillInfosView() {
            infosLl.addView(infoView("品种：", mPriceInfo.getProductCategory().getName(), "", ""));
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
         * Entries fill rows two at a time: with three properties, the first row gets two and a
         * second row gets one. A width of 0 with weight 1 in a row of weight sum 2 gives each
         * entry half the row.
         */
        private void addInfo(String name, String value) {
            if (!TextUtils.isEmpty(value)) {
                if (curLineView == null || curLineView.getChildCount() == 2) {
                    curLineView = newLine();
                    infosLl.addView(curLineView);
                }
                TextView tv = new TextView(base);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
                blackText(tv, name, value);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15), 1.0f);
                layoutParams.bottomMargin = UIUtils.dip2px(3);
                curLineView.addView(tv, layoutParams);
            }
        }

        private LinearLayout newLine() {
            LinearLayout ll = new LinearLayout(base);
            ll.setPadding(0, 5, 0, 5);
            ll.setWeightSum(2f);
            return ll;
        }

        /**
         * Inflates a two-column info row and fills the left and right columns with label and value
         * text.
         */
        private View infoView(String leftLab, String leftVal, String rightLab,
                              String rightVal) {
            View view = base.inflate(R.layout.tools_sellboard_confirm_info);
            TextView leftTv = (TextView) view.findViewById(R.id.tv_left);
            TextView rightTv = (TextView) view.findViewById(R.id.tv_right);
            blackText(leftTv, leftLab, leftVal);
            blackText(rightTv, rightLab, rightVal);
            return view;
        }

        /**
         * Colors the part after the prefix, which is the value, black.
         */
        private void blackText(TextView tv, String prefix, String end) {
            String content = prefix + end;
            tv.setText(StringUtils.getHighLightText(content, UIUtils
                    .getColor(android.R.color.black), prefix.length(), content
                    .length()));
        }

        /**
         * The right button is for members only (non-members get a toast). The left button
         * publishes the offer directly.
         */
        @OnClick({R.id.tv_validtime, R.id.q_btn_left, R.id.q_btn_right})
        private void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_validtime:
                    ZNDialogUtils.buildDateSelect(base, true, validTimeTv);
                    break;
                case R.id.q_btn_right:
                    if (!isMember) {
                        UIUtils.showToast("非会员报价");
                        return;
                    } else {
                        clickPrivate(v);
                    }
                    break;

                case R.id.q_btn_left:
                    clickPublish(v);
                    break;

            }
        }

        /**
         * Only the validity date is checked. The date and the standards are refreshed into the
         * snapshot, which is sent as JSON in the "initStockJson" parameter. The button is disabled
         * for the length of the request. On success, the dialog closes, the top fragment is popped
         * and the record list is opened; errors are only logged.
         */
        private void clickPublish(final View v) {
            if (isDataOk()) {
                initStockVO.setValidityDate(TextUtil.fromTv(validTimeTv));
                initStockVO.setFullStockStandardVOs(createStandardVO());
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
                    protected void getResult(String o) {
                        UIUtils.showToast("报价成功");
                        parentDg.cancel();
                        base.popTopStarck();
                        base.setUpFragment(new HangRecordFragment(), null);
                    }

                }, "initStockJson", GsonUtils.toJson(initStockVO));
            }
        }

        private void clickPrivate(View v) {
            if (isDataOk()) {
                refreshPartnes();
            }
        }

        /**
         * The partner dialog is shown first and then the confirm dialog is closed; alertDialog
         * stays referenced, and onActivityResult cancels it again.
         */
        public void refreshPartnes() {
            buildSelectBuyDg();
            parentDg.cancel();
        }

        /**
         * 弹出选择交易商对话框
         */
        private void buildSelectBuyDg() {
            if (isAdmin) {
                long id = mPriceInfo.getUser().getId();
                inSelctPartnerDialog = SelctPartnerDfgmt.create(UserPartnerTypeEnum.PURCHASER, false,
                        mSelctWarehs.getWarehouseType() != WarehouseTypeEnum.ALREADY_BIND, id, isAdmin);
            } else {
                inSelctPartnerDialog = SelctPartnerDfgmt.create(UserPartnerTypeEnum.PURCHASER, false,
                        mSelctWarehs.getWarehouseType() != WarehouseTypeEnum.ALREADY_BIND, isAdmin);

            }
            inSelctPartnerDialog.setTargetFragment(ISellBoardAmendFgmt.this, REQUEST_PARTNER);
            if (!inSelctPartnerDialog.isAdded()) {
                inSelctPartnerDialog.show(getFragmentManager(), inSelctPartnerDialog.getClass().getSimpleName());
            }
        }

        /*-------------check data-------------*/
        private boolean isDataOk() {
            return isFill(validTimeTv);
        }

        private void reCreateInitStockVO() {
            FullStockStandardVO stockStandardVO =
                    initStockVO.getFullStockStandardVOs().get(0);
            stockStandardVO.setPrice(new BigDecimal(TextUtil.fromTv(priceTv)));
            stockStandardVO.setNum(new BigDecimal(TextUtil.fromTv(numTv)));
            stockStandardVO
                    .setFavPrice(TextUtil.isEmpty(favPriceTv) ? null : new BigDecimal(
                            TextUtil.fromTv(favPriceTv)));
            stockStandardVO.setValidityDate(TextUtil.fromTv(validTimeTv));

            Log.d(TAG, "reCreateInitStockVO: ====" + TextUtil.fromTv(validTimeTv));
            initStockVO.setValidityDate(TextUtil.fromTv(validTimeTv));
            stockStandardVO.setFullName(fullName);
        }
    }
}
