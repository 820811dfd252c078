/*
 * Runs the app's main tabbed screen: five pagers (home, buy, sell, fund, my home) sit in a view
 * pager, MainActivity supplies the bottom button bar, and the head and bottom bars are shown or
 * hidden as tabs and visibility change. When content is first set up it asks for storage
 * permission and starts the update prompt. For logged-in users it runs an account audit chain:
 * certification check, then a network contract check whose callback starts the account-status
 * check. A LoginEvent subscription made in onCreate and released in onDestroy marks every pager
 * for reload. It also routes activity results to pagers, exits on a double back press and searches
 * the two-level catalog config for menu entries.
 */
package com.pelsalix.ddmb.module.homes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.base.expands.BasePagerFragment;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.rx.RxBus;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.DDMBApplication;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.bean.APPCatalog;
import com.pelsalix.ddmb.bean.OpenBindInfo;
import com.pelsalix.ddmb.beans.fund.FundAccountInfo;
import com.pelsalix.ddmb.beans.fund.enumtype.FundAccountStatusEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserTypeEnum;
import com.pelsalix.ddmb.events.LoginEvent;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.bank.ContractConfirmFragmt;
import com.pelsalix.ddmb.module.my.MyPager;
import com.pelsalix.ddmb.module.presell.CanOutStockFgmt;
import com.pelsalix.ddmb.module.setting.AnxinCertifyFgmt;
import com.pelsalix.ddmb.module.settle.BindBankCardFragment;
import com.pelsalix.ddmb.module.ui.BuyPlankNewPager;
import com.pelsalix.ddmb.module.ui.FundNewPager;
import com.pelsalix.ddmb.module.ui.HomeNewPager;
import com.pelsalix.ddmb.module.ui.MyHomePager;
import com.pelsalix.ddmb.module.ui.RefundNewPager;
import com.pelsalix.ddmb.module.ui.SellPlankNewPager;
import com.pelsalix.ddmb.module.ui.SellPlankNewPagerBack;
import com.pelsalix.ddmb.testapp.updateapp.UpdateUtil;
import com.pelsalix.photoalbum.PhotoAlbumActivity;
import com.pelsalix.photoalbum.core.AlbumConfig;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class HomeFragment extends BasePagerFragment {
    private static final String TAG = "HomeFragment";

    /**
     * Static and not assigned in this class, so it stays 0 unless other code sets it;
     * onActivityResult compares incoming request codes against it to reach BuyPlankNewPager.
     */
    public static int REQUEST_KIND;
    private LinkedList<Runnable> launchTasks;
    private UserProfile mUserProfile;
    private int SELL_PLANK_REQUESTCODE = 100;

    //按两次退出程序
    private boolean clickBack;
    /**
     * Created in onCreate and unsubscribed in onDestroy, so login events stop reaching this
     * fragment once it is destroyed.
     */
    private Subscription mSubscribe;

    /**
     * Starts with no pending back press, so the first back press on the home tab only shows the
     * exit hint.
     */
    public HomeFragment() {
        clickBack = false;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initTitleBar() {
    }

    /**
     * Auto-scroll runs only between onStart and onStop. Both home pager types are asked, and
     * getPager matches the exact class, so only a type that is actually in the pager list scrolls.
     */
    @Override
    public void onStart() {
        super.onStart();
        autoScrollHomePager(true);
        autoScrollHomePagerNew(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        autoScrollHomePager(false);
        autoScrollHomePagerNew(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each LoginEvent clears the initialized flag of every pager in getmPagers(), so each one
        // loads its data again the next time it is initialized.
        mSubscribe = RxBus.getDefault().toObservable(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent agentEvent) {
                        //多次登录，重置数据，防止第一次登录数据造成影响
                        for (BasePager pager : getmPagers()) {
                            pager.setHasInitData(false);
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mSubscribe is set in onCreate; the isUnsubscribed check keeps a second unsubscribe from
        // being issued.
        if (!mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    /**
     * Tab 0 shows no head bar and the other tabs do; onHiddenChanged, setWhichPager and
     * switchBackEvent apply the same rule. The audits run only when logged in, and MainActivity's
     * pending actions and intent handling run after them.
     */
    @Override protected void initSelfContent() {
        base.getRootBottomLl().setVisibility(View.VISIBLE);
        if (getCurrentItem() == 0) {
            base.getRootHeadLl().setVisibility(View.GONE);
        } else {
            base.getRootHeadLl().setVisibility(View.VISIBLE);
        }
        // With five pagers, a limit of 4 pages on each side keeps all five alive, so swiping never
        // rebuilds a pager.
        myViewPager.setOffscreenPageLimit(4);
        switchPager(0);
        autoScrollHomePagerNew(true);
        auditPermission();
        auditUpdate();
        //检查过期的信用信息
        if (((ZnybActivity)base).hasLogin()) {
            auditAuditStatus();
            auditExpireCreditNum();
        }
        ((MainActivity)base).pushActionAfterCreate();
        ((MainActivity)base).doByIntent();
    }

    /**
     * Fixed request codes compared in onActivityResult: pictures go to SellPlankNewPagerBack,
     * photos to MyPager and QR scans to RefundNewPager. changeFace and requestZxing take their
     * code from the caller instead.
     */
    private final int REQUEST_PICTURE = 20;
    private final int REQ_PHOTO = 10;
    private final int REQUEST_ZXING = 77;

    /**
     * Asks for storage write only when it is currently denied, using request code 0; the answer
     * arrives in onRequestPermissionsResult under case 0.
     */
    private void auditPermission() {
        //检测是否有写的权限
        int permissionState = ActivityCompat.checkSelfPermission(base, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionState == PackageManager.PERMISSION_DENIED) {
            // 没有权限,申请一下
            String[] perssion = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(base, perssion, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Only the first result is read, because request 0 asks for a single permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(base, "权限添加成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(base, "拍照权限拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    /**
     * Returns true at once when logged in. Otherwise it shows a confirm dialog with the given
     * message, whose confirm opens LoginActivity, and returns false without waiting for the user.
     */
    private boolean thisLogin(String message) {
        if (((ZnybActivity)base).hasLogin()) {
            return true;
        }
        ZNDialogUtils.initConfirmDialog(base, "提示", message,
                new ZNDialogUtils.ConfirmHelper() {
                    @Override public void confirm() {
                        UIUtils.startActivity(new Intent(base, LoginActivity.class));
                    }
                });
        return false;
    }

    /**
     * Asks the server for the expired-credit count and goes on to the message check only when the
     * reply is null or empty.
     */
    private void auditExpireCreditNum() {
        if (((ZnybActivity)base).hasLogin()) {
            NetUtil.get(URL.EXPIRE_CREDIT_NUM, new ZnybHttpCallBack<String>() {
                @Override protected void getResult(String number) {
                    if (TextUtils.isEmpty(number)) {
                        auditExPireCreditMsg();
                    }
                }
            });
        }

    }

    /**
     * Shows the expired-credit message once per version: the version in the login data is compared
     * with the one in shared preferences (-1 when none is stored). The new version is saved only
     * after the message arrives. Example: stored 3, login 4, so the message is fetched and shown
     * and 4 is saved; next time both are 4 and nothing is fetched.
     */
    private void auditExPireCreditMsg() {
        final long oldExpireCreditVer = BaseApplication.getSp().getLong("userExpireCreditVersion", -1);
        LoginVO loginVO = BaseDataUtils.getLoginVO();
        if (loginVO == null) {
            return;
        }
        final long userExpireCreditVersion = loginVO.userExpireCreditVersion;
        if (userExpireCreditVersion != oldExpireCreditVer) {
            NetUtil.get(URL.EXPIRE_CREDIT_MSG, new ZnybHttpCallBack<String>() {
                @Override protected void getResult(String msg) {
                    createExpiredCreditMsgDialog(msg);
                    BaseApplication.getSp().edit().putLong("userExpireCreditVersion", userExpireCreditVersion).apply();
                }
            });
        }
    }

    /**
     * Non-cancelable tip dialog showing the server message; its details button switches to tab 3,
     * which is FundNewPager in initPagers order.
     */
    private void createExpiredCreditMsgDialog(String number) {
        ZNDialogUtils.buildTipDialog(base,
                "提示",
                number,
                "详情",
                new ZNDialogUtils.TipHelper() {
                    @Override public void next() {
                        new CanOutStockFgmt.FilterValue().isExpire = true;
                        setWhichPager(3);
                    }
                }).setCancelable(false);

    }

    /**
     * Caches the profile that auditAuditStatus and auditPaSign read; auditBindCard and
     * auditContract fetch the profile again from BaseDataUtils.
     */
    @Override protected void prepareData() {
        mUserProfile = BaseDataUtils.getUserProfile();
    }


    /**
     * Start of the audit chain. A logged-in user with no cached profile is sent to login and this
     * activity finishes. Admins skip the chain, and every other user type goes on to
     * auditContract.
     */
    private void auditAuditStatus() {
        final MainActivity mainActivity = (MainActivity)base;
        if (!mainActivity.hasLogin()) {
            return;
        }
        if (mUserProfile == null) {
            //登出
            final Intent intent = new Intent(base, LoginActivity.class);
            UIUtils.startActivity(intent);
            base.finish();
        } else {
            if (mUserProfile.getUserType() == UserTypeEnum.ADMIN) {
                //管理员不需要实名认证
            } else {
                auditContract();
            }

        }
    }

    /**
     * Reached once the contract is confirmed. When the user has no open-account record, or its
     * isHint flag is true, it fetches fund account info and shows the sign dialog if no info comes
     * back or the account status is not NORMAL.
     */
    private void auditPaSign() {
        UserProfile userProfile = mUserProfile;
        boolean isHint = userProfile.getUserOpenAcount() == null
                || userProfile.getUserOpenAcount().isHint;
        if (isHint) {
            //已经签署平安协议，只是没有开户
            NetUtil.get(URL.ACCOUNT_INFO, new ZnybHttpCallBack<FundAccountInfo>(false) {
                @Override
                protected void getResult(FundAccountInfo fundAccountInfo) {
                    if (fundAccountInfo == null || fundAccountInfo.getFundAccount().getStatus() !=
                            FundAccountStatusEnum.NORMAL) {
                        buildAuditDialog();
                    }
                }
            });
        }

    }

    /**
     * 请求确认合同是否已签署接口
     */
    private void requestContractIsConfirm() {

        // A false reply opens the contract confirmation screen and ends the chain there; true goes
        // on to auditPaSign.
        NetUtil.get(URL.CONTRACT_IS_CONFIRM, new ZnybHttpCallBack<Boolean>(false) {
            @Override protected void getResult(Boolean result) {
                if(!result){
                    ContractConfirmFragmt.create(base);
                }else {
                    HomeFragment.this.auditPaSign();
                }
            }
        });
    }

    /**
     * Branches on the open-bind info. If the account is created and a card is bound, it goes to
     * auditContract. If it is created but no card is bound, it asks the user to bind one. If it is
     * not created, it shows the sign dialog. Both prompts appear only when hints are allowed.
     */
    private void auditBindCard() {
        //银行卡信息
        NetUtil.get(URL.OPENBIND_INFO, new ZnybHttpCallBack<OpenBindInfo>(false) {
            @Override
            protected void getResult(OpenBindInfo info) {
                // isHint is true when the profile or its open-account record is missing, or when
                // that record's flag is set.
                UserProfile userProfile = BaseDataUtils.getUserProfile();
                boolean isHint = userProfile == null || userProfile.getUserOpenAcount() == null
                        || userProfile.getUserOpenAcount().isHint;
                if (info.created) {
                    //已经开户
                    if (!info.bund) {
                        // 未绑卡
                        if (isHint) {
                            //提示绑卡
                            LoginVO loginVO = (LoginVO)SaveInstance.readObject("loginVO");
                            String name = userProfile.getRealName();
                            String username = loginVO.getUsername();
                            // Greeting built from the profile's real name and the saved login
                            // username, shown as the title of the bind-card question.
                            final String message = "尊敬的" + name + "会员" + "(会员号：" + username + ")" + "：";
                            ZNDialogUtils.initAskDialog(base, message, "请绑定一张您的同名具有网银支付功能的银行卡，便于网上交易结算。", "以后再说", "马上绑定", new ZNDialogUtils.AskHelper() {
                                @Override public void confirm() {
                                    ((MainActivity)base).requestBindCard();
                                }

                                @Override public void cancel() {

                                }
                            });
                        }
                    } else {
                        auditContract();
                    }
                } else {
                    if (isHint) {
                        buildAuditDialog();
                    }
                }

            }
        });
    }

    private void auditContract() {
        // Certification code 1 means passed. Any other value shows a dialog that opens the
        // certification screen, and the contract check is not made.
        if (BaseDataUtils.getUserProfile().getUserExtra().getCertificationCode() != 1) {//未审核通过
            ZNDialogUtils.initConfirmDialog(base, "提示",
                    "您的身份认证未成功，请前往我的易板-安心签身份认证界面修改信息！",
                    new ZNDialogUtils.ConfirmHelper() {
                        @Override public void confirm() {
                            base.setUpFragment(new AnxinCertifyFgmt());
                        }
                    });
        } else {
            //回传false的时候，的确需要签署
            requestContractIsConfirm();
        }
    }

    /**
     * The dialog is non-cancelable, so only its cancel button closes it. If the checkbox is
     * ticked, cancel sends isHint=false to the server and opens the bind card screen when the call
     * returns; if it is unticked, cancel only closes the dialog.
     */
    private Dialog buildAuditDialog() {
        View root = View.inflate(base, R.layout.dialog_sign_ask, null);
        final AlertDialog show = new AlertDialog.Builder(base).setView(root).show();
        show.setCancelable(false);
        final CheckBox noHintCb = (CheckBox)root.findViewById(R.id.cb);
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                show.dismiss();
                if (noHintCb.isChecked()) {
                    //当checkoutBox是选中状态的时候，说明勾选过了，不再提示！
                    NetUtil.get(URL.HINT_OPEN_ACCOUNT, new ZnybHttpCallBack<Object>(false) {
                        @Override
                        protected void getResult(Object text) {
                            BindBankCardFragment.create(base);
                        }
                    }, new String[] {"isHint", "false"});
                }
            }
        };
        root.findViewById(R.id.sc_btn_cancel).setOnClickListener(cancelListener);
        return show;
    }

    private void auditUpdate() {
        // The application-wide flag limits the update prompt to one run while it stays set, even
        // if this fragment is created again.
        if (DDMBApplication.hasWarnUpdate) {
            return;
        }
        UpdateUtil.beginToUpdateApp(base, R.drawable.ic_launcher, false);
        DDMBApplication.hasWarnUpdate = true;
    }

    @Override
    protected int setViewPagerId() {
        return R.id.h_vp_content;
    }

    @Override
    protected List<BasePager> initPagers() {
        // The order of this list sets the tab indexes: 0 home, 1 buy, 2 sell, 3 fund, 4 my home.
        // The bottom buttons below follow the same order, and setWhichPager, autoScrollBuyPager
        // and createExpiredCreditMsgDialog use these numbers.
        List<BasePager> pagers = new ArrayList<BasePager>();
        pagers.add(new HomeNewPager(this));
        pagers.add(new BuyPlankNewPager(this));
        pagers.add(new SellPlankNewPager(this));
        pagers.add(new FundNewPager(this));
        pagers.add(new MyHomePager(this));

        ((MainActivity)base).setUpBottomBtns(getString(R.string.fragment_home_plank),
                UIUtils.getDrawable(R.drawable.navbtn_home), null,
                getString(R.string.fragment_buy_plank),
                UIUtils.getDrawable(R.drawable.navbtn_buy_plank), null,
                getString(R.string.fragment_sell_plank),
                UIUtils.getDrawable(R.drawable.navbtn_sell_plank), null,
                getString(R.string.fragment_fund),
                UIUtils.getDrawable(R.drawable.navbtn_fund), null,
                getString(R.string.fragment_my_home),
                UIUtils.getDrawable(R.drawable.navbtn_my), null
        );
        return pagers;
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When hidden, buy and home auto-scroll stop, the pending back press is reset, the bottom
        // bar is hidden and the head bar is shown. When shown again, scrolling restarts, the
        // bottom bar returns and the head bar is hidden only on tab 0, where the decor view also
        // fits system windows.
        autoScrollBuyPager(!hidden);
        autoScrollHomePagerNew(!hidden);
        if (hidden) {
            clickBack = false;
            //隐藏基础组件 最底部一排按钮
            base.getRootBottomLl().setVisibility(View.GONE);
        } else {
            //显示最底部一排按钮
            base.getRootBottomLl().setVisibility(View.VISIBLE);
        }

        if (!hidden) {
            if (getCurrentItem() == 0) {
                base.getWindow().getDecorView().setFitsSystemWindows(true);
                base.getRootHeadLl().setVisibility(View.GONE);
            } else {
                base.getRootHeadLl().setVisibility(View.VISIBLE);
            }
        } else {
            base.getRootHeadLl().setVisibility(View.VISIBLE);
        }

        if (getCurrentItem() != 0) {
        }
    }

    @Override protected void switchPager(int position) {
        // Cancels the current pager's pending requests before the switch, then selects the bottom
        // button at the same index.
        mCurrentPager.cancelRequest();
        super.switchPager(position);
        base.baseSystemNavigationBarBtnSelect(((MainActivity)base).getRootBottomBtns(),
                position);

    }

    /**
     * Only tab 0 changes the head bar here (hidden); other tabs leave its visibility as it is, and
     * the view pager moves to the given index.
     */
    public void setWhichPager(int position) {
        if (position == 0) {
            base.getRootHeadLl().setVisibility(View.GONE);
        }
        myViewPager.setCurrentItem(position);
    }

    public void setWhichBuyPlankPager(int position, String keyWord) {
        myViewPager.setCurrentItem(position);
        // The cast holds only when position is the buy tab, index 1 in initPagers order.
        BuyPlankNewPager buyPlankNewPager =
                (BuyPlankNewPager)getmPagers().get(position);
        buyPlankNewPager.setStringSearch(keyWord);
    }

    /**
     * Always consumes the back press, so the activity never handles it itself.
     */
    @Override public boolean onBackPressed() {
        switchBackEvent();
        return true;
    }

    /**
     * 处理返回键：不在首页时回到首页，在首页时连按两次退出程序
     */
    public void switchBackEvent() {
        if (getCurrentItem() > 0) {
            clickBack = false;
            base.getRootHeadLl().setVisibility(View.GONE);
            setWhichPager(0);
        } else {//退出程序
            //连点两次程序退出
            if (!clickBack) {
                // The flag is not cleared after any delay, only by hiding the fragment, leaving a
                // non-home tab or exiting, so two presses any time apart on the home tab exit.
                clickBack = true;
                com.pelsalix.app.framework.core.utils.T.showShort(base, "再按一次退出程序");
            } else {
                DDMBApplication.getSelf().exit();
                clickBack = false;
            }
        }
    }

    /**
     * 返回类型为clazz的Pager，找不到时返回null
     *
     * @param clazz
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends BasePager> T getPager(Class<T> clazz) {
        // Compares classes with ==, so subclasses do not match and the first exact match in pager
        // order wins.
        if (!ArrayUtils.isEmpty(getmPagers())) {
            for (BasePager pager : getmPagers()) {
                if (pager.getClass() == clazz) {
                    return (T)pager;
                }
            }
        }
        return null;
    }

    public void changeFace(int requestCode) {

        // Opens the album picker with cropping on; the result comes back to onActivityResult with
        // the caller's request code.
        AlbumConfig config = new AlbumConfig.Builder().crop(true).build();

        Intent intent = PhotoAlbumActivity.enterIntent(base, config);
        startActivityForResult(intent, requestCode);

    }

    //拍摄二维码
    public void requestZxing(final int requestCode) {

        // If the camera cannot be used, only the settings dialog is shown. If camera and storage
        // are both granted, the scanner starts for a result. Otherwise only the permission request
        // is sent, with a rationale dialog when one is needed.
        if (!AppUtils.cameraIsCanUse()) {
            AndPermission.defaultSettingDialog(base, 0).show();
        } else {
            if (AndPermission.hasPermission(base, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(base, CaptureActivity.class);
                startActivityForResult(intent, requestCode);
            } else {
                AndPermission.with(base).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int i, Rationale rationale) {
                                AndPermission.rationaleDialog(base, rationale).show();
                            }
                        }).send();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are dropped here, so the later resultCode checks always pass. A branch
        // whose pager is not in the list returns from the whole method and skips the checks after
        // it. getPager finds only pagers created in initPagers.
        if (resultCode != Activity.RESULT_OK) {
            Log.e("TAG--->onresult", "ActivityResult resultCode error");
            return;
        }

        Log.d(TAG, "onActivityResult:=========== " + requestCode);
        if (requestCode == REQ_PHOTO && resultCode == Activity.RESULT_OK) {
            MyPager myPager = getPager(MyPager.class);
            if (myPager == null) {
                return;
            }
            myPager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK) {
            SellPlankNewPagerBack sellPlankPagerBack = getPager(SellPlankNewPagerBack.class);
            if (sellPlankPagerBack == null) {
                return;
            }
            sellPlankPagerBack.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_KIND && resultCode == Activity.RESULT_OK) {
            BuyPlankNewPager buyPlankNewPager = getPager(BuyPlankNewPager.class);
            if (buyPlankNewPager == null) {
                return;
            }
            buyPlankNewPager.onActivityResult(requestCode, resultCode, data);
        }
        Log.d(TAG, "onActivityResult: ==============1");
        if (requestCode == REQUEST_ZXING && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "onActivityResult: ==============2");
            RefundNewPager refundNewPager = getPager(RefundNewPager.class);
            if (refundNewPager == null) {
                return;
            }
            refundNewPager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void autoScrollBuyPager(boolean isStart) {
        // Acts only while tab 1, the buy pager, is current.
        if (getCurrentItem() != 1) {
            return;
        }
        BuyPlankNewPager buyPlankNewPager = getPager(BuyPlankNewPager.class);
        if (buyPlankNewPager != null) {
            buyPlankNewPager.autoScroll(isStart);
        }
    }

    public void autoScrollHomePager(boolean isStart) {
        HomePager homePager = getPager(HomePager.class);
        if (homePager != null) {
            homePager.autoScroll(isStart);
        }
    }

    public void autoScrollHomePagerNew(boolean isStart) {
        HomeNewPager homePager = getPager(HomeNewPager.class);
        if (homePager != null) {
            homePager.autoScroll(isStart);
        }
    }

    public boolean hasPermisson(String searchParent,String searchChild){
        // Logged-out users pass every check. Logged in, it returns true only if a level-one
        // entry's text equals searchParent and one of its children's text equals searchChild. The
        // break stops after the first matching parent. Example: catalog [A:{x,y}] gives ("A","y")
        // true, ("A","z") false and ("B","x") false.
        if (!((ZnybActivity)base).hasLogin()) {
            return true;
        }
        if (BaseDataUtils.getAPPCatalogConfig() == null) {
            return false;
        }
        List<APPCatalog> levelOneCatalog = BaseDataUtils.getAPPCatalogConfig().appCatalog;
        if (ArrayUtils.isEmpty(levelOneCatalog)) {
            return false;
        }
        for (APPCatalog catalog : levelOneCatalog) {
            if (searchParent.equals(catalog.text)) {
                List<APPCatalog> levelTwoCatalogs = catalog.childrens;
                if (ArrayUtils.isEmpty(levelTwoCatalogs)) {
                    return false;
                } else {

                    for (APPCatalog catalog1 : levelTwoCatalogs) {
                        if (searchChild.equals(catalog1.text)) {
                            return true;
                        }
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * 按父节点和子节点文字查找二级节点
     *
     * @param searchParent 父节点文字
     * @param searchChild  子节点文字
     * @return 返回目标的节点
     */
    public APPCatalog findLevel2Catalog(String searchParent, String searchChild) {
        // Unlike hasPermisson, it does not check login and keeps scanning later parents with the
        // same text when the first has no matching child. It returns null as soon as a matching
        // parent has no children.
        APPCatalog catalog = null;
        if (BaseDataUtils.getAPPCatalogConfig() == null) {
            return catalog;
        }
        List<APPCatalog> levelOneCatalog = BaseDataUtils.getAPPCatalogConfig().appCatalog;
        if (ArrayUtils.isEmpty(levelOneCatalog)) {
            return catalog;
        }
        for (APPCatalog catalog1 : levelOneCatalog) {
            if (searchParent.equals(catalog1.text)) {
                List<APPCatalog> levelTwoCatalogs = catalog1.childrens;
                if (ArrayUtils.isEmpty(levelTwoCatalogs)) {
                    return null;
                } else {

                    for (APPCatalog level2 : levelTwoCatalogs) {
                        if (searchChild.equals(level2.text)) {
                            return level2;
                        }
                    }
                }
            }
        }
        return null;
    }

    public String findInnerText(ViewGroup view){
        if (view != null) {
            // Scans children in order. A nested group's non-empty result is returned first.
            // Otherwise the first TextView met returns its text, even when empty, and later
            // siblings are not checked. Returns an empty string for a null view or when nothing is
            // found.
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                if (child instanceof ViewGroup) {
                    String result = findInnerText((ViewGroup)child);
                    if (!TextUtils.isEmpty(result)) {
                        //如果找到了，就不再往下找了。
                        return result;
                    }
                }
                if (child instanceof TextView) {
                    //如果是textView的子类的话，返回它的文字
                    return TextUtil.fromTv((TextView)child);
                }
            }
            return "";
        } else {
            return "";
        }
    }
}
