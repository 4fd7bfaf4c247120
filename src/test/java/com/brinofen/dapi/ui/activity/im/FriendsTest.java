/*
 * Exercises friend and group features through the app's screens while playing the other users
 * directly against the test server. The as helper posts a form under any uid, so another person's
 * requests, acceptances and refusals happen without a second device, and data pulls the "data"
 * array out of the reply. befriend pairs a server-side acceptance with the push message the
 * signed-in client would get, and waits for the local friend store to catch up. pick answers the
 * file or image picker a screen started for a result, file writes small files into the cache
 * directory, and fromMoreMenu and fromGroupChat open screens from the main more menu or from a
 * group chat's header menu. Assertions check both the screens and the server's own answers.
 */
package com.brinofen.dapi.ui.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.server.response.ResFilesList;
import com.brinofen.dapi.ui.activity.ConversationActivity;
import com.brinofen.dapi.ui.activity.files.FileListActivity;
import com.brinofen.dapi.ui.activity.im.group.CreateGroupActivity;
import com.brinofen.dapi.ui.activity.im.group.GroupPhotoActivity;
import com.brinofen.dapi.ui.activity.im.group.GroupPhotoAddInfoActivity;
import com.brinofen.dapi.ui.activity.im.group.GroupPhotoAddInfoEditActivity;
import com.brinofen.dapi.ui.activity.im.group.GroupPhotoInfoActivity;
import com.brinofen.dapi.ui.activity.im.group.GroupQRJoinActivity;
import com.brinofen.dapi.ui.activity.main.CaptureActivity;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.ui.activity.search.AddFirendActivity;
import com.brinofen.dapi.ui.activity.search.FriendPhoneListActivity;
import com.brinofen.dapi.ui.activity.search.SearchFriendActivity;
import com.brinofen.dapi.ui.activity.search.SearchGroupActivity;
import com.brinofen.dapi.utils.ActionUrl;
import com.brinofen.dapi.utils.CodeCreator;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Base64;
import java.util.Scanner;

/**
 * Friends (search and request, requests answered, the other side's acceptance, the
 * profile's remark, black list and delete, phone contacts, the scanner) and groups (create and
 * search, join by QR link, albums, shared files).
 */
public class FriendsTest extends AppTest {

