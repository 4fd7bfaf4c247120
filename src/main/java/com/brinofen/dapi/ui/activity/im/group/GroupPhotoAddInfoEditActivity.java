package com.brinofen.dapi.ui.activity.im.group;

import android.app.Activity;
import android.content.Intent;

/**
 * Renames an album or changes its picture (GroupPhotoAddInfoActivity with extras id, imgUrl, name).
 */
public class GroupPhotoAddInfoEditActivity extends GroupPhotoAddInfoActivity {

    public static void starActivity(Activity activity, String id, String imgUrl, String name) {
        // No "groupid" is passed; the "id" extra makes the base form call albumEdit.
        activity.startActivity(new Intent(activity, GroupPhotoAddInfoEditActivity.class)
                .putExtra("id", id).putExtra("imgUrl", imgUrl).putExtra("name", name));
    }
}
