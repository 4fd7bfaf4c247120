/*
 * Crash handler for uncaught exceptions that writes a timestamped report file and then ends the
 * app through App.exit(). When a thread dies, uncaughtException first fills one shared Properties
 * object with the package version and every readable static field of Build. It then writes those
 * properties to a file in the crash storage directory, followed by the full stack trace. The call
 * order matters because the save step writes whatever the collection step has put into that shared
 * object.
 */
package com.brinofen.dapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.lorvalia.boboshow.util.FileUtils;
import com.lorvalia.boboshow.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class UnCeHandler implements Thread.UncaughtExceptionHandler{

	/**
	 * Source of the package manager and package name used when collecting version info.
	 */
	Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static final String VERSION_NAME = "versionName";
	private static final String VERSION_CODE = "versionCode";
	/**
	 * Key-value pairs written at the head of each crash file; never cleared, so a later collection
	 * overwrites the same keys.
	 */
	private Properties mDeviceCrashInfo = new Properties();
	/**
	 * 初始化需要的对象
	 */
	public UnCeHandler(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread t, Throwable ex) {
		ex.printStackTrace();
		LogUtil.e("app setDefaultUncaughtExceptionHandler");
		collectCrashDeviceInfo(mContext);
		saveCrashInfoToFile(ex);
		App.exit();
	}

	/**
	 * 保存错误信息到文件中
	 */
	private String saveCrashInfoToFile(Throwable ex) {
		try {
			// Name follows "crash-" plus the yyyy-MM-dd HH:mm:ss pattern plus ".txt", so it holds
			// spaces and colons.
			String backupPath = "crash-"+getTime()+".txt";

			File dir = new File(FileUtils.getCrashStorageDirectory());
			File backup = new File(dir, backupPath);
			FileOutputStream trace = new FileOutputStream(backup);
			// Properties.store writes comment lines and then one key=value line per entry, before
			// any stack text.
			mDeviceCrashInfo.store(trace, "");
			trace.flush();

			String exceptionStr = getExceptionStack(ex);
			// Wraps the same stream, so the stack section lands after the properties, and closing
			// it pushes its buffered text into the file.
			PrintWriter wr = new PrintWriter(trace);
			wr.append("============================ crash call stack ==================================\n");
			wr.append(exceptionStr);
			wr.append("============================ recent adb log ==================================\n");
			wr.close();

			trace.close();

			return backup.getPath();

		} catch(Exception e1) {
			Log.e("HC", "an error occured while writing report file...", e1);
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * Prints the top-level trace, which already includes its "Caused by" sections, and then each
	 * cause again as its own full trace.
	 */
	private String getExceptionStack(Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		String result = writer.toString();
		pw.close();
		return result;
	}

    /**
     * A missing package only leaves the version keys unset, and a null versionName is stored as
     * "not set". Each static Build field is read with get(null) and stored under its own name, for
     * example key MODEL. Fields that fail to read are skipped.
     */
    public void collectCrashDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                mDeviceCrashInfo.put(VERSION_NAME, pi.versionName == null ? "not set" : pi.versionName);
                mDeviceCrashInfo.put(VERSION_CODE, String.valueOf(pi.versionCode));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Use reflection to collect all the device info
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                mDeviceCrashInfo.put(field.getName(), String.valueOf(field.get(null)));
            } catch (Exception e) {
            }
        }
    }
	/**
	 * 获取系统时间
	 */
	public static String getTime() {
		// Formats with the one shared static SimpleDateFormat.
		return TIME_FORMAT.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * Reports only whether a throwable was given: false for null, true otherwise.
	 */
	private boolean handleException(Throwable ex) {
		if(ex == null) {
			return false;
		}else{
			return true;
		}
	}

}
