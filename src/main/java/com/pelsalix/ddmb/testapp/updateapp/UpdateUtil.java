/*
 * Checks a server for a newer release of the installed app and drives one shared AlertDialog
 * through checking, update-available and up-to-date states. beginToUpdateApp records the installed
 * version and options in static fields, shows the checking view, then requests the version
 * endpoint. Its callback compares versions and rebuilds the dialog in the matching state. Every
 * dialog goes through buildUploadingDialog, which closes the previous one first, so only one is
 * held in updateAlertDialog. Confirming an update hands the server's Version, the notification
 * icon and the project name to UpdateService as Intent extras.
 */
package com.pelsalix.ddmb.testapp.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.public_zn.R;
import com.pelsalix.zn.http.JsonRequestCallBack;

/**
 * All state lives in static fields, so the callback and dialog buttons read whatever the latest
 * beginToUpdateApp call stored.
 */
public class UpdateUtil {

    /**
     * 通知栏logo
     */
    public static final String NOTIFY_LOGO = "iconLogo";
    /**
     * 应用名
     */
    public static final String PROJECT_NAME = "projectName";
    /**
     * 版本信息
     */
    public static final String VERSION = "version";

    /**
     * 检测版本
     */
    private final static int UPDATA_CHECK = 1;
    /**
     * 升级
     */
    private final static int UPDATA_YES = 2;
    /**
     * 正在升级
     */
    private final static int UPDATA_ING = 3;
    /**
     * 当前已经为最新版本
     */
    private final static int UPDATA_NO = 4;

    /**
     * 获取版本成功
     */
    public static final int SUCCESS_GET_VERSION = 10;
    /**
     * 通知栏logo
     */
    private static int mNotifyLogo = 0;
    /**
     * 弹出框
     */
    private static AlertDialog updateAlertDialog;

    /**
     * 应用名
     */
    private static String mProjectName = "";
    /**
     * 版本信息
     */
    private static Version version;
    /**
     * 当前版本
     */
    public static String versionName;

    /**
     * 当前应用版本信息
     */
    private static String mLocalVersion = "";
    /**
     * 是否显示加载页面
     */
    private static boolean mShowLoadingDialog = false;

    public static void beginToUpdateApp(final BaseActivity base, int notifyLogo, boolean showLoadingDialog) {
        PackageInfo info = appInfo();
        L.d("versionCode=" + info.versionCode);
        // The project name is the last dot-separated segment of the package name, so a package
        // a.b.updateapp gives "updateapp"; it later travels as the PROJECT_NAME extra.
        String[] split = info.packageName.split("\\.");
        mProjectName = split[split.length -1];
        // Both start as the installed versionName. mLocalVersion stays the comparison baseline,
        // while versionName is replaced by the server's name when a newer release is found.
        versionName = mLocalVersion = info.versionName;

        mShowLoadingDialog = showLoadingDialog;
        mNotifyLogo = notifyLogo;
        // The checking view only appears when showLoadingDialog is true, because
        // buildUploadingDialog builds nothing otherwise.
        buildUploadingDialog(UPDATA_CHECK, null);
        // Sends type=ANDROID as a query parameter; the parsed Version arrives in getResult.
        NetUtil.get(SystemUrl.CHECK_APP_VERSION, new JsonRequestCallBack<Version>() {

            @Override
            protected void onEnd() {
            }

            @Override
            protected void getResult(Version o) {

                // compareVersions also stores the response in the static version field, which is
                // what both branches pass on.
                if (compareVersions(o)) {
                    // Forcing the flag makes the update prompt show even when the caller asked for
                    // no dialogs, while the up-to-date result stays silent in that case.
                    mShowLoadingDialog = true;
                    buildUploadingDialog(UPDATA_YES, version);
                } else {
                    buildUploadingDialog(UPDATA_NO, version);
                }
            }
        }, new String[]{"type", "ANDROID"});
    }

    /**
     * 判断发布版本是否>安装版本
     * @param v 发布版本
     * @return true > 否则false
     */
    private static boolean compareVersions(Version v) {
        boolean isTrue = false;
        // Kept even when it is not newer, so the up-to-date view can display the server's version.
        version = v;
        if (version != null ) {
            String servicelVersionString = version.getVersion();
            // 远程版本大
            if (compareVersion(mLocalVersion,servicelVersionString) > 0) {
                versionName = version.getName();
                isTrue = true;
            }
        }
        return isTrue;
    }

    /**
     * <p>比较版本大小
     * <br>
     *     0 相同
     *     正数 服务器大
     *     负数 客户端大
     * </p>
     *
     * @param versionClient 客户端版本
     * @param versionService 服务端版本
     * @return 0、正数、负数
     */
    private static int compareVersion(String versionClient, String versionService) {
        int rightVersion = 0;
        try {
            // Identical strings return 0 without parsing any segment.
            if (!versionClient.equals(versionService)) {
                String[] vsplit = versionClient.split("\\.");
                String[] vsplitSer = versionService.split("\\.");
                int i = 0;

                for (; i < Math.min(vsplit.length, vsplitSer.length); i++) {
                    String left = vsplit[i];
                    String right = vsplitSer[i];
                    if (!left.equals(right)) {
                        // Segments compare as integers, not text: "1.2.3" against "1.10.0" differs
                        // at "2" and "10" and returns 10 - 2 = 8, meaning the server is newer.
                        return Integer.valueOf(right) - Integer.valueOf(left);
                    }
                }

                for (; i < vsplitSer.length; i++) {
                    int c = Integer.valueOf(vsplitSer[i]);
                    if (c != 0) {
                        return c;
                    }
                }

            }
        } catch (NumberFormatException e) {
            // A non-numeric segment such as "1.2-beta" ends here and the method returns 0, so no
            // update is offered.
            e.printStackTrace();
        }
        return rightVersion;
    }

