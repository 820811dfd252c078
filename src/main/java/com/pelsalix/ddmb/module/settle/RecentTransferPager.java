/*
 * Shows a paged list of recent transfer accounts. The list is filtered by a membership type fixed
 * at construction and by a keyword read from the hosting fragment on each request. Reload, refresh
 * and load more all end in request, which fills the list view and stops its refresh and load-more
 * indicators when the call ends.
 */
package com.pelsalix.ddmb.module.settle;

import android.view.View;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.adapters.TransferWhoAdapter;
import com.pelsalix.ddmb.beans.vo.BankAccountVo;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;

/**
 * 最近转账
 */
public class RecentTransferPager extends LoadingPager<BankAccountVo> {
    protected MyListView mlv;
    private String type;

    public RecentTransferPager(BaseFragment baseFg, String type) {
        super(baseFg);
        this.type=type;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void loadData() {
        request();
    }

    @Override
    public View initSuccessView() {
        datas = new ArrayList<>();
        TransferWhoAdapter transferWhoAdapter=new TransferWhoAdapter(baseAt, datas);
        mlv = ViewCreator.myListView(baseAt, transferWhoAdapter, this, null);
        transferWhoAdapter.setAdapterView(mlv);
        return mlv;
    }

    @Override
    public void reLoad() {
        // A reload is handled exactly like a pull-to-refresh.
        onRefresh(mlv);
    }

    @Override
    public void onRefresh(MyListView lsitView) {
        super.onRefresh(lsitView);
        request();
    }

    @Override
    public void onLoadMore(MyListView listView) {
        super.onLoadMore(listView);
        request();
    }

    @Override
    public void handleTitleEvent() {

    }
    public void  request(){
        // The host fragment must be a TransferFragmt; any other host makes this cast throw
        // ClassCastException.
        String keyWord=((TransferFragmt)baseFg).obtainKeyWord();
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        // Sends the paging values from mlv plus the membership type and the keyword as returned by
        // the host fragment.
        NetUtil.get(URL.RECENT_TRANSFER, new ZnybHttpCallBack<GridDataModel<BankAccountVo>>(false) {
            @Override
            protected void getResult(GridDataModel<BankAccountVo> model) {
                model.fillMlv(mlv);
                show();
            }

            @Override
            protected void onEnd() {
                // Both indicators are stopped whichever of them started this request.
                super.onEnd();
                mlv.stopRefresh();
                mlv.stopLoadMore();
            }
        }, new String[]{
                "start", mlv.getStart() + "",
                "limit", mlv.getLimit() + "",
                "membershipType", type,
                "keyWord",keyWord
        });
    }
}