    /** What another user does on his own phone: a form post to the server under his uid. */
    private JSONObject as(String uid, String path, String... fields) throws Exception {
        // Each call opens its own connection to the test server, so calls share no cookies or
        // session; the caller is named only by the uid header.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST, which the server's
        // form endpoints expect even when no fields are given.
        c.setDoOutput(true);
        c.setRequestProperty("uid", uid);
        StringBuilder body = new StringBuilder();
        // Fields come as name, value pairs; an odd count fails on fields[i + 1] with an index
        // error.
        for (int i = 0; i < fields.length; i += 2) {
            // Only values are URL-encoded and names go in as written; for example ("content", "hi
            // there") becomes content=hi+there, and later pairs are joined with "&".
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // The \A delimiter matches only at the start of the input, so next returns the whole body
        // as one token; an empty body makes next throw.
        return JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    private JSONArray data(String uid, String path, String... fields) throws Exception {
        // getJSONArray gives null when the reply has no "data" key, so calls that go on to use it
        // fail with a null pointer.
        return as(uid, path, fields).getJSONArray("data");
    }

    private String id(String mobile) {
        return server.store().userByMobile(mobile).id;
    }

    /** me asks other, other accepts, and me hears it as the server tells it: an "AcceptResponse". */
    private void befriend(String me, String other) throws Exception {
        // The request is sent from me to other, then other agrees to it by naming me as the asker.
        as(me, "api/user/addFriend", "user_id", other, "from", "2", "content", "hi");
        as(other, "api/user/agreeFriend", "id", me);
        // The server calls only change server state, so the client is told of the acceptance
        // through the same notification a real push would carry, with other as sender and me as
        // target.
        ContactNotificationMessage accepted = ContactNotificationMessage.obtain("AcceptResponse", other, me, "");
        // The extra carries the name the friend store records; the acceptance test reads "Ann"
        // back from it.
        accepted.setExtra("Ann");
        receive(me, Conversation.ConversationType.PRIVATE, other, accepted);
        // Receiving the message is handled asynchronously, so callers may use the friend store
        // only once this wait returns.
        waitUntil(() -> SealUserInfoManager.getInstance().getFriendByID(other) != null);
    }

    /** Answers the picker the screen started last with this file. */
    private static void pick(Activity activity, File file) {
        // Only the most recent for-result launch is taken, so pick has to follow the tap that
        // started the picker and come before any other launch.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The reply carries the file as a file Uri in the intent data, the place a picker puts its
        // choice.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private File file(String name, String text) throws Exception {
        // Files are written into the app's cache directory, and an existing file of the same name
        // is overwritten.
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    private <T extends Activity> T fromMoreMenu(MainActivity main, int item, Class<T> screen) throws Exception {
        main.findViewById(R.id.base_head_right_btn).performClick();
        // The menu entry lives in the latest popup window, so the popup has to be the most recent
        // one the app opened.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return next(screen);
    }

    /** Opens the group's chat and picks entry item of the header's group menu. */
    private <T extends Activity> T fromGroupChat(MainActivity main, String group, int item, Class<T> screen) throws Exception {
        RongIM.getInstance().startGroupChat(main, group, "G");
        // The header's right button opens the group menu, and option chooses the numbered entry
        // from it.
        next(ConversationActivity.class).findViewById(R.id.base_head_right_btn).performClick();
        option(item);
        return next(screen);
    }

    @Test
    public void searchFindsAUserAndSendsARequest() throws Exception {
        String ann = signUp("13900000001", "pw1");
        MainActivity main = signIn("13900000002", "pw2");
        AddFirendActivity hub = fromMoreMenu(main, R.id.re_scanner, AddFirendActivity.class);
        hub.findViewById(R.id.search_edit).performClick();
        SearchFriendActivity search = next(SearchFriendActivity.class);
        // Searching by the other user's full mobile number is expected to return exactly one row.
        type(search, R.id.search_input, "13900000001");
        search.findViewById(R.id.search_button).performClick();
        ListView list = search.findViewById(R.id.listview);
        waitUntil(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the code to type; the leading label is stripped, leaving the code
        // itself.
        String code = ((TextView) dialog.findViewById(R.id.code_tv)).getText().toString().replace("驗證碼:", "");
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText("13900000001");
        ((EditText) dialog.findViewById(R.id.edit_msg)).setText("I am Bo");
        ((EditText) dialog.findViewById(R.id.edit_code)).setText("0" + code);
        dialog.findViewById(R.id.btn_update_id_ok).performClick();
        assertEquals("驗證碼不正確", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_code)).setText(code);
        dialog.findViewById(R.id.btn_update_id_ok).performClick();
        // The dialog closes only once the request was accepted, so the server check follows the
        // wait.
        waitUntil(() -> !dialog.isShowing());
        // The other user's waiting list shows the request with the sender's id and the message
        // typed in the dialog.
        JSONObject request = data(ann, "api/user/waitAgree").getJSONObject(0);
        assertEquals(id("13900000002"), request.getString("user_id"));
        assertEquals("I am Bo", request.getString("content"));
    }

    @Test
    public void theOtherSidesAcceptanceMakesThemFriends() throws Exception {
        String ann = signUp("13900000011", "pw1");
        signIn("13900000012", "pw2");
        befriend(id("13900000012"), ann);
        // The friend's name comes from the notification's extra field.
        assertEquals("Ann", SealUserInfoManager.getInstance().getFriendByID(ann).getName());
        // The server's friend list holds Ann as well, so both the local store and the server
        // agree.
        assertEquals(ann, data(id("13900000012"), "api/user/myFriends").getJSONObject(0).getString("user_id"));
    }

    @Test
    public void signInSyncsFriendsGroupsAndMembers() throws Exception {
        String ann = signUp("13900000111", "pw1");
        String bo = signUp("13900000112", "pw2");
        // Friendship and group are set up only on the server before sign-in, so anything the local
        // store holds afterwards came from the sign-in sync.
        as(ann, "api/user/addFriend", "user_id", bo, "from", "2", "content", "hi");
        as(bo, "api/user/agreeFriend", "id", ann);
        String group = as(bo, "api/user/createGroup", "group_name", "Walkers").getJSONObject("data").getString("group_id");
        signIn("13900000112", "pw2");
        SealUserInfoManager store = SealUserInfoManager.getInstance();
        // The creator is expected to be the group's only member, so a member count of one shows
        // the member list has synced.
        waitUntil(() -> store.getFriendByID(ann) != null && store.getGroupMembers(group).size() == 1);
        assertEquals("Walkers", store.getGroupsByID(group).getName());
        assertEquals(bo, store.getGroupMembers(group).get(0).getUserId());
    }

    @Test
    public void requestsAreAcceptedOrRefused() throws Exception {
        String ann = signUp("13900000021", "pw1");
        String cy = signUp("13900000022", "pw2");
        signIn("13900000023", "pw3");
        String me = id("13900000023");
        as(ann, "api/user/addFriend", "user_id", me, "from", "2", "content", "from Ann");
        as(cy, "api/user/addFriend", "user_id", me, "from", "2", "content", "from Cy");
        // The new-friends screen is built on its own with no extras and lists the requests waiting
        // for the signed-in user.
        NewFriendListActivity screen = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getCount() == 2);
        // Rows are built fresh with getView, so the click listeners are the ones the adapter
        // binds; the test expects Ann's request first, and accepting it drops it from the list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ship_state_tongyi).performClick();
        waitUntil(() -> list.getCount() == 1);
        // The remaining row is Cy's and is refused, so the list ends empty while only Ann joins
        // the friend store.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ship_state_jujue).performClick();
        waitUntil(() -> list.getCount() == 0 && SealUserInfoManager.getInstance().getFriendByID(ann) != null);
        assertNull(SealUserInfoManager.getInstance().getFriendByID(cy));
        JSONArray friends = data(me, "api/user/myFriends");
        // The server lists one friend, showing the refusal did not add Cy.
        assertEquals(1, friends.size());
        assertEquals(ann, friends.getJSONObject(0).getString("user_id"));
    }

    @Test
    public void profileRemarkBlackListUnblockAndChat() throws Exception {
        String ann = signUp("13900000031", "pw1");
        MainActivity main = signIn("13900000032", "pw2");
        String me = id("13900000032");
        befriend(me, ann);
        SealAppContext.getInstance().onUserPortraitClick(main, Conversation.ConversationType.PRIVATE,
                new UserInfo(ann, "Ann", Uri.parse("http://img.example/a.png")), ann);
        UserDetailActivity detail = next(UserDetailActivity.class);
        TextView black = detail.findViewById(R.id.user_detail_black);
        type(detail, R.id.user_detail_remark_edit, "Annie");
        // Saving the remark updates both the local friend, which the wait reads as its display
        // name, and the server's friend row.
        detail.findViewById(R.id.user_detail_remark_save).performClick();
        waitUntil(() -> "Annie".equals(SealUserInfoManager.getInstance().getFriendByID(ann).getDisplayName()));
        assertEquals("Annie", data(me, "api/user/myFriends").getJSONObject(0).getString("remark"));
        detail.findViewById(R.id.user_detail_remark_photo).performClick();
        // The picked file is uploaded, and the friend's portrait then points at the server's files
        // path.
        pick(detail, file("annie.png", "picture"));
        waitUntil(() -> SealUserInfoManager.getInstance().getFriendByID(ann).getPortraitUri().toString().startsWith(server.baseUrl() + "files/"));

        black.performClick();
        // The button text switches to the remove label once blacklisting took effect.
        waitUntil(() -> black.getText().toString().equals(detail.getString(R.string.user_detail_black_remove)));
        assertEquals(ann, data(me, "api/user/blackList").getJSONObject(0).getString("user_id"));
        // While Ann is blacklisted, her new request is answered with code 0; the test reads that
        // as refused.
        assertEquals(0, as(ann, "api/user/addFriend", "user_id", me).getIntValue("code"));
        black.performClick();
        waitUntil(() -> black.getText().toString().equals(detail.getString(R.string.user_detail_black_add)));
        // The second tap removes Ann from the server's black list.
        assertTrue(data(me, "api/user/blackList").isEmpty());

        detail.findViewById(R.id.user_detail_send).performClick();
        // The chat opens titled with the remark instead of the friend's own name.
        assertEquals("Annie", next(ConversationActivity.class).getTitle().toString());
    }

    @Test
    public void deletedFriendLeavesBothLists() throws Exception {
        String ann = signUp("13900000041", "pw1");
        signIn("13900000042", "pw2");
        String me = id("13900000042");
        befriend(me, ann);
        // The profile is launched directly with the friend object and a "from" value, not through
        // the portrait click.
        UserDetailActivity detail = launch(new Intent(app(), UserDetailActivity.class)
                .putExtra("friend", SealUserInfoManager.getInstance().getFriendByID(ann)).putExtra("from", SealConst.PERSONALPROFILEFROMGROUP));
        detail.findViewById(R.id.user_detail_delete).performClick();
        // Deleting finishes the screen and drops Ann from the local store; the server lists of
        // both users have to be empty afterwards.
        waitUntil(() -> detail.isFinishing() && SealUserInfoManager.getInstance().getFriendByID(ann) == null);
        assertTrue(data(me, "api/user/myFriends").isEmpty());
        assertTrue(data(ann, "api/user/myFriends").isEmpty());
    }

    private FriendPhoneListActivity phoneList(String mobile, String... contacts) throws Exception {
        // Contacts come in name, number pairs, each becoming a row of the contacts table handed to
        // provide.
        Object[][] book = new Object[contacts.length / 2][];
        for (int i = 0; i < contacts.length; i += 2) {
            book[i / 2] = new Object[]{contacts[i], contacts[i + 1]};
        }
        provide(ContactsContract.AUTHORITY, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, book);
        MainActivity main = signIn(mobile, "pw");
        // The phone-contacts row lives on the add-friend screen reached from the more menu.
        fromMoreMenu(main, R.id.re_scanner, AddFirendActivity.class).findViewById(R.id.friend_phone_layout).performClick();
        return next(FriendPhoneListActivity.class);
    }

    @Test
    public void phoneContactsAreUploadedOnceThenEmpty() throws Exception {
        FriendPhoneListActivity screen = phoneList("13900000051");
        // With an empty address book, the test waits until the server answers the number query
        // with code 1 for this user.
        waitUntil(() -> as(id("13900000051"), "api/user/numberQuery").getIntValue("code") == 1);
        // The reply is handled on the main thread, so the looper is drained before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // No contacts means no rows, so the list must stay empty.
        assertEquals(0, ((ListView) screen.findViewById(R.id.listview)).getCount());
    }

    @Test
    public void phoneContactsMatchUsersAndInviteTheOthers() throws Exception {
        String ann = signUp("13900000061", "pw1");
        // Ann's number is written with dashes and still has to match her account, while Zed's
        // number belongs to no user.
        FriendPhoneListActivity screen = phoneList("13900000062", "Ann", "139-0000-0061", "Zed", "13000009999");
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getCount() == 2);
        // Matched contacts are expected above the others, so row 0 is Ann and row 1 is Zed.
        View annRow = list.getAdapter().getView(0, null, list);
        assertEquals("Ann", ((TextView) annRow.findViewById(R.id.friend_name_tv)).getText().toString());
        annRow.findViewById(R.id.friend_add_tv).performClick();
        // Adding from the contact row sends a request that shows in Ann's waiting list.
        waitUntil(() -> data(ann, "api/user/waitAgree").size() == 1);
        View zedRow = list.getAdapter().getView(1, null, list);
        // Unmatched contacts show the invite layout instead of an add button.
        assertEquals(View.VISIBLE, zedRow.findViewById(R.id.phone_yq_layout).getVisibility());
        zedRow.findViewById(R.id.friend_yaoqing_tv).performClick();
        Intent sms = shadowOf(app()).getNextStartedActivity();
        assertEquals("smsto:13000009999", sms.getDataString());
        // The invite text sent to Zed ends with the inviter's user id, so the link names who sent
        // it.
        assertTrue(sms.getStringExtra("sms_body").endsWith("user_id=" + id("13900000062")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannerReadsTheCodeOfAPickedPicture() throws Exception {
        AddFirendActivity hub = Robolectric.buildActivity(AddFirendActivity.class).setup().get();
        hub.findViewById(R.id.friend_qrcode_layout).performClick();
        // The scanner is started for a result, so it is launched from that intent and its result
        // is read back when it finishes.
        CaptureActivity capture = launch(shadowOf(hub).getNextStartedActivityForResult().intent);
        File picture = new File(app().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picture is a 300 by 300 QR code saved as a PNG; the quality value has no effect
            // on PNG output.
            CodeCreator.createQRCode("dp://app-link.example/ti/p/abc", 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The header's right text opens the picture picker.
        capture.findViewById(R.id.base_head_right_text).performClick();
        pick(capture, picture);
        waitUntil(capture::isFinishing);
        // The scanner returns the decoded text in the "codedContent" extra of its result.
        assertEquals("dp://app-link.example/ti/p/abc", shadowOf(capture).getResultIntent().getStringExtra("codedContent"));
    }

    @Test
    public void createdGroupIsFoundBySearch() throws Exception {
        MainActivity main = signIn("13900000071", "pw");
        CreateGroupActivity create = fromMoreMenu(main, R.id.re_addfriends, CreateGroupActivity.class);
        // Submitting with no name shows the empty-name toast before anything is sent.
        create.findViewById(R.id.group_form_ok).performClick();
        assertEquals(create.getString(R.string.create_group_name_empty), ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.group_form_image).performClick();
        pick(create, file("group.png", "picture"));
        type(create, R.id.group_form_name, "Hikers");
        create.findViewById(R.id.group_form_ok).performClick();
        waitUntil(create::isFinishing);
        // Creating finishes the form and opens the new group's chat, titled with the group name.
        assertEquals("Hikers", next(ConversationActivity.class).getTitle().toString());
        JSONObject group = data(id("13900000071"), "api/user/myGroups").getJSONObject(0);
        // The new group is listed with type "1" and a portrait stored under the server's files
        // path.
        assertEquals("1", group.getString("type"));
        assertTrue(group.getString("portraitUri").startsWith(server.baseUrl() + "files/"));

        SearchGroupActivity search = fromMoreMenu(main, R.id.re_addgroup, SearchGroupActivity.class);
        // Searching with "Hike", only part of "Hikers", still has to find the group.
        type(search, R.id.search_input, "Hike");
        search.findViewById(R.id.search_button).performClick();
        ListView list = search.findViewById(R.id.listview);
        waitUntil(() -> list.getCount() == 1);
        assertEquals(group.getString("group_id"),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.group_id)).getText().toString());
    }

    @Test
    public void groupLinkAsksTheOwnerToLetTheUserIn() throws Exception {
        String ann = signUp("13900000081", "pw1");
        String group = as(ann, "api/user/createGroup", "group_name", "Readers").getJSONObject("data").getString("group_id");
        MainActivity main = signIn("13900000082", "pw2");
        String me = id("13900000082");
        // The link carries its parameters as Base64 of a query string holding type, id, name and
        // an empty image.
        String params = Base64.getEncoder().encodeToString(("type=qr_group&id=" + group + "&name=Readers&img=").getBytes("UTF-8"));
        ActionUrl.doAction(main, "dp://app-link.example/ti/p/" + params);
        GroupQRJoinActivity join = next(GroupQRJoinActivity.class);
        assertEquals("Readers", ((TextView) join.findViewById(R.id.group_join_name)).getText().toString());
        join.findViewById(R.id.group_join_ok).performClick();
        // Joining sends a request to the group's owner, and the screen closes once that is done.
        waitUntil(join::isFinishing);
        JSONObject request = data(ann, "api/user/waitAgree").getJSONObject(0);
        assertEquals(group, request.getString("group_id"));
        assertEquals(me, request.getString("user_id"));
        // Until the owner agrees, the user is not a member.
        assertTrue(data(me, "api/user/myGroups").isEmpty());
        as(ann, "api/user/agreeGroup", "group_id", group, "user_id", me);
        // After the owner agrees, the group is in the user's list.
        assertEquals(group, data(me, "api/user/myGroups").getJSONObject(0).getString("group_id"));
    }

    @Test
    public void groupAlbumIsAddedFilledAndRenamed() throws Exception {
        MainActivity main = signIn("13900000091", "pw");
        String me = id("13900000091");
        String group = as(me, "api/user/createGroup", "group_name", "Cooks").getJSONObject("data").getString("group_id");
        GroupPhotoActivity albums = fromGroupChat(main, group, 0, GroupPhotoActivity.class);
        albums.findViewById(R.id.base_head_right_text).performClick();
        // The add-album entry is in the popup the header opens.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.blacklist_status).performClick();
        GroupPhotoAddInfoActivity add = next(GroupPhotoAddInfoActivity.class);
        type(add, R.id.group_form_name, "Cakes");
        add.findViewById(R.id.group_form_ok).performClick();
        // An album needs a photo, so saving with a name only shows the empty-photo toast.
        assertEquals(add.getString(R.string.group_photo_empty), ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.group_form_image).performClick();
        pick(add, file("cake.png", "picture"));
        add.findViewById(R.id.group_form_ok).performClick();
        waitUntil(add::isFinishing);
        JSONObject album = data(me, "api/photo/albumList", "group_id", group, "p", "1").getJSONObject(0);
        assertEquals("Cakes", album.getString("name"));
        // The new album holds its cover photo, so its count is 1.
        assertEquals(1, album.getIntValue("num"));

        // The albums list is launched again from its own intent so the new album is loaded.
        ListView list = launch(albums.getIntent()).findViewById(R.id.listview);
        waitUntil(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        GroupPhotoInfoActivity photos = next(GroupPhotoInfoActivity.class);
        photos.findViewById(R.id.base_head_right_text).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.blacklist_status2).performClick();
        Intent picker = shadowOf(photos).getNextStartedActivityForResult().intent;
        ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(Uri.fromFile(file("pie.png", "picture"))));
        // The multi-picker returns its choices as a list of Uris under EXTRA_RETURN_RESULT rather
        // than in the intent data.
        shadowOf(photos).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, picked));
        GridView grid = photos.findViewById(R.id.gridview);
        // The grid then holds the cover and the added photo, two items in all.
        waitUntil(() -> grid.getCount() == 2);
        photos.findViewById(R.id.base_head_right_text).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.blacklist_status).performClick();
        GroupPhotoAddInfoEditActivity edit = next(GroupPhotoAddInfoEditActivity.class);
        // The edit screen starts filled with the album's current name.
        assertEquals("Cakes", ((EditText) edit.findViewById(R.id.group_form_name)).getText().toString());
        type(edit, R.id.group_form_name, "Pies");
        edit.findViewById(R.id.group_form_ok).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Pies", data(me, "api/photo/albumList", "group_id", group, "p", "1").getJSONObject(0).getString("name"));
    }

