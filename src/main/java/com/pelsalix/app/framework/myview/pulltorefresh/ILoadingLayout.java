package com.pelsalix.app.framework.myview.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that allows you to update the Loading View. You can use this to set
 * the Pulling and Refreshing labels, and also update the image which is
 * displayed.
 * 
 */
public interface ILoadingLayout {

	/**
	 * Set the label shown when Pulling. For pull-to-refresh.
	 * 
	 * @param pullLabel
	 *            - Label to set
	 */
	void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the label shown when Refreshing. For pull-to-refresh.
	 * 
	 * @param refreshingLabel
	 *            - Label to set
	 */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the label shown when Releasing. For pull-to-refresh.
	 * 
	 * @param releaseLabel
	 *            - Label to set
	 */
	void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the drawable used in the loading layout. This is the same drawable
	 * that appears above the loading views, and will show/hide when the view is
	 * pulled.
	 * 
	 * @param imageDrawable
	 *            - Drawable to display
	 */
	void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * This allows you to set the Typeface for the Header's Title View.
	 * 
	 * @param tf
	 *            - Typeface to set
	 */
	void setTextTypeface(Typeface tf);

	/**
	 * Set the Last Updated Text. This displayed under the main label when
	 * Refreshing
	 * 
	 * @param label
	 *            - Label to set
	 */
	void setLastUpdatedLabel(CharSequence label);
}
