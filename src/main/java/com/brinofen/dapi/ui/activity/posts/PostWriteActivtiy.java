/*
 * Lets the user compose a post of text plus images or a video, with an optional location, and
 * sends it to the server. The add cells refuse images once a video is present, and refuse a video
 * once any image or video is present. initView builds the grid adapter with two add cells, starts
 * the adapter's observer and subscribes to the RxBus video topic; onDestroy undoes both. Picked
 * images are added to the grid and uploaded at once, and submit refuses to send until every
 * image-type cell reports upload state 2. submit fills the post fields and asks AsyncTaskManager
 * for request 1; on success the returned data is forwarded as a NoteBookMessage and the screen
 * closes.
 */
package com.brinofen.dapi.ui.activity.posts;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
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
import com.brinofen.dapi.ui.activity.photo.PostsVideoAct;
import com.brinofen.dapi.ui.activity.photo.PubshiVideoActivity;
import com.brinofen.dapi.ui.adapter.PubshiGridImageAdapter;
import com.brinofen.dapi.ui.widget.DragGridView;
import com.brinofen.dapi.utils.ALogUtil;
import com.brinofen.dapi.utils.BitmapFileUtil;
import com.lorvalia.boboshow.util.RxBus;
import com.brinofen.dapi.utils.ToastUtils;
import com.brinofen.dapi.utils.UploadUtils;
import com.brinofen.dapi.SealConst;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;
import com.lorvalia.boboshow.base.AppManager;

import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imkit.plugin.location.AMapLocationActivity;
import io.rong.imkit.plugin.location.LocationManager;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 编辑帖子
 */

public class PostWriteActivtiy extends BaseActivity {
    private EditText pubshiContentEdit;
    private DragGridView pubshiImageGrid;
    private PubshiGridImageAdapter adapter;
    private LinearLayout layoutLocation;
    private TextView tvLocation;

    /**
     * Compared with "1" and "2" in onSuccess to pick a private or group conversation; any other
     * value still posts but sends no message.
     */
    private String type;
    /**
     * Set only when the Intent carries it, and otherwise passed to postWirteSend as null.
     */
    private String objId;
    /**
     * JSON array of the adapter's image list, rebuilt on every submit.
     */
    private String imgArrayJson;
    /**
     * lat and lot stay 0.0 until a location result arrives; lot receives the lng extra.
     */
    private double lat;
    private double lot;
    private String addr;
    /**
     * Set by submit and read later by doInBackground, which is why it is a field rather than a
     * local.
     */
    public String content;

