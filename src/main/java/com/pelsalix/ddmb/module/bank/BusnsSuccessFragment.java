/*
 * Result screen shown after a card is bound or unbound, with a title, a message and a confirm
 * button whose target depends on the case. The static create decides how to reach it: unbinding
 * opens it at once, while binding first checks the user's certification and, if uncertified, runs
 * a background chain that validates, opens the account and reloads the profile. jumpContract then
 * stores the certification result in the bundle and shows this screen either in place of the
 * current one or on top of it. onCreate turns the bundle into string ids, and the confirm button
 * leads unbinding back to MyFundFragment and binding to certification or to contract checking.
 */
package com.pelsalix.ddmb.module.bank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.setting.AnxinCertifyFgmt;
import com.pelsalix.zn.constants.URL;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class BusnsSuccessFragment extends BaseFragment {

    /**
     * Case codes stored in the bundle under BUNDLE and read back into busns.
     */
    public static final int BUSNS_BIND_CARD = 0;
    public static final int BUSNS_UNBIND_CARD = 1;

    private static final String BUNDLE = "bundle";
    private static final String ISCERTIFY = "isCertify";

    private int busns;

    /**
     * Resolved once in initGlobalVar; an unknown busns value leaves both ids at 0.
     */
    private int titleStrId;
    private int contentStrId;
    private boolean isCertify;

    @ViewInject(R.id.bs_tv_success)
    private TextView successTv;
    @ViewInject(R.id.bs_btn_sec)
    private Button secBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGlobalVar();
    }

    private void initGlobalVar() {
        // Defaults to false when absent, which is the case for unbinding, since create sends that
        // bundle without ISCERTIFY.
        isCertify = getArguments().getBoolean(ISCERTIFY, false);
        busns = getArguments().getInt(BUNDLE);
        switch (busns) { // 用来区别绑卡与解绑无卡
            case BUSNS_BIND_CARD:
                titleStrId = R.string.fbs_bind_success_title;
                // A certified bind and an uncertified bind show different messages under the same
                // title.
                contentStrId = isCertify ? R.string.fbs_bind_success : R.string.fbs_bind_success_sec;
                break;
            case BUSNS_UNBIND_CARD:
                titleStrId = R.string.fbs_unbind_success_title;
                contentStrId = R.string.fbs_unbind_success;
                break;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_busns_success;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(titleStrId)));
    }

    @Override
    public void initContent() {
        successTv.setText(contentStrId);
        if (busns == BUSNS_UNBIND_CARD) {
            // The second button appears only after unbinding and leads back into binding a card
            // through MainActivity.
            secBtn.setVisibility(View.VISIBLE);
        }
        // 刷新银行卡列表
        if (base.isTargetFragmentExist(BankCardListFragment.class.getSimpleName())) {
            BankCardListFragment.needRefresh = true;
        }
    }

    @OnClick({R.id.bs_btn_confirm, R.id.bs_btn_sec})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.bs_btn_confirm:
                if (busns == BUSNS_UNBIND_CARD) {
                    base.backToTragetFragment(MyFundFragment.class.getSimpleName());
                } else {
                    if (!isCertify) {
                        base.setUpFragment(new AnxinCertifyFgmt());
                    } else {
                        // 判断是否有合同需要签字
                        NetUtil.get(URL.CONTRACT_IS_CONFIRM, new ZnybHttpCallBack<Boolean>() {
                            @Override
                            protected void getResult(Boolean isConfirm) {
                                // Auto-unboxing means a null answer would throw here; true pops
                                // one fragment, false opens the contract confirmation.
                                if (isConfirm) {
                                    base.popBackStarck(1);
                                } else {
                                    ContractConfirmFragmt.create(base, true);
                                }
                            }
                        });
                    }

                }
                break;
            case R.id.bs_btn_sec:
                ((MainActivity) base).requestBindCard();
                break;
        }
    }

    //=========================工厂方法===========================//
    public static void create(final BaseActivity base, int busns) {
        final Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE, busns);

        if (busns == BUSNS_UNBIND_CARD) {
            base.setUpFragment(new BusnsSuccessFragment(), bundle);
        } else {
            // Only a certification code of exactly 1 counts as certified; anything else starts the
            // certify chain.
            boolean isCertify = BaseDataUtils.getUserProfile().getUserExtra().getCertificationCode() == 1;
            if (isCertify == false) {
                certify(base, bundle);
            } else {
                jumpContract(base, bundle, true);
            }
        }

    }

    private static void certify(final BaseActivity base, final Bundle bundle) {
        // Three blocking calls made in order: validation, the account opening only when validation
        // returned non-null, then a fresh profile that is saved locally; any exception goes to
        // onError.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // 步骤一: 进行开户验证
                    Object obj = NetUtil.getSync(new TypeToken<Object>() {
                    }, URL.SAFE_SIGN_VALIDATE);
                    // 步骤二: 进行后台开户认证, 便于在判断合同需要签字
                    if (obj != null) {
                        NetUtil.getSync(new TypeToken<Object>() {
                        }, URL.SAFE_SIGN_OPENACCOUNT);
                    }
                    // 步骤三: 请求扩展信息是否已经认证
                    UserProfile userProfile = NetUtil.getSync(new TypeToken<UserProfile>() {
                    }, URL.USER_MYINFO);
                    BaseDataUtils.saveUserProfile(userProfile);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The loading view appears when the chain is subscribed and is dismissed
                        // in onCompleted or onError.
                        base.showLoadingView();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {

                    @Override
                    public void onNext(Void aVoid) {
                        // Reads the profile saved by the third step, so a code that has just
                        // changed to 1 opens the certified version of the screen.
                        jumpContract(base, bundle, BaseDataUtils.getUserProfile().getUserExtra().getCertificationCode() == 1);
                    }

                    @Override
                    public void onCompleted() {
                        base.dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure is treated as uncertified, so the uncertified message is
                        // shown and confirm leads to AnxinCertifyFgmt.
                        jumpContract(base, bundle, false);
                        base.dismissLoadingView();
                    }
                });
    }

    private static void jumpContract(BaseActivity base, Bundle bundle, boolean isCertify) {
        bundle.putBoolean(ISCERTIFY, isCertify);
        Class<? extends Fragment> curFragClazz = base.getCurrentFragment().getClass();
        // When the current screen is the open-account success page, the card detail page or this
        // page itself, replaceFrag is used; from any other screen setUpFragment is used.
        if (curFragClazz == OpenAccountSuccessFragment.class || curFragClazz == BankCardDetailFragment.class
                || curFragClazz == BusnsSuccessFragment.class) {
            base.replaceFrag(new BusnsSuccessFragment(), bundle);
        } else {
            base.setUpFragment(new BusnsSuccessFragment(), bundle);
        }
    }
}
