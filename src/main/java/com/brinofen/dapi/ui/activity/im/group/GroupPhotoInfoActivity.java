/*
 * Shows an album's photos in a grid and adds picked photos to it. Each onResume, and each finished
 * upload round, requests page 1 of albumInfoList and replaces the grid. Picked photos are turned
 * into file paths in paths, then one background request uploads each photo and attaches it to the
 * album with albumEdit. The header's menu passes the album's id, name and image URL to
 * ImGroupPhotoUpPopWindow.
 */
package com.brinofen.dapi.ui.activity.im.group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.ResUploadGroupImg;
import com.brinofen.dapi.server.response.ResalbumInfoList;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.adapter.GroupPhotoGridAdapter;
import com.brinofen.dapi.ui.widget.ImGroupPhotoUpPopWindow;
import com.brinofen.dapi.utils.FilesUpload;
import com.brinofen.dapi.SealConst;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of an album (extras id, name, imgUrl); the header's menu edits the album or adds
 * photos picked with the picture selector (request code 23), each uploaded and put in the album.
 */
public class GroupPhotoInfoActivity extends BaseActivity {

    private static final int LOAD = 1;
    private static final int UPLOAD = 2;
    private static final int PICK_PHOTOS = 23;

    private String albumId;
    private String name;
    private GroupPhotoGridAdapter adapter;
    /**
     * Filled on the main thread before UPLOAD is requested and read by the background loop; each
     * new pick clears it first.
     */
    private final List<String> paths = new ArrayList<>();

    public static void startActivity(Context context, String id, String name, String imgUrl) {
        context.startActivity(new Intent(context, GroupPhotoInfoActivity.class)
                .putExtra("id", id).putExtra("name", name).putExtra("imgUrl", imgUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_photo_info);
        albumId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        setTitle(name);
        adapter = new GroupPhotoGridAdapter(this);
        ((GridView) findViewById(R.id.gridview)).setAdapter(adapter);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(R.string.group_photo_more);
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImGroupPhotoUpPopWindow(GroupPhotoInfoActivity.this, albumId, name,
                        getIntent().getStringExtra("imgUrl")).showPopupWindow(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        request(LOAD);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector returns the chosen photos as a List of Uri under EXTRA_RETURN_RESULT.
        if (requestCode == PICK_PHOTOS && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT) != null) {
            paths.clear();
            for (Uri uri : (List<Uri>) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT)) {
                // Uris without a file path are skipped; if none resolve, the upload request still
                // runs with an empty list.
                String path = FilesUpload.getPath(this, uri);
                if (path != null) {
                    paths.add(path);
                }
            }
            LoadDialog.show(this);
            request(UPLOAD);
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        if (requestCode == LOAD) {
            return action.albumInfoList(albumId, 1);
        }
        // With an empty paths list the loop does not run and null is returned.
        BaseResponse response = null;
        for (String path : paths) {
            ResUploadGroupImg upload = action.uploadGroupImg(path);
            // The first failed upload ends the loop and its answer is returned. With three photos
            // where the second fails, the first is already in the album and the third is never
            // sent.
            if (upload == null || upload.getCode() != SealConst.ReqCode.SUCESS) {
                return upload;
            }
            // Each photo is attached with the album's current name, and only the last albumEdit
            // answer is returned.
            response = action.albumEdit(albumId, upload.getData().getImage(), name);
        }
        return response;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        BaseResponse response = (BaseResponse) result;
        if (requestCode == LOAD) {
            // A failed load leaves the grid as it was, with no message.
            if (response != null && response.getCode() == SealConst.ReqCode.SUCESS) {
                adapter.clearAll();
                adapter.appendToList(((ResalbumInfoList) response).getData());
            }
            return;
        }
        LoadDialog.dismiss(this);
        // A null answer, as from an empty list, shows nothing; any other non-success code shows
        // the server's message.
        if (response != null && response.getCode() != SealConst.ReqCode.SUCESS) {
            NToast.shortToast(this, response.getMsg());
        }
        // The grid reloads after every upload round, so photos added before a failure still
        // appear.
        request(LOAD);
    }
}
