package com.lorvalia.boboshow.ui.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalia.boboshow.base.BaseFragment;

/** The live room's player (declared in live_room_qn_play_layout): plays the room's stream. */
public class LivePLayFragment extends BaseFragment {
    private TextView screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(getContext());
        return screen;
    }

    public void startPlay(String playUrl) {
        screen.setText(playUrl);
    }

    public void showFinishView() {
        screen.setText("直播已结束");
    }
}
