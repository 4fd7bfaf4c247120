package com.brinofen.dapi.server;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.brinofen.dapi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包（MineFragment / 设置 / 关于 的更新）：用 OkHttp 把 url 下载到存储目录 storeDir 下，
 * 经 UpdateProgressListener 在通知栏显示进度、成功（点击安装）或失败。
 */
public class UpdateService extends IntentService implements UpdateProgressListener {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_STORE_DIR = "storeDir";
    private static final String EXTRA_SUCCESS_FLAG = "successFlag";
    private static final String EXTRA_ERROR_FLAG = "errorFlag";
    private static final String CHANNEL = "update";
    private static final int NOTIFY_ID = 0x55;

    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private File apk;
    private int successFlag;
    private int errorFlag;

    public UpdateService() {
        super("UpdateService");
    }

    /** 启动一次下载：create(url).setStoreDir(..).set..Flag(..).build(activity)。 */
    public static class Builder {
        private final String url;
        private String storeDir = "update";
        private int successFlag = Notification.DEFAULT_ALL;
        private int errorFlag = Notification.DEFAULT_ALL;

        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        /** 相对于应用存储目录的下载目录 */
        public Builder setStoreDir(String storeDir) {
            this.storeDir = storeDir;
            return this;
        }

        public Builder setDownloadSuccessNotificationFlag(int flag) {
            this.successFlag = flag;
            return this;
        }

        public Builder setDownloadErrorNotificationFlag(int flag) {
            this.errorFlag = flag;
            return this;
        }

        public Builder build(Activity activity) {
            activity.startService(new Intent(activity, UpdateService.class).putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_STORE_DIR, storeDir).putExtra(EXTRA_SUCCESS_FLAG, successFlag)
                    .putExtra(EXTRA_ERROR_FLAG, errorFlag));
            return this;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra(EXTRA_URL);
        successFlag = intent.getIntExtra(EXTRA_SUCCESS_FLAG, Notification.DEFAULT_ALL);
        errorFlag = intent.getIntExtra(EXTRA_ERROR_FLAG, Notification.DEFAULT_ALL);
        File root = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        File dir = new File(root, intent.getStringExtra(EXTRA_STORE_DIR));
        dir.mkdirs();
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        apk = new File(dir, name.endsWith(".apk") ? name : getPackageName() + ".apk");
        start();
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                error();
                return;
            }
            long total = body.contentLength();
            long done = 0;
            int shown = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != shown) {
                        update(shown = progress);
                    }
                }
            }
            success();
        } catch (Exception e) {
            e.printStackTrace();
            error();
        }
    }

    @Override
    public void start() {
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.update_service_channel),
                    NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.drawable.logo)
                .setContentTitle(getString(R.string.update_service_downloading)).setOngoing(true);
        update(0);
    }

    @Override
    public void update(int progress) {
        manager.notify(NOTIFY_ID, builder.setProgress(100, progress, false).setContentText(progress + "%").build());
    }

    @Override
    public void success() {
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        manager.notify(NOTIFY_ID, builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false)
                .setDefaults(successFlag).setContentTitle(getString(R.string.update_service_done))
                .setContentText(apk.getPath())
                .setContentIntent(PendingIntent.getActivity(this, 0, install, PendingIntent.FLAG_IMMUTABLE)).build());
    }

    @Override
    public void error() {
        manager.notify(NOTIFY_ID, builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false)
                .setDefaults(errorFlag).setContentTitle(getString(R.string.update_service_failed)).setContentText("").build());
    }
}
