package com.brinofen.dapi.server.network.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.brinofen.dapi.server.network.http.HttpException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs an OnDataListener's doInBackground on a worker thread and delivers its result to onSuccess,
 * or the failure to onFailure, on the main thread.
 */
public class AsyncTaskManager {

    /** onFailure state: the network check of request(..., true, ...) found no connection. */
    public static final int HTTP_NULL_CODE = -400;
    /** onFailure state: doInBackground threw HttpException (no answer, or an HTTP error status). */
    public static final int HTTP_ERROR_CODE = -200;
    /** onFailure state: doInBackground threw any other exception. */
    public static final int REQUEST_ERROR_CODE = -999;

    private static AsyncTaskManager instance;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private AsyncTaskManager(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized AsyncTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncTaskManager(context);
        }
        return instance;
    }

    public void request(int requestCode, OnDataListener listener) {
        request(null, requestCode, false, listener);
    }

    public void request(int requestCode, boolean checkNetwork, OnDataListener listener) {
        request(null, requestCode, checkNetwork, listener);
    }

    public void request(String id, int requestCode, OnDataListener listener) {
        request(id, requestCode, false, listener);
    }

    private void request(final String id, final int requestCode, boolean checkNetwork,
                         final OnDataListener listener) {
        if (checkNetwork && !isNetworkConnected()) {
            deliverFailure(listener, requestCode, HTTP_NULL_CODE, null);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = listener.doInBackground(requestCode, id);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(requestCode, result);
                        }
                    });
                } catch (HttpException e) {
                    deliverFailure(listener, requestCode, HTTP_ERROR_CODE, e);
                } catch (Exception e) {
                    deliverFailure(listener, requestCode, REQUEST_ERROR_CODE, e);
                }
            }
        });
    }

    private void deliverFailure(final OnDataListener listener, final int requestCode, final int state,
                                final Object result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(requestCode, state, result);
            }
        });
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
