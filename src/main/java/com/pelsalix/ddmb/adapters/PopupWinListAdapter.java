/*
 * Backs a popup menu list in which row i shows titles[i] with icons[i] on its left. Each row is a
 * single TextView built in code; getView reuses any TextView handed back as convertView and styles
 * only new ones.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;

/**
 * 标题栏“更多”弹出菜单的适配器：第i行显示图标icons[i]和文字titles[i]
 */
public class PopupWinListAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mTitles;
    private int[] mIcons;

    public PopupWinListAdapter(Context context, String[] titles, int[] icons) {
        mContext = context;
        mTitles = titles;
        mIcons = icons;
    }

    @Override
    public int getCount() {
        // titles alone sets the row count; icons may be shorter or null.
        return mTitles.length;
    }

    @Override
    public String getItem(int position) {
        return mTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // instanceof is false for null, so a missing convertView also gets a new view.
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            int padding = UIUtils.dip2px(10);
            tv.setPadding(padding, padding, padding, padding);
            tv.setCompoundDrawablePadding(UIUtils.dip2px(8));
            tv.setTextColor(UIUtils.getColor(R.color.font_gray_33));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        }
        tv.setText(mTitles[position]);
        // Rows past the end of icons, or with no icons array, get 0, which also clears a drawable
        // left on a reused view; for example three titles and two icons leave row 2 without an
        // icon.
        int icon = mIcons != null && position < mIcons.length ? mIcons[position] : 0;
        tv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return tv;
    }
}
