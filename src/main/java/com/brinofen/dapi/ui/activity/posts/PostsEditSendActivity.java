/*
 * Edits an existing timeline post. It loads the post from the launch intent and prefills its text,
 * images, video and place into an image grid adapter. The user can add images or one video and
 * pick a new location. Picked images are uploaded as soon as they are chosen, while a recorded
 * video arrives through the RxBus "video" channel. submit waits until every image item has
 * finished uploading, then stores the text, image JSON, video pair and place in fields that
 * doInBackground sends on request 1. On a success code the returned post goes as a NoteBookMessage
 * to objId in a private or group conversation, and the screen closes.
 */
package com.brinofen.dapi.ui.activity.posts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.message.NoteBookMessage;
import com.brinofen.dapi.model.PostImage;
import com.brinofen.dapi.model.PostItmeData;
import com.brinofen.dapi.model.PubshiGridImage;
import com.brinofen.dapi.model.UploadInfo;
import com.brinofen.dapi.server.network.async.AsyncTaskManager;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.ResPostWirte;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.DialogWithYesOrNoUtils;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.im.BaiduMapLocationActivity;
import com.brinofen.dapi.ui.activity.photo.PubshiPostsVideoActivity;
import com.brinofen.dapi.ui.adapter.PubshiGridImageAdapter;
import com.brinofen.dapi.utils.NonScrollGridView;
import com.lorvalia.boboshow.util.RxBus;
import com.brinofen.dapi.utils.ToastUtils;
import com.brinofen.dapi.utils.UploadUtils;
import com.brinofen.dapi.SealConst;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imkit.plugin.location.AMapLocationActivity;
import io.rong.imkit.plugin.location.LocationManager;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PostsEditSendActivity extends BaseActivity {
    /**
     * Set in submit and read later by doInBackground, so the text sent is what was in the box at
     * the tap.
     */
    public String content;

    /**
     * The post being edited, read from the "data" extra. Its article id, type and saved media
     * drive the prefill, the request and the kind of conversation the result is sent to.
     */
    PostItmeData data;
    private EditText pubshiContentEdit;
    private NonScrollGridView pubshiImageGrid;
    private PubshiGridImageAdapter adapter;
    private String objId;
    private String imgArrayJson;// 图片的地址json字符串
    /**
     * Filled from the grid's video item in submit, together with videoImg. They stay null unless a
     * submit found a video item in the grid.
     */
    private String video;
    private String videoImg;
    private double lat;// 位置信息
    /**
     * Longitude paired with lat. It comes from the post or from the "lng" extra of the map result.
     */
    private double lot;
    private String addr;
    private LinearLayout layoutLocation;
    private TextView tvLocation;

    /**
     * The PostItmeData must travel as a Serializable extra, since onCreate reads it back with
     * getSerializableExtra. objId is only carried through to the send in onSuccess.
     */
    public static void startActivity(Context context, PostItmeData data, String objId) {
        Intent intent = new Intent(context, PostsEditSendActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("objId", objId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_edit_post);
        // initView reads this object's address straight away, so the extra must be present.
        data = (PostItmeData) getIntent().getSerializableExtra("data");
        objId = getIntent().getStringExtra("objId");
        initView();
    }

    private void initView() {
        setTitle(R.string.post_edit);
        layoutLocation = (LinearLayout) findViewById(R.id.layout_location);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        layoutLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both map screens use request code 110, so onActivityResult reads them the same
                // way. When SealAppContext.isLocationCN is set, LocationManager is first bound to
                // a private conversation with id "-1" before the AMap screen opens; otherwise the
                // Baidu screen is used.
                if (SealAppContext.isLocationCN) {
                    LocationManager.getInstance().bindConversation(PostsEditSendActivity.this, Conversation.ConversationType.PRIVATE, "-1");
                    Intent intent = new Intent(PostsEditSendActivity.this, AMapLocationActivity.class);
                    PostsEditSendActivity.this.startActivityForResult(intent, 110);
                } else {
                    Intent intent = new Intent(PostsEditSendActivity.this, BaiduMapLocationActivity.class);
                    PostsEditSendActivity.this.startActivityForResult(intent, 110);
                }
            }
        });
        // Only a post that already has a place shows the location row prefilled. Its coordinates
        // are copied too, so an untouched place is resent unchanged.
        if (!TextUtils.isEmpty(data.getAddr())) {
            layoutLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(data.getAddr());
            addr = data.getAddr();
            lat = data.getLat();
            lot = data.getLot();
        }
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(R.string.post_send);
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        pubshiContentEdit = (EditText) findViewById(R.id.post_write_content_edit);
        pubshiImageGrid = (NonScrollGridView) findViewById(R.id.post_write_image_grid);
        adapter = new PubshiGridImageAdapter(this, pubshiImageGrid);
        // Type 1 is the add-image tile and any other type is the add-video tile. Images are
        // refused once a video is in, and a video is refused once any image or video is in. E.g.
        // with 3 images in the grid, tapping the video tile only shows a toast.
        adapter.setOnClickGridAddlistern(new PubshiGridImageAdapter.onClickGridAddlistern() {
            @Override
            public void onClick(int type) {
                if (type == 1) {
                    if (adapter.getVideoNotNull()) {
                        ToastUtils.show(PostsEditSendActivity.this, R.string.timeline_send_noti_add_img);
                        return;
                    }
                    Intent intent = new Intent(PostsEditSendActivity.this, PictureSelectorActivity.class);
                    // Request code 23 is matched in onActivityResult, which reads the chosen Uris
                    // and starts their upload.
                    startActivityForResult(intent, 23);
                } else {
                    if (adapter.getVideoNotNull()) {
                        ToastUtils.show(PostsEditSendActivity.this, R.string.timeline_send_noti_add_video);
                        return;
                    }
                    if (adapter.getImageSize() > 0) {
                        ToastUtils.show(PostsEditSendActivity.this, R.string.timeline_send_noti_add_video);
                        return;
                    }
                    // Clips are 360x480, at most 15000 ms and at least 1000 + 500 = 1500 ms long,
                    // with 20 fps and a 600000 bitrate. The recorder hands off to
                    // PubshiPostsVideoActivity; this screen only picks up a clip from the RxBus
                    // "video" event.
                    MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                            .fullScreen(false)
                            .smallVideoWidth(360)
                            .smallVideoHeight(480)
                            .recordTimeMax(1000 * 15)
                            .recordTimeMin((1000 * 1) + 500)
                            .maxFrameRate(20)
                            .videoBitrate(600000)
                            .captureThumbnailsTime(1)
                            .build();
                    MediaRecorderActivity.goSmallVideoRecorder(PostsEditSendActivity.this, PubshiPostsVideoActivity.class.getName(), config);
                }
            }
        });
        pubshiImageGrid.setAdapter(adapter);
        // Started here and stopped in onDestroy; the two calls must stay paired.
        adapter.startObserver();
        // Adds the two add-tiles (view types 1 and 2) that the size check in submit allows for.
        addAdapterFootVIew();

        // Subscribed before the prefill and kept until onDestroy. The post's existing video is
        // added directly, not through the bus.
        startRxViode();

        if (data != null) {
            pubshiContentEdit.setText(data.getContent());
            ArrayList<PubshiGridImage> gridData = new ArrayList<>();
            // The post's own images are rebuilt from their id and URL and are never passed to
            // startUpload, unlike images picked here.
            for (PostImage postImage : data.getImages()) {
                gridData.add(new PubshiGridImage(0, postImage.getId(), postImage.getImg_url(), 2, 1));
            }
            adapter.addDataImage(gridData);

            // The existing video is shown only when both its URL and its thumbnail are non-empty.
            if (!TextUtils.isEmpty(data.getVideo()) && !TextUtils.isEmpty(data.getThumbnail())) {
                addViodeView(data.getVideo(), data.getThumbnail());
            }
        }
    }

    /**
     * Runs from the header send button. It returns early with a toast when the post would be empty
     * or an image is still uploading. Otherwise it fills the fields doInBackground reads and
     * starts request 1, whose answer comes back in onSuccess or onFailure.
     */
    public void submit() {
        content = pubshiContentEdit.getText().toString();

        // Checks the grid size against the two add-tiles, so a post with text or any media can be
        // sent.
        boolean isOnlyAddButton = adapter.getList().size() <= 2;

        // E.g. empty text with only the two add-tiles (size 2) is refused; text alone, or one
        // image (size 3), passes.
        if (TextUtils.isEmpty(content) && isOnlyAddButton) {
            NToast.showToast(getApplicationContext(), R.string.post_send_contetn_nul, 10);
            return;
        }

        // every image item must have finished uploading (state 2)
        boolean isAll = true;
        Iterator<PubshiGridImage> iterator = adapter.getList().iterator();
        while (iterator.hasNext()) {
            PubshiGridImage item = iterator.next();
            if (item.getViewType() == 0 && item.getUploadState() != 2) {
                isAll = false;
                break;
            }
        }

        if (!isAll) {
            NToast.showToast(getApplicationContext(), R.string.post_upload_ing, 10);
            return;
        }

        List<String> imageList = adapter.getImageList();
        // Reset first so that a failed serialise sends an empty string rather than the previous
        // JSON.
        imgArrayJson = "";
        try {
            imgArrayJson = JSONArray.toJSONString(imageList);
        } catch (Exception e) {
        }
        // getVideoInfo gives the thumbnail at index 0 and the video URL at index 1. This is the
        // reverse of the bus array handled in startRxViode.
        if (adapter.getVideoNotNull()) {
            String[] datas = adapter.getVideoInfo();
            videoImg = datas[0];
            video = datas[1];
        }

        // The loading dialog opened here is closed in both onSuccess and onFailure.
        LoadDialog.show(this);
        AsyncTaskManager.getInstance(this).request(1, this);
    }

    /**
     * Wraps each picked Uri as an image grid item, shows the items, then uploads those same items.
     * submit refuses to send until each one has upload state 2.
     */
    private void addImageView(ArrayList<Uri> data) {
        ArrayList<PubshiGridImage> gridData = new ArrayList<>();
        for (Uri uri : data) {
            gridData.add(new PubshiGridImage(0, uri.toString(), 1));
        }
        adapter.addDataImage(gridData);
        startUpload(gridData);
    }

    /**
     * Hands each item's path and file type to UploadUtils as one batch; no progress is tracked in
     * this method.
     */
    public void startUpload(ArrayList<PubshiGridImage> data) {
        ArrayList<UploadInfo> uploadInfoList = new ArrayList<>();
        for (PubshiGridImage item : data) {
            uploadInfoList.add(new UploadInfo(item.getPath(), item.getFileType()));
        }
        UploadUtils.getIntents().uploadImage(uploadInfoList);
    }

    public void addAdapterFootVIew() {
        ArrayList<PubshiGridImage> images = new ArrayList<>();
        images.add(new PubshiGridImage(1, "", 1));
        images.add(new PubshiGridImage(2, "", 2));
        adapter.appendToTopList(images);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches ignore resultCode and skip only when no result intent came back.
        if (requestCode == 23 && data != null) {
            ArrayList<Uri> list = (ArrayList<Uri>) data.getSerializableExtra("android.intent.extra.RETURN_RESULT");
            addImageView(list);
        } else if (requestCode == 110 && data != null) {
            // A missing coordinate falls back to 0. The "poi" string becomes the address that is
            // shown and sent.
            lat = data.getDoubleExtra("lat", 0);
            lot = data.getDoubleExtra("lng", 0);
            addr = data.getStringExtra("poi");
            tvLocation.setText(addr);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter observer and the bus subscription started in initView.
        adapter.stopObserver();
        stopRxViode();
        super.onDestroy();
    }


    /**
     * Runs for request 1 and reads the fields filled in submit; the article id comes from the post
     * passed in.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Sends the fields captured in submit; lat, lot and addr are the post's own place unless
        // another was picked in this session (0 and null when it has none).
        return action.postWirteSendEdit(data.getArticle_id(), content, imgArrayJson, video, videoImg, lat, lot, addr);
    }

    /**
     * A success code turns the returned post into a NoteBookMessage and sends it to objId. Type
     * "1" sends to a private conversation, "2" to a group, and any other type sends nothing,
     * though the screen still closes. Any other code keeps the screen open with an error toast so
     * the user can send again.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(this);
        ResPostWirte res = (ResPostWirte) result;
        if (res.getCode() == SealConst.ReqCode.SUCESS) {
            NoteBookMessage msg = NoteBookMessage.obtain(res.getData());
            if (data.getType().equals("1")) {
                SealAppContext.getInstance().sendMessage(objId, Conversation.ConversationType.PRIVATE, msg);
            } else if (data.getType().equals("2")) {
                SealAppContext.getInstance().sendMessage(objId, Conversation.ConversationType.GROUP, msg);
            }
            finish();
        } else {
            Toast.makeText(this, R.string.post_send_err, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only closes the loading dialog; the fields stay set, so tapping send again repeats the
     * request.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the key never closes the screen without going through the
        // discard check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onHeadLeftButtonClick(View v) {
        back();
    }

    /**
     * Closes at once when there is no text and no image URL. Otherwise it asks for confirmation,
     * and only the confirm callback finishes the screen.
     */
    public void back() {
        List<String> imageList = adapter.getImageList();
        if (TextUtils.isEmpty(pubshiContentEdit.getText().toString()) && imageList.size() <= 0) {
            finish();
        } else {
            DialogWithYesOrNoUtils.getInstance().showDialog(this, getString(R.string.group_notice_exist_confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                @Override
                public void executeEvent() {
                    finish();
                }

                @Override
                public void executeEditEvent(String editText) {

                }

                @Override
                public void updatePassword(String oldPassword, String newPassword) {

                }
            });
        }
    }


    /**
     * Kept so that stopRxViode can unregister exactly the observable and subscription made in
     * startRxViode.
     */
    private Observable<String[]> observableChange;
    private Subscription subscriptionChange;


    /**
     * Listens on the "video" channel for a String[] holding the video URL and then the thumbnail.
     * The tile is added on the main thread because it changes the adapter. Stream errors are
     * ignored.
     */
    public void startRxViode() {
        observableChange = RxBus.get().register("video", String[].class);
        subscriptionChange = observableChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String[]>() {
                    @Override
                    public void call(String[] strings) {
                        String vodleUrl = strings[0];
                        String thumbnail = strings[1];
                        addViodeView(vodleUrl, thumbnail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Unsubscribes only while the subscription is still live, then drops the channel registration.
     */
    public void stopRxViode() {
        if (subscriptionChange != null && !subscriptionChange.isUnsubscribed()) {
            subscriptionChange.unsubscribe();
        }
        RxBus.get().unregister("video", observableChange);
    }

    /**
     * A video is one grid item with view type 0 and id "-1", added through addData, while images
     * go through addDataImage.
     */
    private void addViodeView(String vodle, String thumbnail) {
        ArrayList<PubshiGridImage> data = new ArrayList<>();
        data.add(new PubshiGridImage(0, "-1", thumbnail, vodle, 2, 2));
        adapter.addData(data);
    }

}
