/*
 * Shows StockLoanPAVO rows with a checkbox, product name and remaining amount, and lets the user
 * toggle each row. It extends Android's BaseAdapter directly and recycles rows through a Holder
 * kept in the view's tag. mChecked is shared with the caller: a row click flips mChecked at that
 * index and redraws the list, so the caller reads the selection straight from that list.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.vo.funduse.StockLoanPAVO;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

/**
 * 易板付来货款列表适配器：每行可勾选，勾选状态按行号存在mChecked中
 */
public class MaterialPaymentAdapter extends BaseAdapter {

    private Context mContext;
    private List<StockLoanPAVO> mRows;
    /** 与mRows一一对应的勾选状态 */
    public List<Boolean> mChecked;

    /**
     * The lists are stored as given; checked needs one entry per row, or getView throws
     * IndexOutOfBoundsException on the extra rows.
     */
    public MaterialPaymentAdapter(Context context, List<StockLoanPAVO> rows, List<Boolean> checked) {
        mContext = context;
        mRows = rows;
        mChecked = checked;
    }

    @Override
    public int getCount() {
        return mRows != null ? mRows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order and not the row's data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = holder.create(mContext);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        StockLoanPAVO row = mRows.get(position);
        holder.nameTv.setText(row.getProductName());
        // The surplus amount goes through Arith.f2 and is shown after the ￥ sign and a space.
        holder.moneyTv.setText("￥ " + Arith.f2(row.getSurplusAmount()));
        // Set on every bind because a recycled row still shows the previous row's checkbox state.
        holder.checkBox.setChecked(mChecked.get(position));
        // 点击整行切换勾选
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = !mChecked.get(position);
                mChecked.set(position, checked);
                // The redraw is what updates the checkbox, since the box itself does not react to
                // clicks.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class Holder {
        CheckBox checkBox;
        TextView nameTv;
        TextView moneyTv;

        View create(Context context) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER_VERTICAL);
            int padding = UIUtils.dip2px(10);
            ll.setPadding(padding, padding, padding, padding);
            ll.setBackgroundColor(UIUtils.getColor(R.color.white));

            checkBox = new CheckBox(context);
            // 勾选交给整行的点击处理
            checkBox.setClickable(false);
            // Not focusable either, so the row itself still receives the click inside a list.
            checkBox.setFocusable(false);
            ll.addView(checkBox);

            nameTv = new TextView(context);
            nameTv.setTextColor(UIUtils.getColor(R.color.font_gray_33));
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
            // Zero width with weight 1 lets the name take all space left between the checkbox and
            // the amount.
            ll.addView(nameTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            moneyTv = new TextView(context);
            moneyTv.setTextColor(UIUtils.getColor(R.color.font_red));
            moneyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
            ll.addView(moneyTv);
            return ll;
        }
    }
}
