/*
 * Feeds the photo grid and tracks which paths the user has checked. An optional camera cell is a
 * sentinel PhotoItem placed at index 0 of the caller's list. The checkbox click listeners update
 * both the PhotoItem select flags and checkedPaths. They follow PhotoAlbumActivity.checkImgNum:
 * with 1, a new check replaces the old one; otherwise new checks are refused once the limit is
 * reached. Each change rewrites the confirm button's text through the activity.
 */
package com.pelsalix.photoalbum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelsalix.photoalbum.PhotoAlbumActivity;
import com.pelsalix.photoalbum.R;
import com.pelsalix.photoalbum.entities.PhotoItem;
import com.pelsalix.photoalbum.utils.Constants;
import com.pelsalix.photoalbum.utils.Util;
import com.pelsalix.photoalbum.widget.PhotoGridItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取照片gridview的数据源
 * 
 */
public class PhotoAdapter extends BaseAdapter {
	
	private Context context ;
	private List<PhotoItem> photos;
	// 是否首项为相机
	private boolean isCamera = false;
	// 相机首项标志
	public static final int CAMERA_TYPE = 0;
	// 其他项标志
	public static final int ITEM_TYPE = 1;
	public ImageLoadingListener animateFirstListener = new Util.AnimateFirstDisplayListener();
	/**
	 * The item and position checked most recently, used in single-choice mode to undo the previous
	 * selection.
	 */
	private PhotoItem lastItem ;
	private int lastCheck ;
	
	
	/**
	 * 照片选择flag
	 */
	public List<String> checkedPaths;
	
	public PhotoAdapter(Context context, List<PhotoItem> photos) {
		super();
		
		this.context = context;
		this.photos = photos;
		checkedPaths = new ArrayList<String>();
	}

	public void setHaveCamera(boolean isCamera) {
		// The state only changes on an actual switch, so repeated calls never insert a second
		// camera cell or remove a real photo.
		if (this.isCamera != isCamera) {
			this.isCamera = isCamera;
			if (isCamera) {
				// This inserts into the list passed to the constructor, so the caller's list gains
				// or loses this sentinel too.
				photos.add(0, new PhotoItem(CAMERA_TYPE,false));
			} else {
				if(photos.size()>0)
					photos.remove(0);
			}
		}
	}

	@Override
	public int getCount() {
		return (photos != null && photos.size() > 0) ? photos.size() : 0;
	}

	@Override
	public PhotoItem getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return (position == 0 && isCamera) ? CAMERA_TYPE : ITEM_TYPE;
	}

	// 每项内容
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		PhotoGridItem item;
		// Only photo cells reuse convertView; the camera cell always gets a fresh PhotoGridItem. A
		// reused view gets its checkbox made visible again below.
		if (convertView != null && getItemViewType(position) == ITEM_TYPE
				) {
			item = (PhotoGridItem) convertView;

		} else {
			item = new PhotoGridItem(context);
		}
		if (getItemViewType(position) == CAMERA_TYPE) {
			item.getmSelect().setVisibility(View.INVISIBLE);
			item.getImageView().setImageResource(R.drawable.camera);
		} else {
			item.getmSelect().setVisibility(View.VISIBLE);
			Constants.imageLoader.displayImage("file://" + getItem(position).getPath(),
						item.getImageView(), Constants.image_display_options, animateFirstListener);
			item.getmSelect().setChecked(getItem(position).isSelect());
			// The tag carries the position into the shared listener and lets findViewWithTag
			// locate the checkbox later.
			item.getmSelect().setTag(position);
			item.getmSelect().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int checkPosition = (Integer) v.getTag();// 获得点击是的position
					CheckBox checkBox = (CheckBox) v;
					if(checkBox.isChecked()){
						// 假如是单选
						if(PhotoAlbumActivity.checkImgNum == 1){
							// Single choice: if position 3 is checked and the user checks 5, p3 is
							// removed, item 3's flag is cleared, the checkbox tagged 3 is
							// unchecked if it is still on screen, and then p5 is added with
							// lastCheck set to 5.
							if(checkedPaths.size() == 1){// 去掉之前选的
								checkedPaths.remove(0);
								if(lastItem != null){
									lastItem.setSelect(false);
								}
								if(lastCheck != checkPosition){// 上次选中的项可能已被回收
									CheckBox lastCb = (CheckBox) parent.findViewWithTag(lastCheck);
									if(lastCb != null){
										lastCb.setChecked(false);
									}
								}
							}
						}else{// 多选
							// Multiple choice: with a limit of 9 and 9 paths already held, the new
							// check is reverted and nothing is added.
							if(checkedPaths.size() == PhotoAlbumActivity.checkImgNum){// 已达最大可选数量
								Toast.makeText(context, context.getString(R.string.over_img_limit), Toast.LENGTH_SHORT).show();
								((CheckBox)v).setChecked(false);
								return;
							}
						}
						checkedPaths.add(getItem(checkPosition).getPath());// 放入
						getItem(checkPosition).setSelect(true);
						lastItem = getItem(checkPosition);
						lastCheck = checkPosition ;
						changeTextByEmpty(false);
					}else{
						// The path is removed by value, so the order of the other selections does
						// not matter.
						checkedPaths.remove(getItem(checkPosition).getPath());
						getItem(checkPosition).setSelect(false);
						if(checkedPaths.size() == 0){
							changeTextByEmpty(true);
						}else{
							changeTextByEmpty(false);
						}
					}
				}
				
			});
		}

		return item;
	}
	
	/**
	 * 切换不同状态
	 * @param isEmpty
	 */
	private void changeTextByEmpty(boolean isEmpty){
		// Empty shows the plain label in gray; otherwise the count is appended in white, for
		// example "(2/9)" after two checks with a limit of 9.
		if(isEmpty){
			((PhotoAlbumActivity)context).getSureTv().setText(context.getString(R.string.sure));
			((PhotoAlbumActivity)context).getSureTv().setTextColor(context.getResources().getColor(android.R.color.darker_gray));
		}else{
			((PhotoAlbumActivity)context).getSureTv().setText(context.getString(R.string.sure)+"("+checkedPaths.size()+"/"+PhotoAlbumActivity.checkImgNum+")");
			((PhotoAlbumActivity)context).getSureTv().setTextColor(context.getResources().getColor(android.R.color.white));
		}
	}
	

	public List<String> getCheckedPaths() {
		return checkedPaths;
	}
	

}
