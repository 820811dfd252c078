package com.pelsalix.app.framework.myview.pulltorefresh.internal;

import android.view.View;

/**
 * Allows the ability to set the empty view of an AdapterView at any level of
 * inheritance.
 * 
 */
public interface EmptyViewMethodAccessor {
	void setEmptyView(View emptyView);

	/**
	 * Second entry point, so a subclass that overrides setEmptyView can still reach the
	 * AdapterView's own version.
	 */
	void setEmptyViewInternal(View emptyView);
}
