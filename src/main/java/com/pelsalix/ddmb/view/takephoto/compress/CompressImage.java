package com.pelsalix.ddmb.view.takephoto.compress;

import com.pelsalix.ddmb.view.takephoto.model.TImage;

import java.util.ArrayList;

/** 压缩图片接口 */
public interface CompressImage {

	/** 启动压缩 */
	void compress();

	/** 压缩流程监听 */
	interface CompressListener {
		/** 压缩成功 */
		void onCompressSuccess(ArrayList<TImage> images);

		/** 压缩失败 */
		void onCompressFailed(ArrayList<TImage> images, String msg);
	}
}
