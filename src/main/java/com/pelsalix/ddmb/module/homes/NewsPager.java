/*
 * Pages announcement archives into a list wrapped in a SwipeRefreshLayout. The catalog id comes
 * from the global config's service-guide archive id. The swipe gesture, pull-to-refresh,
 * load-more, reload and the first load all call request. Its callback fills the list, shows the
 * success view and clears every refresh indicator. Tapping an item adds its id to a
 * comma-separated read list in preferences, greys the title and opens the detail page.
 */
package com.pelsalix.ddmb.module.homes;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.NewsBullentinAdapter;
import com.pelsalix.ddmb.beans.archive.Archive;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.utils.AddMylistviewToSwipeRefreshUtils;
import com.pelsalix.ddmb.utils.PreferencesUtil;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;

public class NewsPager extends LoadingPager<Archive> implements AdapterView.OnItemClickListener {
    private MyListView mlv;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public NewsPager(BaseFragment baseFg) {
        super(baseFg);
    }

    @Override
    public View initSuccessView() {
        datas = new ArrayList<>();
        // This pager is passed both as the list's refresh and load-more listener and as its item
        // click listener.
        mlv = ViewCreator.myListView(baseAt, new NewsBullentinAdapter(baseAt, datas), this, this);
        // The swipe gesture calls request directly, so the base onRefresh is not run for swipes.
        mSwipeRefreshLayout =  (SwipeRefreshLayout) new AddMylistviewToSwipeRefreshUtils() {

            @Override
            public void requestRefreshData() {
                NewsPager.this.request();
            }
        }.addMyListView(mlv);

        return mSwipeRefreshLayout;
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
    public void onRefresh(MyListView mlv) {
        super.onRefresh(mlv);
        request();
    }

    @Override
    public void onLoadMore(MyListView mlv) {
        super.onLoadMore(mlv);
        request();
    }

    @Override
    protected void initTitle() {}

    @Override
    public void handleTitleEvent() {}

    public void request() {
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        // The catalog id is read from the global config on every request, not cached.
        NetUtil.get(URL.ANNOUNCE_LIST, new ZnybHttpCallBack<GridDataModel<Archive>>(false) {
            @Override
            protected void getResult(GridDataModel<Archive> t) {
                t.fillMlv(mlv);
                NewsPager.this.show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                mlv.stopRefresh();
                mlv.stopLoadMore();
                // The swipe spinner is cleared here for every request, including ones started by
                // the list's own pull or load-more.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, "start", "" + mlv.getStart(), "limit", "" + mlv.getLimit(), "catalogId", ""+ BaseDataUtils.getGlobalConfig().getServiceGuideArchiveId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Archive archive = (Archive) parent.getItemAtPosition(position);
        // Preference "notifyids_click" holds comma-separated ids of archives already opened.
        String ids = PreferencesUtil.getString(baseAt, "notifyids_click", "");
        // Example: empty gives "7". With "12,40" stored, clicking 40 finds a match and leaves it
        // unchanged, while clicking 7 gives "12,40,7".
        if (TextUtils.isEmpty(ids)) {
            ids = archive.getId() + "";
        } else {
            boolean isBeing = false;
            String[] split = ids.split(",");
            for (int i = 0; i < split.length; i++) {
                if (split[i].equals(String.valueOf(archive.getId()))) {
                    isBeing = true;
                    break;
                } else {
                    isBeing = false;
                }

            }
            if (!isBeing) {
                ids = ids + "," + archive.getId();
            }
        }
        // The clicked row is greyed at once; this needs the item layout to contain
        // tnbi_tv_news_title.
        TextView newsTitle = (TextView) view.findViewById(R.id.tnbi_tv_news_title);
        newsTitle.setTextColor(baseAt.getResources().getColor(R.color.font_gray_99));
        Log.d(ImageLoader.TAG, "onItemClick: =====" + ids);
        // The id list is saved before the detail page opens.
        PreferencesUtil.putString(baseAt, "notifyids_click", ids);
        NewsDetailFragment.create(baseAt, archive.getId(), archive.getTitle());
    }
}
