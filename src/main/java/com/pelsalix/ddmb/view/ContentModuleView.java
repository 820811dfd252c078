/*
 * Builds the content block of a purchase or sale detail page from one PriceInfo. The constructor
 * inflates the layout and fills in the product name, the validity date with days left, the
 * condition tags, the counterparty name and phone, and an address line. It then lays stock
 * properties out two per row inside the collapsible ll_content container. The call icon dials the
 * stored phone only after a login check that needs the context to be a ZnybActivity. Tapping the
 * attribute header toggles ll_content between its natural height and zero through
 * changeAppDetailSafeDesContainerHeight and doAnimation, which share the isOpen flag and the
 * mLinearLayout and mImage references.
 */
package com.pelsalix.ddmb.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.beans.trade.PriceInfoProperty;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Function: 采购、购买详情页    内容 模块
 */
public class ContentModuleView extends LinearLayout {

    private static final String TAG = "ContentModuleView";
    Context mContext;
    /**
     * Phone number used by the call icon. It stays empty when type is empty or a member listing
     * has no user, and the click handler then skips dialing.
     */
    String mPhone = "";
    /**
     * True while ll_content is expanded. Each toggle reads it to pick the direction and then flips
     * it, so the first tap collapses the container.
     */
    boolean isOpen = true;
    private ImageView mImage;
    private LinearLayout mLinearLayout;
    /**
     * Row that addInfo is currently filling. It is null until the first property is added and is
     * replaced whenever it already holds two cells.
     */
    private LinearLayout curLine = null;

    public ContentModuleView(Context context, PriceInfo priceInfo, boolean isBuy) {
        this(context, null, priceInfo, isBuy);
    }

