/*
 * Lists the accounts of one membership type that the user can transfer to, in a paged list with
 * pull-to-refresh and, for most types, a keyword search. create puts the type and a title into the
 * arguments, and initTitleBar reads them back. viewStart uses the type to pick the endpoint and
 * the empty-list text, wires up the search box and adapter, then starts the first load; it relies
 * on mlv, which createSuccedView assigns. A refresh, load-more, reload, search or swipe all end in
 * requestData, whose callback fills the list and stops every refresh indicator.
 */
package com.pelsalix.ddmb.module.settle;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.TransferWhoAdapter;
import com.pelsalix.ddmb.beans.vo.BankAccountVo;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.utils.AddMylistviewToSwipeRefreshUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 转给那个用户
 */
public class TransferWhoFragmt extends LoadingFragment {
    /**
     * Bundle keys shared by create, which writes them, and initTitleBar, which reads them.
     */
    private static final String TYPE = "type";
    private static final String TITLE = "title";

    private MyListView mlv;
    private List<BankAccountVo> datas;
    /**
     * Chooses the endpoint, the empty-list text and the request parameters; a switch on a null
     * String throws, so create must always be given a type.
     */
    private String membershipType;
    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;
    @ViewInject(R.id.share_rl_search)
    private ViewGroup searchVg;
    /**
     * Picked once in viewStart and reused for every page and search request.
     */
    private String url;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public int layoutId() {
        return R.layout.fragment_tools_search_mlv;
    }

    @Override
    public int loadingLayoutId() {
        return R.id.ibb_fl_list;
    }

    @Override
    public void initTitleBar() {
        membershipType = getArguments().getString(TYPE);
        String title = getArguments().getString(TITLE);
        backBtnTitleBarView(textTitleTb(title));
    }

    /**
     * Static, so one flag is shared by every instance of this fragment; it is cleared before the
     * refresh so that showing the fragment again does not reload twice.
     */
    public static boolean needRefresh;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && needRefresh) {
            needRefresh = false;
            T.showShort(base, "刷新列表中...");
            onRefresh(mlv);
        }
    }

    @Override
    public LoadingView.LoadResult load() {
        // Reads datas: it is null before viewStart has run (ERROR), empty when nothing was found
        // (EMPTY), and anything else is SUCCEED.
        return datas == null ? LoadingView.LoadResult.ERROR : datas.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void viewStart() {
        loadingView.setImageText(R.drawable.icon_prompt_transfer);

        // Only these four types get a custom empty text; any other value keeps the loading view's
        // existing text.
        switch (membershipType) {
            case "WAREHOUSE":
                loadingView.setEmptyText("对不起，未能查询到您相关仓库用户");
                break;
            case "STEVEDORING":
                loadingView.setEmptyText("对不起，未能查询到您相关装卸用户");
                break;
            case "CLIENT":
                loadingView.setEmptyText("对不起，未能查询到您相关客户");
                break;
            case "AGENCY":
                loadingView.setEmptyText("对不起，未能查询到您相关代理用户");
                break;
        }
        // CLIENT uses its own endpoint and hides the search box, because requestData sends no
        // keyword for CLIENT.
        if ("CLIENT".equals(membershipType)){
            url = URL.FIND_RECEIVERBANKACCOUNTS;
            searchVg.setVisibility(View.GONE);
        }else {
            url = URL.TRANSFER_WHO;
        }
        //设置搜索框
        keyWordCet.setHint(R.string.input_keyword);
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyword) {
                searchByKeyword(keyword);
            }
        });
        // The adapter is given this same list object, and load() inspects it to decide which
        // loading state to show.
        datas = new ArrayList<BankAccountVo>();
        TransferWhoAdapter adapter = new TransferWhoAdapter(base, mlv, datas);
        // Each page asks for 10 rows; this value is sent as limit.
        mlv.setLimit(10);
        mlv.setAdapter(adapter);
        mlv.setMyListViewListener(this);
        onRefresh(mlv);
    }

    /**
     * Set by searchByKeyword and sent by requestData as keyWord.
     */
    private String lastKeyWord;

    @Override
    public View createSuccedView() {
        mlv = (MyListView) View.inflate(base, R.layout.fragment_share_mlv_normal, null);
        // A swipe calls requestData directly rather than going through onRefresh, so
        // super.onRefresh is skipped on that path.
        AddMylistviewToSwipeRefreshUtils addTool = new AddMylistviewToSwipeRefreshUtils() {
            @Override
            public void requestRefreshData() {
                requestData();
            }
        };
        mSwipeRefreshLayout = (SwipeRefreshLayout) addTool.addMyListView(mlv);
        return mSwipeRefreshLayout;
    }

    @Override
    public void reloading() {
        onRefresh(mlv);
    }

    @Override
    public void onRefresh(MyListView myListView) {
        // The super call runs first, so any change it makes to the list is already in place when
        // requestData reads getStart().
        super.onRefresh(myListView);
        requestData();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        requestData();
    }

    @OnClick({R.id.share_iv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_iv_search://  搜索按钮
                searchByKeyword(TextUtil.fromTv(keyWordCet));
                break;
        }
    }

    /**
     * 通过输入的关键字来进行搜索
     */
    private void searchByKeyword(String keyWord) {
        AppUtils.closeInputMethod(keyWordCet);
        // Puts the loading view back to unloaded so that the new search result, including an empty
        // one, is shown again.
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        lastKeyWord = keyWord;
        onRefresh(mlv);
    }


    //数据请求
    private void requestData() {
        String[] params;
        // The parameters are key/value pairs in alternating order; a null lastKeyWord is sent as
        // is, before any search has been made.
        if ("CLIENT".equals(membershipType)){
            params = new String[]{
                    "start", "" + mlv.getStart(),
                    "limit", "" + mlv.getLimit(),
            };
        }else {
            params = new String[]{
                    "start", "" + mlv.getStart(),
                    "limit", "" + mlv.getLimit(),
                    "membershipType", membershipType,
                    "keyWord", lastKeyWord,
            };
        }

        NetUtil.get(url, new ZnybHttpCallBack<GridDataModel<BankAccountVo>>(false) {
            @Override
            protected void getResult(GridDataModel<BankAccountVo> t) {
                setUpListDataAndSetIntoListView(t, mlv);
                show();
            }

            @Override
            protected void httpError(HttpException error, String msg) {
                // The status is set to ERROR before the base handler runs, so the error page is
                // what show() later displays.
                loadingView.setmStatus(LoadingView.LoadResult.ERROR.getValue());
                super.httpError(error, msg);
            }

            @Override
            protected void onEnd() {
                // Stops the list's refresh and load-more states and the swipe spinner, whichever
                // of them started this request.
                super.onEnd();
                mlv.stopRefresh();
                mlv.stopLoadMore();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, params);
    }

    /**
     * Entry point: builds the argument bundle that initTitleBar expects and hands the new fragment
     * to the activity.
     */
    public static void create(BaseActivity base, String membershipType, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, membershipType);
        bundle.putString(TITLE, title);
        base.setUpFragment(new TransferWhoFragmt(), bundle);
    }

}
