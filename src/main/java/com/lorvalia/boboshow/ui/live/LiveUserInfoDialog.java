/*
 * Shows a bottom-anchored, full-width profile card for one user in a live room, along with follow,
 * message, home-page and management actions. Arguments are read in onCreate, views are bound in
 * onCreateView, and onActivityCreated sizes the window and starts the presenter's info request, so
 * the views exist before any result arrives. onServerGetInfo caches the returned record and fills
 * the card. The management menus build their labels from that cached record, and the admin, mute
 * and follow callbacks write new statuses back into it, so a later menu shows the updated labels.
 */
package com.lorvalia.boboshow.ui.live;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.bean.resdata.LiveCheckAccess;
import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.mvp.presenter.LiveUserInfoDialogPresenter;
import com.lorvalia.boboshow.mvp.view.LiveUserInfoDialogView;
import com.lorvalia.boboshow.ui.user.PublicUserInfoActivity;
import com.lorvalia.boboshow.util.ResourcesUtil;
import com.lorvalia.boboshow.util.SharedPreferencesUtil;
import com.lorvalia.boboshow.view.RoundedCornersImageView;

import io.rong.imkit.RongIM;

/**
 * 直播间用户信息对话框
 */
public class LiveUserInfoDialog extends DialogFragment implements LiveUserInfoDialogView, View.OnClickListener {


