/*
 * Handles push-service callbacks and acts on two of them; the rest do nothing or only log. A data
 * message can trigger a background refresh of the cached static config. A shown notice
 * notification can ask SpeechService to read a news item aloud. Both paths read the payload's
 * custom key-value pairs through RegisterXGUtil, treat the values as strings, and parse them with
 * Boolean.valueOf or Long.valueOf.
 */
package com.pelsalix.ddmb.receivers;

import android.content.Context;
import android.content.Intent;

import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.beans.message.enumtype.MessageTradeLogTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.services.SpeechService;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.RegisterXGUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Map;

/**
 * 信鸽推送
 *
 */
public class DDMBXGReceiver extends XGPushBaseReceiver {

    /**
     * 注册结果
     */
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult registerResult) {

    }

    /**
     * 手机和信鸽断开时调用
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    /**
     * tag设置反馈结果
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        L.d("xg_settag==" + tagName);
    }

    /**
     * tag删除反馈结果
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        L.d("xg_deletetag==" + tagName);
    }

    /**
     * 信鸽推送的消息
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        L.d("xg_message==" + message);
        // 获取自定义key-value
        Map<String, Object> customMap;
        // A payload that cannot be turned into a map stops handling here, so a malformed message
        // never reaches updateCfg.
        try {
            customMap = RegisterXGUtil.getPushMapByXgMsg(message);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (customMap == null) return;
        updateCfg(customMap);
    }

    /**
     * 通知被点击
     */
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {

    }

    /**
     * 通知到达
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult message) {
        // 获取自定义key-value
        Map<String, Object> customMap = RegisterXGUtil.getPushMapByXgMsg(message);
        if (customMap == null) return;
        // Only payloads whose "type" value equals the NOTICE_INFO enum name can start speech. Any
        // other type, or a missing one, is ignored.
        if (MessageTradeLogTypeEnum.NOTICE_INFO.name().equals(customMap.get("type"))) {
            // Boolean.valueOf returns true only for "true", ignoring case. A missing or different
            // value gives false, so speech is opt-in per message.
            Boolean needRead = Boolean.valueOf((String) customMap.get("needRead"));
            if (needRead) {
                // This broadcast is picked up by the receiver that SpeechService registers in its
                // onCreate. If that service is not running, nothing handles it.
                Intent intent = new Intent(SpeechService.SPEECH_ACTION);
                intent.putExtra(SpeechService.BROARDCAST_CODE, SpeechService.SPEECH_NEWS);
                intent.putExtra(SpeechService.NEWS_ID, (String) customMap.get("archiveId"));
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * 信鸽有更新消息
     *
     * @param customMap
     */
    private boolean updateCfg(Map<String, Object> customMap) {
        // The config refresh happens only while MainActivity exists. Otherwise the method returns
        // false without any request.
        if (!AppUtils.isActivityExist(MainActivity.class)) return false;
        if (Boolean.valueOf((String) customMap.get("updateUserCfgVersion"))) {
            // 更新配置文件
            Object userId = customMap.get("userId");
            String[] args;
            // A positive userId adds the query pair type=user. A missing, zero or negative id
            // sends no parameters. For example, "42" gives {"type","user"} and "0" gives an empty
            // array.
            if (userId == null)
                args = new String[]{};
            else
                args = Long.valueOf((String) userId) > 0 ? new String[]{"type", "user"} : new String[]{};
            // The request is asynchronous. The method returns true as soon as it is issued, before
            // any config arrives.
            NetUtil.get(URL.STATIC_CONFIG, new ZnybHttpCallBack<StaticConfig>(false) {
                @Override
                protected void getResult(StaticConfig staticConfig) {
                    // This runs only when the request yields a result. It clears the cached base
                    // data first and then stores the new config.
                    BaseDataUtils.cleanCache();
                    BaseDataUtils.saveConfig(staticConfig);
                }
            }, args);
            return true;
        }
        return false;
    }
}
