/*
 * Settings screen of the app: initContent loads the saved speech clock window, adds a long-press
 * environment switch on non-custom builds, hides the unsubscribe button when logged out, and syncs
 * the three check boxes from service state and preferences. Row taps in onClick open other
 * fragments or dialogs. Check box changes in onCheckedChanged store preference flags and either
 * start or stop SpeechService or add or remove push tags. buildTimePicker edits the clocks array
 * and, when speech is on, broadcasts the new window. The host activity is cast to both
 * MainActivity and ZnybActivity, so it must be both.
 */
package com.pelsalix.ddmb.module.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.beans.bank.Bank;
import com.pelsalix.ddmb.constants.LocalPropertyUtil;
import com.pelsalix.ddmb.helps.DDMBDialogUtils;
import com.pelsalix.ddmb.module.my.BossStaffSelectFgmt;
import com.pelsalix.ddmb.module.my.CompanyInfoEditorFragment;
import com.pelsalix.ddmb.module.password.ResetPasswordFragmet;
import com.pelsalix.ddmb.module.stock.DeliveryManFgmt;
import com.pelsalix.ddmb.services.SpeechService;
import com.pelsalix.ddmb.testapp.updateapp.UpdateUtil;
import com.pelsalix.zn.utils.DialogUtils;
import com.tencent.android.tpush.XGPushManager;

import java.util.Arrays;
import java.util.List;

