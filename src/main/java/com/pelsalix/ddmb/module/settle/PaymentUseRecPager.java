/*
 * Shows a paged list of loan-use records, optionally filtered by repayment state, and opens a
 * record's detail on tap. Every load path (first load, reload, refresh and load more) ends in
 * requestList, which takes its paging values from the list view and fills that view from the
 * response.
 */
package com.pelsalix.ddmb.module.settle;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.adapters.PaymentUseRecApapter;
import com.pelsalix.ddmb.beans.funduse.LoanUse;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;

import java.util.ArrayList;

/**
 * 款项使用记录
 */
public class PaymentUseRecPager extends LoadingPager<LoanUse> implements
        AdapterView.OnItemClickListener {
    private String rebacked = "";
    private MyListView listView;

    /**
     * Maps type to the rebacked filter: 1 gives "false", 2 gives "true", and any other type keeps
     * the empty default, which requestList treats as no filter.
     */
    public PaymentUseRecPager(BaseFragment baseFg, int type) {
        super(baseFg);
        if (type == 1) {
            rebacked = "false";
        }
        if (type == 2) {
            rebacked = "true";
        }
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void loadData() {
        requestList();
    }

    @Override
    public View initSuccessView() {
        datas = new ArrayList<>();
        PaymentUseRecApapter adapter = new PaymentUseRecApapter(baseAt,
                datas);
        listView = ViewCreator.myListView(baseAt, adapter, this,this);
        return listView;
    }

    @Override
    public void reLoad() {
        // Paging is reset to the first page before the request, so a reload starts over instead of
        // continuing from the last offset.
        listView.setStart(0);
        requestList();
    }

    @Override
    public void onRefresh(MyListView lsitView) {
        super.onRefresh(lsitView);
        requestList();
    }

    @Override
    public void onLoadMore(MyListView listView) {
        super.onLoadMore(listView);
        requestList();
    }

    @Override
    public void handleTitleEvent() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is shifted down by one before datas is indexed, so position 1 opens
        // datas[0].
        PaymentDetlFragmt.create(baseAt, datas.get(position - 1).getId());
    }

    private void requestList() {
        // Needs listView, which is only assigned in initSuccessView. Paging comes from the list
        // view, for example start 0 with its limit, and the rebacked pair is added only when the
        // constructor chose a filter.
        String[] netParams = new String[]{
                "start", listView.getStart() + "",
                "limit", listView.getLimit() + ""};
        if (!TextUtils.isEmpty(rebacked)) {
            netParams = ArrayUtils.mergeArray(new String[][]{
                    netParams, {"rebacked", rebacked}
            });
        }
        NetUtil.get(URL.LOANUSE_FIND, new ZnybHttpCallBack<GridDataModel<LoanUse>>(false) {
            @Override
            protected void getResult(GridDataModel<LoanUse> model) {
                model.fillMlv(listView);
                show();
            }
        }, netParams);
    }
}
