/*
 * Shows one timeline post with its comments and lets the viewer like it, comment on it and, if
 * they wrote it, edit or delete it. The post arrives from the launching intent either as a
 * serialized object or only as an article id. onCreate draws whatever it has, then a pull refresh
 * fetches GET_DETAIL and updataUI redraws the list header from the fresh data. Each network action
 * is started with request and one of four codes, runs in doInBackground with the shared aId, and
 * ends in onSuccess or onFailure. Those handlers update the header, the comment adapter or the
 * loading dialog, or close the screen. The header views live in headView, which sits above the
 * comments in the ListView, while the comment input bar belongs to the activity layout.
 */
package com.brinofen.dapi.ui.activity.posts;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.model.PostComment;
import com.brinofen.dapi.model.PostImage;
import com.brinofen.dapi.model.PostItmeData;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.PostDetailResPonse;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.im.BaiduMapViewActivity;
import com.brinofen.dapi.ui.activity.photo.PhotoActivity;
import com.brinofen.dapi.ui.activity.photo.VideoPlayerActivity;
import com.brinofen.dapi.ui.adapter.NiceGridAdapter;
import com.brinofen.dapi.ui.adapter.PostCommentAdapter;
import com.lorvalia.boboshow.util.AppUtil;
import com.brinofen.dapi.utils.CopyDialog;
import com.brinofen.dapi.utils.NonScrollGridView;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.brinofen.dapi.utils.StringUtils;
import com.brinofen.dapi.utils.TimeUtil;
import com.brinofen.dapi.SealConst;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lorvalia.boboshow.base.AppManager;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;
import io.rong.imkit.plugin.location.AMapPreviewActivity;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.message.LocationMessage;

import java.util.ArrayList;

/**
 * Registers itself as the click listener for the send button and its image, and handles both in
 * onClick.
 */
public class PostCommentActivity extends BaseActivity implements OnClickListener {

    /**
     * Holds the comment rows below the header; updataUI replaces its contents and a successful
     * SEND_COMMENT appends one row.
     */
    private PostCommentAdapter adapter;

    /**
     * Inflated from a separate layout and added as the ListView header, so every post view is
     * looked up in it rather than in the activity.
     */
    private View headView;

    SelectableRoundedImageView useImg;
    //用户名称
    TextView userName;
    //发布时间
    TextView postTime;
    //位置信息
    TextView postLocation;
    //发布内容
    TextView postContent;
    //图片
    NonScrollGridView gridImg;
    //贊按钮
    ImageView postLineBtn;
    //留言评论
    ImageView postCommentsBtn;

    /**
     * Shows the like count as 贊 followed by the number.
     */
    TextView postLinetv;

    /**
     * Shows the comment count as 留言 followed by the number.
     */
    TextView postCommentVv;
    //头发布信息
    private PostItmeData data;

    /**
     * Used instead of the grid when the post has exactly one image.
     */
    ImageView oneImage;
    //发送内容显示布局
    private LinearLayout bomLayout;
    //评论内容
    EditText editContent;
    //发送按钮
    RelativeLayout sendButton;

    /**
     * Request codes passed to request() and matched in doInBackground, onSuccess and onFailure;
     * each must stay distinct from the others.
     */
    private final int SEND_LIKE = 101;

    private final int SEND_COMMENT = 103;

    private final int GET_DETAIL = 102;

    private final int SEND_DEL = 105;
    //获取文章内容的id
    private String aId;
    //好友发布详情的id
    private String objId;
    //自己的id
    private String meUid;
    //删除修改文章的按钮
    TextView postDel, postEdit;

    /**
     * Receives the video thumbnail in updataUI.
     */
    ImageView videofileTypeImg;

    TextView videoSizeTv;

    /**
     * Clickable frame around the thumbnail; hidden when the post has neither a video nor a
     * thumbnail.
     */
    FrameLayout video_layout;

    /**
     * Its refresh listener reloads the post with GET_DETAIL, and both onSuccess and onFailure stop
     * its spinner.
     */
    private SwipyRefreshLayout swipyRefreshLayout;

    private ListView listView;

    private boolean isAdmin;

    /**
     * Row showing the group name; visible only for post types "1" and "2".
     */
    LinearLayout layoutGroup;

