/*
 * Shows the users of a warehouse passed under "USERIDS" and returns the tapped UserProfile to the
 * target fragment under the USER key, then pops this screen. When no warehouse is passed, no
 * adapter or click listener is set up.
 */
package com.pelsalix.ddmb.module.sell;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.UserListAdapter;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;

import java.util.List;

/**
 * 用户列表
 */
public class UserListFragment extends BaseFragment {

    private static final String TAG = "UserListFragment";
    @ViewInject(R.id.listview)
    private ListView mListView;

    private UserListAdapter mAdapter;
    private List<UserProfile> mUseUsers;


    public static final int USERID = 88;

    /**
     * Extra key under which the selected UserProfile is put in the result Intent.
     */
    public static String USER = "user";

    @Override
    public int layoutId() {
        return R.layout.fragment_user_list;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("用户列表"));
    }

    @Override
    public void initContent() {

        Warehouse warehouse = (Warehouse) getArguments().getSerializable("USERIDS");
        // Without a warehouse, mUseUsers stays null, so the adapter and click listener are
        // skipped.
        if (warehouse != null) {
            mUseUsers = warehouse.getUseUsers();
            initView();
            initListener();
        }

    }

    private void initView() {
        mAdapter = new UserListAdapter(base, mUseUsers);
        mListView.setAdapter(mAdapter);
    }

    private void initListener() {
        mListView.setOnItemClickListener(mOnItemClickListener);

    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            setResult(mUseUsers.get(position));
        }
    };

    /**
     * Calls the target's onActivityResult with its request code and RESULT_OK, then pops one
     * fragment. It does nothing if there is no target.
     */
    protected void setResult(UserProfile userProfile) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent it = new Intent();
            it.putExtra(USER, userProfile);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, it);
            base.popBackStarck(1);
        }
    }
}
