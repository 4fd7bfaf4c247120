/*
 * Shows the signed-in user's portrait, nickname, phone, ID, sex, age and signature from shared
 * preferences and lets them be changed. Sex, age and signature dialogs store the new value in a
 * field and call request(); doInBackground sends that field, and onSuccess writes it to the label
 * and preferences. A portrait picked through PhotoUtils is posted straight to the server; a good
 * reply updates preferences and the IM user info and broadcasts CHANGEINFO, which this screen also
 * hears to refresh the nickname. The ID row opens BindUserIdActivity for a result only while no
 * bind ID is stored.
 */
package com.brinofen.dapi.ui.activity.user;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.stetho.common.LogUtil;
import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.server.broadcast.BroadcastManager;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.ResUploadUserImg;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.utils.photo.PhotoUtils;
import com.brinofen.dapi.server.widget.BottomMenuDialog;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.utils.ALogUtil;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.brinofen.dapi.SealConst;
import com.lorvalia.boboshow.ui.image.PhotoListActivity;
import com.lorvalia.boboshow.util.ToastUtils;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code given to requestPermissions when asking for the camera.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;

    private SelectableRoundedImageView mImageView;
    private TextView mName;
    private TextView uid;
    /**
     * Sex code last picked in the sex dialog, "1" for the first item and "2" for the second; read
     * by doInBackground and onSuccess.
     */
    private String currentSex;
    private TextView tvSex;
    private TextView tvAge;
    private TextView tvSing;
    /**
     * Request codes for request(); each one picks the action call in doInBackground and the view
     * update in onSuccess.
     */
    private final  int REQ_SET_SEX=1;
    private final  int REQ_SET_AGE=2;
    private final  int REQ_SET_SING=3;
    private final  int REQ_SET_IMG=4;


    /**
     * Text typed in the age and signature dialogs, held until doInBackground sends it and
     * onSuccess stores it.
     */
    private String currentAge;
    private String currentSingtnTrue;
    /**
     * 选择的图片的本地URi
     */
    private Uri selectUri;
    /**
     * Built in setPortraitChangeListener; it starts the camera and turns results for the photo
     * request codes into onPhotoResult or onPhotoCancel calls.
     */
    private PhotoUtils photoUtils;
    private static final  int UP_LOAD_PORTRAIT=8;
    private static final  int GET_QI_NIU_TOKEN=128;

    /**
     * Kept so a second tap on the portrait row can dismiss the previous bottom menu before a new
     * one is shown.
     */
    private BottomMenuDialog dialog;
    /**
     * Registered for CHANGEINFO in initView and removed in onDestroy.
     */
    private BroadcastReceiver changeInfoReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        setTitle(R.string.de_actionbar_myacc);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the CHANGEINFO receiver so the broadcast manager no longer calls into this
        // activity once it is destroyed.
        BroadcastManager.getInstance(mContext).removeAction(changeInfoReceiver);
        super.onDestroy();
    }

    private void initView() {
        TextView mPhone = (TextView) findViewById(R.id.tv_my_phone);
        RelativeLayout mPortrait = (RelativeLayout) findViewById(R.id.rl_my_portrait);
        RelativeLayout mUserName = (RelativeLayout) findViewById(R.id.rl_my_username);

        //用户个人资料

        tvSex= (TextView) findViewById(R.id.tv_my_sex);
        tvAge= (TextView) findViewById(R.id.user_data_age_tv);
        tvSing= (TextView) findViewById(R.id.user_data_autograph_tv);


        findViewById(R.id.rl_my_sex).setOnClickListener(this);//修改性别
        findViewById(R.id.user_data_age_root).setOnClickListener(this);//修改年龄
        findViewById(R.id.user_data_autograph_root).setOnClickListener(this);//修改签名


        mImageView = (SelectableRoundedImageView) findViewById(R.id.img_my_portrait);
        mName = (TextView) findViewById(R.id.tv_my_username);
        uid = (TextView) findViewById(R.id.tv_my_uid);
        mPortrait.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        findViewById(R.id.rl_my_qrcode).setOnClickListener(this);
        // Every profile field here is read from preferences written at login or by the edits
        // below; nothing is fetched from the server on open.
        String name = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "loginnickname");
        String portraitUri = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "loginPortrait");
        String phoneNumber = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "loginphone");
        String usreBid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "userBid");
        if (!TextUtils.isEmpty(phoneNumber))
            mPhone.setText(phoneNumber);
        // Nickname, uid and portrait are filled in only when a nickname is stored, and the uid
        // text set here is replaced below by the bind ID or the not-set label.
        if (!TextUtils.isEmpty(name)) {
            mName.setText(name);
            String id = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "uid");
            uid.setText(id);
            ImageLoader.getInstance().displayImage(portraitUri, mImageView, App.getOptions());

        }
        tvAge.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(MyAccountActivity.this, "age"));
        // Only the stored value "1" shows male; any other stored value shows female.
        if(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(MyAccountActivity.this, "sex").equals("1")) {
            tvSex.setText(R.string.user_sex_male);
        }else{
            tvSex.setText(R.string.user_sex_female);

        }
        tvSing.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(MyAccountActivity.this, "SingtnTrue"));


        // The ID row gets a click listener only when no bind ID is stored, so once an ID is bound,
        // tapping the row does nothing.
        if(TextUtils.isEmpty(usreBid)){
            findViewById(R.id.rl_my_uid).setOnClickListener(this);
            uid.setText(R.string.id_not_set);
        }else{
            uid.setText(usreBid);
        }

        //设置头像点击事件处理
        setPortraitChangeListener();
        //用户信息更换广播
        BroadcastManager.getInstance(mContext).addAction("CHANGEINFO", changeInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                mName.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getBaseContext(), "loginnickname"));
            }
        });
    }

    /**
     * 设置头像点击事件处理。
     */
    private void setPortraitChangeListener() {

        /**
         * 修改个人头像的组件。
         */
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                // A null result or one with an empty path is ignored; otherwise the loading dialog
                // stays up until a callback in uploadImage dismisses it.
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    selectUri = uri;
                    LoadDialog.show(mContext);
                    uploadImage(selectUri);
                }
            }

            @Override
            public void onPhotoCancel() {

            }
        });
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
    /**
     * 控件点击事件
     *
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_my_portrait:

                showPhotoDialog();
                break;
            case R.id.rl_my_username:
                startActivity(new Intent(this, UpdateNameActivity.class));
                break;
            case R.id.rl_my_qrcode:
                MyQrCodeActivity.startActivity(this);
                break;

            case  R.id.rl_my_uid:
                // Checked again at click time, so the bind screen opens only while "userBid" is
                // empty; request code 1 is matched in onActivityResult.
                if(TextUtils.isEmpty(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getBaseContext(), "userBid")))
                startActivityForResult(new Intent(this,BindUserIdActivity.class),1);
                break;
            case R.id.rl_my_sex: //个人资料 性别点击
                showSexDailog();
                break;
            case R.id.user_data_age_root: //个人资料 年龄 点击
                showAgeDailog();
                break;
            case R.id.user_data_autograph_root: //个人资料 签名 点击
                   showSingnDailog();
                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Each branch reads the field that the matching dialog set just before request() was
        // called; any other code returns null.
        switch (requestCode) {
            case REQ_SET_AGE:
                return action.setAge(currentAge);
            case REQ_SET_SEX:
                return action.setSex(currentSex);
            case REQ_SET_SING:
                return action.setSing(currentSingtnTrue);
            case REQ_SET_IMG:
                return action.uploadUserHeadImg(selectUri.getPath());

        }

       return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The loading dialog is dismissed for every request code before the result is handled.
        LoadDialog.dismiss(mContext);

            switch (requestCode) {
                case REQ_SET_SEX:
                    // For sex, age and signature, the label and preference take the value that was
                    // sent, not anything from the result, and an empty value leaves both
                    // unchanged.
                    if (!TextUtils.isEmpty(currentSex)) {
                        if(currentSex.equals("1")){
                            tvSex.setText(R.string.user_sex_male);
                        }else{
                            tvSex.setText(R.string.user_sex_female);
                        }
                        SharedPreferencesUtil.getInstant().setStrPreference(MyAccountActivity.this,"sex", currentSex);
                    }

                    break;
                case REQ_SET_AGE:
                    if (!TextUtils.isEmpty(currentAge)) {
                        SharedPreferencesUtil.getInstant().setStrPreference(MyAccountActivity.this,"age", currentAge);
                        tvAge.setText(currentAge);
                    }

                    break;
                case REQ_SET_SING:
                    if (!TextUtils.isEmpty(currentSingtnTrue)) {
                        tvSing.setText(currentSingtnTrue);
                        SharedPreferencesUtil.getInstant().setStrPreference(MyAccountActivity.this,"SingtnTrue", currentSingtnTrue);
                    }

                    break;
                case REQ_SET_IMG:

                    ResUploadUserImg img = (ResUploadUserImg) result;
                    // Handled the same way as in the upload callback of uploadImage: store the new
                    // URL, load it into the view, refresh the IM user info and broadcast
                    // CHANGEINFO.
                    if(img.getCode()==SealConst.ReqCode.SUCESS){
                          String img_Url = img.getData().getImage();
                          SharedPreferencesUtil.getInstant().setStrPreference(getBaseContext(), "loginPortrait",img_Url);
                          Glide.with(this).load(img_Url).into(mImageView);
                          if (RongIM.getInstance() != null) {
                                    String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getBaseContext(), "uid");
                                    String nickName = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getBaseContext(), "loginnickname");
                                    String portrait = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getBaseContext(), "loginPortrait");
                                    SealUserInfoManager.getInstance().setCurrentUserInfo(new UserInfo(uid, nickName ,
                                            Uri.parse(portrait)));
                          }
                          BroadcastManager.getInstance(mContext).sendBroadcast("CHANGEINFO");
                          NToast.shortToast(mContext, getString(R.string.portrait_update_success));
                    }else{
                        NToast.shortToast(mContext, getString(R.string.upload_portrait_failed));
                    }


                    break;
            }


    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Any failed request closes the loading dialog and shows the generic network error toast.
        LoadDialog.dismiss(mContext);
        NToast.shortToast(mContext, R.string.network_error);
    }

    @TargetApi(23)
    private void showPhotoDialog(){
        // Closes a menu that is still open, so only one bottom menu is on screen at a time.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = new BottomMenuDialog(mContext);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                // From API 23 on, the camera needs a runtime grant. Without it, this tap only asks
                // for the permission, either at once when a rationale is due or after the alert is
                // confirmed, and no picture is taken.
                if(Build.VERSION.SDK_INT>=  Build.VERSION_CODES.M&&checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_CODE_ASK_PERMISSIONS);

                    } else {
                        new AlertDialog.Builder(mContext).setMessage("您需要在設置中打開權限。").setPositiveButton("確認", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                            }
                        }).setNegativeButton("取消", null).create().show();
                    }
                    return;
                }
                // With the permission held, or below API 23, PhotoUtils opens the camera and the
                // picture comes back through onActivityResult.
                photoUtils.takePicture(MyAccountActivity.this);
            }
        });

        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // Opens the photo list for one image; its result comes back with request code
                // 0X05, which onActivityResult hands to PhotoUtils.
                PhotoListActivity.startActivityForResult(MyAccountActivity.this, 0X05, 1);
            }
        });

        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ALogUtil.d("onActivityResult requestCode:"+requestCode+"  resultCode:"+resultCode);
        // All photo request codes go to PhotoUtils, which ends in onPhotoResult or onPhotoCancel;
        // code 1 is the result from the bind-ID screen.
        switch (requestCode){
            case 0X05:
            case PhotoUtils.REQUEST_TAKE_PHOTO:
            case 0X03:
            case 0X04:
                photoUtils.onActivityResult(MyAccountActivity.this, requestCode, resultCode, data);
                break;
            case 1:
                if(resultCode==RESULT_OK){
                       // BindUserIdActivity puts the new ID in the "id" extra and has already
                       // saved it under "userBid".
                       uid.setText(data.getStringExtra("id"));
                }
                break;
        }
    }

    /**
   * 修改性别 弹出列表
   */
    private void showSexDailog(){
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MyAccountActivity.this);
        builder.setTitle(R.string.userdata_msg_change_sex);

        final String[] sexs = {getString(R.string.user_sex_male), getString(R.string.user_sex_female)};
        builder.setItems(sexs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item index becomes the sex code: the first item (index 0) gives "1" and the
                // second gives "2", which matches the "1" test used for display.
                currentSex= String.valueOf(which + 1);
                dialog.dismiss();
                request(REQ_SET_SEX);
            }
        });
        builder.show();
    }


    /**
     * 修改年龄 输入框
     */
    private void showAgeDailog(){

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MyAccountActivity.this);
        builder.setTitle(R.string.userdata_msg_change_age);

        final EditText editText = new EditText(MyAccountActivity.this);
        // Only a capitalisation flag is set here, so the keyboard does not limit the age to
        // digits.
        editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        if (tvAge.getText() != null) {
            editText.setText(tvAge.getText());
        }
        builder.setView(editText);

        builder.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                currentAge= editText.getText().toString();
                // An empty age shows a toast and sends nothing; any other text is sent as typed.
                if (!TextUtils.isEmpty(currentAge)) {
                    request(REQ_SET_AGE);
                } else {
                    ToastUtils.show(MyAccountActivity.this, getString(R.string.toast_user_data_age_null));
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 修改签名 输入框
     */
    private void showSingnDailog(){

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MyAccountActivity.this);
        builder.setTitle(R.string.userdata_msg_change_singn);

        final EditText editText = new EditText(MyAccountActivity.this);
        if (!TextUtils.isEmpty(tvSing.getText())) {
            editText.setText(tvSing.getText());
        }
        builder.setView(editText);

        builder.setPositiveButton(R.string.ac_select_friend_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                currentSingtnTrue= editText.getText().toString();
                // Unlike age, an empty signature is still sent, and onSuccess then leaves the
                // label and preference unchanged because the value is empty.
                request(REQ_SET_SING);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // ----------------------使用AFinalhttp框架上传头像 图片----------------------
    public void uploadImage(Uri uri) {
        // Portrait uploads bypass request(): FinalHttp posts the file as the multipart field
        // "image", with the user's uid as a header.
        FinalHttp http = new FinalHttp();
        AjaxParams params = new AjaxParams();
        try {
            params.put("image", new File(uri.getPath()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        http.addHeader("uid",SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid"));

        http.post("https://app.api.upload-host.example/api/user/uploadUserImg", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);


                LogUtil.i("s" + s);

                // Dismissed before parsing, so the loading dialog closes whatever the reply
                // contains.
                LoadDialog.dismiss(mContext);

                try {

                    JSONObject jsonObject= new JSONObject(s);
                    // A code of 1 counts as success, and the new portrait URL is read from
                    // data.image.
                    if(jsonObject.getInt("code")==1){

                        String image_url=jsonObject.getJSONObject("data").getString("image");

                        SharedPreferencesUtil.getInstant().setStrPreference(getBaseContext(), "loginPortrait",image_url);

                        Glide.with(MyAccountActivity.this).load(image_url).into(mImageView);

                        // 成功之后可以更新本地的用户头像
                        if (RongIM.getInstance() != null) {
                            String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getBaseContext(), "uid");
                            String nickName = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getBaseContext(), "loginnickname");
                            String portrait = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getBaseContext(), "loginPortrait");
                            // The IM user info is rebuilt from preferences, so it picks up the
                            // portrait URL stored just above.
                            SealUserInfoManager.getInstance().setCurrentUserInfo(new UserInfo(uid, nickName ,
                                    Uri.parse(portrait)));
                        }

                        BroadcastManager.getInstance(mContext).sendBroadcast("CHANGEINFO");
                        NToast.shortToast(mContext, getString(R.string.portrait_update_success));
                    }else{
                        NToast.shortToast(mContext, getString(R.string.upload_portrait_failed));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    NToast.shortToast(mContext,e.getMessage());
                }



            }



            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Network failures close the loading dialog and show a fixed failure message.
                LoadDialog.dismiss(mContext);
                NToast.shortToast(mContext,"設置頭像失敗");
            }
        });
    }
}
