/*
 * Lists NewsFlashVo items, each row showing the item's content and, below it, its add time aligned
 * right. The row is built in code rather than inflated. ExpressNewsHolder.initView creates a
 * vertical LinearLayout with an icon-led content line and a gray time line, and
 * transactionProcessing fills both for the item at a position.
 */
package com.pelsalix.ddmb.adapters;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.vo.NewsFlashVo;

import java.util.List;

/**
 * 成交快报列表适配器：每行快讯内容和成交时间
 */
public class ExpressNewsAdapter extends BaseAdapter<NewsFlashVo> {

    public ExpressNewsAdapter(BaseActivity mBase, List<NewsFlashVo> mDatas) {
        super(mBase, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ExpressNewsHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ExpressNewsHolder holder = (ExpressNewsHolder) mViewHolder;
        NewsFlashVo news = getItem(position);
        holder.contentTv.setText(news.getContent());
        // A null add time gives an empty line, so STD.dts is only called with a value.
        holder.timeTv.setText(news.getAddTime() == null ? "" : STD.dts(news.getAddTime()));
    }

    static class ExpressNewsHolder extends BaseHolder {
        TextView contentTv;
        TextView timeTv;

        ExpressNewsHolder(BaseActivity base, ViewGroup parent) {
            super(base, parent);
        }

        @Override
        public View initView() {
            // Padding and gaps go through UIUtils.dip2px, so 10 and 5 are density-independent;
            // text sizes use COMPLEX_UNIT_PX, so the value from UIUtils.getDimens is applied as
            // pixels and not rescaled as sp.
            LinearLayout ll = new LinearLayout(base);
            ll.setOrientation(LinearLayout.VERTICAL);
            int padding = UIUtils.dip2px(10);
            ll.setPadding(padding, padding, padding, padding);

            contentTv = new TextView(base);
            // Puts the icon to the left of the content; the three zeros mean no drawable on the
            // other sides.
            contentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_express_news, 0, 0, 0);
            contentTv.setCompoundDrawablePadding(UIUtils.dip2px(5));
            contentTv.setTextColor(UIUtils.getColor(R.color.font_gray_66));
            contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
            ll.addView(contentTv);

            timeTv = new TextView(base);
            timeTv.setGravity(Gravity.RIGHT);
            timeTv.setTextColor(UIUtils.getColor(R.color.font_gray_99));
            timeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
            // The time view spans the full row width so its right gravity moves the text to the
            // right edge; with wrap_content width it would stay on the left.
            ll.addView(timeTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return ll;
        }
    }
}
