/*
 * Error kinds for pick, capture, crop and compress. TakePhotoFragment and CompressImageImpl pass
 * the getStringValue text on as the failure message.
 */
package com.pelsalix.ddmb.view.takephoto.model;

/**
 * 选图、拍照、裁剪、压缩出错的类型，getStringValue()是给用户看的说明。
 */
public enum TExceptionType {
    TYPE_NO_CAMERA("没有可用的相机"),
    TYPE_NO_FIND("没有找到选择的图片"),
    TYPE_NO_PERMISSION("没有拍照或读取相册的权限"),
    TYPE_CROP_FAIL("裁剪图片失败"),
    TYPE_COMPRESS_FAIL("压缩图片失败");

    private final String stringValue;

    TExceptionType(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
