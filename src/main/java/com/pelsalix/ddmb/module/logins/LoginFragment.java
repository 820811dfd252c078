/*
 * Logs the user in, then runs a chain of requests before leaving the screen: login, static config,
 * data dictionary (fetched only when no local copy was loaded), app catalog, then exit. Each step
 * starts the next from its success callback, so the order is fixed, and a failed dictionary or
 * catalog request relaunches LoginActivity. The saved account is prefilled and write storage
 * permission is requested when missing. On completion a LoginEvent is posted and the activity
 * either returns RESULT_OK to its caller or opens MainActivity.
 */
package com.pelsalix.ddmb.module.logins;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.rx.RxBus;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.clearedittext.ClearEditText;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.bean.APPCatalog;
import com.pelsalix.ddmb.bean.APPCatalogConfig;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.constants.LocalPropertyUtil;
import com.pelsalix.ddmb.events.LoginEvent;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DDMBDialogUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

import java.util.List;

/**
 * 登录界面
 */

public class LoginFragment extends BaseFragment {

    @ViewInject(R.id.login_et_account) private ClearEditText accountEt;
    @ViewInject(R.id.login_et_password) private ClearEditText passwordEt;
    /**
     * Read in prepareData from shared preferences key "account", defaulting to an empty string,
     * and written into the account field by initContent.
     */
    private String account;
    /**
     * Local dictionary loaded in prepareData; null means none is stored, which makes
     * requestDataDict fetch it from the server.
     */
    private List<DataDict> dataDicts;

    @Override public int layoutId() {
        return R.layout.fragment_login;
    }

    /**
     * Casts base to ZnybActivity, so this fragment must be hosted by one.
     */
    @Override public void initTitleBar() {
        ((ZnybActivity) base).noLeftBtnTitle(
                base.titleBarTextVew(base.getString(R.string.fragment_login)), 0,
                base.getString(R.string.fragment_home));
    }

    @Override protected void prepareData() {
        account = BaseApplication.getSp().getString("account", "");
        dataDicts = DataDictUtils.getDict();
    }

