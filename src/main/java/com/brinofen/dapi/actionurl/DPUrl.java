/*
 * Turns an action link's parameters into navigation to a user's detail screen, a live room, a QR
 * payment screen or a group join screen. It works in two steps: the "type" string is mapped to an
 * internal code, and that code picks which parameters are read and which activity starts. An
 * unknown type leaves the code at -1, and nothing starts.
 */
package com.brinofen.dapi.actionurl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brinofen.dapi.db.Friend;
import com.brinofen.dapi.ui.activity.im.UserDetailActivity;
import com.brinofen.dapi.ui.activity.im.group.GroupQRJoinActivity;
import com.brinofen.dapi.ui.activity.wallet.QrPayActivity;
import com.lorvalia.boboshow.ui.live.LiveQNPlayActivity;
import com.lorvalia.boboshow.util.LogUtil;

import java.util.Map;

public class DPUrl implements ActionUrl {
    public void doAction(Context context, Map<String, String> params) {
        String actionType = params.get("type");
        int type = -1;
        // A missing "type" key makes actionType null, and switching on a null String throws
        // NullPointerException.
        switch (actionType) {
            case "qr_pay":
                type = 2;
                break;
            case "qr_group":
                type = 3;
                break;
            case "qr_user":
                type = 0;
                break;
            case "live_room":
                type = 1;
                break;
        }
        // For example, "qr_pay" becomes 2, which reads "uid" and "money" and opens the payment
        // screen.
        switch (type) {
            case 0:
                String memberId = params.get("uid");
                String nickName = params.get("name");
                // The Friend gets only the uid and name from the link, with null as its third
                // value.
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("friend", new Friend(memberId, nickName, null));
                intent.putExtra("type", 1);
                intent.putExtra("from", 3);
                context.startActivity(intent);
                break;
            case 1:
                // A missing "roomId" is passed on as null.
                String roomId = params.get("roomId");
                // 跳转到直播间
                LiveQNPlayActivity.startActivity(context, roomId);
                break;
            case 2:
                String targetId = params.get("uid");
                String moneys = params.get("money");
                // The amount stays 0 when "money" is absent or empty. "50" becomes 50, and a
                // non-numeric value throws NumberFormatException.
                int money = 0;
                if (!TextUtils.isEmpty(moneys)) {
                    money = Integer.valueOf(moneys);
                }
                LogUtil.d("moneys:" + money);
                QrPayActivity.starActivity(context, targetId, money);
                break;
            case 3:
                String id = params.get("id");
                String name = params.get("name");
                String portrait = params.get("img");
                // This is the last case, so falling out of the switch needs no break.
                GroupQRJoinActivity.startActivity(context, id, name, portrait);
        }
    }
}
