/*
 * Renders note-book post messages in the IM kit's conversation list: optional text, the first post
 * image sized to its bitmap, and a video thumbnail that starts a video player. newView inflates
 * the layout, keeps the context in mContext and stores a ViewHolder as the view's tag. bindView,
 * onItemClick and onItemLongClick read that holder or context back, so newView must run before any
 * of them. A tap opens the post comment screen for the article. A long press offers a single
 * delete option that removes the message through RongIM.
 */
package com.brinofen.dapi.message.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.message.NoteBookMessage;
import com.brinofen.dapi.ui.activity.photo.VideoPlayerActivity;
import com.brinofen.dapi.ui.activity.posts.PostCommentActivity;
import com.lorvalia.boboshow.base.AppManager;
import com.lorvalia.boboshow.util.LogUtil;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = NoteBookMessage.class, showReadState = true)
public class NoteBookMessageProvider extends IContainerItemProvider.MessageProvider<NoteBookMessage> {
    private static final String TAG = "NoteBookMessageProvider";
    /**
     * Context from the most recent newView call. The video click handler and onItemClick both use
     * it, and each newly inflated row replaces it.
     */
    private Context mContext;

    private static class ViewHolder {
        TextView message;
        LinearLayout mLayout;
        FrameLayout video_layout;
        AsyncImageView imgPhoto;
        TextView videoSizeTv;//尺寸
        ImageView videofileTypeImg;

        boolean longClick;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_notebook_message, null);

        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.rc_content);
        holder.imgPhoto = (AsyncImageView) view.findViewById(R.id.rc_img);
        holder.mLayout = (LinearLayout) view.findViewById(R.id.rc_layout);
        holder.videofileTypeImg = (ImageView) view.findViewById(R.id.rc_msg_iv_file_type_image);
        holder.videoSizeTv = (TextView) view.findViewById(R.id.rc_msg_tv_file_size);
        holder.video_layout = (FrameLayout) view.findViewById(R.id.rc_message);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, NoteBookMessage content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();

        if (data.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        } else {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        }

        // Text, image and video are only filled in when posts data exists. With null data, only
        // the bubble background and link handling are applied.
        if (content.getPostsData() != null) {
            // Null or empty text hides the text view entirely instead of showing a blank line.
            if (TextUtils.isEmpty(content.getPostsData().getContent())) {
                holder.message.setVisibility(View.GONE);
            } else {
                holder.message.setVisibility(View.VISIBLE);
                holder.message.setText(content.getPostsData().getContent());

            }

            // Only the first image is shown. The view is resized after the bitmap arrives so that
            // the image keeps its aspect ratio.
            if (content.getPostsData().getImages().isEmpty()) {
                holder.imgPhoto.setVisibility(View.GONE);

            } else {
                holder.imgPhoto.setVisibility(View.VISIBLE);
                //在线图片
                ImageLoader.getInstance().displayImage(content.getPostsData().getImages().get(0).getImg_url(), holder.imgPhoto, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        LogUtil.d("bitmap.getWidth():" + bitmap.getWidth() + " getHeight: " + bitmap.getHeight());
                        // The loaded bitmap is set directly, and then the view is resized from the
                        // bitmap's pixel dimensions through setLayoutParam.
                        holder.imgPhoto.setImageBitmap(bitmap);
                        setLayoutParam(holder.imgPhoto, bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }


            //在线视频处理 显示缩略图
            if (TextUtils.isEmpty(content.getPostsData().getVideo()) && TextUtils.isEmpty(content.getPostsData().getThumbnail())) {
                // The video area is hidden only when both the video path and the thumbnail are
                // empty; either one alone is enough to show it.
                holder.video_layout.setVisibility(View.GONE);
            } else {
                holder.video_layout.setVisibility(View.VISIBLE);
                // The thumbnail is drawn into the file-type image view using the
                // App.optionsImage565 display options.
                ImageLoader.getInstance().displayImage(content.getPostsData().getThumbnail(), holder.videofileTypeImg, App.optionsImage565);
                holder.video_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads the video path from content at click time and starts the
                        // player with mContext. The intent itself is built against the current
                        // activity from AppManager.
                        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), VideoPlayerActivity.class);
                        intent.putExtra("path", content.getPostsData().getVideo());
                        mContext.startActivity(intent);
                    }
                });
            }
        }

        // A link tap goes first to the conversation behavior listener. The code opens the link
        // itself only if there is no listener or the listener returns false.
        holder.message.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                boolean result = false;
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                if (listener != null) {
                    result = listener.onMessageLinkClick(v.getContext(), link);
                }

                if (!(listener != null && result)) {
                    // Lower-casing makes the prefix check case-insensitive, so a link starting
                    // with HTTP also matches. Links with other prefixes are left unhandled and
                    // return false.
                    String str = link.toLowerCase();
                    if (str.startsWith("http") || str.startsWith("https")) {
                        // The web view intent is limited to this app's own package name, so only a
                        // handler inside the app receives it.
                        Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                        intent.setPackage(v.getContext().getPackageName());
                        intent.putExtra("url", link);
                        v.getContext().startActivity(intent);
                        result = true;
                    }
                }

                return result;
            }
        }));
    }

    /**
     * Sizes the image so its longer side is 360 pixels and its shorter side follows the aspect
     * ratio, but never goes below 100. Example: a 720x360 bitmap gives p = 2, so height = 180 and
     * width = 360. A 200x800 bitmap gives p = 0.25, so width = 90, which is raised to 100, and
     * height = 360.
     */
    private void setLayoutParam(ImageView postImg, Bitmap bitmap) {


        int defaultPaddingLeft = 360;
        int minHeight = 100;
        int minWidth = 100;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ViewGroup.LayoutParams layoutParams = postImg.getLayoutParams();
        // p is width divided by height. A square image (p = 1) takes the else branch and becomes
        // 360 by 360.
        float p = (float) width / (float) height;
        if (p > 1) {
            height = (int) (defaultPaddingLeft / p);
            if (height < minHeight) {
                height = minHeight;
            }
            width = defaultPaddingLeft;
        } else {
            width = (int) (defaultPaddingLeft * p);
            if (width < minWidth) {
                width = minWidth;
            }
            height = defaultPaddingLeft;
        }
        layoutParams.height = height;
        layoutParams.width = width;
        postImg.setLayoutParams(layoutParams);
    }

    @Override
    public Spannable getContentSummary(NoteBookMessage data) {
        return new SpannableString(SealAppContext.getInstance().getContext().getString(R.string.rc_notebook_message));

    }

    @Override
    public void onItemClick(View view, int position, NoteBookMessage content, UIMessage message) {

        if (content.getPostsData() != null) {
            // Opens the comment screen with the post's article id and the conversation target id.
            // Taps on messages without posts data do nothing.
            Intent intent = new Intent(mContext, PostCommentActivity.class);
            intent.putExtra("aid", content.getPostsData().getArticle_id());
            intent.putExtra("objId", message.getTargetId());
            mContext.startActivity(intent);
        }

    }

    @Override
    public void onItemLongClick(View view, int position, NoteBookMessage content, final UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.longClick = true;

        // When the long-pressed view is a TextView with spannable text, any active selection is
        // cleared before the dialog opens.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text instanceof Spannable) {
                Spannable span = ((Spannable) text);
                Selection.removeSelection(span);
            }
        }

        String[] items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};

        // The dialog has a single item, so any click deletes this message by its message id. The
        // null callback means the outcome is not reported back.
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            public void onOptionsItemClicked(int which) {
                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
            }
        }).show();
    }
}
