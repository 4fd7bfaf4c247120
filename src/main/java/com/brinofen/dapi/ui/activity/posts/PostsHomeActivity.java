/*
 * Shows the timeline home. A PostListFrament is placed in the fm container with type "3" and an
 * empty objId, and a header button opens PostWriteActivtiy with the same type "3", so posts
 * written from here match what this list shows.
 */
package com.brinofen.dapi.ui.activity.posts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.fragment.PostListFrament;

public class PostsHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.timeline_home_);

        initView();
    }

    public void initView(){
        setTitle(R.string.pyq);
        getHeadRightButton().setImageResource(R.drawable.header_ic_writepost);
        getHeadRightButton().setVisibility(View.VISIBLE);
        getHeadRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostsHomeActivity.this,PostWriteActivtiy.class);
                intent.putExtra("type","3");
                startActivity(intent);
            }
        });

        PostListFrament fragment = new PostListFrament();
        Bundle bundle = new Bundle();
        bundle.putString("type","3");
        bundle.putString("objId","");
        fragment.setArguments(bundle);
        // replace swaps whatever sits in fm instead of stacking a second list on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm,fragment).commit();

    }

    /**
     * Needs no extras, because the list settings are fixed in initView.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,PostsHomeActivity.class);
        context.startActivity(intent);
    }

}
