/*
 * Shows the signed-in user's profile screen, with avatar, nickname, four counters and a menu of
 * entries, and turns taps on those entries into screen launches or openWeb bus events. Every
 * displayed value comes from shared preferences: initView reads them, and onGetUserInfoCallBack
 * writes the presenter's fresh user data into the same keys before calling initView again, so data
 * flows from the presenter to preferences to the views. The presenter is created in
 * onActivityCreated, asked for data on every onResume and on each pull-to-refresh, and detached in
 * onDestroyView. initView depends on the view field set in onCreateView, so it must not run before
 * that.
 */
package com.lorvalia.boboshow.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.dapi.ui.activity.settings.AccountSettingActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.BaseFragment;
import com.lorvalia.boboshow.bean.UserInfos;
import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.mvp.presenter.UserInfoPresenter;
import com.lorvalia.boboshow.mvp.view.UserInfoView;
import com.lorvalia.boboshow.ui.account.AccountActivity;
import com.lorvalia.boboshow.ui.account.FansListActivity;
import com.lorvalia.boboshow.ui.account.FollowListActivity;
import com.lorvalia.boboshow.ui.account.FuHaoListActivity;
import com.lorvalia.boboshow.ui.account.MeiLiListActivity;
import com.lorvalia.boboshow.ui.account.RankingListActivity;
import com.lorvalia.boboshow.util.RxBus;
import com.lorvalia.boboshow.util.SharedPreferencesUtil;
import com.lorvalia.boboshow.view.RoundedCornersImageView;

