/*
 * Base for the open-account forms: the static create methods pick and open the right form, and
 * subclasses fill their views from the data it passes. create can first ask the server whether the
 * account is already opened and, if so, just pops one fragment. Otherwise createSec fetches the
 * open-account data, puts it in a bundle under DATA and opens the person or company form by
 * customer type. initContent caches the user profile and hands the bundled data to fillView.
 */
package com.pelsalix.ddmb.module.bank;

import android.os.Bundle;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.bean.OpenBindInfo;
import com.pelsalix.ddmb.beans.usersphere.UserOpenAcount;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

public abstract class BaseOpenAccountFragment extends BaseFragment {

    /**
     * Cached profile from BaseDataUtils, set in initContent before fillView runs, so subclasses
     * can use it there.
     */
    protected UserProfile user;
    private static final String DATA = "data";

    @Override
    public void initContent() {
        user = BaseDataUtils.getUserProfile();
        // Requires the arguments that createSec sets; a fragment opened without them throws here.
        fillView((UserOpenAcount) getArguments().getSerializable(DATA));
    }

    /**
     * @param base
     * @param hasOpen 是否判断已经开通成功
     */
    public static void create(final BaseActivity base, final boolean hasOpen) {
        // With hasOpen true, an already opened account pops one fragment instead of showing a
        // form; with false the form is opened directly.
        if (hasOpen) {
            // 1.获取开通状态
            NetUtil.get(URL.OPENBIND_INFO, new ZnybHttpCallBack<OpenBindInfo>() {
                @Override
                protected void getResult(OpenBindInfo info) {
                    if (info.created) {
                        base.popBackStarck(1);
                    } else {
                        createSec(base);
                    }
                }
            });
        } else {
            createSec(base);
        }
    }

    public static void create(BaseActivity base) {
        create(base, false);
    }

    private static void createSec(final BaseActivity base) {
        UserProfile user = BaseDataUtils.getUserProfile();
        final CustomerTypeEnum customerType = user.getCustomerType();
        // With no customer type only a tip dialog with the service phone is shown and no request
        // is made.
        if (customerType == null) {
            // 弹出框
            ZNDialogUtils.buildTipDialog(base, "提示",
                    "尊敬的用户,非常抱歉,尚未确定您的客户类型,详情请咨询" + BaseDataUtils.getServicePhone());
            return;
        } else {
            NetUtil.get(URL.OPEN_ACCOUNT_INFO, new ZnybHttpCallBack<UserOpenAcount>() {
                @Override
                protected void getResult(UserOpenAcount t) {
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable(DATA, t);

                    BaseFragment frag;
                    // PERSON opens OpenAccountFragment; every other customer type opens the
                    // company form.
                    switch (customerType) {
                        case PERSON:
                            frag = new OpenAccountFragment();
                            break;
                        default:
                            frag = new OpenAccountCompanyFragment();
                            break;
                    }
                    base.setUpFragment(frag, bundle);
                }
            }
            );
        }
    }

    /**
     * Called once from initContent with the data fetched by createSec.
     */
    protected abstract void fillView(UserOpenAcount t);
}
