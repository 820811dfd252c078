/*
 * Adds a clear icon to an EditText: text changes decide whether the icon is the right compound
 * drawable, and a press in the rightmost clickArea pixels while it shows empties the field. Setup
 * runs only outside the layout editor and loads the icon, from an attribute or a default resource.
 */
package com.pelsalix.app.framework.myview.clearedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pelsalix.app.framework.myview.R;

public class ClearEditText extends EditText {
	private Context context = null;
	private Drawable clearDrawable = null;
	/**
	 * Width in pixels of the touch strip at the right edge; on a 400 px wide view, presses at x
	 * between 350 and 400 count.
	 */
	private int clickArea = 50;
	private boolean showOrDisplay = false;

	public ClearEditText(Context context) {
		super(context);
		if (!isInEditMode()) {
			this.context = context;
			initClearDrawable(context, null);
		}
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			this.context = context;
			initClearDrawable(context, attrs);
		}
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			this.context = context;
			initClearDrawable(context, attrs);
		}
	}

	/**
	 * A deletion that leaves text, such as removing one character from "ab", matches no case, so
	 * the icon stays as it is; setText("") arrives with empty text and hides it.
	 */
	@Override
	public void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 第一种情况:has text
		if (lengthBefore > 0 && lengthAfter > 0) {
			if (!showOrDisplay)
				showClearDrawable(true);
			return;
		}
		// 第二种情况:no text--has text
		if (lengthBefore == 0 && lengthAfter > 0) {
			if (!showOrDisplay)
				showClearDrawable(true);
			return;
		}
		// 第三种情况:has text--no text
		if (text.length() == 0) {
			if (showOrDisplay)
				showClearDrawable(false);
			return;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float editRightX = getWidth();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (showOrDisplay) {
				float eventX = event.getX();
				if (eventX > editRightX - clickArea && eventX < editRightX) {
					if (clearDrawable == null)
						return false;
					// The resulting empty text hides the icon through onTextChanged, and the event
					// still reaches the superclass.
					setText("");
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private void initClearDrawable(Context context, AttributeSet attrs) {
		// 默认
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ClearEditText);
		clearDrawable = typedArray
				.getDrawable(R.styleable.ClearEditText_clearDrawable);
		if (clearDrawable == null)
			clearDrawable = getResources().getDrawable(
					R.drawable.clearedittext_icon_clear);
		// 构造meta数据
		int minWidth = clearDrawable.getMinimumWidth();
		int minHeight = clearDrawable.getMinimumHeight();
		// setCompoundDrawables draws a drawable at its existing bounds, so the icon gets its
		// minimum size here.
		clearDrawable.setBounds(0, 0, minWidth, minHeight);
		if (getText().toString().length() > 0)
			showClearDrawable(true);
		setPadding(getPaddingLeft(), getPaddingTop(), 10, getPaddingBottom());
		typedArray.recycle();
	}

	public void showClearDrawable(boolean showOrDisplay) {
		// Nothing happens while no icon is loaded, so text set before initClearDrawable runs
		// changes no state.
		if (clearDrawable != null) {
			this.showOrDisplay = showOrDisplay;
			if (showOrDisplay)
				setCompoundDrawables(getCompoundDrawables()[0], null,
						clearDrawable, null);
			else
				setCompoundDrawables(getCompoundDrawables()[0], null, null,
						null);
		}
	}
}
