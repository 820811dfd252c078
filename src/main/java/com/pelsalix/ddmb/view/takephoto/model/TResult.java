/*
 * Wraps the image list of one operation; a permission denial produces a TResult with an empty
 * list.
 */
package com.pelsalix.ddmb.view.takephoto.model;

import java.util.ArrayList;

/**
 * 一次拍照或选图的结果
 */
public class TResult {

    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
