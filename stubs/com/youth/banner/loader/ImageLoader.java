// Stands in for banner 1.x's ImageLoader: the caller's way of putting one image (path) into a Banner page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
