/*
 * Binds a list of RongIM UserInfo entries to rows of the item_reply layout, each showing the
 * user's name and portrait. getView inflates a row once and caches its TextView and AsyncImageView
 * in a ViewHolder tag. It then refills both views on every call, so a recycled row always shows
 * the user at its current position.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.utils.Resource;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class NewTextReplyAdapter extends android.widget.BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * The adapter keeps the caller's list reference, so later changes to that list show once the
	 * adapter is notified. A null list makes getCount throw a NullPointerException.
	 */
	private List<UserInfo> mNumberList;



	public NewTextReplyAdapter(Context context, List<UserInfo> mNumberList) {
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mNumberList = mNumberList;

	}

	@Override
	public int getCount() {
		return mNumberList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNumberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		new Resource(mNumberList.get(position).getPortraitUri());
		ViewHolder holder = null;
		// A recycled view that has no tag is inflated again rather than cast, because only views
		// built here carry a ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_reply, parent,
					false);
			holder = new ViewHolder();
			holder.mUserName = (TextView) convertView.findViewById(R.id.text1);
			holder.mImageView = (AsyncImageView) convertView
					.findViewById(R.id.reply1);
			// Tag to the view
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder != null) {
			holder.mUserName.setText(mNumberList.get(position).getName());
			// A user with no portrait Uri keeps the fallback drawable.
			holder.mImageView.setResource(mNumberList.get(position).getPortraitUri() == null ? null
					: mNumberList.get(position).getPortraitUri().toString(), R.drawable.de_default_portrait);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView mUserName;
		AsyncImageView mImageView;
	}
}
