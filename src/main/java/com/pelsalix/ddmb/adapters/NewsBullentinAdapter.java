/*
 * Binds news items into one of two row layouts chosen at construction: small rows always pass the
 * small image to the loader, while normal rows fall back to a fixed drawable when it is empty and
 * gray the title of items whose id appears in the stored list of clicked ids. initHolder and
 * transactionProcessing both branch on small, so the holder cast matches the holder created.
 */
package com.pelsalix.ddmb.adapters;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.archive.Archive;
import com.pelsalix.ddmb.utils.PreferencesUtil;
import com.pelsalix.zn.helps.MyImageLoader;

import java.util.List;

public class NewsBullentinAdapter extends BaseAdapter<Archive> {
	/**
	 * Set by both constructors; doHolder reads it.
	 */
	BaseActivity base;
	public NewsBullentinAdapter(BaseActivity mBase, List<Archive> mDatas) {
		super(mBase, mDatas);
		base = mBase;
	}
	
	/**
	 * Stays false for the two-argument constructor.
	 */
	private boolean small = false;
	
	public NewsBullentinAdapter(BaseActivity mBase, List<Archive> mDatas, boolean small) {
		super(mBase, mDatas);
		base = mBase;
		this.small = small;
	}
	
	@Override
	public BaseHolder initHolder(ViewGroup parent) {
		return  small ? new ViewHolder.SmallNewsBulletinHolder(mBase, parent) : new ViewHolder.NewsBulletinHolder(mBase, parent);
	}

	@Override
	public void transactionProcessing(BaseHolder mViewHolder, int position) {
		Archive archive = getItem(position);
		if (small) {
			doSmallHolder((ViewHolder.SmallNewsBulletinHolder) mViewHolder, archive);
		} else {
			doHolder((ViewHolder.NewsBulletinHolder) mViewHolder, archive);
		}
	}

	private void doSmallHolder(ViewHolder.SmallNewsBulletinHolder holder, Archive archive) {
		// Unlike doHolder, the image is requested even when the small image is empty.
		MyImageLoader.displayImage(holder.newsPicIv, archive.getSmallImage(), MyImageLoader.ImageOptions.newsImgOpt);
		holder.newsTitleTv.setText(archive.getTitle());
		holder.newsDateTv.setText(STD.dts("yyyy-MM-dd", archive.getAddTime()));
		holder.newsContentTv.setText(archive.getMetaDescription());
		// Sort 1 marks a system notice. Otherwise the icon is cleared, as a recycled view may
		// still hold it.
		if (archive.getCatalog().getSort() == 1) {
			//系统通知
			holder.sysBulletinIv.setBackgroundResource(R.drawable.icon_is_sys_bulletin);
		} else {
			holder.sysBulletinIv.setBackgroundResource(0);
		}
	}
	
	private void doHolder(ViewHolder.NewsBulletinHolder holder, Archive archive) {
		if (!TextUtils.isEmpty(archive.getSmallImage()))
			MyImageLoader.displayImage(holder.newsPicIv, archive.getSmallImage(), MyImageLoader.ImageOptions.newsImgOpt);
		else
			holder.newsPicIv.setImageResource(R.drawable.icon_login_ddmb);
		holder.newsTitleTv.setText(archive.getTitle());
		holder.newsDateTv.setText(STD.dts("yyyy-MM-dd", archive.getAddTime()));
		holder.newsContentTv.setText(archive.getMetaDescription());  
		if (archive.getCatalog().getSort() == 1) {
			//系统通知
			holder.sysBulletinIv.setBackgroundResource(R.drawable.icon_is_sys_bulletin);
		} else {
			holder.sysBulletinIv.setBackgroundResource(0);
		}
		//从偏好设置中获取点击过的信息
		String notifyids_click=PreferencesUtil.getString(base, "notifyids_click","");//存放点击过的信息ID
		if (!TextUtils.isEmpty(notifyids_click)) {
			//有点击过的信息ID 
			   String[] clickedIds = notifyids_click.split(",");
		        // Each non-matching id sets font_gray_33 until a match sets font_gray_99 and
		        // stops; with "5,9" and id 9 the title ends font_gray_99, with id 7 it ends
		        // font_gray_33.
		        for (int j = 0; j < clickedIds.length; j++) {
			         if(clickedIds[j].equals(String.valueOf(archive.getId()))){
			        	 //标题灰化
			        	 holder.newsTitleTv.setTextColor(base.getResources().getColor(R.color.font_gray_99));
					 	break;
					 } else {
						 holder.newsTitleTv.setTextColor(base.getResources().getColor(R.color.font_gray_33));
					 }
		        }
		}
	}
}
