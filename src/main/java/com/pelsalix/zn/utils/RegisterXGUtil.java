/*
 * Registers the device with XG push and, on request, subscribes to announcement and trade-message
 * tags. It picks the production or test tags from the user tag. The three getPushMapByXgMsg
 * overloads pass the custom-content JSON of a clicked, received or shown message to one helper, so
 * callers read the same keys from each.
 */
package com.pelsalix.zn.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.zn.constants.SpKey;
import com.pelsalix.zn.constants.XGTag;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Map;

/**
 * 信鸽推送的注册，以及从推送消息中取出自定义的key-value
 */
public class RegisterXGUtil {

	/** 正式环境的用户标签，其余标签订阅测试用的推送 */
	private static final String TAG_CUSTOM = "CUSTOM";

	/**
	 * 注册推送
	 *
	 * @param callback 注册结果，成功时data为设备token
	 * @param receiver 接收推送的receiver：它已在清单中注册，推送服务把消息发给它，这里无需再注册
	 * @param userTag  用户标签，决定订阅正式还是测试的推送
	 * @param setTags  是否按设置里的开关订阅公告、交易提醒
	 */
	public static void registerXG(Context context, XGIOperateCallback callback, XGPushBaseReceiver receiver,
								  String userTag, boolean setTags) {
		// Registration and tags get the application context, so an activity passed in is not
		// handed to the push manager.
		Context appContext = context.getApplicationContext();
		XGPushManager.registerPush(appContext, callback);
		if (setTags) {
			// Only the exact string "CUSTOM" selects production tags. Null or any other value
			// subscribes to the test tags.
			boolean custom = TAG_CUSTOM.equals(userTag);
			// Both switches default to true, so a user who never changed the settings gets both
			// tags.
			if (BaseApplication.getSp().getBoolean(SpKey.IS_PUSH_NOTIFICATION, true)) {
				XGPushManager.setTag(appContext, custom ? XGTag.PUSH_NOTIFICATION : XGTag.PUSH_NOTIFICATION_TEST);
			}
			if (BaseApplication.getSp().getBoolean(SpKey.IS_PUSH_TRADEMSG, true)) {
				XGPushManager.setTag(appContext, custom ? XGTag.PUSH_TRADEMSG : XGTag.PUSH_TRADEMSG_TEST);
			}
		}
	}

	public static Map<String, Object> getPushMapByXgMsg(XGPushClickedResult result) {
		return toMap(result.getCustomContent());
	}

	public static Map<String, Object> getPushMapByXgMsg(XGPushTextMessage message) {
		return toMap(message.getCustomContent());
	}

	public static Map<String, Object> getPushMapByXgMsg(XGPushShowedResult result) {
		return toMap(result.getCustomContent());
	}

	/**
	 * 自定义内容是json对象，没有时返回null
	 */
	private static Map<String, Object> toMap(String customContent) {
		if (TextUtils.isEmpty(customContent)) {
			return null;
		}
		// Gson reads JSON numbers into an Object-valued map as Double, so an id of 5 comes back as
		// 5.0. Malformed JSON throws instead of returning null.
		return new Gson().fromJson(customContent, new TypeToken<Map<String, Object>>() {
		}.getType());
	}
}
