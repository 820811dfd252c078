/*
 * Creates and configures one iFlytek SpeechSynthesizer kept in a static field shared by every
 * caller. Each createSpeecher call creates the synthesizer if the field is still null. It then
 * replaces any null argument with a default: voice XIAOYAN, speed 50, volume 80 and the music
 * stream. Finally it clears and reapplies all parameters, so a later call reconfigures the same
 * instance that earlier callers hold.
 */
package com.pelsalix.speech;

import android.content.Context;
import android.media.AudioManager;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;

public class SpeechFactory {
	private Context context;
	/**
	 * Created only while still null, so the context from the first createSpeecher call is the one
	 * used.
	 */
	public static SpeechSynthesizer mTts;
	public static enum VOICENAME {
		XIAOYAN("小燕", "xiaoyan"), XIAOYU("小宇", "xiaoyu"), XIAOXIN("小新", "xiaoxin"), XIAOQI(
				"小琪", "xiaoqi");

		private String name;
		private String label;

		/**
		 * name holds the Chinese display name; label is the value setParams sends as the voice
		 * name.
		 */
		private VOICENAME(String name, String label) {
			this.name = name;
			this.label = label;
		}

		public String getName() {
			return name;
		}

		public String getLabel() {
			return label;
		}
	}

	private SpeechFactory() {
	}

	public static SpeechSynthesizer createSpeecher(Context context) {

		return createSpeecher(context, null, null, null, null);
	}
	public static VOICENAME DEFAULT_VOICER = VOICENAME.XIAOYAN;
	public static String DEFAULT_SPEED = "50";
	public static String DEFAULT_VOLUME = "80";
	public static String DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC+"";

	public static SpeechSynthesizer createSpeecher(Context context,
			VOICENAME voicer, String speed, String volume, String streamType) {
		// Later calls skip creation and reuse the existing synthesizer, so their context argument
		// is not used here.
		if (mTts == null) {
			// 创建合成对象
			mTts = SpeechSynthesizer.createSynthesizer(context, null);

		}
		// 设置发音人
		voicer = voicer == null ? DEFAULT_VOICER : voicer;
		// 设置语速
		speed = speed == null ? DEFAULT_SPEED : speed;
		// 设置音量
		volume = volume == null ? DEFAULT_VOLUME : volume;
		// 设置播放器音频流类型
		streamType = streamType == null ? AudioManager.STREAM_MUSIC + "" : streamType;
		setParams(voicer, speed, volume, streamType);
		return mTts;
	}

	/**
	 * Clears earlier parameters first so settings from a previous call do not carry over. The
	 * engine is then always set to cloud and the pitch to 50, whatever the arguments.
	 */
	private static void setParams(VOICENAME voicer, String speed,
			String volume, String streamType) {

		// 清空参数
		mTts.setParameter(SpeechConstant.PARAMS, null);
		// 根据合成引擎设置相应参数
		mTts.setParameter(SpeechConstant.ENGINE_TYPE,
				SpeechConstant.TYPE_CLOUD);
		mTts.setParameter(SpeechConstant.VOICE_NAME, voicer.getLabel());
		mTts.setParameter(SpeechConstant.SPEED, speed);
		mTts.setParameter(SpeechConstant.VOLUME, volume);
		mTts.setParameter(SpeechConstant.PITCH, "50");
		mTts.setParameter(SpeechConstant.STREAM_TYPE, streamType);

	}

}
