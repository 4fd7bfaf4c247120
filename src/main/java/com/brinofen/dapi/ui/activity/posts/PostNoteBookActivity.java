/*
 * Hosts a single post list for the objId and type given in the launching Intent. initView reads
 * both extras once and shares them three ways: with the header's more button, which opens a popup
 * window; with the send button, which opens the post editor; and with the PostListFrament it
 * places into the R.id.fm container.
 */
package com.brinofen.dapi.ui.activity.posts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.fragment.PostListFrament;
import com.brinofen.dapi.ui.widget.NoteBookMorePopWindow;

/**
 * 笔记本主界面
 */
public class PostNoteBookActivity extends BaseActivity {

    private String type;
    private String objId;
    ImageButton btn_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_notebook_layout);
        initView();
    }

    public void initView() {

        objId = getIntent().getStringExtra("objId");
        type = getIntent().getStringExtra("type");
        // Declared final so the click listener can anchor the popup window to this same button.
        final ImageView rightButton = getHeadRightButton();
        rightButton.setImageResource(R.drawable.main_activity_contact_more);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NoteBookMorePopWindow(PostNoteBookActivity.this, objId, type).showPopupWindow(rightButton);
            }
        });

        setTitle(R.string.timelin_notebook);
        btn_send = (ImageButton) findViewById(R.id.timelin_sendpost);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PostNoteBookActivity.this, PostWriteActivtiy.class).putExtra("type", type).putExtra("objId", objId));
            }
        });

        PostListFrament frament = new PostListFrament();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("objId", objId);
        frament.setArguments(bundle);
        // replace rather than add leaves only this list in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm, frament).commit();
    }
}
