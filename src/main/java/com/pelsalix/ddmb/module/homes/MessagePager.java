/*
 * Deprecated pager that loads trade messages page by page into a list. Initial load, reload,
 * pull-to-refresh and load-more all go through request. request sends the list's start and limit,
 * fills the list with the result, switches to the success view, and stops both list indicators
 * when the call ends.
 */
package com.pelsalix.ddmb.module.homes;

import android.view.View;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.adapters.TradeMessageAdapter;
import com.pelsalix.ddmb.bean.ExpendMessage;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;

/**
 * 消息模块
 */
@Deprecated
public class MessagePager extends LoadingPager<ExpendMessage> {
    private MyListView mlv;

    public MessagePager(BaseFragment baseFg) {
        super(baseFg);
    }

    @Override
    public View initSuccessView() {
        // The adapter is given this list, so it must exist before the list view is created.
        datas = new ArrayList<>();
        mlv = ViewCreator.myListView(baseAt, new TradeMessageAdapter(baseAt, datas),this,null);
        return mlv;
    }

    @Override
    public void reLoad() {
        onRefresh(mlv);
    }

    @Override
    protected void loadData() {
        request();
    }

    @Override
    public void onRefresh(MyListView myListView) {
        // request reads mlv.getStart() after this call, so any paging state the base method sets
        // is included in the request.
        super.onRefresh(myListView);
        request();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        request();
    }

    @Override
    protected void initTitle() {}

    @Override
    public void handleTitleEvent() {}

    public void request() {
        // The loading view is reset to UNLOADED before each request, whichever gesture started it.
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        NetUtil.get(URL.TRADE_MESSAGE, new ZnybHttpCallBack<GridDataModel<ExpendMessage>>(false) {
            @Override
            protected void getResult(GridDataModel<ExpendMessage> t) {
                t.fillMlv(mlv);
                MessagePager.this.show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();

                // Both indicators are stopped because request does not track whether a refresh or
                // a load-more started it.
                mlv.stopRefresh();
                mlv.stopLoadMore();
            }
        }, "start", "" + mlv.getStart(), "limit", "" + mlv.getLimit());
    }
}
