/*
 * A ListView that shows a fixed set of strings, one per row, as white, bold, centered text and
 * ignores touches, so it only displays. Each setArrays call installs a new anonymous adapter over
 * the given array; every row is a plain TextView, either created in code or recycled, and it is
 * restyled on every bind.
 */
package com.pelsalix.ddmb.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;

/**包含单个TextView的ListView,Item高度取自身视图高度,不响应触摸*/
public class ShowSingleTextColorListView extends ListView {

    /**
     * One params object shared by every row the adapter binds. Its height is overwritten on each
     * getView call, so all rows hold the same instance.
     */
    private LayoutParams itemLayoutParams = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public ShowSingleTextColorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowSingleTextColorListView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Keeps the vertical scrollbar hidden.
        setVerticalScrollBarEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns false without calling super, so the list handles no touch: user touches neither
        // scroll it nor trigger item clicks.
        return false;
    }

    /**
     * Each call replaces the adapter. The adapter keeps the varargs array, and passing no
     * arguments gives an empty list.
     */
    public void setArrays(final String... arrays) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return arrays.length;
            }

            @Override
            public Object getItem(int position) {
                return arrays[position];
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0, so ids cannot tell rows apart.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new TextView(getContext());
                }
                TextView tv = (TextView) convertView;
                tv.setTextColor(UIUtils.getColor(R.color.white));
                // Adding an empty string turns a null entry into the text "null" instead of
                // throwing.
                tv.setText(getItem(position) + "");
                // Copies the height of the view being bound. A newly created TextView has not been
                // laid out yet, so its height here is 0.
                itemLayoutParams.height = convertView.getHeight();
                tv.setLayoutParams(itemLayoutParams);
                // COMPLEX_UNIT_PX applies the dimension value as raw pixels, with no further
                // scaling.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize22));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setGravity(Gravity.CENTER);
                return convertView;
            }
        });
    }
}
