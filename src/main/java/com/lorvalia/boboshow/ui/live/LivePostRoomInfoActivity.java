/*
 * Collects a title and an access choice for a new live room, checks them, and sends them through
 * LivePostInfoPresenter. The two radio buttons set `type` (0 or 1) and show or hide the fee field,
 * and the fee is sent as "0" unless the second button is checked. When the presenter delivers a
 * LivePostInfo, the screen opens LiveQNPublishActivity with the returned liver id and push url,
 * then closes.
 */
package com.lorvalia.boboshow.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.bean.resdata.LivePostInfo;
import com.lorvalia.boboshow.mvp.presenter.LivePostInfoPresenter;
import com.lorvalia.boboshow.mvp.view.LivePostInfoView;
import com.lorvalia.boboshow.util.LogUtil;
import com.lorvalia.boboshow.util.ToastUtils;

public class LivePostRoomInfoActivity extends BaseActivity implements LivePostInfoView,View.OnClickListener {

    private ImageView livePostColoseImg;
    private EditText livePostTitleEdit;
    private RadioButton radioButton;
    private RadioButton radioButton2;
    private EditText livePostMoneyEdit;
    private Button livePostStartBtn;
    /**
     * Sent as-is to postRoomInfo; set to 0 by clicks on radioButton and to 1 by clicks on
     * radioButton2, so it stays 0 until one of them is clicked.
     */
    private int type=0;
    private LivePostInfoPresenter postInfoPresenter;

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,LivePostRoomInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_postinfo_layout);
        // Detached again in onDestroy before the base class is torn down.
        postInfoPresenter=new LivePostInfoPresenter(this,this);
        initView();
    }

    @Override
    protected void onDestroy() {
        postInfoPresenter.detachView();
        super.onDestroy();
    }

    public void initView(){
        livePostColoseImg = (ImageView) findViewById(R.id.live_post_colose_img);
        livePostTitleEdit = (EditText) findViewById(R.id.live_post_title_edit);
        radioButton = (RadioButton) findViewById(R.id.radioButton);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        livePostMoneyEdit = (EditText) findViewById(R.id.live_post_money_edit);
        livePostStartBtn = (Button) findViewById(R.id.live_post_start_btn);
        livePostStartBtn.setOnClickListener(this);

        // Checking one button unchecks the other and sets type; the else branch re-checks a button
        // that the click had just unchecked, so clicking a checked button leaves it on and still
        // sets type.
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(radioButton.isChecked()){
                    radioButton.setChecked(true);
                    radioButton2.setChecked(false);
                    // The fee field only matters for type 1, so it is hidden here and shown again
                    // by radioButton2.
                    livePostMoneyEdit.setVisibility(View.GONE);
                    type=0;
                }else{
                    type=0;
                    radioButton.setChecked(true);
                }

            }
        });

        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(radioButton2.isChecked()){
                    livePostMoneyEdit.setVisibility(View.VISIBLE);
                    radioButton.setChecked(false);
                    radioButton2.setChecked(true);
                    type=1;
                }else{
                    type=1;
                    radioButton2.setChecked(true);
                }
            }
        });

        livePostColoseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void dimissLoadDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void onServerData(LivePostInfo livePostInfo) {
        LogUtil.d("onServerData");
        // The liver id becomes the publishing screen's room id. finish() closes this form so it is
        // not left under the publishing screen.
        LiveQNPublishActivity.startActivity(this,livePostInfo.getLiver_id(),livePostInfo.getPush_url());
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.live_post_start_btn){
            String title=livePostTitleEdit.getText().toString();
            // An empty title stops here with a toast, and nothing reaches the presenter.
            if(TextUtils.isEmpty(title)){
                ToastUtils.show(this,R.string.toast_live_post_title_null);
                return;
            }
            // Stays "0" for the free choice. For the paid choice, the raw text is sent, not the
            // parsed number: "20" passes and is sent as "20", while "0", "00" or "abc" all end at
            // the error toast.
            String fee="0";
            if(radioButton2.isChecked()){
                fee=livePostMoneyEdit.getText().toString();
                if(TextUtils.isEmpty(fee)){
                    ToastUtils.show(this,R.string.toast_live_post_money_null);
                    return;
                }
                // Text that is not a plain int, such as "1.5" or a value above Integer.MAX_VALUE,
                // counts as zero and gets the same error toast.
                int fee_num;
                try {
                    fee_num=Integer.valueOf(fee);
                } catch (NumberFormatException e) {
                    fee_num=0;
                }
                if(fee_num==0){
                    ToastUtils.show(this,R.string.toast_live_post_money_error);
                    return;
                }
            }
            hideInput();
            // Only reached after every check has passed.
            postInfoPresenter.postRoomInfo(title,type,fee);
        }
    }
}
