/*
 * Loads warehouses of a single WarehouseTypeEnum, page by page, into a MyListView. The initial
 * load, pull refresh, load more and reLoad all end in request. request sends the list's start and
 * limit, the type name and the current keyword from the foreground WarehouseDicFragmt. The result
 * fills the list through GridDataModel.fillMlv, and onEnd stops both the refresh and the load-more
 * indicators.
 */
package com.pelsalix.ddmb.module.stock;

import android.view.View;
import android.widget.AdapterView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.adapters.WarehsDictAdapter;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;

public class WarehshouseDicPager extends LoadingPager<Warehouse> implements
        AdapterView.OnItemClickListener {

    protected MyListView mlv;

    /**
     * Fixed per pager at construction and sent by name as warehouseType in every request.
     */
    private WarehouseTypeEnum typeEnum;

    public WarehshouseDicPager(BaseFragment baseFg, WarehouseTypeEnum typeEnum) {
        super(baseFg);
        this.typeEnum = typeEnum;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public View initSuccessView() {
        // The adapter receives this same datas list instance, so its rows are whatever the pager
        // places in that list.
        datas = new ArrayList<>();
        mlv = ViewCreator.myListView(baseAt,
                new WarehsDictAdapter(baseAt, datas), this, null);
        return mlv;
    }

    @Override
    public void reLoad() {
        // A reload goes through onRefresh so the base refresh handling runs before request.
        onRefresh(mlv);
    }

    @Override
    protected void loadData() {
        request();
    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        request();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        request();
    }

    @Override
    protected void initTitle() {

    }

    @Override
    public void handleTitleEvent() {
    }

    public void request() {
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());

        // Depends on a WarehouseDicFragmt being found in the foreground activity, because its
        // keyword text goes into every request, including paging ones.
        WarehouseDicFragmt warehouseDicFragmt = BaseActivity.getForegroundActivity().findFgByClazz(WarehouseDicFragmt.class);
        // Reads start and limit from mlv, so initSuccessView must have created the list before any
        // request.
        String[] netParams = new String[]{"start", mlv.getStart() + "", "limit", mlv.getLimit() + "",
                "needQueryUseUser", "true", "warehouseType", typeEnum.name(),
                "keyWord", warehouseDicFragmt.getKeyWord()};
        NetUtil.get(URL.WAREHOUST_LIST, new ZnybHttpCallBack<GridDataModel<Warehouse>>(false) {
            @Override
            protected void getResult(GridDataModel<Warehouse> gridDataModel) {
                gridDataModel.fillMlv(mlv);
                show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Both indicators are stopped, whichever one started this request.
                mlv.stopRefresh();
                mlv.stopLoadMore();
            }

        }, netParams);
    }
}
