/*
 * Renders a list of PriceInfo purchase listings, one row per entry. getView reuses a ViewHolder
 * kept in the row's tag, clears its texts, then fills in validity, a member or agency badge, the
 * product image, name, quantity, price, region, grade and contact name. Most of these come from
 * the entry and its first PriceInfoProperty. The contact view carries a phone number as its tag,
 * and its click handler must pass thisLogin, which prompts for login when the hosting ZnybActivity
 * reports none, before call opens the dialer. findThick4Properties looks up named StockProperty
 * values for the name suffix and the grade.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.beans.trade.PriceInfoProperty;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public class BuyPlankAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied; getCount treats null as an empty list.
     */
    List<PriceInfo> mList;
    /**
     * Must be a ZnybActivity, because thisLogin casts it to one.
     */
    Context mContext;
    private static final String TAG = "BuyPlankAdapter";
    public BuyPlankAdapter(Context context, List<PriceInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow an entry if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // The first use inflates the row and binds a new ViewHolder into its tag; recycled rows
        // reuse the stored holder.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_buy_plank, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Recycled rows still show the previous entry's texts. Clearing them first means any
        // branch below that sets nothing leaves the field blank.
        vh.mTvName.setText("");
        vh.mTvLevel.setText("");
        vh.mTvRegion.setText("");
        vh.mTvPrice.setText("");
        vh.mTvNumber.setText("");
        vh.mTvResidueDate.setText("");
        vh.mTvPhone.setText("");
        PriceInfo bean = mList.get(i);
        List<StockProperty> properties = bean.getStockProperties();
        Date addTime = bean.getAddTime();
        Date validityDate = bean.getValidityDate();
        //计算失效时间，显示最近一周内的
        long validityTime, nowTime;
        Date nowDate = new Date(System.currentTimeMillis());
        validityTime = validityDate.getTime();
        nowTime = nowDate.getTime();
        // Whole days until expiry, truncated toward zero: 3.5 days ahead is 302,400,000 ms, which
        // gives 3.
        int days = (int) ((validityTime - nowTime) / 1000 / 60 / 60 / 24);

        // Anything less than a full day either side of now truncates to 0, which is shown as 1
        // day.
        if (days == 0) {
            days = 1;
        }
        Log.d(TAG, "getView: =========" + days);
        // 如果失效时间大于7天
        if (days > 7) {
            String end = UIUtils.dateToString(validityDate, "yyyy-MM-dd");
			vh.mTvResidueDate.setText("有效期至："+end);
        } else {
			Spanned statusTime = Html.fromHtml("有效期剩余<font color='#ff3300'>"+days+"</font>天");
			vh.mTvResidueDate.setText(statusTime);
            UIUtils.dateToString(addTime, "yyyy-MM-dd");
        }

        //看是不是会员
        String type = bean.getType();
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        // MEMBER listings get icon_my_vip only when a user is remembered and the listing's user id
        // matches the current profile; otherwise they get icon_member. Every other type, null
        // included, gets icon_agency.
        if ("MEMBER".equals(type)) {
        	boolean thisLogin = !TextUtils.isEmpty(BaseApplication.getApplication().getIsRemberMe());
        	if(thisLogin ){
        		UserProfile user = bean.getUser();
	        	if (user != null && userProfile != null) {
	        		if(user.getId()== userProfile.getId()){
	        			Picasso.with(mContext).load(R.drawable.icon_my_vip).into(vh.mIvVip);
	        		}else{
	        			Picasso.with(mContext).load(R.drawable.icon_member).into(vh.mIvVip);
	        		}
	        	}else{
	        		Picasso.with(mContext).load(R.drawable.icon_member).into(vh.mIvVip);
	        	}
        	}else{//vip默认
        		Picasso.with(mContext).load(R.drawable.icon_member).into(vh.mIvVip);
        	}
        	vh.mIvVip.setVisibility(View.VISIBLE);
        } else {
            // 设置委托交易图标
            Picasso.with(mContext).load(R.drawable.icon_agency).into(vh.mIvVip);
            vh.mIvVip.setVisibility(View.VISIBLE);
        }

        List<PriceInfoProperty> properties2 = bean.getPriceInfoProperties();
        // The image, name, quantity, price and region are set only when at least one price
        // property exists, and only from the first one.
        if (properties2 != null && properties2.size() > 0) {
            PriceInfoProperty p = bean.getPriceInfoProperties().get(0);
            if(p != null){
	            String imageIds = bean.getImageIds();
	            if (!TextUtils.isEmpty(imageIds)) {
	                // imageIds is comma-separated, and only the first id is loaded: "12,34" loads
	                // 12.
	                String[] imageIdArray = imageIds.split(",");
	                if (imageIdArray.length > 0) {
	                    String url = SystemUrl.DOWLOAD + "?id=" + imageIdArray[0] + "&thumb=140_140";
	                    Log.d(TAG, "getView: ===" + url);
	                    MyImageLoader.LodingImage(vh.mIvIcon, imageIdArray[0]);
	                }
	            } else {
	                Picasso.with(mContext).load(R.drawable.default_icon).into(vh.mIvIcon);
	            }
		    }

            if (p != null) {
                List<StockProperty> properties1 = p.getStockProperties();
                // When the 实际均厚 property has a value, it is appended to the name in full-width
                // parentheses.
                String realThick = findThick4Properties("实际均厚", properties1);
                if (!TextUtils.isEmpty(realThick)) {
                    vh.mTvName.setText(p.getFullName() + "（" + realThick + "）");
                } else {
                    vh.mTvName.setText(p.getFullName());
                }
                String num = Arith.f(p.getNum(), 4);
                vh.mTvNumber.setText("数量：" + num + p.getUnit() + "");
                vh.mTvPrice.setText(Arith.f(p.getPrice(), 2));
                vh.mTvUnit.setText("元/" + p.getUnit());
            }
            // NO_MEMBER listings show their own province, city, county and cargo location. Others
            // use their warehouse and fall back to the cargo location.
            if("NO_MEMBER".equals(type)){
	            // 设置地址
	            String province = bean.getProvince();
	            String city = bean.getCity();
	            String county = bean.getCounty();
	            String address = bean.getCargoLocation();
	
	            // All three parts are required on this path. String.replace removes every
	            // occurrence of 省, 市 and 区, so 江苏省, 南京市 and 鼓楼区 become 江苏南京鼓楼 before the address
	            // is appended.
	            if (!TextUtils.isEmpty(province)
	                    && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(county)) {
	
	                if (!TextUtils.isEmpty(province)) {
	                    province = province.replace("省", "");
	                }
	                if (!TextUtils.isEmpty(city)) {
	                    city = city.replace("市", "");
	                }
	                if (!TextUtils.isEmpty(county)) {
	                    county = county.replace("区", "");
	                }
	                vh.mTvRegion.setText(province + city + county + address);
	            } else if (!TextUtils.isEmpty(address)) {
	                vh.mTvRegion.setText(address);
	            } else {
	                vh.mTvRegion.setText("暂无地址");
	            }
            }else{
	            // 设置地址
	            Warehouse wh = bean.getWarehouse();
	            if(wh != null){
		            String province = wh.getProvince();
		            String city = wh.getCity();
		            String county = wh.getCounty();
		            String address = wh.getAddress();
		
		            // Warehouse parts are stripped the same way, but they are joined even when
		            // some of them are empty.
		            if (!TextUtils.isEmpty(province)) {
		                province = province.replace("省", "");
		            }
		            if (!TextUtils.isEmpty(city)) {
		                city = city.replace("市", "");
		            }
		            if (!TextUtils.isEmpty(county)) {
		                county = county.replace("区", "");
		            }
		            vh.mTvRegion.setText(province + city + county + address);
		            
	            }else{
	            	String address = bean.getCargoLocation();
	            	if (!TextUtils.isEmpty(address)) {
		                vh.mTvRegion.setText(address);
		            } else {
		                vh.mTvRegion.setText("暂无地址");
		            }
	            }
            }
            
        }

        // 设置等级
        String level = findThick4Properties("等级", properties);

        // The grade comes from the listing's own stock properties, not the price property's; an
        // empty or missing value shows 无.
        if (!TextUtils.isEmpty(level)) {
            vh.mTvLevel.setText("等级：" + level);
        } else {
            vh.mTvLevel.setText("等级：无");
        }

        // 设置电话
        if (!TextUtils.isEmpty(type)) {
            // The visible text is the consignor name or the user's company, while the tag holds
            // the number the click handler dials.
            if("NO_MEMBER".equals(type)){
            	vh.mTvPhone.setText(bean.getConsignorName());
            	vh.mTvPhone.setTag(bean.getConsignorPhone());
            }else{
	            UserProfile user = bean.getUser();
	            if (user != null) {
	                vh.mTvPhone.setText(user.getCompany());
	                vh.mTvPhone.setTag(user.getMobile());
	            }
            }
        }

        // The listener reads the tag at click time, so it dials whatever number the row holds at
        // that moment.
        vh.mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	if(thisLogin("您还未登录，请前去登录")){
	                String phone = (String) view.getTag();
	                if (!TextUtils.isEmpty(phone)) {
	                    call(phone);
	                }
            	}
            }
        });

        return view;
    }

    /**
     * Returns true when the host activity reports a login. Otherwise it shows a confirm dialog
     * whose confirm button opens LoginActivity, and returns false at once without waiting for the
     * user.
     */
    private boolean thisLogin(final String message) {
        if (!((ZnybActivity) mContext).hasLogin()) {
            ZNDialogUtils.initConfirmDialog(mContext, "提示", message, new ZNDialogUtils.ConfirmHelper() {
				
				@Override
				public void confirm() {
					  UIUtils.startActivity(new Intent(mContext, LoginActivity.class));
				}
			});
            return false;
        } else {
            return true;
        }
    }
    /**
     * 打电话
     */
    private void call(String number) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
        // FLAG_ACTIVITY_NEW_TASK allows the launch from a non-Activity context.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.startActivity(intent);
    }

    /**
     * 按名称查找属性值，找不到时返回空串
     */
    private String findThick4Properties(String reg, List<StockProperty> properties) {
        // Returns the value of the first property whose name equals reg exactly, or an empty
        // string if none matches. A matching property with a null value yields null, which callers
        // treat as empty through TextUtils.isEmpty.
        String value = "";
        for (StockProperty property : properties) {
            if (reg.equals(property.getName())) {
                value = property.getValue();
                break;
            }
        }
        return value;
    }

    /**
     * Holds the row's views. ButterKnife.bind fills them through the matching ViewBinder, and
     * getView stores the holder in the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView mIvIcon;
        @Bind(R.id.iv_hot)
        ImageView mIvHot;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_region)
        TextView mTvRegion;
        @Bind(R.id.tv_level)
        TextView mTvLevel;
        @Bind(R.id.tv_residue_date)
        TextView mTvResidueDate;
        @Bind(R.id.rl_date)
        RelativeLayout mRlDate;
        @Bind(R.id.tv_price)
        TextView mTvPrice;
        @Bind(R.id.tv_unit)
        TextView mTvUnit;
        @Bind(R.id.tv_number)
        TextView mTvNumber;
        @Bind(R.id.rl)
        RelativeLayout mRl;
        @Bind(R.id.iv_vip)
        ImageView mIvVip;
        @Bind(R.id.tv_phone)
        TextView mTvPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
