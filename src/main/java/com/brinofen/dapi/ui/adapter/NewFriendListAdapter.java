/*
 * Binds incoming friend or group-join requests, showing name, avatar and a message line. The
 * message is the request content for personal requests, or a join-request text with the group name
 * when a group id is present. Row views are cached in a holder kept in the view's tag. The two
 * buttons forward the row position and type 11 to an optional OnItemButtonClick listener.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.server.response.SystemRedminResponse;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;

import io.rong.imageloader.core.ImageLoader;

public class NewFriendListAdapter extends BaseAdapters {
    OnItemButtonClick mOnItemButtonClick;

    public NewFriendListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;

        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.rs_ada_user_ship, parent, false);
            mViewHolder.mName = (TextView) convertView.findViewById(R.id.ship_name);
            mViewHolder.mMessage = (TextView) convertView.findViewById(R.id.ship_message);
            mViewHolder.mHead = (SelectableRoundedImageView) convertView.findViewById(R.id.new_header);
            mViewHolder.tongyi = (TextView) convertView.findViewById(R.id.ship_state_tongyi);
            mViewHolder.jujue = (TextView) convertView.findViewById(R.id.ship_state_jujue);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The raw data set is cast per item, so it must contain only ResultEntity objects or this
        // throws ClassCastException.
        SystemRedminResponse.ResultEntity item = (SystemRedminResponse.ResultEntity) dataSet.get(position);
        mViewHolder.mName.setText(item.getUsername());
        String image = item.getImage();
        ImageLoader.getInstance().displayImage(image, mViewHolder.mHead, App.getOptions());

        // A null group id marks a personal request; any other value marks a request to join the
        // named group.
        if(item.getGroup_id() == null){
            mViewHolder.mMessage.setText(item.getContent());
        }else{
            mViewHolder.mMessage.setText("請求進入" + item.getName() + "群");
        }

        // Listeners are set again on every bind so a recycled view reports the current row's
        // position, not the one it was first created for.
        mViewHolder.tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is registered.
                if (mOnItemButtonClick != null) {
                    mOnItemButtonClick.onButtonClick(position, v, 11);
                }
            }
        });

        mViewHolder.jujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemButtonClick != null) {
                    mOnItemButtonClick.onButtonJuJueClick(position, v, 11);
                }
            }
        });
        return convertView;
    }

    public void setOnItemButtonClick(OnItemButtonClick mOnItemButtonClick) {
        this.mOnItemButtonClick = mOnItemButtonClick;
    }

    /**
     * Both callbacks receive the same button type 11; the returned boolean is not used by this
     * adapter.
     */
    public interface OnItemButtonClick {
        boolean onButtonClick(int position, View v, int buttonType);

        boolean onButtonJuJueClick(int position, View v, int buttonType);
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView mName;
        TextView mMessage;
        SelectableRoundedImageView mHead;
        TextView tongyi;
        TextView jujue;
    }
}
