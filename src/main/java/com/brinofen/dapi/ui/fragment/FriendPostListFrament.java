/*
 * Variant of PostListFrament that sets the arguments type to 3 and objId to empty, then replaces
 * the list request with getFriendPostsList for the uid argument and current page. Other request
 * codes go to the parent.
 */
package com.brinofen.dapi.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brinofen.dapi.server.network.http.HttpException;

import java.io.FileNotFoundException;

/**
 * One friend's posts (argument "uid"), held by PostFriendActivity: the post list of PostListFrament,
 * paged from api/article/friendCircle.
 */
public class FriendPostListFrament extends PostListFrament {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments bundle must already be set, or getArguments returns null and this throws.
        // The values are written before super.onCreate so they are in place when the parent's
        // onCreate runs.
        getArguments().putString("type", "3");
        getArguments().putString("objId", "");
        super.onCreate(savedInstanceState);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException, FileNotFoundException {
        if (requestCode == GET_LIST) {
            return sealAction.getFriendPostsList(getArguments().getString("uid"), page);
        }
        return super.doInBackground(requestCode, id);
    }
}
