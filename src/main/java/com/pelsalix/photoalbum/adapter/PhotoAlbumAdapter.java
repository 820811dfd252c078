/*
 * List adapter for the folder picker. Each row shows a cover thumbnail, the folder name, the photo
 * count with a unit string and a check mark for the selected folder. Rows are built in code by
 * ViewHolder.create and reused through the view tag. Position 0 reports its own view type, but
 * both types use the same row layout.
 */
package com.pelsalix.photoalbum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.photoalbum.R;
import com.pelsalix.photoalbum.entities.PhotoAlbum;
import com.pelsalix.photoalbum.utils.Constants;

import java.util.List;

/**
 * 图片文件夹列表：封面、名称、数量，当前选中的文件夹带勾。
 * 第0项是“所有图片”，类型为0，其余文件夹类型为1。
 */
public class PhotoAlbumAdapter extends BaseAdapter {

	public static final int ALL_TYPE = 0;
	public static final int DIR_TYPE = 1;

	/**
	 * May be null, and getCount then reports no rows.
	 */
	private List<PhotoAlbum> aibumList;
	private Context context;

	public PhotoAlbumAdapter(List<PhotoAlbum> aibumList, Context context) {
		this.aibumList = aibumList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return aibumList == null ? 0 : aibumList.size();
	}

	@Override
	public PhotoAlbum getItem(int position) {
		return aibumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types match ALL_TYPE and DIR_TYPE from getItemViewType; the list recycles a row only
		// into a position of the same type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? ALL_TYPE : DIR_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is built once, and its holder rides in the tag so recycled rows skip building
		// views.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = holder.create(context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhotoAlbum album = getItem(position);
		String cover = album.getPath();
		// With no cover path, the last photo in the folder becomes the cover.
		if (cover == null && album.getBitList() != null && !album.getBitList().isEmpty()) {
			cover = album.getBitList().get(album.getBitList().size() - 1).getPath();
		}
		if (cover != null) {
			Constants.imageLoader.displayImage("file://" + cover, holder.image, Constants.image_display_options);
		} else {
			// Setting the placeholder also replaces the image a recycled row still shows.
			holder.image.setImageResource(R.drawable.icon_no_img);
		}
		holder.name.setText(album.getName());
		// The count comes from the photo list, not the count field, e.g. three photos show "3"
		// followed by photo_unit.
		int count = album.getBitList() == null ? 0 : album.getBitList().size();
		holder.sum.setText(count + context.getString(R.string.photo_unit));
		// INVISIBLE rather than GONE keeps the space, so the text column is the same width whether
		// or not the row is checked.
		holder.check.setVisibility(album.isChecked() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		TextView name;
		TextView sum;
		ImageView check;

		View create(Context context) {
			// Sizes are given in dp and converted with density, e.g. at density 2 the padding is
			// 20 px and the thumbnail 140 px.
			float density = context.getResources().getDisplayMetrics().density;
			int pad = (int) (10 * density);
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);
			row.setBackgroundColor(Color.WHITE);

			image = new ImageView(context);
			image.setId(R.id.photoalbum_item_image);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int size = (int) (70 * density);
			row.addView(image, new LinearLayout.LayoutParams(size, size));

			LinearLayout texts = new LinearLayout(context);
			texts.setId(R.id.fl_img_text);
			texts.setOrientation(LinearLayout.VERTICAL);
			// Width 0 with weight 1 gives the text column all the space left between the thumbnail
			// and the check mark.
			LinearLayout.LayoutParams textsLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			textsLp.leftMargin = pad;
			row.addView(texts, textsLp);

			name = new TextView(context);
			name.setId(R.id.photoalbum_item_name);
			name.setTextColor(Color.BLACK);
			name.setTextSize(16);
			texts.addView(name);

			sum = new TextView(context);
			sum.setId(R.id.photoalbum_item_sum);
			sum.setTextColor(Color.GRAY);
			texts.addView(sum);

			check = new ImageView(context);
			check.setId(R.id.cb_select);
			// The drawable is always the checked one; getView only toggles its visibility.
			check.setImageResource(R.drawable.cb_on);
			row.addView(check, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
			return row;
		}
	}
}
