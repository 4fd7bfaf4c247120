/*
 * Loads pending requests into NewFriendListAdapter and answers them through BaseActivity's request
 * cycle: a button press stores the row in current, doInBackground picks the server call by request
 * code and by whether the row has a group id, and onSuccess either refills the list or applies the
 * answer and reloads. current must be set before AGREE or REFUSE is requested.
 */
package com.brinofen.dapi.ui.activity.im;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.db.Friend;
import com.brinofen.dapi.server.broadcast.BroadcastManager;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.pinyin.CharacterParser;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.SystemRedminResponse;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.adapter.NewFriendListAdapter;

/**
 * Requests waiting for the user: friend requests and requests to join his groups, each accepted or
 * refused.
 */
public class NewFriendListActivity extends BaseActivity implements NewFriendListAdapter.OnItemButtonClick {

    /**
     * Request codes passed to request and handed back to doInBackground and onSuccess.
     */
    private static final int LOAD = 1;
    private static final int AGREE = 2;
    private static final int REFUSE = 3;

    private NewFriendListAdapter adapter;
    /**
     * The row being answered; it stays set until the next button press.
     */
    private SystemRedminResponse.ResultEntity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_phone_list_layout);
        setTitle(R.string.new_friend_title);
        adapter = new NewFriendListAdapter(this);
        adapter.setOnItemButtonClick(this);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        LoadDialog.show(this);
        request(LOAD);
    }

    @Override
    public boolean onButtonClick(int position, View v, int buttonType) {
        return answer(position, AGREE);
    }

    @Override
    public boolean onButtonJuJueClick(int position, View v, int buttonType) {
        return answer(position, REFUSE);
    }

    private boolean answer(int position, int requestCode) {
        // getItem is cast to ResultEntity, so the adapter must hold only such rows.
        current = (SystemRedminResponse.ResultEntity) adapter.getItem(position);
        LoadDialog.show(this);
        request(requestCode);
        return true;
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        if (requestCode == LOAD) {
            return action.getAllUserWaitAgree();
        }
        // A row with a group id is a request to join a group, answered with both the group and the
        // requesting user; a row without one is a friend request.
        boolean group = current.getGroup_id() != null;
        if (requestCode == AGREE) {
            return group ? action.agreeGroup(current.getGroup_id(), current.getUser_id()) : action.agreeFriends(current.getUser_id());
        }
        return group ? action.jujueeGroup(current.getGroup_id(), current.getUser_id()) : action.sendFriendJujue(current.getUser_id());
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(this);
        BaseResponse response = (BaseResponse) result;
        if (failed(response)) {
            return;
        }
        if (requestCode == LOAD) {
            adapter.removeAll();
            // The LOAD answer is a SystemRedminResponse whose data replaces every row.
            adapter.addData(((SystemRedminResponse) response).getData());
            adapter.notifyDataSetChanged();
            return;
        }
        // Accepting a friend stores the user locally with the pinyin spelling of the name and an
        // image Uri only when one is given, then broadcasts UPDATE_FRIEND.
        if (requestCode == AGREE && current.getGroup_id() == null) {
            String name = current.getUsername();
            SealUserInfoManager.getInstance().addFriend(new Friend(current.getUser_id(), name,
                    TextUtils.isEmpty(current.getImage()) ? null : Uri.parse(current.getImage()), null, null, null, null,
                    null, CharacterParser.getInstance().getSpelling(name), null));
            BroadcastManager.getInstance(this).sendBroadcast(SealAppContext.UPDATE_FRIEND);
        } else if (requestCode == AGREE) {
            SealUserInfoManager.getInstance().getGroupMember(current.getGroup_id());
        }
        // After any answer the list is loaded again, without the loading dialog, so it shows the
        // server's state after the answer.
        request(LOAD);
    }
}
