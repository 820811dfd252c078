// Stands in for the flowlayout library's TagAdapter: gives a TagFlowLayout one view per item; after
// notifyDataChanged the layout builds its tags again, with the tags set by setSelectedList checked.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout layout;
    private final Set<Integer> checkedPositions = new HashSet<Integer>();

    public TagAdapter(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuild();
        }
    }

    public void setSelectedList(int... positions) {
        checkedPositions.clear();
        for (int position : positions) {
            checkedPositions.add(position);
        }
        notifyDataChanged();
    }

    boolean isChecked(int position) {
        return checkedPositions.contains(position);
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
