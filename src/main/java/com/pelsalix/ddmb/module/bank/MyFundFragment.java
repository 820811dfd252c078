/*
 * Shows the logged-in user's fund figures and sends taps on the action rows to the top-up,
 * withdrawal, payment, transfer and bank-card screens. refresh() starts three separate loads: the
 * fund account from URL.MY_FUND, the open/bind status from URL.OPENBIND_INFO, and the goods totals
 * for the first period option. The period options are first rebuilt from the global config off the
 * main thread. Pull-to-refresh re-runs only the fund-account load, and the spinner stops when that
 * request ends. daysLabel and daysVar are parallel lists shared by the period dialog and
 * requestGoodTotal, so one index picks both the label and the days value.
 */
package com.pelsalix.ddmb.module.bank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.pulltorefresh.PullToRefreshBase;
import com.pelsalix.app.framework.myview.pulltorefresh.PullToRefreshScrollView;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.bean.APPCatalog;
import com.pelsalix.ddmb.bean.OpenBindInfo;
import com.pelsalix.ddmb.beans.fund.FundAccount;
import com.pelsalix.ddmb.beans.fund.FundAccountInfo;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.vo.fund.GoodsTotalVO;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.settle.BindBankCardFragment;
import com.pelsalix.ddmb.module.settle.ExtractFragment;
import com.pelsalix.ddmb.module.settle.PayFgmt;
import com.pelsalix.ddmb.module.settle.TopUpActivity;
import com.pelsalix.ddmb.module.settle.TransferFragmt;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.DialogUtils;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的资金
 */
public class MyFundFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {

    // ============> 变量定义 <============
    protected String BALANCETEXT;
    protected String USABLETEXT;
    protected String COLDTEXT;
    protected String PAYMENTATEXT;
    protected String PAYMENTBTEXT;
    /**
     * Holds the subscription of the latest refresh(). onDestroy unsubscribes it if it is still
     * active.
     */
    private Subscription mSubscription;

    // ============> View定义 <============
    @ViewInject(R.id.mf_civ_mylogo)
    private CircleImageView logoCiv;
    @ViewInject(R.id.mf_tv_name)
    private TextView nameTv;
    @ViewInject(R.id.mf_tv_balance)
    private TextView balanceTv;
    @ViewInject(R.id.mf_tv_usable)
    private TextView usableTv;
    @ViewInject(R.id.mf_tv_cold)
    private TextView coldTv;

    @ViewInject(R.id.mf_tv_paymentA_balance)
    private TextView paBalanceTv;
    @ViewInject(R.id.mf_tv_paymentA_usable)
    private TextView paUsableTv;
    @ViewInject(R.id.mf_tv_paymentA_cold)
    private TextView paColdleTv;

    @ViewInject(R.id.mf_tv_paymentB_balance)
    private TextView pbBalanceTv;
    @ViewInject(R.id.mf_tv_paymentB_usable)
    private TextView pbUsableTv;
    @ViewInject(R.id.mf_tv_paymentB_cold)
    private TextView pbColdleTv;

    @ViewInject(R.id.mf_tv_selffund_balance)
    private TextView selfFundBalanceTv;
    @ViewInject(R.id.mf_tv_selffund_usable)
    private TextView selfFundusableTv;
    @ViewInject(R.id.mf_tv_selffund_cold)
    private TextView selfFundColdleTv;

    /**
     * The icon and text of the bind and open entries switch between their two states in
     * requestOpenBindInfo.
     */
    @ViewInject(R.id.mf_iv_sec_sec)
    private ImageView bundIv;
    @ViewInject(R.id.mf_iv_sec_thi)
    private ImageView openIv;

    @ViewInject(R.id.mf_tv_payment_a) //时间一周内，一个月内
            private TextView paymentATv;
    @ViewInject(R.id.mf_tv_payment_b) //时间一周内，一个月内
            private TextView paymentBTv;
    @ViewInject(R.id.mf_tv_payment_self)
    private TextView paymentSelfTv;

    @ViewInject(R.id.mf_tv_bund) //绑定与未绑定
    private TextView bundTv;
    @ViewInject(R.id.mf_tv_open) //已经开户，或未开户
    private TextView openTv;

    @ViewInject(R.id.mf_tv_time) // 时间查询
    private TextView selctTimeTv;

    // ============> 缓存数据 <============
    private PullToRefreshScrollView refreshSv;
    /**
     * Each request() call overwrites this with the latest URL.MY_FUND request, so onDestroyView
     * cancels only that one.
     */
    private HttpHandler<String> netHandler;
    private FundAccount mFundAccout;
    private OpenBindInfo mOpenInfo;

