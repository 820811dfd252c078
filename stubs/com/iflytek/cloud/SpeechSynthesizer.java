// Stands in for the iFlytek speech SDK's SpeechSynthesizer (no voice is made): a speech lasts as long as
// reading the text would at the set speed; the listener gets begin, progress, pause/resume and completed on
// the main thread, and isSpeaking() is true in between.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final long MS_PER_CHAR_AT_SPEED_50 = 250;
    private static final long STEP = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();
    private SynthesizerListener listener;
    private String text = "";
    private long duration;
    private long played;
    private long resumedAt;
    private volatile boolean speaking;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            played += now - resumedAt;
            resumedAt = now;
            if (played >= duration) {
                speaking = false;
                listener.onSpeakProgress(100, text.length(), text.length());
                listener.onCompleted(null);
            } else {
                int percent = (int) (played * 100 / duration);
                listener.onSpeakProgress(percent, 0, (int) ((long) text.length() * percent / 100));
                handler.postDelayed(this, Math.min(STEP, duration - played));
            }
        }
    };

    private SpeechSynthesizer(final InitListener initListener) {
        if (initListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(listener);
    }

    /** A null value removes the parameter; SpeechConstant.PARAMS with null clears them all. */
    public synchronized boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /**
     * This stub always returns 0, never fails and never makes a voice. The SDK's synthesizer plays
     * the synthesized audio and returns a non-zero error code when it cannot start.
     */
    public synchronized int startSpeaking(final String text, final SynthesizerListener listener) {
        speaking = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                begin(text, listener);
            }
        });
        return 0;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void pauseSpeaking() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (speaking && !paused && listener != null) {
                    handler.removeCallbacks(tick);
                    played += SystemClock.uptimeMillis() - resumedAt;
                    paused = true;
                    listener.onSpeakPaused();
                }
            }
        });
    }

    public void resumeSpeaking() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (speaking && paused && listener != null) {
                    paused = false;
                    resumedAt = SystemClock.uptimeMillis();
                    listener.onSpeakResumed();
                    handler.postDelayed(tick, Math.min(STEP, duration - played));
                }
            }
        });
    }

    /** Ends the speech at once; the listener hears nothing more of it. */
    public void stopSpeaking() {
        speaking = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    private void begin(String text, SynthesizerListener listener) {
        if (!speaking) {
            return;
        }
        handler.removeCallbacks(tick);
        this.text = text == null ? "" : text;
        this.listener = listener;
        int speed = 50;
        synchronized (this) {
            try {
                speed = Math.max(1, Integer.parseInt(params.get(SpeechConstant.SPEED)));
            } catch (NumberFormatException e) {
                speed = 50;
            }
        }
        // The length of a speech is worked out from the text here, not taken from audio. It is 250
        // ms a character at speed 50, scaled inversely with speed. So 10 characters last
        // 10*250*50/50 = 2500 ms at speed 50 and 1250 ms at speed 100, and empty text lasts 1 ms.
        duration = Math.max(1, this.text.length() * MS_PER_CHAR_AT_SPEED_50 * 50 / speed);
        played = 0;
        paused = false;
        resumedAt = SystemClock.uptimeMillis();
        listener.onSpeakBegin();
        listener.onBufferProgress(100, 0, this.text.length(), null);
        handler.postDelayed(tick, Math.min(STEP, duration));
    }
}
