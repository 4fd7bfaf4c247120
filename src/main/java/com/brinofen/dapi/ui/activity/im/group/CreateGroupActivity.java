package com.brinofen.dapi.ui.activity.im.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.server.broadcast.BroadcastManager;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.CreateGroupResponse;
import com.brinofen.dapi.server.response.ResUploadGroupImg;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.utils.FilesUpload;

import io.rong.imkit.RongIM;

import java.io.File;

/**
 * Creates a group owned by the user, with a name and an optional picture (uploaded first), then
 * opens its chat.
 */
public class CreateGroupActivity extends BaseActivity {

    private static final int UPLOAD = 1;
    private static final int CREATE = 2;
    private static final int PICK_IMAGE = 1;

    private EditText nameEdit;
    private String name;
    private String imagePath;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        setTitle(R.string.create_group_title);
        nameEdit = (EditText) findViewById(R.id.group_form_name);
        nameEdit.setHint(R.string.create_group_name_hint);
        ((TextView) findViewById(R.id.group_form_image_text)).setText(R.string.create_group_image);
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
                if (TextUtils.isEmpty(name)) {
                    NToast.shortToast(CreateGroupActivity.this, R.string.create_group_name_empty);
                    return;
                }
                LoadDialog.show(CreateGroupActivity.this);
                request(imagePath == null ? CREATE : UPLOAD);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imagePath = FilesUpload.getPath(this, data.getData());
            if (imagePath != null) {
                ((ImageView) findViewById(R.id.group_form_image)).setImageURI(Uri.fromFile(new File(imagePath)));
            }
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return requestCode == UPLOAD ? action.uploadGroupImg(imagePath) : action.createGroup(name, imageUrl);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        BaseResponse response = (BaseResponse) result;
        if (response == null || response.getCode() != 1) {
            LoadDialog.dismiss(this);
            NToast.shortToast(this, response == null ? getString(R.string.network_error) : response.getMsg());
            return;
        }
        if (requestCode == UPLOAD) {
            imageUrl = ((ResUploadGroupImg) response).getData().getImage();
            request(CREATE);
            return;
        }
        LoadDialog.dismiss(this);
        String groupId = ((CreateGroupResponse) response).getData().getGroup_id();
        SealUserInfoManager.getInstance().getGroups(groupId);
        SealUserInfoManager.getInstance().getGroupMember(groupId);
        BroadcastManager.getInstance(this).sendBroadcast(SealConst.GROUP_LIST_UPDATE);
        RongIM.getInstance().startGroupChat(this, groupId, name);
        finish();
    }
}
