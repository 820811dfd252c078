/*
 * One photo in an album: its media id, file path and selection flag.
 */
package com.pelsalix.photoalbum.entities;

import java.io.Serializable;

/**
 * 相册中的一张图片：MediaStore的_ID和文件路径，以及是否被选中
 */
public class PhotoItem implements Serializable {

	private int photoID;
	private String path;
	private boolean select;

	public PhotoItem(int photoID, String path) {
		this.photoID = photoID;
		this.path = path;
	}

	/**
	 * This constructor leaves path null, so getPath returns null for items built this way.
	 */
	public PhotoItem(int photoID, boolean select) {
		this.photoID = photoID;
		this.select = select;
	}

	public String getPath() {
		return path;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
