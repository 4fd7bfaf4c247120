/*
 * Drives the overlay of a live room for both the viewer and the host. newInstance puts the room id
 * and role in the arguments. onCreate reads them and subscribes to chat-room messages and to two
 * local broadcasts, and onCreateView builds the header, chat list, gift animation view and bottom
 * bar. The activity then calls one of the init methods, which joins the chat room once and fills
 * the header; showRoom runs from both init and onCreateView, so the header is filled whichever
 * comes second. Presenter answers arrive through the LiveControllerView callbacks, and onDestroy
 * undoes the subscriptions and leaves the room if it was joined.
 */
package com.lorvalia.boboshow.ui.live.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brinofen.dapi.utils.ShareUtils;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.adapter.RecyclerChatListAdapter;
import com.lorvalia.boboshow.app.LiveAppContext;
import com.lorvalia.boboshow.base.BaseFragment;
import com.lorvalia.boboshow.bean.resdata.LiveRoomDetail;
import com.lorvalia.boboshow.bean.resdata.LiveRoomInfo;
import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.bean.response.ResGiftList;
import com.lorvalia.boboshow.bean.response.ResSendGift;
import com.lorvalia.boboshow.constant.Constant;
import com.lorvalia.boboshow.mvp.presenter.LiveControllerPresenter;
import com.lorvalia.boboshow.mvp.view.LiveControllerView;
import com.lorvalia.boboshow.ui.live.LiveRankingListActivity;
import com.lorvalia.boboshow.ui.live.LiveUserInfoDialog;
import com.lorvalia.boboshow.ui.live.message.GiftMessage;
import com.lorvalia.boboshow.util.FileUtils;
import com.lorvalia.boboshow.util.ToastUtils;
import com.lorvalia.boboshow.util.gif.GiftManager;

import org.lanbenex.giftlibrary.widget.GiftMaxControl;
import org.lanbenex.giftlibrary.widget.GiftMaxView;
import org.lanbenex.giftlibrary.widget.GiftModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The controls over a live room, for the viewer (isAudience) and the host: the host header, the
 * room's chat (its chat room), the bottom bar, gifts and their full-screen animations, following
 * the host, the user dialog, the room ranking, sharing and the screen capture.
 */
public class LiveControllerFragment extends BaseFragment implements LiveBottomBar.OnBottomBarClick, LiveControllerView, View.OnClickListener {
    private String roomId;
    private boolean isAudience;
    private LiveControllerPresenter presenter;
    private LiveBottomBar bottomBar;
    private RecyclerView chatList;
    /**
     * Made with the fragment rather than the view, so messages that arrive before onCreateView are
     * kept and appear once the list gets this adapter.
     */
    private final RecyclerChatListAdapter chatAdapter = new RecyclerChatListAdapter();
    private GiftMaxControl giftMaxControl;
    private View headerLayout;
    private ImageView hostImg;
    private TextView hostNameTv;
    private TextView viewsTv;
    private TextView charmTv;
    private TextView followTv;
    private LiveRoomDetail roomDetail;
    private LiveRoomInfo roomInfo;
    /**
     * Starts with GiftManager's list; for a viewer it is replaced by the server's list in
     * onGiftListData.
     */
    private List<GiftModel> gifts = GiftManager.getList();
    /**
     * The gift id of the last onSendGift, which onSendGiftCallBack reads to find the gift to
     * announce; a second send before the first answer replaces it.
     */
    private String sendingGiftId;
    /**
     * Set before the join request returns and never reset, so it means a join was started;
     * onDestroy quits the room only then.
     */
    private boolean joined;

