/*
 * Shows one user's profile and lets the user act on it through the server. onCreate replaces the
 * passed friend with the stored one when there is one, and that choice decides whether the friend
 * controls or the add button appear. Each click or photo pick stores its input in a field and
 * calls request with a code. doInBackground picks the server call for that code, and onSuccess
 * applies the answer to friend, the store and the screen. friend, remark, photoPath and
 * inBlackList are shared by these steps, so a request reads whatever the last click left in them.
 */
package com.brinofen.dapi.ui.activity.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.db.Friend;
import com.brinofen.dapi.server.broadcast.BroadcastManager;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.pinyin.CharacterParser;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.GetBlackListResponse;
import com.brinofen.dapi.server.response.ResUploadUserImg;
import com.brinofen.dapi.server.response.UserRelationshipResponse;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.utils.FilesUpload;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;

/**
 * A user's profile (extras friend, from, type, conversationType): a friend's remark name and photo,
 * black list, delete and send message; a stranger can be asked to be a friend.
 */
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Codes for request, matched in doInBackground and onSuccess; ADD_FRIEND is reached there only
     * through the default branches.
     */
    private static final int LOAD_BLACK_LIST = 1;
    private static final int SET_REMARK = 2;
    private static final int UPLOAD_REMARK_PHOTO = 3;
    private static final int ADD_BLACK = 4;
    private static final int REMOVE_BLACK = 5;
    private static final int DELETE_FRIEND = 6;
    private static final int ADD_FRIEND = 7;
    /**
     * Code for startActivityForResult, a separate channel from the request codes, so sharing the
     * value 1 with LOAD_BLACK_LIST does not clash.
     */
    private static final int PICK_PHOTO = 1;

    private Friend friend;
    private int from;
    /**
     * Changed only by the black-list answers; it picks add or remove for the button and sets the
     * button's text.
     */
    private boolean inBlackList;
    private String remark;
    private String photoPath;

    private ImageView portrait;
    private TextView nameTv;
    private TextView remarkTv;
    private EditText remarkEdit;
    private Button blackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        setTitle(R.string.user_detail_title);
        // The "friend" extra has to be present, because its user id is read a few lines below with
        // no check.
        friend = getIntent().getParcelableExtra("friend");
        from = getIntent().getIntExtra("from", 0);
        portrait = (ImageView) findViewById(R.id.user_detail_portrait);
        nameTv = (TextView) findViewById(R.id.user_detail_name);
        remarkTv = (TextView) findViewById(R.id.user_detail_remark);
        remarkEdit = (EditText) findViewById(R.id.user_detail_remark_edit);
        blackBtn = (Button) findViewById(R.id.user_detail_black);
        ((TextView) findViewById(R.id.user_detail_id)).setText(getString(R.string.user_detail_id, friend.getUserId()));
        for (int id : new int[]{R.id.user_detail_remark_save, R.id.user_detail_remark_photo, R.id.user_detail_send,
                R.id.user_detail_black, R.id.user_detail_delete, R.id.user_detail_add}) {
            findViewById(id).setOnClickListener(this);
        }
        // The stored friend has the remark and the portrait the user gave him.
        Friend stored = SealUserInfoManager.getInstance().getFriendByID(friend.getUserId());
        if (stored != null) {
            friend = stored;
        }
        // True on the user's own profile, found by comparing with the "uid" preference; it is used
        // only to hide the add button.
        boolean me = friend.getUserId().equals(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "uid"));
        // Friend controls show only for a stored friend, and the add button only for someone who
        // is neither a friend nor the user. A stranger reached by search, for example, sees just
        // the add button.
        findViewById(R.id.user_detail_friend_layout).setVisibility(stored != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.user_detail_add).setVisibility(stored == null && !me ? View.VISIBLE : View.GONE);
        showUser();
        // Only friends get the layout that holds the black button, so strangers skip the
        // black-list load.
        if (stored != null) {
            request(LOAD_BLACK_LIST);
        }
    }

    private void showUser() {
        nameTv.setText(friend.getName());
        remarkTv.setText(friend.isExitsDisplayName() ? getString(R.string.user_detail_remark_of, friend.getDisplayName()) : "");
        if (friend.getPortraitUri() != null) {
            ImageLoader.getInstance().displayImage(friend.getPortraitUri().toString(), portrait);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_detail_send:
                // The chat title is the remark when there is one, else the user's own name; the
                // profile closes once the chat starts.
                RongIM.getInstance().startPrivateChat(this, friend.getUserId(),
                        friend.isExitsDisplayName() ? friend.getDisplayName() : friend.getName());
                finish();
                break;
            case R.id.user_detail_remark_save:
                // The trimmed text is sent as is, so an empty box clears the remark on the server;
                // onSuccess then saves the same value locally.
                remark = remarkEdit.getText().toString().trim();
                LoadDialog.show(this);
                request(SET_REMARK);
                break;
            case R.id.user_detail_remark_photo:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
                break;
            case R.id.user_detail_black:
                LoadDialog.show(this);
                // The current inBlackList picks the opposite action, so each press toggles the
                // state.
                request(inBlackList ? REMOVE_BLACK : ADD_BLACK);
                break;
            case R.id.user_detail_delete:
                LoadDialog.show(this);
                request(DELETE_FRIEND);
                break;
            case R.id.user_detail_add:
                LoadDialog.show(this);
                request(ADD_FRIEND);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            photoPath = FilesUpload.getPath(this, data.getData());
            // A pick that FilesUpload cannot turn into a file path is dropped without a message.
            if (photoPath != null) {
                LoadDialog.show(this);
                request(UPLOAD_REMARK_PHOTO);
            }
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        String userId = friend.getUserId();
        switch (requestCode) {
            case LOAD_BLACK_LIST:
                return action.getBlackList();
            case SET_REMARK:
                return action.setFriendDisplayName(userId, remark);
            case UPLOAD_REMARK_PHOTO:
                return action.uploadFriendUserHeadImg(photoPath);
            case ADD_BLACK:
                return action.addToBlackList(userId);
            case REMOVE_BLACK:
                return action.removeFromBlackList(userId);
            case DELETE_FRIEND:
                return action.deleteFriend(userId);
            // ADD_FRIEND, and any unknown code, sends a friend invitation with an empty message
            // and the "from" extra, which is 0 when absent.
            default:
                return action.sendFriendInvitation(userId, "", from);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Dismissed before anything else, so every path below, failure included, closes the
        // loading dialog.
        LoadDialog.dismiss(this);
        BaseResponse response = (BaseResponse) result;
        // When failed rejects the response, nothing on screen or in the store changes.
        if (failed(response)) {
            return;
        }
        switch (requestCode) {
            case LOAD_BLACK_LIST:
                // Reset first so that a user missing from the list reads as not blocked. Any entry
                // whose user id equals the friend's sets it: entries for users 12 and 40 with
                // friend 40 give true, and a null list gives false.
                inBlackList = false;
                if (((GetBlackListResponse) response).getData() != null) {
                    for (UserRelationshipResponse.ResultEntity e : ((GetBlackListResponse) response).getData()) {
                        inBlackList |= friend.getUserId().equals(e.getUser_id());
                    }
                }
                break;
            case SET_REMARK:
                saveFriend(remark, friend.getPortraitUri());
                break;
            case UPLOAD_REMARK_PHOTO:
                // The uploaded photo's URL becomes the portrait, and the current remark is kept.
                saveFriend(friend.getDisplayName(), Uri.parse(((ResUploadUserImg) response).getData().getImage()));
                break;
            case ADD_BLACK:
            case REMOVE_BLACK:
                // Set from the code, not from the answer: ADD_BLACK gives true and REMOVE_BLACK
                // gives false.
                inBlackList = requestCode == ADD_BLACK;
                break;
            case DELETE_FRIEND:
                // Removes the friend locally and broadcasts UPDATE_FRIEND, then returns without
                // touching the button because the screen is finishing.
                SealUserInfoManager.getInstance().deleteFriend(friend.getUserId());
                BroadcastManager.getInstance(this).sendBroadcast(SealAppContext.UPDATE_FRIEND);
                finish();
                return;
            default:
                // Only the friend invitation reaches here; its server message is shown and the
                // screen stays open.
                NToast.shortToast(this, response.getMsg());
                return;
        }
        // Reached after the black-list load, a remark or photo save and a black-list change, so
        // the button text follows inBlackList after each of them.
        blackBtn.setText(inBlackList ? R.string.user_detail_black_remove : R.string.user_detail_black_add);
    }

    /** Keeps the friend with a new remark name or photo, in the store and on screen. */
    private void saveFriend(String displayName, Uri portraitUri) {
        CharacterParser parser = CharacterParser.getInstance();
        // Builds a new Friend from the old one's id, name and phone number with the given portrait
        // and remark, and the other arguments set to null. Spellings come from CharacterParser,
        // and an empty remark gets a null spelling instead of one for "".
        friend = new Friend(friend.getUserId(), friend.getName(), portraitUri, displayName, null,
                friend.getPhoneNumber(), null, null, parser.getSpelling(friend.getName()),
                TextUtils.isEmpty(displayName) ? null : parser.getSpelling(displayName));
        // Stored before the broadcast, so screens reacting to UPDATE_FRIEND can read the new
        // values.
        SealUserInfoManager.getInstance().addFriend(friend);
        BroadcastManager.getInstance(this).sendBroadcast(SealAppContext.UPDATE_FRIEND);
        showUser();
    }
}
