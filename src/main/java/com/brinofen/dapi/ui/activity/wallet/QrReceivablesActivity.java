/*
 * Shows a receive-payment QR code for the logged-in user and lets the user attach a fixed amount
 * to it or save it as an image. The code content is a query string built from the stored uid and
 * the money field. That string is Base64-encoded, appended to a link prefix and drawn into two
 * image views. The set-money button toggles: with no amount it opens QrReceivablesSetMoneyActivity
 * for a result, and onActivityResult stores the returned amount before rebuilding the code; with
 * an amount it clears it to 0 and rebuilds. Saving captures qrSaveQrLayout's drawing cache as a
 * JPEG on external storage.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.utils.Base64Encoder;
import com.brinofen.dapi.utils.CodeCreator;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.lorvalia.boboshow.util.LogUtil;

import io.rong.imageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class QrReceivablesActivity extends BaseActivity {
    @BindView(R.id.wallet_qr_img)
    ImageView walletQrImg;
    @BindView(R.id.wallet_qr_set_money_tv)
    TextView walletQrSetMoneyTv;
    @BindView(R.id.wallet_qr_save_tv)
    TextView walletQrSaveTv;
    @BindView(R.id.my_user_img)
    ImageView myUserImg;
    @BindView(R.id.wallet_qr_money_tv)
    TextView walletQrMoneyTv;
    @BindView(R.id.fm_qrview)
    FrameLayout fmQrview;
    @BindView(R.id.wallet_qr_img2)
    ImageView walletQrImg2;

    /**
     * Last result of CodeCreator.createQRCode; when that result is null, the image views keep the
     * bitmap they already show.
     */
    private Bitmap qrBitmap = null;
    /**
     * Amount attached to the code; 0 means none, and onViewClicked relies on that to pick between
     * opening the amount screen and clearing, while the payload still encodes it as money=0.
     */
    private int money;
    @BindView(R.id.my_user_img_2)
    ImageView myUserImg2;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.qr_save_qr_layout)
    LinearLayout qrSaveQrLayout;

    /**
     * Plain start with no result expected; the amount screen is the one opened for a result.
     */
    public static void starActivity(Context context) {
        Intent intent = new Intent(context, QrReceivablesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.wallte_qr);
        setContentView(R.layout.wallet_qr_receivables_layout);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        // The same portrait string goes to two image views through two different loaders, and the
        // nickname comes from the same preferences.
        String loginPortrait = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "loginPortrait");
        ImageLoader.getInstance().displayImage(loginPortrait, myUserImg, App.getOptions());
        Glide.with(this).load(loginPortrait).into(myUserImg2);
        userNameTv.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "loginnickname"));
        // The code is built only after the views are bound, since showQrImage writes into
        // walletQrImg and walletQrImg2.
        showQrImage();
    }

    public void showQrImage() {
        try {
            String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "uid");
            LogUtil.d("money:" + money);
            // Example: uid "42" with money 0 gives "type=qr_pay&uid=42&money=0"; %s formats the
            // int as plain decimal.
            String s = String.format("type=qr_pay&uid=%s&money=%s",
                    uid, money);
            String encoded = Base64Encoder.encode(s.getBytes());
            String content = "http://app-link.example/ti/p/" + encoded;
            qrBitmap = CodeCreator.createQRCode(content, 400, 400, null);
            if (qrBitmap != null) {
                walletQrImg.setImageBitmap(qrBitmap);
                walletQrImg2.setImageBitmap(qrBitmap);
            }

        } catch (Exception e) {
            // A failure is only printed, so the screen keeps whatever code it showed before.
            e.printStackTrace();
        }

    }

    @OnClick({R.id.wallet_qr_set_money_tv, R.id.wallet_qr_save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wallet_qr_set_money_tv:
                // Money 0 means no amount is attached yet, so the press asks for one.
                if (money == 0) {
                    QrReceivablesSetMoneyActivity.starActivity(this);
                } else {
                    // Clearing resets both labels and rebuilds the code without an amount, so the
                    // next press opens the amount screen again.
                    money = 0;
                    walletQrMoneyTv.setText("");
                    walletQrSetMoneyTv.setText(R.string.wallet_qr_set_money);
                    showQrImage();
                }
                break;
            case R.id.wallet_qr_save_tv:
                saveImg();
                break;
        }
    }

    public void saveImg() {
        // The cache must be enabled before getDrawingCache renders the layout; it is disabled
        // again after the try block, on success or failure, which drops the cached bitmap.
        qrSaveQrLayout.setDrawingCacheEnabled(true);
        try {
            // 获取内置SD卡路径
            File sdCardDir = Environment.getExternalStorageDirectory();
            String dir = getString(R.string.rc_image_default_saved_path);
            File destDir = new File(sdCardDir, dir);
            destDir.mkdirs();
            // 把bt写到指定目录下
            String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            File file = new File(destDir, fileName);
            // If the directory could not be created, this throws and the catch shows the failure
            // toast instead.
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the highest JPEG setting.
            qrSaveQrLayout.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            // 更新图库
            MediaScannerConnection.scanFile(this, new String[]{destDir.getPath() + File.separator + fileName}, null, null);
            Toast.makeText(this, String.format(getString(R.string.rc_save_picture_at), destDir.getPath() + File.separator + fileName), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.rc_save_picture_failed, Toast.LENGTH_SHORT).show();
        }
        qrSaveQrLayout.setDrawingCacheEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The amount screen returns only 1 to 9 digits with no leading zero, at most
            // 999999999, which fits below the int limit 2147483647, so this parse does not
            // overflow.
            money = Integer.valueOf(data.getStringExtra("money"));
            walletQrMoneyTv.setText("" + money);
            // The label switches to clearing, so the next press takes the clearing branch.
            walletQrSetMoneyTv.setText(R.string.wallet_qr_claer_money);
            showQrImage();
        }
    }
}
