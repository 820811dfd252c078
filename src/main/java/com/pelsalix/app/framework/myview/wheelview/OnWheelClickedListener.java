package com.pelsalix.app.framework.myview.wheelview;

/**
 * Wheel clicked listener interface. <br>
 * <code>public class WheelDemo implements OnWheelClickedListener {</code> <br/>
 * <code>&nbsp;&nbsp;
 * public void onItemClicked(Wheel wheel, int itemIndex) {</code> <br/>
 * <code>&nbsp;&nbsp;&nbsp;&nbsp;wheel.setCurrentItem(itemIndex, true);</code> <br/>
 * <code>&nbsp;&nbsp;}</code> <br/>
 * <code>}</code>
 */
/**
 * @ClassName: OnWheelClickedListener
 * @Description: 单击滚轮的事件监听器
 */
public interface OnWheelClickedListener {

	/**
	 * Callback method to be invoked when current item clicked
	 * 
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