    /**
     * Kept so stopRxViode can unregister the same instance it registered.
     */
    private Observable<String[]> observableChange;
    private Subscription subscriptionChange;
    /**
     * videoImg and video are set by submit only when the adapter holds a video, so otherwise they
     * keep their previous values.
     */
    private String videoImg;
    private String video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_write_post);
        initView();

    }

    private void initView() {

        type = getIntent().getStringExtra("type");
        if (getIntent().hasExtra("objId")) {
            objId = getIntent().getStringExtra("objId");
        }
        layoutLocation = (LinearLayout) findViewById(R.id.layout_location);
        tvLocation = (TextView) findViewById(R.id.tv_location);


        layoutLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag picks the map picker: the AMap activity, after binding the location
                // manager to a private conversation with id "-1", or else the Baidu one. Both
                // return under request code 110.
                if (SealAppContext.isLocationCN) {
                    LocationManager.getInstance().bindConversation(PostWriteActivtiy.this, Conversation.ConversationType.PRIVATE, "-1");
                    startActivityForResult(new Intent(PostWriteActivtiy.this, AMapLocationActivity.class), 110);
                } else {
                    startActivityForResult(new Intent(PostWriteActivtiy.this, BaiduMapLocationActivity.class), 110);
                }
            }
        });
        layoutLocation.setVisibility(View.VISIBLE);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(R.string.post_send);
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        pubshiContentEdit = (EditText) findViewById(R.id.post_write_content_edit);
        pubshiImageGrid = (DragGridView) findViewById(R.id.post_write_image_grid);

        adapter = new PubshiGridImageAdapter(this, pubshiImageGrid);

        adapter.setOnClickGridAddlistern(new PubshiGridImageAdapter.onClickGridAddlistern() {
            @Override
            public void onClick(int type) {
                // The adapter reports which add cell was tapped: 1 takes the image path and every
                // other value the video path.
                switch (type) {
                    case 1:
                        // Images and video are exclusive, so the image picker is not opened while
                        // a video is present.
                        if (adapter.getVideoNotNull()) {
                            ToastUtils.show(PostWriteActivtiy.this, R.string.timeline_send_noti_add_img);
                            return;
                        }
                        Intent intent = new Intent(PostWriteActivtiy.this, PictureSelectorActivity.class);
                        startActivityForResult(intent, 23);
                        break;
                    default:
                        if (adapter.getVideoNotNull()) {
                            ToastUtils.show(PostWriteActivtiy.this, R.string.timeline_send_noti_add_video);
                            return;
                        }
                        // A video may only be added when the grid holds no video and no images;
                        // both refusals show the same toast.
                        if (adapter.getImageSize() > 0) {
                            ToastUtils.show(PostWriteActivtiy.this, R.string.timeline_send_noti_add_video);
                            return;
                        }
                        String[] items = new String[]{getString(R.string.record_video), getString(R.string.photo)};
                        OptionsPopupDialog.newInstance(PostWriteActivtiy.this, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                if (which == 0) {
                                    // Recording is bounded between (int)(1.5 * 1000) = 1500 and 15
                                    // * 1000 = 15000, at 360x480, with at most 20 frames per
                                    // second.
                                    MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                                            .fullScreen(false)
                                            .smallVideoWidth(360)
                                            .smallVideoHeight(480)
                                            .recordTimeMax(15 * 1000)
                                            .maxFrameRate(20)
                                            .videoBitrate(600 * 1000)
                                            .captureThumbnailsTime(1)
                                            .recordTimeMin((int) (1.5 * 1000))
                                            .build();

                                    MediaRecorderActivity.goSmallVideoRecorder(AppManager.getAppManager().currentActivity(),
                                            PubshiVideoActivity.class.getName(), config);
                                } else if (which == 1) {
                                    try {

                                        // Picks an existing video from external storage; the
                                        // result comes back under request code 5.
                                        Intent localIntent = new Intent(Intent.ACTION_PICK,
                                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(localIntent, 5);
                                    } catch (Exception localException) {
                                    }
                                }
                            }

                        }).show();
                        break;
                }
            }
        });

        pubshiImageGrid.setAdapter(adapter);
        // Paired with stopObserver in onDestroy.
        adapter.startObserver();

        // The two add cells must be present from the start, since submit counts a list of two or
        // fewer entries as empty.
        addAdapterFootVIew();
        // Paired with stopRxViode in onDestroy.
        startRxViode();

        pubshiContentEdit.clearFocus();

    }

    /**
     * 发送
     */
    public void submit() {
        // Stored in the field because doInBackground reads it after this method returns.
        content = pubshiContentEdit.getText().toString();
        ALogUtil.d("content：" + content);

        // Counts the grid as empty at two entries or fewer, so the two footer cells alone do not
        // satisfy the rule that a post needs text or media.
        boolean isAdapterNull = adapter.getList().size() > 2 ? false : true;
        if (TextUtils.isEmpty(content) && isAdapterNull) {
            NToast.showToast(getApplicationContext(), R.string.post_send_contetn_nul, 10);
            return;
        }

        // Every cell with viewType 0 counts here, including video cells from addViodeView. One
        // whose upload state is not 2 blocks the send with an uploading toast.
        boolean bnUpload = true;
        for (PubshiGridImage image : adapter.getList()) {
            if (image.getViewType() == 0 && image.getUploadState() != 2) {
                bnUpload = false;
                break;
            }
        }
        if (!bnUpload) {
            NToast.showToast(getApplicationContext(), R.string.post_upload_ing, 10);
            return;
        }


        List<String> list = adapter.getImageList();
        // Reset first so that if serialization throws, an empty string is sent instead of the
        // previous submit's value.
        imgArrayJson = "";
        try {
            imgArrayJson = JSONArray.toJSONString(list);
        } catch (Exception e) {
        }

        // Index 0 goes to videoImg and index 1 to video.
        if (adapter.getVideoNotNull()) {
            String[] strings = adapter.getVideoInfo();
            videoImg = strings[0];
            video = strings[1];
        }
        LoadDialog.show(this);
        // Request code 1 comes back to doInBackground and onSuccess; onSuccess and onFailure both
        // dismiss the loading dialog shown above.
        AsyncTaskManager.getInstance(this).request(1, this);
    }

    /**
     * Each element is cast to Uri, so the picker result must hold only Uris. Each becomes a
     * viewType 0 cell that is shown first and then handed to startUpload.
     */
    private void addImageView(ArrayList images) {
        ArrayList<PubshiGridImage> images1 = new ArrayList<>();
        for (Object object : images) {
            PubshiGridImage image = new PubshiGridImage(0, ((Uri) object).toString(), 1);
            images1.add(image);
        }
        adapter.addDataImage(images1);
        startUpload(images1);
    }

    public void startUpload(ArrayList<PubshiGridImage> images1) {
        // Builds one UploadInfo per new cell from its path and file type; only the newly added
        // images are sent, not the whole grid.
        ArrayList<UploadInfo> list = new ArrayList<>();
        for (PubshiGridImage image : images1) {
            list.add(new UploadInfo(image.getPath(), image.getFileType()));
        }
        UploadUtils.getIntents().uploadImage(list);
    }

    /**
     * Creates the two add cells, with viewType 1 and 2 and empty paths, and gives them to the
     * adapter through appendToTopList.
     */
    public void addAdapterFootVIew() {
        ArrayList<PubshiGridImage> footList = new ArrayList<>();
        footList.add(new PubshiGridImage(1, "", 1));
        footList.add(new PubshiGridImage(2, "", 2));
        adapter.appendToTopList(footList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The image picker result is handled whenever data is present, whatever the resultCode.
        if (requestCode == 23 && data != null) {
            addImageView((ArrayList) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT));
        } else if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
            Uri videoUri = data.getData();
            String[] filePathColumn = {MediaStore.Video.Media.DATA};
            // Resolves the picked content Uri to a file path through the DATA column, then makes a
            // first-frame thumbnail and opens PostsVideoAct with both.
            Cursor cursor = SealAppContext.getInstance().getContext().getContentResolver().query(videoUri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);

            String videoThumb = getVideoThumb(picturePath);
            cursor.close();
            PostsVideoAct.startActivity(this, videoThumb, picturePath);

        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Request code 1 carries videoUrl and imageUrl extras, which become a video cell.
            addViodeView(data.getStringExtra("videoUrl"), data.getStringExtra("imageUrl"));
        } else if (requestCode == 110 && resultCode == RESULT_OK) {
            Log.d("HTML", "aaaaaaaaa");

            if (data != null) {
                // Missing extras fall back to 0.0; the poi text becomes both the shown label and
                // the addr sent with the post.
                lat = data.getDoubleExtra("lat", 0.0);
                lot = data.getDoubleExtra("lng", 0.0);
                addr = data.getStringExtra("poi");
                tvLocation.setText(addr);
            }
        }

    }


    //获取本地视频第一帧
    public static String getVideoThumb(String path) {
        // Reads the frame from getFrameAtTime() and returns whatever BitmapFileUtil.saveBitmap
        // returns for it; the finally block releases the retriever even when setDataSource or the
        // read throws.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            BitmapFileUtil.saveBitmap(media.getFrameAtTime());
            return BitmapFileUtil.saveBitmap(media
                    .getFrameAtTime());
        } finally {
            try { media.release(); } catch (java.io.IOException e) { }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes startObserver and startRxViode from initView before the superclass teardown.
        adapter.stopObserver();
        stopRxViode();
        super.onDestroy();
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // lat, lot, addr, video and videoImg may still hold their defaults when no location or
        // video was chosen.
        return action.postWirteSend(type, objId, content, lat, lot, imgArrayJson, video, videoImg, addr);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(PostWriteActivtiy.this);
        ResPostWirte res = (ResPostWirte) result;
        // The reply data is wrapped and sent to objId as a private conversation for type "1" or a
        // group for type "2"; finish runs after either branch and for any other type.
        if (res.getCode() == SealConst.ReqCode.SUCESS) {
            NoteBookMessage noteBookMessage = NoteBookMessage.obtain(res.getData());
            if (type.equals("1")) {
                SealAppContext.getInstance().sendMessage(objId, Conversation.ConversationType.PRIVATE, noteBookMessage);
            } else if (type.equals("2")) {
                SealAppContext.getInstance().sendMessage(objId, Conversation.ConversationType.GROUP, noteBookMessage);
            }
            finish();
        } else {
            // On a non-success code the screen stays open with the draft intact.
            Toast.makeText(this, R.string.post_send_err, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(PostWriteActivtiy.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and the header's left button both go through back().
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

    public void back() {
        List<String> list = adapter.getImageList();
        // Closes at once only when the text and getImageList are both empty; otherwise it asks for
        // confirmation and closes only in executeEvent.
        if (TextUtils.isEmpty(pubshiContentEdit.getText().toString()) && list.size() <= 0) {
            finish();
        } else {
            DialogWithYesOrNoUtils.getInstance().showDialog(this, getString(R.string.group_notice_exist_confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                @Override
                public void executeEvent() {
                    finish();
                }

                // The other two callbacks are required by the interface and do nothing here.
                @Override
                public void executeEditEvent(String editText) {

                }

                @Override
                public void updatePassword(String oldPassword, String newPassword) {

                }
            });
        }
    }

    public void startRxViode() {
        // Expects a String[] with the video path at index 0 and the thumbnail at index 1,
        // delivered on the main thread because addViodeView changes the adapter.
        observableChange = RxBus.get().register("video", String[].class);
        subscriptionChange = observableChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String[]>() {
                    @Override
                    public void call(String[] s) {
                        String videoPath = s[0];
                        String videoImg = s[1];
                        addViodeView(videoPath, videoImg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    public void stopRxViode() {
        // The check skips unsubscribing a subscription that never started or has already ended.
        if (subscriptionChange != null && !subscriptionChange.isUnsubscribed()) {
            subscriptionChange.unsubscribe();
        }
        // Unregisters the same Observable instance that register returned.
        RxBus.get().unregister("video", observableChange);

    }

    private void addViodeView(String videoPath, String videoImg) {

        ArrayList<PubshiGridImage> pubshiGridImageArrayList = new ArrayList<>();
        // Unlike addImageView, nothing is uploaded here and the cell goes through addData rather
        // than addDataImage. Because its viewType is 0, submit's upload check still applies to it.
        PubshiGridImage image = new PubshiGridImage(0, "-1", videoImg, videoPath, 2, 2);
        pubshiGridImageArrayList.add(image);
        adapter.addData(pubshiGridImageArrayList);


    }

}
