/*
 * Lets the current user search other members by member number and send each one a request to link
 * them as boss or staff, together with a remark. onCreate reads the user's role once, and that
 * role picks the title. The search box drives every query: a search goes through onRefresh, and
 * refresh and load-more both end in requestData. requestData calls show() straight away when the
 * box is empty. Otherwise it fetches one page, fills the list from it, and then calls show(). Each
 * row's add button opens a dialog whose submitted text is sent with that row's user id.
 */
package com.pelsalix.ddmb.module.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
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

public class AddBossStaffListFgmt extends LoadingFragment {

    private MyListView mlv;
    private BaseAdapter<UserProfile> mAdapter;
    private List<UserProfile> userProfiles;
    private boolean mIsBoss;
    @ViewInject(R.id.share_et_search_box)
    private EditText mSearchEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact string "BOSS" counts as boss; any other role, including null, leaves
        // mIsBoss false, so the title offers adding a boss instead of staff.
        mIsBoss = "BOSS".equals(BaseDataUtils.getUserProfile().getMemberRole());
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(mIsBoss ? "添加员工" : "添加老板"));
    }

    @Override
    public LoadingView.LoadResult load() {
        // The result is ERROR while userProfiles is still null, that is before createSuccedView
        // has built it; an empty list gives EMPTY and anything else gives SUCCEED.
        return userProfiles == null ? LoadingView.LoadResult.ERROR : userProfiles.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void viewStart() {
        loadingView.setEmptyText("没有查询到相应会员号的可添加对象");
        mSearchEt.setHint("输入会员号");
        // A search first closes the keyboard and then goes through onRefresh rather than calling
        // requestData directly, so the superclass refresh handling runs before the query.
        ViewUtil.addSearchForTv(mSearchEt, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyWord) {
                AppUtils.closeInputMethod(mSearchEt);
                onRefresh(mlv);
            }
        });
        // With the box still empty on first display, this only calls show(), so the screen opens
        // without a network call; focus and the soft keyboard then invite typing.
        requestData();
        mSearchEt.requestFocus();
        UIUtils.toggleSoftInMethor(BaseApplication.getApplication());
    }

    @Override
    public View createSuccedView() {
        // The list is created here rather than in a field initializer, so load() can tell that the
        // success view has not been built yet.
        userProfiles = new ArrayList<>();
        mAdapter = new BaseAdapter<UserProfile>(userProfiles) {
            @Override
            protected BaseHolder<UserProfile> getHolder() {
                return new NotAddUserHolder();
            }
        };
        mlv = ViewCreator.myListView(base, mAdapter, this, null);
        mlv.setDividerHeight(UIUtils.dip2px(1));
        return mlv;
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
        // The page that is fetched comes from mlv.getStart() and mlv.getLimit(), so refresh and
        // load-more differ only in the list state left by their super calls.
        super.onRefresh(myListView);
        requestData();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        requestData();
    }

    private void requestData() {
        // An empty search box means there is nothing to query; show() then reports through load(),
        // for example EMPTY with the "no matching member number" text when the list has no rows.
        if (TextUtil.isEmpty(mSearchEt)) {
            show();
        } else {
            // Query parameters are passed as alternating key and value strings: start, limit, and
            // username taken from the search box text.
            NetUtil.get(URL.NOT_MY_BOSSSTAFF, new ZnybHttpCallBack<GridDataModel<UserProfile>>(false) {
                @Override
                protected void getResult(GridDataModel<UserProfile> t) {
                    t.fillMlv(mlv);
                    // show() runs after fillMlv, so load() judges the freshly filled page.
                    show();
                }
            }, new String[]{"start", String.valueOf(mlv.getStart()), "limit", String.valueOf(mlv.getLimit()), "username", TextUtil.fromTv(mSearchEt)});
        }
    }

    /**
     * One row shows the avatar, a "company(username)" label and an add button; initView inflates
     * and injects the views, and refreshView binds them to mData.
     */
    class NotAddUserHolder extends BaseHolder<UserProfile> {

        @ViewInject(R.id.civ_face)
        CircleImageView faceCiv;

        @ViewInject(R.id.tv_name)
        TextView nameTv;

        @ViewInject(R.id.btn_release)
        Button addBtn;

        View.OnClickListener releaseLis = new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // The row's user is read from the button tag that refreshView sets, so this one
                // listener per holder always acts on the row the button currently shows.
                final UserProfile userProfile = (UserProfile) view.getTag();
                ValidateMsgDfgmt validateMsgDfgmt = new ValidateMsgDfgmt();
                validateMsgDfgmt.setInputAction(new ZNDialogUtils.InputAction() {
                    @Override
                    public void dealContent(String str) {
                        // The typed text is sent as the remark alongside the other user's id; a
                        // toast is shown only on success.
                        NetUtil.get(URL.ADD_MY_BOSSSTAFF, new ZnybHttpCallBack<Object>() {
                            @Override
                            protected void getResult(Object object) {
                                T.showShort("验证消息已发送");
                            }
                        }, new String[]{"otherUserId", userProfile.getId() + "", "remark", str});
                    }
                });
                // The dialog is created fresh on each click, and it is shown under its class
                // simple name as the fragment tag.
                if (!validateMsgDfgmt.isAdded()) {
                    validateMsgDfgmt.show(base.getSupportFragmentManager(), validateMsgDfgmt.getClass().getSimpleName());
                }
            }
        };

        @Override
        protected View initView() {
            View v = base.inflate(R.layout.holder_my_bossstaff);
            ViewUtils.inject(this, v);
            addBtn.setTextColor(ZNColors.blue);
            addBtn.setText("添加");
            return v;
        }

        @Override
        public void refreshView() {
            MyImageLoader.displayImage(faceCiv, mData.getFace(), MyImageLoader.ImageOptions.faceImgOpt);
            // For example, company "ABC" with username "1001" is shown as "ABC(1001)".
            nameTv.setText(mData.getCompany() + "(" + mData.getUsername() + ")");
            // The tag and the listener are set again on every refresh, so a reused row view never
            // keeps a previous row's user.
            addBtn.setTag(mData);
            addBtn.setOnClickListener(releaseLis);
        }
    }
}
