/*
 * Shows the contract list inside a LoadingFragment, whose load() chooses between the error, empty
 * and success states from the contracts list. viewStart sends the first request. Refresh,
 * load-more and reload all lead to requestData, which sends the list view's own start and limit.
 * Each reply is handed to GridDataModel.fillMlv, and then show() is called. The list, adapter and
 * MyListView are created together in createSuccedView, and ContractHolder draws each row and opens
 * a contract's detail page on click.
 */
package com.pelsalix.ddmb.module.presell;

import android.view.View;
import android.widget.TextView;

import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Contract;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.NewsDetailFragment;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同列表
 */
public class ContractListFragmentBack extends LoadingFragment {
    /**
     * Stays null until createSuccedView creates it; load() reports that case as ERROR.
     */
    private List<Contract> contracts;
    private BaseAdapter<Contract> mAdapter;
    private MyListView mlv;

    /**
     * Checked in order: null gives ERROR, an empty list gives EMPTY, and any rows give SUCCEED.
     */
    @Override
    public LoadingView.LoadResult load() {
        return contracts == null ? LoadingView.LoadResult.ERROR :
                contracts.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void viewStart() {
        requestData();
    }

    /**
     * Creates the list, the adapter over it and the list view at the same time, so all three exist
     * from this point on.
     */
    @Override
    public View createSuccedView() {
        contracts = new ArrayList<>();
        mAdapter = new BaseAdapter<Contract>(contracts) {
            @Override
            protected BaseHolder<Contract> getHolder() {
                return new ContractHolder();
            }
        };
        // Kept in a field so that requestData can read the paging values from it and fillMlv can
        // put rows into it.
        mlv = ViewCreator.myListView(base, mAdapter, this, null);
        return mlv;
    }

    @Override
    public void reloading() {
        // A reload goes through the same path as a pull-to-refresh on the kept list view.
        onRefresh(mlv);
    }

    @Override
    public int loadingLayoutId() {
        return 0;
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_contract_list)));
    }

    @Override
    public void onRefresh(MyListView myListView) {
        // super runs first, so any paging change it makes to the list view is already in place
        // when requestData reads start and limit.
        super.onRefresh(myListView);
        requestData();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        requestData();
    }

    /**
     * Needs mlv to be set by createSuccedView, since the request reads start and limit from it.
     * Only the success result is handled here.
     */
    private void requestData() {
        // 服务器请求获取合同列表
        NetUtil.get(URL.CONTRACT_LIST, new ZnybHttpCallBack<GridDataModel<Contract>>(false) {
            @Override
            protected void getResult(GridDataModel<Contract> t) {
                // The rows are put into the list view before show() is called.
                t.fillMlv(mlv);
                ContractListFragmentBack.this.show();
            }
        }, new String[]{
                "start", String.valueOf(mlv.getStart()),
                "limit", String.valueOf(mlv.getLimit()),
        });
    }

    /**
     * Draws one contract row from mData. The views are looked up once in initView, and only the
     * look action is shown.
     */
    class ContractHolder extends BaseHolder<Contract> {
        public TextView noTv;
        public TextView dateTv;
        public TextView contractTv;
        public TextView statusTv;

        public TextView firTv;
        public TextView secTv;
        public TextView thiTv;

        /**
         * Read once per holder when it is constructed; it is put before the protocol number in
         * each row.
         */
        private final String NO = base.getString(R.string.fc_no);

        @Override
        protected View initView() {
            View inflate = base.inflate(R.layout.fragment_tools_item_contract);
            noTv = (TextView) inflate.findViewById(R.id.tic_tv_no);
            dateTv = (TextView) inflate.findViewById(R.id.tic_tv_date);
            contractTv = (TextView) inflate.findViewById(R.id.tic_tv_contract);
            statusTv = (TextView) inflate.findViewById(R.id.tic_tv_status);

            firTv = (TextView) inflate.findViewById(R.id.tic_tv_fir);
            secTv = (TextView) inflate.findViewById(R.id.tic_tv_sec);
            thiTv = (TextView) inflate.findViewById(R.id.tic_tv_thi);

            return inflate;
        }

        @Override
        public void refreshView() {
            Contract item = mData;
            final String content = NO + item.getProtocolNo();
            // The highlight starts at the label's length, so only the protocol number is coloured
            // and the label keeps its normal colour.
            noTv.setText(StringUtils.getHighLightText(content, ZNColors.skyblue, NO.length(), content.length()));
            dateTv.setText(STD.dts(item.getAddTime()));
            contractTv.setText("《" + item.getName() + "》");
            statusTv.setTextColor(item.getIsConfirm() ? ZNColors.skyblue : ZNColors.org);
            statusTv.setText(item.getIsConfirm() ? "已确认" : "待确认");

            thiTv.setVisibility(View.GONE);

            // Stores the bound item on the view, so the one shared look listener opens whichever
            // contract was tapped.
            firTv.setTag(item);
            firTv.setOnClickListener(getLookLis());

            secTv.setVisibility(View.GONE);
        }

        private View.OnClickListener confirmLis;

        private View.OnClickListener getConfirmLis() {
            if (confirmLis == null) {
                confirmLis = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Contract contract = (Contract) v.getTag();

                        if (contract.getIsConfirm()) return;
                    }
                };
            }
            return confirmLis;
        }

        private View.OnClickListener downloadLis;

        /**
         * Built once per holder; it opens the download address with the tag as the id and does
         * nothing when the tag is null.
         */
        private View.OnClickListener getDownloadLis() {
            if (downloadLis == null) {
                downloadLis = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            OpeanSystemApp.openWebUrl(base, SystemUrl.DOWLOAD + "?id=" + v.getTag());
                        }
                    }
                };
            }
            return downloadLis;
        }

        private View.OnClickListener lookLis;

        /**
         * Built once per holder and reused; it opens the detail page for the tagged contract's id,
         * with the contract's name passed alongside.
         */
        private View.OnClickListener getLookLis() {
            if (lookLis == null) {
                lookLis = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Contract tag = (Contract) v.getTag();
                        NewsDetailFragment.create(base, URL.CONTRACT_DETAIL + "?id=" + tag.getId(), tag.getName());
                    }
                };
            }
            return lookLis;
        }
    }
}
