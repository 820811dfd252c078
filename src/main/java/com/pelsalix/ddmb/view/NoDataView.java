/*
 * An empty-state placeholder whose only job is to inflate one of two layouts: the home variant
 * when isBg is true, the plain one otherwise. The one-argument constructor always picks the plain
 * one.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelsalix.ddmb.R;

public class NoDataView extends RelativeLayout {

    public NoDataView(Context context) {
        this(context, null, false);
    }

    public NoDataView(Context context, boolean isBg) {
        this(context, null,isBg);
    }

    public NoDataView(Context context, AttributeSet attrs,boolean isBg) {
        super(context, attrs);
        if (isBg) {
            View.inflate(context, R.layout.view_no_data_home, this);
        }else {
            View.inflate(context, R.layout.view_no_data, this);
        }
    }
}
