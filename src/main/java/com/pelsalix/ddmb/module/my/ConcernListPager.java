/*
 * Shows a searchable, paged list of attention entries of the one type given to the constructor,
 * each row with a button that follows or unfollows the entry. Initial load, search, retry,
 * pull-down, load-more and the swipe gesture all end in request(). request() sends the list's
 * paging values, the search box text and the type to CONCERN_LIST, and hands the result to the
 * list. The row button calls the add or delete endpoint and flips the entry's flag only after the
 * call succeeds. request() reads curMlv and mSwipeRefreshLayout, so initSuccessView must have
 * built them before any request runs.
 */
package com.pelsalix.ddmb.module.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.clearedittext.ClearEditText;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.archive.Attention;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.utils.AddMylistviewToSwipeRefreshUtils;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;

/**
 * 关注列表
 */
public class ConcernListPager extends LoadingPager<Attention> {

    /**
     * 类型
     */
    String type;

    /**
     * Holds the paging state that request() sends as start and limit, and is where results are
     * filled and indicators stopped.
     */
    private MyListView curMlv;
    private BaseAdapter<Attention> mAdapter;
    /**
     * Wraps curMlv and is the view returned as the success content; its spinner is cleared when
     * each request ends.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Injected from the pager layout; its current text is sent as bean.name, so an empty box means
     * no name filter is applied.
     */
    @ViewInject(R.id.share_et_search_box)
    private ClearEditText searchEt;

    /**
     * type is stored as given and sent unchanged as bean.type on every list request.
     */
    public ConcernListPager(BaseFragment baseFg, String type) {
        super(baseFg);
        this.type = type;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void handleTitleEvent() {

    }

    @Override
    protected int layoutId() {
        return R.layout.pager_concer_list;
    }

    @Override
    protected int loadingLayoutId() {
        return R.id.vg_content;
    }

    @Override
    protected void loadData() {
        request();
    }

    @Override
    protected void initView() {
        super.initView();
        searchEt.setHint(UIUtils.getString(R.string.input_keyword));
        // A search goes through onRefresh rather than straight to request(), so the list's refresh
        // handling runs before the query with the new keyword.
        ViewUtil.addSearchForTv(searchEt, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyword) {
                onRefresh(curMlv);
            }
        });
    }

    @Override
    public View initSuccessView() {
        //创建listView
        curMlv = ViewCreator.myListView(baseAt, null, this, null);
        // Each page asks the server for 20 rows, because getLimit() is sent as the limit
        // parameter.
        curMlv.setLimit(20);
        curMlv.setDividerHeight(UIUtils.dip2px(1));

        // A fresh list is created here, and the adapter is built over this same list.
        datas = new ArrayList<>();

        mAdapter = new BaseAdapter<Attention>(curMlv, datas) {
            @Override
            protected BaseHolder<Attention> getHolder() {
                return new AttentionHolder();
            }
        };
        curMlv.setAdapter(mAdapter);

        //下拉刷新控件
        mSwipeRefreshLayout = (SwipeRefreshLayout) new AddMylistviewToSwipeRefreshUtils() {
            @Override
            public void requestRefreshData() {
                request();
            }
        }.addMyListView(curMlv);
        return mSwipeRefreshLayout;
    }

    @Override
    public void reLoad() {
        onRefresh(curMlv);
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

    /**
     * 请求数据
     */
    public void request() {
        // The loading view is put back to UNLOADED before every request, whether it is the first
        // load, a refresh or a page append.
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());

        NetUtil.get(URL.CONCERN_LIST, new ZnybHttpCallBack<GridDataModel<Attention>>(false) {
            @Override
            protected void getResult(GridDataModel<Attention> t) {
                // The result fills the list through the model, and show() then switches the pager
                // to its success content.
                t.fillMlv(curMlv);
                show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // One request serves refresh, load-more and swipe, so all three indicators are
                // stopped whichever one started it.
                curMlv.stopRefresh();
                curMlv.stopLoadMore();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, new String[]{"start", "" + curMlv.getStart(), "limit", "" + curMlv.getLimit(),
                "bean.name", TextUtil.fromTv(searchEt),"bean.type",type});
    }

    /**
     * One row: the entry name and a follow toggle whose look and click target are reset each time
     * the row is bound.
     */
    class AttentionHolder extends BaseHolder<Attention> {

        @ViewInject(R.id.tv_name)
        TextView nameTv;
        @ViewInject(R.id.tv_attention)
        TextView attentionTv;

        @Override
        protected View initView() {
            View view = baseAt.inflate(R.layout.holder_attention);
            ViewUtils.inject(this, view);
            return view;
        }

        @Override
        public void refreshView() {
            Attention attention = getData();
            nameTv.setText(attention.getName());

            fillAttentionTv(attentionTv, attention.getIsAttention());
        }

        /**
         * The tag is set to the row's current Attention on each bind, so the shared listener
         * always acts on the item now shown in the row and not on an earlier one.
         */
        private void fillAttentionTv(TextView attentionTv, boolean isAttention) {
            attentionTv.setText(isAttention ? "已关注" : "加关注");
            attentionTv.setTextColor(UIUtils.getColor(isAttention ? R.color.lightgreen : R.color.font_gray_47));
            attentionTv.setBackgroundResource(isAttention ? R.drawable.shape_lightgreenborder_3corner : R.drawable.shape_lightgray_3corner);

            attentionTv.setTag(getData());
            attentionTv.setOnClickListener(addOrRemoveLis);
        }

        View.OnClickListener addOrRemoveLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Attention attention = (Attention) v.getTag();

                long attentionId = attention.getId();
                final boolean isAttention = attention.getIsAttention();

                // A followed entry calls DEL_CONCERNS, and an unfollowed one calls ADD_CONCERNS,
                // with its id sent as attentionIds.
                NetUtil.get(isAttention ? URL.DEL_CONCERNS : URL.ADD_CONCERNS,
                        new ZnybHttpCallBack<Object>(false) {
                            @Override
                            protected void getResult(Object o) {
                                // The flag is flipped only on success. notifyDataSetChanged then
                                // re-runs refreshView, which restyles the button from the new
                                // flag.
                                attention.setIsAttention(!isAttention);
                                mAdapter.notifyDataSetChanged();
                            }
                        }, new String[]{"attentionIds", "" + attentionId});
            }
        };
    }

}
