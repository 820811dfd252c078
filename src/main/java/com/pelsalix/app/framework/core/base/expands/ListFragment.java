/*
 * Fragment base for screens with a paging MyListView. The pull-to-refresh and load-more callbacks
 * set the list view's start offset and clear its data-fetched flag.
 * setUpListDataAndSetIntoListView later merges one GridDataModel page into the list's BaseAdapter.
 * Paging values from the response are copied onto the list view: a start of 0 replaces the
 * adapter's rows, and any other start appends to them.
 */
package com.pelsalix.app.framework.core.base.expands;

import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.myview.mylistview.MyListView;

import java.util.Date;
import java.util.List;

public abstract class ListFragment extends BaseFragment implements MyListView.OnMyListViewListener {
    @Override
    public void onRefresh(MyListView myListView ) {
        getRefreshOrLoadMore(true, myListView);
    }

    @Override
    public void onLoadMore(MyListView myListView ) {
        // Load-more resumes at the nextStart that operRequestDataFromResultModel recorded from the
        // previous response.
        getRefreshOrLoadMore(false, myListView);

    }

    @SuppressWarnings("unchecked")
    public <T> boolean setUpListDataAndSetIntoListView(GridDataModel<T> gridmodel,MyListView myListView) {
        boolean flag = false;
        myListView.stopRefresh();
        myListView.stopLoadMore();
        List<T> requestDatas = getListInstanceForMsg(gridmodel, myListView);

        // Unchecked cast: the list view's adapter must be a BaseAdapter holding T.
        BaseAdapter<T> adapter= (BaseAdapter<T>) myListView.getAdapter_();

        List<T> datas = adapter.getmDatas();
    
        if (requestDatas != null) {
            // On the first non-null response into an empty adapter, the list view's first-time
            // flag is cleared.
            if(datas.size()==0){
                myListView.setFristTime(false);
            }
            // The start was just copied from the response: a refresh with start 0 replaces the old
            // rows, while a load-more with start 20 appends the new rows after the existing ones.
            if (myListView.getStart() == 0) {
             
                datas.clear();
            }
        
            datas.addAll(requestDatas);
            adapter.notifyDataSetChanged();
            flag = true;
        }
        return flag;
    }

    public <T> List<T> getListInstanceForMsg(GridDataModel<T> resultModel, MyListView myListView) {

        if (resultModel != null) {
            // 获取返回消息的实例
            return operRequestDataFromResultModel(resultModel, myListView);
        } else
            return null;
    }

    /**
     * Protected so subclasses can extract rows differently; paging fields are applied only when
     * rows is non-null, so a response with null rows leaves the list's paging state as it was.
     */
    protected <T> List<T> operRequestDataFromResultModel(GridDataModel<T> resultModel, MyListView myListView) {
        List<T> requestDatas = null;
        if (resultModel != null) {
        	
            requestDatas = resultModel.getRows();
        	
            if (requestDatas != null) {
                // 设置分页加载的参数
                myListView.setStart(resultModel.getStart());
                myListView.setNextStart(resultModel.getNextStart());
                myListView.setPage(resultModel.getPage());
                myListView.setTotal(resultModel.getTotal());
                myListView.setTotalPage(resultModel.getTotalPage());
                return requestDatas;
            }
        }
        return null;
    }

    /**
     * 设置刷新或加载更多的分页参数
     * 
     * @param refreshOrLoadMore true 为刷新，false 为加载更多
     * @param myListView
     */
    private void getRefreshOrLoadMore(boolean refreshOrLoadMore, MyListView myListView) {

        // 判断是否是刷新
        if (refreshOrLoadMore) {
            // 启动刷新
            myListView.setStart(0);
            // 设置刷新数据的时间
            myListView.setRefreshTime(STD.dts("yyyy-MM-dd HH:mm:ss", new Date()));
        } else {
            // 启动加载更多
            myListView.setStart(myListView.getNextStart());
        }
        myListView.setDataGet(false);
    }
}
