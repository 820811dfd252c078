package com.pelsalix.app.framework.myview.wheelview;

/**
 * Adapter for numeric wheels. Highlights the current value.
 */
public interface WheelAdapter {
	/**
	 * 数据的大小
	 * 
	 * @return
	 */
	int getItemsCount();

	/**
	 * 返回对应项的数据
	 * 
	 * @param index the item index
	 * @return the item string
	 */
	String getItem(int index);

	/**
	 * Gets maximum item length. It is used to determine the wheel width. If
	 * return -1 length should be calculated automatically (for example using
	 * WRAP_CONTENT of standard Android wheels).
	 * 
	 * @return the maximum length of item texts or -1 if length should be
	 *         calculated automatically
	 */
	int getMaximumLength();
}
