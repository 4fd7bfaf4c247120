package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.ui.activity.search.SelectConversationListActivity;
import com.brinofen.dapi.utils.ViewHolder;

import io.rong.imageloader.core.ImageLoader;

/**
 * Conversation picker reusing item_seatch; the group_id view is looked up but never set, so it
 * keeps the layout's own text.
 */
public class SelectConversionListAdpter extends BaseAdapters<SelectConversationListActivity.NewConversation> {


    public SelectConversionListAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_seatch, null);
        }
        SelectableRoundedImageView heard = ViewHolder.get(convertView, R.id.groupuri);
        TextView nname = ViewHolder.get(convertView, R.id.groupname);
        TextView nid = ViewHolder.get(convertView, R.id.group_id);
        SelectConversationListActivity.NewConversation conversation = getItem(position);
        nname.setText(conversation.getTitle());
        ImageLoader.getInstance().displayImage(conversation.getPortraitUri(), heard, App.getOptions());
        return convertView;
    }


}
