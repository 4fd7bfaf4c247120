/*
 * Shows another user's public profile, read-only. The uid arrives in the launching Intent, and
 * onCreate builds the views and asks UserInfoPresenter for the profile. The presenter answers
 * through the UserInfoView callbacks: it switches between the loading and error layouts and
 * delivers a UserInfos, which updataView copies onto the screen. The follow and message buttons
 * act on the same uid. datas holds the last loaded profile and stays null until the first
 * callback, so each handler that reads it checks for null first. Scrolling past the header height
 * turns the transparent toolbar a translucent gray.
 */
package com.lorvalia.boboshow.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.bean.UserInfos;
import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.mvp.presenter.UserInfoPresenter;
import com.lorvalia.boboshow.mvp.view.UserInfoView;
import com.lorvalia.boboshow.ui.account.FansListActivity;
import com.lorvalia.boboshow.ui.account.FollowListActivity;
import com.lorvalia.boboshow.ui.account.FuHaoListActivity;
import com.lorvalia.boboshow.ui.account.MeiLiListActivity;
import com.lorvalia.boboshow.util.ResourcesUtil;
import com.lorvalia.boboshow.view.TranslucentScrollView;

import io.rong.imkit.RongIM;

public class PublicUserInfoActivity extends BaseActivity implements UserInfoView, TranslucentScrollView.OnScrollChangedListener, View.OnClickListener {

    /**
     * The uid travels under the "uid" extra key, which parseIntent reads back, so both places must
     * use the same key.
     */
    public static void startActivity(Context context, String uid) {
        Intent intent = new Intent(context, PublicUserInfoActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * Scroll threshold in pixels, read from the title_height dimension in initMeasure;
     * onScrollChanged compares the scroll offset against it.
     */
    private float headerHeight;
    private float minHeaderHeight;
    private LinearLayout loadLayout;
    private LinearLayout errorLayout;
    private Button errorRefreshBtn;
    private TranslucentScrollView scrollView;
    private TextView toolbarTitleText;
    private Toolbar transparencyToolbar;
    private AppBarLayout transparencyAppBarLayout;

    private LinearLayout linearLayout;
    private TextView textView;
    private TextView userDataRoomidTv;
    private ImageView userDataLeveTv;
    private TextView userDataUsernameTv;
    private ImageView userDataUsernameArrow;
    private TextView userDataUsernameIconTv;
    private RelativeLayout userDataUsernameRoot;
    private TextView userDataSexTv;
    private ImageView userDataSexArrow;
    private TextView userDataSexIconTv;
    private RelativeLayout userDataSexRoot;
    private TextView userDataAgeTv;
    private ImageView userDataAgeArrow;
    private TextView userDataAgeIconTv;
    private RelativeLayout userDataAgeRoot;
    private TextView userDataAutographIconTv;
    private TextView userDataAutographTv;
    private ImageView userDataAutographArrow;
    private LinearLayout userDataAutographRoot;
    private TextView userDataChangePswTv;
    private ImageView userDataChangePswArrow;
    private TextView userDataChangePswIconTv;
    private RelativeLayout userDataChangePswRoot;
    private ImageView userDataAvatarImg;

    private LinearLayout userGuanzhuLayout;
    private TextView userGuanzhuTv;
    private LinearLayout userFansLayout;
    private TextView userFansTv;
    private LinearLayout userMlzLayout;
    private TextView userMlzTv;
    private LinearLayout userFhzLayout;
    private TextView userFhzTv;

    /**
     * Created in onCreate before any request or click can reach it, and detached in onDestroy.
     */
    private UserInfoPresenter presenter;
    /**
     * The uid of the profile being shown; every request, list screen and chat on this page uses
     * it.
     */
    private String uid;
    /**
     * The last profile received, or null before the first successful load; onAttentionCallBack
     * also updates its attention flag.
     */
    private UserInfos datas;

    private TextView userInfoAtttionTv;
    private TextView userInfoMsgTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_public_layout);

        // The presenter takes this activity both as context and as the view it reports back to.
        presenter = new UserInfoPresenter(this, this);
        // Order matters: parseIntent must set uid before the request below, and initView must find
        // scrollView and transparencyToolbar before initToolbarHelper uses them.
        parseIntent();
        initView();
        initToolbarHelper();
        initMeasure();

        // If the launching Intent had no "uid" extra, getStringExtra returns null and null is what
        // gets requested here.
        presenter.getPublicUserInfo(uid);

    }

