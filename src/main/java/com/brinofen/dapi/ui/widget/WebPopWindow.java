/*
 * Builds a drop-down menu for one page URL and acts on the item the user taps. The constructor
 * inflates the menu, makes it focusable and closable by a touch outside it, and sends each of its
 * three items to onClick. showPopupWindow opens or closes it against an anchor view. Each action
 * reads the activity's title at tap time, so a title change after the menu opened is still picked
 * up.
 */
package com.brinofen.dapi.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.utils.ShareUtils;

/**
 * 网页（RongWebActivity）右上角的更多菜单：分享、复制链接、短信发送当前页面的链接。
 */
public class WebPopWindow extends PopupWindow implements View.OnClickListener {

    private final Activity context;
    private final String url;

    @SuppressLint("InflateParams")
    public WebPopWindow(Activity context, String url) {
        this.context = context;
        this.url = url;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_web_more, null);
        setContentView(view);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is what lets the outside touch set above close the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview);
        view.findViewById(R.id.web_more_share).setOnClickListener(this);
        view.findViewById(R.id.web_more_copy).setOnClickListener(this);
        view.findViewById(R.id.web_more_message).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The menu closes first, so it is gone before the share, copy or message action runs.
        dismiss();
        // The activity title must be non-null here, because toString is called on it for every
        // item, including copy, which does not use it.
        String title = context.getTitle().toString();
        switch (v.getId()) {
            case R.id.web_more_share:
                ShareUtils.showShare(context, null, title, url, url, null);
                break;
            case R.id.web_more_copy:
                ShareUtils.showCopy(context, "", url);
                // The toast is shown right after handing the URL to showCopy, without checking a
                // result.
                NToast.shortToast(context, R.string.web_more_copied);
                break;
            case R.id.web_more_message:
                ShareUtils.showMessage(context, title + " ", url);
                break;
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
