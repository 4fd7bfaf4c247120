package com.lorvalia.boboshow.ui.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalia.boboshow.base.BaseFragment;
import com.lorvalia.boboshow.bean.resdata.LiveRoomDetail;
import com.lorvalia.boboshow.bean.resdata.LiveRoomInfo;

/** The live room's controls over the player, for a viewer (isAudience) or the host. */
public class LiveControllerFragment extends BaseFragment {

    public static LiveControllerFragment newInstance(String roomId, boolean isAudience) {
        LiveControllerFragment fragment = new LiveControllerFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putBoolean("isAudience", isAudience);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView room = new TextView(getContext());
        room.setText(getArguments().getString("roomId"));
        return room;
    }

    /** The viewer's room. */
    public void init(LiveRoomDetail detail) {
    }

    /** The host's room. */
    public void init(LiveRoomInfo info) {
    }

    /** True when the controls used the back press themselves. */
    public boolean onBackAction() {
        return false;
    }
}
