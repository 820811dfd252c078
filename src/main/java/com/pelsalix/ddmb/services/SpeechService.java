/*
 * Runs in the background to read trade messages and news aloud with a speech synthesizer, inside a
 * daily time window. Alarms, notification buttons and other components all send the same
 * SPEECH_ACTION broadcast with an int code, and the inner SpeechAlarmReceiver registered in
 * onCreate dispatches on it. A daily alarm at the start time schedules an hourly alarm. Each
 * hourly tick fetches new trade messages on a worker pool and speaks them, and a daily alarm at
 * the stop time cancels the hourly one. While speech plays, a notification offers pause/continue
 * and stop, and it is removed when speech ends or is stopped. The window is kept in preferences as
 * "startHour,startMinute,stopHour,stopMinute".
 */
package com.pelsalix.ddmb.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.managers.ThreadManager;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.TradeMessage;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.speech.DefaultCloudSynthesizerListener;
import com.pelsalix.speech.SpeechFactory;
import com.pelsalix.zn.constants.URL;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;

/**
 * 语音报价后台服务
 */
public class SpeechService extends Service {


    /**
     * Same format as the saved clock string. Read by loadSpeechClock, it gives a start at 9:00 and
     * a stop at 21:00.
     */
    public static final String DEFAULTCLOCK = "9,0,21,0";//默认开关闭

    /**
     * Extra key for the int array carried by a REFRESH_SPEECH_SCHEDULE broadcast.
     */
    public static final String SPEECH_CLOCK = "speechClock";


    /**
     * Extra key for the archive id carried by a SPEECH_NEWS broadcast.
     */
    public static String NEWS_ID = "news_id";

    /**
     * These codes are also the request codes in getAlarmPending, so each code gets its own
     * PendingIntent instead of overwriting another.
     */
    public static final int OPEN_SPEECH_SERVER = 0;//开启服务
    public static final int CLOSE_SPEECH_SERVER = 1;//关闭服务
    public static final int SPEECH_TRADE_MSG = 2;//语音播放交易通知信息
    public static final int REFRESH_SPEECH_SCHEDULE = 3;//刷新播报时间
    public static final int PAUSE_CONTINUE_SPEECH = 4;//暂停/继续语音报讯
    public static final int STOP_SPEECH = 5;//关闭语音报讯
    public static final int SPEECH_NEWS = 6;//语音播报新闻


    /**
     * One action serves alarms, notification buttons and senders outside this class. The int extra
     * under BROARDCAST_CODE selects the behaviour.
     */
    public static final String SPEECH_ACTION = "speechAlarm";//语音广播
    public static final String BROARDCAST_CODE = "BroadcastCode";//广播Code

    public SpeechService() {
    }

    /**
     * SaveInstance key for the time of the last trade-message request.
     */
    public final String LAST_DATE = "lastDate";//最后一次请求的日期

    NotificationManager notificationMg;// 消息通知管理器
    Notification notification;// 消息通知
    RemoteViews contentView;// 通知的布局

    /**
     * A single id means each new speech notification replaces the previous one, and one cancel
     * removes it.
     */
    private final int SPEECH_NOTIFICATION_ID = 9;// 通知的id
    private final int appIcon = R.drawable.ic_launcher;// 图标

    private SpeechListener speechLis;
    private SpeechTask speechTask;
    private SpeechNewsTask newsTask;
    private PendingIntent startBroadcast;//开启报价广播
    private PendingIntent stopBroadcast;//关闭报价广播
    private PendingIntent runBroadcast;
    private AlarmManager am;

    private Calendar startCanlendar;
    private Calendar stopCanlendar;

    private SpeechSynthesizer speecher;
    private SpeechAlarmReceiver alarmReceiver;
    /**
     * True while speech is paused. pauseOrContinueSpeak flips it.
     */
    private boolean hasPause;

