// Stands in for pickerview's OptionsPickerView: a bottom dialog with up to three linked wheel columns
// (the second's items depend on the first, the third's on both); confirming reports the chosen indices.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Always shows as a Dialog built from platform NumberPicker columns, whereas the pickerview
 * library draws its own wheel views and by default attaches them to the activity's decor view
 * rather than a dialog.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private boolean[] cyclic = {false, false, false};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> options1 = Collections.emptyList();
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    private OptionsPickerView(final Builder b) {
        Context context = b.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消", pad);
        TextView title = new TextView(context);
        title.setText(b.title);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        final TextView submit = button(context, "确定", pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setWrapSelectorWheel(b.cyclic[i]);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (column < 2) {
                        fillFrom(column + 1);
                    }
                }
            });
            columns.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(columns);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (b.listener != null && !options1.isEmpty()) {
                    b.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
                }
            }
        });
    }

    private static TextView button(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xFF1E88E5);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** options2.get(i) belongs to options1.get(i); options3.get(i).get(j) to options2.get(i).get(j). */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1 != null ? options1 : Collections.emptyList();
        this.options2 = options2;
        this.options3 = options3;
        fill(0, this.options1, 0);
        fillFrom(1);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select(0, option1);
        fillFrom(1);
        select(1, option2);
        fillFrom(2);
        select(2, option3);
    }

    public void show() {
        dialog.show();
    }

    private void select(int column, int value) {
        NumberPicker w = wheels[column];
        if (value >= w.getMinValue() && value <= w.getMaxValue()) {
            w.setValue(value);
        }
    }

    /** Refills the columns from this one on, from the choices in the columns before it. */
    private void fillFrom(int column) {
        if (column == 1) {
            int i = wheels[0].getValue();
            fill(1, options2 != null && i < options2.size() ? options2.get(i) : null, 0);
            fillFrom(2);
        } else if (column == 2) {
            int i = wheels[0].getValue(), j = wheels[1].getValue();
            List<?> items = null;
            if (options3 != null && i < options3.size() && j < options3.get(i).size()) {
                items = options3.get(i).get(j);
            }
            fill(2, items, 0);
        }
    }

    private void fill(int column, List<?> items, int value) {
        NumberPicker w = wheels[column];
        w.setVisibility(items == null ? View.GONE : View.VISIBLE);
        String[] texts;
        if (items == null || items.isEmpty()) {
            texts = new String[]{""};
        } else {
            texts = new String[items.size()];
            for (int k = 0; k < texts.length; k++) {
                Object o = items.get(k);
                texts[k] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
            }
        }
        w.setDisplayedValues(null);
        w.setMinValue(0);
        w.setMaxValue(texts.length - 1);
        w.setDisplayedValues(texts);
        w.setValue(Math.min(value, texts.length - 1));
    }
}
