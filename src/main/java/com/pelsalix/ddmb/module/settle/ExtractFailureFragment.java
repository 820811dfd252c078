/*
 * Shows a failure page that is built entirely in code: a message and a full-width back button in a
 * centered vertical layout. initContent wires the button to pop the back stack.
 */
package com.pelsalix.ddmb.module.settle;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;

/**
 * 提现申请失败：提示失败，返回按钮回到提现页面重新申请
 */
public class ExtractFailureFragment extends BaseFragment {

    /**
     * Created in createRootView and given its click handler in initContent, so the root view must
     * exist first.
     */
    private Button backBtn;

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    protected View createRootView() {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(UIUtils.getColor(R.color.white));
        // Padding is 20dp on the left, right and bottom, with 60dp at the top to push the message
        // down.
        int padding = UIUtils.dip2px(20);
        root.setPadding(padding, UIUtils.dip2px(60), padding, padding);

        TextView tipTv = new TextView(getActivity());
        tipTv.setText("提现申请失败，请稍后重新申请");
        tipTv.setTextColor(UIUtils.getColor(R.color.font_gray_33));
        // The size is in sp, so it follows the user's font scale.
        tipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(tipTv);

        backBtn = new Button(getActivity());
        backBtn.setText("返回");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 30dp top margin separates the button from the message.
        lp.topMargin = UIUtils.dip2px(30);
        root.addView(backBtn, lp);
        return root;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("提现申请失败"));
    }

    @Override
    public void initContent() {
        // 回到提现页面重新申请
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.popBackStarck(1);
            }
        });
    }
}
