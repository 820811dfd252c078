/*
 * Hands a file to the media scanner service so it enters the media store. scanFile connects when
 * needed, the connected callback scans the pending path, and the completion callback disconnects
 * once that path is done. mPath is the pending path shared by all three, so a second scanFile
 * before completion replaces it.
 */
package com.pelsalix.photoalbum.core;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 把新拍的照片加入媒体库，使相册能查到它
 */
public class MediaScanner {

	private MediaScannerConnection mConnection;
	private String mPath;
	private String mMimeType;

	public MediaScanner(Context context) {
		mConnection = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
			@Override
			public void onMediaScannerConnected() {
				if (mPath != null) {
					mConnection.scanFile(mPath, mMimeType);
				}
			}

			@Override
			public void onScanCompleted(String path, Uri uri) {
				// Only completion of the pending path disconnects; completions for other paths
				// leave the connection open.
				if (path != null && path.equals(mPath)) {
					mPath = null;
					mConnection.disconnect();
				}
			}
		});
	}

	/** 扫描一个文件，连接媒体服务后执行 */
	public void scanFile(String path, String mimeType) {
		mPath = path;
		mMimeType = mimeType;
		if (mConnection.isConnected()) {
			mConnection.scanFile(path, mimeType);
		} else {
			mConnection.connect();
		}
	}

	/** 断开与媒体服务的连接 */
	public void unScanFile() {
		// Clearing the path first stops a connect callback that arrives later from starting a
		// scan.
		mPath = null;
		if (mConnection.isConnected()) {
			mConnection.disconnect();
		}
	}
}
