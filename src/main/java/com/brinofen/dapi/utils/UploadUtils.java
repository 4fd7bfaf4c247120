/*
 * Uploads images to a fixed endpoint. For each UploadInfo it reads the stored "uid" from the
 * default preferences file, compresses the local image into a new timestamped jpg in the temp
 * image directory, and posts it as the "image" parameter through the app-wide FinalHttp client
 * with a "uid" header. An AsyncHttpResp bound to that UploadInfo receives the outcome, whether the
 * post fails or the file is missing.
 */
package com.brinofen.dapi.utils;

import android.net.Uri;

import com.brinofen.dapi.App;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.model.UploadInfo;
import com.lorvalia.boboshow.util.FileUtils;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.http.AjaxParams;

public class UploadUtils {
    /**
     * The single instance, created on the first getIntents call.
     */
    private static UploadUtils uploadUtils;
    String url = "https://api.service.example/api/upload/image";
    private ExecutorService executorService = newFixedThreadPool(1);

    private UploadUtils() {
    }


    /**
     * Core and maximum size are both nThreads, idle threads never time out, and the queue is
     * unbounded, so extra tasks wait instead of being rejected.
     */
    public ExecutorService newFixedThreadPool(int nThreads) {
        return new ThreadPoolExecutor(nThreads, nThreads,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public static UploadUtils getIntents() {
        if (uploadUtils == null) {
            uploadUtils = new UploadUtils();
        }
        return uploadUtils;
    }

    /**
     * Each item gets its own request and its own callback, started in list order.
     */
    public void uploadImage(List<UploadInfo> listUpLoadImg) {
        for (UploadInfo imageInfo : listUpLoadImg) {
            uploadImage(imageInfo);
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(UploadInfo uploadFileInfo) {
        // A missing uid reads as "", and the empty string is then sent as the header value.
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(SealAppContext.getInstance().getContext(), "uid");
        AjaxParams params = new AjaxParams();
        try {
            // The name is the current time in milliseconds, for example "<tempdir>123456789.jpg",
            // so each call writes a separate file.
            String temp = FileUtils.getTempImageStorageDirectory() + System.currentTimeMillis() + ".jpg";
            // The local path is compressed into a new timestamped temp jpg; if that file is not
            // found, the upload is marked failed and nothing is posted.
            params.put("image", BitmapFileUtil.compressImage(Uri.parse(uploadFileInfo.getLocaPath()).getPath(), temp));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file is reported through the same callback type with status 0, so it
            // reaches the same failure handling as an HTTP error.
            new AsyncHttpResp(uploadFileInfo).onFailure(e, 0, e.getMessage());
            return;
        }
        App.finalHttp.addHeader("uid", uid);
        App.finalHttp.post(url, params, new AsyncHttpResp(uploadFileInfo));
    }

    public void callAllPostReq() {
    }
}
