/*
 * Logs each speech synthesis callback under one tag and does nothing else, so subclasses override
 * only the callbacks they need.
 */
package com.pelsalix.speech;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.pelsalix.app.framework.core.utils.L;

/**
 * 云端语音合成的默认回调：记录播报的开始、进度和结束，子类只重写需要的回调
 */
public class DefaultCloudSynthesizerListener implements SynthesizerListener {

	private static final String TAG = "speech";

	public void onSpeakBegin() {
		L.d(TAG, "开始播放");
	}

	public void onSpeakPaused() {
		L.d(TAG, "暂停播放");
	}

	public void onSpeakResumed() {
		L.d(TAG, "继续播放");
	}

	public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
		// Only percent is logged; beginPos, endPos and info are ignored.
		L.d(TAG, "缓冲进度" + percent + "%");
	}

	public void onSpeakProgress(int percent, int beginPos, int endPos) {
		L.d(TAG, "播放进度" + percent + "%");
	}

	public void onCompleted(SpeechError error) {
		// A null error means a normal finish; any other value is logged at error level.
		if (error == null) {
			L.d(TAG, "播放完成");
		} else {
			L.e(TAG, "播放出错:" + error);
		}
	}

	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		L.d(TAG, "事件" + eventType);
	}
}
