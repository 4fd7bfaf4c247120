/*
 * Shows one friend-to-friend wallet transfer, named by the id in the launching intent, and lets
 * the viewer receive it, refund it or resend its chat message. onCreate calls showLoadView, which
 * issues request 1. doInBackground maps request codes 1, 2 and 3 to the detail, receive and refund
 * server calls, and onSuccess and onFailure handle the results. A detail response fills the screen
 * in initView, which also stores the data that the three message senders read. A successful
 * receive or refund sends a private chat message to recUserId and then reloads the detail.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.message.TransferAccountdMessage;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.ResWalletTransferFriendDetail;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.brinofen.dapi.utils.TimeUtil;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

//钱包转帐好友 转帐详情

public class TransferAccountDetail extends BaseActivity {

    @BindView(R.id.transfer_status_img)
    ImageView transferStatusImg;
    @BindView(R.id.transfer_name_tv)
    TextView transferNameTv;
    @BindView(R.id.transfer_money_tv)
    TextView transferMoneyTv;
    @BindView(R.id.transfer_rec_btn)
    Button transferRecBtn;
    @BindView(R.id.transfer_tips_tv)
    TextView transferTipsTv;
    @BindView(R.id.transfer_rec_time_tv)
    TextView transferRecTimeTv;
    @BindView(R.id.transfer_time_tv)
    TextView transferTimeTv;
    @BindView(R.id.load_layout)
    LinearLayout loadLayout;
    @BindView(R.id.error_refresh_btn)
    Button errorRefreshBtn;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.transfer_detail_layout)
    LinearLayout transferDetailLayout;
    //转帐ID
    private String taid;
    //用户转帐信息
    private ResWalletTransferFriendDetail.Data data;
    /**
     * Chat user that every transfer message from this screen is sent to, taken from the intent
     * extra of the same name.
     */
    private String recUserId;

    /**
     * The extras use the keys that onCreate reads back: "id" for the transfer and "recUserId" for
     * the message recipient.
     */
    public static void starActivity(Context context, String id, String recUserId) {
        Intent intent = new Intent(context, TransferAccountDetail.class);
        intent.putExtra("id", id);
        intent.putExtra("recUserId", recUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_transfer_account_detail_layout);
        ButterKnife.bind(this);
        setTitle(R.string.wallet_transfer_detail);
        // taid must be set before showLoadView, because that call issues request 1 and the
        // background call sends taid to the server.
        taid = getIntent().getStringExtra("id");
        recUserId = getIntent().getStringExtra("recUserId");
        showLoadView();
    }

    /**
     * Picks the texts by two things: whether the stored "uid" preference equals the sender id, and
     * the status code 0, 1 or 2. For example, a transfer received from someone else with status 1
     * hides the receive button and shows the receive time. A status outside 0 to 2 leaves the
     * status-specific views as they were.
     */
    public void initView(ResWalletTransferFriendDetail.Data data) {
        // A null payload leaves both the screen and the stored data unchanged, so the message
        // senders keep using any earlier data.
        if (data == null) return;
        // Stored here so the send methods can later read the amount for their chat messages.
        this.data = data;

        String userId = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(SealAppContext.getInstance().getContext(), "uid");

        if (data.getSend_user_id().equals(userId)) {//如果是自己发送的 别人接受或者发送
            switch (data.getStatus()) {
                case 0: //待领取
                    transferRecBtn.setVisibility(View.GONE);
                    transferStatusImg.setImageResource(R.drawable.wallet_transfer_ic_wat);
                    transferNameTv.setText(String.format(getString(R.string.wallet_transfer_detail_name_wat_me), data.getReceive_username()));
                    transferRecTimeTv.setText("");

                    String text = getString(R.string.wallet_transfer_detail_tip_wat_me);
                    SpannableString ss = new SpannableString(text);
                    int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
                    // The span covers four characters from the position where the phrase is found,
                    // which matches the phrase's length. Tapping it runs ClickPacketSpan id 1,
                    // which resends the transfer message and closes the screen.
                    int pos = text.indexOf("重發消息");
                    ClickPacketSpan packetSpan = new ClickPacketSpan(1);
                    ss.setSpan(packetSpan, pos, pos + 4, flags);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#3b93e9"));
                    ss.setSpan(span, pos, pos + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    transferTipsTv.setText(ss);
                    // LinkMovementMethod lets taps reach the ClickableSpan's onClick. The
                    // transparent highlight hides the selection colour when the span is tapped.
                    transferTipsTv.setMovementMethod(LinkMovementMethod.getInstance());
                    transferTipsTv.setHighlightColor(Color.TRANSPARENT);
                    break;
                case 1: //已接收
                    transferRecBtn.setVisibility(View.GONE);
                    transferNameTv.setText(String.format(getString(R.string.wallet_transfer_detail_name_rec_me), data.getReceive_username()));
                    transferTipsTv.setText("");
                    transferStatusImg.setImageResource(R.drawable.wallet_transfer_ic_ok);
                    transferRecTimeTv.setText(String.format(getString(R.string.wallet_transfer_detail_rec_time),
                            TimeUtil.longToString(data.getReceive_time(), "yyyy/MM/dd HH:mm:ss")));
                    break;
                case 2: //已退還
                    transferStatusImg.setImageResource(R.drawable.wallet_transfer_ic_refound);
                    transferRecBtn.setVisibility(View.GONE);
                    transferNameTv.setText(String.format(getString(R.string.wallet_transfer_detail_name_refound_me),
                            data.getReceive_username()));
                    transferTipsTv.setText(R.string.wallet_transfer_detail_tip_refound_me);
                    transferRecTimeTv.setText(String.format(getString(R.string.wallet_transfer_detail_refound_time),
                            TimeUtil.longToString(data.getRefund_time(), "yyyy/MM/dd HH:mm:ss")));
                    break;
            }
        } else { //别人发送的 自己接受或者发送
            switch (data.getStatus()) {
                case 0: //待領取
                    transferNameTv.setText(R.string.wallet_transfer_detail_name_wat_to);
                    transferStatusImg.setImageResource(R.drawable.wallet_transfer_ic_wat);
                    // Among the handled cases, only a pending transfer from someone else shows the
                    // receive button, and tapping it starts request 2.
                    transferRecBtn.setVisibility(View.VISIBLE);
                    transferRecTimeTv.setText("");
                    String text = getString(R.string.wallet_transfer_detail_tip_wat_to);
                    SpannableString ss = new SpannableString(text);
                    int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
                    // Here the phrase links to ClickPacketSpan id 2, which shows the load dialog
                    // and starts refund request 3.
                    int pos = text.indexOf("立即退還");
                    ClickPacketSpan packetSpan = new ClickPacketSpan(2);
                    ss.setSpan(packetSpan, pos, pos + 4, flags);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#3b93e9"));
                    ss.setSpan(span, pos, pos + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    transferTipsTv.setText(ss);
                    transferTipsTv.setMovementMethod(LinkMovementMethod.getInstance());
                    transferTipsTv.setHighlightColor(Color.TRANSPARENT);
                    break;
                case 1: //已接收
                    transferRecBtn.setVisibility(View.GONE);
                    transferTipsTv.setText("");
                    transferNameTv.setText(R.string.wallet_transfer_detail_name_rec_to);
                    transferStatusImg.setImageResource(R.drawable.wallet_transfer_ic_ok);
                    transferRecTimeTv.setText(String.format(getString(R.string.wallet_transfer_detail_rec_time),
                            TimeUtil.longToString(data.getReceive_time(), "yyyy/MM/dd HH:mm:ss")));
                    break;
                case 2: //已退還
                    transferTipsTv.setText("");
                    transferRecBtn.setVisibility(View.GONE);
                    transferNameTv.setText(R.string.wallet_transfer_detail_name_refound_to);
                    transferRecBtn.setVisibility(View.GONE);
                    transferStatusImg.setImageResource(R.drawable.wallet_transfer_ic_refound);
                    transferRecTimeTv.setText(String.format(getString(R.string.wallet_transfer_detail_refound_time),
                            TimeUtil.longToString(data.getRefund_time(), "yyyy/MM/dd HH:mm:ss")));
                    break;
            }
        }

        // Send time and amount are filled whenever data is non-null, including for statuses the
        // switches do not handle.
        transferTimeTv.setText(String.format(getString(R.string.wallet_transfer_detail_send_time),
                TimeUtil.longToString(data.getCreate_time(), "yyyy/MM/dd HH:mm:ss")));
        transferMoneyTv.setText(data.getAmount());
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 1://请求详情
                return action.walletTransferFriendDetail(taid);
            case 2://领取转帐
                return action.walletTransferFriendReceive(taid);
            case 3://转帐退回
                return action.walletTransferFriendRefund(taid);
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Each branch first clears the progress indicator its request used: the load layout for
        // request 1 and the load dialog for requests 2 and 3.
        super.onSuccess(requestCode, result);
        if (requestCode == 1) {
            closeLoadView();
            ResWalletTransferFriendDetail response = (ResWalletTransferFriendDetail) result;
            // Code 1 counts as success. Any other code shows its message and the retry layout.
            if (response.getCode() == SealConst.ReqCode.SUCESS) {
                initView(response.getData());
            } else {
                NToast.shortToast(this, response.getMsg());
                showErrorView();
            }
        } else if (requestCode == 2) {
            LoadDialog.dismiss(this);
            BaseResponse response = (BaseResponse) result;
            if (response.getCode() == SealConst.ReqCode.SUCESS) {
                // The chat message goes out before the reload, so it carries the amount from the
                // data stored before this receive.
                sendRecMoneyMsg();
                // Reloading with request 1 redraws the status. This reload does not show the load
                // layout again, because it calls request directly instead of showLoadView.
                request(1);
            } else {
                NToast.shortToast(this, response.getMsg());
            }
        } else if (requestCode == 3) {
            LoadDialog.dismiss(this);
            BaseResponse response = (BaseResponse) result;
            if (response.getCode() == SealConst.ReqCode.SUCESS) {
                sendReFoundMoneyMsg();
                request(1);
            } else {
                LoadDialog.dismiss(this);
                NToast.shortToast(this, response.getMsg());
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // A failed detail load switches to the retry layout. A failed receive or refund only
        // closes the dialog and keeps the current screen.
        super.onFailure(requestCode, state, result);
        if (requestCode == 1) {
            showErrorView();
        } else {
            LoadDialog.dismiss(this);
        }
    }


    @OnClick({R.id.transfer_rec_btn, R.id.transfer_tips_tv, R.id.error_refresh_btn})
    public void onViewClicked(View view) {
        // Taps on the tips text reach this method but match no case. The ClickPacketSpan set in
        // initView handles its linked phrase.
        switch (view.getId()) {
            case R.id.transfer_rec_btn: //领取
                LoadDialog.show(this);
                request(2);
                break;
            case R.id.error_refresh_btn: //重新加载
                // Retry goes through showLoadView, which hides the error layout and issues request
                // 1 again.
                showLoadView();
                break;
        }
    }

    public void showErrorView() {
        loadLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Also issues the detail request, so a call both shows progress and reloads the data.
     */
    public void showLoadView() {
        loadLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        request(1);
    }

    public void closeLoadView() {
        loadLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    //领取了钱给对方发转帐消息
    public void sendRecMoneyMsg() {
        // Returns without sending until initView has stored data, because the amount comes from
        // it.
        if (data == null) return;
        String userId = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "uid");
        // Type "2" is used for the receive message, "3" in sendReFoundMoneyMsg and "1" in
        // sendMoenyMsg. The sender field is always the stored uid.
        TransferAccountdMessage message = TransferAccountdMessage.obtain(taid, data.getAmount(), "", "2", userId);
        SealAppContext.getInstance().sendMessage(recUserId, Conversation.ConversationType.PRIVATE, message);
    }

    //退回后了钱给对方发退回消息
    public void sendReFoundMoneyMsg() {
        if (data == null) return;
        String userId = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "uid");
        // Runs only after refund request 3 succeeds, and it is sent before the screen reloads.
        TransferAccountdMessage message = TransferAccountdMessage.obtain(taid, data.getAmount(), "", "3", userId);
        SealAppContext.getInstance().sendMessage(recUserId, Conversation.ConversationType.PRIVATE, message);
    }

    //重发转帐消息给对方
    public void sendMoenyMsg() {
        if (data == null) return;
        String userId = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "uid");
        TransferAccountdMessage message = TransferAccountdMessage.obtain(taid, data.getAmount(), "", "1", userId);
        // Called only from ClickPacketSpan id 1 on the viewer's own pending transfer. It resends
        // the original transfer to recUserId.
        SealAppContext.getInstance().sendMessage(recUserId, Conversation.ConversationType.PRIVATE, message);
    }

    /**
     * Link span for the tips text whose tap depends on id. Id 1 resends the transfer message and
     * finishes the activity. Any other value starts refund request 3 behind the load dialog.
     */
    class ClickPacketSpan extends ClickableSpan {
        int id = 0;

        public ClickPacketSpan(int id) {
            this.id = id;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The paint colour comes from the red_trans resource through RongContext and replaces
            // the colour set by the superclass call.
            ds.setColor(RongContext.getInstance().getResources().getColor(R.color.red_trans));
            ds.setUnderlineText(false);  //去除下划线
        }

        @Override
        public void onClick(View widget) {
            if (id == 1) {
                sendMoenyMsg();
                // The screen closes right after the message is queued, so no reload follows a
                // resend.
                finish();
            } else {
                LoadDialog.show(TransferAccountDetail.this);
                request(3);
            }
        }
    }
}
