/*
 * Shows a small room-entry screen whose only control is a close button. A tap on it sends a local
 * broadcast with the room exit action. The fragment keeps no other state, and whichever receiver
 * is registered for that action handles the exit.
 */
package com.lorvalia.boboshow.ui.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.BaseFragment;

public class LiveEntyFragment extends BaseFragment implements View.OnClickListener{
    private View view;
    private ImageView mLiveRoomClCloseBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.live_room_enty_layout,container,false);
        initView( view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView( View view) {

        mLiveRoomClCloseBtn = (ImageView)view.findViewById(R.id.live_room_cl_close_btn);

        mLiveRoomClCloseBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The fragment is the click listener for its own button, so the ID check picks out the
        // close button.
        if (v.getId() == R.id.live_room_cl_close_btn) {
            Intent intent = new Intent("com.lorvalia.boboshow.live.room.ntf.exit");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

}
