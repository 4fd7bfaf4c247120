/*
 * Shows a two-row drop-down menu for one group photo entry. The first row dismisses it and opens
 * the edit screen with the id, name and image URL given to the constructor. The second dismisses
 * it and opens the picture selector from the imported chat library. That picker is started for a
 * result, so its selection returns to the hosting activity's onActivityResult, not to this window,
 * and showPopupWindow toggles the menu below an anchor view.
 */
package com.brinofen.dapi.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.im.group.GroupPhotoAddInfoEditActivity;

import io.rong.imkit.plugin.image.PictureSelectorActivity;

public class ImGroupPhotoUpPopWindow extends PopupWindow {
	@SuppressLint("InflateParams") 
	public ImGroupPhotoUpPopWindow(final Activity context,final String id,final String name,final String  imgUrl) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popupwindow_photoup_more, null);
		 setContentView(view);
		 setWidth(LayoutParams.WRAP_CONTENT);
		 setHeight(LayoutParams.WRAP_CONTENT);
		 setFocusable(true); 
		 setOutsideTouchable(true);
		 update(); 
		 setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 setAnimationStyle(R.style.AnimationPreview);
		 RelativeLayout re_editalbum=(RelativeLayout)view.findViewById(R.id.blacklist_status);
		 RelativeLayout re_upload=(RelativeLayout)view.findViewById(R.id.blacklist_status2);
		 re_editalbum.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					// The arguments are passed as id, imgUrl, name, an order that differs from the
					// constructor's id, name, imgUrl.
					GroupPhotoAddInfoEditActivity.starActivity(context,id,imgUrl,name);
				}
			});
		 re_upload.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					Intent intent1 = new Intent(context,PictureSelectorActivity.class);
					// Request code 23 is what the hosting activity must match in onActivityResult
					// to pick up the chosen picture; this window keeps no reference to the result.
					context.startActivityForResult(intent1,23);
				}
			});
	}
	

	/**
	 * A call while hidden shows the menu just below parent with zero offset; a call while showing
	 * closes it.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			showAsDropDown(parent, 0, 0);
		} else {
			this.dismiss();
		}
	}

}
