/*
 * Keeps a horizontal row of at most three image slots inside the container a subclass supplies.
 * Each ImageView's tag holds the attachment id returned for its uploaded picture, and an untagged
 * slot acts as the add button. Tapping an add slot opens the photo album; the picked paths come
 * back through onActivityResult, each is uploaded into a slot, and the server's reply becomes that
 * slot's tag. Tapping a tagged slot shows it full screen, with buttons to remove or replace it,
 * and createAttachment joins the tags for the subclass.
 */
package com.pelsalix.zn.helps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.polites.android.GestureImageView;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.photoalbum.PhotoAlbumActivity;
import com.pelsalix.photoalbum.core.AlbumConfig;
import com.pelsalix.photoalbum.utils.FileUtils;
import com.pelsalix.public_zn.R;
import com.pelsalix.zn.beans.ImageUpBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布界面的添加图片功能<br>
 * 让添加图片与界面解耦合
 */
public abstract class UploadPicFragment extends BaseFragment {

	/**
	 * Base request code, to which a slot position is added; onActivityResult accepts codes 100
	 * through 103 and subtracts this value to get the slot back.
	 */
	private final int REQ_PHOTO = 100;
	private final int MAXPIC = 3; // 最大的图片数量
	private LinearLayout.LayoutParams mLayoutParams;// 默认图片的LayoutParams
	private LinearLayout mLinearLayout;// 放置添加的图片
	private View popView;
	private PopupWindow bigPop;// 展示超大图片
	private ImageView leftIv;// 对应 popView中 左边的按钮(取消)
	private ImageView rightIv;// 对应 popView中的 右边的按钮(重新选择)

	/**
	 * 子类设置此值来判断是添加还是查看
	 */
	protected boolean isOnlyLook = false;

	private int defaultUploadImgRes; // 默认的图片id