    /**
     * 构建升级对话框
     *
     * @param operation 操作
     * @param version   版本信息
     */
    private static void buildUploadingDialog(int operation, Version version) {
        // Closing the previous dialog first means the checking dialog is replaced by the result
        // dialog rather than stacked under it.
        dismissDialog();
        if (mShowLoadingDialog) {
            // The dialog attaches to whichever activity is in the foreground at call time, which
            // for result states is when the network response arrives.
            final BaseActivity mAppcompatActivity = BaseActivity.getForegroundActivity();
            if (mAppcompatActivity == null) {
                return;
            }
            View updateContentView = LayoutInflater.from(mAppcompatActivity).inflate(R.layout.system_dialog_update, null);

            switch (operation) {
                case UPDATA_CHECK:
                    ((LinearLayout) updateContentView.findViewById(R.id.system_ll_update_check))
                            .setVisibility(View.VISIBLE);
                    Button unUpdateBtn = (Button) updateContentView.findViewById(R.id.btn_fmsu_oper);
                    unUpdateBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Clearing the field afterwards stops dismissDialog from cancelling a
                            // dialog that is already closed.
                            updateAlertDialog.dismiss();
                            updateAlertDialog = null;
                        }
                    });
                    break;
                case UPDATA_YES:
                    ((LinearLayout) updateContentView.findViewById(R.id.system_ll_update_yes))
                            .setVisibility(View.VISIBLE);
                    TextView titleYesTv = (TextView) updateContentView.findViewById(R.id.system_tv_update_title);
                    // This version is the parameter. It is non-null here because compareVersions
                    // returns true only for a non-null response.
                    titleYesTv.setText("发现新版本：" + version.getVersion());
                    TextView yesDateTv = (TextView) updateContentView
                            .findViewById(R.id.system_tv_update_yes_date);
                    // The release date is formatted as yyyy-MM-dd through STD.dts.
                    yesDateTv.setText(STD.dts("yyyy-MM-dd", version.getDate()));
                    TextView yesContentTv = (TextView) updateContentView
                            .findViewById(R.id.tv_fmsu_update_yes_content);
                    yesContentTv.setText(version.getDesc());
                    ((LinearLayout) updateContentView.findViewById(R.id.ll_fmsu_btn_group)).setVisibility(View.VISIBLE);

                    Button cancelBtn = (Button) updateContentView.findViewById(R.id.btn_fmsu_calcel);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                        }
                    });
                    Button nowBtn = (Button) updateContentView.findViewById(R.id.btn_fumsu_confirm);
                    nowBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the activity captured when the dialog was built, not the one in
                            // front when the button is pressed.
                            Intent updateIntent = new Intent(mAppcompatActivity, UpdateService.class);
                            updateIntent.putExtra(VERSION,version);
                            updateIntent.putExtra(NOTIFY_LOGO,mNotifyLogo);
                            updateIntent.putExtra(PROJECT_NAME, mProjectName);
                            mAppcompatActivity.startService(updateIntent);

                            dismissDialog();
                        }
                    });
                    break;
                case UPDATA_NO:
                    ((LinearLayout) updateContentView.findViewById(R.id.ll_fmsu_update_no))
                            .setVisibility(View.VISIBLE);
                    TextView noTv = (TextView) updateContentView.findViewById(R.id.tv_fmsu_update_no);
                    noTv.setText(BaseApplication.getApplication().getString(R.string.system_update_last)
                            + (version == null ?mLocalVersion:version.getVersion()));
                    break;

            }
            // The dialog is shown only if the activity's class resolves within this app's package.
            // Otherwise the inflated view is dropped and updateAlertDialog stays null.
            if (isActivityExist(mAppcompatActivity.getClass())) {
                updateAlertDialog = new AlertDialog.Builder(mAppcompatActivity)
                        .setView(updateContentView)
                        .show();
            }
        }
    }

    /**
     * 释放Dialog
     */
    private static  void dismissDialog() {
        if (updateAlertDialog != null) {
            updateAlertDialog.cancel();
            // Nulling the field tells the next call that no dialog is open.
            updateAlertDialog = null;
        }
    }

    /**
     * app的包名信息,版本
     *
     * @return 包信息，获取失败时为null
     */
    public static PackageInfo appInfo() {
        PackageInfo packInfo = null;
        try {
            // Flags 0 request basic package info, which includes versionName and versionCode.
            packInfo = pm().getPackageInfo(BaseApplication.getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Stays null when the package manager throws NameNotFoundException, since that exception
        // is swallowed.
        return packInfo;
    }

    /**
     * 获取包管理
     */
    private static PackageManager pm() {
        return BaseApplication.getApplication().getPackageManager();
    }

    /**
     * 判断该Activity能否在本应用中被解析到
     */
    public static boolean isActivityExist(Class<? extends Activity> clazz) {
        Intent intent = new Intent();
        // Builds an explicit intent naming this app's own package and the given class.
        intent.setClassName(BaseApplication.getApplication().getPackageName(), clazz.getName());
        // Returns a component only when the package manager can resolve the explicit target; null
        // means the activity is not declared.
        ComponentName resolveActivity = intent.resolveActivity(pm());
        if (resolveActivity != null) {
            return true;
        }
        return false;
    }
}
