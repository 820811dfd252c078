/*
 * Shows a keyword-searchable, paged list of Warehouse rows inside a loading frame.
 * createSuccedView inflates the MyListView. viewStart then wires the search box, the adapter and a
 * page size of 10, and starts the first refresh. Each refresh or load-more calls requestData,
 * which sends the list's start and limit plus the last searched keyword. On response it hands the
 * rows to setUpListDataAndSetIntoListView, and show() updates the frame, whose state load()
 * derives from datas.
 */
package com.pelsalix.ddmb.module.presell;

import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.InstockApplyAdapter;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class WarehsWartFragmt extends com.pelsalix.zn.helps.LoadingFragment {

    @Override
    public LoadingView.LoadResult load() {
        // Maps the list to a frame state: null (before viewStart creates it) gives ERROR, an empty
        // list gives EMPTY, and anything else gives SUCCEED.
        return datas == null ? LoadingView.LoadResult.ERROR :
                (datas.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED);
    }

    @Override
    public void viewStart() {
        keyWordCet.setHint("输入合同编号");
        // Each search typed here goes through searchByKeyword, which stores the keyword and
        // restarts paging with a refresh.
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyWord) {
                searchByKeyword(keyWord);
            }
        });
        // Created before the adapter so the adapter is built over this instance; load() reads the
        // same field.
        datas = new ArrayList<>();
        InstockApplyAdapter adapter = new InstockApplyAdapter(base, datas);
        mlv.setLimit(10);
        mlv.setAdapter(adapter);
        mlv.setMyListViewListener(this);
        onRefresh(mlv);
    }

    @Override
    public View createSuccedView() {
        mlv = (MyListView) base.inflate(R.layout.fragment_share_mlv_nodivider);
        return mlv;
    }

    @Override
    public void reloading() {
        onRefresh(mlv);
    }

    @Override
    public int loadingLayoutId() {
        return R.id.ibb_fl_list;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_tools_search_mlv;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("入库单"));
    }

    @Override
    public void onRefresh(MyListView mv) {
        super.onRefresh(mv);
        requestData();
    }

    @Override
    public void onLoadMore(MyListView mv) {
        super.onLoadMore(mv);
        requestData();
    }

    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;
    //搜索条件
    private String lastKeyWord;

    /**
     * 根据输入的关键字查询
     */
    private void searchByKeyword(String keyWord) {
        AppUtils.closeInputMethod(keyWordCet);
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        // The keyword must be stored before onRefresh, because requestData reads lastKeyWord when
        // it builds the query.
        lastKeyWord = keyWord;
        onRefresh(mlv);
    }

    private MyListView mlv;
    private List<Warehouse> datas;

    private void requestData() {
        // Paging comes from the list itself: start from mlv.getStart() and limit from the 10 set
        // in viewStart. keyWord stays null until the first search.
        NetUtil.get(URL.WAREHOUST_LIST, new ZnybHttpCallBack<GridDataModel<Warehouse>>(false) {
            @Override
            protected void getResult(GridDataModel<Warehouse> gridDataModel) {
                setUpListDataAndSetIntoListView(gridDataModel, mlv);
                show();
            }
        }, "start", mlv.getStart() + "", "limit", mlv.getLimit() + "", "keyWord", lastKeyWord);
    }


}
