/*
 * Immutable crop settings made only through Builder, whose defaults give a 1:1 aspect ratio with
 * the system crop tried first.
 */
package com.pelsalix.ddmb.view.takephoto.model;

/**
 * 裁剪参数：裁剪框的宽高比aspectX:aspectY；withOwnCrop为true时用应用自己的裁剪（按比例取图片中间部分），
 * 为false时优先用系统的裁剪界面（没有时退回应用自己的裁剪）。用Builder创建。
 */
public class CropOptions {

    private final int aspectX;
    private final int aspectY;
    private final boolean withOwnCrop;

    private CropOptions(Builder builder) {
        this.aspectX = builder.aspectX;
        this.aspectY = builder.aspectY;
        this.withOwnCrop = builder.withOwnCrop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    /**
     * Each create() copies the builder's current values, so one builder can yield several options,
     * and later setter calls do not change options already made. Aspect values are stored
     * unchecked, including zero or negative ones.
     */
    public static class Builder {
        private int aspectX = 1;
        private int aspectY = 1;
        private boolean withOwnCrop = false;

        public Builder setAspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            this.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return new CropOptions(this);
        }
    }
}
