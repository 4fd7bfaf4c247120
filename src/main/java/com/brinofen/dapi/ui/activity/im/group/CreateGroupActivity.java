/*
 * Reuses the picture-and-name form of GroupPhotoAddInfoActivity to create a group. It retitles the
 * form, requires only a name and saves with createGroup. Once the group is saved, it looks up the
 * new group in the store and opens its chat.
 */
package com.brinofen.dapi.ui.activity.im.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.server.broadcast.BroadcastManager;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.CreateGroupResponse;
import com.brinofen.dapi.server.utils.NToast;

import io.rong.imkit.RongIM;

/**
 * Creates a group owned by the user, with a name and an optional picture (uploaded first, as an
 * album's photo is), then opens its chat.
 */
public class CreateGroupActivity extends GroupPhotoAddInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.create_group_title);
        nameEdit.setHint(R.string.create_group_name_hint);
        ((TextView) findViewById(R.id.group_form_image_text)).setText(R.string.create_group_image);
    }

    @Override
    protected boolean ready(boolean hasImage) {
        // Only the name is checked and hasImage is ignored; without a picture imageUrl stays null
        // and createGroup receives null.
        if (TextUtils.isEmpty(name)) {
            NToast.shortToast(this, R.string.create_group_name_empty);
            return false;
        }
        return true;
    }

    @Override
    protected BaseResponse save() throws HttpException {
        return action.createGroup(name, imageUrl);
    }

    @Override
    protected void onSaved(BaseResponse response) {
        String groupId = ((CreateGroupResponse) response).getData().getGroup_id();
        // Asks SealUserInfoManager for the new group and its members by id, then GROUP_LIST_UPDATE
        // is broadcast before the chat opens.
        SealUserInfoManager.getInstance().getGroups(groupId);
        SealUserInfoManager.getInstance().getGroupMember(groupId);
        BroadcastManager.getInstance(this).sendBroadcast(SealConst.GROUP_LIST_UPDATE);
        RongIM.getInstance().startGroupChat(this, groupId, name);
        finish();
    }
}
