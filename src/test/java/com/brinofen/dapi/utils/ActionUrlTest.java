package com.brinofen.dapi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.R;
import com.brinofen.dapi.db.Friend;
import com.brinofen.dapi.ui.activity.SplashActivity;
import com.brinofen.dapi.ui.activity.im.UserDetailActivity;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.ui.activity.main.SchemeCenterActivity;
import com.brinofen.dapi.ui.activity.user.MyAccountActivity;
import com.brinofen.dapi.ui.activity.user.MyQrCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

import java.io.File;

/** Links: the app's own QR code and a live-room link open their screens through ActionUrl. */
public class ActionUrlTest extends AppTest {

    @Test
    public void myQrCodeScannedOpensMyUserDetail() throws Exception {
        MainActivity main = signIn("13900000021", "secret1");
        String uid = server.store().userByMobile("13900000021").id;
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.start_user_profile).performClick();
        next(MyAccountActivity.class).findViewById(R.id.rl_my_qrcode).performClick();
        MyQrCodeActivity qr = next(MyQrCodeActivity.class);
        // Assumes the ImageView holds a BitmapDrawable; otherwise the cast fails.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.my_qrcode_img)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // getPixels fills ARGB ints row by row, using the width as the stride, which is the layout
        // RGBLuminanceSource expects. HybridBinarizer then turns the luminance into the
        // black-and-white matrix that MultiFormatReader decodes.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String scanned = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        qr.findViewById(R.id.base_head_right_text).performClick(); // saved as a picture on a fresh install
        // After saving, the save directory under external storage must hold exactly one file,
        // which only holds if it starts empty, as on a fresh install.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), qr.getString(R.string.rc_image_default_saved_path)).list().length);

        main.getHeadRightButton().performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.re_qrcode).performClick();
        // The scanner is started for a result. receiveResult hands the decoded text back under
        // codedContent, as a camera scan would.
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("codedContent", scanned));
        UserDetailActivity detail = next(UserDetailActivity.class);
        assertEquals(uid, ((Friend) detail.getIntent().getParcelableExtra("friend")).getUserId());
    }

    @Test
    public void liveRoomLinkOpensTheRoom() throws Exception {
        signIn("13900000022", "secret1");
        // The query string type=live_room&roomId=room42 is Base64-encoded and appended after
        // /ti/p/. Its roomId must arrive as the LIVE__ROOM_ID extra.
        String link = "dp://app-link.example/ti/p/" + Base64Encoder.encode("type=live_room&roomId=room42".getBytes());
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link), app(), SchemeCenterActivity.class));
        // The link goes through MainActivity first, and the room player is the next activity
        // started after it.
        next(MainActivity.class);
        Intent room = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.lorvalia.boboshow.ui.live.LiveQNPlayActivity", room.getComponent().getClassName());
        assertEquals("room42", room.getStringExtra("LIVE__ROOM_ID"));
    }

    @Test
    public void aLinkBeforeSignInLeavesForTheSplash() throws Exception {
        String link = "dp://app-link.example/ti/p/" + Base64Encoder.encode("type=live_room&roomId=room42".getBytes());
        SchemeCenterActivity scheme = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link), app(), SchemeCenterActivity.class));
        // Without a signed-in user, the unchanged link is carried under actionUrl in the
        // launchBundle extra, and the scheme activity finishes itself.
        assertEquals(link, next(SplashActivity.class).getIntent().getBundleExtra("launchBundle").getString("actionUrl"));
        assertTrue(scheme.isFinishing());
    }
}
