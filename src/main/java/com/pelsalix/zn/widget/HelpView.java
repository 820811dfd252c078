/*
 * Image button that, on release, shows a centered popup with a help title and text while dimming
 * the host window to half opacity; pressing it first hides the soft keyboard. Title, content and
 * icon come from the hvtitle, hvcontent and hvicon attributes or from the setters. The popup is
 * built once, on the first release, from the view given to setPopView or from a default layout,
 * and dismissing it restores full window opacity.
 */
package com.pelsalix.zn.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelsalix.public_zn.R;

public class HelpView extends ImageButton {
	private Activity activity;
	private PopupWindow helpPop;
	private View popView;
	
	private final int defaultHelpIconId = R.drawable.default_icon_help_group;
	//默认属性
	private int helpIconId = defaultHelpIconId;
	private String title;
	private String content;
	
	public HelpView (Context context) {
		super(context);
		initHelpView(context, null, 0);
	}
	public HelpView (Context context, AttributeSet attrs) {
		super(context, attrs);
		initHelpView(context, attrs, 0);
	}
	public HelpView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHelpView(context, attrs, defStyle);
	}
	
	private void initHelpView(Context context, AttributeSet attrs, int defStyle) {
		// The context must be an Activity, or this cast fails; the activity is needed later for
		// its window and its focused view.
		activity = (Activity) context;
		if(attrs != null){	
			TypedArray typedArr = context.obtainStyledAttributes(attrs,  R.styleable.HelpView);
			helpIconId = typedArr.getResourceId(R.styleable.HelpView_hvicon, defaultHelpIconId);
			title = typedArr.getString(R.styleable.HelpView_hvtitle);
			content = typedArr.getString(R.styleable.HelpView_hvcontent);
			typedArr.recycle();
		}
		//设置背景颜色与边距为空
		setBackgroundDrawable(new ColorDrawable());
		// When built in code without attributes, helpIconId keeps the default
		// icon.
		setImageResource(helpIconId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			hideSoft();
		} else if(event.getAction() == MotionEvent.ACTION_UP){
			// Created only once; a later setPopView replaces popView but not the view inside a
			// popup that is already built.
			if(helpPop == null){
				if(popView == null){
					setDefaultPopView();
				}
				helpPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				helpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						// Undoes the dim applied just before showing, whichever way the popup is
						// dismissed.
						letWindowLight();
					}
				});
				helpPop.setOutsideTouchable(true);
			}
			helpPop.setAnimationStyle(R.style.popwin_slower_show);
			letWindowDark();
			helpPop.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}
		return super.onTouchEvent(event);
	}
	
	public void setPopView(View view, int titleId, int contentId){
		setPopView(view, titleId, contentId, 0);
	}
	
	/**
	 * Title and content are copied into the given TextViews now, so setTitle or setContent called
	 * afterwards only show if the pop view is set again; the default view is built at the first
	 * release and picks up values set before that. A closeId of 0 means no close control.
	 */
	public void setPopView(View view, int titleId, int contentId, int closeId){
		popView = view;
		((TextView)view.findViewById(titleId)).setText(title);
		((TextView)view.findViewById(contentId)).setText(content);
		if(closeId != 0){
			view.findViewById(closeId).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					helpPop.dismiss();
				}
			});
		}
	}
	
	private void setDefaultPopView(){
		View defView = View.inflate(getContext(), R.layout.default_helpview_pop, null);
		setPopView(defView, R.id.help_title, R.id.help_content, R.id.help_close);
	}
	
	public void letWindowDark(){
		chgWindowAlpha(0.5f);
	}
	
	public void letWindowLight(){
		chgWindowAlpha(1f);
	}

	private void chgWindowAlpha(float alpha) {
		// Changing alpha on the activity window's attributes dims or restores the whole activity
		// behind the popup.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	
	public void hideSoft(){
		// Nothing is hidden when no view in the activity has focus, because the keyboard is closed
		// through the focused view's window token.
		if(activity.getCurrentFocus() != null){
			((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
}