    /** Chat-room messages (received, and own ones once sent) from LiveAppContext. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The handler runs on the main looper, so showMessage may touch views. Messages for
            // other rooms are dropped, and roomId must already be set, which onCreate does before
            // registering the handler.
            if (msg.what == LiveAppContext.MESSAGE_ARRIVED && roomId.equals(((Message) msg.obj).getTargetId())) {
                showMessage(((Message) msg.obj).getContent());
            }
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only two actions are registered in onCreate, so any other intent reaching here is
            // the capture action.
            if ("com.lorvalia.boboshow.live.room.ntf.live.showuserinfo".equals(intent.getAction())) {
                showUserInfo(intent.getStringExtra("uid"));
            } else {
                capture();
            }
        }
    };

    public static LiveControllerFragment newInstance(String roomId, boolean isAudience) {
        LiveControllerFragment fragment = new LiveControllerFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putBoolean("isAudience", isAudience);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument keys match those written by newInstance.
        roomId = getArguments().getString("roomId");
        isAudience = getArguments().getBoolean("isAudience");
        presenter = new LiveControllerPresenter(getContext(), this);
        // Registered after roomId is read, because the handler compares each message against it.
        LiveAppContext.getInstance().addEventHandler(handler);
        IntentFilter filter = new IntentFilter("com.lorvalia.boboshow.live.room.ntf.live.showuserinfo");
        filter.addAction("com.lorvalia.boboshow.live.room.ntf.switch.capture");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.live_controller_layout, container, false);
        headerLayout = view.findViewById(R.id.live_ctrl_header);
        hostImg = (ImageView) view.findViewById(R.id.live_ctrl_host_img);
        hostNameTv = (TextView) view.findViewById(R.id.live_ctrl_host_name);
        viewsTv = (TextView) view.findViewById(R.id.live_ctrl_views);
        charmTv = (TextView) view.findViewById(R.id.live_ctrl_charm);
        followTv = (TextView) view.findViewById(R.id.live_ctrl_follow);
        // Only a viewer gets the follow button.
        followTv.setVisibility(isAudience ? View.VISIBLE : View.GONE);
        followTv.setOnClickListener(this);
        charmTv.setOnClickListener(this);
        chatList = (RecyclerView) view.findViewById(R.id.live_ctrl_chat_list);
        chatList.setLayoutManager(new LinearLayoutManager(getContext()));
        chatList.setAdapter(chatAdapter);
        GiftMaxView giftMaxView = (GiftMaxView) view.findViewById(R.id.live_ctrl_gift_max);
        giftMaxView.setScWideht(LiveAppContext.screenWidth);
        giftMaxControl = new GiftMaxControl(giftMaxView);
        bottomBar = new LiveBottomBar(getActivity(), isAudience, roomId);
        bottomBar.setOnBottomBarClick(this);
        bottomBar.setGiftData(gifts);
        // Added last and at full size, so the bar and its panels are drawn above the header, the
        // chat and the gift view.
        view.addView(bottomBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // init may already have run; in that case this fills the header from the stored room info.
        showRoom();
        return view;
    }

    /** Viewer: the joined room and the viewer's own state in it. */
    public void init(LiveRoomDetail detail) {
        roomDetail = detail;
        roomInfo = detail.getRoom();
        joinRoom();
        if (isAudience) {
            // Only a viewer loads the server's gift list.
            presenter.getGiftList();
        }
        // Does nothing yet if the view is not created; onCreateView will call it again.
        showRoom();
    }

    /** Host: the room being published. */
    public void init(LiveRoomInfo info) {
        // No detail is kept, so getUserBean stays null for the host and showRoom skips the follow
        // text and the balance.
        roomInfo = info;
        joinRoom();
        showRoom();
    }

    /** Back closes the bar's open panels first; false when nothing was open. */
    public boolean onBackAction() {
        // Returns false before onCreateView, when there is no bar yet.
        return bottomBar != null && bottomBar.onBackAction();
    }

