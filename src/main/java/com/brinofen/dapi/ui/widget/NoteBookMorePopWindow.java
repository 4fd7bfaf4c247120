/*
 * Popup with two entries. The notice entry opens PostsNoticeActivity. The friend entry is visible
 * only when type is "1" and opens PostFriendActivity with objId as the uid extra. Every click
 * closes the popup before starting the activity.
 */
package com.brinofen.dapi.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.posts.PostFriendActivity;
import com.brinofen.dapi.ui.activity.posts.PostsNoticeActivity;

/**
 * 记事本（PostNoteBookActivity）右上角的更多菜单：动态消息；私聊（type "1"）的记事本还可看对方的全部发布（objId 为对方 uid）。
 */
public class NoteBookMorePopWindow extends PopupWindow implements View.OnClickListener {

    private final Activity context;
    private final String objId;

    @SuppressLint("InflateParams")
    public NoteBookMorePopWindow(Activity context, String objId, String type) {
        this.context = context;
        this.objId = objId;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_notebook_more, null);
        setContentView(view);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Setting a background drawable together with outside touch lets a tap outside the popup
        // dismiss it. The transparent colour leaves only the inflated layout visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview);
        view.findViewById(R.id.notebook_more_notice).setOnClickListener(this);
        View friend = view.findViewById(R.id.notebook_more_friend);
        // Any type other than "1", including null, hides the friend entry.
        friend.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        friend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any click that is not the notice entry is handled as the friend entry, the only other
        // view with this listener.
        if (v.getId() == R.id.notebook_more_notice) {
            context.startActivity(new Intent(context, PostsNoticeActivity.class));
        } else {
            context.startActivity(new Intent(context, PostFriendActivity.class).putExtra("uid", objId));
        }
    }

    /** 未显示时显示在 parent 下方，否则关闭 */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAsDropDown(parent, 0, 0);
        } else {
            dismiss();
        }
    }
}