    private void parseIntent() {
        uid = getIntent().getStringExtra("uid");
    }

    /**
     * Registers the scroll listener and installs the layout's toolbar as the action bar, so
     * getSupportActionBar is non-null on the following lines. The title is cleared, and the up
     * arrow is shown as the home button.
     */
    protected void initToolbarHelper() {
        scrollView.setOnScrollChangedListener(this);
        setSupportActionBar(transparencyToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


    }

    /**
     * getDimension converts the dimension resources to pixels for the current screen density, the
     * same unit as getScrollY.
     */
    private void initMeasure() {
        //获取需要透明的高度
        headerHeight = getResources().getDimension(R.dimen.title_height);
        //获取最小的头部高度
        minHeaderHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);

    }

    /**
     * Every view found here gets this activity as its click listener, but onClick acts only on the
     * ids in its switch; clicks on any other view do nothing.
     */
    public void initView() {
        loadLayout = (LinearLayout) findViewById(R.id.load_layout);
        loadLayout.setOnClickListener(this);
        errorRefreshBtn = (Button) findViewById(R.id.error_refresh_btn);
        errorRefreshBtn.setOnClickListener(this);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        errorLayout.setOnClickListener(this);
        userDataAvatarImg = (ImageView) findViewById(R.id.user_data_avatar_img);
        userDataAvatarImg.setOnClickListener(this);


        userGuanzhuTv = (TextView) findViewById(R.id.user_guanzhu_tv);
        userGuanzhuTv.setOnClickListener(this);
        userGuanzhuLayout = (LinearLayout) findViewById(R.id.user_guanzhu_layout);
        userGuanzhuLayout.setOnClickListener(this);
        userFansTv = (TextView) findViewById(R.id.user_fans_tv);
        userFansTv.setOnClickListener(this);
        userFansLayout = (LinearLayout) findViewById(R.id.user_fans_layout);
        userFansLayout.setOnClickListener(this);
        userMlzTv = (TextView) findViewById(R.id.user_mlz_tv);
        userMlzTv.setOnClickListener(this);
        userMlzLayout = (LinearLayout) findViewById(R.id.user_mlz_layout);
        userMlzLayout.setOnClickListener(this);
        userFhzTv = (TextView) findViewById(R.id.user_fhz_tv);
        userFhzTv.setOnClickListener(this);
        userFhzLayout = (LinearLayout) findViewById(R.id.user_fhz_layout);
        userFhzLayout.setOnClickListener(this);


        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        linearLayout.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.textView);
        textView.setOnClickListener(this);

