/*
 * Compresses the image at the upload record's local path into a new temp JPEG and posts it as the
 * "image" field, with the user id sent as a "uid" header; the server's answer, or a local file
 * error, goes to an AsyncHttpResp built around the same UploadInfo.
 */
package com.brinofen.dapi.ui.activity.posts.upload;

import android.net.Uri;

import com.brinofen.dapi.model.UploadInfo;
import com.brinofen.dapi.utils.AsyncHttpResp;
import com.brinofen.dapi.utils.BitmapFileUtil;
import com.lorvalia.boboshow.util.FileUtils;

import java.io.FileNotFoundException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class UploadThread implements Runnable {

	UploadInfo uploadInfo;
	String uid;
	String url="https://api.example/api/upload/image";

	public UploadThread(String uid,UploadInfo uploadInfo) {
		this.uploadInfo = uploadInfo;
		this.uid=uid;
	}

	@Override
	public void run() {

		FinalHttp http = new FinalHttp();

		AjaxParams params = new AjaxParams();

		try {

			 String tempPath = FileUtils.getTempImageStorageDirectory() + System.currentTimeMillis() + ".jpg";
			 params.put("image", BitmapFileUtil.compressImage(Uri.parse(uploadInfo.getLocaPath()).getPath(), tempPath));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing file is reported through the same kind of response handler with state 0,
			// and no post is made.
			new AsyncHttpResp(uploadInfo).onFailure(e, 0, e.getMessage());
			return;
		}

		http.addHeader("uid", uid);
		http.post(url, params, new AsyncHttpResp(uploadInfo));

	}

}
