/*
 * Shows the user's bank accounts in a pull-to-refresh, load-more list, each row giving bank name,
 * logo, the last four card digits and account name; tapping a row opens BankCardDetailFragment.
 * createSuccedView builds the list view that viewStart then wires to an adapter over mAccounts,
 * and every request answer goes through setUpBankData, which refills that list. load maps the
 * state of mAccounts onto the loading view's error, empty or success state. The static needRefresh
 * flag lets other screens ask for a reload the next time this fragment is shown.
 */
package com.pelsalix.ddmb.module.bank;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.bank.Bank;
import com.pelsalix.ddmb.beans.fund.BankAccount;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BankCardListFragment extends LoadingFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.bcl_btn_add_card)
    private Button mAddCardBtn;

    /**
     * Backing list shared with mAdapter; it is null until viewStart creates it, which load reports
     * as ERROR.
     */
    private List<BankAccount> mAccounts;
    private MyListView mBankCardListMlv;
    private BaseAdapter<BankAccount> mAdapter;
    /**
     * Static, so it is shared by every instance; other screens set it after changing cards and
     * onHiddenChanged clears it when it reloads.
     */
    public static boolean needRefresh = false;

    @Override
    public int layoutId() {
        return R.layout.fragment_bank_card_list;
    }

    @Override
    public int loadingLayoutId() {
        return R.id.bcl_ll_card_list;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fm_my_bankcard)));
    }

    @Override
    public LoadingView.LoadResult load() {
        // For example, a request that returns no accounts leaves mAccounts empty, so the empty
        // state is shown instead of the list.
        return mAccounts == null ? LoadingView.LoadResult.ERROR : (mAccounts.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED);
    }

    @Override
    public void viewStart() {
        // Page size sent as the "limit" parameter of each request.
        mBankCardListMlv.setLimit(10);
        mAccounts = new ArrayList<>();
        mAdapter = new BaseAdapter<BankAccount>(mAccounts) {
            @Override
            protected BaseHolder<BankAccount> getHolder() {
                return new BankCardHolder();
            }
        };
        mBankCardListMlv.setAdapter(mAdapter);
        mBankCardListMlv.setDividerHeight(0);
        mBankCardListMlv.setMyListViewListener(this);
        mBankCardListMlv.setOnItemClickListener(this);
        request(true);
    }

    @Override
    public View createSuccedView() {
        // viewStart and request both dereference mBankCardListMlv, so they depend on this having
        // run first.
        mBankCardListMlv = (MyListView) View.inflate(base, R.layout.fragment_share_mlv_normal, null);
        return mBankCardListMlv;
    }

    @Override
    public void reloading() {
        request(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible with the flag raised; the flag is cleared
        // first so later shows do not reload again.
        if (!hidden && needRefresh) {
            needRefresh = false;
            mBankCardListMlv.setStart(0);
            request(true);
        }
    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        request(true);
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        request(false);
    }

    private void request(boolean isRefresh) {
        if (isRefresh) {
            // A refresh always asks again from offset 0, while load-more sends whatever start the
            // list view currently holds.
            mBankCardListMlv.setStart(0);
        }
        NetUtil.get(URL.BANK_CARD_LIST, new ZnybHttpCallBack<List<BankAccount>>(false) {
            @Override
            protected void getResult(List<BankAccount> bankAccounts) {
                setUpBankData(bankAccounts);
                // Both indicators are stopped whichever gesture started the request.
                mBankCardListMlv.stopRefresh();
                mBankCardListMlv.stopLoadMore();
            }
        }, new String[]{
                "start", mBankCardListMlv.getStart() + "", "limit", mBankCardListMlv.getLimit() + ""
        });
    }

    @OnClick({R.id.bcl_btn_add_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bcl_btn_add_card:
                ((MainActivity) base).requestBindCard();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped account comes from the adapter through the parent view and is passed whole to
        // the detail fragment.
        BankAccount account = (BankAccount) parent.getItemAtPosition(position);
        setUpFragment(BankCardDetailFragment.newInstance(account));
    }
    private void setUpBankData(List<BankAccount> datas) {
        // Each page replaces the whole list rather than adding to it, load-more included; an
        // empty or null page leaves it empty, and the list and loading state are still updated.
        if (!mAccounts.isEmpty()) mAccounts.clear();
        if (!ArrayUtils.isEmpty(datas)) {
            // Every pair compares equal and Collections.sort is stable, so the server's order is
            // kept.
            Collections.sort(datas, new Comparator<BankAccount>() {
                @Override
                public int compare(BankAccount lhs, BankAccount rhs) {
                    return 0;
                }
            });
            if (datas != null) {
                mAccounts.addAll(datas);
            }
        }
        mAdapter.notifyDataSetChanged();
        show();
    }

    /**
     * Row view for one account: inflates the item layout and injects its views into the annotated
     * fields.
     */
    private static class BankCardHolder extends BaseHolder<BankAccount> {
        @ViewInject(R.id.tbci_iv_bank_icon)
        private ImageView bankIconIv;
        @ViewInject(R.id.tbci_tv_bank_name)
        public TextView bankNameTv;
        @ViewInject(R.id.tbci_tv_bank_account)
        public TextView bankActTv;
        @ViewInject(R.id.tbci_tv_company)
        public TextView compTv;

        @Override
        protected View initView() {
            View inflate = UIUtils.inflate(R.layout.fragment_tools_bank_card_item);
            ViewUtils.inject(this, inflate);
            return inflate;
        }

        @Override
        public void refreshView() {
            BankAccount account = getData();
            Bank bank = account.getBank();
            if (bank != null) {
                bankNameTv.setText(bank.getName());
                // The logo id is passed to the image loader as text; a null id becomes an empty
                // string, and with no bank at all neither name nor logo is set.
                Long log = bank.getLog();
                MyImageLoader.displayImage(bankIconIv, log == null ? "" : String.valueOf(log));
            }
            String bankNumber = account.getAccount();
            // Keeps the last four characters, e.g. "12345678" gives "尾号5678"; a number shorter
            // than four characters makes substring throw, and the whole number is shown after the
            // prefix.
            try {
                bankNumber = "尾号" + bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
            } catch (Exception e) {
                bankNumber = "尾号" + bankNumber;
            }
            bankActTv.setText(bankNumber);
            compTv.setText(account.getAccountName());
        }
    }
}
