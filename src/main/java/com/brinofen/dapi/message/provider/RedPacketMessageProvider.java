/*
 * Shows red packet messages in a chat. On tap, it fetches the packet's details from the server and
 * decides whether to show an opening dialog or the detail screen. onItemClick saves the
 * conversation type, target id and message in fields, shows a loading dialog and queues an async
 * request. doInBackground makes the SealAction call, and both onSuccess and onFailure dismiss the
 * loading dialog. onSuccess then routes either to openRp, which reads the saved fields, or to
 * RedPackerDetail. The context saved by newView is used throughout, so newView must run before any
 * click.
 */
package com.brinofen.dapi.message.provider;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.message.RedPacketMessage;
import com.brinofen.dapi.model.RpInfoModel;
import com.brinofen.dapi.server.SealAction;
import com.brinofen.dapi.server.network.async.AsyncTaskManager;
import com.brinofen.dapi.server.network.async.OnDataListener;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.ResRpInfoResponse;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.redpacker.RedPackerDetail;
import com.brinofen.dapi.ui.activity.redpacker.RedPackerInfoDialog;
import com.brinofen.dapi.SealConst;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.FileNotFoundException;

/**
 * 融云自定义在聊天界面中显示红包信息Provider
 */
@ProviderTag(messageContent = RedPacketMessage.class, showReadState = false)
public class RedPacketMessageProvider extends IContainerItemProvider.MessageProvider<RedPacketMessage> implements OnDataListener {
    private int GET_RP_INFO;
    /**
     * Context from the latest newView call. openRp casts it to BaseActivity, so rows must be
     * inflated inside such an activity.
     */
    private Context context;
    /**
     * Message, target id and conversation type of the last clicked packet. openRp reads them
     * later, when the server reply arrives.
     */
    private RedPacketMessage rpMsg;
    private String targetId;
    private Conversation.ConversationType conversationType;
    /**
     * 自定义消息视图
     */
    @Override
    public View newView(Context context, ViewGroup parent) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.redpacker_bribery_item, null);
        ViewHolder holder = new ViewHolder();

        holder.layout = (RelativeLayout) view.findViewById(R.id.layout); // 红包主体布局
        holder.tv_bri_mess = (TextView) view.findViewById(R.id.tv_bri_mess); // 红包主要信息显示
        holder.tv_bri_target = (TextView) view.findViewById(R.id.tv_bri_target); // 红包底层信息显示
        holder.tv_bri_name = (TextView) view.findViewById(R.id.tv_bri_name); // 红包底层信息显示
        holder.bri_bg = (RelativeLayout) view.findViewById(R.id.bri_bg); //红包背景
        holder.img_status = (ImageView) view.findViewById(R.id.img_status); //红包状态
        view.setTag(holder);
        return view;
    }

    /**
     * 对视图添加显示信息
     *
     * @param view            用来展示消息数据的视图
     * @param position        消息位置
     * @param uiMessage UI消息
     */
    @Override
    public void bindView(View view, int position, RedPacketMessage rpMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // Both the background and the lower caption string depend on whether this user sent or
        // received the packet.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.bri_bg.setBackgroundResource(R.drawable.wallet_bg_msg_me);
            holder.tv_bri_target.setText(context.getString(R.string.jrmf_rp_look_rp));
        } else {
            holder.bri_bg.setBackgroundResource(R.drawable.wallet_bg_msg_to);
            holder.tv_bri_target.setText(context.getString(R.string.jrmf_rp_receive_rp));
        }
        holder.tv_bri_mess.setText(rpMessage.getMessage());
        holder.tv_bri_name.setText(R.string.jfmf_message_rp_dp);
    }

    /**
     * 显示在会话页面或会话列表的消息摘要
     */
    @Override
    public Spannable getContentSummary(RedPacketMessage data) {
        // The summary inserts the message text into a localized title template.
        return new SpannableString(String.format(SealAppContext.getInstance().getContext().getString(R.string.jfmf_message_rp_dp_title), data.getMessage()));
    }

    /**
     * 消息点击监听
     */
    @Override
    public void onItemClick(View view, int position, RedPacketMessage rpMsg, UIMessage uiMessage) {
        this.conversationType= uiMessage.getConversationType();
        this.targetId = uiMessage.getTargetId();
        this.rpMsg = rpMsg;
        uiMessage.getConversationType().getValue();
        Conversation.ConversationType.GROUP.getValue();
        LoadDialog.show(context);
        // The packet id is sent as the request id and arrives as the id argument of
        // doInBackground. Request code 1 is not checked by any of the callbacks.
        AsyncTaskManager.getInstance(context).request(rpMsg.getId(), 1, this);

    }

    public void openRp(RpInfoModel rpInfoModel){
        Bundle bundle = new Bundle();
        bundle.putSerializable("rp", rpInfoModel);
        bundle.putString("packerId", rpMsg.getId());
        bundle.putString("targetId", targetId);
        // Private chats are passed as 1, and every other conversation type is passed as 2.
        bundle.putInt("conversationType", conversationType== Conversation.ConversationType.PRIVATE ? 1:2);
        RedPackerInfoDialog redPackerInfoDialog = new RedPackerInfoDialog();
        FragmentManager fm = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(redPackerInfoDialog, "open_rp");
        redPackerInfoDialog.setArguments(bundle);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost of that transaction not being restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 消息长按监听
     */
    @Override
    public void onItemLongClick(View view, int position, RedPacketMessage rpMsg, UIMessage uiMessage) {
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException, FileNotFoundException {
        // Called by AsyncTaskManager with the id passed in onItemClick. The returned object
        // reaches onSuccess, which casts it to ResRpInfoResponse.
        return new SealAction(context).redpakcerDetail(id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(context);
        ResRpInfoResponse rpInfoResponse = (ResRpInfoResponse) result;
        // Only a successful response code leads anywhere; any other code just closes the loading
        // dialog.
        if (rpInfoResponse.getCode() == SealConst.ReqCode.SUCESS){
            RpInfoModel rpInfoModel = rpInfoResponse.getData();
            // For a packet this user sent, openRp is used only when type and envelope status are
            // both 1, and every other sent packet goes to the detail screen. For a received
            // packet, envelope status 4 goes to the detail screen and all other statuses go to
            // openRp.
            if (rpInfoModel.getIsSelf() == 1){
                //send
                if (rpInfoModel.getType() == 1 && rpInfoModel.getEnvelopsStatus() == 1){
                    openRp(rpInfoModel);
                }else {
                    RedPackerDetail.starActivity(context, rpInfoModel);
                }


            }else {
                //receipt
                if (rpInfoModel.getEnvelopsStatus() == 4){
                    RedPackerDetail.starActivity(context, rpInfoModel);
                }else {
                    openRp(rpInfoModel);
                }
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // A failed request only closes the loading dialog; nothing else is shown.
        LoadDialog.dismiss(context);
    }

    class ViewHolder {

        /**
         * 展示的是拆红包信息还是领取到了多少钱
         */
        TextView tv_bri_mess, tv_bri_target,tv_bri_name;
        RelativeLayout layout, bri_bg;
        ImageView img_status;


    }

}