	@Override
	public void initContent() {
		// Both the shared layout params and the placeholder resource must be set before
		// initDefaultView, because the first add slot is built from them.
		mLayoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(60), UIUtils.dip2px(60));
		defaultUploadImgRes = initDefUploadImg();
		initDefaultView();
	}

	/**
	 * 初始化默认的添加图片的点击view<br>
	 * 如果是 只是查看，不能添加图片
	 * 
	 */
	private void initDefaultView() {
		ViewGroup viewGroup = viewContainer();
		mLinearLayout = new LinearLayout(base);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		viewGroup.addView(mLinearLayout);
		checkRemainUploadView();
	}

	/**
	 * 检查是否需要添加添加图片的View<br>
	 * 每次添加 或者 删除 都需要重新更新
	 */
	private void checkRemainUploadView() {
		// isOnlyLook is read here as early as initContent, so a subclass must set it before
		// initContent runs.
		if (!isOnlyLook) {// 当是查看的界面时，不需要添加上传图片view
			// For example, an empty row gets its first add slot, and two children with a tagged
			// last one get a third add slot. Three children, or an untagged last child (already an
			// add slot), get nothing.
			int childCount = mLinearLayout.getChildCount();
			if (childCount == 0) {// 添加新增 View
				mLinearLayout.addView(defaultImageView());
			} else {
				if (childCount != MAXPIC) { // 未达到最大数量
					// 检查 LinearLayout 最后一个View
					View child = mLinearLayout.getChildAt(childCount - 1);
					if (child.getTag() != null) { // 添加 新增 View
						mLinearLayout.addView(defaultImageView());
					}
				}
			}
		}
	}

	/**
	 * 需要返回一个有图片的image作为第一次显示
	 */
	public abstract int initDefUploadImg();

	/**
	 * 放置 上传图片点点点的display
	 */
	public abstract ViewGroup viewContainer();

	/**
	 * 未上传图片时的View 默认是点点点的样子 <br>
	 * 点击后上传图片 <br>
	 * 上传天图片view
	 */
	private ImageView defaultImageView() {
		// The 12 right margin is in pixels, not dip, and it is set on the single params object
		// that every slot shares.
		mLayoutParams.setMargins(0, 0, 12, 0);
		ImageView imageView = new ImageView(base);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(UIUtils.dip2px(60), UIUtils.dip2px(60)));
		imageView.setLayoutParams(mLayoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(defaultUploadImgRes);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getTag() != null) {
					ShowBigPic((ImageView) v);
				} else {
					// The album is told how many more pictures may be picked, e.g. 2 when one slot
					// is uploaded. The request code carries this slot's position from
					// ViewUtil.whichChild.
					Intent intent = PhotoAlbumActivity.enterIntent(base, new AlbumConfig.Builder().multi(getRemainPaths()).build());
					startActivityForResult(intent, ViewUtil.whichChild(v) + REQ_PHOTO);
				}
			}
		});
		return imageView;
	}

	/**
	 * 处理相册界面传回的图片
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode >= REQ_PHOTO && requestCode <= REQ_PHOTO + MAXPIC) {
				// 处理 相册返回的路径,然后上传图片
				@SuppressWarnings("unchecked")
				ArrayList<String> imgPathLists = (ArrayList<String>) data.getSerializableExtra("paths");
				// Subtracting REQ_PHOTO recovers the slot the album was opened from, e.g. 101
				// gives slot 1.
				uploadImgs(imgPathLists, requestCode - REQ_PHOTO);
			}
		}
	}

	/**
	 * 为创建附件id做准备，没有上传图片 、 图片未上传成功 是无法创建id的<br>
	 * 该方法 是对外方法
	 */
	protected String createAttachment() {
		String attachment = "";
		// Returns all tagged slots, comma-joined, e.g. "a,b".
		// An empty string means no upload has succeeded.
		for (String attachmentId : findAttachments()) {
			if (TextUtils.isEmpty(attachmentId)) {
				continue;
			}
			attachment += attachmentId + ",";
		}
		// The trailing comma is dropped only when some id was added, e.g. "a,b," becomes "a,b"; an
		// empty result is returned unchanged.
		if (!TextUtils.isEmpty(attachment))
			attachment = attachment.substring(0, attachment.length() - 1);
		return attachment;
	}

	/**
	 * 返回所有attachmentid的集合
	 */
	private List<String> findAttachments() {
		List<String> attachList = new ArrayList<String>();
		for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
			View childAt = mLinearLayout.getChildAt(i);
			if (childAt.getTag() != null) {
				attachList.add((String) childAt.getTag());
			} else {
				// Untagged slots are skipped, so tagged slots after them are still counted.
				continue;
			}
		}
		return attachList;
	}

	/**
	 * 附件退回重新编辑时 设置以前的图片id
	 * 
	 * @param imageIds
	 */
	public void setImageIds(String imageIds) {
		if (!TextUtils.isEmpty(imageIds)) {
			// Ids fill slots from the left and overwrite whatever is there. For "x,y" in a row
			// holding one add slot, slot 0 is tagged x and slot 1 is appended as y.
			// checkRemainUploadView then appends a new add slot.
			String[] imageSplit = imageIds.split(",");
			for (int i = 0; i < imageSplit.length; i++) {
				View childAt = mLinearLayout.getChildAt(i);
				if (childAt == null) {
					childAt = defaultImageView();
					mLinearLayout.addView(childAt);
				}
				childAt.setTag(imageSplit[i]);
				MyImageLoader.displayImage((ImageView) childAt, imageSplit[i]);
			}
			checkRemainUploadView();
		}
	}

	/**
	 * 剩余的可添加的图片数量
	 */
	public int getRemainPaths() {
		return MAXPIC - findAttachments().size();
	}

	/**
	 * 展示超大图片
	 * 
	 * @param iv
	 */
	private void ShowBigPic(ImageView iv) {
		if (iv.getTag() != null) {
			String attachmentId = (String) iv.getTag();
			if (!TextUtils.isEmpty(attachmentId)) {
				// A new popup view and window are built on each preview, replacing leftIv, rightIv
				// and bigPop. The buttons must therefore be tagged after this call; their tags
				// carry the slot position their listeners act on.
				popView = getPopView(isOnlyLook);
				int i = ViewUtil.whichChild(iv);
				leftIv.setTag(i);
				rightIv.setTag(i);

				GestureImageView giv = (GestureImageView) popView.findViewById(R.id.mv_bigpic);

				MyImageLoader.displayImage(giv, attachmentId, MyImageLoader.ImageOptions.basicBuild().build());// 大图片加载方式

				bigPop.showAtLocation(getView(), Gravity.CENTER, 0, 0);
			}
		}
	}

	private View getPopView(boolean onlyLook) {
		View view = View.inflate(base, R.layout.view_share_bigpic, null);
		leftIv = (ImageView) view.findViewById(R.id.iv_cancel);
		rightIv = (ImageView) view.findViewById(R.id.iv_rechoose);
		if (onlyLook) {
			leftIv.setVisibility(View.INVISIBLE);
			rightIv.setVisibility(View.INVISIBLE);
		}
		bigPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		bigPop.setBackgroundDrawable(new ColorDrawable(UIUtils.getColor(R.color.weixin_top)));

		if (!onlyLook) {
			rightIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int poz = (Integer) v.getTag();
					// 重新选择图片
					Intent intent = PhotoAlbumActivity.enterIntent(base, new AlbumConfig.Builder().build());
					// Replacing opens the album for a single pick and reuses the same slot
					// position, so the new upload lands in that slot.
					startActivityForResult(intent, poz + REQ_PHOTO);

					bigPop.dismiss();
				}
			});
			leftIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Integer position = (Integer) v.getTag();
					// Removing a slot shifts the later slots left, and checkRemainUploadView then
					// appends an add slot if the row lacks one. For example, removing one of three
					// tagged slots leaves two and adds an add slot.
					mLinearLayout.removeViewAt(position);
					checkRemainUploadView();
					bigPop.dismiss();
				}
			});

		}
		view.findViewById(R.id.bigpic_rl_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bigPop.isShowing()) {
					bigPop.dismiss();
				}
			}
		});
		return view;
	}

	/**
	 * 从json中解析出attchmentId
	 * 
	 * @param msg
	 * @param position
	 */
	private void modifyFaceId(String msg, int position) {
		try {
			Gson gson = new Gson();
			// The data field of the server reply is taken as the attachment id. Any failure here,
			// such as unreadable JSON, is only logged, and the slot stays untagged with its
			// loading image.
			ImageUpBean imageUpBean = gson.fromJson(msg, ImageUpBean.class);
			String attId = imageUpBean.getData();
			View childAt = mLinearLayout.getChildAt(position);
			if (childAt == null) {
				childAt = defaultImageView();
				mLinearLayout.addView(childAt);
			}
			childAt.setTag(attId);
			MyImageLoader.displayImage((ImageView) childAt, attId);
			checkRemainUploadView();
		} catch (Exception e) {
			L.d("attachment解析失败");
			e.printStackTrace();
		}
	}

	/**
	 * 多张图片上传过程
	 * 
	 */
	private void uploadImgs(ArrayList<String> paths, int poz) {
		for (int i = 0; i < paths.size(); i++) {
			if (i > 0) {
				// The first path goes into the slot the album was opened from, and each further
				// path gets a newly appended slot. For example, slot 1 with two paths uses slots 1
				// and 2.
				mLinearLayout.addView(defaultImageView()); // 新增可以继续上传的图片
			}
			uploadImage(paths.get(i), poz + i);
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param path
	 * @param poz
	 */
	private void uploadImage(String path, int poz) {
		File imgFile = new File(path);
		RequestParams params = new RequestParams();
		params.addBodyParameter("imgfile", imgFile);
		// The file is sent as the multipart field imgfile, with the stored rememberMe value as a
		// cookie.
		params.addHeader("Cookie", "rememberMe=" + NetUtil.rememberMe);
		upload(SystemUrl.BASE_URL + "/servlet/fileUpload.servlet", params, poz, path);
	}

	/**
	 * 上传图片并处理回调
	 * 
	 * @param url
	 * @param requestParams
	 * @param position
	 * @param imgPath
	 * @return
	 */
	public HttpHandler<String> upload(String url, RequestParams requestParams, final int position, final String imgPath) {
		// The slot must already exist at this position. It shows the loading image and is disabled
		// so it can't be tapped while the upload runs.
		final ImageView childAt = (ImageView) mLinearLayout.getChildAt(position);
		childAt.setImageResource(R.drawable.icon_buy_loding);
		childAt.setEnabled(false);
		return NetUtil.upload(url, requestParams, new NetUtil.ZnUploadCallBack() {

			@Override
			public void onSuccess(String result) {
				childAt.setEnabled(true);
				FileUtils.deleteTempFile(imgPath);
				// The position is looked up again because other slots may have been removed while
				// the upload was running.
				modifyFaceId(result, mLinearLayout.indexOfChild(childAt));
			}

			@Override
			public void onFailure(HttpException error, String errorStr) {
				// On failure the slot becomes clickable again but keeps the loading image and no
				// tag, so tapping it opens the album again.
				childAt.setEnabled(true);
				// 临时文件不删除
			}
		});
	}

}
