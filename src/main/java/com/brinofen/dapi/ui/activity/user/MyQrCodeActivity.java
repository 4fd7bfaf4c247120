/*
 * Shows the logged-in user's portrait and a QR code built from their stored uid and nickname, and
 * lets the header's right-hand text save the QR panel as a JPEG. onCreate reads the portrait URL,
 * nickname and uid from shared preferences, Base64-encodes a query string made from them, appends
 * it to a fixed link prefix and renders it as a 400x400 bitmap. The save click captures the frame
 * layout through its drawing cache, writes it under external storage and asks the media scanner to
 * index the file.
 */
package com.brinofen.dapi.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.utils.Base64Encoder;
import com.brinofen.dapi.utils.CodeCreator;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

import io.rong.imageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class MyQrCodeActivity extends BaseActivity {
    private SelectableRoundedImageView userImg;
    private ImageView imgQrCode;
    private Bitmap qrBitmap=null;
    private FrameLayout fmQRView;

    /**
     * Launch helper so callers only need a Context, not the Intent details.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,MyQrCodeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqrcode);
        setTitle(R.string.my_qrcode);
        fmQRView=(FrameLayout)findViewById(R.id.fm_qrview);
        mHeadRightText.setText(R.string.de_save);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            /**
             * 处理保存图片的操作
             */
            @Override
            public void onClick(View v) {
                fmQRView.setDrawingCacheEnabled(true);
                try {
                    File file = Environment.getExternalStorageDirectory();
                    File pathImg = new File(file, getString(R.string.rc_image_default_saved_path));
                    if (!pathImg.exists()) {
                        pathImg.mkdirs();
                    }
                    // The file name is the current epoch milliseconds, such as 1234567890123.jpg,
                    // so each save gets a new file.
                    String time = System.currentTimeMillis() + ".jpg";
                    File extraFile = new File(pathImg, time);
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(extraFile));
                    try {
                        // Quality 100 is the highest JPEG setting; the finally block closes the
                        // stream even if compress or flush throws.
                        fmQRView.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    // Scanning the exact saved path lets gallery apps see the new image.
                    MediaScannerConnection.scanFile(MyQrCodeActivity.this, new String[]{pathImg.getPath() + File.separator + time}, null, null);
                    Toast.makeText(MyQrCodeActivity.this, String.format(getString(R.string.rc_save_picture_at), pathImg.getPath() + File.separator + time), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fmQRView.setDrawingCacheEnabled(false);
            }
        });
        userImg=(SelectableRoundedImageView)findViewById(R.id.my_user_img);
        imgQrCode=(ImageView)findViewById(R.id.my_qrcode_img);

        String loginPortrait= SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(MyQrCodeActivity.this,"loginPortrait");
        ImageLoader.getInstance().displayImage(loginPortrait,userImg, App.getOptions());
        String loginnickname=SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(MyQrCodeActivity.this,"loginnickname");

        // Stored values are inserted as they are; the whole query string is then Base64-encoded
        // before it is appended to the link prefix.
        String content=String.format("type=qr_user&uid=%s&name=%s&img=%s",SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(MyQrCodeActivity.this,"uid"),loginnickname,"");
        String base64Str= Base64Encoder.encode(content.getBytes());
        try {
            // If QR creation throws, qrBitmap stays null and the check below leaves the image view
            // unchanged.
            qrBitmap= CodeCreator.createQRCode("http://app-link.example/ti/p/"+base64Str,400,400,null);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(qrBitmap!=null) {
            imgQrCode.setImageBitmap(qrBitmap);
        }
    }
}
