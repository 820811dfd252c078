// Stands in for HDImageView (xyz.zpayh.hdimage): a zoomable image view that loads its picture from a
// URI (http(s), file or content) itself; the zooming is the GestureImageView stand-in's.
package xyz.zpayh.hdimage;

import android.content.Context;
import android.util.AttributeSet;

import com.polites.android.GestureImageView;
import com.squareup.picasso.Picasso;

public class HDImageView extends GestureImageView {

    public HDImageView(Context context) {
        super(context);
    }

    public HDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HDImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageURI(String uri) {
        // Picasso loads the whole picture here; HDImageView decodes large pictures in tiles.
        Picasso.with(getContext()).load(uri).into(this);
    }
}
