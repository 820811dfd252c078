/*
 * Fills a list of stock-standard entries for an extract screen. Each row shows the specification,
 * the split quantity and an expiry badge, has an optional checkbox, and holds a hidden details
 * panel that is rebuilt on every bind. getView builds the panel through init, which lays out
 * label/value cells two per row via addInfo and newLine. It also wires two clicks: the arrow area
 * expands or collapses the panel through changeAppDetailSafeDesContainerHeight and doAnimation,
 * and a tap on the row toggles its checked flag. The checked and open flags live in caller-owned
 * lists indexed by position, while curLine, stockProperties and mImage are scratch state shared by
 * all rows and only meaningful during one bind or one click.
 */
package com.pelsalix.ddmb.adapters;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.TakeStockStandardVO;
import com.pelsalix.zn.helps.Arith;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExtractListAdapter extends BaseAdapter {

    private static final String TAG = "BuyPlankAdapter";
    /**
     * Per-position expand flags. The list must be at least as long as mList, because getView and
     * the toggle read and write it by position.
     */
    public List<Boolean> isOpen;
    /**
     * Per-position checkbox state, owned by the caller and updated on each row tap, so it survives
     * view recycling.
     */
    public List<Boolean> mChecked;
    List<TakeStockStandardVO> mList;
    Context mContext;
    private ImageView mImage;
    /**
     * Properties of the row currently being bound. It is refilled at the start of each getView and
     * read by findThick4Properties during init.
     */
    private List<StockProperty> stockProperties = new ArrayList<>();
    /**
     * The panel row that addInfo is currently filling. It holds at most two cells before a new row
     * is started.
     */
    private LinearLayout curLine = null;
    /**
     * When true, rows show their checkbox; otherwise the checkbox is removed from the layout.
     */
    boolean mIsTake;
    private onCheckNumListener mListener;

    public ExtractListAdapter(Context context, List<TakeStockStandardVO> list, List<Boolean> IsChecked, List<Boolean> isopen, boolean isTake) {
        mContext = context;
        mList = list;
        mChecked = IsChecked;
        isOpen = isopen;
        mIsTake = isTake;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Rows are recycled. A new view is inflated and given a ViewHolder only when none is
        // passed in; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_extract_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mIsTake) {
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
        } else
            viewHolder.mCheckBox.setVisibility(View.GONE);

        // Resets the expand flag because the panel is hidden again below. This makes the next
        // arrow tap open the panel instead of collapsing one that is already hidden.
        isOpen.set(position, false);
        TakeStockStandardVO takeStockStandardVO = mList.get(position);
        final Date expireDate = takeStockStandardVO.getExpireDate();
        final StockStandard stockStandard = takeStockStandardVO.getStockStandard();

        // Replaces the shared property list with this entry's properties. An empty or missing list
        // leaves it empty, so the thickness and grade lookups in init return empty strings and
        // those cells are skipped.
        stockProperties.clear();
        if (!ArrayUtils.isEmpty(stockStandard.getStockProperties()))
            stockProperties.addAll(stockStandard.getStockProperties());

        // Empties and hides the panel and recreates the arrow icon, since a recycled row still
        // carries the previous entry's views.
        viewHolder.mLlContent.setVisibility(View.GONE);
        viewHolder.mLlContent.removeAllViews();
        viewHolder.mRlAdd.removeAllViews();
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.icon_below);
        viewHolder.mRlAdd.addView(imageView);

        // Forgetting the last row forces addInfo to start a fresh row inside this entry's panel,
        // rather than adding cells to a row that belongs to the previously bound entry.
        if (curLine != null) {
            curLine = null;
        }

        init(stockStandard, viewHolder.mLlContent, expireDate);

        viewHolder.mTvNumber.setText(Arith.fForNum(stockStandard.getSplitNum().getNum()) + stockStandard.getSplitNum().getUnit());

        viewHolder.mTvSpecification.setText(stockStandard.getProductStandard().getName());

        // A past expiry date gets the overdue label in red. A date at or after the current time
        // shows the remaining time in orange, and a missing date hides the badge.
        if (expireDate != null) {
            viewHolder.mTvExpire.setVisibility(View.VISIBLE);
            Date current = new Date(System.currentTimeMillis());
            if ((current.getTime() - expireDate.getTime()) > 0) {
                viewHolder.mTvExpire.setText("逾期");
                Drawable icon = UIUtils.getResources().getDrawable(
                        R.drawable.icon_overdue);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                viewHolder.mTvExpire.setCompoundDrawables(icon, null, null, null);
                viewHolder.mTvExpire.setCompoundDrawablePadding(UIUtils.dip2px(5));
                viewHolder.mTvExpire.setTextColor(Color.parseColor("#FC6671"));
            } else {
                viewHolder.mTvExpire.setText(STD.computeTheTimeExpireDifference(expireDate));
                Drawable icon = UIUtils.getResources().getDrawable(
                        R.drawable.icon_no_expire);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                viewHolder.mTvExpire.setCompoundDrawables(icon, null, null, null);
                viewHolder.mTvExpire.setCompoundDrawablePadding(UIUtils.dip2px(5));
                viewHolder.mTvExpire.setTextColor(Color.parseColor("#FEAE4F"));
            }

        } else {
            viewHolder.mTvExpire.setVisibility(View.GONE);
        }

        // Restores the stored checked state, since the recycled checkbox may still show another
        // position's value.
        viewHolder.mCheckBox.setChecked(mChecked.get(position));
        final ViewHolder holder = viewHolder;
        // The clicked row's arrow is stored in mImage so that doAnimation rotates this row's
        // arrow. The panel is made visible before the toggle so its height can be animated.
        viewHolder.mRlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) holder.mRlAdd.getChildAt(0);

                mImage = imageView;
                holder.mLlContent.setVisibility(View.VISIBLE);
                changeAppDetailSafeDesContainerHeight(true, holder.mLlContent, position);

            }
        });
        // Tapping anywhere on the row flips the checkbox, stores the new value at this position
        // and notifies the listener. The listener must be set through setOnCheckNumListener before
        // any row is tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder viewHolder1 = (ViewHolder) v.getTag();
                Log.d(TAG, "onClick: ======" + position);
                viewHolder1.mCheckBox.setChecked(viewHolder1.mCheckBox.isChecked() ? false : true); // 取反显示
                mChecked.set(position, viewHolder1.mCheckBox.isChecked());
                mListener.onMaterial();
            }
        });


        return convertView;
    }

    public void setOnCheckNumListener(onCheckNumListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Called after each row tap so the host can react to the changed checked flags.
     */
    public interface onCheckNumListener {
        void onMaterial();
    }

    /**
     * Builds the details panel: the full name and stock number as single lines, then label/value
     * cells two per row. Cells with an empty value are skipped, so five non-empty values give rows
     * of two, two and one.
     */
    private void init(StockStandard stockStandard, LinearLayout mLinearLayout, Date expireDate) {
        TextView nameTextView = new TextView(mContext);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
        nameTextView.setTextColor(UIUtils.getColor(R.color.font_gray_66));
        nameTextView.setPadding(0, 0, 0, UIUtils.dip2px(3));
        nameTextView.setText(stockStandard.getFullName());
        mLinearLayout.addView(nameTextView);

        TextView stockNoTextView = new TextView(mContext);
        stockNoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
        stockNoTextView.setTextColor(UIUtils.getColor(R.color.font_gray_66));
        stockNoTextView.setPadding(0, 0, 0, UIUtils.dip2px(3));
        stockNoTextView.setText(stockStandard.getStockNo());
        mLinearLayout.addView(stockNoTextView);

        StockNum convetNum = stockStandard.getConvetNum();
        if (convetNum != null) {
            addInfo("包装规格：", Arith.fForNum(convetNum.getNum()) + convetNum.getUnit(), mLinearLayout);
        }
        // Thickness and grade come from the properties by exact name match and are empty when no
        // property matches.
        String thick = findThick4Properties("实际均厚");
        addInfo("实际厚度：", thick, mLinearLayout);
        addInfo("总预售数量：", Arith.fForNum(stockStandard.getSplitNum().getNum()) + stockStandard.getSplitNum().getUnit(), mLinearLayout);
        StockNum mainTradeNum = stockStandard.getMainTradeNum();
        addInfo("折算总数量：", Arith.fForNum(mainTradeNum.getNum()) + mainTradeNum.getUnit(), mLinearLayout);
        String level = findThick4Properties("等级");
        addInfo("等级：", level, mLinearLayout);
        if (expireDate != null) {
            String time = UIUtils.dateToString(expireDate, "yyyy-MM-dd");
            addInfo("到期时间：", time, mLinearLayout);
            Date current = new Date(System.currentTimeMillis());
            long overdue = current.getTime() - expireDate.getTime();
            if (overdue > 0) {
                // Counts whole days, truncating, then adds one, so any part of a day counts. For
                // example, 36 hours overdue is 129600000 ms, which is 1 whole day and is shown as
                // 2 days.
                int day = (int) ((overdue / 1000 / 60 / 60 / 24) + 1);
                addInfo("已逾期：", day + "天", mLinearLayout);
            } else {
                addInfo("即将到期：", STD.computeTheTimeExpireDifference(expireDate) + "后到期", mLinearLayout);
            }
        }

        addInfo("仓位号：", stockStandard.getStorageId(), mLinearLayout);
        addInfo("垛位号：", stockStandard.getStackId(), mLinearLayout);
    }


    /**
     * Returns the value of the first property whose name equals reg, or an empty string when none
     * matches, which addInfo treats as nothing to show.
     */
    private String findThick4Properties(String reg) {
        for (StockProperty stockProperty : stockProperties) {
            if (reg.equals(stockProperty.getName())) return stockProperty.getValue();
        }
        return "";
    }


    /**
     * Starts a new row when there is none or the current one already holds two cells. Each cell
     * has zero width and weight 1 against the row's weight sum of 2, so two cells split the width
     * evenly and a lone cell takes half.
     */
    private void addInfo(String name, String value, LinearLayout mLinearLayout) {
        if (!TextUtils.isEmpty(value)) {
            if (curLine == null || curLine.getChildCount() == 2) {
                curLine = newLine();
                mLinearLayout.addView(curLine);
            }

            TextView textView = new TextView(mContext);
            blackText(textView, name, value);

            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15), 1f);
            layoutparams.bottomMargin = UIUtils.dip2px(3);
            curLine.addView(textView, layoutparams);
        }
    }

    /**
     * The label keeps the default colour, and the value is appended highlighted in gray through
     * StringUtils.
     */
    private void blackText(TextView tv, String pref, String end) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
        tv.setText(pref);
        tv.append(StringUtils.getHighLightText(end,
                UIUtils.getColor(R.color.font_gray_66)));
    }

    private LinearLayout newLine() {
        LinearLayout ll = new LinearLayout(mContext);
        // The padding is given in raw pixels, not dip.
        ll.setPadding(0, 5, 0, 5);
        ll.setWeightSum(2);
        return ll;
    }


    /**
     * Toggles one row's panel based on its stored flag. An open panel shrinks from its measured
     * height to 0, and a closed one grows from 0 to its natural height. The flag is flipped only
     * after doAnimation has read it.
     */
    private void changeAppDetailSafeDesContainerHeight(boolean
                                                               isAnimation, LinearLayout mLinearLayout, int position) {
        int start, end;
        if (isOpen.get(position)) {
            start = mLinearLayout.getMeasuredHeight();
            end = 0;
            if (isAnimation) {
                doAnimation(start, end, mLinearLayout, position);
            } else {
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = end;
                mLinearLayout.setLayoutParams(layoutParams);
            }

        } else {
            start = 0;
            // measure(0, 0) passes unspecified measure specs, so the panel reports the height its
            // content wants, and that height becomes the target.
            mLinearLayout.measure(0, 0);
            end = mLinearLayout.getMeasuredHeight();
            if (isAnimation) {
                doAnimation(start, end, mLinearLayout, position);
            } else {
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = end;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        }

        isOpen.set(position, !isOpen.get(position));

    }


    private void doAnimation(int start, int end, final LinearLayout
            mLinearLayout, int position) {
        // Each animated value is written into the panel's layout height, resizing it frame by
        // frame between start and end.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int tempHeight = (Integer) animator.getAnimatedValue();
                System.out.println("tempHeight:" + tempHeight);
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = tempHeight;
                mLinearLayout.setLayoutParams(layoutParams);
            }

        });
        // Reads the flag before the caller flips it. A closed panel means it is opening, so the
        // arrow turns from 0 to 180 degrees, and it turns back when closing.
        if (isOpen.get(position)) {
            ObjectAnimator.ofFloat(mImage, "rotation", 180f, 0f).start();

        } else {
            ObjectAnimator.ofFloat(mImage, "rotation", 0f, 180f).start();
        }
    }


    /**
     * Holds the row's views, which ButterKnife fills from the row layout when the holder is
     * created.
     */
    static class ViewHolder {
        @Bind(R.id.checkBox)
        CheckBox mCheckBox;
        @Bind(R.id.tv_specification)
        TextView mTvSpecification;
        @Bind(R.id.tv_number)
        TextView mTvNumber;
        @Bind(R.id.tv_expire)
        TextView mTvExpire;
        @Bind(R.id.ll_visibility)
        LinearLayout mLlVisibility;
        @Bind(R.id.ll_content)
        LinearLayout mLlContent;
        @Bind(R.id.rl_add)
        RelativeLayout mRlAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
