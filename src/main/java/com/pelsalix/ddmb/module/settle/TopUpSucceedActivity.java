/*
 * Success screen for a top-up. init reads the amount from the "key" intent extra and writes a
 * message around it into the bound text view.
 */
package com.pelsalix.ddmb.module.settle;

import android.widget.TextView;

import butterknife.Bind;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.base.BaseTitleActivity;

public class TopUpSucceedActivity extends BaseTitleActivity {

    @Bind(R.id.tv_number)
    TextView mTvNumber;


    @Override
    public String getTitleName() {
        return "充值成功";
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_top_up_succeed;
    }

    @Override
    protected void init() {

        String key = getIntent().getStringExtra("key");
        // A missing extra gives a null key, which string concatenation renders as the text "null".
        mTvNumber.setText("充值" + key + "元成功");
    }



}
