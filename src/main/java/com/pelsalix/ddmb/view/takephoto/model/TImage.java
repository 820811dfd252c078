/*
 * Serializable holder for one result image's file path. Compression rewrites that file in place,
 * so the path stays valid afterwards.
 */
package com.pelsalix.ddmb.view.takephoto.model;

import java.io.Serializable;

/**
 * 拍照或选图的一张结果图片。originalPath是裁剪、压缩后的文件（在应用缓存目录里，上传后可删除）。
 */
public class TImage implements Serializable {

    private String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
