/*
 * Builds the "mine" tab: a header with the nickname and portrait read from shared preferences,
 * plus rows that open other screens, web pages or chats through onClick. onCreateView inflates the
 * layout, fills the header and registers two broadcast receivers, which onDestroyView removes
 * again. onActivityCreated queues a background request that sends the installed versionCode to the
 * server. If the reply reports a higher version, onSuccess shows a badge, keeps the download
 * address and flag, and opens the update dialog. The stored address and flag are later handed to
 * the about screen.
 */
package com.brinofen.dapi.ui.fragment;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.server.SealAction;
import com.brinofen.dapi.server.UpdateService;
import com.brinofen.dapi.server.broadcast.BroadcastManager;
import com.brinofen.dapi.server.network.async.AsyncTaskManager;
import com.brinofen.dapi.server.network.async.OnDataListener;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.VersionResponse;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.ui.activity.calendar.CalendarHomeActivity;
import com.brinofen.dapi.ui.activity.posts.PostsHomeActivity;
import com.brinofen.dapi.ui.activity.posts.PostsNoticeActivity;
import com.brinofen.dapi.ui.activity.settings.AboutRongCloudActivity;
import com.brinofen.dapi.ui.activity.settings.AccountSettingActivity;
import com.brinofen.dapi.ui.activity.user.MyAccountActivity;
import com.brinofen.dapi.ui.activity.wallet.MyWalletActivity;
import com.brinofen.dapi.ui.activity.web.RongWebActivity;
import com.lorvalia.boboshow.util.AppUtil;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.io.FileNotFoundException;

