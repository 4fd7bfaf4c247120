/*
 * Shows a group from the "id", "name" and "portrait" extras and, on OK, sends a JoinGroup request
 * for that id. The answer's message, or a network-error text when there is no answer, is shown
 * each time. The screen closes only on a success code; otherwise it stays open so the user can
 * press OK again.
 */
package com.brinofen.dapi.ui.activity.im.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.SealConst;

import io.rong.imageloader.core.ImageLoader;

/**
 * A group reached by its QR link or by search: shows it and asks its owner to let the user join.
 */
public class GroupQRJoinActivity extends BaseActivity {

    private String groupId;

    public static void startActivity(Context context, String id, String name, String portrait) {
        Intent intent = new Intent(context, GroupQRJoinActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("portrait", portrait);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qr_join);
        setTitle(R.string.group_join_title);
        // The same id is shown to the user and sent on join.
        groupId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.group_join_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.group_join_id)).setText(groupId);
        String portrait = getIntent().getStringExtra("portrait");
        // Without a portrait URL, the layout's own image stays.
        if (!TextUtils.isEmpty(portrait)) {
            ImageLoader.getInstance().displayImage(portrait, (ImageView) findViewById(R.id.group_join_portrait));
        }
        findViewById(R.id.group_join_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadDialog.show(GroupQRJoinActivity.this);
                // This is the only request the screen makes, so doInBackground and onSuccess
                // ignore the code.
                request(1);
            }
        });
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.JoinGroup(groupId);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(this);
        BaseResponse response = (BaseResponse) result;
        // A null response counts as a network error; any other answer, success or not, shows the
        // server's message.
        NToast.shortToast(this, response == null ? getString(R.string.network_error) : response.getMsg());
        if (response != null && response.getCode() == SealConst.ReqCode.SUCESS) {
            finish();
        }
    }
}
