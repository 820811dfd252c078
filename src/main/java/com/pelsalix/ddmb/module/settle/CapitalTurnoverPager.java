/*
 * One page of the fund-flow list loads its rows, filtered by balance type, from the capital
 * turnover endpoint into a paged list view. The constructor fixes the balanceType filter, and
 * initSuccessView builds the list and its adapter over the shared datas list. Every load path
 * (first load, reload, pull to refresh and load more) calls requestList, which sends the list's
 * current start and limit. The reply fills the list and then switches the pager to its content
 * view.
 */
package com.pelsalix.ddmb.module.settle;

import android.view.View;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.adapters.CapitalTurnoverAdapter;
import com.pelsalix.ddmb.beans.fund.FundDetail;
import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;

import java.util.ArrayList;

public class CapitalTurnoverPager extends LoadingPager<FundDetail> {
    private MyListView listView;
    /**
     * Sent as balanceType: an empty string asks for all types, and an index outside 0 to 3 also
     * leaves it empty.
     */
    private String type="";

    public CapitalTurnoverPager(BaseFragment baseFg, int type) {
        super(baseFg);
        switch (type) {
            case 0:
                this.type = "";
                break;
            case 1:
                this.type = FundBalanceTypeEnum.PA.name();
                break;
            case 2:
                this.type = FundBalanceTypeEnum.PB.name();
                break;
            case 3:
                this.type = FundBalanceTypeEnum.SELF.name();
                break;
        }
    }

    @Override
    public View initSuccessView() {
        datas = new ArrayList<>();

        CapitalTurnoverAdapter adapter = new CapitalTurnoverAdapter(baseAt, datas);
        listView = ViewCreator.myListView(baseAt, adapter, this, null);
        return listView;
    }

    @Override
    public void reLoad() {
        // Resets the list's offset so the request starts from the first row.
        listView.setStart(0);
        requestList();
    }

    @Override
    protected void loadData() {
        requestList();
    }

    @Override
    public void onRefresh(MyListView listView) {
        super.onRefresh(listView);
        requestList();
    }

    @Override
    public void onLoadMore(MyListView listView) {
        // requestList reads listView.getStart() when it is called, so any change the super call
        // makes to the start is what gets sent.
        super.onLoadMore(listView);
        requestList();
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void handleTitleEvent() {

    }

    /**
     * 请求列表
     */
    private void requestList() {
        // Reads listView for start and limit, so initSuccessView must have run before any request.
        NetUtil.get(URL.CAPITAL_TURNOVER,
                new ZnybHttpCallBack<GridDataModel<FundDetail>>(false) {
                    @Override
                    protected void getResult(GridDataModel<FundDetail> data) {
                        data.fillMlv(listView);
                        show();
                    }
                }, new String[]{
                        "start", listView.getStart() + "",
                        "limit", listView.getLimit() + "",
                        "balanceType", type
                });
    }
}
