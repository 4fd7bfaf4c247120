/*
 * Binds post data to the rows of a feed list, reusing each inflated row through a view holder
 * stored as the view's tag. The constructor reads the current user id from shared preferences.
 * When type is "2" it also decides isAdmin, and getView uses both values to choose which delete
 * and edit controls show. Each bind resets every view and listener because rows are recycled.
 * Edit, delete, comment and like taps go to the OnPostsClick listener, while location, video,
 * image, avatar, copy and link taps are handled here by starting activities or system actions.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.db.GroupMember;
import com.brinofen.dapi.model.PostImage;
import com.brinofen.dapi.model.PostItmeData;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.ui.activity.im.BaiduMapViewActivity;
import com.brinofen.dapi.ui.activity.photo.PhotoActivity;
import com.brinofen.dapi.ui.activity.photo.VideoPlayerActivity;
import com.brinofen.dapi.ui.activity.posts.PostFriendActivity;
import com.brinofen.dapi.utils.ALogUtil;
import com.lorvalia.boboshow.util.AppUtil;
import com.brinofen.dapi.utils.CopyDialog;
import com.brinofen.dapi.utils.NonScrollGridView;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.brinofen.dapi.utils.StringUtils;
import com.brinofen.dapi.utils.TimeUtil;
import com.lorvalia.boboshow.base.AppManager;
import com.lorvalia.boboshow.util.LogUtil;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.plugin.location.AMapPreviewActivity;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds on BaseAdapters, which supplies the mInflater, mContext, dataSet and getItem members used
 * below without being declared here.
 */
public class PostsListAdapter extends BaseAdapters {
    private static final String TAG = "DragGridAdapter";
    private boolean isMove = false;
    private int movePosition = -1;
    /**
     * Current user's id, read once at construction; each post's user id is compared against it to
     * decide edit and delete rights.
     */
    private String meUid;
    private String type;
    private String objId;
    /**
     * Receives edit, delete, comment and like taps; it stays null until setOnPostsClick is called,
     * and each tap handler checks for null, so taps do nothing before then.
     */
    OnPostsClick click;

    /**
     * True only when type is "2" and the current user's member record in objId has type "1" or
     * is_admin "1"; for any other type the field keeps its default false.
     */
    private boolean isAdmin;

    /**
     * The admin check runs only here, so the result stays fixed for the life of this adapter.
     */
    public PostsListAdapter(Context context,String type,String objId) {
        super(context);
        this.type = type;
        this.objId = objId;
        meUid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(context, "uid");
        ALogUtil.d("meUid:"+meUid);
        if(type.equals("2")){
            List<GroupMember> mems =  SealUserInfoManager.getInstance()
                    .getGroupMembers(objId);
            // The scan stops at the current user's record. The early returns leave isAdmin true,
            // while break falls through to the false assignment, and so does finding no record at
            // all.
            for(GroupMember mem:mems){
                if(mem.getUserId().equals(meUid)){
                    if(mem.getType().equals("1")){
                        isAdmin = true;
                        return;
                    }else if(mem.getIs_admin().equals("1")){
                        isAdmin =  true;
                        return;
                    }
                    break;
                }
            }
            isAdmin = false;
        }
    }

