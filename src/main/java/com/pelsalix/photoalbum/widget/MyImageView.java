/*
 * ImageView that, in MATRIX mode, fits the drawable centered and then applies pinch zoom, panning
 * and double-tap zoom by editing one Matrix. mBaseScale is the fit scale, and mScale is the zoom
 * on top of it, clamped to 1..MAX_SCALE. Each change passes through fixTranslation, so the image
 * stays centered while smaller than the view and leaves no gap while larger. Any other scale type
 * turns the gestures off and keeps plain ImageView behavior.
 */
package com.pelsalix.photoalbum.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 查看大图的ImageView：图片居中适配显示，双指缩放、拖动，双击在原大小与两倍间切换，单击触发点击事件
 */
public class MyImageView extends ImageView {

	/**
	 * Relative to the fitted size, so 4 means four times the fitted size, not the intrinsic size.
	 */
	private static final float MAX_SCALE = 4f;

	private final Matrix mMatrix = new Matrix();
	private float mBaseScale = 1f;
	/**
	 * 1 means fitted; the gesture handlers compare against 1.01 so float error still counts as
	 * fitted.
	 */
	private float mScale = 1f;
	private boolean mZoomEnabled = true;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public MyImageView(Context context) {
		super(context);
		init(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Calls super directly, so the override below doesn't run and mZoomEnabled keeps true.
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector deliver the taps and scrolls that
				// follow.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// A single tap fires only once a double tap is ruled out, and then acts as a
				// normal click.
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Zoomed in goes back to fitted with factor 1/mScale, e.g. 3 × 1/3 = 1; fitted
				// doubles at the tapped point.
				zoomBy(mScale > 1.01f ? 1f / mScale : 2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (mScale > 1.01f) {
					// Scroll distance is the previous minus the current position, so it is negated
					// to move the image with the finger.
					mMatrix.postTranslate(-distanceX, -distanceY);
					fixTranslation();
					setImageMatrix(mMatrix);
				}
				return true;
			}
		});
	}

	/**
	 * 设为MATRIX以外的缩放方式时按该方式显示，不能缩放
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		mZoomEnabled = scaleType == ScaleType.MATRIX;
		super.setScaleType(scaleType);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Each new drawable is fitted again and its zoom reset to 1.
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The fit scale depends on the view size, so a size change fits again.
		resetMatrix();
	}

	/** 图片居中并完整显示 */
	private void resetMatrix() {
		Drawable d = getDrawable();
		// Skips when zoom is off, before layout, or when there's no drawable or it has no
		// intrinsic size, e.g. a color; the matrix then stays as it was.
		if (!mZoomEnabled || d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		// The smaller ratio makes the whole image fit, e.g. 2000×1000 in a 1000×1000 view gives
		// 0.5, shown as 1000×500 with 250 px above and below.
		mBaseScale = Math.min(getWidth() / dw, getHeight() / dh);
		mScale = 1f;
		mMatrix.reset();
		mMatrix.postScale(mBaseScale, mBaseScale);
		mMatrix.postTranslate((getWidth() - dw * mBaseScale) / 2f, (getHeight() - dh * mBaseScale) / 2f);
		setImageMatrix(mMatrix);
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		// Clamps the total zoom, then works out the factor actually applied; at 3 a factor of 2
		// would give 6, so it clamps to 4 and applies 4/3.
		float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
		factor = target / mScale;
		mScale = target;
		mMatrix.postScale(factor, factor, focusX, focusY);
		fixTranslation();
		setImageMatrix(mMatrix);
	}

	/** 图片比控件小时居中，比控件大时不留空白 */
	private void fixTranslation() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// Maps the drawable bounds through the matrix to get where the image sits on screen.
		mMatrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		mMatrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With zoom off, plain ImageView touch handling applies.
		if (!mZoomEnabled) {
			return super.onTouchEvent(event);
		}
		mScaleDetector.onTouchEvent(event);
		// The gesture detector is skipped during a pinch so pinch moves don't also pan.
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		// Always consumes the event so the view keeps receiving the whole gesture.
		return true;
	}
}
