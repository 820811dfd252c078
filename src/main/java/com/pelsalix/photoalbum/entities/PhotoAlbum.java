/*
 * Data holder for one image folder in the picker: display name, count text, a cover id, the cover
 * path, a selection flag and its photos.
 */
package com.pelsalix.photoalbum.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个图片文件夹：名称、图片数量、封面图片的_ID和路径、其中的图片
 */
public class PhotoAlbum implements Serializable {

	private String name;
	/**
	 * Count is kept as text; the adapter shows the size of bitList instead.
	 */
	private String count;
	private int bitmap;
	private String path;
	private boolean checked;
	/**
	 * Starts as an empty list so callers can add without a null check; setBitList can still put
	 * null here, which the adapter handles.
	 */
	private List<PhotoItem> bitList = new ArrayList<PhotoItem>();

	public PhotoAlbum() {
	}

	public PhotoAlbum(String name, String count, int bitmap) {
		this.name = name;
		this.count = count;
		this.bitmap = bitmap;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setBitmap(int bitmap) {
		this.bitmap = bitmap;
	}

	/** 封面图片的路径 */
	public String getPath() {
		// May be null, and the adapter then uses the last photo in bitList as the cover.
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public List<PhotoItem> getBitList() {
		return bitList;
	}

	public void setBitList(List<PhotoItem> bitList) {
		this.bitList = bitList;
	}
}
