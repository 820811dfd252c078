/*
 * Downloads an update APK on the IntentService worker thread and shows the progress in a custom
 * notification. When the download ends, that notification is replaced either by one whose tap
 * opens the package installer or by a failure notice. onStart blocks a second start while isUpdate
 * is set. onHandleIntent reads the extras, picks the destination file, builds the progress
 * notification and then calls startWork. downloadUpdateFile writes percentages into the shared
 * RemoteViews and Notification. Every notification uses the same id, so each one replaces the one
 * before it.
 */
package com.pelsalix.ddmb.testapp.updateapp;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.public_zn.R;
import com.pelsalix.zn.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends IntentService {

    private static final String TAG = "UpdateService";
    /**
     * 下载成功
     */
    protected static final int DOWN_OK = 10;
    /**
     * 下载失败
     */
    protected static final int DOWN_ERROR = 11;

    /**
     * notificationId:是本应用之内显示的不同的Notification的唯一标识，类型为int
     */
    private int notificationId = 1024;
    /**
     * Both fields are set in createNotification and reused by downloadUpdateFile to refresh
     * progress, so createNotification must run before startWork.
     */
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * 版本信息
     */
    private Version version;
    /**
     * 是否正在更新
     */
    private boolean isUpdate;
    /**
     * 下载地址
     */
    protected String downUrl;

    /**
     * 远程视图
     */
    private RemoteViews contentView;

    /**
     * Created during field initialization, which happens on the main thread for a service, so
     * posted runnables run on the main looper rather than the worker thread.
     */
    Handler handler = new Handler();

    /**
     * 保存升级APK的目录
     */
    private File destFile;
    private Intent updateIntent;
    /**
     * Holds the BaseActivity intent from createNotification until downOk replaces it with the
     * install intent; downErr attaches whichever one is current.
     */
    private PendingIntent pendingIntent;
    private String mProjectName;
    private int mNotifyLogo;

    public UpdateService(String name) {
        super(name);
    }

    public UpdateService() {
        super("app");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * While isUpdate is set, the intent is dropped with a toast instead of being queued; otherwise
     * the flag is set and IntentService queues the intent for onHandleIntent. startWork clears the
     * flag after a successful download or an exception.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (isUpdate) {
            final BaseActivity activity = BaseActivity.getForegroundActivity();
            if (activity != null){
                T.showShort(activity, "下载任务已经正在进行");
            }
        } else {
            isUpdate = true;
            super.onStart(intent, startId);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Assumes the intent carries extras and a non-null Version, since the version name builds
        // the file path below.
        mProjectName = intent.getExtras().getString(UpdateUtil.PROJECT_NAME);
        version = (Version) intent.getSerializableExtra(UpdateUtil.VERSION);
        mNotifyLogo = intent.getIntExtra(UpdateUtil.NOTIFY_LOGO, 0);
        downUrl = SystemUrl.ANDROID_DOWLOAD;
        // Only the last path segment of the version name is used, so a name of "a/b" gives "b.apk"
        // in the download directory.
        destFile = FileUtils.createFile(FileUtils.getDownloadDir() + new File(version.getName()).getName() +".apk");
        Log.e(TAG, "onHandleIntent: ======" + FileUtils.getDownloadDir());
        createNotification();
        startWork();
    }

    /**
     * Builds a legacy Notification with a custom layout showing a title, a status text and a
     * progress bar at 0 of 100. FLAG_NO_CLEAR stops the user from swiping it away while the
     * download runs.
     */
    public void createNotification() {
        notificationManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = mNotifyLogo;
        notification.tickerText = this.getString(R.string.system_update_notify_start);

        contentView = new RemoteViews(this.getPackageName(), R.layout.system_app_update_notification);
        contentView.setImageViewResource(R.id.system_iv_notification_icon, mNotifyLogo);
        contentView.setTextViewText(R.id.system_tv_notification_title, this.getString(R.string.system_update_notify_ing));
        contentView.setTextViewText(R.id.system_tv_notification_percent, "正在校验文件...");
        contentView.setProgressBar(R.id.system_pb_notification_progress, 100, 0, false);
        notification.contentView = contentView;

        updateIntent = new Intent(this, BaseActivity.class);
        updateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
        notification.contentIntent = pendingIntent;
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);

    }

    /**
     * From API 24 a plain file URI cannot be handed to another app, so a FileProvider content URI
     * with a temporary read grant is used there. FLAG_UPDATE_CURRENT makes any existing
     * PendingIntent with request code 0 take the new install data.
     */
    private void downOk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            //参数1 上下文, 参数2 在AndroidManifest中的authorities, 参数3  共享的文件
            uri = FileProvider.getUriForFile(this, "com.pelsalix.ddmb.fileprovider", destFile);
            //添加一个标记用于表示我们希望这次访问授予临时授权。
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // 安装应用程序
            uri = Uri.fromFile(destFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 在service中开启activity，必须要加上这句，不然报错
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        pendingIntent = PendingIntent.getActivity(UIUtils.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final Notification notificationSuccess = new Notification.Builder(UIUtils.getContext())
                .setAutoCancel(false)
                .setSmallIcon(mNotifyLogo)
                .setContentTitle(version.getName())
                .setContentText("下载成功")
                .setContentIntent(pendingIntent)
                .getNotification();

        Thread thread = Looper.getMainLooper().getThread();
        Log.e(TAG, "downOk:===================2 " + thread.getName());

        // Runs on the main looper 1000 ms later and replaces the progress notification, which has
        // the same id.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Thread thread = Looper.getMainLooper().getThread();
                Log.e(TAG, "downOk:===================3 " + thread.getName());
                notificationManager.notify(notificationId, notificationSuccess);
            }
        }, 1000);
    }

    /**
     * The second setContentText overrides the empty one. The content intent is the BaseActivity
     * PendingIntent from createNotification.
     */
    private void downErr() {
        Notification notification = new Notification.Builder(UIUtils.getContext())
                .setAutoCancel(false)
                .setContentTitle(version.getName())
                .setSmallIcon(mNotifyLogo)
                .setContentText("")
                .setContentText("下载失败")
                .setContentIntent(pendingIntent)
                .getNotification();

        notificationManager.notify(notificationId, notification);
    }

    /**
     * Runs on the worker thread. Any positive byte count counts as success, and zero or less leads
     * to the failure notification.
     */
    public void startWork() {
        Message message = Message.obtain();
        try {
            Log.e(TAG, "startWork: ==========1");
            long downloadSize = downloadUpdateFile(downUrl, destFile.toString());
            if (downloadSize > 0) {
                isUpdate = false;
                // 下载成功
                downOk();
            }else{
                // 下载失败
                Log.e(TAG, "startWork: ==========2" + downloadSize);
                downErr();
            }
        } catch (Exception e) {
            Log.e(TAG, "startWork: ==========3" + e.getMessage(),e);
            isUpdate = false;
            downErr();
        }
    }

    /**
     * 下载新版本
     *
     * @param down_url 服务器路径
     * @param file     apk
     * @return 已下载的字节数
     */
    public long downloadUpdateFile(String down_url, String file) throws Exception {
        // 已经下载的大小
        int downloadCount = 0;
        // 一次性更新的量，用于每1%更新一次
        int updateCount = 0;
        // 更新的速率，步长
        int down_step = 1;

        // Removes a file left by an earlier run before downloading again.
        File f = new File(file);
        if (f.exists()) {
            f.delete();
        }

        URL url = new URL(down_url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setConnectTimeout(20000);
        httpURLConnection.setReadTimeout(20000);
        int totalSize = httpURLConnection.getContentLength();
        int responseCode = httpURLConnection.getResponseCode();
        // A 404 throws, and startWork catches that and shows the failure notice. Any other code
        // that is not 200 skips the read loop and returns 0, which startWork also treats as
        // failure.
        if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new Exception("fail!");
        }
        if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = httpURLConnection.getInputStream();
            OutputStream outputStream = new FileOutputStream(file, false);// 文件存在则覆盖掉
            byte buffer[] = new byte[8192];// 一次性读取到的8K
            int readsize = 0;// 一次性读取的大小
            while ((readsize = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readsize);
                downloadCount += readsize;// 时时获取下载到的大小
                // Integer percentage of the Content-Length. For example, with a total of 2,000,000
                // bytes, after 30,000 bytes this gives 1, and 1 − 0 ≥ down_step, so the view is
                // updated. The notification is then refreshed about once per percent instead of
                // once per 8 KB chunk.
                int persent = downloadCount * 100 / totalSize;
                if (persent - updateCount >= down_step) {
                    updateCount = persent;
                    contentView.setTextViewText(R.id.system_tv_notification_percent, updateCount + "%");
                    contentView.setProgressBar(R.id.system_pb_notification_progress, 100, updateCount, false);
                    // Re-posts the same Notification object; its contentView was just changed, so
                    // the new text and bar position are shown.
                    notificationManager.notify(notificationId, notification);
                }
            }
            Thread thread = Looper.getMainLooper().getThread();
            Log.e(TAG, "downOk:===================1 " + thread.getName());
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            inputStream.close();
            outputStream.close();
        }
        // Bytes actually written, which stays 0 when the response was not 200.
        return downloadCount;
    }

}
