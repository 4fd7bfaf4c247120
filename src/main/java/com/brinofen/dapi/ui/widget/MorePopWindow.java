/*
 * Builds a drop-down menu of six shortcuts, and each row's listener launches a different screen:
 * group creation, friend search, group search, a QR scanner, a QR receivables screen and a
 * calendar web page. Every target is started from the Activity passed to the constructor, which
 * must stay alive while the menu is open. Only the scanner row is started for a result, so its
 * outcome reaches that activity rather than this window. showPopupWindow toggles the menu below an
 * anchor view.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.im.group.CreateGroupActivity;
import com.brinofen.dapi.ui.activity.main.CaptureActivity;
import com.brinofen.dapi.ui.activity.search.AddFirendActivity;
import com.brinofen.dapi.ui.activity.search.SearchGroupActivity;
import com.brinofen.dapi.ui.activity.wallet.QrReceivablesActivity;
import com.brinofen.dapi.ui.activity.web.RongWebActivity;

public class MorePopWindow extends PopupWindow {
	@SuppressLint("InflateParams") 
	public MorePopWindow(final Activity context) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popupwindow_add, null);
		 setContentView(view);
		 setWidth(LayoutParams.WRAP_CONTENT);
		 setHeight(LayoutParams.WRAP_CONTENT);
		 setFocusable(true); 
		 setOutsideTouchable(true);
		 update(); 
		 setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 setAnimationStyle(R.style.AnimationPreview);
		 // Each row's destination is set only by its listener below, not by its view id or
		 // variable name; for example, re_addfriends opens group creation.
		 LinearLayout re_addfriends=(LinearLayout)view.findViewById(R.id.re_addfriends);
		 LinearLayout re_scanner=(LinearLayout)view.findViewById(R.id.re_scanner);
		 LinearLayout re_addgroup=(LinearLayout)view.findViewById(R.id.re_addgroup);
		 LinearLayout re_qrcode=(LinearLayout)view.findViewById(R.id.re_qrcode);
		 LinearLayout re_qrpay=(LinearLayout)view.findViewById(R.id.re_qrpay);
		 LinearLayout re_xsl=(LinearLayout)view.findViewById(R.id.re_xsl);
		 re_addfriends.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Carries the boolean extra createGroup set to true; this key string is the
					// only link to the receiving screen, so both sides must use the same spelling.
					Intent creatIntent = new Intent(new Intent(context,CreateGroupActivity.class));
					creatIntent.putExtra("createGroup", true);
					context.startActivity(creatIntent);
					// The first three rows start their screen and then dismiss, while the later
					// rows dismiss first; in both orders the menu ends up closed.
					dismiss();
				}
			});
		 re_scanner.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,AddFirendActivity.class));
					dismiss();
				}
			});
		 re_addgroup.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,SearchGroupActivity.class));
					dismiss();
				}
			});
		 re_qrcode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					Intent intent1 = new Intent(context,CaptureActivity.class);
					// Request code 1 identifies the scanner's answer when it comes back to the
					// hosting activity's onActivityResult.
					context.startActivityForResult(intent1,1);
				}
			});
		 re_qrpay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					QrReceivablesActivity.starActivity(context);
				}
			});
		 re_xsl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					// Opens the in-app web screen with its title taken from the calendar string
					// resource and a fixed page address.
					RongWebActivity.startActivity(context, context.getString(R.string.calendar), "http://www.chatapp.example/web/rili/index");
				}
			});
	}
	

	/**
	 * A call while hidden shows the menu directly under parent with no offset; a call while
	 * showing closes it.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			showAsDropDown(parent, 0, 0);
		} else {
			this.dismiss();
		}
	}

}
