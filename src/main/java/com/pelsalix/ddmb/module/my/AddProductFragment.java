/*
 * Deprecated fragment that shows the add-product layout under a back-button title bar, with the
 * title text taken from the fm_add_product string resource.
 */
package com.pelsalix.ddmb.module.my;

import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;

@Deprecated
public class AddProductFragment extends BaseFragment {


    @Override
    public int layoutId() {
        return R.layout.fragment_add_products;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fm_add_product)));
    }

    @Override
    public void initContent() {

    }

    /**
     * Taps on ll1 and ll2 are routed by view id into this single switch; neither case runs any
     * code.
     */
    @OnClick({R.id.ll1, R.id.ll2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll1:
                break;
            case R.id.ll2:
                break;
            default:
                break;
        }
    }
}
