/*
 * Runs a picture-and-name form and saves it through the server. On OK the name is trimmed and
 * checked by ready. A newly picked picture first goes through UPLOAD, whose answer fills imageUrl
 * and chains SAVE; with no new pick, SAVE runs at once with the URL already held. save chooses
 * albumAdd or albumEdit by whether the "id" extra is present. Subclasses replace ready, save and
 * onSaved to reuse the same flow.
 */
package com.brinofen.dapi.ui.activity.im.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.ResUploadGroupImg;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.utils.BitmapFileUtil;
import com.brinofen.dapi.utils.FilesUpload;

import io.rong.imageloader.core.ImageLoader;

/**
 * A new album of a group (extra groupid): its name and first photo, uploaded, then albumAdd.
 * GroupPhotoAddInfoEditActivity edits an album (extras id, imgUrl, name) the same way with albumEdit;
 * CreateGroupActivity creates a group from the same picture-and-name form.
 */
public class GroupPhotoAddInfoActivity extends BaseActivity {

    /**
     * Request codes for the upload and save steps. PICK_IMAGE is a startActivityForResult code, so
     * sharing the value 1 with UPLOAD does not clash.
     */
    private static final int UPLOAD = 1;
    private static final int SAVE = 2;
    private static final int PICK_IMAGE = 1;

    protected EditText nameEdit;
    private String groupId;
    private String albumId;
    protected String name;
    /**
     * File path of the picture picked on this screen; null means no new picture, and the upload
     * step is skipped.
     */
    private String imagePath;
    /**
     * URL saved with the form. It starts as the "imgUrl" extra when editing and is replaced by the
     * upload's answer.
     */
    protected String imageUrl;

    public static void starActivity(Activity activity, String groupid) {
        activity.startActivity(new Intent(activity, GroupPhotoAddInfoActivity.class).putExtra("groupid", groupid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        groupId = getIntent().getStringExtra("groupid");
        // A present "id" makes this an edit of that album; without it a new album is added to the
        // "groupid" group.
        albumId = getIntent().getStringExtra("id");
        imageUrl = getIntent().getStringExtra("imgUrl");
        setTitle(albumId == null ? R.string.group_photo_add_title : R.string.group_photo_edit_title);
        nameEdit = (EditText) findViewById(R.id.group_form_name);
        nameEdit.setHint(R.string.group_photo_name_hint);
        nameEdit.setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.group_form_image_text)).setText(R.string.group_photo_pick);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, (ImageView) findViewById(R.id.group_form_image));
        }
        findViewById(R.id.group_form_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        findViewById(R.id.group_form_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = nameEdit.getText().toString().trim();
                // hasImage counts either a newly picked file or an existing URL, so editing an
                // album without picking again still passes.
                if (!ready(imagePath != null || !TextUtils.isEmpty(imageUrl))) {
                    return;
                }
                LoadDialog.show(GroupPhotoAddInfoActivity.this);
                // The dialog shown here stays up through both requests and is dismissed only in
                // onSuccess.
                request(imagePath == null ? SAVE : UPLOAD);
            }
        });
    }

    /** Whether the form may be saved (an album needs a name and a photo); tells the user why not. */
    protected boolean ready(boolean hasImage) {
        // An empty name and a missing picture give the same message.
        if (TextUtils.isEmpty(name) || !hasImage) {
            NToast.shortToast(this, R.string.group_photo_empty);
            return false;
        }
        return true;
    }

    protected BaseResponse save() throws HttpException {
        return albumId == null ? action.albumAdd(groupId, imageUrl, name) : action.albumEdit(albumId, imageUrl, name);
    }

    protected void onSaved(BaseResponse response) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // An unresolved pick sets imagePath back to null. An earlier pick is then dropped for
            // saving, though its preview stays on screen.
            imagePath = FilesUpload.getPath(this, data.getData());
            // Only the preview changes here; the file is uploaded when OK is pressed.
            if (imagePath != null) {
                ((ImageView) findViewById(R.id.group_form_image)).setImageBitmap(BitmapFileUtil.decodeFile(imagePath, 200));
            }
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Any code other than UPLOAD runs save, so a subclass's save is used without changing this
        // method.
        if (requestCode == UPLOAD) {
            return action.uploadGroupImg(imagePath);
        }
        return save();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        BaseResponse response = (BaseResponse) result;
        // A failed step closes the dialog and leaves the form open with its current values.
        if (failed(response)) {
            LoadDialog.dismiss(this);
            return;
        }
        if (requestCode == UPLOAD) {
            imageUrl = ((ResUploadGroupImg) response).getData().getImage();
            // SAVE is chained here so that the saved record carries the uploaded URL.
            request(SAVE);
            return;
        }
        LoadDialog.dismiss(this);
        onSaved(response);
    }
}
