/*
 * Supplies TextView-based item views to a wheel. getItem creates or reuses a view, locates the
 * TextView inside it and sets the subclass's text for the index, while getEmptyItem supplies
 * filler rows. Views come from a TextView built in code, from an inflated layout, or from nothing
 * when the resource is NO_RESOURCE. Wheels register as observers: changed events keep their cached
 * views, while invalidated events, which the resource setters raise, make them rebuild the views.
 */
package com.pelsalix.app.framework.myview.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 以文字显示每一项的滚轮适配器：子类给出getItemsCount和getItemText；
 * 可以用setItemResource/setItemTextResource指定每一项的布局和其中显示文字的TextView
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** 不用布局文件，每一项直接是一个TextView */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /** 没有布局文件 */
    protected static final int NO_RESOURCE = 0;

    public static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    /**
     * Passed to TextView.setTextSize, which treats the number as scaled pixels.
     */
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    protected LayoutInflater inflater;

    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Never assigned here, so it stays NO_RESOURCE unless a subclass sets it. In that case
     * getEmptyItem returns null, and WheelView draws nothing for rows beyond the ends.
     */
    protected int emptyItemResourceId;

    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    /**
     * Created on the first registration, so adapters with no observers allocate no list.
     */
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    /**
     * With NO_RESOURCE as the text id, the whole item view must itself be a TextView for text to
     * appear.
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
        // Raises an invalidated event, so wheels drop views inflated from the old layout.
        notifyDataInvalidatedEvent();
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
        notifyDataInvalidatedEvent();
    }

    /** 第index项的文字 */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes produce no view, so WheelView skips that row.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A view is created only when the slot has none cached; otherwise the old view is rebound
        // with the new text.
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            // Default styling is applied only to TextViews built in code; inflated layouts keep
            // their own styling.
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                configureTextView(textView);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(emptyItemResourceId, parent);
        }
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        return convertView;
    }

    /** 默认的文字样式 */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    private TextView getTextView(View view, int textResource) {
        // With NO_RESOURCE, the view itself must be the TextView. Otherwise the id is looked up
        // inside it, and any non-TextView result means no text is set.
        if (textResource == NO_RESOURCE && view instanceof TextView) {
            return (TextView) view;
        } else if (textResource != NO_RESOURCE) {
            View v = view.findViewById(textResource);
            if (v instanceof TextView) {
                return (TextView) v;
            }
        }
        return null;
    }

    private View getView(int resource, ViewGroup parent) {
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                TextView tv = new TextView(context);
                // 8 dp of vertical padding is converted to pixels (16 px at density 2); it adds to
                // the height that WheelView measures for each row.
                int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
                tv.setPadding(0, padding, 0, padding);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return tv;
            default:
                // Inflated with the parent's layout params but not attached, because WheelView
                // draws the views itself.
                return inflater.inflate(resource, parent, false);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    /** 数据变了，滚轮重新显示 */
    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                // onChanged lets WheelView keep its cached item views and just redraw with the new
                // data.
                observer.onChanged();
            }
        }
    }

    /** 布局变了，滚轮丢掉缓存的项重新创建 */
    protected void notifyDataInvalidatedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                // onInvalidated makes WheelView clear its cached views and row height, and rebuild
                // them through getItem.
                observer.onInvalidated();
            }
        }
    }
}
