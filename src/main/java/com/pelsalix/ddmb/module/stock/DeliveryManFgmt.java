/*
 * Shows a paged, pull-to-refresh list of pickers loaded from the server and hands a picker back to
 * the fragment that opened this one. createSuccedView builds the list and its swipe wrapper.
 * viewStart, reloading, onRefresh, onLoadMore, the swipe gesture and a return from the detail
 * screen all lead to requestData, which sends the list's start and limit. When a preselected id
 * was passed in, each response quietly reports a picker to the target fragment. Tapping a row
 * reports that row and navigates back to the target.
 */
package com.pelsalix.ddmb.module.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.DeliveryManAdapter;
import com.pelsalix.ddmb.beans.warehouse.PickerInfo;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.utils.AddMylistviewToSwipeRefreshUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提货人列表界面
 */
public class DeliveryManFgmt extends LoadingFragment implements AdapterView.OnItemClickListener{
    /**
     * Argument key for the preselected picker id: newInstance writes it and onCreate reads it back
     * into selectPickerId.
     */
    private static final String SELECTID = "selectId";

    /**
     * Extra key under which setResult stores the chosen PickerInfo, or null when nothing matched.
     */
    public static final String RESULT_DATA = "resultData";
    /** 当前选中的ID */
    public long selectPickerId = -1L;
    /**
     * Request code given to the detail fragment; onActivityResult refreshes the list when it comes
     * back with this code.
     */
    public final int REQ_INFO = 0;

    /**
     * Backing list handed to the adapter; it stays null until createSuccedView runs, so load
     * reports ERROR before then.
     */
    private List<PickerInfo> pickerInfos;
    private MyListView mlv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments selectPickerId keeps -1L, which every later check treats as "no
        // preselection".
        if(getArguments()!=null){
            selectPickerId = getArguments().getLong(SELECTID);
        }
    }

    @Override
    public LoadingView.LoadResult load() {
        // For example, null gives ERROR, an empty list gives EMPTY, and one or more pickers give
        // SUCCEED.
        return pickerInfos == null ? LoadingView.LoadResult.ERROR : pickerInfos.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void viewStart() {
        loadingView.setImageText(R.drawable.icon_prompt_pick);
        loadingView.setEmptyText("暂无提货人信息，马上添加吧！");
        //跳转
        viewRoot.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null creates the detail fragment without arguments, so it opens in add
                // mode.
                DeliveryManInfoFgmt deliveryManInfoFgmt = DeliveryManInfoFgmt.newInstance(null);
                // Setting the target lets the detail fragment return here through onActivityResult
                // with REQ_INFO, which triggers a refresh.
                deliveryManInfoFgmt.setTargetFragment(DeliveryManFgmt.this, REQ_INFO);
                setUpFragment(deliveryManInfoFgmt);
            }
        });
        // This reads mlv, so createSuccedView must already have built the list.
        onRefresh(mlv);
    }

    /**
     * Does nothing without a target fragment. Otherwise it calls the target's onActivityResult
     * directly with RESULT_OK, passing the picker under RESULT_DATA. When back is true, it first
     * returns the fragment stack to the target's tag.
     */
    private void setResult(PickerInfo pickerInfo, boolean back){
        Fragment targetFragment = getTargetFragment();
        if(targetFragment != null){
            Intent intent = new Intent();
            intent.putExtra(RESULT_DATA, pickerInfo);
            if(back){
                base.backToTragetFragment(targetFragment.getTag());
            }
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
    @Override
    public View createSuccedView() {
        // A fresh list is created each time the success view is built and shared with the adapter
        // below.
        pickerInfos = new ArrayList<>();
        mlv  = ViewCreator.myListView(base, null, this, this);
        // The last argument is true only when a preselected id was passed in.
        mlv.setAdapter(new DeliveryManAdapter(base,mlv,pickerInfos,selectPickerId != -1L));
        // The swipe gesture calls requestData directly, so unlike onRefresh it skips
        // super.onRefresh.
        AddMylistviewToSwipeRefreshUtils addMylistviewToSwipeRefreshUtils = new AddMylistviewToSwipeRefreshUtils() {
            @Override
            public void requestRefreshData() {
                requestData();
            }
        };
        // The wrapper returned by addMyListView becomes the success view, and onEnd later stops
        // its spinner.
        mSwipeRefreshLayout = (SwipeRefreshLayout) addMylistviewToSwipeRefreshUtils.addMyListView(mlv);
        return mSwipeRefreshLayout;
    }

    @Override
    public void reloading() {
        onRefresh(mlv);
    }

    @Override
    public int loadingLayoutId() {
        return R.id.content;
    }

    @Override
    public int layoutId() {
        return R.layout.fgmt_deliveryman;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("提货人列表"));
    }

    /**
     * Refresh and load-more send the same request; the super call runs first, and requestData then
     * reads mlv.getStart() and getLimit() for the query.
     */
    @Override
    public void onRefresh(MyListView lv) {
        super.onRefresh(lv);
        requestData();
    }

    @Override
    public void onLoadMore(MyListView lv) {
        super.onLoadMore(lv);
        requestData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQ_INFO is handled, and it refreshes whatever the result code is.
        switch (requestCode){
            case REQ_INFO:
                onRefresh(mlv);
                break;
        }
    }

    private void requestData(){
        NetUtil.get(URL.LIST_PICKINFO, new ZnybHttpCallBack<GridDataModel<PickerInfo>>(false){

            @Override
            protected void getResult(GridDataModel<PickerInfo> result) {
                result.fillMlv(mlv);
                DeliveryManFgmt.this.show();
                // With a preselected id, a single-entry list reports that entry whatever its id.
                // Otherwise the first pickerInfos entry whose id matches is reported, or null if
                // none does. For example, id 7 with ids [3,7] reports 7, with [5] reports 5, and
                // with [3,4] reports null. None of these navigate away.
                if(selectPickerId != -1L){
                    if(pickerInfos.size() == 1){
                        setResult(pickerInfos.get(0), false);
                    }else{
                        for(PickerInfo pickerInfo : pickerInfos){
                            if(pickerInfo.getId() == selectPickerId){
                                setResult(pickerInfo, false);
                                return;
                            }
                        }
                        setResult(null, false);
                    }
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Stops the swipe spinner once the request ends.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, new String[]{"start", String.valueOf(mlv.getStart()), "limit", String.valueOf(mlv.getLimit())});
    }

    /**
     * The id is always stored, so pass -1L to open a plain list with no preselection.
     */
    public static DeliveryManFgmt newInstance(long selectPickerId){
        Bundle args = new Bundle();
        args.putLong(SELECTID, selectPickerId);
        DeliveryManFgmt fragment = new DeliveryManFgmt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's item is reported to the target, and the fragment stack returns to it.
        PickerInfo infoTemp = (PickerInfo) parent.getItemAtPosition(position);
        setResult(infoTemp, true);
    }
}
