/*
 * Hub screen for adding friends. It shows the stored userBid value in a text template and turns
 * each tapped row into navigation. The search and contacts rows open their screens directly. The
 * QR row starts the scanner for a result under request code 1, and onActivityResult hands the
 * scanned text to ActionUrl.doAction. The share row opens a web page.
 */
package com.brinofen.dapi.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.main.CaptureActivity;
import com.brinofen.dapi.ui.activity.web.RongWebActivity;
import com.brinofen.dapi.utils.ALogUtil;
import com.brinofen.dapi.utils.ActionUrl;
import com.lorvalia.boboshow.util.SharedPreferencesUtil;

public class AddFirendActivity extends BaseActivity {


    /**
     * These fields are only set once ButterKnife.bind runs in onCreate; in this class searchEdit
     * is used only as a click target, never read for text.
     */
    @BindView(R.id.search_edit)
    TextView searchEdit;
    @BindView(R.id.friend_myuid_tv)
    TextView friendMyuidTv;
    @BindView(R.id.friend_phone_layout)
    RelativeLayout friendPhoneLayout;
    @BindView(R.id.friend_qrcode_layout)
    RelativeLayout friendQrcodeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firned_add_home);
        // Must come after setContentView, because binding looks up required views in the inflated
        // layout and fails if they are not there yet.
        ButterKnife.bind(this);
        setTitle(R.string.search_friend);

        //获取用户信息 我的UID
        String bid= SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(AddFirendActivity.this,"userBid");

        // Inserts the stored ID into the localized template string.
        friendMyuidTv.setText(String.format(getString(R.string.firned_meuid),bid));


    }


    @OnClick({R.id.search_edit, R.id.friend_phone_layout,R.id.friend_qrcode_layout,R.id.friend_share_layout})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.search_edit:  //跳转到搜索好友
                intent = new Intent(this, SearchFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.friend_phone_layout: //通讯录添加好友
                intent = new Intent(this, FriendPhoneListActivity.class);
                startActivity(intent);
                break;

            case R.id.friend_qrcode_layout://二维码添加好友
                intent=new Intent(this, CaptureActivity.class);//打开扫描界面扫描条形码或二维码
                // Request code 1 must match the value checked in onActivityResult, so change both
                // together.
                startActivityForResult(intent, 1);
                break;
            case R.id.friend_share_layout://打开分享好友
                // The share row opens a fixed page in the app's web activity rather than a native
                // screen.
                RongWebActivity.startActivity(this,"http://portal.example/web/center/qrcode");
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled scans are ignored, and a null data intent is skipped,
        // so an OK result without extras does nothing.
        if(requestCode ==1&&resultCode==RESULT_OK){
            if(data!=null) {
                String codedContent = data.getStringExtra("codedContent");//返回受二维码内容
                ALogUtil.d(codedContent);
                // The raw scanned text goes straight to ActionUrl, which decides what to do with
                // it; nothing here checks that it is a friend code.
                ActionUrl.doAction(AddFirendActivity.this,codedContent);
            }

        }
    }
}
