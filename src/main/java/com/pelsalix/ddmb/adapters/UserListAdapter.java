/*
 * Lists UserProfile users in the ViewHolder.TransferWhoHolder row also used for transfer targets,
 * filling the face image, a name and the mobile number, and hiding that row's sigIv.
 */
package com.pelsalix.ddmb.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.zn.helps.MyImageLoader;

import java.util.List;

/**
 * 仓库用户列表适配器：头像、姓名(无姓名时显示公司)和手机号
 */
public class UserListAdapter extends BaseAdapter<UserProfile> {

    public UserListAdapter(BaseActivity mBase, List<UserProfile> mDatas) {
        super(mBase, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.TransferWhoHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.TransferWhoHolder holder = (ViewHolder.TransferWhoHolder) mViewHolder;
        UserProfile user = getItem(position);
        MyImageLoader.displayImage(holder.faceIv, user.getFace(), MyImageLoader.ImageOptions.faceImgOpt);
        // A null or empty real name falls back to the company, so a profile with no realName shows
        // its company instead.
        holder.nameTv.setText(TextUtils.isEmpty(user.getRealName()) ? user.getCompany() : user.getRealName());
        holder.phoneTv.setText(user.getMobile());
        // Hidden on every bind, so no row in this list ever shows sigIv.
        holder.sigIv.setVisibility(View.GONE);
    }
}