    private void joinRoom() {
        // Both init methods call this, so repeated init calls join only once.
        if (joined) {
            return;
        }
        joined = true;
        LiveAppContext.joinChatRoom(roomId, 20, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Uses the app-wide context, so the toast does not depend on this fragment still
                // being attached.
                ToastUtils.show(LiveAppContext.getInstance().getContext(), R.string.toast_reqerror);
            }
        });
    }

    private void showRoom() {
        // Needs both the data from init and the views from onCreateView. It is called from both
        // places and runs fully only on the later call.
        if (roomInfo == null || hostNameTv == null) {
            return;
        }
        hostNameTv.setText(roomInfo.getUsername());
        viewsTv.setText(getString(R.string.live_views, roomInfo.getViews()));
        charmTv.setText(getString(R.string.live_charm, roomInfo.getCharm_value()));
        Glide.with(this).load(roomInfo.getUser_image()).placeholder(R.drawable.default_footprint_image)
                .error(R.drawable.default_footprint_image).dontAnimate().into(hostImg);
        LiveRoomDetail.UserBean me = getUserBean();
        if (me != null) {
            // Status 1 picks user_can_attention and any other value picks user_attention;
            // onAttention uses the same mapping.
            followTv.setText(me.getIs_attention() == 1 ? R.string.user_can_attention : R.string.user_attention);
            // The viewer's balance goes to the gift panel.
            bottomBar.updateGiftMoneryView(me.getMoney());
        }
    }

    private void showMessage(MessageContent content) {
        chatAdapter.addMessage(content);
        if (chatList != null) {
            // Scrolls to the newest line.
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
        // Gift messages also play the full-screen animation once the view exists; before that they
        // only go into the chat list.
        if (content instanceof GiftMessage && giftMaxControl != null) {
            giftMaxControl.loadGift(((GiftMessage) content).getModel());
        }
    }

    private void showUserInfo(String uid) {
        // Showing a dialog fragment after the state is saved throws, so requests that arrive while
        // the fragment is not resumed are dropped.
        if (uid == null || !isResumed()) {
            return;
        }
        LiveUserInfoDialog dialog = new LiveUserInfoDialog();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("roomId", roomId);
        args.putBoolean("isAudience", isAudience);
        // The host has no detail and is passed 0.
        args.putInt("isAdmin", getUserBean() == null ? 0 : getUserBean().getIs_admin());
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "userinfo");
    }

    /** Saves a picture of the room's screen and tells where. */
    private void capture() {
        // Ignored unless resumed, which also means getActivity() is not null.
        if (!isResumed()) {
            return;
        }
        View screen = getActivity().getWindow().getDecorView();
        // The bitmap matches the decor view's current size at four bytes per pixel; for example,
        // 1080×1920 takes 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The millisecond time gives each capture its own file name.
        File file = new File(FileUtils.getTempImageStorageDirectory(), "live_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect; try-with-resources closes
            // the stream on both the success and the error path.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            ToastUtils.show(getContext(), getString(R.string.live_capture_saved, file.getAbsolutePath()));
        } catch (IOException e) {
            // Any write failure, including a file that cannot be created, shows the generic
            // request error.
            ToastUtils.show(getContext(), R.string.toast_reqerror);
        }
    }

    @Override
    public void onClick(View v) {
        // The charm count opens the room's ranking; every other view using this listener follows
        // or unfollows.
        if (v.getId() == R.id.live_ctrl_charm) {
            LiveRankingListActivity.startActivity(getContext(), roomId);
        } else {
            // the header's follow button and the ended overlay's
            presenter.attention(roomId);
        }
    }

    @Override
    public void onAnimateToHide() {
        // INVISIBLE keeps the header's space, so the rest of the layout does not shift while it is
        // hidden.
        headerLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimateToShow() {
        headerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShareClick() {
        // Without room info, the share uses an empty title and text; the link is the share base
        // plus the room id.
        String title = roomInfo == null ? "" : roomInfo.getTitle();
        String text = roomInfo == null ? "" : roomInfo.getUsername();
        ShareUtils.showShare(getActivity(), null, title, text, Constant.url.LIVE_ROOM_SHARE + roomId, null);
    }

    @Override
    public void onSendGift(String giftId, String giftNum) {
        // Stored before the request so the callback knows which gift was sent.
        sendingGiftId = giftId;
        presenter.sendGift(roomId, giftId, giftNum);
    }

    @Override
    public LiveRoomDetail.UserBean getUserBean() {
        // Null for the host, and for a viewer before init.
        return roomDetail == null ? null : roomDetail.getUser();
    }

    @Override
    public void onSendGiftCallBack(ResSendGift resSendGift) {
        if (resSendGift.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
            // The balance returned by the server replaces the one shown.
            bottomBar.updateGiftMoneryView(resSendGift.getData().getMoney());
            for (GiftModel gift : gifts) {
                // Each gift in the current list with the sent id is announced to the room as a new
                // GiftModel carrying its id, name, picture and price. GiftMessage.getModel fills
                // in the sender from the message's user info.
                if (gift.getGiftId().equals(sendingGiftId)) {
                    GiftModel sent = new GiftModel(gift.getGiftId(), gift.getGiftName(), gift.getGiftPic(), gift.getGiftPrice());
                    LiveAppContext.getInstance().sendMessage(roomId, new GiftMessage(sent));
                }
            }
        } else if (resSendGift.getCode() == Constant.ApiCode.STATUS_MONERY_NOTNULL) {
            // This code opens the recharge prompt instead of showing a toast.
            bottomBar.showMonerReChange();
        } else {
            // Any other code shows the server's own message.
            ToastUtils.show(getContext(), resSendGift.getMsg());
        }
    }

    @Override
    public void onGiftListData(ResGiftList resGiftList) {
        // On failure or empty data, the current list stays.
        if (resGiftList.getCode() == Constant.ApiCode.STATUS_SUCCESS && resGiftList.getData() != null) {
            gifts = GiftManager.toGiftModel(resGiftList.getData());
            bottomBar.setGiftData(gifts);
        }
    }

    @Override
    public void onAttention(ResAttention resAttention) {
        // Uses the same status-to-text mapping as showRoom.
        followTv.setText(resAttention.getData().getStatus() == 1 ? R.string.user_can_attention : R.string.user_attention);
        ToastUtils.show(getContext(), resAttention.getMsg());
    }

    @Override
    public void showLoadDialog() {
    }

    @Override
    public void dimissLoadDialog() {
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate's registrations. It leaves the chat room, with no callback, only if
        // joinRoom started a join.
        LiveAppContext.getInstance().removeEventHandler(handler);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        if (joined) {
            LiveAppContext.quitChatRoom(roomId, null);
        }
        if (giftMaxControl != null) {
            // Clears gift animations that are still queued.
            giftMaxControl.cleanAll();
        }
        presenter.detachView();
        super.onDestroy();
    }
}
