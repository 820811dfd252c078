// Stands in for GestureImageView (com.polites.android): an ImageView whose picture is pinched to zoom,
// dragged, and double-tapped to zoom in or back; a single tap is a click.
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private float baseScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        // This stub reads none of the library's own XML attributes, such as min-scale, max-scale
        // and strict; attrs only reach ImageView, and zoom is held between the fitted scale and
        // four times it.
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                matrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = currentScale();
                zoomBy(scale > baseScale * 1.01f ? baseScale / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** The picture keeps the matrix scale type whatever is asked: zoom and drag are done with it. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null && currentScale() > baseScale * 1.01f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /** The area the picture is held to; by default the whole view. */
    protected RectF frame() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    /** The scale the picture starts at, fitted into the frame; by default it shows whole. */
    protected float fitScale(float frameW, float frameH, float imageW, float imageH) {
        return Math.min(frameW / imageW, frameH / imageH);
    }

    /** The picture's place in view coordinates. */
    protected RectF imageRect() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        return r;
    }

    private void reset() {
        if (matrix == null) {
            return; // called from ImageView's constructor, before this view is set up
        }
        Drawable d = getDrawable();
        matrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            RectF f = frame();
            float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            baseScale = fitScale(f.width(), f.height(), dw, dh);
            matrix.postScale(baseScale, baseScale);
            matrix.postTranslate(f.centerX() - dw * baseScale / 2f, f.centerY() - dh * baseScale / 2f);
        }
        setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float fx, float fy) {
        float scale = currentScale();
        float target = Math.max(baseScale, Math.min(baseScale * MAX_ZOOM, scale * factor));
        matrix.postScale(target / scale, target / scale, fx, fy);
        apply();
    }

    /** Keeps the picture over the frame: centred where it is smaller, edge to edge where larger. */
    private void apply() {
        if (getDrawable() == null) {
            return;
        }
        RectF f = frame();
        RectF r = imageRect();
        float dx = 0, dy = 0;
        if (r.width() <= f.width()) {
            dx = f.centerX() - r.centerX();
        } else if (r.left > f.left) {
            dx = f.left - r.left;
        } else if (r.right < f.right) {
            dx = f.right - r.right;
        }
        if (r.height() <= f.height()) {
            dy = f.centerY() - r.centerY();
        } else if (r.top > f.top) {
            dy = f.top - r.top;
        } else if (r.bottom < f.bottom) {
            dy = f.bottom - r.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