    @Override
    public void initContent() {
        // Request code 0 is the one matched in onRequestPermissionsResult below.
        if (PackageManager.PERMISSION_DENIED == ActivityCompat.checkSelfPermission(base, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 没有读写权限，申请读写权限
            String[] permissions ={Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(base, permissions, 0);
        }
        accountEt.setText(account);
        if (LocalPropertyUtil.TAG_TEST.equals(LocalPropertyUtil.userTag)) {
            passwordEt.setText("123456");
        }
        if (LocalPropertyUtil.TAG_CUSTOM_TEST.equals(LocalPropertyUtil.userTag)) {
            passwordEt.setText("123456");
        }
        // For every tag except TAG_CUSTOM, a long press on the sign-up text opens the IP switch
        // dialog.
        if (!LocalPropertyUtil.TAG_CUSTOM.equals(LocalPropertyUtil.userTag)) {
            ViewUtil.findViewById(viewRoot, R.id.login_tv_sign_up).setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override public boolean onLongClick(View view) {
                            // 非正式版本长按注册可切换IP地址
                            DDMBDialogUtils.showSwitchIPDialog(base, null);
                            // Returning false leaves the long press unconsumed, so Android may
                            // still deliver the ordinary click on release, which opens sign-up.
                            return false;
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(base, "权限成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(base, "权限拒绝", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @OnClick({
            R.id.login_btn_sign_in, R.id.login_tv_sign_up, R.id.login_tv_forget_password,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn_sign_in:
                // checkIfEditTextIsNull returns true when a field is missing, so login runs only
                // on false.
                if (!checkIfEditTextIsNull()) {
                    AppUtils.closeInputMethod(getView());
                    // The push token comes from the host LoginActivity; "tokenSend" records
                    // whether it was non-empty, and the same token is sent as "pushId".
                    final String token = ((LoginActivity) base).token;
                    BaseApplication.getSp()
                            .edit()
                            .putBoolean("tokenSend", !TextUtils.isEmpty(token))
                            .apply();
                    // On success the login data is stored with the typed account, and the config
                    // chain starts.
                    NetUtil.get(SystemUrl.LOGIN_IN, new ZnybHttpCallBack<LoginVO>() {
                        @Override protected void getResult(LoginVO loginVO) {
                            ((ZnybActivity) base).setUpLoginData(loginVO, TextUtil.fromTv(accountEt));
                            checkStaticConfig();
                        }
                    }, "username", TextUtil.fromTv(accountEt), "password", TextUtil.fromTv(passwordEt),
                            "rememberMe", "true", "pushId", token, "phoneType", "ANDROID");
                }
                break;
            case R.id.login_tv_sign_up:
                setUpFragment(new SignUpFragment(), null);
                break;
            case R.id.login_tv_forget_password:
                setUpFragment(new ForgetPswdFragment(), null);
                break;
        }
    }

    //请求静态配置，本地无全局配置时type为空
    private void checkStaticConfig() {
        // Sends "type" as an empty string when no global config is saved yet, otherwise "user";
        // the config is saved before the dictionary step.
        NetUtil.get(URL.STATIC_CONFIG, new ZnybHttpCallBack<StaticConfig>() {
            @Override protected void getResult(StaticConfig staticConfig) {
                BaseDataUtils.saveConfig(staticConfig);
                requestDataDict();
            }
        }, "type", BaseDataUtils.getGlobalConfig() == null ? "" : "user");
    }

    private void requestDataDict() {
        // Uses the field filled in prepareData; the list fetched below is saved under "dataDict"
        // but not assigned to this field.
        if (dataDicts != null) {
            // 静态数据保存在本地，直接使用
            requestAppCatelog();
        } else {
            // 静态数据在服务器上请求得到，需要保存
            NetUtil.get(URL.DATA_DICT, new ZnybHttpCallBack<List<DataDict>>(false) {
                @Override protected void getResult(List<DataDict> dataDicts) {
                    SaveInstance.saveObject("dataDict", dataDicts);
                    requestAppCatelog();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    // After the base failure handling, LoginActivity is relaunched through
                    // LoginActivity.jump with true.
                    LoginActivity.jump(base, true);
                }

            });

        }
    }

    private void requestAppCatelog() {
        NetUtil.get(URL.APP_CATALOG, new ZnybHttpCallBack<List<APPCatalog>>(false) {
            @Override protected void getResult(List<APPCatalog> appCatalogs) {
                APPCatalogConfig appCatalogConfig = new APPCatalogConfig();
                // The catalog version comes from the login data held by BaseDataUtils, so this
                // step depends on the login response having been stored.
                appCatalogConfig.version = BaseDataUtils.getLoginVO().appCatalogCfgVersion;
                appCatalogConfig.appCatalog = appCatalogs;
                BaseDataUtils.saveAPPCatalogConfig(appCatalogConfig);
                jump();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                LoginActivity.jump(base, true);
            }
        });
    }

    private void jump() {
        // The event is posted before the activity finishes, whichever exit path is taken.
        RxBus.getDefault().post(new LoginEvent(true));
        // The extra "loginJump" marks a launch for result: the caller gets RESULT_OK; otherwise
        // MainActivity is opened.
        if (base.getIntent().getBooleanExtra("loginJump", false)) {
            base.setResult(Activity.RESULT_OK);
            base.finish();
        } else {
            UIUtils.startActivity(new Intent(base, MainActivity.class));
            base.finish();
        }
    }

    /**
     * Compares with "" only, so whitespace counts as filled; returns true and toasts the first
     * empty field, account before password.
     */
    private boolean checkIfEditTextIsNull() {
        if (accountEt.getText().toString().equals("")) {
            T.showShort(base, R.string.fl_hint_account);
        } else if (passwordEt.getText().toString().equals("")) {
            T.showShort(base, R.string.fl_hint_password);
        } else {
            return false;
        }
        return true;
    }
}
