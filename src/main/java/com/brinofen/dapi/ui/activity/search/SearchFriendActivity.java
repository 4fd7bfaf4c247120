/*
 * Searches for users by phone number and lists the results. Tapping a row opens the user's detail
 * screen or a verification dialog whose text is sent as a friend invitation. Both network calls go
 * through request(code), whose doInBackground result arrives in onSuccess, and the codes SEARCH
 * and INVITE tell the calls apart. The fields phone, targetId and message carry the values from
 * the UI callbacks to doInBackground, so they must be set before request is called.
 */
package com.brinofen.dapi.ui.activity.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.db.Friend;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.GetUserInfoByPhoneResponse;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.im.UserDetailActivity;
import com.brinofen.dapi.ui.adapter.SearchFriendAdapter;
import com.brinofen.dapi.ui.widget.AddFriendDialog;

/**
 * Finds users by mobile number; a friend found opens his profile, anyone else is asked to be a
 * friend through the verification dialog.
 */
public class SearchFriendActivity extends BaseActivity {

    /**
     * Request codes shared by doInBackground and onSuccess. In both methods any code other than
     * SEARCH is handled as an invitation.
     */
    private static final int SEARCH = 1;
    private static final int INVITE = 2;
    /** sendFriendInvitation's "from" for a request made from the search. */
    private static final int FROM_SEARCH = 2;

    private EditText input;
    private SearchFriendAdapter adapter;
    private String phone;
    private String targetId;
    private String message;
    private AddFriendDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle(R.string.search_friend);
        input = (EditText) findViewById(R.id.search_input);
        input.setHint(R.string.search_friend_hint);
        adapter = new SearchFriendAdapter(this);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = input.getText().toString().trim();
                // Input that is empty after trimming sends no request and shows no loading dialog.
                if (!TextUtils.isEmpty(phone)) {
                    LoadDialog.show(SearchFriendActivity.this);
                    request(SEARCH);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetUserInfoByPhoneResponse.ResultEntity user = adapter.getItem(position);
                // targetId is kept on the activity because doInBackground reads it later when the
                // invitation is sent.
                targetId = user.getUser_id();
                if (SealUserInfoManager.getInstance().isFriendsRelationship(targetId)) {
                    Intent intent = new Intent(SearchFriendActivity.this, UserDetailActivity.class);
                    // An empty portrait string gives a null Uri instead of a parsed empty one.
                    intent.putExtra("friend", new Friend(targetId, user.getNickname(),
                            TextUtils.isEmpty(user.getPortraitUri()) ? null : Uri.parse(user.getPortraitUri())));
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    return;
                }
                // The dialog gets the searched phone string. Its callback stores the entered text
                // in message before request(INVITE), so doInBackground sends that text.
                dialog = new AddFriendDialog(SearchFriendActivity.this, phone, new AddFriendDialog.DialogCallBack() {
                    @Override
                    public void onSucess(String codes) {
                        message = codes;
                        LoadDialog.show(SearchFriendActivity.this);
                        request(INVITE);
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        if (requestCode == SEARCH) {
            return action.getUserInfoFromPhone(phone);
        }
        // Reached for every code except SEARCH, using the targetId and message set by the row tap
        // and the dialog callback.
        return action.sendFriendInvitation(targetId, message, FROM_SEARCH);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The loading dialog is dismissed before the failure check, so it also closes when
        // failed(response) ends the method early.
        LoadDialog.dismiss(this);
        BaseResponse response = (BaseResponse) result;
        if (failed(response)) {
            return;
        }
        if (requestCode == SEARCH) {
            // The list is replaced, not extended, so only the latest search shows. Null data
            // leaves it empty, because appendToList ignores null, and the toast below reports no
            // match.
            adapter.clearAll();
            adapter.appendToList(((GetUserInfoByPhoneResponse) response).getData());
            if (adapter.getCount() == 0) {
                NToast.shortToast(this, R.string.search_none);
            }
        } else {
            // Only the invite path gets here, and dialog was assigned in the row tap before INVITE
            // was requested.
            dialog.dismiss();
            NToast.shortToast(this, response.getMsg());
        }
    }
}
