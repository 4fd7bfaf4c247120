/*
 * Lists one user's posts. It reads uid and name from the intent (PostCommentActivity sends both on
 * an avatar tap), titles the screen with the name, and places a FriendPostListFrament holding the
 * uid into the fm container.
 */
package com.brinofen.dapi.ui.activity.posts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.fragment.FriendPostListFrament;

/**
 * des：查看好友的所有发布
 */
public class PostFriendActivity extends BaseActivity{

    private String uid;

    private String name;

    ImageButton btn_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_notebook_layout);
        initView();
    }

    public void initView(){

        uid = getIntent().getStringExtra("uid");

        name = getIntent().getStringExtra("name");

        setTitle(name);

        btn_send = (ImageButton) findViewById(R.id.timelin_sendpost);

        // The layout's send-post button is hidden on this screen.
        btn_send.setVisibility(View.GONE);

        FriendPostListFrament fragment = new FriendPostListFrament();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        // replace puts the fragment into the fm container, and it receives the uid through its
        // arguments bundle.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm, fragment).commit();


    }

}
