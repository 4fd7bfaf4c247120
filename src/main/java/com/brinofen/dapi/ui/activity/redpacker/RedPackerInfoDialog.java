/*
 * Dialog for opening a red packet: it reads the packet id, chat target, conversation type and an
 * optional RpInfoModel from its arguments, then shows one of three states by envelope status.
 * Tapping the open button spins it and runs a pick request through AsyncTaskManager with this
 * dialog as listener; doInBackground calls the server, and onSuccess stops the spin and either
 * announces the opening in the chat and moves to RedPackerDetail, or redraws with the returned
 * model. The views are bound in onCreateView and released in onDestroyView, so initView must only
 * run between the two.
 */
package com.brinofen.dapi.ui.activity.redpacker;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.message.RedPacketOpenedMessage;
import com.brinofen.dapi.model.RpInfoModel;
import com.brinofen.dapi.server.SealAction;
import com.brinofen.dapi.server.network.async.AsyncTaskManager;
import com.brinofen.dapi.server.network.async.OnDataListener;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.ResRpInfoResponse;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;

import java.io.FileNotFoundException;

public class RedPackerInfoDialog extends DialogFragment implements OnDataListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_header)
    SelectableRoundedImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_send_rp)
    TextView tvSendRp;
    @BindView(R.id.tv_no_rp)
    TextView tvNoRp;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_open_rp)
    ImageView ivOpenRp;
    @BindView(R.id.tv_look_others)
    TextView tvLookOthers;
    Unbinder unbinder;

   private String packerId;

    private String targetId;
    private int	type;
    private RpInfoModel model;
    private ObjectAnimator rotationAnimator;
    /** The app's context for the pick and its notice, whose answer may come after the dialog was closed. */
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be set by whoever creates the dialog; the keys are packerId,
        // targetId, conversationType and rp.
        packerId = getArguments().getString("packerId");
        targetId = getArguments().getString("targetId");
        // A missing conversationType defaults to 1, which sendRedOpendMsg sends as a private chat;
        // any other value is sent as a group chat.
        type = getArguments().getInt("conversationType", 1);
        model= (RpInfoModel) getArguments().getSerializable("rp");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so layout params on the layout's root are not applied.
        View view = inflater.inflate(R.layout.redpacker_open_dialog, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public void initView() {
        // Half a turn about the Y axis every 500 ms, repeating without end until onSuccess cancels
        // it.
        rotationAnimator = ObjectAnimator.ofFloat(ivOpenRp, "RotationY", 0.0f, 180.0f);
        rotationAnimator.setDuration(500);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // With no model only the animator is prepared and the layout's own defaults stay on
        // screen.
        if (model!=null){
            tvName.setText(model.getUsername());
            ImageLoader.getInstance().displayImage(model.getAvatar(), ivHeader);
            // Status 1 shows the open button, 2 the none-left text and 3 the expired text; any
            // other value leaves the views as inflated.
            if (model.getEnvelopsStatus()==1){
                showOpenRp();
            }else if (model.getEnvelopsStatus()==2){
                showNoRp();
            }else if (model.getEnvelopsStatus()==3){

                showTimeOutRp();
            }
            if (model.getType() == 1) {
                //画出一个置顶图标
                Drawable pic = getResources().getDrawable(R.drawable.rp_ic_rp_pin);
                pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
                //一个绘制的图片，资源的宽高
                //给TextView添加小图标
                tvName.setCompoundDrawables(null, null, pic, null);
            } else {
                tvName.setCompoundDrawables(null, null, null, null);

            }

        }
    }

    private void showNoRp() {
        tvNoRp.setVisibility(View.VISIBLE);
        tvNoRp.setText(getActivity().getString(R.string.no_rp));
        tvTip.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the space of the send text and the open button, so the
        // rest of the layout does not move.
        tvSendRp.setVisibility(View.INVISIBLE);
        ivOpenRp.setVisibility(View.INVISIBLE);
    }

    private void showTimeOutRp() {
        // Unlike showNoRp, the expired state also hides the link to the list of who received.
        tvLookOthers.setVisibility(View.GONE);
        tvNoRp.setVisibility(View.VISIBLE);
        tvNoRp.setText(getActivity().getString(R.string.rp_expire));
        tvTip.setVisibility(View.GONE);
        tvSendRp.setVisibility(View.INVISIBLE);
        ivOpenRp.setVisibility(View.INVISIBLE);
    }


    private void showOpenRp() {
        tvLookOthers.setVisibility(View.VISIBLE);
        ivOpenRp.setVisibility(View.VISIBLE);
        tvSendRp.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
       // Only the open state shows the blessing text from the model.
       tvTip.setText(model.getContent());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; a second call throws.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.iv_open_rp, R.id.tv_look_others})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_open_rp:
                openRp();

                break;
            case R.id.tv_look_others:
                // The detail page opens only when a model exists, but the dialog closes either
                // way.
                if (model!=null){
                    RedPackerDetail.starActivity(getContext(),model);
                }
                dismiss();
                break;
        }
    }

    private void openRp() {

        rotationAnimator.start();
        // getContext() is non-null only while the fragment is attached, so the context is captured
        // at tap time rather than in doInBackground.
        context = getContext().getApplicationContext();
        // Request code 1 comes back to doInBackground and onSuccess, and neither reads it.
        AsyncTaskManager.getInstance(getContext()).request(1, this);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException, FileNotFoundException {
        // The returned value reaches onSuccess as result, which casts it to ResRpInfoResponse.
        return new SealAction(context).redpakcerPick(packerId);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        rotationAnimator.cancel();
        ResRpInfoResponse infoResponse= (ResRpInfoResponse) result;
        // Code 1 means the pick succeeded: announce it, then show the details if the dialog is still
        // open. Any other code redraws the open dialog with the returned model by reusing initView.
        if (infoResponse.getCode()==SealConst.ReqCode.SUCESS){
            // The message is sent even after the dialog has closed, using the stored application
            // context.
            sendRedOpendMsg(infoResponse.getData());
            if (isAdded()) {
                RedPackerDetail.starActivity(getContext(),infoResponse.getData());

                dismiss();
            }
        }else if (isAdded()) {
            model=infoResponse.getData();
           initView();
        }
    }

    private void sendRedOpendMsg(RpInfoModel data) {
        String userId = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(context, "uid");
        String nickName = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(context, "loginnickname");
        RedPacketOpenedMessage redPacketOpenedMessage;
        // "1" is sent when the received count equals the total and "0" otherwise; e.g. total 5
        // with 5 received sends "1", with 4 received sends "0".
        if (data.getTotal() == data.getReceTotal()) {
            redPacketOpenedMessage = RedPacketOpenedMessage.obtain(data.getUser_id(), data.getUsername(), userId,packerId, "1",nickName);

        } else {
            redPacketOpenedMessage = RedPacketOpenedMessage.obtain(data.getUser_id(), data.getUsername(), userId, packerId,"0",nickName);
        }

        // The message is directed only at the packet sender's user id, in the private or group
        // conversation with targetId, chosen by type.
        String[] array={data.getUser_id()};
        if (type==1){
            // Both branches skip sending when RongIM has no instance, and no send callback is
            // passed.
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().sendDirectionalMessage(Conversation.ConversationType.PRIVATE, targetId, redPacketOpenedMessage,array, null, null, (IRongCallback.ISendMessageCallback) null);
            }
        }else {
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().sendDirectionalMessage(Conversation.ConversationType.GROUP, targetId, redPacketOpenedMessage,array, null, null, (IRongCallback.ISendMessageCallback) null);
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {

    }



}
