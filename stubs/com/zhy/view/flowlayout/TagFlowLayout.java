// Stands in for the flowlayout library's TagFlowLayout: a FlowLayout of the adapter's tags; a tap checks
// or unchecks a tag (several may be checked), getSelectedList tells which. A checked tag's view is
// both checked and selected, so state_checked and state_selected backgrounds show it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private TagAdapter<?> adapter;
    private final Set<Integer> selected = new HashSet<Integer>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    /** The positions of the checked tags. */
    public Set<Integer> getSelectedList() {
        return new HashSet<Integer>(selected);
    }

    /** Builds every tag again from the adapter; only the tags the adapter sets are checked afterwards. */
    void rebuild() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTag(i);
        }
    }

    private <T> void addTag(final int position) {
        @SuppressWarnings("unchecked")
        TagAdapter<T> a = (TagAdapter<T>) adapter;
        View view = a.getView(this, position, a.getItem(position));
        final TagView tag = new TagView(getContext());
        if (view.getLayoutParams() != null) {
            tag.setLayoutParams(generateLayoutParams(view.getLayoutParams()));
        }
        view.setDuplicateParentStateEnabled(true);
        view.setClickable(false); // a tap anywhere on the tag goes to the tag
        tag.addView(view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only flips the tag and records it, with no cap on how many are checked and
                // no callback, unlike the library, which also calls any OnTagClickListener and
                // tells the adapter.
                tag.setChecked(!tag.isChecked());
                if (tag.isChecked()) {
                    selected.add(position);
                } else {
                    selected.remove(position);
                }
            }
        });
        if (a.isChecked(position)) {
            tag.setChecked(true);
            selected.add(position);
        }
        addView(tag);
    }

    private static class TagView extends FrameLayout implements Checkable {
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