        userDataRoomidTv = (TextView) findViewById(R.id.user_data_roomid_tv);
        userDataRoomidTv.setOnClickListener(this);
        userDataLeveTv = (ImageView) findViewById(R.id.user_data_leve_tv);
        userDataLeveTv.setOnClickListener(this);
        userDataUsernameTv = (TextView) findViewById(R.id.user_data_username_tv);
        userDataUsernameTv.setOnClickListener(this);
        userDataUsernameArrow = (ImageView) findViewById(R.id.user_data_username_arrow);
        userDataUsernameArrow.setOnClickListener(this);
        userDataUsernameIconTv = (TextView) findViewById(R.id.user_data_username_icon_tv);
        userDataUsernameIconTv.setOnClickListener(this);
        userDataUsernameRoot = (RelativeLayout) findViewById(R.id.user_data_username_root);
        userDataUsernameRoot.setOnClickListener(this);
        userDataSexTv = (TextView) findViewById(R.id.user_data_sex_tv);
        userDataSexTv.setOnClickListener(this);
        userDataSexArrow = (ImageView) findViewById(R.id.user_data_sex_arrow);
        userDataSexArrow.setOnClickListener(this);
        userDataSexIconTv = (TextView) findViewById(R.id.user_data_sex_icon_tv);
        userDataSexIconTv.setOnClickListener(this);
        userDataSexRoot = (RelativeLayout) findViewById(R.id.user_data_sex_root);
        userDataSexRoot.setOnClickListener(this);
        userDataAgeTv = (TextView) findViewById(R.id.user_data_age_tv);
        userDataAgeTv.setOnClickListener(this);
        userDataAgeArrow = (ImageView) findViewById(R.id.user_data_age_arrow);
        userDataAgeArrow.setOnClickListener(this);
        userDataAgeIconTv = (TextView) findViewById(R.id.user_data_age_icon_tv);
        userDataAgeIconTv.setOnClickListener(this);
        userDataAgeRoot = (RelativeLayout) findViewById(R.id.user_data_age_root);
        userDataAgeRoot.setOnClickListener(this);
        userDataAutographIconTv = (TextView) findViewById(R.id.user_data_autograph_icon_tv);
        userDataAutographIconTv.setOnClickListener(this);
        userDataAutographTv = (TextView) findViewById(R.id.user_data_autograph_tv);
        userDataAutographTv.setOnClickListener(this);
        userDataAutographArrow = (ImageView) findViewById(R.id.user_data_autograph_arrow);
        userDataAutographArrow.setOnClickListener(this);
        userDataAutographRoot = (LinearLayout) findViewById(R.id.user_data_autograph_root);
        userDataAutographRoot.setOnClickListener(this);
        userDataChangePswTv = (TextView) findViewById(R.id.user_data_change_psw_tv);
        userDataChangePswTv.setOnClickListener(this);
        userDataChangePswArrow = (ImageView) findViewById(R.id.user_data_change_psw_arrow);
        userDataChangePswArrow.setOnClickListener(this);
        userDataChangePswIconTv = (TextView) findViewById(R.id.user_data_change_psw_icon_tv);
        userDataChangePswIconTv.setOnClickListener(this);
        userDataChangePswRoot = (RelativeLayout) findViewById(R.id.user_data_change_psw_root);
        userDataChangePswRoot.setOnClickListener(this);
        scrollView = (TranslucentScrollView) findViewById(R.id.scrollView);
        scrollView.setOnClickListener(this);
        toolbarTitleText = (TextView) findViewById(R.id.toolbar_title_text);
        toolbarTitleText.setOnClickListener(this);
        transparencyToolbar = (Toolbar) findViewById(R.id.transparency_toolbar);
        transparencyToolbar.setOnClickListener(this);
        transparencyAppBarLayout = (AppBarLayout) findViewById(R.id.transparency_app_bar_layout);
        transparencyAppBarLayout.setOnClickListener(this);

        userInfoAtttionTv = (TextView) findViewById(R.id.user_info_atttion_tv);
        userInfoAtttionTv.setOnClickListener(this);
        userInfoMsgTv = (TextView) findViewById(R.id.user_info_msg_tv);
        userInfoMsgTv.setOnClickListener(this);