    TextView groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_comment_layout);
        setTitle(R.string.timeline_desc);
        // The order matters: parsIntent sets data and aId, and initView builds the views and
        // installs the refresh listener. Then updataUI draws any post passed in, or hides the
        // header and input bar when none was.
        parsIntent();
        initView();
        updataUI();
        // The refresh listener must already be in place from initView; it fetches the current
        // detail by aId even when a post came with the intent.
        swipyRefreshLayout.doPullRefreshing();
    }


    /**
     * Looks up the header views inside headView and the input bar, list and refresh layout in the
     * activity layout, wires the send buttons and refresh, and makes links in the post text
     * clickable.
     */
    public void initView() {

        // Inflated without a parent; it gets list layout params when it is added as a header
        // below.
        headView = LayoutInflater.from(this).inflate(R.layout.timeline_comment_top_layout, null);
        //获取发送内容的布局
        bomLayout = (LinearLayout) findViewById(R.id.chathistory_message_layout);


        useImg = (SelectableRoundedImageView) headView.findViewById(R.id.timeline_user_img);

        userName = (TextView) headView.findViewById(R.id.timeline_user_name_tv);

        postTime = (TextView) headView.findViewById(R.id.timeline_post_time_tv);

        postLocation = (TextView) headView.findViewById(R.id.post_location_text);

        postContent = (TextView) headView.findViewById(R.id.timeline_post_content_tv);

        gridImg = (NonScrollGridView) headView.findViewById(R.id.timeline_post_grid_img);

        postLineBtn = (ImageView) headView.findViewById(R.id.post_reaction_like_icon);

        postCommentsBtn = (ImageView) headView.findViewById(R.id.post_reaction_comment_icon);

        postLinetv = (TextView) headView.findViewById(R.id.post_like_text);

        postCommentVv = (TextView) headView.findViewById(R.id.post_comment_text);

        postDel = (TextView) headView.findViewById(R.id.post_del_text);

        postEdit = (TextView) headView.findViewById(R.id.post_edit_text);

        videofileTypeImg = (ImageView) headView.findViewById(R.id.rc_msg_iv_file_type_image);

        videoSizeTv = (TextView) headView.findViewById(R.id.rc_msg_tv_file_size);

        video_layout = (FrameLayout) headView.findViewById(R.id.rc_message);

        layoutGroup = (LinearLayout) headView.findViewById(R.id.post_body_lower_share_btn_container);

        groupName = (TextView) headView.findViewById(R.id.group_btn_text);

        oneImage = (ImageView) headView.findViewById(R.id.timeline_post_one_image);

        swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefresh);

        editContent = (EditText) findViewById(R.id.chathistory_message_edit);
        sendButton = (RelativeLayout) findViewById(R.id.chathistory_send_button);
        // Both the send icon and its container go to onClick, which treats them the same.
        findViewById(R.id.chathistory_send_button_image).setOnClickListener(this);
        sendButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview);
        adapter = new PostCommentAdapter(this);
        listView.setAdapter(adapter);
        // The third argument false makes the header unselectable, so tapping it fires no list item
        // click; it stays above all comment rows.
        listView.addHeaderView(headView, null, false);

        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Every refresh, in either direction, reloads the whole post and its comments;
                // there is no paging.
                request(GET_DETAIL);

            }
        });

        // Link taps in the post content are handled here. The checks run web URL, then email, then
        // phone, so a link matching several patterns gets the first action, and one matching none
        // is still opened as a URL.
        postContent.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                // The link is matched and opened as written (the patterns ignore case), so
                // mixed-case paths and query values reach the browser unchanged.
                /************** 匹配成功，跳转浏览器 ******************/
                if (StringUtils.WEB_URL.matcher(link).find()) {
                    AppUtil.openUrl(mContext, link);
                }

                /************** 匹配成功，跳转邮件管理 ******************/
                else if (StringUtils.EMAIL_ADDRESS.matcher(link).find()) {
                    AppUtil.sendEmail(mContext, link);
                }

                /************** 匹配成功，拨打电话 ******************/
                else if (StringUtils.PHONE.matcher(link).find()) {
                    AppUtil.call(link,mContext);
                }else {
                    AppUtil.openUrl(mContext, link);
                }
                // Returning true tells the movement method that the tap was handled.
                return true;
            }
        }));


    }

    /**
     * Redraws the header and comment list from data; it runs at start and after each successful
     * GET_DETAIL. Click listeners are set again on each call and read the data field when clicked,
     * so they act on the latest post.
     */
    public void updataUI() {
        if (data != null) {
            // The own uid is read from preferences on each call and decides below whether edit and
            // delete are shown.
            meUid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "uid");
            //用户所在位置
            if (!TextUtils.isEmpty(data.getAddr())) {
                postLocation.setVisibility(View.VISIBLE);
                postLocation.setText(data.getAddr());
                postLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picks the map screen by SealAppContext.isLocationCN; both get the same
                        // LocationMessage built from the post's lat, lot and address.
                        if (SealAppContext.isLocationCN) {
                            Intent intentM = new Intent(mContext, AMapPreviewActivity.class);
                            intentM.putExtra("location", LocationMessage.obtain(data.getLat(), data.getLot(), data.getAddr(), null));
                            intentM.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intentM);
                        } else {
                            Intent intentB = new Intent(mContext, BaiduMapViewActivity.class);
                            intentB.putExtra("location", LocationMessage.obtain(data.getLat(), data.getLot(), data.getAddr(), null));
                            intentB.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intentB);
                        }
                    }
                });

            } else {
                postLocation.setVisibility(View.GONE);

            }

            // Only the author sees edit and delete; for others INVISIBLE rather than GONE keeps
            // their space in the header.
            if (data.getUser_id().equals(meUid)) {
                postDel.setVisibility(View.VISIBLE);
                postEdit.setVisibility(View.VISIBLE);

            } else {
                postDel.setVisibility(View.INVISIBLE);
                postEdit.setVisibility(View.INVISIBLE);
            }

            headView.setVisibility(View.VISIBLE);
            bomLayout.setVisibility(View.VISIBLE);
            //修改编辑文章
            postEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the current post and objId, which is read from the intent.
                    PostsEditSendActivity.startActivity(PostCommentActivity.this, data, objId);
                }
            });
            //删除文章的弹框
            postDel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    showDelPostDialog();

                }
            });

            userName.setText(data.getUsername());

            postTime.setText(TimeUtil.longToString(data.getCreate_time(), "MM月dd日  HH:mm"));

            postLinetv.setText("贊 " + data.getLike_num());

            postCommentVv.setText("留言 " + data.getComment_num());
            //内容
            if (TextUtils.isEmpty(data.getContent())) {
                postContent.setVisibility(View.GONE);

            } else {
                postContent.setVisibility(View.VISIBLE);
                postContent.setText(data.getContent());

            }
            //贊按钮
            if (data.getIs_like().equals("1")) {
                // An already liked post gets the filled icon and loses its click listener, so a
                // like cannot be sent twice. Otherwise the background is cleared and a tap shows
                // the loading dialog and sends SEND_LIKE.
                postLineBtn.setBackgroundResource(R.drawable.timeline_ic_like_on_bg);
                postLineBtn.setOnClickListener(null);
            } else {
                postLineBtn.setBackgroundResource(0);
                postLineBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoadDialog.show(PostCommentActivity.this);
                        request(SEND_LIKE);


                    }
                });

            }
