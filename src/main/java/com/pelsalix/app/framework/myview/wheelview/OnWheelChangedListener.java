package com.pelsalix.app.framework.myview.wheelview;

/**
 * Wheel changed listener interface. <br>
 * <code>public class WheelDemo implements OnWheelChangedListener {</code><br>
 * <code>&nbsp;
 * &nbsp;public void onChanged(Wheel wheel, int oldValue, int
 * newValue) {</code><br>
 * <code>&nbsp;&nbsp;&nbsp;&nbsp;// wheel scrolled
 * </code><br>
 * <code>&nbsp;&nbsp;}</code><br>
 * <code>}</code>
 */
/**
 * @ClassName: OnWheelChangedListener
 * @Description: 滚轮改变事件
 */
public interface OnWheelChangedListener {

	/**
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