public class BasicSettingFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.bs_btn_unsubscribe)
    private Button unsubscribeBtn;
    @ViewInject(R.id.bs_rl_company_info)
    private RelativeLayout companyInfoRl;
    @ViewInject(R.id.bs_rl_modify_pswd)
    private RelativeLayout modifyPawdRl;
    @ViewInject(R.id.bs_cb_speech)
    private CheckBox speechCb;
    @ViewInject(R.id.bs_cb_push_notification)
    private CheckBox pushNotificationCb;
    @ViewInject(R.id.bs_cb_push_trade_msg)
    private CheckBox pushTradeMsgCb;

    private String versionName;
    private List<Bank> banks;
    /**
     * Speech window as four ints in the order start hour, start minute, stop hour, stop minute. It
     * is read from SpeechService in initContent and replaced only when the user confirms a
     * different, valid window in the time picker.
     */
    private int[] clocks;
    private StaticConfig staticConfig;

    @Override
    public int layoutId() {
        return R.layout.fragment_basic_setting;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_setting)));
    }

    @Override
    public void initContent() {
        // Must run before any tap on the speech row, because buildTimePicker indexes clocks[0] to
        // clocks[3] directly.
        clocks = SpeechService.loadSpeechClock();
        // Adds the long-press handler only when the user tag is not the custom tag, so custom-tag
        // users never reach the environment switch dialog.
        setTestChangIp();
        if (!((MainActivity) base).hasLogin()) {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so nothing below
            // it shifts when logged out.
            unsubscribeBtn.setVisibility(View.INVISIBLE);
        }
        refreshView();
    }

    @Override
    @OnClick({R.id.bs_rl_company_info, R.id.bs_rl_anxin_certify, R.id.bs_rl_modify_pswd, R.id.bs_btn_unsubscribe,
            R.id.bs_rl_modify_phone, R.id.bs_rl_modify_role, R.id.bs_rl_reset_pswd, R.id.bs_rl_fou, R.id.bs_rl_fif,
            R.id.bs_rl_six, R.id.bs_rl_my_picker, R.id.bs_rl_my_delivery_address})
    public void onClick(View v) {
        // Stays null except in the delivery-address case, so the reset-password and modify-phone
        // rows pass a null bundle.
        Bundle bundle = null;
        switch (v.getId()) {
            //我的信息
            case R.id.bs_rl_company_info://修改个人信息
                // Opens the info editor through CompanyInfoEditorFragment.create with the host
                // activity rather than through setUpFragment.
                NoBundleJumpToSushFrag(new CompanyInfoEditorFragment());
                break;
            case R.id.bs_rl_anxin_certify://安心签认证
                setUpFragment(new AnxinCertifyFgmt());
                break;
            case R.id.bs_rl_modify_pswd://修改登录密码
                setUpFragment(new ModifyPswdFragment());
                break;
            case R.id.bs_rl_reset_pswd:
                setUpFragment(new ResetPasswordFragmet(), bundle);
                break;
            //手机修改
            case R.id.bs_rl_modify_phone:
                setUpFragment(new ModifyPhoneFragment(), bundle);
                break;
            //我的送提货人
            case R.id.bs_rl_my_picker:
                setUpFragment(new DeliveryManFgmt());
                break;
            case R.id.bs_rl_my_delivery_address://我的收货地址
                bundle = new Bundle();
                // The address list is opened with the "receivingaddress" flag set to false.
                bundle.putBoolean("receivingaddress", false);
                setUpFragment(new ReceivingAddressFragment(), bundle);
                break;
            case R.id.bs_rl_modify_role://设置角色
                setUpFragment(new BossStaffSelectFgmt());
                break;
            case R.id.bs_rl_fou://语音播报
                buildTimePicker();
                break;
            case R.id.bs_rl_fif:
                T.showShort(base, "该功能待开发中");
                break;
            case R.id.bs_rl_six://版本信息
                UpdateUtil.beginToUpdateApp(base, R.drawable.ic_launcher, true);
                break;
            case R.id.bs_btn_unsubscribe:
                ((ZnybActivity) base).showUnsubscribeDialog();
                break;
        }
    }

    @OnCompoundButtonCheckedChange({R.id.bs_cb_speech, R.id.bs_cb_push_notification, R.id.bs_cb_push_trade_msg})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.bs_cb_speech:
                // The flag is stored on every change, before the service is touched.
                BaseApplication.getSp().edit().putBoolean("isSpeech", isChecked).apply();
                if (isChecked) {
                    // Checks the running state first, so no second start or stop is sent to a
                    // service that is already in the wanted state.
                    if (!AppUtils.isServiceRunning(SpeechService.class))
                        base.startService(new Intent(base, SpeechService.class));
                } else {
                    if (AppUtils.isServiceRunning(SpeechService.class))
                        base.stopService(new Intent(base, SpeechService.class));
                }
                break;
            case R.id.bs_cb_push_notification:
                String notificationTag;
                // Custom-tag users get the plain tag and every other user tag gets the name ending
                // in "Test", so the two environments subscribe to different push tags.
                if (LocalPropertyUtil.TAG_CUSTOM.equals(LocalPropertyUtil.userTag)) {
                    notificationTag = "pushNotification";
                } else {
                    notificationTag = "pushNotificationTest";
                }
                if (isChecked) {
                    // Setting the tag subscribes the device to pushes sent to that XG tag and
                    // deleting it ends that. The flag saved below is what refreshView shows next
                    // time.
                    XGPushManager.setTag(base, notificationTag);
                } else {
                    XGPushManager.deleteTag(base, notificationTag);
                }
                BaseApplication.getSp().edit().putBoolean("isPushNotification", isChecked).apply();
                break;
            case R.id.bs_cb_push_trade_msg:
                String tradeMsgTag;
                // Same tag choice as in the notification case, here between pushTradeMsg and
                // pushTradeMsgTest.
                if (LocalPropertyUtil.TAG_CUSTOM.equals(LocalPropertyUtil.userTag)) {
                    tradeMsgTag = "pushTradeMsg";
                } else {
                    tradeMsgTag = "pushTradeMsgTest";
                }
                if (isChecked) {
                    XGPushManager.setTag(base, tradeMsgTag);
                } else {
                    XGPushManager.deleteTag(base, tradeMsgTag);
                }
                BaseApplication.getSp().edit().putBoolean("isPushTradeMsg", isChecked).apply();
                break;
        }
    }


    private void refreshView() {
        // The speech box mirrors whether SpeechService is actually running, not the stored
        // isSpeech flag.
        speechCb.setChecked(AppUtils.isServiceRunning(SpeechService.class));
        // Both push boxes default to checked when no preference has been saved yet.
        pushNotificationCb.setChecked(BaseApplication.getSp().getBoolean("isPushNotification", true));
        pushTradeMsgCb.setChecked(BaseApplication.getSp().getBoolean("isPushTradeMsg", true));
    }

    private void buildTimePicker() {
        // Both pickers use 24-hour mode and start from clocks. For example, {8, 30, 20, 0} shows
        // 08:30 to 20:00.
        View timeView = base.inflate(R.layout.view_share_speech_time);
        final TimePicker startTp = (TimePicker) timeView.findViewById(R.id.spi_tp_start_time);
        startTp.setIs24HourView(true);
        startTp.setCurrentHour(clocks[0]);
        startTp.setCurrentMinute(clocks[1]);
        final TimePicker stopTp = (TimePicker) timeView.findViewById(R.id.spi_tp_stop_time);
        stopTp.setIs24HourView(true);
        stopTp.setCurrentHour(clocks[2]);
        stopTp.setCurrentMinute(clocks[3]);
        // The cancel button id is passed to DialogUtils, and only the confirm button is wired
        // here.
        final AlertDialog timeDialog = DialogUtils.buildViewDialog(base, timeView, R.id.spi_btn_cancel);
        timeView.findViewById(R.id.spi_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int startHour = startTp.getCurrentHour();
                int startMinute = startTp.getCurrentMinute();
                int stopHour = stopTp.getCurrentHour();
                int stopMinute = stopTp.getCurrentMinute();
                // Rejects a start later than the stop: 22:30 to 06:00 fails on the hours and 09:45
                // to 09:15 fails on the minutes. Equal times such as 09:00 to 09:00 pass. After a
                // rejection the dialog stays open.
                if (startHour > stopHour || startHour == stopHour && startMinute > stopMinute) {
                    T.showShort(base, "开始时间不能大于结束时间");
                } else {
                    int[] newClocks = new int[]{startHour, startMinute, stopHour, stopMinute};
                    // Unchanged times skip the save, the toast and the broadcast, but the dialog
                    // is still dismissed below.
                    if (!Arrays.equals(clocks, newClocks)) {
                        clocks = newClocks;
                        SpeechService.saveSpeechClock(BaseApplication.getSp(), startHour, startMinute, stopHour, stopMinute);
                        T.showShort(base, "设置成功!");
                        if (speechCb.isChecked()) {
                            // The new clocks are broadcast with action speechAlarm and
                            // BroadcastCode 3 only while speech is on. Otherwise they are just
                            // stored.
                            Intent intent = new Intent("speechAlarm");
                            intent.putExtra("BroadcastCode", 3);
                            intent.putExtra("speechClock", clocks);
                            base.sendBroadcast(intent);
                        }
                    }
                    timeDialog.dismiss();
                }
            }
        });
    }

    private void NoBundleJumpToSushFrag(BaseFragment baseFragment) {
        CompanyInfoEditorFragment.create(base);
    }


    /**
     * 切换后台测试环境
     */
    private void setTestChangIp() {
        if (!LocalPropertyUtil.TAG_CUSTOM.equals(LocalPropertyUtil.userTag)) {
            // A long-press on the unsubscribe button opens DDMBDialogUtils' environment switch
            // dialog, passing null as its second argument.
            ViewUtil.findViewById(viewRoot, R.id.bs_btn_unsubscribe).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DDMBDialogUtils.showSwitchIPDialog(base, null);
                    return false;
                }
            });
        }
    }

}
