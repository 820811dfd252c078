/*
 * Immutable album-picker settings made through a fluent Builder; the builder keeps the selectable
 * count within 1..5 and allows cropping only for single selection, and build() copies its fields
 * into the final instance.
 */
package com.pelsalix.photoalbum.core;

import java.io.Serializable;

public final class AlbumConfig implements Serializable {
	public final boolean crop;
	// 默认情况下,能选中的相册数
	public final int multi;
	// 剪切的比例
	public final float cropRatio;

	private AlbumConfig(Builder builder) {
		crop = builder.crop;
		multi = builder.multi;
		cropRatio = builder.cropRatio;
	}

	public static class Builder {
		// 相册界面，默认可以选中的数量
		private final int DEFAULTIMGNUM = 5;

		// 是否可以剪切
		private boolean crop = false;

		// 能选中的相册数
		private int multi = 1;
		// 剪切的比例
		private float cropRatio = 1.0f;

		public Builder() {
		}

		// 是否可以剪切
		public Builder crop(boolean crop) {
			// Cropping can only change while multi is 1, so crop(true) after multi(3) is ignored.
			if (multi == 1) {
				this.crop = crop;
			}
			return this;
		}

		// 能选中的相册数
		public Builder multi(int multi) {
			// Clamps to 1..DEFAULTIMGNUM, e.g. 0 becomes 1 and 8 becomes 5. Any count above 1 also
			// clears crop, so crop stays off whichever of the two is called first.
			multi = multi < 1 ? 1 : multi;
			this.multi = multi > DEFAULTIMGNUM ? DEFAULTIMGNUM : multi;
			if (this.multi != 1) {
				crop = false;
			}
			return this;
		}

		// 剪切的比例
		public Builder cropRatio(float cropRatio) {
			this.cropRatio = cropRatio;
			return this;
		}

		public AlbumConfig build() {
			return new AlbumConfig(this);
		}
	}

}
