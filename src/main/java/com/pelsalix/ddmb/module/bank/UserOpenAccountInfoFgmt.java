/*
 * Shows the user's opened fund account: create fetches the virtual card info and, when the
 * response is non-null, opens this fragment with it stored under DATA. initContent reads that
 * object back and fills the name, account number, ID type and number and success time, and a bank
 * section that appears only when a bank account is present. The recharge help link fetches account
 * info and opens TopUpActivity only when its function flag is "1", otherwise it shows a tip
 * dialog.
 */
package com.pelsalix.ddmb.module.bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundAccountInfo;
import com.pelsalix.ddmb.beans.vo.FundAccountVo;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.settle.TopUpActivity;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ZNDialogUtils;

public class UserOpenAccountInfoFgmt extends BaseFragment {
    /**
     * Bundle key shared by create, which writes the FundAccountVo, and initContent, which reads
     * it.
     */
    private static final String DATA = "data";

    @ViewInject(R.id.tv_name)
    private TextView nameTv;
    @ViewInject(R.id.tv_actno)
    private TextView actnoTv;
    @ViewInject(R.id.tv_idcard_type)
    private TextView idCardTypeTv;
    @ViewInject(R.id.tv_idcard_no)
    private TextView idCardNoTv;
    @ViewInject(R.id.tv_date)
    private TextView dateTv;

    @ViewInject(R.id.ll_bankinfo)
    private LinearLayout bankInfoLl;
    @ViewInject(R.id.share_iv_bank_icon)
    private ImageView bankIconIv;
    @ViewInject(R.id.share_tv_bank_name)
    private TextView bankNameTv;
    @ViewInject(R.id.share_tv_tail_num)
    private TextView tailNumTv;

    @Override
    public int layoutId() {
        return R.layout.fgmt_openact_info;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fgmt_openact_info)));
    }

    @Override
    public void initContent() {
        // Arguments must come from create; without a bundle getArguments returns null and this
        // line throws.
        FundAccountVo fav = (FundAccountVo) getArguments().getSerializable(DATA);
        nameTv.setText(fav.getClientName());
        actnoTv.setText(fav.getThirdAccount());
        idCardTypeTv.setText(fav.getIdcardType().getLabel());
        idCardNoTv.setText(fav.getIdcardNo());
        dateTv.setText(STD.dts(fav.getSuccessTime()));
        String bankAccount = fav.getBankAccount();
        // Visibility and filling use the same emptiness test, so an empty account hides the
        // section and leaves its views untouched.
        bankInfoLl.setVisibility(TextUtils.isEmpty(bankAccount) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(bankAccount)) {
            Long log = fav.getBankLog();
            // The bank logo id is turned into a string for the image loader; a null id becomes an
            // empty string.
            MyImageLoader.displayImage(bankIconIv, log == null ? "" : String.valueOf(log));
            bankNameTv.setText(fav.getBankName());
            // The whole bank account string is shown in the tail number view as received.
            tailNumTv.setText(bankAccount);
        }
    }

    @OnClick({R.id.tv_recharge_help})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_help:
                NetUtil.get(URL.ACCOUNT_INFO, new ZnybHttpCallBack<FundAccountInfo>() {
                    @Override
                    protected void getResult(FundAccountInfo fundAccountInfo) {
                        // Both a null response and any flag other than "1" lead to the recharge
                        // tip dialog instead of the top-up screen.
                        if (fundAccountInfo != null && fundAccountInfo.getFuncFlag().equals("1")) {
                            Intent intentTopUp = new Intent(base, TopUpActivity.class);
                            startActivity(intentTopUp);
                        } else {
                            ZNDialogUtils.buildTipDialog(base, "充值", UIUtils.getString(R.string.pasign_functiontip));
                        }
                    }
                });

                break;
        }
    }

    /**
     * A null activity sends no request, and a null response shows nothing, so the fragment opens
     * only with data.
     */
    public static void create(BaseActivity base) {
        if (base != null) {
            NetUtil.get(URL.VITUAL_CARDINFO, new ZnybHttpCallBack<FundAccountVo>() {
                @Override
                protected void getResult(FundAccountVo fundAccountVo) {
                    if (fundAccountVo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(DATA, fundAccountVo);
                        base.setUpFragment(new UserOpenAccountInfoFgmt(), bundle);
                    }
                }
            });
        }
    }
}
