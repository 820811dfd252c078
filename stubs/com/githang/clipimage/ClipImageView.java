// Stands in for githang's ClipImageView: a picture zoomed and dragged under a fixed clip frame (shape
// civWidth:civHeight, civClipPadding from the sides, civMaskColor outside, civTipText below); clip() cuts it.
package com.githang.clipimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.polites.android.GestureImageView;

/**
 * Zoom and drag come from GestureImageView in this stub, while githang's ClipImageView extends
 * ImageView and handles the touch gestures itself.
 */
public class ClipImageView extends GestureImageView {

    private final float ratioWidth;
    private final float ratioHeight;
    private final float clipPadding;
    private final int maskColor;
    private final String tipText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipImageView);
        float density = getResources().getDisplayMetrics().density;
        ratioWidth = Math.max(1f, a.getDimension(R.styleable.ClipImageView_civWidth, 1f));
        ratioHeight = Math.max(1f, a.getDimension(R.styleable.ClipImageView_civHeight, 1f));
        clipPadding = a.getDimension(R.styleable.ClipImageView_civClipPadding, 16 * density);
        maskColor = a.getColor(R.styleable.ClipImageView_civMaskColor, 0xAA000000);
        tipText = a.getString(R.styleable.ClipImageView_civTipText);
        paint.setTextSize(a.getDimension(R.styleable.ClipImageView_civTipTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        a.recycle();
    }

    /** The clip frame, centred in the view. */
    @Override
    protected RectF frame() {
        float w = getWidth() - 2 * clipPadding;
        float h = getHeight() - 2 * clipPadding;
        if (w / h > ratioWidth / ratioHeight) {
            w = h * ratioWidth / ratioHeight;
        } else {
            h = w * ratioHeight / ratioWidth;
        }
        float left = (getWidth() - w) / 2f, top = (getHeight() - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    /** The picture starts just covering the frame, and is never zoomed out past that. */
    @Override
    protected float fitScale(float frameW, float frameH, float imageW, float imageH) {
        return Math.max(frameW / imageW, frameH / imageH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF f = frame();
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(f, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        canvas.drawPath(mask, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(f, paint);
        if (tipText != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(tipText, getWidth() / 2f, f.bottom + (getHeight() - f.bottom) / 2f, paint);
        }
    }

    /** The part of the picture inside the frame, at the picture's own resolution, as a new bitmap. */
    public Bitmap clip() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0) {
            return null;
        }
        RectF f = frame();
        RectF image = imageRect();
        float scale = image.width() / d.getIntrinsicWidth();
        int w = Math.max(1, Math.round(f.width() / scale));
        int h = Math.max(1, Math.round(f.height() / scale));
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        c.scale(1f / scale, 1f / scale);
        c.translate(-f.left, -f.top);
        c.concat(getImageMatrix());
        d.draw(c);
        return out;
    }
}
