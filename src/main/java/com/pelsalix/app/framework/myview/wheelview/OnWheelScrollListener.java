package com.pelsalix.app.framework.myview.wheelview;

/**
 * Wheel scrolled listener interface. <br>
 * <code>public class WheelDemo implements OnWheelScrollListener{</code> <br/>
 * <code>&nbsp;&nbsp;
 * public void onScrollingStarted(Wheel wheel) {</code><br>
 * <code>&nbsp;&nbsp;&nbsp;&nbsp;// scrolling is started
 * </code><br>
 * <code>&nbsp;&nbsp;}</code><br>
 * <code>&nbsp;&nbsp;public void onScrollingFinished(Wheel wheel) {</code><br>
 * <code>&nbsp;&nbsp;&nbsp;&nbsp;// scrolling is finished
 * </code><br>
 * <code>&nbsp;&nbsp;}</code><br>
 * <code>}</code>
 */
/**
 * @ClassName: OnWheelScrollListener
 * @Description: 滚轮的滑动事件监听器
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