public class UserFragment extends BaseFragment implements UserInfoView,View.OnClickListener {
    /**
     * Root inflated in onCreateView; every findViewById in initView searches it, so it must be set
     * before initView runs.
     */
    private View view;
    private RoundedCornersImageView userImg;
    private TextView userNicknameTv;
    private TextView userGuanzhuTv;
    private LinearLayout userGuanzhuLayout;
    private TextView userFansTv;
    private LinearLayout userFansLayout;
    private TextView userMlzTv;
    private LinearLayout userMlzLayout;
    private TextView userFhzTv;
    private LinearLayout userFhzLayout;
    private LinearLayout userChongzhiLayout;
    private LinearLayout userMyaccountLayout;
    private LinearLayout userMyshouyiLayout;
    private LinearLayout userMyleveLayout;
    private LinearLayout userRankingLayout;
    private LinearLayout userHelpLayout;
    private LinearLayout userSettingsLayout;
    private LinearLayout linearLayout;
    private SwipyRefreshLayout swipyrefreshlayout;
    /**
     * Created in onActivityCreated and used by onResume and the refresh listener, so both rely on
     * onActivityCreated having run first.
     */
    private UserInfoPresenter presenter;
    /**
     * Set only at the end of onActivityCreated; onResume uses it to decide whether to rebuild the
     * views from preferences.
     */
    public boolean init = false; //判断界面是否初始化

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the layout root is not attached here; the fragment manager attaches
        // the returned view itself.
        view = inflater.inflate(R.layout.user_center_layout, null);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs initView a second time; lookups and listeners are simply reassigned, so repeated
        // calls still leave one click listener per view.
        initView();
        presenter = new UserInfoPresenter(getContext(), this);
        // A swipe only asks the presenter again; the spinner is stopped in dimissLoadDialog, and
        // new values reach the screen through onGetUserInfoCallBack.
        swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                presenter.getUserInfo();
            }
        });
        init = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume init is already true, because onActivityCreated set it beforehand,
        // so initView runs here as well; later resumes, such as returning from a launched list
        // screen, redraw from whatever the preferences now hold.
        if (init) {
            initView();                     //回到活动界面时刷新界面

        }

            // Runs on every resume regardless of init, so presenter must already exist; the normal
            // order, with onActivityCreated before onResume, guarantees that.
            presenter.getUserInfo();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter link created in onActivityCreated once the view is torn down.
        presenter.detachView();
    }

    public void initView(){
        userImg = (RoundedCornersImageView) view.findViewById(R.id.user_img);
        userNicknameTv = (TextView) view.findViewById(R.id.user_nickname_tv);
        userGuanzhuTv = (TextView) view.findViewById(R.id.user_guanzhu_tv);
        userGuanzhuLayout = (LinearLayout) view.findViewById(R.id.user_guanzhu_layout);
        userFansTv = (TextView) view.findViewById(R.id.user_fans_tv);
        userFansLayout = (LinearLayout) view.findViewById(R.id.user_fans_layout);
        userMlzTv = (TextView) view.findViewById(R.id.user_mlz_tv);
        userMlzLayout = (LinearLayout) view.findViewById(R.id.user_mlz_layout);
        userFhzTv = (TextView) view.findViewById(R.id.user_fhz_tv);
        userFhzLayout = (LinearLayout) view.findViewById(R.id.user_fhz_layout);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        userChongzhiLayout = (LinearLayout) view.findViewById(R.id.user_chongzhi_layout);
        userMyaccountLayout = (LinearLayout) view.findViewById(R.id.user_myaccount_layout);
        userMyshouyiLayout = (LinearLayout) view.findViewById(R.id.user_myshouyi_layout);
        userMyleveLayout = (LinearLayout) view.findViewById(R.id.user_myleve_layout);
        userRankingLayout = (LinearLayout) view.findViewById(R.id.user_ranking_layout);
        userHelpLayout = (LinearLayout) view.findViewById(R.id.user_help_layout);
        userSettingsLayout = (LinearLayout) view.findViewById(R.id.user_settings_layout);
        swipyrefreshlayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        userImg.setOnClickListener(this);
        userNicknameTv.setOnClickListener(this);
        userGuanzhuTv.setOnClickListener(this);
        userGuanzhuLayout.setOnClickListener(this);
        userFansTv.setOnClickListener(this);
        userFansLayout.setOnClickListener(this);
        userMlzTv.setOnClickListener(this);
        userMlzLayout.setOnClickListener(this);
        userFhzTv.setOnClickListener(this);
        userFhzLayout.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        userChongzhiLayout.setOnClickListener(this);
        userMyaccountLayout.setOnClickListener(this);
        userMyshouyiLayout.setOnClickListener(this);
        userMyleveLayout.setOnClickListener(this);
        userRankingLayout.setOnClickListener(this);
        userHelpLayout.setOnClickListener(this);
        userSettingsLayout.setOnClickListener(this);
        swipyrefreshlayout.setOnClickListener(this);
        // Nickname and portrait keys are only read in this file; the four counters read below use
        // the keys onGetUserInfoCallBack writes.
        userNicknameTv.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "loginnickname"));
        String strPreferenceByParamName = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(),"loginPortrait");
        // Placeholder and error share one drawable, so the default image shows both while loading
        // and when the stored portrait address fails; dontAnimate stops the image fading in again
        // on each initView rerun.
        Glide.with(getContext())
                .load(strPreferenceByParamName)
                .placeholder(R.drawable.default_footprint_image)
                .error(R.drawable.default_footprint_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(userImg);
        // Counters show the stored strings unformatted, e.g. a stored "1200" appears as 1200.
        userMlzTv.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(),"MLZ"));
        userFhzTv.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(),"FHZ"));
        userFansTv.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(),"FANS"));
        userGuanzhuTv.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(),"ATTENTION"));

    }

    /**
     * The loading and error hooks with empty bodies leave the screen unchanged when the presenter
     * calls them.
     */
    @Override
    public void showLoadDialog() {

    }

    @Override
    public void closeLoadView() {

    }

    @Override
    public void dimissLoadDialog() {
        // Stops the pull-to-refresh spinner started by a swipe; it is the only loading callback
        // here with a body.
        swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void onGetUserInfoCallBack(UserInfos infos) {
        //存储个人基础信息
        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "sex", infos.getSex());
        // Each value goes under a fixed key; MLZ, ATTENTION, FANS and FHZ are the ones initView
        // shows, the others are stored but not read in this file.
        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "MONERY",infos.getMoney());
        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "leve",infos.getRank());
        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "age",infos.getAge());
        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "MLZ",infos.getCharm_value());
        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "ATTENTION",infos.getAtten_num());
        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "FANS",infos.getFancy_num());
        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "FHZ",infos.getRegal_value());
        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "SingtnTrue", infos.getSignature());
        // Rereads the just-written keys, e.g. getFancy_num() returning "35" is saved as FANS "35"
        // and then becomes the fans counter text.
        initView();
    }

    @Override
    public void showLoadView() {}
    /**
     * Attention, upload and edit callbacks have empty bodies, so they change nothing on this
     * screen.
     */
    @Override
    public void onAttentionCallBack(ResAttention.DataStatus dataStatus) {

    }
    @Override
    public void uploadImageSuccess(String imagUrl) {}
    @Override
    public void loadEditInfoSuccess() {}

    /**
     *  监听事件
     */
    @Override
    public void onClick(View view) {
        // Routes taps by view id; only the ids listed act, so clicks on the counter text views,
        // the nickname, the avatar and the refresh layout do nothing.
        switch (view.getId()) {
            case R.id.user_guanzhu_layout:
                // The four counter rows open list screens keyed by the uid stored in preferences.
                FollowListActivity.startActivity(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "uid"), getContext());
                break;
            case R.id.user_fans_layout:
                FansListActivity.startActivity(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "uid"), getActivity());
                break;
            case R.id.user_mlz_layout:
                MeiLiListActivity.startActivity(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "uid"), getActivity());
                break;
            case R.id.user_fhz_layout:
                FuHaoListActivity.startActivity(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "uid"), getActivity());
                break;
            case R.id.user_img:
                break;
            case R.id.user_chongzhi_layout:
                // Web entries are not opened here: an openWeb event carries the address over RxBus
                // to whichever subscribers listen for that tag.
                RxBus.get().post("openWeb","http://app.example//api/trade/charge");
                break;
            case R.id.user_myaccount_layout: //我的账户
                AccountActivity.startActivity(getContext());
                break;
            case R.id.user_myshouyi_layout:
                RxBus.get().post("openWeb","http://app.example//api/trade/withdraw");
                break;
            case R.id.user_myleve_layout:
                RxBus.get().post("openWeb","http://app.example/web/user/rank");
                break;
            case R.id.user_help_layout:
                FeedbackActivity.startActivity(getContext());
                break;
            case R.id.user_settings_layout:
                // The app's settings screen (SettingsView).
                startActivity(new Intent(getContext(), AccountSettingActivity.class));
                break;
            case R.id.user_ranking_layout: //排行
                RankingListActivity.startActivity(getContext());
                break;
        }
    }
}
