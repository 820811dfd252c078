/*
 * Shows the current user's linked staff accounts, or linked boss accounts if the user's role is
 * not "BOSS". Pages of links are loaded from the server into a paged list inside a swipe-refresh
 * container, filtered by the member number typed in the search box. The title bar's plus icon
 * opens AddBossStaffListFgmt. Each row shows the other party's face and "company(username)", and
 * has a release button that asks for confirmation, deletes the link on the server and removes the
 * row locally. requestData reads mlv and mSwipeRefreshLayout, so it relies on createSuccedView
 * having built them first.
 */
package com.pelsalix.ddmb.module.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.usersphere.BossStaff;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.utils.AddMylistviewToSwipeRefreshUtils;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.CircleImageView;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class MyBossOrStaffListFgmt extends LoadingFragment {
    /**
     * True only when the profile role equals "BOSS"; any other role is treated as staff. This flag
     * decides which side of each BossStaff pair the rows display.
     */
    private boolean mIsBoss;//或Staff
    private MyListView mlv;
    /**
     * Backing list shared with mAdapter. It stays null until createSuccedView runs, and load()
     * reports ERROR while it is null.
     */
    private List<BossStaff> bossStaffs;
    private BaseAdapter<BossStaff> mAdapter;

    @ViewInject(R.id.share_et_search_box)
    private EditText mSearchEt;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ImageView rightView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserProfile profile = BaseDataUtils.getUserProfile();
        // Calling equals on the literal makes a null role give false, so such a user gets the
        // staff view.
        mIsBoss = "BOSS".equals(profile.getMemberRole());
    }

    @Override
    public void initTitleBar() {
        // The icon is built only on the first call, so later title-bar rebuilds reuse the same
        // view and listener.
        if (rightView == null) {
            rightView = new ImageView(base);
            rightView.setImageResource(R.drawable.title_add);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setUpFragment(new AddBossStaffListFgmt());
                }
            });
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rightView.setLayoutParams(lp);
            rightView.setScaleType(ImageView.ScaleType.CENTER);
            // Adds 8dp of right padding, converted to pixels, so the icon keeps clear of the title
            // bar's edge.
            rightView.setPadding(0, 0, UIUtils.dip2px(8), 0);
        }
        ((ZnybActivity) base).integrityBVBTitle(textTitleTb(mIsBoss ? "我的员工号" : "我的老板号"), rightView);
    }

    @Override
    public LoadingView.LoadResult load() {
        // A null list gives ERROR, an empty list gives EMPTY (the empty text set in viewStart),
        // and any other list gives SUCCEED.
        return bossStaffs == null ? LoadingView.LoadResult.ERROR :
                bossStaffs.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void viewStart() {
        loadingView.setImageText(R.drawable.icon_prompt_boos);
        loadingView.setEmptyText("还未添加" + (mIsBoss ? "员工号，" : "老板号，") + "请点击右上角的‘+’进行添加");

        mSearchEt.setHint("输入会员号");
        // The callback's keyword is not passed on; requestData reads the text from mSearchEt
        // itself. Closing the keyboard first keeps it from covering the refreshed list.
        ViewUtil.addSearchForTv(mSearchEt, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyword) {
                AppUtils.closeInputMethod(mSearchEt);
                onRefresh(mlv);
            }
        });

        requestData();
    }

    @Override
    public View createSuccedView() {
        // The adapter below wraps this same list instance, so fillMlv's changes reach the rows
        // through it.
        bossStaffs = new ArrayList();
        mlv = ViewCreator.myListView(base, null, this, null);
        mlv.setDividerHeight(UIUtils.dip2px(1));

        mAdapter = new BaseAdapter<BossStaff>(mlv, bossStaffs) {
            @Override
            protected BaseHolder<BossStaff> getHolder() {
                return new BossStaffHolder();
            }
        };
        mlv.setAdapter(mAdapter);
        // A pull gesture calls requestData with the list's current start and limit. The wrapper
        // becomes the success view, which lets onEnd stop its spinner.
        mSwipeRefreshLayout = (SwipeRefreshLayout) new AddMylistviewToSwipeRefreshUtils() {
            @Override
            public void requestRefreshData() {
                requestData();
            }
        }.addMyListView(mlv);
        return mSwipeRefreshLayout;
    }

    @Override
    public void reloading() {
        onRefresh(mlv);
    }

    @Override
    public int loadingLayoutId() {
        return R.id.fl_content;
    }

    @Override
    public int layoutId() {
        return R.layout.fgmt_my_bossstaff_list;
    }

    @Override
    public void onRefresh(MyListView myListView) {
        // The base call runs first so the list's paging state is handled before requestData reads
        // getStart and getLimit.
        super.onRefresh(myListView);
        requestData();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        requestData();
    }

    private void requestData() {
        // Sends start and limit from the list and the search text as username. An empty box sends
        // an empty username.
        NetUtil.get(URL.MY_BOSSSTAFF, new ZnybHttpCallBack<GridDataModel<BossStaff>>(false) {
            @Override
            protected void getResult(GridDataModel<BossStaff> result) {
                // fillMlv puts the page into the list, then show() re-evaluates load() to pick the
                // success, empty or error view.
                result.fillMlv(mlv);
                show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Clears the swipe spinner whenever a request ends, so a pull-to-refresh never
                // stays spinning.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, "start", mlv.getStart() + "", "limit", mlv.getLimit() + ""
                , "username", TextUtil.fromTv(mSearchEt)
        );
    }

    /**
     * Row view for one BossStaff link, inflated from holder_my_bossstaff. Fields are bound by
     * xUtils injection in initView.
     */
    class BossStaffHolder extends BaseHolder<BossStaff> {
        @ViewInject(R.id.civ_face)
        CircleImageView faceCiv;
        @ViewInject(R.id.tv_name)
        TextView nameTv;
        @ViewInject(R.id.btn_release)
        Button releaseBtn;

        @Override
        protected View initView() {
            View view = base.inflate(R.layout.holder_my_bossstaff);
            ViewUtils.inject(this, view);
            return view;
        }

        @Override
        public void refreshView() {
            UserProfile bossStaff;
            if (mIsBoss) {
                bossStaff = mData.getStaff();//已知boss,联系staff
            } else {
                bossStaff = mData.getBoss(); //已知staff,联系boss
            }
            MyImageLoader.displayImage(faceCiv, bossStaff.getFace(), MyImageLoader.ImageOptions.faceImgOpt);
            // For example, company "Acme" and username "1001" display as "Acme(1001)".
            nameTv.setText(bossStaff.getCompany() + "(" + bossStaff.getUsername() + ")");

            // The shared listener takes the clicked row's pair from this tag, because one holder's
            // view is rebound to different items as the list scrolls.
            releaseBtn.setTag(mData);
            releaseBtn.setOnClickListener(releaseLis);
        }

        View.OnClickListener releaseLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BossStaff bossStaff = (BossStaff) v.getTag();
                final UserProfile bossStaffTarget = mIsBoss ? mData.getStaff() : mData.getBoss();
                ZNDialogUtils.initConfirmDialog(base, "提示", "您确定与" + bossStaffTarget.getCompany() + "解除关系？",
                        new ZNDialogUtils.ConfirmHelper() {
                            @Override
                            public void confirm() {
                                // The link is deleted by the pair's id. On success only the local
                                // list is changed, with no reload, so later paging continues from
                                // the list's existing offsets.
                                NetUtil.get(URL.DEL_MY_BOSSSTAFF, new ZnybHttpCallBack<Object>() {
                                    @Override
                                    protected void getResult(Object result) {
                                        // Removes the row by object match in the adapter's list,
                                        // then notifyDataSetChanged redraws without it.
                                        mAdapter.getData().remove(bossStaff);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                }, "bean.id", bossStaff.getId() + "");

                            }
                        });
            }
        };
    }
}