    /**
     * Replaces any earlier listener. Rows that are already bound pick up the new one because their
     * handlers read the field at tap time.
     */
    public void setOnPostsClick(OnPostsClick click){
        this.click = click;


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A null convertView means no recycled row is available: the layout is inflated and its
        // children are cached in the holder, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.timeline_relay_list_item,
                    null);
            holder.useImg = (SelectableRoundedImageView) convertView.findViewById(R.id.timeline_user_img);
            holder.userName = (TextView) convertView.findViewById(R.id.timeline_user_name_tv);
            holder.postTime = (TextView) convertView.findViewById(R.id.timeline_post_time_tv);
            holder.postContent = (TextView) convertView.findViewById(R.id.timeline_post_content_tv);
            holder.gridImg = (NonScrollGridView) convertView.findViewById(R.id.timeline_post_grid_img);
            holder.postLineBtn= (ImageView) convertView.findViewById(R.id.post_reaction_like_icon);
            holder.postCommentsBtn = (ImageView) convertView.findViewById(R.id.post_reaction_comment_icon);
            holder.postLinetv = (TextView) convertView.findViewById(R.id.post_like_text);
            holder.postCommentVv = (TextView) convertView.findViewById(R.id.post_comment_text);
            holder.layoutGroup = (LinearLayout) convertView.findViewById(R.id.post_body_lower_share_btn_container);
            holder.groupName = (TextView) convertView.findViewById(R.id.group_btn_text);
            holder.oneImage = (ImageView) convertView.findViewById(R.id.timeline_post_one_image);
            holder.postDel = (TextView) convertView.findViewById(R.id.post_del_text);
            holder.postEdit = (TextView) convertView.findViewById(R.id.post_edit_text);
            holder.videofileTypeImg = (ImageView) convertView.findViewById(R.id.rc_msg_iv_file_type_image);
            holder.videoSizeTv = (TextView) convertView.findViewById(R.id.rc_msg_tv_file_size);
            holder.video_layout = (FrameLayout) convertView.findViewById(R.id.rc_message);
            holder.tvLocation = (TextView) convertView.findViewById(R.id.post_location_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PostItmeData data = (PostItmeData) getItem(position);

        // Each optional section below sets its visibility in both branches, because a recycled row
        // may still show the previous post's section.
        if (!TextUtils.isEmpty(data.getAddr())){

            holder.tvLocation.setVisibility(View.VISIBLE);
            holder.tvLocation.setText(data.getAddr());
            holder.tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isLocationCN chooses which map screen opens; both get the same
                    // LocationMessage built from the post's latitude, longitude and address.
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an
                    // Activity.
                    if (SealAppContext.isLocationCN){
                        Intent it = new Intent(mContext, AMapPreviewActivity.class);
                        it.putExtra("location", LocationMessage.obtain(data.getLat(), data.getLot(), data.getAddr(), null));
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(it);

                    }else {
                        Intent it = new Intent(mContext, BaiduMapViewActivity.class);
                        it.putExtra("location", LocationMessage.obtain(data.getLat(), data.getLot(), data.getAddr(), null));
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(it);

                    }
                }
            });

        }else {
            holder.tvLocation.setVisibility(View.GONE);
        }

        // Admins see delete on every post but edit only on their own; other users see both
        // controls only on their own posts. INVISIBLE keeps the controls' space in the layout,
        // unlike GONE.
        if (isAdmin) {// 群主或管理员
            holder.postDel.setVisibility(View.VISIBLE);
            if (data.getUser_id().equals(meUid)) {
                holder.postEdit.setVisibility(View.VISIBLE);
            } else {
                holder.postEdit.setVisibility(View.INVISIBLE);
            }
        } else {
            if (data.getUser_id().equals(meUid)) {
                holder.postDel.setVisibility(View.VISIBLE);
                holder.postEdit.setVisibility(View.VISIBLE);
            } else {
                holder.postDel.setVisibility(View.INVISIBLE);
                holder.postEdit.setVisibility(View.INVISIBLE);
            }
        }
        // Listeners are reattached on every bind so that the data and position they capture belong
        // to the post now shown.
        holder.postEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click!=null) click.onEdit(data.getArticle_id(),position);
            }
        });
        holder.postDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click!=null) click.onDel(data.getArticle_id(),position);
            }
        });
        holder.userName.setText(data.getUsername());
        // Creation time is rendered with a month, day, hour and minute pattern.
        holder.postTime.setText(TimeUtil.longToString(data.getCreate_time(), "MM月dd日  HH:mm"));
        holder.postLinetv.setText("贊 "+data.getLike_num());
        holder.postCommentVv.setText("留言 "+data.getComment_num());

        // Empty or null content hides the text view entirely.
        if (TextUtils.isEmpty(data.getContent())) {
            holder.postContent.setVisibility(View.GONE);
        } else {
            holder.postContent.setVisibility(View.VISIBLE);
            holder.postContent.setText(new SpannableString(AndroidEmoji.ensure(data.getContent())));
        }
        // A liked post shows the "on" drawable and drops the click listener this recycled view had
        // before; only unliked posts get a new one.
        if (data.getIs_like().equals("1")) {
            holder.postLineBtn.setBackgroundResource(R.drawable.timeline_ic_like_on_bg);
            holder.postLineBtn.setOnClickListener(null);
        } else {
            // Clears any "on" background left over from a recycled liked row.
            holder.postLineBtn.setBackgroundResource(0);
            holder.postLineBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(click!=null){
                        // Marks the icon as liked at once, before the callback, and only when a
                        // listener exists. The data's like flag is not changed here, so the next
                        // bind redraws from whatever the data then holds.
                        v.setBackgroundResource(R.drawable.timeline_ic_like_on_bg);
                        click.onLikeClick(data.getArticle_id(),position);
                    }

                }
            });
        }
        holder.postCommentsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(click!=null){
                    click.onComments(data.getArticle_id(),position);
                }

            }
        });
        // Collects image URLs in order. The size of this list picks the single-image or grid
        // layout, and the whole list is passed to PhotoActivity so the viewer can page through all
        // of the post's images.
        final ArrayList<String> urllist = new ArrayList<>();
            for (PostImage stringList : data.getImages()) {
                urllist.add(stringList.getImg_url());

            }
        // The video frame shows when either the video path or the thumbnail is non-empty. The
        // thumbnail is loaded into the file-type image view, and a tap plays the post's video
        // path.
        if (TextUtils.isEmpty(data.getVideo()) && TextUtils.isEmpty(data.getThumbnail())){
            holder.video_layout.setVisibility(View.GONE);
        }else {
            holder.video_layout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data.getThumbnail(), holder.videofileTypeImg,
                    App.optionsImage565);
            holder.video_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is built with the activity that AppManager reports as current,
                    // but it is started through getContext().
                    Intent it =new Intent(AppManager.getAppManager().currentActivity(), VideoPlayerActivity.class);
                    it.putExtra("path", data.getVideo());
                    getContext().startActivity(it);
                }
            });


        }
        // Zero images hides both image views, one image uses the full-width single view, and two
        // or more use the grid.
        if (urllist.size() == 0) {
            holder.gridImg.setVisibility(View.GONE);
            holder.oneImage.setVisibility(View.GONE);

        } else if (urllist.size() == 1) {
            holder.oneImage.setVisibility(View.VISIBLE);
            holder.gridImg.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(urllist.get(0)
                    , holder.oneImage,
                    App.optionsImage565,

                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {


                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                            // Once loaded, the single image is set to the screen width with
                            // wrapped height and capped at three widths tall; a screenWidth of
                            // 1080 gives a cap of 3240.
                            int mImageWidth= App.screenWidth;

                            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) holder.oneImage.getLayoutParams();
                            params.width=mImageWidth;
                            params.height=LinearLayout.LayoutParams.WRAP_CONTENT;

                            holder.oneImage.setImageBitmap(bitmap);
                            holder.oneImage.setLayoutParams(params);
                            holder.oneImage.setMaxWidth(mImageWidth);
                            holder.oneImage.setMaxHeight(mImageWidth*3);


                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
            holder.oneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the viewer at index 0, the only image.
                    Intent it = new Intent(mContext, PhotoActivity.class);
                    it.putStringArrayListExtra("list", urllist);
                    it.putExtra("index",0);
                    mContext.startActivity(it);

                }
            });
        } else {
            holder.gridImg.setVisibility(View.VISIBLE);
            holder.oneImage.setVisibility(View.GONE);

            // Column count follows image count: 2 and 4 use two columns, so 4 forms a 2 by 2 grid,
            // while 3 and 5 through 9 use three. For example, 5 images fill one row of three and a
            // second row of two.
            switch (urllist.size()) {
                case 2:
                    holder.gridImg.setNumColumns(2);
                    break;
                case 3:
                    holder.gridImg.setNumColumns(3);
                    break;
                case 4:
                    holder.gridImg.setNumColumns(2);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    holder.gridImg.setNumColumns(3);
                    break;
            }
            // The grid keeps its adapter across recycling and reuses it; clearAll before
            // appendToList makes sure the previous post's URLs do not stay in it.
            NiceGridAdapter gridAdapter = (NiceGridAdapter) holder.gridImg.getAdapter();
            if (gridAdapter == null) {
                gridAdapter = new NiceGridAdapter(mContext);
                holder.gridImg.setAdapter(gridAdapter);
            }
            gridAdapter.clearAll();
            gridAdapter.appendToList(urllist);
            holder.gridImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the tapped grid cell, shadowing the row position, and
                    // becomes the viewer's start index.
                    Intent it = new Intent(mContext, PhotoActivity.class);
                    it.putStringArrayListExtra("list", urllist);
                    it.putExtra("index",position);
                    mContext.startActivity(it);
                }
            });
        }
        // Post types "1" and "2" show the bar with obj_name, and any other value hides it.
        switch (data.getType()){
            case "1":
            case "2":
                holder.layoutGroup.setVisibility(View.VISIBLE);
                holder.groupName.setText(data.getObj_name());
                break;
            default:
                holder.layoutGroup.setVisibility(View.GONE);
        }
        holder.postContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press opens a copy dialog. Its callback copies the whole post content,
                // whatever ids value it receives, and then shows a toast. Returning true consumes
                // the long press.
                CopyDialog dialog = new CopyDialog(mContext);
                dialog.setBackLsn(new CopyDialog.onBackLsn() {
                    @Override
                    public void onClick(int ids) {
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(data.getContent());
                        Toast.makeText(mContext,"複製成功",Toast.LENGTH_SHORT).show();

                    }
                });
                dialog.show();
                return true;
            }
        });
        ImageLoader.getInstance().displayImage(data.getImage(), holder.useImg, App.optionsImage);

        // Tapping the avatar opens the poster's page, passing their uid and name.
        holder.useImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext,PostFriendActivity.class);
                it.putExtra("uid",data.getUser_id());
                it.putExtra("name",data.getUsername());
                mContext.startActivity(it);
            }
        });

        // Link taps are tested in the order web URL, email, phone, and the first pattern that
        // finds a match decides the action. A link that matches none is still opened as a URL.
        // Returning true marks the tap as handled.
        holder.postContent.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {

                LogUtil.d("mUrl:" + link);
                if (StringUtils.WEB_URL.matcher(link).find()) {
                    AppUtil.openUrl(mContext, link);
                } else if (StringUtils.EMAIL_ADDRESS.matcher(link).find()) {
                    AppUtil.sendEmail(mContext, link);
                } else if (StringUtils.PHONE.matcher(link).find()) {
                    AppUtil.call(link, mContext);
                } else {
                    AppUtil.openUrl(mContext, link);
                }

                return true;
            }
        }));
        return convertView;
    }


    /**
     * Caches a row's child views; one instance is stored as each inflated row's tag and reused on
     * every later bind of that row.
     */
    class ViewHolder {
        SelectableRoundedImageView useImg;
        TextView userName;
        TextView postTime;
        TextView postContent;
        NonScrollGridView gridImg;
        ImageView postLineBtn;
        ImageView postCommentsBtn;
        TextView postLinetv;
        TextView postCommentVv;
        LinearLayout layoutGroup;
        TextView groupName;
        ImageView oneImage;
        TextView postDel;
        TextView postEdit;
        ImageView videofileTypeImg;
        TextView videoSizeTv;
        FrameLayout video_layout;
        TextView tvLocation;
    }

    /**
     * 将列表项移动到新位置
     *
     * @param oldPosition 移动的位置
     * @param newPosition 目的位置
     */
    public void exchangePosition(int oldPosition, int newPosition, boolean touchItem) {
        /**
         * 从原位置取出数据并插入到目的位置
         */
        Object itme = dataSet.get(oldPosition);
        // newPosition indexes the list after removal. With [A, B, C, D], exchangePosition(0, 2)
        // removes A to leave [B, C, D], then inserts it at index 2, giving [B, C, A, D].
        dataSet.remove(oldPosition);
        dataSet.add(newPosition, (PostItmeData) itme);

        // Records the destination in movePosition and the touchItem flag in isMove;
        // notifyDataSetChanged then rebinds the visible rows from the reordered data.
        movePosition = newPosition;
        this.isMove = touchItem;

        notifyDataSetChanged();

    }
    /**
     * Each callback receives the post's article id and the adapter position captured when the row
     * was bound.
     */
    public interface OnPostsClick{
        void onDel(String ArticId,int aPosition);
        void onEdit(String id,int aPosition);
        void onComments(String id,int aPosition);
        void onLikeClick(String id,int aPosition);
    }
}
