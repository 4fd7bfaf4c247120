/*
 * Drives the app's moments screens end to end against a stub HTTP server: each test seeds users,
 * pictures and posts straight on the server, then clicks through the real activities and checks
 * both what they show and what the server now holds. call and publish reach the server as any
 * user, and the server's answers through call and detail are the ground truth for the checks.
 * openFeed, openWriter, shown and firstRow walk the UI from the main screen to a list row, and
 * picture, qrCode and saveAndScan prepare and check images. The server store, the main looper, the
 * clipboard and the default time zone are shared, and the time zone is put back in a finally
 * block. A list must be waited on with shown before its rows are read, because its first page is
 * loaded after a delay.
 */
package com.brinofen.dapi.ui.activity.posts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.message.NoteBookMessage;
import com.brinofen.dapi.ui.activity.ConversationActivity;
import com.brinofen.dapi.ui.activity.calendar.CalendarSendActivity;
import com.brinofen.dapi.ui.activity.photo.PhotoActivity;
import com.brinofen.dapi.ui.activity.photo.PostsVideoAct;
import com.brinofen.dapi.ui.activity.photo.PubshiPostsVideoActivity;
import com.brinofen.dapi.model.PostItmeData;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.ui.adapter.PubshiGridImageAdapter;

import com.brinofen.dapi.ui.activity.web.RongWebActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imkit.plugin.location.AMapLocationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import stubserver.Store;

/**
 * The moments feed, writing, editing and deleting a post, likes and comments in its
 * detail, a friend's posts, the notices and their red dot, the notebooks of a chat and a group.
 */
public class PostsTest extends AppTest {

