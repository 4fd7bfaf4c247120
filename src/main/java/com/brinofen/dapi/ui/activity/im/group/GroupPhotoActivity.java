/*
 * Lists a group's albums in a ListView. Each onResume requests page 1 of albumList for the
 * "groupId" extra, and a success code replaces the adapter's contents. A tapped album opens
 * GroupPhotoInfoActivity with its id, name and image URL, and the header's menu opens
 * ImGroupPhotoPopWindow for the group.
 */
package com.brinofen.dapi.ui.activity.im.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.ResAlbumList;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.adapter.GroupPhotoAdapter;
import com.brinofen.dapi.ui.widget.ImGroupPhotoPopWindow;
import com.brinofen.dapi.SealConst;

/**
 * The albums of a group (extra groupId); the header's menu adds one, an album opens its photos.
 */
public class GroupPhotoActivity extends BaseActivity {

    private String groupId;
    private GroupPhotoAdapter adapter;

    public static void startActivity(Context context, String groupId) {
        context.startActivity(new Intent(context, GroupPhotoActivity.class).putExtra("groupId", groupId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_phone_list_layout);
        setTitle(R.string.photo);
        groupId = getIntent().getStringExtra("groupId");
        adapter = new GroupPhotoAdapter(this);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at the tapped row supplies the three extras
                // GroupPhotoInfoActivity reads.
                ResAlbumList.Data album = adapter.getItem(position);
                GroupPhotoInfoActivity.startActivity(GroupPhotoActivity.this, album.getId(), album.getName(),
                        album.getImage_url());
            }
        });
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(R.string.group_photo_more);
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImGroupPhotoPopWindow(GroupPhotoActivity.this, groupId).showPopupWindow(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means an album added or edited on another screen appears when
        // the user comes back.
        request(1);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Every request code loads the same first page; no later page is requested here.
        return action.albumList(groupId, 1);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        ResAlbumList response = (ResAlbumList) result;
        // A null answer or any other code leaves the old list in place and shows no message.
        if (response != null && response.getCode() == SealConst.ReqCode.SUCESS) {
            // Cleared before appending, so a reload replaces the list instead of repeating albums.
            adapter.clearAll();
            adapter.appendToList(response.getData());
        }
    }
}
