package com.pelsalix.app.framework.myview.wheelview.adapters;

import android.content.Context;

import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.model.base.TreeNode;

/**
 * Adapter that shows the names of the tree nodes held by a wheel.
 */
public class TreeNodeWheelAdapter<T extends TreeNode> extends
		AbstractWheelTextAdapter {

	// wheelview的控件
	private WheelView view;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 */
	public TreeNodeWheelAdapter(Context context, WheelView view) {
		super(context);
		this.view = view;
	}

	@Override
	public int getItemsCount() {
		// Count is read from the wheel's current data on every call, so it follows whatever list
		// the wheel holds now.
		return view.getData().size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		// An out-of-range index gives null instead of throwing. The cast assumes every element is
		// a TreeNode.
		if (index >= 0 && index < getItemsCount()) {
			return ((TreeNode) view.getData().get(index)).name_();
		}
		return null;
	}

}
