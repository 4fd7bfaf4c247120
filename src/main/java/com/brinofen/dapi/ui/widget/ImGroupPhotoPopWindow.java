/*
 * Shows a small drop-down menu with two rows: the first dismisses the menu and opens the group
 * photo add-info screen for the group id given to the constructor, and the second only dismisses
 * it. The constructor inflates the layout, sizes the window to its content and wires both rows;
 * showPopupWindow then toggles the menu below an anchor view.
 */
package com.brinofen.dapi.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.im.group.GroupPhotoAddInfoActivity;

public class ImGroupPhotoPopWindow extends PopupWindow {
	@SuppressLint("InflateParams") 
	public ImGroupPhotoPopWindow(final Activity context,final String groupid) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so no parent layout params are applied and the popup alone
		// owns the content view.
		View view = inflater.inflate(R.layout.popupwindow_photo_more, null);
		 setContentView(view);
		 setWidth(LayoutParams.WRAP_CONTENT);
		 setHeight(LayoutParams.WRAP_CONTENT);
		 // Focusable plus outside-touchable lets the back key or a tap outside close the menu
		 // instead of reaching the screen behind it.
		 setFocusable(true); 
		 setOutsideTouchable(true);
		 update(); 
		 // A non-null background is what lets outside touches and the back key dismiss the window
		 // on older platform versions; a fully transparent colour keeps the look unchanged.
		 setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 setAnimationStyle(R.style.AnimationPreview);
		 RelativeLayout re_newalbum=(RelativeLayout)view.findViewById(R.id.blacklist_status);
		 RelativeLayout re_cancel=(RelativeLayout)view.findViewById(R.id.blacklist_status2);
		 re_newalbum.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The menu is closed before the new screen starts, so it is not left open over
					// the activity when the user returns.
					dismiss();
					GroupPhotoAddInfoActivity.starActivity(context, groupid);
				}
			});
		 re_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
	}
	

	/**
	 * Toggles the menu: a call while hidden shows it directly below parent with no offset, and a
	 * call while showing closes it.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			showAsDropDown(parent, 0, 0);
		} else {
			this.dismiss();
		}
	}

}
