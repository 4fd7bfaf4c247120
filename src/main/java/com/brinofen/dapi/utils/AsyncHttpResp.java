/*
 * Upload callback that records progress and outcome on one UploadInfo and posts each change to
 * RxBus. State 1 is set on start and 2 on a reply with code 1. State 3 covers any other code,
 * malformed JSON or a failure. Each state change is posted under "CHANGE", and progress under
 * "proges".
 */
package com.brinofen.dapi.utils;

import com.brinofen.dapi.model.UploadInfo;
import com.lorvalia.boboshow.util.RxBus;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncHttpResp extends AjaxCallBack {
    private UploadInfo file;

    public AsyncHttpResp(UploadInfo file) {
        this.file = file;
    }

    @Override
    public void onSuccess(Object t) {
        ALogUtil.d("onSuccess:" + t);
        try {
            JSONObject jsonObject = new JSONObject(t.toString());
            // A code-1 reply must hold data.url and data.id; if either is missing, the
            // JSONException path sets state 3.
            if (jsonObject.getInt("code") == 1) {
                JSONObject data = jsonObject.getJSONObject("data");
                String url = data.getString("url");
                String id = data.getString("id");
                file.setUrlPath(url);
                file.setId(id);
                file.setUploadState(2);
            } else {
                file.setUploadState(3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            file.setUploadState(3);
        }
        RxBus.get().post("CHANGE", file);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ALogUtil.d("onFailure:" + strMsg);
        file.setUploadState(3);
        RxBus.get().post("CHANGE", file);
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
        // For example, 512 of 2048 bytes gives 25.0, stored as 25. A zero count gives NaN or
        // Infinity before the int cast.
        double pbg = current / (double) count * 100;
        ALogUtil.d("onLoading:current:" + current + "  count:" + count + " pbg:" + pbg);
        file.setProgres((int) pbg);
        RxBus.get().post("proges", file);

    }

    @Override
    public void onStart() {
        super.onStart();
        file.setUploadState(1);
        RxBus.get().post("CHANGE", file);

    }


}
