/*
 * Binds guard-rank list entries to reusable list rows. getView inflates a row only when no
 * recycled view is given and looks up its child views through ViewHolder.get. It then fills the
 * avatar, level badge, name, total and order from the item at that position.
 */
package com.lorvalia.boboshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.AdapterBase;
import com.lorvalia.boboshow.bean.resdata.LiveGuardRankList;
import com.lorvalia.boboshow.util.ResourcesUtil;
import com.lorvalia.boboshow.util.ViewHolder;
import com.lorvalia.boboshow.view.RoundImageView;

public class RankingListAdapter extends AdapterBase<LiveGuardRankList> {
	/**
	 * Used to inflate rows, resolve the level drawable, load images with Glide and read the format
	 * strings.
	 */
	private Context context;

	public RankingListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.live_guardrank_list_item, null);
		}
		RoundImageView userImg = ViewHolder.get(convertView, R.id.user_img);
		ImageView topImg = ViewHolder.get(convertView,
				R.id.live_guardrank_top_img);
		TextView usernameTv = ViewHolder.get(convertView,
				R.id.user_username_tv);
		ImageView levelImg = ViewHolder.get(convertView,
				R.id.user_leve_img);
		TextView totalTv = ViewHolder.get(convertView, R.id.live_guardrank_total_tv);
		TextView numTv = ViewHolder.get(convertView, R.id.live_guardrank_num_tv);

		LiveGuardRankList item = getItem(position);

		// The badge drawable is resolved by ResourcesUtil from the item's rank.
		levelImg.setImageResource(ResourcesUtil.getLeveResourceId(context, item.getRank(), "drawable"));

		// The placeholder shows while the avatar loads, and the same image stays if loading fails;
		// dontAnimate switches off Glide's transition when the image arrives.
		Glide.with(context).load(item.getImage()).placeholder(R.drawable.default_footprint_image)
				.error(R.drawable.default_footprint_image)
				.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(userImg);

		totalTv.setText(String.format(context.getString(R.string.rankinglist_mlz), item.getTotal()));
		numTv.setText(String.format(context.getString(R.string.live_shouhubang_xh), item.getOrder()));
		usernameTv.setText(item.getUsername());

		// The top marker is hidden on every bind, including on recycled rows.
		topImg.setVisibility(View.GONE);
		return convertView;
	}
}