    /** Calls the stub server as user uid (another user's phone), form-encoded. */
    private JSONObject call(String uid, String path, String form) throws Exception {
        // The uid header picks which user the server treats as calling, so one test can act as
        // several people. setDoOutput makes the request a POST with the form as its body. The form
        // is written as given, so callers encode values themselves, e.g. %5B902,903%5D for the
        // list [902,903].
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestProperty("uid", uid);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // Reads the body byte by byte until read returns -1, then decodes it as UTF-8 and parses
        // it as JSON. For an error status getInputStream throws, so the test stops here rather
        // than parsing an error page.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
        }
        return JSON.parseObject(body.toString("UTF-8"));
    }

    /**
     * Returns data.article_id, the id that later detail, like, comment and delete calls take. The
     * values are joined into the form without encoding.
     */
    private String publish(String uid, String type, String objId, String content) throws Exception {
        return call(uid, "api/article/publish", "type=" + type + "&obj_id=" + objId + "&content=" + content)
                .getJSONObject("data").getString("article_id");
    }

    /** The feed from the "me" tab's moments row, once its first page is shown. */
    private PostsHomeActivity openFeed(MainActivity main) throws Exception {
        // Follows the user's own path: the me tab, then its moments row. next then takes the
        // activity those clicks started.
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.mine_posts).performClick();
        return shown(next(PostsHomeActivity.class));
    }

    /** The screen once its post list (PostListFrament's, which loads 300 ms after it starts) shows posts. */
    private <T extends Activity> T shown(T screen) throws Exception {
        // Lets the fragment's delayed load fire on the main looper, then polls until the adapter
        // holds at least one item. The caller must have seeded a post, or this waits for a row
        // that never comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ListView list = (ListView) screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        return screen;
    }

    /** The row of the feed's first post, as the list draws it. */
    private View firstRow(Activity screen) {
        // getView with no convertView inflates a fresh row for position 0 through the adapter, so
        // listeners it sets still fire. It is not the child the ListView is drawing, so a change
        // the adapter makes to its own on-screen row is not seen here;
        // likeFromTheFeedCountsAtOnceAndOnlyOnce reads the drawn child instead.
        ListView list = (ListView) screen.findViewById(R.id.listview);
        return list.getAdapter().getView(0, null, list);
    }

    /** The writer of the moments, from the feed's header button. */
    private PostWriteActivtiy openWriter(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.mine_posts).performClick();
        // Unlike openFeed, this does not wait for the feed to load, because only its header button
        // is needed.
        next(PostsHomeActivity.class).getHeadRightButton().performClick();
        return next(PostWriteActivtiy.class);
    }

    /** The post as the server answers it to user uid (null once deleted). */
    private JSONObject detail(String uid, String article) throws Exception {
        // getJSONObject returns null when the answer has no data object, and the tests read that
        // as the post being gone.
        return call(uid, "api/article/detail", "article_id=" + article).getJSONObject("data");
    }

    /** Keeps a picture on the stub server as its image upload does, under the given id; returns its URL. */
    private String picture(String id, byte[] bytes) {
        // The id is what a publish call lists in its image field, e.g. picture("901", png)
        // followed by image=%5B901%5D. saveFile keeps the bytes and returns the URL the app will
        // download them from.
        JSONObject image = new JSONObject();
        image.put("id", id);
        image.put("url", server.store().saveFile(new Store.Upload(id + ".png", "image/png", bytes)));
        server.store().<JSONObject>table("postimages").add(image);
        return image.getString("url");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Clicking the header's right text submits the post. An empty string lets the tests check the
     * writer's refusal.
     */
    private static void send(PostWriteActivtiy write, String content) {
        ((EditText) write.findViewById(R.id.post_write_content_edit)).setText(content);
        write.findViewById(R.id.base_head_right_text).performClick();
    }

    @Test
    public void postWithTextAndPictureShowsInTheFeed() throws Exception {
        MainActivity main = signIn("13900000001", "secret");
        PostWriteActivtiy write = openWriter(main);

        GridView grid = (GridView) write.findViewById(R.id.post_write_image_grid);
        PubshiGridImageAdapter images = (PubshiGridImageAdapter) grid.getAdapter();
        // Position 0 of the writer's grid is the tile that starts the picture selector for a
        // result.
        images.getView(0, null, grid).performClick();
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // A real 40×30 blue JPEG on disk gives the writer a file it can read and upload. The
        // picked Uri goes back the way the selector returns it, as an EXTRA_RETURN_RESULT list.
        File picture = new File(app().getCacheDir(), "picture.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(picture));
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, picked));
        // The picked picture reaches the adapter asynchronously, so this waits for it before going
        // on.
        waitUntil(() -> images.getImageList().size() == 1);
        write.findViewById(R.id.layout_location).performClick();
        Intent place = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(AMapLocationActivity.class.getName(), place.getComponent().getClassName());
        // The place comes back as lat, lng and poi extras. The poi is what the feed row later
        // shows as the location.
        shadowOf(write).receiveResult(place, Activity.RESULT_OK, new Intent().putExtra("lat", 22.3).putExtra("lng", 114.2).putExtra("poi", "Harbour"));

        send(write, "first post");
        // The writer finishes only after the post is accepted, so this marks that the publish is
        // done.
        waitUntil(write::isFinishing);

        PostsHomeActivity home = openFeed(main);
        View row = firstRow(home);
        assertEquals("first post", text(row, R.id.timeline_post_content_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.timeline_post_one_image).getVisibility());
        assertEquals("Harbour", text(row, R.id.post_location_text));
        PostItmeData post = (PostItmeData) ((ListView) home.findViewById(R.id.listview)).getAdapter().getItem(0);
        // A URL under the server's files/ path shows that the picture was uploaded, not kept as a
        // local Uri.
        assertTrue(post.getImages().get(0).getImg_url().startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void videoFromTheGalleryIsPreviewedUploadedAndPosted() throws Exception {
        PostWriteActivtiy write = openWriter(signIn("13900000018", "secret"));
        File clip = new File(app().getCacheDir(), "clip.mp4");
        // Four bytes are enough for the file: the retriever shadow is given a frame for this path,
        // and MediaStore is answered with one row whose DATA column is this path.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(36, 48, Bitmap.Config.ARGB_8888));
        provide(MediaStore.AUTHORITY, new String[]{MediaStore.Video.Media.DATA}, new Object[]{clip.getPath()});

        GridView grid = (GridView) write.findViewById(R.id.post_write_image_grid);
        ((PubshiGridImageAdapter) grid.getAdapter()).getView(1, null, grid).performClick();
        option(1);
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result names the picked video as a content URI under the external video media, and
        // the MediaStore row provided above resolves it.
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1")));
        // Once a video is picked, the writer starts its preview for a result. The preview is
        // launched with that same intent, confirmed, and its result code and intent are passed
        // back to the writer.
        Intent preview = shadowOf(write).getNextStartedActivityForResult().intent;
        PostsVideoAct video = launch(preview);
        video.findViewById(R.id.base_head_right_text).performClick();
        waitUntil(video::isFinishing);
        shadowOf(write).receiveResult(preview, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());

        // Empty text is accepted here, unlike in emptyPostIsRefused, because the post carries a
        // video.
        send(write, "");
        waitUntil(write::isFinishing);
        String me = server.store().userByMobile("13900000018").id;
        // The server's own notebook list gives the first post's video URL. Its stored file must be
        // under files/ and marked secure.
        String posted = call(me, "api/article/notebook", "type=3").getJSONArray("data").getJSONObject(0).getString("video");
        assertTrue(posted.startsWith(server.baseUrl() + "files/"));
        assertTrue(server.store().file(posted.substring(server.baseUrl().length())).secure);
    }

    @Test
    public void emptyPostIsRefused() throws Exception {
        MainActivity main = signIn("13900000002", "secret");
        PostWriteActivtiy write = openWriter(main);
        send(write, "");
        // The writer shows the refusal toast and stays open.
        assertEquals(write.getString(R.string.post_send_contetn_nul), ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        String me = server.store().userByMobile("13900000002").id;
        // Code 0 is how the stub server answers a refused request, as in the second like below.
        // Content that is one space (%20) is refused there too.
        assertEquals(0, call(me, "api/article/publish", "type=3&content=%20").getIntValue("code"));
    }

    @Test
    public void likeAndCommentInThePostsDetail() throws Exception {
        String friend = signUp("13900000013", "secret");
        // Two stored pictures give the post two images, which is the case where the detail shows
        // its grid and hides the single-image view.
        picture("902", new byte[]{1});
        picture("903", new byte[]{2});
        String article = call(friend, "api/article/publish", "type=3&content=hello&image=%5B902,903%5D").getJSONObject("data").getString("article_id");
        MainActivity main = signIn("13900000003", "secret");
        String me = server.store().userByMobile("13900000003").id;
        firstRow(openFeed(main)).findViewById(R.id.post_reaction_comment_icon).performClick();
        PostCommentActivity detail = next(PostCommentActivity.class);
        waitUntil(() -> detail.gridImg.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.oneImage.getVisibility());

        detail.postLineBtn.performClick();
        // The like button loses its click listener once the like is accepted. After that the
        // server counts 1, and a second like from the same user gets code 0.
        waitUntil(() -> !detail.postLineBtn.hasOnClickListeners());
        assertEquals(1, detail(friend, article).getIntValue("like_num"));
        assertEquals(0, call(me, "api/article/like", "article_id=" + article).getIntValue("code"));

        detail.editContent.setText("nice");
        detail.sendButton.performClick();
        // The input box is cleared only when the comment is accepted.
        waitUntil(() -> detail.editContent.getText().length() == 0);
        assertEquals("nice", detail(friend, article).getJSONArray("comment_list").getJSONObject(0).getString("content"));
        ListView list = (ListView) detail.findViewById(R.id.listview);
        // The detail's list wraps its adapter with header views. The wrapped adapter's position 0
        // is the first comment, not the header.
        View comment = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("nice", text(comment, R.id.timeline_comment_content_tv));

        // A long press on the post's text opens the copy dialog, and its copy entry puts the text
        // on the clipboard.
        detail.postContent.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_dialog_copy).performClick();
        assertEquals("hello", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void detailShowsAnAfternoonTimeAndALikeMadeSinceTheFeedLoaded() throws Exception {
        String friend = signUp("13900000021", "secret");
        String article = publish(friend, "3", "", "hello");
        MainActivity main = signIn("13900000022", "secret");
        View row = firstRow(openFeed(main));
        // The like is made after the feed row was built, so the detail's "贊 1" must come from a
        // fresh fetch, not from the feed's data.
        call(server.store().userByMobile("13900000022").id, "api/article/like", "article_id=" + article); // from the user's other phone
        Instant created = Instant.ofEpochSecond(detail(friend, article).getLongValue("create_time"));
        // Picks the UTC offset at which the creation hour reads 15. For example, created at 09:20
        // UTC gives 15 − 9 = 6, so UTC+6 and 15:20. Created at 01:00 UTC gives 14, which is more
        // than 12, so 14 − 24 = −10, UTC−10 and 15:00 on the day before. This keeps the offset
        // between −8 and +12.
        int hours = 15 - created.atOffset(ZoneOffset.UTC).getHour();
        ZoneOffset afternoon = ZoneOffset.ofHours(hours > 12 ? hours - 24 : hours); // the post was written at 15:xx here
        TimeZone zone = TimeZone.getDefault();
        // The detail formats times in the default zone. It is restored in finally so that later
        // tests keep the old zone.
        TimeZone.setDefault(TimeZone.getTimeZone(afternoon));
        try {
            row.findViewById(R.id.post_reaction_comment_icon).performClick();
            PostCommentActivity detail = next(PostCommentActivity.class);
            waitUntil(() -> "贊 1".equals(detail.postLinetv.getText().toString()));
            assertFalse(detail.postLineBtn.hasOnClickListeners());
            // The expected text has two spaces between date and time and a 24-hour clock, so the
            // afternoon hour shows as 15.
            assertEquals(created.atOffset(afternoon).format(DateTimeFormatter.ofPattern("MM月dd日  HH:mm")), detail.postTime.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void likeFromTheFeedCountsAtOnceAndOnlyOnce() throws Exception {
        String friend = signUp("13900000014", "secret");
        String article = publish(friend, "3", "", "hello");
        PostsHomeActivity home = openFeed(signIn("13900000012", "secret"));
        ListView feed = (ListView) home.findViewById(R.id.listview);
        // Re-reads the drawn child just after the header views on each call, because the like
        // changes that row in place. A row built by getView would not show it.
        Callable<View> shownRow = () -> feed.getChildAt(feed.getHeaderViewsCount());
        shownRow.call().findViewById(R.id.post_reaction_like_icon).performClick();
        // The count updates on screen and on the server after one click, and the icon then has no
        // listener, so the post can't be liked twice.
        waitUntil(() -> "贊 1".equals(text(shownRow.call(), R.id.post_like_text)));
        assertEquals(1, detail(friend, article).getIntValue("like_num"));
        assertFalse(shownRow.call().findViewById(R.id.post_reaction_like_icon).hasOnClickListeners());
    }

    @Test
    public void loadMoreThatFailedLoadsTheSamePageAgain() throws Exception {
        MainActivity main = signIn("13900000019", "secret");
        String me = server.store().userByMobile("13900000019").id;
        for (int i = 1; i <= 12; i++) {
            publish(me, "3", "", "post " + i);
        }
        PostsHomeActivity home = openFeed(main);
        ListView feed = (ListView) home.findViewById(R.id.listview);
        ViewGroup refresh = (ViewGroup) home.findViewById(R.id.swipyrefresh);
        // Twelve posts with a first page of ten. Selecting row 9, the last, puts the list at its
        // end so that the pull up asks for more.
        waitUntil(() -> feed.getAdapter().getCount() == 10);
        feed.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // While offline, the refresh layout's last child (its spinner) shows during the load and
        // hides once the load fails.
        offline(() -> {
            pullUp(refresh);
            View spinner = refresh.getChildAt(refresh.getChildCount() - 1);
            assertEquals(View.VISIBLE, spinner.getVisibility());
            waitUntil(() -> spinner.getVisibility() == View.GONE);
            return null;
        });
        pullUp(refresh);
        // Reaching 12, that is 10 plus the 2 left, shows that the page that failed offline was
        // asked for again.
        waitUntil(() -> feed.getAdapter().getCount() == 12);
    }

    @Test
    public void editKeepsThePlaceAndTakesARecordedVideoThenDelete() throws Exception {
        MainActivity main = signIn("13900000004", "secret");
        String me = server.store().userByMobile("13900000004").id;
        // The place is sent as addr, lat and long. The server answers the longitude as lot, which
        // the check below reads.
        String article = call(me, "api/article/publish", "type=3&content=draft&addr=Harbour&lat=22.3&long=114.2")
                .getJSONObject("data").getString("article_id");
        firstRow(openFeed(main)).findViewById(R.id.post_edit_text).performClick();
        PostsEditSendActivity edit = next(PostsEditSendActivity.class);
        ((EditText) edit.findViewById(R.id.post_write_content_edit)).setText("");
        edit.findViewById(R.id.base_head_right_text).performClick();
        assertEquals(edit.getString(R.string.post_send_contetn_nul), ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) edit.findViewById(R.id.post_write_image_grid);
        PubshiGridImageAdapter media = (PubshiGridImageAdapter) grid.getAdapter();
        // In the editor, grid position 1 opens the video recorder directly.
        media.getView(1, null, grid).performClick();
        MediaRecorderActivity recorder = next(MediaRecorderActivity.class);
        ArrayList<View> record = new ArrayList<>();
        // The recorder's button is found by its text "Record", since the test has no id for it.
        recorder.getWindow().getDecorView().findViewsWithText(record, "Record", View.FIND_VIEWS_WITH_TEXT);
        record.get(0).performClick();
        PubshiPostsVideoActivity preview = next(PubshiPostsVideoActivity.class);
        preview.findViewById(R.id.base_head_right_text).performClick();
        // getVideoNotNull turns true once the preview's confirm has handed the recording back to
        // the editor.
        waitUntil(media::getVideoNotNull);

        ((EditText) edit.findViewById(R.id.post_write_content_edit)).setText("edited");
        edit.findViewById(R.id.base_head_right_text).performClick();
        waitUntil(edit::isFinishing);
        JSONObject post = detail(me, article);
        assertEquals("edited", post.getString("content"));
        assertTrue(post.getString("video").startsWith(server.baseUrl() + "files/"));
        assertTrue(server.store().file(post.getString("video").substring(server.baseUrl().length())).secure);
        // The edit sent new text and a video but no place, and addr and lot are still the ones
        // published.
        assertEquals("Harbour", post.getString("addr"));
        assertEquals(114.2, post.getDoubleValue("lot"), 0);

        firstRow(openFeed(main)).findViewById(R.id.post_reaction_comment_icon).performClick();
        PostCommentActivity detail = next(PostCommentActivity.class);
        detail.postDel.performClick();
        // Delete asks for confirmation. Only the positive button removes the post, after which
        // detail returns null.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(detail::isFinishing);
        assertNull(detail(me, article));
    }

    @Test
    public void friendsPostsFromTheAvatar() throws Exception {
        String friend = signUp("13900000015", "secret");
        publish(friend, "3", "", "from a friend");
        MainActivity main = signIn("13900000005", "secret");
        String me = server.store().userByMobile("13900000005").id;
        publish(me, "3", "", "mine");
        PostsHomeActivity home = openFeed(main);
        ListView feed = (ListView) home.findViewById(R.id.listview);
        // Waits for both posts. Position 1 is used as the friend's post, since their own post was
        // published later.
        waitUntil(() -> feed.getAdapter().getCount() == 2);
        feed.getAdapter().getView(1, null, feed).findViewById(R.id.timeline_user_img).performClick();
        PostFriendActivity friends = shown(next(PostFriendActivity.class));
        ListView list = (ListView) friends.findViewById(R.id.listview);
        // The friend's page lists one post, which shows that it filters to that user and leaves
        // out the signed-in user's post.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("from a friend", text(firstRow(friends), R.id.timeline_post_content_tv));
    }

    @Test
    public void commentShowsTheRedDotAndTheNotice() throws Exception {
        String friend = signUp("13900000016", "secret");
        MainActivity main = signIn("13900000006", "secret");
        String me = server.store().userByMobile("13900000006").id;
        String article = publish(me, "3", "", "mine");
        call(friend, "api/article/comment", "article_id=" + article + "&content=hi");
        main.findViewById(R.id.main_tab_me).performClick();
        // The server comment is followed by the command message that names the article. The dot is
        // awaited only after it arrives.
        receive(me, Conversation.ConversationType.PRIVATE, friend, CommandMessage.obtain("comment", article));
        View dot = main.findViewById(R.id.mine_post_notice_dot);
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.mine_post_notice).performClick();
        // Opening the notices hides the dot at once, before the notice list loads.
        assertEquals(View.GONE, dot.getVisibility());
        PostsNoticeActivity notices = next(PostsNoticeActivity.class);
        ListView list = (ListView) notices.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The commenter has no other name, so the notice names them by mobile number.
        assertEquals("13900000016 評論了您的帖子", text(row, R.id.timeline_user_name_tv));
        list.performItemClick(row, 0, 0);
        // A notice opens the detail of its post, passed as the aid extra.
        assertEquals(article, next(PostCommentActivity.class).getIntent().getStringExtra("aid"));
    }

    @Test
    public void chatNotebookPostIsSharedIntoTheChatWhereItsBubbleOpensItAndItsMenuOpensTheFriendsPosts() throws Exception {
        String friend = signUp("13900000017", "secret");
        publish(friend, "3", "", "from a friend");
        MainActivity main = signIn("13900000007", "secret");
        RongIM.getInstance().startPrivateChat(main, friend, "Friend");
        ConversationActivity chat = next(ConversationActivity.class);
        // In a chat, the header's right text opens the notebook, and its send button opens the
        // writer.
        chat.findViewById(R.id.base_head_right_text).performClick();
        PostNoteBookActivity notebook = next(PostNoteBookActivity.class);
        notebook.findViewById(R.id.timelin_sendpost).performClick();
        PostWriteActivtiy write = next(PostWriteActivtiy.class);
        send(write, "for us");
        waitUntil(write::isFinishing);
        // A post written from a chat notebook is also sent into that chat as a NoteBookMessage
        // carrying the post's data.
        Message shared = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, friend, 1).get(0);
        assertEquals("for us", ((NoteBookMessage) shared.getContent()).getPostsData().getContent());
        // The message list is the first child of the conversation fragment's root view.
        ListView messages = (ListView) ((ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.conversation_container).getView()).getChildAt(0);
        waitUntil(() -> messages.getAdapter().getCount() == 1);
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.rc_content).performClick();
        PostCommentActivity detail = next(PostCommentActivity.class);
        // Tapping the bubble opens the detail with objId set to the chat's other user.
        assertEquals(friend, detail.getIntent().getStringExtra("objId"));
        waitUntil(() -> "for us".equals(detail.postContent.getText().toString()));

        // The notebook stays under the detail. Its header button opens a popup whose friend entry
        // leads to that user's posts.
        notebook.getHeadRightButton().performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.notebook_more_friend).performClick();
        PostFriendActivity friends = shown(next(PostFriendActivity.class));
        assertEquals("from a friend", text(firstRow(friends), R.id.timeline_post_content_tv));
    }

    @Test
    public void groupNotebookHasACalendarTabAndSharesPostsAndTheirEditsIntoTheGroup() throws Exception {
        MainActivity main = signIn("13900000008", "secret");
        RongIM.getInstance().startGroupChat(main, "g1", "Group");
        next(ConversationActivity.class).findViewById(R.id.base_head_right_text).performClick();
        PostGroupNoteBookActivity notebook = next(PostGroupNoteBookActivity.class);
        // The group notebook has two pages, the second titled with the calendar string.
        assertEquals(2, notebook.viewpager.getAdapter().getCount());
        assertEquals(notebook.getString(R.string.calendar), notebook.viewpager.getAdapter().getPageTitle(1));
        notebook.findViewById(R.id.timelin_sendpost).performClick();
        PostWriteActivtiy write = next(PostWriteActivtiy.class);
        send(write, "for the group");
        waitUntil(write::isFinishing);
        Message shared = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.GROUP, "g1", 1).get(0);
        assertEquals("for the group", ((NoteBookMessage) shared.getContent()).getPostsData().getContent());
        // shown waits for the notebook's own list. From its first row the detail's edit button
        // opens the editor.
        firstRow(shown(notebook)).findViewById(R.id.post_reaction_comment_icon).performClick();
        next(PostCommentActivity.class).postEdit.performClick();
        PostsEditSendActivity edit = next(PostsEditSendActivity.class);
        ((EditText) edit.findViewById(R.id.post_write_content_edit)).setText("edited for the group");
        edit.findViewById(R.id.base_head_right_text).performClick();
        waitUntil(edit::isFinishing);
        // The edit is shared again: the group's latest message now carries the edited text.
        shared = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.GROUP, "g1", 1).get(0);
        assertEquals("edited for the group", ((NoteBookMessage) shared.getContent()).getPostsData().getContent());

        // On the calendar page the same send button starts CalendarSendActivity instead of the
        // writer.
        notebook.viewpager.setCurrentItem(1);
        notebook.findViewById(R.id.timelin_sendpost).performClick();
        assertEquals(CalendarSendActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupOwnerDeletesAMembersPostFromTheNotebook() throws Exception {
        MainActivity main = signIn("13900000010", "secret");
        String owner = server.store().userByMobile("13900000010").id;
        String group = call(owner, "api/user/createGroup", "group_name=Club").getJSONObject("data").getString("group_id");
        String member = signUp("13900000020", "secret");
        String article = publish(member, "2", group, "from a member");
        // A member's delete of the owner's post gets code 0, so both posts stay and the member's
        // is at position 1.
        assertEquals(0, call(member, "api/article/delete", "article_id=" + publish(owner, "2", group, "owner's")).getIntValue("code"));
        // Loading the group's members lets the app know who the group's people are before the
        // notebook opens.
        SealUserInfoManager.getInstance().getGroupMember(group); // as the group notification of its creation makes the app do
        waitUntil(() -> !SealUserInfoManager.getInstance().getGroupMembers(group).isEmpty());
        RongIM.getInstance().startGroupChat(main, group, "Club");
        next(ConversationActivity.class).findViewById(R.id.base_head_right_text).performClick();
        PostGroupNoteBookActivity notebook = shown(next(PostGroupNoteBookActivity.class));
        ListView list = (ListView) notebook.findViewById(R.id.listview);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("from a member", text(row, R.id.timeline_post_content_tv));
        // The owner may delete a member's post but not edit it, so edit is INVISIBLE while delete
        // is clicked.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.post_edit_text).getVisibility());
        row.findViewById(R.id.post_del_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion is done when the server no longer returns the post.
        waitUntil(() -> detail(owner, article) == null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postsPictureOpensTheViewerThatSavesItAndReadsItsQrCode() throws Exception {
        MainActivity main = signIn("13900000009", "secret");
        byte[] png = qrCode("http://example.org/page");
        String url = picture("901", png);
        call(server.store().userByMobile("13900000009").id, "api/article/publish", "type=3&image=%5B901%5D");
        firstRow(openFeed(main)).findViewById(R.id.timeline_post_one_image).performClick();
        saveAndScan(next(PhotoActivity.class), url, png, 0, "http://example.org/page");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theViewerOpenedAtASecondPictureSavesAndScansThatOne() throws Exception {
        MainActivity main = signIn("13900000011", "secret");
        picture("902", qrCode("http://example.org/first"));
        byte[] png = qrCode("http://example.org/second");
        String url = picture("903", png);
        call(server.store().userByMobile("13900000011").id, "api/article/publish", "type=3&image=%5B902%2C903%5D");
        GridView grid = (GridView) firstRow(openFeed(main)).findViewById(R.id.timeline_post_grid_img);
        // Item position 1 opens the viewer at the second picture, so the save and the scan must
        // use that picture, not the first.
        grid.performItemClick(null, 1, 1);
        saveAndScan(next(PhotoActivity.class), url, png, 1, "http://example.org/second");
    }

    /** A 200 px PNG of the text's QR code. */
    private static byte[] qrCode(String text) throws Exception {
        // Each module of the 200×200 matrix becomes one black or white pixel. PNG is lossless, so
        // the saved file can be compared byte for byte only if the viewer keeps the downloaded
        // bytes as they are.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** Once url is downloaded, the long press on the viewer's page saves png and opens its code's link. */
    private void saveAndScan(PhotoActivity photo, String url, byte[] png, int page, String link) throws Exception {
        // The viewer loads the picture through the image loader. Waiting for the disk cache entry
        // means the page has a file to save and scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(() -> ImageLoader.getInstance().getDiskCache().get(url) != null);
        // The pages are found by id, each page's id being its index.
        View picture = photo.findViewById(R.id.viewpager).findViewById(page).findViewById(R.id.rc_photoView);
        picture.performLongClick();
        option(0);
        // Exactly one file must be in the save folder, so it must be empty before this test. The
        // file must equal the png bytes.
        File[] saved = new File(Environment.getExternalStorageDirectory(), photo.getString(R.string.rc_image_default_saved_path)).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(png, Files.readAllBytes(saved[0].toPath()));
        picture.performLongClick();
        // The second option reads the QR code and starts the web activity with the link as its
        // data. The start is asynchronous, hence the wait.
        option(1);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(RongWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getDataString());
    }
}
