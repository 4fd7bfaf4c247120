package com.brinofen.dapi.server.network.async;

import com.brinofen.dapi.server.network.http.HttpException;

import java.io.FileNotFoundException;

/**
 * A request run by AsyncTaskManager: doInBackground on a worker thread, then onSuccess or
 * onFailure on the main thread.
 */
public interface OnDataListener {

    /**
     * @param requestCode the code given to request(...)
     * @param id          the id given to request(id, ...), or null
     * @return the result handed to onSuccess
     */
    Object doInBackground(int requestCode, String id) throws HttpException, FileNotFoundException;

    void onSuccess(int requestCode, Object result);

    /**
     * @param state one of AsyncTaskManager's *_CODE constants
     * @param result the exception, or null
     */
    void onFailure(int requestCode, int state, Object result);
}
