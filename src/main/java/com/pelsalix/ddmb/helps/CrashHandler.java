/*
 * Catches uncaught exceptions process-wide and keeps them as report files for later upload. init
 * must run first: it stores the application context and installs the singleton as the default
 * handler, remembering the previous handler. On a crash, uncaughtException writes device info, app
 * version and the stack trace to a .cr file under the app's private files directory, then passes
 * the crash on to the previous handler. sendPreviousReportsToServer later reads each .cr file,
 * posts it, and deletes the file only when the server reply counts as success, so failed uploads
 * are retried on a later call.
 */
package com.pelsalix.ddmb.helps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.zn.constants.URL;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：程序崩溃时把错误报告保存在应用私有目录，下次启动时发送到服务器，发送成功后删除
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    // 错误报告文件的扩展名
    private static final String CRASH_REPORTER_EXTENSION = ".cr";
    private static final String CRASH_DIR = "crash";

    /**
     * Created lazily by getInstance and never replaced, so each init call in a process configures
     * the same object.
     */
    private static CrashHandler INSTANCE;

    /**
     * The handler that was installed before init ran. When it is null, a crash is saved but not
     * passed on to any other handler.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Stays null until init runs. saveCrashInfoToFile and sendPreviousReportsToServer check it and
     * do nothing while it is null.
     */
    private Context mContext;

    private CrashHandler() {
    }

    /**
     * Synchronized so that two threads calling it at once cannot each create a separate instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    /**
     * 注册为程序的默认未捕获异常处理器
     */
    public void init(Context context) {
        // The application context is used so that the long-lived singleton does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 单例可能被再次init（同一进程里新的Application），不能把自己当作下一个处理器
        if (current != this) {
            mDefaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written before the crash is handed on, because the previous handler
        // usually ends the process.
        saveCrashInfoToFile(ex);
        // 交给系统默认的处理器结束程序
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private File getCrashDir() {
        // The directory sits under getFilesDir, the app's private storage, and is created on first
        // use. If mkdirs fails, the later write throws an IOException, which is logged.
        File dir = new File(mContext.getFilesDir(), CRASH_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 保存错误报告：设备信息、版本和堆栈
     */
    private String saveCrashInfoToFile(Throwable ex) {
        // Returns null when there is nothing to record or init has not run, so no file is written.
        if (ex == null || mContext == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            // A failure to look up the package only drops the two version lines; device info and
            // the stack trace are still recorded.
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            sb.append("versionName=").append(pi.versionName).append('\n');
            sb.append("versionCode=").append(pi.versionCode).append('\n');
        } catch (PackageManager.NameNotFoundException e) {
            L.e(TAG, "Error while collect package info" + e);
        }
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("release=").append(Build.VERSION.RELEASE).append('\n');
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Printing into a StringWriter captures the full trace, including causes, as text for the
        // report.
        ex.printStackTrace(printWriter);
        printWriter.close();
        sb.append(writer.toString());

        // The yyyyMMddHHmmssSSS pattern gives a 17-digit millisecond timestamp, such as crash-<17
        // digits>.cr. Two crashes in the same millisecond get the same name, and the later one
        // overwrites the earlier file.
        String fileName = "crash-" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
                + CRASH_REPORTER_EXTENSION;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(getCrashDir(), fileName));
            // UTF-8 here matches the charset readFile uses when decoding the report.
            fos.write(sb.toString().getBytes("UTF-8"));
            fos.flush();
            // Returns the file name on success. On an IOException it falls through to return null,
            // and the finally block closes the stream in both cases.
            return fileName;
        } catch (IOException e) {
            L.e(TAG, "an error occured while writing report file..." + e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * 把以前保存的错误报告发送到服务器，发送成功的报告删除（在子线程中调用）
     */
    public void sendPreviousReportsToServer() {
        // Returns quietly before init, because the crash directory is built from mContext.
        if (mContext == null) {
            return;
        }
        // listFiles returns null if the directory cannot be listed, so that case ends the method
        // without sending anything.
        File[] reports = getCrashDir().listFiles();
        if (reports == null) {
            return;
        }
        for (File report : reports) {
            // Only files with the .cr extension are treated as reports, so other files in the
            // directory are left alone.
            if (!report.getName().endsWith(CRASH_REPORTER_EXTENSION)) {
                continue;
            }
            String content = readFile(report);
            // An unreadable file is skipped but not deleted, so it is tried again on the next
            // call.
            if (content == null) {
                continue;
            }
            // A report is deleted only after postReport returns true, so a failed upload leaves
            // the file for a later attempt.
            if (postReport(content)) {
                report.delete();
            }
        }
    }

    /**
     * Sends the report synchronously as an error parameter to URL.REPORT_ERROR, which blocks the
     * calling thread until the server replies or the request fails.
     */
    private boolean postReport(String content) {
        try {
            ResponseStream rs = NetUtil.httpUtils.sendSync(HttpRequest.HttpMethod.POST, URL.REPORT_ERROR,
                    NetUtil.setUpParams("error", content));
            String[] result = NetUtil.returnPelsalixData(rs.readString());
            // Success requires a non-null parsed result with at least three elements whose first
            // element is "1". Any other reply returns false, and the file is kept.
            return result != null && result.length >= 3 && "1".equals(result[0]);
        } catch (HttpException e) {
            L.e(TAG, "send crash report failed " + e);
        } catch (IOException e) {
            L.e(TAG, "send crash report failed " + e);
        } catch (RuntimeException e) {
            // RuntimeException is caught as well, so a malformed reply or a parsing failure counts
            // as a failed send rather than stopping the loop over the remaining reports.
            L.e(TAG, "send crash report failed " + e);
        }
        return false;
    }

    private String readFile(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from the file length when the file is opened, so an empty file
            // yields "" and is still posted.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            // A single read may return fewer bytes than asked for, so the loop keeps reading until
            // the buffer is full or the end of the file is reached.
            while (off < data.length) {
                int n = fis.read(data, off, data.length - off);
                // A negative count means end of file. If the file shrank after its length was
                // taken, the loop stops early, and off holds the bytes actually read.
                if (n < 0) {
                    break;
                }
                off += n;
            }
            // Only the first off bytes are decoded, so an early end of file does not add trailing
            // zero bytes to the text.
            return new String(data, 0, off, "UTF-8");
        } catch (IOException e) {
            // Returning null on a read error makes the caller skip this report and keep the file.
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
