/*
 * Becomes the process-wide default handler for uncaught exceptions. It writes a crash report with
 * time, app version, device, thread name and stack trace to a timestamped file under files/log,
 * then passes the exception to whichever handler was in place before init. A failure while saving
 * is only logged, so the earlier handler still runs.
 */
package com.elrodex.travel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理: 把崩溃信息写入 files/log/crash-时间.log，再交给原来的处理器
 */
public class SaveLogHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "SaveLogHandler";
	private static SaveLogHandler instance;

	private final Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private SaveLogHandler(Context context) {
		// Falls back to the given context when it has no application context.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized SaveLogHandler getInstance(Context context) {
		if (instance == null) {
			instance = new SaveLogHandler(context);
		}
		return instance;
	}

	/**
	 * 设为默认的未捕获异常处理器，保留原来的处理器
	 */
	public void init() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Without this check a second init would record this handler as its own earlier handler
		// and call itself endlessly.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			saveLog(thread, ex);
		} catch (Throwable e) {
			Log.e(TAG, "crash log not saved", e);
		}
		// With no earlier handler, the method simply returns after saving.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveLog(Thread thread, Throwable ex) throws Exception {
		Date now = new Date();
		StringWriter text = new StringWriter();
		PrintWriter pw = new PrintWriter(text);
		// A single Date serves both the text and the file name, so they show the same second.
		pw.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
		PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		pw.println("app: " + context.getPackageName() + " " + pi.versionName + " (" + pi.versionCode + ")");
		pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
				+ " (" + Build.VERSION.SDK_INT + ")");
		pw.println("thread: " + thread.getName());
		ex.printStackTrace(pw);
		pw.close();

		File dir = new File(context.getFilesDir(), "log");
		// A directory that cannot be created throws, and uncaughtException catches and logs it.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		// Names follow crash-yyyyMMdd-HHmmss.log, so two crashes within one second write to the
		// same file.
		File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(now) + ".log");
		FileOutputStream out = new FileOutputStream(file);
		// The report is written as UTF-8 bytes.
		out.write(text.toString().getBytes("UTF-8"));
		out.close();
		Log.e(TAG, "crash log saved: " + file);
	}
}