    @Test
    public void sharedFileIsListedDownloadedAndDeleted() throws Exception {
        MainActivity main = signIn("13900000101", "pw");
        String me = id("13900000101");
        String group = as(me, "api/user/createGroup", "group_name", "Team").getJSONObject("data").getString("group_id");
        FileListActivity files = fromGroupChat(main, group, 1, FileListActivity.class);
        files.findViewById(R.id.base_head_right_text).performClick();
        pick(files, file("plan.txt", "the plan"));
        // The upload reports itself with an "Uploaded" toast, and the list only shows the file
        // after a pull to refresh.
        waitUntil(() -> "Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        ((SwipyRefreshLayout) files.findViewById(R.id.swipyrefresh)).doPullRefreshing();
        ListView list = files.findViewById(R.id.listview);
        waitUntil(() -> list.getCount() == 1);
        // the download goes to the app's downloads folder under the file's name, in place of an earlier one
        File earlier = new File(files.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "plan.txt");
        // An empty file of the same name is made first so the test can check that the download
        // replaces it.
        new FileOutputStream(earlier).close();
        list.performItemClick(null, 0, 0);
        option(0);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) files.getSystemService(Context.DOWNLOAD_SERVICE));
        // Option 0 enqueues one download whose destination is that same file path.
        assertEquals(1, downloads.getRequestCount());
        assertEquals(Uri.fromFile(earlier), shadowOf(downloads.getRequest(0)).getDestination());
        // The earlier file is removed when the download is queued, so no stale copy remains under
        // the name.
        assertFalse(earlier.exists());
        String fileId = data(me, "api/share/index", "obj_id", group, "obj_type", "2", "page", "1").getJSONObject(0).getString("id");
        // Another user's attempt to delete the file is answered with code 0, and the file stays.
        assertEquals(0, as(signUp("13900000102", "pw"), "api/share/del", "id", fileId).getIntValue("code"));
        list.performItemClick(null, 0, 0);
        // Option 1 deletes the file, which empties both the list and the server's share list.
        option(1);
        waitUntil(() -> list.getCount() == 0);
        assertTrue(data(me, "api/share/index", "obj_id", group, "obj_type", "2", "page", "1").isEmpty());
    }

    @Test
    public void deletingAfterALoadMoreListsTheFilesOnce() throws Exception {
        MainActivity main = signIn("13900000103", "pw");
        String group = as(id("13900000103"), "api/user/createGroup", "group_name", "Team").getJSONObject("data").getString("group_id");
        FileListActivity files = fromGroupChat(main, group, 1, FileListActivity.class);
        for (int i = 1; i <= 21; i++) {
            int n = i;
            files.findViewById(R.id.base_head_right_text).performClick();
            // Each upload waits until the server holds that many files, so picks never overlap.
            pick(files, file("file" + i + ".txt", "text " + i));
            waitUntil(() -> server.store().table("shared_files").size() == n);
        }
        SwipyRefreshLayout refresh = files.findViewById(R.id.swipyrefresh);
        refresh.doPullRefreshing();
        ListView list = files.findViewById(R.id.listview);
        // The first load shows 20 of the 21 files, so the list is paged 20 at a time.
        waitUntil(() -> list.getCount() == 20);
        // Scrolling to the last row, then draining the looper, lets the pull-up load the next
        // page.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(refresh);
        // The second page adds the one remaining file, giving 21 rows.
        waitUntil(() -> list.getCount() == 21);
        list.performItemClick(null, 0, 0);
        option(1);
        // The row at the top is expected to be the newest file, file21, and deleting it leaves 20
        // on the server.
        waitUntil(() -> server.store().table("shared_files").size() == 20);
        // After the delete the list is loaded again from the start, so file20 is expected at the
        // top.
        waitUntil(() -> "file20.txt".equals(((ResFilesList.FilesItem) list.getItemAtPosition(0)).getFilename()));
        // The reload has to replace the list instead of adding to it, or rows already shown would
        // appear twice.
        assertEquals(20, list.getCount());
    }
}
