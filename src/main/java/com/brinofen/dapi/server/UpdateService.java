package com.brinofen.dapi.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the app's new version (Builder.create(url)...build(context)) into the store directory
 * under the app's external files.
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    /** Collects the download's settings and starts the service. */
    public static class Builder {
        private final String url;
        private String storeDir = "update";
        private int successFlag;
        private int errorFlag;

        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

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

        public Builder build(Context context) {
            context.startService(new Intent(context, UpdateService.class)
                    .putExtra("url", url).putExtra("storeDir", storeDir));
            return this;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        File dir = new File(getExternalFilesDir(null), intent.getStringExtra("storeDir"));
        dir.mkdirs();
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
