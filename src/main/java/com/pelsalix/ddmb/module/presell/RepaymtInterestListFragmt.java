/*
 * Shows a list of LoanRefund interest entries. create() stores the list under the "datas" key and
 * opens this fragment; initContent() reads the list back and binds it through
 * RepayInterestListAdapter to the root view.
 */
package com.pelsalix.ddmb.module.presell;

import android.os.Bundle;
import android.widget.ListView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.RepayInterestListAdapter;
import com.pelsalix.ddmb.beans.funduse.LoanRefund;

import java.io.Serializable;
import java.util.List;

/**
 * 还款的利息列表
 */
public class RepaymtInterestListFragmt extends BaseFragment {

    private static final String DATAS = "datas";

    @Override
    public int layoutId() {
        return R.layout.share_widget_listview;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_repay_interest_list)));
    }

    @Override
    public void initContent() {
        // The layout's root view must be a ListView, or this cast fails.
        ListView lv = (ListView) viewRoot;
        // Arguments are present only when the fragment is opened through create().
        Bundle arguments = getArguments();
        @SuppressWarnings("unchecked")
        List<LoanRefund> loanRefunds = (List<LoanRefund>) arguments.getSerializable(DATAS);
        lv.setAdapter(new RepayInterestListAdapter(base, loanRefunds));
    }

    /**
     * 创建并显示此 Fragment
     */
    public static void create(BaseActivity base, List<LoanRefund> loanRefunds) {
        Bundle bundle = new Bundle();

        try {
            // If the list's class is not Serializable, this cast throws. The exception is caught,
            // a toast is shown, and the fragment is not opened.
            bundle.putSerializable(DATAS, (Serializable) loanRefunds);
            base.setUpFragment(new RepaymtInterestListFragmt(), bundle);
        } catch (Exception e) {
            com.pelsalix.app.framework.core.utils.T.showShort(base, "利息列表实体未序列化");
        }
    }
}
