/*
 * Shows a searchable, paged list of followed members, each row with an avatar, name, address,
 * buying and selling product lines and a follow toggle. Initial load, search, retry, pull-down,
 * load-more and the swipe gesture all lead to request(). request() queries CONCERN_LIST with the
 * list's start and limit, the search text and the fixed type "ATT_MEMBER", then fills the list and
 * shows the content. The row toggle calls the add or delete endpoint and flips the member's flag
 * after success. request() dereferences curMlv and mSwipeRefreshLayout, so it must not run before
 * initSuccessView has created them.
 */
package com.pelsalix.ddmb.module.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.pelsalix.ddmb.beans.archive.MemberAttention;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.utils.AddMylistviewToSwipeRefreshUtils;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.CircleImageView;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;

/**
 * 会员关注
 */
public class MemberConcernPager extends LoadingPager<MemberAttention> {

    /**
     * Supplies start and limit for each request and receives the results. No limit is set on it
     * here, so the page size is whatever the created list carries.
     */
    private MyListView curMlv;
    private BaseAdapter<MemberAttention> mAdapter;
    /**
     * The view returned as success content; it wraps curMlv, and request() clears its spinner when
     * a call ends.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Injected from the shared pager layout; its text becomes the bean.name filter.
     */
    @ViewInject(R.id.share_et_search_box)
    private ClearEditText searchEt;

    public MemberConcernPager(BaseFragment baseFg) {
        super(baseFg);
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
        // A search is routed through onRefresh, so the list's refresh handling runs before the
        // keyword query.
        searchEt.setHint(UIUtils.getString(R.string.input_keyword));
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

        // A fresh list is assigned, and the adapter below is built over that same list.
        datas = new ArrayList<>();

        mAdapter = new BaseAdapter<MemberAttention>(curMlv, datas) {
            @Override
            protected BaseHolder<MemberAttention> getHolder() {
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
        // Retry reuses the refresh path, so it behaves like a search with the current keyword.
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
        // Before each call the loading view is reset to UNLOADED.
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());

        NetUtil.get(URL.CONCERN_LIST, new ZnybHttpCallBack<GridDataModel<MemberAttention>>(false) {
            @Override
            protected void getResult(GridDataModel<MemberAttention> t) {
                // Rows go into the list through the model, then show() swaps in the success view.
                t.fillMlv(curMlv);
                show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Refresh, load-more and swipe share this one request, so every indicator is
                // stopped when it ends.
                curMlv.stopRefresh();
                curMlv.stopLoadMore();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, new String[]{"start", "" + curMlv.getStart(), "limit", "" + curMlv.getLimit(),
                "bean.name", TextUtil.fromTv(searchEt), "bean.type", "ATT_MEMBER"});
    }

    /**
     * Member row: avatar, name, address, product lines and a follow button, all rebuilt from the
     * bound data on every refresh.
     */
    class AttentionHolder extends BaseHolder<MemberAttention> {

        @ViewInject(R.id.civ_face)
        CircleImageView faceCiv;
        @ViewInject(R.id.tv_name)
        TextView nameTv;
        @ViewInject(R.id.tv_adrs)
        TextView adrsTv;
        @ViewInject(R.id.tv_buyproducts)
        TextView buyProductsTv;
        @ViewInject(R.id.tv_sellproducts)
        TextView sellProductsTv;
        @ViewInject(R.id.tv_attention)
        TextView attentionTv;

        @Override
        protected View initView() {
            View view = baseAt.inflate(R.layout.holder_member_attention);
            ViewUtils.inject(this, view);
            return view;
        }

        @Override
        public void refreshView() {
            MemberAttention attention = getData();

            //头像
            MyImageLoader.displayImage(faceCiv, attention.face, MyImageLoader.ImageOptions.faceImgOpt);
            //名称
            nameTv.setText(attention.getName());
            //地址
            adrsTv.setText(attention.getDetailAdrsd());
            //扫货方向
            buyProductsTv.setText(TextUtils.isEmpty(attention.getBuyProducts()) ? "" : attention.getBuyProducts().replaceAll("；", "/"));
            //批货方向
            sellProductsTv.setText(TextUtils.isEmpty(attention.getSaleProducts()) ? "" : attention.getSaleProducts().replaceAll("；", "/"));

            //关注
            fillAttentionTv(attentionTv, attention.getIsAttention());
        }

        /**
         * Styles the button from the flag and tags it with the row's current item, so the one
         * listener per holder acts on whatever member the row now shows.
         */
        private void fillAttentionTv(TextView attentionTv, boolean isAttention) {
            attentionTv.setText(isAttention ? "已关注" : "加关注");
            attentionTv.setTextColor(UIUtils.getColor(isAttention ? R.color.lightgreen : R.color.font_gray_47));
            attentionTv.setBackgroundResource(isAttention ? R.drawable.shape_lightgreenborder_3corner : R.drawable.shape_graye_lightgrayborder_3corner);

            attentionTv.setTag(getData());
            attentionTv.setOnClickListener(addOrRemoveLis);
        }

        View.OnClickListener addOrRemoveLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds this row's MemberAttention and is read back through the Attention
                // type, because only the id and the follow flag are needed.
                final Attention attention = (Attention) v.getTag();

                long attentionId = attention.getId();
                final boolean isAttention = attention.getIsAttention();

                // The current flag picks the endpoint: followed goes to DEL_CONCERNS and not
                // followed to ADD_CONCERNS, with the member id as attentionIds.
                NetUtil.get(isAttention ? URL.DEL_CONCERNS : URL.ADD_CONCERNS,
                        new ZnybHttpCallBack<Object>(false) {
                            @Override
                            protected void getResult(Object o) {
                                // The flag changes only after the server call succeeds; the
                                // adapter refresh then redraws the button.
                                attention.setIsAttention(!isAttention);
                                mAdapter.notifyDataSetChanged();
                            }
                        }, new String[]{"attentionIds", "" + attentionId});
            }
        };
    }

}