    /**
     * daysLabel[i] is the text shown for a period option and daysVar[i] is the days value sent
     * with it. Both lists are cleared and refilled on every refresh, in the config map's iteration
     * order.
     */
    private List<String> daysLabel = new ArrayList<>();
    private List<Integer> daysVar = new ArrayList<>();
    /**
     * Menu node taken from the CATALOG argument. The text of its children decides which action
     * rows a logged-in user may open, and null allows none of them.
     */
    private APPCatalog currentAppCatalog;
    private static final String CATALOG = "catalog";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGlobalVar();
    }

    private void initGlobalVar() {
        // Both checks matter: newInstance(null) leaves the fragment without arguments, and
        // arguments without the key return null.
        if (getArguments() != null && getArguments().getSerializable(CATALOG) != null) {
            currentAppCatalog = (APPCatalog) getArguments().getSerializable(CATALOG);
        }

        BALANCETEXT = UIUtils.getString(R.string.fm_balance);
        USABLETEXT = UIUtils.getString(R.string.fm_usable);
        COLDTEXT = UIUtils.getString(R.string.fm_cold);
        PAYMENTATEXT = UIUtils.getString(R.string.fm_paymenta);
        PAYMENTBTEXT = UIUtils.getString(R.string.fm_paymentb);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (netHandler != null) {
            netHandler.cancel();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_my_fund;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_my_fund)));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires when the fragment is shown or hidden, so all three loads run again each time it
        // becomes visible. isAdded skips this while the fragment is not attached to an activity.
        if (!hidden && isAdded()) {
            refresh();
        }
    }

    @Override
    public void initContent() {
        // The layout root must itself be the pull-to-refresh scroll view, or this cast throws
        // ClassCastException. setFillViewport stretches the content to the viewport height.
        refreshSv = (PullToRefreshScrollView) viewRoot;
        refreshSv.getRefreshableView().setFillViewport(true);
        refreshSv.setOnRefreshListener(this);

        refresh();
    }

    private void refresh() {
        request();
        requestOpenBindInfo();

        // Rebuilding the options runs on the io scheduler, then loading totals for index 0 runs on
        // the main thread. The config map therefore needs at least one entry, since index 0 is
        // read at once.
        mSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                Map<String, Integer> goodsTotalSearchButtonMaps = BaseDataUtils.getGlobalConfig().getGoodsTotalSearchButtonMaps();
                // 每次刷新重新填充，避免选项重复
                daysLabel.clear();
                daysVar.clear();
                Iterator<Map.Entry<String, Integer>> it = goodsTotalSearchButtonMaps.entrySet().iterator();
                Map.Entry<String, Integer> entry;
                while (it.hasNext()) {
                    entry = it.next();
                    daysLabel.add(entry.getKey());
                    daysVar.add(entry.getValue());
                }
                // Emits one null item and no onCompleted. The item only triggers the main-thread
                // step.
                subscriber.onNext(null);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                requestGoodTotal(0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private void requestOpenBindInfo() {
        NetUtil.get(URL.OPENBIND_INFO, new ZnybHttpCallBack<OpenBindInfo>(false) {
            @Override
            protected void getResult(OpenBindInfo openBindInfo) {
                mOpenInfo = openBindInfo;

                // A bound card shows the bank-card entry, otherwise the open-and-bind prompt. An
                // opened account shows the account-info entry, otherwise the open-account prompt.
                bundTv.setText(mOpenInfo.bund ? "银行卡" : "开户绑卡");
                bundIv.setImageResource(mOpenInfo.bund ? R.drawable.myfund_icon_bank_card : R.drawable.myfund_icon_bind_card);
                openTv.setText(mOpenInfo.created ? "开户信息" : "去开户");
                openIv.setImageResource(mOpenInfo.created ? R.drawable.myfund_icon_openinfo : R.drawable.myfund_icon_open_account);
            }
        });
    }

    /**
     * 创建资金显示
     */
    private void createBalanceView(FundAccount fundAccount) {
        // A null account leaves every field as it was.
        if (fundAccount != null) {
            UserProfile user = fundAccount.getUser();
            MyImageLoader.displayImage(logoCiv, user.getFace(), MyImageLoader.ImageOptions.faceImgOpt);
            nameTv.setText(user.getCompany());

            //去掉自有资金
            balanceTv.setText(UIUtils.getString(R.string.fm_userbalance_prefix) + Arith.fMoney(fundAccount.getAmount().subtract(fundAccount.getBalanceSelf())));
            usableTv.setText(UIUtils.getString(R.string.fm_usablebalance_prefix) + Arith.fMoney(fundAccount.getUseableAmount().subtract(fundAccount.getUseableSelf())));
            coldTv.setText(UIUtils.getString(R.string.fm_coldbalance_prefix) + Arith.fMoney(fundAccount.getFreezeAmount()));

            //支付账户A
            fillFundItemView(paBalanceTv, paUsableTv, paColdleTv, null,
                    fundAccount.getBalancePA(), fundAccount.getUseablePA(),
                    fundAccount.getFreezePA(), fundAccount.getPaIntro());

            //支付账户B
            fillFundItemView(pbBalanceTv, pbUsableTv, pbColdleTv, null,
                    fundAccount.getBalancePB(), fundAccount.getUseablePB(),
                    fundAccount.getFreezePB(), fundAccount.getPbIntro());

            //自有资金
            fillFundItemView(selfFundBalanceTv, selfFundusableTv, selfFundColdleTv, null,
                    fundAccount.getBalancePaSelf(), fundAccount.getUseablePASelf(),
                    fundAccount.getFreezePaSelf(), fundAccount.getSelfIntro());
        }
    }

    /**
     * 填充一个资金条目，帮助图标存在时记下说明文字
     */
    private void fillFundItemView(TextView balanceTv, TextView usableTv,
                                  TextView coldTv, ImageView helpIv, BigDecimal balance,
                                  BigDecimal usable, BigDecimal cold, String info) {
        // Each comma in the formatted amount gains two trailing spaces, e.g. a string "1,234.00"
        // becomes "1,  234.00". The regex "," matches a literal comma.
        balanceTv.setText(Arith.fMoney(balance).replaceAll(",", ",  "));
        usableTv.setText(Arith.fMoney(usable).replaceAll(",", ",  "));
        coldTv.setText(Arith.fMoney(cold).replaceAll(",", ",  "));
        if (helpIv != null) {
            helpIv.setTag(info);
        }
    }

    /**
     * 是否有此权限
     *
     * @param s
     * @return
     */
    public boolean hasPermisson(String s) {
        //没有登陆的走正式开放流程
        if (!((ZnybActivity) base).hasLogin()) {
            // A user who is not logged in is allowed every action. The cast throws if base is not
            // a ZnybActivity.
            return true;
        }
        //没有菜单目录的页面一律不可用
        if (currentAppCatalog != null) {
            //没有子节点时不可用
            if (ArrayUtils.isEmpty(currentAppCatalog.childrens)) {
                // A catalog whose children list is empty denies every action.
                return false;
            }

            for (APPCatalog c : currentAppCatalog.childrens) {
                // Matches on exact text equality with a child's text. s is the tapped row's inner
                // text and must be non-null.
                if (s.equals(c.text)) {
                    return true;
                }
            }
            return false;
        } else {
            // Without a catalog, a logged-in user is denied.
            return false;
        }
    }

    @OnClick({R.id.mf_rl_fir_fir, R.id.mf_rl_fir_sec, R.id.mf_rl_fir_thi, R.id.mf_rl_sec_fir, R.id.mf_rl_sec_sec, R.id.mf_tv_time})
    public void onClick(View v) {
        // Only the five action rows are checked; the period selector mf_tv_time always opens.
        if (v.getId() == R.id.mf_rl_fir_fir
                || v.getId() == R.id.mf_rl_fir_sec
                || v.getId() == R.id.mf_rl_fir_thi
                || v.getId() == R.id.mf_rl_sec_fir
                || v.getId() == R.id.mf_rl_sec_sec) {
            // The permission name is the row's visible text, read through the HomeFragment found
            // on the activity. That fragment must be present because its method is called
            // directly.
            HomeFragment home = base.findFgByClazz(HomeFragment.class);

            if (!hasPermisson(home.findInnerText((ViewGroup) v))) {
                UIUtils.showToastSafe("您没有权限操作");
                return;
            }
        }

        switch (v.getId()) {
            case R.id.mf_tv_time:
                buildGoodTotalDg(v);
                break;
            case R.id.mf_rl_fir_fir:
                // Top-up first asks URL.ACCOUNT_INFO. Only funcFlag "1" opens TopUpActivity; any
                // other answer shows a tip dialog.
                NetUtil.get(URL.ACCOUNT_INFO, new ZnybHttpCallBack<FundAccountInfo>() {
                    @Override
                    protected void getResult(FundAccountInfo fundAccountInfo) {
                        if (fundAccountInfo != null && fundAccountInfo.getFuncFlag().equals("1")) {
                            Intent intentTopUp = new Intent(base, TopUpActivity.class);
                            startActivity(intentTopUp);
                        } else {
                            ZNDialogUtils.buildTipDialog(base, "充值", UIUtils.getString(R.string.pasign_functiontip));
                        }
                    }
                });
                break;
            case R.id.mf_rl_fir_sec:
                ExtractFragment.create(base, true);
                break;
            case R.id.mf_rl_fir_thi:
                setUpFragment(new PayFgmt());
                break;
            case R.id.mf_rl_sec_fir:
                setUpFragment(new TransferFragmt());
                break;
            case R.id.mf_rl_sec_sec:
                BindBankCardFragment.create(base);
                break;
            default:
                break;
        }
    }

    private void toOpOrBc(final boolean oaOrBc) {
        if (mOpenInfo != null) {
            openOrBind(oaOrBc);
        } else {
            NetUtil.get(URL.OPENBIND_INFO, new ZnybHttpCallBack<OpenBindInfo>() {
                @Override
                protected void getResult(OpenBindInfo openBindInfo) {
                    mOpenInfo = openBindInfo;
                    openOrBind(oaOrBc);
                }
            });
        }
    }

    private void openOrBind(boolean oaOrBc) {
        if (!mOpenInfo.created) {
            com.pelsalix.app.framework.core.utils.T.showShort(base, "暂不支持开户，绑卡");
        } else {
            if (oaOrBc) {
                //开户信息
                UserOpenAccountInfoFgmt.create(base);
            } else {
                //银行卡
                if (mOpenInfo.bund) {
                    setUpFragment(new BankCardListFragment());
                } else {
                    ((MainActivity) base).requestBindCard();
                }
            }
        }
    }

    private void buildGoodTotalDg(View v) {
        // The dialog items come straight from daysLabel, so which is an index valid in both
        // daysLabel and daysVar.
        new AlertDialog.Builder(base).setItems(daysLabel.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestGoodTotal(which);
            }
        }).show();
    }

    private void requestGoodTotal(int which) {
        // The label is set before the request, so it shows the new choice even if the load returns
        // no result.
        selctTimeTv.setText(daysLabel.get(which));
        // Sends the chosen option's day count as the days parameter. If daysVar were [7, 30],
        // picking index 1 would send "30".
        NetUtil.get(URL.GOOD_TOTAL, new ZnybHttpCallBack<GoodsTotalVO>(false) {
            @Override
            protected void getResult(GoodsTotalVO goodTotalVO) {
                createGoodTotalView(goodTotalVO);
            }
        }, "days", String.valueOf(daysVar.get(which)));
    }

    /**
     * 创建资金显示
     */
    private void createGoodTotalView(GoodsTotalVO goodsTotalVO) {
        // The same comma spacing as in fillFundItemView is applied to all three totals.
        // goodsTotalVO is dereferenced directly.
        paymentATv.setText(Arith.fMoney(goodsTotalVO.getTotalAmountPA()).replaceAll(",", ",  "));
        paymentBTv.setText(Arith.fMoney(goodsTotalVO.getTotalAmountPB()).replaceAll(",", ",  "));
        paymentSelfTv.setText(Arith.fMoney(goodsTotalVO.getTotalAmountSelf()).replaceAll(",", ",  "));
    }

    private void buildContentPop(String tag) {
        TextView inflate = (TextView) base.inflate(R.layout.pop_white_help);
        inflate.setText(tag);

        DialogUtils.buildViewDialog(base, inflate, 0);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull re-runs only the fund-account load. Open/bind status and totals are reloaded only
        // through refresh().
        request();
    }

    private void request() {
        netHandler = NetUtil.get(URL.MY_FUND, new ZnybHttpCallBack<FundAccount>(false) {
            @Override
            protected void getResult(FundAccount fundAccount) {
                mFundAccout = fundAccount;
                createBalanceView(fundAccount);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Ends the pull-to-refresh animation in onEnd rather than in getResult, so
                // stopping it is not tied to a parsed result.
                refreshSv.onRefreshComplete();
            }
        });
    }

    /**
     * Only a non-null catalog goes into the arguments. With null, currentAppCatalog stays null and
     * a logged-in user is denied every action row.
     */
    public static MyFundFragment newInstance(APPCatalog catalog) {
        MyFundFragment fragment = null;
        if (catalog == null) {
            fragment = new MyFundFragment();
        } else {
            Bundle bd = new Bundle();
            bd.putSerializable(CATALOG, catalog);
            fragment = new MyFundFragment();
            fragment.setArguments(bd);
        }
        return fragment;
    }


    /**
     * Shows the fragment only when the user is logged in; otherwise nothing happens. base must be
     * a ZnybActivity, or the cast throws ClassCastException.
     */
    public static void create(BaseActivity base, MyFundFragment myFund) {
        boolean hasLogin = ((ZnybActivity) base).hasLogin();
        if (hasLogin) {
            base.setUpFragment(myFund, null);
        }
    }
}
