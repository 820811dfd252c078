/*
 * Gives subclasses a screen with a built-in title bar above their own layout. onCreate builds in
 * code a vertical root holding a 48dp bar, with a back text on the left and the title from
 * getTitleName centered. It inflates getLayout below the bar, sets the root as content, binds
 * ButterKnife and calls init. Subclasses therefore supply the title and layout before any view
 * exists and do their own setup in init, where bound views are ready.
 */
package com.pelsalix.ddmb.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;

/**
 * 带返回标题栏的Activity：标题取getTitleName，内容为getLayout，绑定视图后调用init
 */
public abstract class BaseTitleActivity extends AppCompatActivity {

    protected TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        // 标题栏：左边返回，中间标题
        RelativeLayout titleBar = new RelativeLayout(this);
        titleBar.setBackgroundColor(UIUtils.getColor(R.color.appThemeColor));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(48)));

        TextView backTv = new TextView(this);
        backTv.setText("返回");
        backTv.setTextColor(UIUtils.getColor(R.color.white));
        backTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        backTv.setGravity(Gravity.CENTER_VERTICAL);
        backTv.setPadding(UIUtils.dip2px(12), 0, UIUtils.dip2px(12), 0);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the activity directly rather than going through onBackPressed.
                finish();
            }
        });
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addView(backTv, backLp);

        mTitleTv = new TextView(this);
        mTitleTv.setText(getTitleName());
        mTitleTv.setTextColor(UIUtils.getColor(R.color.white));
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleTv.setSingleLine();
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(mTitleTv, titleLp);

        // Inflated with root as parent but not attached, so it gets LinearLayout params; it is
        // added with height 0 and weight 1 to fill all space under the title bar.
        View content = getLayoutInflater().inflate(getLayout(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Binding must come after setContentView, since ButterKnife looks views up in the content;
        // init runs last so it sees the bound fields.
        ButterKnife.bind(this);
        init();
    }

    /** 标题栏文字 */
    public abstract String getTitleName();

    /** 内容布局 */
    public abstract int getLayout();

    /** 视图绑定后初始化 */
    protected abstract void init();
}