    private View view;
    private RoundedCornersImageView userImg;
    private TextView userNicknameTv;
    private ImageView userSexImg;
    private ImageView userLeveImg;
    private TextView userIdTv;
    private TextView userDescTv;
    private View viewLine1;
    private TextView userGuanzhuTv;
    private LinearLayout userGuanzhuLayout;
    private TextView userFansTv;
    private LinearLayout userFansLayout;
    private TextView userMlzTv;
    private LinearLayout userMlzLayout;
    private TextView userFhzTv;
    private LinearLayout userFhzLayout;
    private LinearLayout linearLayout;
    private View viewLine2;
    private TextView userInfoAtttionTv;
    private TextView userInfoHomeTv;
    private TextView userInfoMsgTv;
    private LinearLayout zhuboLayout;
    private TextView userMangerTv;
    /**
     * The user being shown; it is dereferenced without a null check, so the "uid" argument is
     * required.
     */
    private String uid;
    /**
     * The current user's uid, read from shared preferences under "uid"; comparing it with uid
     * detects the user's own card.
     */
    private String meUid;
    private LiveUserInfoDialogPresenter presenter;
    private String roomId;
    /**
     * Null until the first successful info load; every menu and the message action return early or
     * do nothing while it is null.
     */
    private LiveCheckAccess liveCheckAccessdata;
    /**
     * false selects the host menu in showMangerDialog; true means the viewer is in the audience,
     * and only isAdmin == 1 grants any menu.
     */
    private boolean isAudience;
    private int isAdmin;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set in onCreate, before the dialog is created, for the style to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.loaddialog);
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
            roomId = getArguments().getString("roomId");
            isAudience = getArguments().getBoolean("isAudience");
            isAdmin = getArguments().getInt("isAdmin");
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog and its window exist by this callback, which is why the window is resized
        // here and not in onCreate.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        meUid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "uid");
        // On the user's own card, both the manage button and zhuboLayout are hidden before any
        // data arrives.
        if (uid.equals(meUid)) {
            userMangerTv.setVisibility(View.GONE);
            zhuboLayout.setVisibility(View.GONE);
        }
        presenter = new LiveUserInfoDialogPresenter(getContext(), this);
        // Called after the views are bound in onCreateView, so onServerGetInfo can write to them.
        presenter.getUserInfo(roomId, uid);

    }

    public void initView(View view) {
        userNicknameTv = (TextView) view.findViewById(R.id.user_nickname_tv);
        userSexImg = (ImageView) view.findViewById(R.id.user_sex_img);
        userLeveImg = (ImageView) view.findViewById(R.id.user_leve_img);
        userIdTv = (TextView) view.findViewById(R.id.user_id_tv);
        userDescTv = (TextView) view.findViewById(R.id.user_desc_tv);
        viewLine1 = view.findViewById(R.id.view_line1);
        userGuanzhuTv = (TextView) view.findViewById(R.id.user_guanzhu_tv);
        userGuanzhuLayout = (LinearLayout) view.findViewById(R.id.user_guanzhu_layout);
        userFansTv = (TextView) view.findViewById(R.id.user_fans_tv);
        userFansLayout = (LinearLayout) view.findViewById(R.id.user_fans_layout);
        userMlzTv = (TextView) view.findViewById(R.id.user_mlz_tv);
        userMlzLayout = (LinearLayout) view.findViewById(R.id.user_mlz_layout);
        userFhzTv = (TextView) view.findViewById(R.id.user_fhz_tv);
        userFhzLayout = (LinearLayout) view.findViewById(R.id.user_fhz_layout);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        viewLine2 = view.findViewById(R.id.view_line2);
        userInfoAtttionTv = (TextView) view.findViewById(R.id.user_info_atttion_tv);
        userInfoHomeTv = (TextView) view.findViewById(R.id.user_info_home_tv);
        userInfoMsgTv = (TextView) view.findViewById(R.id.user_info_msg_tv);
        zhuboLayout = (LinearLayout) view.findViewById(R.id.zhubo_layout);
        userMangerTv = (TextView) view.findViewById(R.id.user_manger_tv);
        userImg = (RoundedCornersImageView) view.findViewById(R.id.user_img);

        userGuanzhuLayout.setOnClickListener(this);
        userFansLayout.setOnClickListener(this);
        userMlzLayout.setOnClickListener(this);
        userFhzLayout.setOnClickListener(this);
        userInfoAtttionTv.setOnClickListener(this);
        userInfoHomeTv.setOnClickListener(this);
        userInfoMsgTv.setOnClickListener(this);
        userMangerTv.setOnClickListener(this);
    }


    @Override
    public void onServerGetInfo(LiveCheckAccess data) {
        // A null result leaves the card as it is and keeps any earlier cached record.
        if (data != null) {
            liveCheckAccessdata = data;
            userNicknameTv.setText(liveCheckAccessdata.getUsername());
            String id = String.format(getString(R.string.live_userinfo_id), liveCheckAccessdata.getId());
            userIdTv.setText(id);
            userDescTv.setText(liveCheckAccessdata.getSignature());
            //关注数
            userGuanzhuTv.setText(liveCheckAccessdata.getAtten_num());
            //粉丝数
            userFansTv.setText(liveCheckAccessdata.getFancy_num());
            //魅力值
            userMlzTv.setText(liveCheckAccessdata.getCharm_value());
            //富豪值
            userFhzTv.setText(liveCheckAccessdata.getRegal_value());
            // Only the value 1 picks the male icon; 0 or any other value shows the female icon.
            if (liveCheckAccessdata.getSex() == 1) {
                userSexImg.setImageResource(R.drawable.ic_male);
            } else {
                userSexImg.setImageResource(R.drawable.ic_female);
            }
            userLeveImg.setImageResource(ResourcesUtil.getLeveResourceId(getContext(), liveCheckAccessdata.getRank(), "drawable"));
            // is_attention 1 shows user_can_attention and any other value shows user_attention,
            // the same mapping that onAttentionCallBack uses.
            if (liveCheckAccessdata.getIs_attention() == 1) {
                userInfoAtttionTv.setText(R.string.user_can_attention);
            } else {
                userInfoAtttionTv.setText(R.string.user_attention);
            }
            // The same drawable serves as placeholder and error image, so a failed load looks like
            // a load that has not finished.
            Glide.with(getContext()).load(liveCheckAccessdata.getImage()).
                    placeholder(R.drawable.default_footprint_image).
                    error(R.drawable.default_footprint_image).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    dontAnimate().
                    into(userImg);

            // The manage button is made visible only here. The host always sees it. An audience
            // member sees it only if isAdmin is 1, the target is not an admin (getIs_admin() 0),
            // and the target uid differs from roomId. Example: isAudience true, isAdmin 1,
            // is_admin 0, uid "42", roomId "7" shows it; with is_admin 1 it stays as the layout
            // set it.
            if (!uid.equals(meUid)) {
                zhuboLayout.setVisibility(View.VISIBLE);
                if (!isAudience) {
                    userMangerTv.setVisibility(View.VISIBLE);
                } else {
                    if (isAdmin == 1) {
                        if (liveCheckAccessdata.getIs_admin() == 0) {
                            if (!uid.equals(roomId)) {
                                userMangerTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 设置管理员状态回调
     */
    @Override
    public void onSetAdminCallBack(ResAttention.DataStatus data) {
        if (liveCheckAccessdata != null) {
            // Writes the status into is_admin so the next host menu chooses its admin label from
            // it; the manage button's visibility is not recomputed.
            liveCheckAccessdata.setIs_admin(data.getStatus());
        }
    }

    /**
     * 设置禁言状态回调
     */
    @Override
    public void onSetTkllCallBack(ResAttention.DataStatus data) {
        if (liveCheckAccessdata != null) {
            // The stored status picks the mute label in both menus: 0 shows
            // live_room_manger_jinyan_set, and anything else shows live_room_manger_jinyan_can.
            liveCheckAccessdata.setStatus(data.getStatus());
        }
    }


    @Override
    public void onAttentionCallBack(ResAttention.DataStatus data) {
        if (liveCheckAccessdata != null) {
            liveCheckAccessdata.setIs_attention(data.getStatus());
        }
        // The label is updated even when no record is cached, and data itself is used without a
        // null check.
        if (data.getStatus() == 1) {
            userInfoAtttionTv.setText(R.string.user_can_attention);
        } else {
            userInfoAtttionTv.setText(R.string.user_attention);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are dropped; the width is set on
        // the window in onActivityCreated instead.
        View view = inflater.inflate(R.layout.live_userinfo_layout, null);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter is created in onActivityCreated; this detaches it when the view is torn
        // down.
        presenter.detachView();
    }

    /**
     * 显示管理菜单
     */
    public void showMangerDialog() {
        // No menu is shown until user info has loaded, because the labels are read from the cached
        // record.
        if (liveCheckAccessdata == null) {
            return;
        }
        if (!isAudience) {
            //主播
            showZhuBoDialog();
        } else {
            if (isAdmin == 1) {
                //管理员
                showAdminDialog();
            }
        }
    }

    /**
     * 管理员
     */
    public void showAdminDialog() {
        // The menu has two items: index 0 is mute with a label chosen from the cached status, and
        // index 1 is close. The negative button, labelled dialog_confirm, only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.dialog_title);
        builder.setItems(new String[]{getString(liveCheckAccessdata.getStatus() == 0 ? R.string.live_room_manger_jinyan_set : R.string.live_room_manger_jinyan_can), getString(R.string.dialog_close)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the first item makes a request; choosing close just dismisses the dialog.
                if (which == 0) {
                    presenter.setJinYan(roomId, uid);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 主播设置管理员和禁言
     */
    public void showZhuBoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.dialog_title);
        // The items are admin (index 0), mute (index 1) and close (index 2). The labels for admin
        // and mute flip on whether is_admin or status is 0.
        builder.setItems(new String[]{getString(liveCheckAccessdata.getIs_admin() == 0 ? R.string.live_room_manger_admin_set : R.string.live_room_manger_admin_can), getString(liveCheckAccessdata.getStatus() == 0 ? R.string.live_room_manger_jinyan_set : R.string.live_room_manger_jinyan_can), getString(R.string.dialog_close)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Index 2, close, matches neither branch, so it only dismisses.
                if (which == 0) {
                    //设置管理员
                    presenter.setAdmin(roomId, uid);
                } else if (which == 1) {
                    presenter.setJinYan(roomId, uid);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * @param message alert提示信息
     */
    public void showInputMessageDialog(String message) {
        // A plain message alert with a single button that dismisses it; it is not tied to any
        // cached state.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showLoadDialog() {

    }

    @Override
    public void dimissLoadDialog() {

    }

    public void showYouKeDialog() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_fhz_layout:
                break;
            case R.id.user_mlz_layout:

                break;
            case R.id.user_fans_layout:

                break;
            case R.id.user_guanzhu_layout:

                break;
            case R.id.user_info_atttion_tv:
                //关注用户
                presenter.attention(uid);
                break;
            case R.id.user_info_msg_tv:
                // The private chat needs the loaded username for its title, so nothing happens
                // until info arrives.
                if (liveCheckAccessdata == null) {
                    return;
                }
                RongIM.getInstance().startPrivateChat(getContext(), uid, liveCheckAccessdata.getUsername());
                break;
            case R.id.user_info_home_tv:
                // Needs only uid, so it works before info has loaded.
                PublicUserInfoActivity.startActivity(getContext(), uid);
                break;
            case R.id.user_manger_tv:
                // The host or admin menu is chosen inside showMangerDialog; it does nothing when
                // neither applies.
                showMangerDialog();
                break;
            default:
                break;
        }
    }
}
