/*
 * Adds an entry to the chat input extension for sending a video picked from the device's external
 * video store. A click stores the conversation in instance fields and in the static App fields,
 * then launches a pick intent with request code 5. onActivityResult handles that code with
 * RESULT_OK: it resolves the chosen URI to a file path, saves a frame as a thumbnail and opens
 * PubshiVideoActivity with the thumbnail and video paths. videoPathCall opens the same activity
 * for a known video path.
 */
package com.brinofen.dapi.message.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.ui.activity.photo.PubshiVideoActivity;
import com.brinofen.dapi.ui.activity.photo.VideoInputDialog;
import com.brinofen.dapi.utils.BitmapFileUtil;
import com.lorvalia.boboshow.base.AppManager;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class VideosPlugin implements IPluginModule,VideoInputDialog.VideoCall {

    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.selector_videos_plugin);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.plugin_paishe);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        App.targetId=targetId;
        // These static fields are shared with VideoVPlugin, so they hold whichever plugin was
        // clicked last.
        App.conversationType=conversationType;

       pickVideo(currentFragment, extension);
    }

    private void pickVideo(final Fragment currentFragment, final RongExtension extension) {
        try {
            Intent pickIntent;
            pickIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

            // Request code 5 matches the only branch onActivityResult handles; if the picker fails
            // to start, the exception is printed and swallowed.
            extension.startActivityForPluginResult(pickIntent, 5, VideosPlugin.this);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent stops here; other request codes, or any result other than RESULT_OK, leave
        // the method with no effect.
        if (data == null)
            return;

        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                try {
                    Uri mSelectVideoUri = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    // The DATA column is read from the first row to turn the picked URI into a
                    // file path.
                    Cursor c = SealAppContext.getInstance().getContext().getContentResolver().query(mSelectVideoUri, filePathColumns, null, null, null);
                    String path;
                    try {
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        path = c.getString(columnIndex);
                    } finally {
                        c.close();
                    }
                    // Decoding runs on the result callback thread.
                    String saveImgPath=    getVideoThumb(path);

                    // This overload takes only the thumbnail and video paths, unlike the call in
                    // VideoVPlugin, which also passes 0.
                    PubshiVideoActivity.startActivity(AppManager.getAppManager().currentActivity(),  saveImgPath, path);
                } catch (Exception e) {
                    // A failed query, path lookup or frame extraction is printed, and nothing
                    // opens.
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void videoPathCall(String videoPath, int videoTime) {
        // 1 stands for PRIVATE and 2 for every other conversation type.
        PubshiVideoActivity.startActivity(AppManager.getAppManager().currentActivity(), targetId, conversationType == Conversation.ConversationType.PRIVATE ? 1 : 2, true,videoTime, videoPath);
    }

    /**
     * Returns the path from the second BitmapFileUtil.saveBitmap call on a frame read with
     * getFrameAtTime(). The retriever is released in finally, and an IOException from release is
     * ignored.
     */
    public static String getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            Bitmap bmp = media.getFrameAtTime();
            BitmapFileUtil.saveBitmap(bmp);
            bmp = media.getFrameAtTime();//获得其中一帧
            return BitmapFileUtil.saveBitmap(bmp);
        } finally {
            try { media.release(); } catch (java.io.IOException e) { }
        }
    }

}