    public ContentModuleView(Context context, @Nullable AttributeSet attrs, PriceInfo priceInfo, boolean isBuy) {
        super(context, attrs);

        // Inflating with this as the root attaches the layout's children directly under this
        // LinearLayout, so the returned view is this same object.
        View view = View.inflate(context, R.layout.view_buy_details_content_module, this);
        mContext = context;

        TextView tv_full_name = (TextView) view.findViewById(R.id.tv_full_name);
        RelativeLayout ll_attribute = (RelativeLayout) view.findViewById(R.id.ll_attribute);
        TextView tv_add_time = (TextView) view.findViewById(R.id.tv_add_time);
        TextView tv_surplus_time = (TextView) view.findViewById(R.id.tv_surplus_time);
        ZnybButView zbv_conditions = (ZnybButView) view.findViewById(R.id.zbv_conditions);
        TextView tv_merchant = (TextView) view.findViewById(R.id.tv_merchant);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView region = (TextView) view.findViewById(R.id.tv_region);
        ImageView iv_call = (ImageView) view.findViewById(R.id.iv_call);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        mImage = (ImageView) view.findViewById(R.id.iv_below);

        // 12dp on every side, converted to pixels by UIUtils.dip2px.
        mLinearLayout.setPadding(UIUtils.dip2px(12), UIUtils.dip2px(12), UIUtils.dip2px(12), UIUtils.dip2px(12));

        //设置采购商、供应商
        tv_merchant.setText(isBuy ? "供应商：" : "采购商：");

        //商品名称
        List<PriceInfoProperty> priceInfoProperties = priceInfo.getPriceInfoProperties();
        // Only the first property supplies the full name; with a null or empty list the name text
        // keeps whatever the layout set.
        if (priceInfoProperties != null && priceInfoProperties.size() > 0) {
            PriceInfoProperty priceInfoProperty = priceInfo.getPriceInfoProperties().get(0);
            String fullName = priceInfoProperty.getFullName();
            tv_full_name.setText(fullName);
        }

        //有效期和剩余天数
        Date validityDate = priceInfo.getValidityDate();
        Date date = new Date(System.currentTimeMillis());
        long time1 = date.getTime(); // 当前时间
        long time2 = validityDate.getTime(); //失效时间
        // Whole days left, truncated toward zero: 2.5 days (216,000,000 ms) gives 2, and 5 hours
        // gives 0.
        int dateNum = (int) ((time2 - time1) / 1000 / 60 / 60 / 24);
        // A zero count is raised to 1, so a deadline less than a day away reads 剩余1天 rather than
        // 剩余0天.
        if(dateNum == 0){
            dateNum=1;
        }
        String similarDateToString = UIUtils.dateToString(validityDate, "yyyy-MM-dd");

        tv_add_time.setText("有效期：" + similarDateToString);
        // Html.fromHtml turns the font tag into a colored span around the remaining-days text.
        tv_surplus_time.setText(Html.fromHtml("(<font color='#ff3300'>" + "剩余" + dateNum + "天</font>)"));

        String productDesc = priceInfo.getProductDesc();
        Log.d(TAG, "ContentModuleView: ======" + productDesc);
        if (productDesc != null && !TextUtils.isEmpty(productDesc)) {
            List<String> strings = new ArrayList<>();
            // The description is a comma-separated list of condition labels. Any piece whose text
            // contains "null" is dropped, so "A,null,B" yields the tags A and B.
            String[] split = productDesc.split(",");
            for (int i = 0; i < split.length; i++) {
                if(split[i].contains("null")){
                    continue;
                }
                strings.add(split[i]);
            }
            zbv_conditions.init(strings);
        }else {
            zbv_conditions.setVisibility(GONE);
        }

        String type = priceInfo.getType();
        if(!TextUtils.isEmpty(type)){
            // NO_MEMBER listings carry the counterparty's name and phone on the PriceInfo itself.
            // Other types take company and mobile from the attached UserProfile, and nothing is
            // set when that user is null.
            if("NO_MEMBER".equals(type)){
                mPhone = priceInfo.getConsignorPhone();
                String name = "";
                // Names longer than 7 characters are cut to the first 7, so "ABCDEFGHIJ" shows as
                // "ABCDEFG" followed by a space and the phone.
                if (priceInfo.getConsignorName().length() > 7) {
                    name = priceInfo.getConsignorName().substring(0, 7);
                } else {
                    name = priceInfo.getConsignorName();
                }
                tv_name.setText(name + " " + mPhone);
            } else {
                UserProfile user = priceInfo.getUser();
                if(user != null){
                    mPhone = user.getMobile();
                    String name = "";
                    if (user.getCompany().length() > 7) {
                        name = user.getCompany().substring(0, 7);
                    } else {
                        name = user.getCompany();
                    }
                    tv_name.setText(name + " " + mPhone);
                }
            }
        }

        //仓库或地址
        if("NO_MEMBER".equals(type)){
            String province = priceInfo.getProvince();
            String city = priceInfo.getCity();
            String county = priceInfo.getCounty();
            String cargoLocation = priceInfo.getCargoLocation();

            // The province, city and county prefix is used only when all three are present.
            // Otherwise the cargo location is shown alone, and failing that the 暂无地址 placeholder.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(county)) {
                // replace removes every occurrence of 省, 市 and 区, not only a trailing one, before
                // the parts are joined without separators.
                if (!TextUtils.isEmpty(province))
                    province = province.replace("省", "");
                if (!TextUtils.isEmpty(city))
                    city = city.replace("市", "");
                if (!TextUtils.isEmpty(county))
                    county = county.replace("区", "");
                region.setText(province + city + county + cargoLocation);
            } else if (!TextUtils.isEmpty(cargoLocation)) {
                region.setText(cargoLocation);
            } else {
                region.setText("暂无地址");
            }
        } else {
            Warehouse warehouse = null;
            String province;
            String city;
            String county;
            warehouse = priceInfo.getWarehouse();
            if (warehouse != null) {
                //判断有没有仓库
                province = warehouse.getProvince();
                city = warehouse.getCity();
                county = warehouse.getCounty();

                if (!TextUtils.isEmpty(province))
                    province = province.replace("省", "");
                if (!TextUtils.isEmpty(city))
                    city = city.replace("市", "");
                if (!TextUtils.isEmpty(county))
                    county = county.replace("区", "");
                String cargoLocation = warehouse.getAddress();
                // Shown as the warehouse name followed by the shortened region and street address
                // in parentheses.
                region.setText(warehouse.getName() + "(" + province + city + county + cargoLocation + ")");
            } else {
                //判断有没有地址
                String cargoLocation = priceInfo.getCargoLocation();
                if (!TextUtils.isEmpty(cargoLocation)) {
                    region.setText(cargoLocation);
                } else {
                    region.setText("暂无地址");
                }
            }
        }

        List<StockProperty> stockProperties = priceInfo.getStockProperties();
        // Each property with a non-empty value becomes a "name：value" cell. Empty ones are
        // skipped, so they take no slot in the two-per-row grid.
        for (StockProperty stockProperty : stockProperties) {
            String value = stockProperty.getValue();
            if(!TextUtils.isEmpty(value)){
                addInfo(stockProperty.getName()+"：", value);
            }
        }