    @Override
    public void onCreate() {
        super.onCreate();
        // The pending intents must exist before startAlarm, and before closeAlarm can cancel them.
        startBroadcast = getAlarmPending(OPEN_SPEECH_SERVER);
        stopBroadcast = getAlarmPending(CLOSE_SPEECH_SERVER);
        runBroadcast = getAlarmPending(SPEECH_TRADE_MSG);

        speecher = SpeechFactory.createSpeecher(this);
        speechLis = new SpeechListener();

        speechTask = new SpeechTask();
        newsTask = new SpeechNewsTask();

        alarmReceiver = new SpeechAlarmReceiver();
        // The receiver is registered at runtime, so the broadcasts are handled only while this
        // service is alive.
        registerReceiver(alarmReceiver, new IntentFilter(SPEECH_ACTION));

        am = (AlarmManager) getSystemService(ALARM_SERVICE);

        // The calendars must be set before startAlarm reads their times.
        refreshStartAndStopCanlendar();
        startAlarm(am);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Alarms are cancelled while am is still set, because closeAlarm skips the cancel when am
        // is null.
        closeAlarm();
        am = null;

        if (alarmReceiver != null) {
            unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }

        // Speech is stopped and the notification cleared before the synthesizer is destroyed.
        if (speecher != null) {
            stopSpeak();
            speecher.destroy();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. Start intents
        // carry no commands here, because control comes through broadcasts.
        return Service.START_STICKY;
    }

    /**
     * 保存语音播报时间
     */
    public static void saveSpeechClock(SharedPreferences prefer,
                                       int startHour, int startMint, int stopHour, int stopMint) {
        StringBuffer sb = new StringBuffer();
        // For example, (8, 30, 20, 0) is stored as "8,30,20,0".
        sb.append(startHour + "," + startMint + ","
                + stopHour + "," + stopMint);
        String clockText = sb.toString();
        SharedPreferences.Editor edit = prefer.edit();
        edit.putString("speech_clock", clockText);
        // commit writes synchronously, so a following loadSpeechClock sees the new value. That
        // holds only if the same preferences as BaseApplication.getSp() were passed in.
        edit.commit();
    }

    /**
     * 加载语音播报时间
     *
     * @return int数组，中间一半前表示开始，后一半的表示结束
     */
    public static int[] loadSpeechClock() {
        SharedPreferences sp = BaseApplication.getSp();
        // For example, "8,30,20,0" becomes {8, 30, 20, 0}. With no saved value, DEFAULTCLOCK is
        // used. A non-numeric part makes Integer.valueOf throw NumberFormatException.
        String[] arrStr = sp.getString("speech_clock", SpeechService.DEFAULTCLOCK).split(",");
        int[] clock = new int[arrStr.length];

        for (int i = 0; i < arrStr.length; i++) {
            clock[i] = Integer.valueOf(arrStr[i]);
        }
        return clock;
    }

    private void closeAlarm() {
        if (am != null) {
            // All three alarms are cancelled, including the hourly one.
            am.cancel(startBroadcast);
            am.cancel(runBroadcast);
            am.cancel(stopBroadcast);
        }
    }

    private void getTradeInfoText() {
        SharedPreferences pref = getSharedPreferences(
                "pelsalix_setting", MODE_PRIVATE);

        Date lastDate = (Date) SaveInstance.readObject(LAST_DATE);

        final Date nowDate = new Date();
        // On the first run there is no saved date, so the current time is sent as the query date.
        if (lastDate == null) {
            lastDate = nowDate;
        }
        Log.d("speech", lastDate.toString());

        // The request is asynchronous. LAST_DATE is moved to nowDate right after it is issued,
        // whatever the response turns out to be.
        NetUtil.get(URL.TRADE_MESSAGE,
                new ZnybHttpCallBack<GridDataModel<TradeMessage>>(
                        false) {

                    @Override
                    protected void getResult(GridDataModel<TradeMessage> t) {
                        // Every row's content is joined into one text. start=0 and
                        // limit=Integer.MAX_VALUE ask for all rows in one page.
                        StringBuilder strBuilder = new StringBuilder();

                        for (TradeMessage bean : t.getRows()) {
                            strBuilder.append(bean.getContent());
                        }

                        String text = strBuilder.toString();

                        if (text.isEmpty()) {
                            return;
                        }
                        // If speech is already playing, this text is dropped, not queued.
                        if (!speecher.isSpeaking()) {
                            speecher.startSpeaking(text, speechLis);
                            createNotifacation();
                        }
                    }
                },
                new String[]{"date", STD.dts("yyyy-MM-dd HH:mm:ss", lastDate),
                        "start", "0", "limit", String.valueOf(Integer.MAX_VALUE)});
        SaveInstance.saveObject(LAST_DATE, nowDate);
    }

    private String getNewsText(String archiveId) {
        HttpUtils http = new HttpUtils();
        try {
            // A blocking request, so it must stay off the main thread; newsTask runs it on the
            // pool. String.valueOf turns a null id into the text "null".
            return http.sendSync(HttpRequest.HttpMethod.GET, URL.GET_ARCHIVE_CONTENT + "?id="
                    + URLEncoder.encode(String.valueOf(archiveId), "UTF-8")).readString();
        } catch (Exception e) {
            Log.e("speech", "请求新闻通知内容主体异常", e);
            // Any failure yields null, and the caller skips speaking.
            return null;
        }
    }

    private void speech(Runnable task) {
        // Both tasks run on ThreadManager's long pool, so network work and speech start never
        // block the receiver.
        ThreadManager.getLongPool().execute(task);
    }

    /**
     * 初始化闹铃（闹铃的调用时间，执行时检测当前是否需要查询报价）
     *
     * @param am 时间管理器
     */
    private void startAlarm(AlarmManager am) {
        //开启闹铃,设置播报服务时间（开启、关闭）
        am.setRepeating(AlarmManager.RTC_WAKEUP,
                startCanlendar.getTimeInMillis(),
                60000 * 60 * 24, startBroadcast);

        // 60000 * 60 * 24 = 86,400,000 ms, one day. The times are taken from today's date, and a
        // trigger time already past fires right away, then repeats daily.
        am.setRepeating(AlarmManager.RTC_WAKEUP,
                stopCanlendar.getTimeInMillis(),
                60000 * 60 * 24, stopBroadcast);

    }


    /**
     * Both calendars keep today's date and take only the hour and minute from the saved clock.
     * They are never moved to the next day.
     */
    private void refreshStartAndStopCanlendar() {
        //更新闹铃时间
        SharedPreferences prefer = BaseApplication.getSp();
        int[] clock = SpeechService.loadSpeechClock();
        //开启服务
        startCanlendar = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so the alarms fire exactly on the minute.
        clearSecond(startCanlendar);
        startCanlendar.set(Calendar.HOUR_OF_DAY, clock[0]);
        startCanlendar.set(Calendar.MINUTE, clock[1]);

        //关闭服务
        stopCanlendar = Calendar.getInstance();
        clearSecond(stopCanlendar);
        stopCanlendar.set(Calendar.HOUR_OF_DAY, clock[2]);
        stopCanlendar.set(Calendar.MINUTE, clock[3]);
    }

    private void clearSecond(Calendar cal) {
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }


    /**
     * FLAG_UPDATE_CURRENT with the code as request code keeps one PendingIntent per code and
     * refreshes its extras.
     */
    private PendingIntent getAlarmPending(int flag) {
        Intent intent = new Intent(SpeechService.SPEECH_ACTION);
        intent.putExtra(SpeechService.BROARDCAST_CODE, flag);
        return PendingIntent.getBroadcast(this,
                flag, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    //创建通知栏
    private void createNotifacation() {
        notificationMg = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notification = new Notification();
        contentView = new RemoteViews(getPackageName(),
                R.layout.notification_speech);
        // Both buttons send SPEECH_ACTION broadcasts, which SpeechAlarmReceiver turns into
        // pause/continue or stop.
        contentView.setOnClickPendingIntent(R.id.speech_pause,
                getAlarmPending(PAUSE_CONTINUE_SPEECH));

        contentView.setOnClickPendingIntent(R.id.speech_stop,
                getAlarmPending(STOP_SPEECH));
        // FLAG_NO_CLEAR keeps the notification from being removed by clearing all notifications.
        // Only stopSpeak or speech completion cancels it.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.tickerText = "中农易板正在语音播报";
        notification.icon = appIcon;
        // 通知内容
        notification.contentView = contentView;
        // notification and contentView stay in fields so pauseOrContinueSpeak can change the
        // button icon and post it again.
        notificationMg.notify(SPEECH_NOTIFICATION_ID, notification);

    }

    private void startSpeechServer() {
        // Repeats every 60000 * 60 = 3,600,000 ms, one hour. The start time has usually passed
        // when this runs, so the first trade fetch fires at once.
        am.setRepeating(AlarmManager.RTC_WAKEUP,
                startCanlendar.getTimeInMillis(),
                60000 * 60,
                runBroadcast);
    }

    private void stopSpeechServer() {
        // Only the hourly alarm is cancelled. The daily start alarm stays, so speaking resumes the
        // next day.
        am.cancel(runBroadcast);
    }

    private void refreshClock(int[] arrClock) {
        // The hourly alarm is cancelled as well. It is scheduled again only when the next start
        // broadcast arrives.
        closeAlarm();
        if (speecher != null)
            stopSpeak();
        // Only hour and minute change, on the existing calendars. Nothing is saved here, so the
        // new times last only until the service restarts unless the caller saves them with
        // saveSpeechClock.
        startCanlendar.set(Calendar.HOUR_OF_DAY, arrClock[0]);
        startCanlendar.set(Calendar.MINUTE, arrClock[1]);

        stopCanlendar.set(Calendar.HOUR_OF_DAY, arrClock[2]);
        stopCanlendar.set(Calendar.MINUTE, arrClock[3]);

        startAlarm(am);
    }

    private void stopSpeak() {
        if (speecher.isSpeaking()) {
            speecher.stopSpeaking();
        }
        // The notification is cancelled even when nothing was speaking.
        if (notificationMg != null) notificationMg.cancel(SPEECH_NOTIFICATION_ID);
    }

    private void pauseOrContinueSpeak() {

        // hasPause true means speech is paused, so it resumes and the button shows the pause icon
        // again. Otherwise it pauses and shows the play icon.
        if (hasPause) {
            contentView.setImageViewResource(R.id.speech_pause,
                    R.drawable.icon_speech_pause);
            speecher.resumeSpeaking();
        } else {
            contentView.setImageViewResource(R.id.speech_pause,
                    R.drawable.icon_speech_play);
            speecher.pauseSpeaking();
        }
        hasPause = !hasPause;
        // Posting again with the same id makes the notification show the changed icon.
        notificationMg.notify(SPEECH_NOTIFICATION_ID, notification);
    }

    /**
     * One instance is reused for every hourly tick.
     */
    private class SpeechTask implements Runnable {
        @Override
        public void run() {
            getTradeInfoText();
        }
    }

    /**
     * A single instance is shared. Each SPEECH_NEWS broadcast overwrites archiveId before the task
     * is queued.
     */
    private class SpeechNewsTask implements Runnable {
        private String archiveId;

        @Override
        public void run() {
            String text = getNewsText(archiveId);
            if (!TextUtils.isEmpty(text)) {
                if (!speecher.isSpeaking()) {
                    speecher.startSpeaking(text, speechLis);
                    createNotifacation();
                }
            }
        }

        public void setArchiveId(String archiveId) {
            this.archiveId = archiveId;
        }
    }

    public class SpeechAlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing code defaults to 0, which equals OPEN_SPEECH_SERVER, so a bare
            // SPEECH_ACTION broadcast starts the hourly alarm.
            int code = intent.getIntExtra(BROARDCAST_CODE, 0);
            switch (code) {
                case OPEN_SPEECH_SERVER:
                    startSpeechServer();
                    break;
                case CLOSE_SPEECH_SERVER:
                    stopSpeechServer();
                    break;
                case SPEECH_TRADE_MSG:
                    speech(speechTask);
                    break;
                case REFRESH_SPEECH_SCHEDULE:
                    int[] arrClock = intent.getIntArrayExtra(SPEECH_CLOCK);
                    // Four values are required: start hour, start minute, stop hour and stop
                    // minute. A shorter or missing array is ignored.
                    if (arrClock == null || arrClock.length < 4)
                        break;
                    refreshClock(arrClock);
                    break;
                case PAUSE_CONTINUE_SPEECH:
                    pauseOrContinueSpeak();
                    break;
                case STOP_SPEECH:
                    stopSpeak();
                    break;
                case SPEECH_NEWS:
                    newsTask.setArchiveId(intent.getStringExtra(NEWS_ID));
                    speech(newsTask);
                    break;
            }
        }

    }


    /**
     * Removes the notification when the synthesizer reports completion, with or without an error.
     */
    class SpeechListener extends DefaultCloudSynthesizerListener {

        @Override
        public void onCompleted(SpeechError error) {
            super.onCompleted(error);
            if (notificationMg != null)
                notificationMg.cancel(SPEECH_NOTIFICATION_ID);
        }

    }


}