        // The edit arrows are hidden because this profile is not editable here; INVISIBLE rather
        // than GONE keeps each row's layout unchanged.
        userDataUsernameArrow.setVisibility(View.INVISIBLE);
        userDataSexArrow.setVisibility(View.INVISIBLE);
        userDataAgeArrow.setVisibility(View.INVISIBLE);
        userDataAutographArrow.setVisibility(View.INVISIBLE);

    }

    /**
     * Copies the loaded profile onto the views; it does nothing when no profile has arrived yet.
     */
    public void updataView() {
        if (datas == null) {
            return;
        }
        userDataUsernameTv.setText(datas.getUsername());
        userDataRoomidTv.setText(datas.getId());
        userDataAgeTv.setText(datas.getAge());

        // Only the sex string "1" shows the male label; any other string shows the female label.
        if (datas.getSex().equals("1")) {
            userDataSexTv.setText(R.string.user_sex_male);
        } else {
            userDataSexTv.setText(R.string.user_sex_female);
        }
        // The level badge is a drawable whose resource id ResourcesUtil looks up from the user's
        // rank.
        userDataLeveTv.setImageResource(ResourcesUtil.getLeveResourceId(this, datas.getRank(), "drawable"));
        userDataAutographTv.setText(datas.getSignature());
        // The default image stands in both while loading and when the load fails;
        // DiskCacheStrategy.ALL caches both the source and the resized image, and dontAnimate
        // drops Glide's fade-in.
        Glide.with(this)
                .load(datas.getImage())
                .placeholder(R.drawable.default_footprint_image)
                .error(R.drawable.default_footprint_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(userDataAvatarImg);
        userGuanzhuTv.setText(datas.getAtten_num());
        userFansTv.setText(datas.getFancy_num());
        userMlzTv.setText(datas.getCharm_value());
        userFhzTv.setText(datas.getRegal_value());

        // An is_attention of 1 selects user_can_attention and anything else selects
        // user_attention; onAttentionCallBack uses the same mapping, so keep the two in step.
        if (datas.getIs_attention() == 1) {
            userInfoAtttionTv.setText(R.string.user_can_attention);
        } else {
            userInfoAtttionTv.setText(R.string.user_attention);
        }


    }

    @Override
    public void dimissLoadDialog() {
        // Forwards the presenter's request to the loading-dialog helper inherited from
        // BaseActivity.
        dismissLoadingDialog();
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void onGetUserInfoCallBack(UserInfos data) {
        // Stores the profile first so that updataView and the message button can read it.
        this.datas = data;
        updataView();
    }

    @Override
    public void onAttentionCallBack(ResAttention.DataStatus data) {
        // The new status is stored back into datas so it matches the label, once the profile has
        // loaded; the button can be tapped while datas is still null.
        if (datas != null) {
            datas.setIs_attention(data.getStatus());
        }
        // Same status-to-label mapping as in updataView: 1 shows user_can_attention, any other
        // value shows user_attention.
        if (data.getStatus() == 1) {
            userInfoAtttionTv.setText(R.string.user_can_attention);
        } else {
            userInfoAtttionTv.setText(R.string.user_attention);
        }
    }

    /**
     * Required by UserInfoView; this read-only screen uploads no image, so nothing happens.
     */
    @Override
    public void uploadImageSuccess(String complateImagePath) {

    }

    /**
     * Required by UserInfoView; this screen edits nothing, so nothing happens.
     */
    @Override
    public void loadEditInfoSuccess() {

    }

    /**
     * The three methods below switch between three states: loading layout shown, error layout
     * shown, or both hidden so the content shows.
     */
    @Override
    public void showLoadView() {
        loadLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void closeLoadView() {
        loadLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        loadLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        if (who.getScrollY() > headerHeight) {
            transparencyToolbar.setBackgroundColor(getColor(R.color.color_gray_alpha40));
        } else {
            transparencyToolbar.setBackgroundColor(getColor(R.color.transparent));

        }
    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter before the activity's own teardown; the presenter
        // always exists here because onCreate created it.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each of the four count rows opens its list screen for this uid, and the retry button
        // reloads the same profile.
        switch (v.getId()) {
            case R.id.user_guanzhu_layout:
                FollowListActivity.startActivity(uid, this);
                break;
            case R.id.user_fans_layout:
                FansListActivity.startActivity(uid, this);
                break;
            case R.id.user_mlz_layout:
                MeiLiListActivity.startActivity(uid, this);
                break;
            case R.id.user_fhz_layout:
                FuHaoListActivity.startActivity(uid, this);
                break;
            case R.id.error_refresh_btn:
                presenter.getPublicUserInfo(uid);
                break;
            // The presenter sends the follow toggle, and onAttentionCallBack updates the label
            // with the returned status.
            case R.id.user_info_atttion_tv:
                presenter.attention(uid);
                break;
            case R.id.user_info_msg_tv:
                // A chat needs the username from the profile, so taps before the profile loads are
                // ignored.
                if (datas == null) {
                    return;
                }
                RongIM.getInstance().startPrivateChat(this, uid, datas.getUsername());
                break;
        }
    }
}
