/*
 * Makes a Button count down: startCutDown schedules a timer task that decrements cutDownTime each
 * second and messages mHandler, which shows the remaining count with the button disabled. When the
 * count reaches zero the handler calls stopCutDown, which cancels the timer, restores the saved
 * count and re-enables the button with its finished text, colour and original background.
 */
package com.pelsalix.app.framework.myview.hourglass;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.pelsalix.app.framework.myview.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时Button(替换您的默认Button即可)
 * 
 */
public class HourglassButtom extends Button {
	private static final int CURRENT_TIME_START = 0;
	private static final int CURRENT_TIME_END = 1;

	private Timer cutDownTimer = null;
	private Drawable defaultBg = null;

	public int cutDownTime = 0;
	public int defaultCutDownTime = 120;
	/**
	 * Count read at inflation; stopCutDown copies it back so each new countdown starts from the
	 * full value.
	 */
	private int saveCutDownTime = 0;

	public String cutingText = "";
	public int cutingTextColor = 0;

	public String cutedText = "";
	public int cutedTextColor = 0;

	/**
	 * Reads no attributes, so the fields keep their initial values, including a cutDownTime of 0.
	 */
	public HourglassButtom(Context context) {
		super(context);
	}

	public HourglassButtom(Context context, AttributeSet attrs) {
		super(context, attrs);
		// cutDownTime
		initCutDownTimeAndTimer(context, attrs);
	}

	public HourglassButtom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// cutDownTime
		initCutDownTimeAndTimer(context, attrs);
	}

	private void initCutDownTimeAndTimer(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.HourglassButtom);
		cutDownTime = typedArray.getInt(R.styleable.HourglassButtom_cutDownTime, defaultCutDownTime);
		saveCutDownTime = cutDownTime;
		// cutedText、cutedTextColor
		cutedText = typedArray.getString(R.styleable.HourglassButtom_cutedText);
		cutedTextColor = typedArray.getColor(
				R.styleable.HourglassButtom_cutedTextColor,
				getResources().getColor(android.R.color.white));
		// cutingText、cutingTextColor
		cutingText = typedArray
				.getString(R.styleable.HourglassButtom_cutingText);
		cutingTextColor = typedArray.getColor(
				R.styleable.HourglassButtom_cutingTextColor,
				getResources().getColor(android.R.color.black));
		// defualtBg
		defaultBg = getBackground();
		typedArray.recycle();
	}

	/**
	 * 控制Button的不同显示
	 */
	public void changeButtonShowRes(boolean cutingOrCuted) {
		if (cutingOrCuted) {
			setEnabled(false);
			// With cutDownTime 5 and cutingText "s", the button reads "(5)s".
			setText("(" + cutDownTime + ")" + cutingText);
			setTextColor(cutingTextColor);
		} else {
			setEnabled(true);
			setText(cutedText);
			setTextColor(cutedTextColor);
			setBackgroundDrawable(defaultBg);
		}
	}

	/**
	 * 开始计时
	 */
	public void startCutDown() {
		if (cutDownTimer == null)
			cutDownTimer = new Timer();
		// Delay 0 and period 1000 make the first tick run at once: starting from 120, the button
		// shows (119) down to (1), and the 120th tick, about 119 s in, reaches 0 and ends the
		// countdown.
		cutDownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				cutDownTime--;
				if (cutDownTime > 0)
					mHandler.sendEmptyMessage(CURRENT_TIME_START);
				else
					mHandler.sendEmptyMessage(CURRENT_TIME_END);
			}
		}, 0, 1000);
	}

	/**
	 * 停止计时
	 */
	public void stopCutDown() {
		if (cutDownTimer != null) {
			cutDownTimer.cancel();
			cutDownTimer = null;
			cutDownTime = saveCutDownTime;
			changeButtonShowRes(false);
		}
	}

	/**
	 * 在主线程处理计时消息
	 */
	private Handler mHandler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that creates the view, so
		// these button updates run on that thread rather than the timer's.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			case CURRENT_TIME_START:
				changeButtonShowRes(true);
				break;
			case CURRENT_TIME_END:
				stopCutDown();
				break;
			}
		}
	};
}