public class MineFragment extends Fragment implements View.OnClickListener, OnDataListener {
    public static final String SHOW_RED = "SHOW_RED";
    private SelectableRoundedImageView imageView;
    private TextView mName;
    private ImageView mNewVersionView;
    private View mPostNoticeDot;
    /**
     * Download address of a newer build, set only by onSuccess; it stays null until the server
     * reports a higher version, and both the dialog's confirm button and the about row read it.
     */
    private String url;
    /**
     * False until onSuccess finds a newer server version; passed to the about screen as an extra.
     */
    private boolean isHasNewVersion;
    private static final int COMPARE_VERSION = 54;
    /*调试模式下显示小能客服*/
    private boolean isDebug = false;
    /**
     * Kept as fields so onDestroyView can unregister exactly the instances registered in
     * onCreateView.
     */
    private BroadcastReceiver changeInfoReceiver, noticeRedReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.seal_mine_fragment, container, false);
        // The views must be looked up first, because initData writes into mName and imageView
        // through updateUserInfo.
        initViews(view);
        initData();

        // Any "CHANGEINFO" broadcast re-reads the stored nickname and portrait, so the header
        // shows profile edits without rebuilding the fragment.
        BroadcastManager.getInstance(getActivity()).addAction("CHANGEINFO", changeInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateUserInfo();
            }
        });
        // The notice broadcast only shows the dot; clicking the notice row hides it again.
        BroadcastManager.getInstance(getActivity()).addAction(SealConst.SHOW_NOTICE_RED, noticeRedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mPostNoticeDot.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // doInBackground ignores the request code, so this request always runs the version check;
        // it is queued here because getVersionInfo needs getActivity().
        AsyncTaskManager.getInstance(getContext()).request(1, this);
    }

    /**
     * The dialog is shown first and then given the inflated layout as its whole content, so the
     * views below must be looked up on that layout. The confirm button downloads from the url
     * field rather than from androidEntity, so it relies on onSuccess setting url before it calls
     * this method.
     */
    public void showUpdataApp(final VersionResponse.AndroidEntity androidEntity) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.app_updata_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView mTvTitle = (TextView) view.findViewById(R.id.tv_update_title);
        TextView mTvContent = (TextView) view.findViewById(R.id.tv_update_content);

        mTvTitle.setText("最新版本:" + androidEntity.getName());
        mTvContent.setText("更新說明:" + androidEntity.getContent());

        //对话框2按钮初始化
        Button mBtnOK = (Button) view.findViewById(R.id.btn_update_id_ok);
        Button mBtnCancel = (Button) view.findViewById(R.id.btn_update_id_cancel);
        //确认更新
        mBtnOK.findViewById(R.id.btn_update_id_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //下载
                UpdateService.Builder.create(url).setStoreDir("update/flag")
                        .setDownloadSuccessNotificationFlag(Notification.DEFAULT_ALL)
                        .setDownloadErrorNotificationFlag(Notification.DEFAULT_ALL)
                        .build(getActivity());

            }
        });
        //强制更新
        if (androidEntity.getIs_force() != null && androidEntity.getIs_force().equals("1")) {
            mBtnCancel.setText("關閉程式");
            // Together with setCanceledOnTouchOutside(false), this leaves the two buttons as the
            // only way to close a forced-update dialog.
            dialog.setCancelable(false);

            //关闭程序
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    App.exit();
                }
            });
        } else {
            mBtnCancel.setText("以後在說");
            dialog.setCancelable(true);
            //取消更新
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }


    private void initData() {
        updateUserInfo();
    }


    /**
     * Every row uses this fragment as its click listener, so all taps end up in the onClick
     * switch, which dispatches on the view id.
     */
    private void initViews(View view) {
        mNewVersionView = (ImageView) view.findViewById(R.id.new_version_icon);
        imageView = (SelectableRoundedImageView) view.findViewById(R.id.mine_header);
        mName = (TextView) view.findViewById(R.id.mine_name);
        LinearLayout profile = (LinearLayout) view.findViewById(R.id.start_user_profile);
        LinearLayout setting = (LinearLayout) view.findViewById(R.id.mine_setting);
        LinearLayout service = (LinearLayout) view.findViewById(R.id.mine_service);
        LinearLayout xiaoneng = (LinearLayout) view.findViewById(R.id.mine_xiaoneng);
        LinearLayout about = (LinearLayout) view.findViewById(R.id.mine_about);
        LinearLayout mineshare = (LinearLayout) view.findViewById(R.id.mine_share);
        LinearLayout mineGiftMall = (LinearLayout) view.findViewById(R.id.my_giftmall);
        LinearLayout mineGiftCangku = (LinearLayout) view.findViewById(R.id.my_giftcangku);

        if (isDebug) {
            xiaoneng.setVisibility(View.VISIBLE);
        } else {
            xiaoneng.setVisibility(View.GONE);
        }
        view.findViewById(R.id.mine_qkl).setOnClickListener(this);//区块链
        profile.setOnClickListener(this);//个人资料
        setting.setOnClickListener(this);//设置
        service.setOnClickListener(this);//系统客服
        about.setOnClickListener(this);//关于
        xiaoneng.setOnClickListener(this);//小能客服
        view.findViewById(R.id.my_wallet).setOnClickListener(this);
        view.findViewById(R.id.mine_posts).setOnClickListener(this);//朋友圈
        view.findViewById(R.id.mine_post_notice).setOnClickListener(this);//动态消息
        view.findViewById(R.id.mine_calendar).setOnClickListener(this);//日程
        // The dot is hidden by default in the layout's hands; it only changes through the notice
        // broadcast and the notice row click.
        mPostNoticeDot = view.findViewById(R.id.mine_post_notice_dot);
        mineshare.setOnClickListener(this);
        mineGiftMall.setOnClickListener(this);
        mineGiftCangku.setOnClickListener(this);
    }

    /**
     * Web rows open RongWebActivity with a title resource and a fixed page address; a view id not
     * listed in the switch does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_user_profile: // 个人资料
                startActivity(new Intent(getActivity(), MyAccountActivity.class));
                break;
            case R.id.my_giftmall: // 我的礼物商城
                RongWebActivity.startActivity(getContext(), getString(R.string.my_giftmall), "http://www.sample-messenger.example/web/gift/mall");
                break;
            case R.id.my_giftcangku: // 我的礼物仓库
                RongWebActivity.startActivity(getContext(), getString(R.string.my_giftcangku), "http://www.sample-messenger.example/web/gift/myGift");
                break;
            case R.id.my_wallet: // 钱包
                MyWalletActivity.starActivity(getActivity());
                break;
            case R.id.mine_posts: // 朋友圈
                PostsHomeActivity.startActivity(getActivity());
                break;
            case R.id.mine_post_notice: // 动态消息
                // The dot is cleared before leaving so it stays hidden when the user returns,
                // until the next notice broadcast.
                mPostNoticeDot.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), PostsNoticeActivity.class));
                break;
            case R.id.mine_calendar: // 日程
                CalendarHomeActivity.starActivity(getActivity());
                break;
            case R.id.mine_qkl: // 区块链
                RongWebActivity.startActivity(getContext(),getString(R.string.me_qkl),"http://chain.sample-messenger.example");
                break;
            case R.id.mine_share: // 我的分享
                RongWebActivity.startActivity(getContext(),getString(R.string.my_share),"http://www.sample-messenger.example/web/index/share");
                break;
            case R.id.mine_setting: // 设置
                startActivity(new Intent(getActivity(), AccountSettingActivity.class));
                break;
            case R.id.mine_about: // 关于

                // Opening the about screen clears the version badge. The "url" extra is added only
                // when an address is known, so the receiving screen gets no "url" key when no
                // newer version was found.
                mNewVersionView.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), AboutRongCloudActivity.class);
                intent.putExtra("isHasNewVersion", isHasNewVersion);
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("url", url);
                }
                startActivity(intent);
                break;
            case R.id.mine_service://系统客服:

                // Opens a private chat with the fixed user id "1" under the title "系统客服".
                RongIM.getInstance().startPrivateChat(getContext(), "1", "系统客服");
                break;
            case R.id.mine_xiaoneng://小能客服

                // Fixed province and city values are attached to the customer-service session;
                // this branch runs only when the xiaoneng row is visible.
                CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
                csBuilder.province("北京");
                csBuilder.city("北京");
                RongIM.getInstance().startCustomerServiceChat(getActivity(), "CUSTOMER_SERVICE_ID", "在线客服", csBuilder.build());

                break;
        }
    }


    @Override
    public void onDestroyView() {
        // Both receivers are removed when the view goes away, so a later broadcast can't touch
        // mName, imageView or mPostNoticeDot after they are released.
        BroadcastManager.getInstance(getActivity()).removeAction(changeInfoReceiver);
        BroadcastManager.getInstance(getActivity()).removeAction(noticeRedReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * 更新用户头像和昵称
     */

    private void updateUserInfo() {
        // Reads three preference keys; the nickname and portrait address go straight into the
        // header, and Glide.with(this) ties the image load to this fragment's lifecycle.
        String userId = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "uid");
        String username = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "loginnickname");
        String portraituri = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "loginPortrait");
        mName.setText(username);
        Glide.with(this).load(portraituri).into(imageView);

    }

    /**
     * 获取当前版本号和版本名
     */
    private String[] getVersionInfo() {
        // Returns {versionCode as a string, versionName}; if the package lookup throws
        // NameNotFoundException, both entries stay null.
        String[] info = new String[2];
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            info[0] = String.valueOf(packageInfo.versionCode);
            info[1] = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info;
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException, FileNotFoundException {
        // Runs off the main thread and sends only index 0, the versionCode string, to the server.
        return new SealAction(getContext()).compareVersion(getVersionInfo()[0]);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        VersionResponse versionResponse = (VersionResponse) result;
        // Only a success code is examined, and only a strictly higher version triggers the update:
        // with server 12 and installed 11 the badge, url, flag and dialog are all set, while with
        // 11 against 11 nothing changes.
        if (versionResponse.getCode() == SealConst.ReqCode.SUCESS) {
            if (versionResponse.getData().getVersion() > AppUtil.GetVersionCode(getActivity())) {
                mNewVersionView.setVisibility(View.VISIBLE);
                url = versionResponse.getData().getUrl();
                isHasNewVersion = true;
                showUpdataApp(versionResponse.getData());
            }
        }
    }

    /**
     * A failed check leaves the badge hidden, url null and isHasNewVersion false.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {

    }
}
