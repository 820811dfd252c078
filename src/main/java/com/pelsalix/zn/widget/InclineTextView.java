/*
 * TextView that draws its text rotated by the degree attribute, which defaults to 50 when the
 * attribute is absent from the XML.
 */
package com.pelsalix.zn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelsalix.public_zn.R;

public class InclineTextView extends TextView{
	private final int DEFAULT_DEGREE = 50;
	private int degree;
	public InclineTextView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// In the layout editor, and when built without attributes, degree keeps its field default
		// of 0, so the text is drawn unrotated.
		if (isInEditMode()) {
	        return;
	    }
		init(context, attrs, defStyle);
	}
	
	public InclineTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public InclineTextView(Context context) {
		this(context, null, 0);
	}
	
	public void init(Context context, AttributeSet attrs, int defStyle){
		if(attrs != null){
			TypedArray typedArr = context.obtainStyledAttributes(attrs,  R.styleable.InclineTextView);
			degree = typedArr.getInteger(R.styleable.InclineTextView_degree, DEFAULT_DEGREE);
			typedArr.recycle();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Rotating before super.onDraw makes all text drawing use the turned canvas; the pivot is
		// offset from the view's center.
		canvas.rotate(degree, getMeasuredWidth() / 2 + 45, getMeasuredHeight() / 2 - 10);
		super.onDraw(canvas);
	}
}