//视频缩略图
            if (TextUtils.isEmpty(data.getVideo()) && TextUtils.isEmpty(data.getThumbnail())) {
                // The video block shows when either the video path or the thumbnail is set. A tap
                // opens the player with the video path, using AppManager's current activity as the
                // intent context.
                video_layout.setVisibility(View.GONE);
            } else {
                video_layout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(data.getThumbnail(), videofileTypeImg, App.optionsImage565);
                video_layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), VideoPlayerActivity.class);
                        intent.putExtra("path", data.getVideo());
                        startActivity(intent);
                    }
                });
            }
            //图片
            final ArrayList<String> urllist = new ArrayList<>();
            // Collects image URLs in post order; urllist is final, so the click listeners below
            // share this same list.
            for (PostImage image : data.getImages()) {
                urllist.add(image.getImg_url());
            }
            // Layout depends on the count: none hides both views, one uses the single large image,
            // and two or more use the grid.
            if (urllist.size() == 0) {
                gridImg.setVisibility(View.GONE);
                oneImage.setVisibility(View.GONE);
            } else if (urllist.size() == 1) {

                oneImage.setVisibility(View.VISIBLE);
                gridImg.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(urllist.get(0), oneImage, App.optionsImage565, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        // Stretches the single image to the full screen width with wrapping height
                        // and caps the height at three widths. For example, a width of 1080 px
                        // allows up to 3240 px of height.
                        int screenWidth = App.screenWidth;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oneImage.getLayoutParams();
                        layoutParams.width = screenWidth;
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        oneImage.setImageBitmap(bitmap);
                        oneImage.setLayoutParams(layoutParams);
                        oneImage.setMaxWidth(screenWidth);
                        oneImage.setMaxHeight(screenWidth * 3);

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                oneImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoActivity.class);
                        intent.putStringArrayListExtra("list", urllist);
                        // PhotoActivity receives the whole list and the index to show first, which
                        // is always 0 for a single image.
                        intent.putExtra("index", 0);
                        mContext.startActivity(intent);
                    }
                });

            } else {
                gridImg.setVisibility(View.VISIBLE);
                oneImage.setVisibility(View.GONE);
                // Two or four images use two columns (four make a 2x2 grid), while three and five
                // to nine use three. Above nine no case matches and the grid keeps its previous
                // column count.
                switch (urllist.size()) {
                    case 2:
                        gridImg.setNumColumns(2);
                        break;
                    case 3:
                        gridImg.setNumColumns(3);
                        break;
                    case 4:
                        gridImg.setNumColumns(2);
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        gridImg.setNumColumns(3);
                        break;
                }

                // The grid adapter is created on the first draw and reused afterwards; clearing it
                // before appending keeps a refresh from doubling the images.
                NiceGridAdapter niceadapter = (NiceGridAdapter) gridImg.getAdapter();
                if (niceadapter == null) {
                    niceadapter = new NiceGridAdapter(mContext);
                    gridImg.setAdapter(niceadapter);
                }
                niceadapter.clearAll();
                niceadapter.appendToList(urllist);
                gridImg.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                        Intent intent = new Intent(mContext, PhotoActivity.class);
                        intent.putStringArrayListExtra("list", urllist);
                        // The tapped position indexes urllist, because the adapter was filled with
                        // the same URLs in the same order.
                        intent.putExtra("index", postion);
                        mContext.startActivity(intent);
                    }
                });
            }


            // Types "1" and "2" show the group row with obj_name; any other type hides it.
            switch (data.getType()) {
                case "1":
                case "2":
                    layoutGroup.setVisibility(View.VISIBLE);
                    groupName.setText(data.getObj_name());
                    break;
                default:
                    layoutGroup.setVisibility(View.GONE);
            }

            // A long press on the text opens CopyDialog, whose callback ignores frag and copies
            // the full post content to the clipboard. Returning true consumes the long press.
            postContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CopyDialog dialog = new CopyDialog(mContext);
                    dialog.setBackLsn(new CopyDialog.onBackLsn() {
                        @Override
                        public void onClick(int frag) {
                            ClipboardManager c = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            c.setText(data.getContent());
                            Toast.makeText(mContext, "複製成功", Toast.LENGTH_SHORT).show();

                        }
                    });
                    dialog.show();


                    return true;

                }
            });

            ImageLoader.getInstance().displayImage(data.getImage(), useImg, App.optionsImage);
            useImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author's post list; PostFriendActivity reads uid and name from
                    // these extras.
                    Intent i = new Intent(mContext, PostFriendActivity.class);
                    i.putExtra("uid", data.getUser_id());
                    i.putExtra("name", data.getUsername());
                    mContext.startActivity(i);
                }
            });
            // Comments are replaced rather than appended, so repeated refreshes don't duplicate
            // rows.
            adapter.removeAll();
            adapter.addData(data.getComment_list());
            adapter.notifyDataSetChanged();

        } else {
            // With no post yet, when only an aid came in the intent, the header and input bar stay
            // hidden until GET_DETAIL succeeds.
            headView.setVisibility(View.GONE);
            bomLayout.setVisibility(View.GONE);

        }
    }

    /**
     * A full post in "data" takes precedence and supplies aId; otherwise only "aid" is read and
     * data stays null. With neither extra, aId stays null.
     */
    public void parsIntent() {
        objId = getIntent().getStringExtra("objId");
        if (getIntent().hasExtra("data")) {
            data = (PostItmeData) getIntent().getSerializableExtra("data");
            aId = data.getArticle_id();
        } else if (getIntent().hasExtra("aid")) {
            aId = getIntent().getStringExtra("aid");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chathistory_send_button_image:
                //发送内容
                submitContent();
                break;
            case R.id.chathistory_send_button:
                //发送内容
                submitContent();
                break;
        }
    }

    //发送评论
    public void submitContent() {

        // Only an empty field is rejected; text made only of spaces passes this check and is sent.
        if (!TextUtils.isEmpty(editContent.getText().toString())) {
            // The loading dialog shown here is dismissed in onSuccess or onFailure for
            // SEND_COMMENT.
            LoadDialog.show(this);
            request(SEND_COMMENT);
        } else {
            Toast.makeText(this, "留言不允許為空", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Maps each request code to its call on action, all keyed by aId; the comment text is read
     * from the input field when the request runs. Any other code is passed to the base class.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case SEND_LIKE:
                return action.postSendLick(aId);

            case GET_DETAIL:
                return action.getPostDetail(aId);

            case SEND_COMMENT:
                return action.postSendComment(aId, editContent.getText().toString());

            case SEND_DEL:
                return action.postDel(aId);
        }
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        switch (requestCode) {
            case SEND_LIKE:
                LoadDialog.dismiss(this);
                BaseResponse response = (BaseResponse) result;
                // A non-success code only dismisses the dialog and leaves the like state
                // unchanged.
                if (response.getCode() == SealConst.ReqCode.SUCESS) {
                    postLineBtn.setBackgroundResource(R.drawable.timeline_ic_like_on_bg);
                    postLineBtn.setOnClickListener(null);
                    // Recording the like in data keeps the filled icon if updataUI redraws from
                    // this same object.
                    data.setIs_like("1");
                }
                break;
            case GET_DETAIL:
                swipyRefreshLayout.setRefreshing(false);
                PostDetailResPonse repond = (PostDetailResPonse) result;
                // A non-success reply shows the server message and closes the screen, while a
                // failed request goes to onFailure, which leaves the screen open.
                if (repond.getCode() == SealConst.ReqCode.SUCESS) {

                    data = repond.getData();
                    updataUI();
                } else {
                    Toast.makeText(this, repond.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();

                }
                break;
            case SEND_COMMENT:
                LoadDialog.dismiss(this);
                BaseResponse commResponse = (BaseResponse) result;
                if (commResponse.getCode() == SealConst.ReqCode.SUCESS) {
                    // On success the comment is added locally instead of reloading the post. It
                    // gets id "0", the current time in milliseconds as text, and the user's id,
                    // nickname and portrait from preferences. Without a post in data nothing is
                    // added and the input keeps its text.
                    if (data != null) {
                        PostComment comm = new PostComment();
                        comm.setComment_id("0");
                        comm.setContent(editContent.getText().toString());
                        comm.setCreate_time(System.currentTimeMillis() + "");
                        String upid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
                        String ukname = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "loginnickname");
                        String img = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "loginPortrait");
                        comm.setImage(img);
                        comm.setUser_id(upid);
                        comm.setUsername(ukname);
                        adapter.getDataSet().add(comm);
                        adapter.notifyDataSetChanged();
                        // The input is cleared only after the server accepted the comment, so a
                        // rejected send keeps the text.
                        editContent.setText("");
                    }
                }
                break;
            case SEND_DEL:
                LoadDialog.dismiss(this);
                // Closing the screen is the only visible result of a successful delete; any other
                // code leaves the post open.
                if (((BaseResponse) result).getCode() == SealConst.ReqCode.SUCESS) {
                    finish();
                }
                break;

        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Dismissed here for every code, including SEND_DEL, so the per-case dismiss calls below
        // repeat it.
        LoadDialog.dismiss(this);
        switch (requestCode) {
            case SEND_LIKE:
                LoadDialog.dismiss(this);
                break;
            case GET_DETAIL:
                // Stops the spinner but keeps the screen and any post already shown.
                swipyRefreshLayout.setRefreshing(false);
                break;
            case SEND_COMMENT:
                LoadDialog.dismiss(this);
                break;
        }
    }

    /**
     * Asks for confirmation before SEND_DEL. Only the positive button sends the request, with the
     * loading dialog shown until onSuccess or onFailure.
     */
    public void showDelPostDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.post_del_dialog_msg);
        builder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LoadDialog.show(PostCommentActivity.this);
                        request(SEND_DEL);

                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


}
