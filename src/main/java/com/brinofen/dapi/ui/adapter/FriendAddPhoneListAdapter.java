/*
 * Renders one row per phone-contact entry and picks a layout from the entry's status: 1 shows the
 * add layout with an add button, 2 shows the add layout with a status label in its place, and any
 * other value shows the invite layout. Tapping add stores the row's user id in the shared uid
 * field, shows a loading dialog and starts async request 1 with this adapter as listener.
 * doInBackground then sends the friend invitation for that stored uid, and onSuccess or onFailure
 * closes the dialog. Tapping invite opens an SMS composer to the entry's number, with a link built
 * from the current user's uid.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.server.SealAction;
import com.brinofen.dapi.server.network.async.AsyncTaskManager;
import com.brinofen.dapi.server.network.async.OnDataListener;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.ResAddPhoneList;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.lorvalia.boboshow.util.ViewHolder;

import io.rong.imageloader.core.ImageLoader;

import java.io.FileNotFoundException;

public class FriendAddPhoneListAdapter extends AdapterBase<ResAddPhoneList.Data> implements OnDataListener {

    /**
     * uid is written by an add tap and read later in doInBackground, so a request sends whichever
     * uid was stored last; meUid is read from preferences once, in the constructor.
     */
    private String uid, meUid;


    public FriendAddPhoneListAdapter(Context context) {
        super(context);
        meUid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(context,"uid");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is, so every branch below must reset visibility and text for
        // the views it uses.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.firend_add_phone_item, null);
        }

        LinearLayout phone_yq_layout = ViewHolder.get(convertView, R.id.phone_yq_layout);
        LinearLayout phone_add_layout = ViewHolder.get(convertView, R.id.phone_add_layout);

        SelectableRoundedImageView friend_header_img = com.brinofen.dapi.utils.ViewHolder.get(convertView, R.id.friend_header);

        TextView friend_name_tv = com.brinofen.dapi.utils.ViewHolder.get(convertView,R.id.friend_name_tv);
        TextView friend_phonename_tv = com.brinofen.dapi.utils.ViewHolder.get(convertView,R.id.friend_phonename_tv);
        TextView friend_dpname_tv = com.brinofen.dapi.utils.ViewHolder.get(convertView,R.id.friend_dpname_tv);

        TextView friend_status_tv = com.brinofen.dapi.utils.ViewHolder.get(convertView,R.id.friend_status_tv);
        TextView friend_add_tv = com.brinofen.dapi.utils.ViewHolder.get(convertView,R.id.friend_add_tv);
        TextView friend_yaoqing_tv = com.brinofen.dapi.utils.ViewHolder.get(convertView,R.id.friend_yaoqing_tv);


        final ResAddPhoneList.Data data = getItem(position);


        // Each branch sets both layout visibilities, and the add branches also set both the status
        // label and the button, so a recycled row never keeps another row's state.
        if (data.getStatus() == 1) {
            phone_yq_layout.setVisibility(View.GONE);
            phone_add_layout.setVisibility(View.VISIBLE);

            friend_status_tv.setVisibility(View.GONE);
            friend_add_tv.setVisibility(View.VISIBLE);

            friend_add_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uid = data.getUser_id();

                    LoadDialog.show(mContext);
                    // Request code 1 is the only request this adapter starts; its result comes
                    // back through onSuccess or onFailure below.
                    AsyncTaskManager.getInstance(mContext).request(1, FriendAddPhoneListAdapter.this);


                }
            });

            friend_name_tv.setText(data.getName());
            friend_dpname_tv.setText(data.getUsername());
            String image = data.getImage();
            ImageLoader.getInstance().displayImage(image, friend_header_img, App.optionsImage);

        }else if (data.getStatus() == 2){

            phone_yq_layout.setVisibility(View.GONE);
            phone_add_layout.setVisibility(View.VISIBLE);

            friend_status_tv.setVisibility(View.VISIBLE);
            friend_add_tv.setVisibility(View.GONE);

            friend_name_tv.setText(data.getName());
            friend_dpname_tv.setText(data.getUsername());
            String image = data.getImage();
            ImageLoader.getInstance().displayImage(image, friend_header_img, App.optionsImage);

        } else {

            phone_yq_layout.setVisibility(View.VISIBLE);
            phone_add_layout.setVisibility(View.GONE);
            friend_phonename_tv.setText(data.getName());


            friend_yaoqing_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String url = "http://invite.example/web/user/dpinvite?user_id="+meUid;
                    sendSMS(data.getNumber(),"邀請您加入[DP聊天]APP!"+url);
                }
            });

        }

        return convertView;
    }

    /**
     * 发送短信
     *
     * @param number
     *            待接收短信的手机号码
     * @param message
     *            短信的内容
     */
    private void sendSMS(String number, String message) {
        // Any exception from starting the activity, such as no app handling smsto, is swallowed,
        // so the tap then does nothing visible.
        try {
            Uri uri = Uri.parse("smsto:" + number);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", message);
            mContext.startActivity(it);
        } catch (Exception e) {

        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException, FileNotFoundException {

        // The requestCode and id arguments are ignored; the invitation always goes to the uid
        // saved by the last add tap.
        return new SealAction(mContext).sendFriendInvitation(uid, "", 1);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The cast assumes sendFriendInvitation returns a BaseResponse; the server's message is
        // shown as a toast.
        BaseResponse commonMsg = (BaseResponse) result;
        LoadDialog.dismiss(mContext);
        NToast.shortToast(mContext, commonMsg.getMsg());
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // On failure the dialog is closed but no message is shown.
        LoadDialog.dismiss(mContext);
    }
}
