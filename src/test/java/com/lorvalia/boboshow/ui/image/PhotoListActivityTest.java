/*
 * Tests the avatar album picker as MyAccountActivity opens it. The test marks external storage as
 * mounted and supplies two MediaStore image rows in different buckets. It then picks the middle
 * entry of the portrait dialog. The picker must list both photos under the recent-photos heading,
 * and after selecting and confirming it must return the chosen path.
 */
package com.lorvalia.boboshow.ui.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.ui.activity.user.MyAccountActivity;
import com.lorvalia.boboshow.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;

/** The album picker as MyAccountActivity opens it for the avatar. */
public class PhotoListActivityTest extends AppTest {

    @Test
    public void pickAnAlbumPhotoForTheAvatar() throws Exception {
        signIn("13800000001", "secret1");
        // Marks external storage as mounted before the picker opens, with the image rows supplied
        // right after.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the device's pictures (MediaStore), newest first: two albums
        provide("media", new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, new Object[]{"/sdcard/DCIM/Camera/new.jpg", "camera", "Camera"},
                new Object[]{"/sdcard/Pictures/old.jpg", "pictures", "Pictures"});
        // The account screen is launched directly rather than through the Me tab.
        Activity account = launch(new Intent(app(), MyAccountActivity.class));
        account.findViewById(com.brinofen.dapi.R.id.rl_my_portrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_middle).performClick();
        PhotoListActivity photos = next(PhotoListActivity.class);
        GridView grid = photos.findViewById(R.id.album_bucket_photo_list_gv);
        // Under the recent-photos heading both buckets' photos show together, so the grid holds
        // two items.
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals("最近照片", ((TextView) photos.findViewById(R.id.id_choose_dir)).getText().toString());
        // With newest first, position 1 is old.jpg and position 0 is new.jpg. After both clicks,
        // the returned list holds only old.jpg.
        grid.getAdapter().getView(1, null, grid).performClick();
        grid.getAdapter().getView(0, null, grid).performClick();
        shadowOf(photos).clickMenuItem(R.id.menu_confim);
        // Confirming sets RESULT_OK and passes the chosen paths back to the caller in the list
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        assertEquals(Arrays.asList("/sdcard/Pictures/old.jpg"), shadowOf(photos).getResultIntent().getStringArrayListExtra("list"));
    }
}