        iv_call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing happens only when thisLogin returns true and a phone was found.
                // Otherwise the login prompt appears, or the tap does nothing.
                if (thisLogin("您还未登录，请前去登录")) {
                    if (!TextUtils.isEmpty(mPhone))
                        call(mPhone);
                }
            }
        });

        ll_attribute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(mLinearLayout.getMeasuredHeight());
                System.out.println(mLinearLayout.getHeight());
                // Forces the container visible before toggling; the height change that follows
                // decides whether it ends up collapsed or expanded.
                mLinearLayout.setVisibility(VISIBLE);
                changeAppDetailSafeDesContainerHeight(true);
            }
        });

    }

    /**
     * 判断是否登录
     *
     * @param msg 提示信息
     * @return 布尔值
     */
    private boolean thisLogin(String msg) {
        // mContext is cast to ZnybActivity, so this view must be created with that activity as its
        // context or the cast throws ClassCastException. When the user is not logged in, the
        // method returns false at once and shows a confirm dialog whose confirm button opens
        // LoginActivity; the caller does not wait for the login.
        boolean isLogin = true;
        if (!((ZnybActivity) mContext).hasLogin()) {
            isLogin = false;
            ZNDialogUtils.initConfirmDialog(mContext, "提示", msg, new ZNDialogUtils.ConfirmHelper() {
                @Override
                public void confirm() {
                    UIUtils.startActivity(new Intent(mContext, LoginActivity.class));
                }
            });
        }
        return isLogin;
    }

    /**
     * Appends one label-value cell. A new horizontal row starts when none exists or the current
     * one already has two cells, so five properties give rows of 2, 2 and 1. Width 0 with weight
     * 1, out of the row's weight sum of 2, keeps each cell at half the row even when the row holds
     * a single cell. Empty text adds nothing.
     */
    private void addInfo(String textBefore, String text) {
        if(!TextUtils.isEmpty(text)){
            if (curLine == null || curLine.getChildCount() == 2) {
                curLine = newLine();
                mLinearLayout.addView(curLine);
            }
            TextView tv = new TextView(getContext());
            blackText(tv, textBefore, text);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    UIUtils.dip2px(0), UIUtils.dip2px(15), 1);
            params.bottomMargin = UIUtils.dip2px(3);
            tv.setLayoutParams(params);
            curLine.addView(tv);
        }
    }

    /**
     * Sets the label at the textsize12 dimension, read in pixels. It then appends the value after
     * passing it through StringUtils.getHighLightText with the font_gray_66 color.
     */
    private void blackText(TextView tv, String pref, String end) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
        tv.setText(pref);
        tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
    }

    private LinearLayout newLine() {
        LinearLayout ll = new LinearLayout(getContext());
        // The vertical padding here is 5 raw pixels, not converted from dp.
        ll.setPadding(0, 5, 0, 5);
        // A weight sum of 2 matches the two weight-1 cells that addInfo puts in each row.
        ll.setWeightSum(2);
        return ll;
    }

    /**
     * Collapses or expands ll_content based on isOpen. When open, the height goes from the current
     * measured height to 0. When closed, the container is measured with both specs at 0, meaning
     * UNSPECIFIED, to get its natural height, and the height goes from 0 to that value. With
     * isAnimation false the height is set at once. isOpen is flipped only at the end, so
     * doAnimation still sees the state from before the toggle.
     */
    private void changeAppDetailSafeDesContainerHeight(boolean isAnimation) {
        if (isOpen) {//动画的效果，状态数据改变后，View内部会自动调用View的绘制
            int start = mLinearLayout.getMeasuredHeight();
            int end = 0;
            if (isAnimation) {
                doAnimation(start, end);
            } else {
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = end;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        } else {
            int start = 0;
            mLinearLayout.measure(0, 0);//指定为0，两种测量规则都是UNSPECIFIED,可以得到自然状态下的宽度和高度
            //当自然状态下的宽度测量完成后，我们就可以得到自然状态下的高度了
            int end = mLinearLayout.getMeasuredHeight();
            if (isAnimation) {
                doAnimation(start, end);
            } else {
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = end;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        }
        isOpen = !isOpen;
    }

    /**
     * Runs a ValueAnimator over heights and writes each frame's value into the container's layout
     * height, so it re-lays out step by step. The arrow rotates 0→180 when collapsing (isOpen
     * still true) and 180→0 when expanding. Both animators start together with their default
     * duration.
     */
    private void doAnimation(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int tempHeight = (Integer) animation.getAnimatedValue();
                System.out.println("tempHeight:" + tempHeight);
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = tempHeight;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
        if (!isOpen) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mImage, "rotation", new float[]{180.0F, 0.0F});
            objectAnimator.start();
        }else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mImage, "rotation", new float[]{0.0F, 180.0F});
            objectAnimator.start();
        }
    }

    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the tel: number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.startActivity(intent);
    }

}
