/*
 * Turns an action link's parameters into one of four screens: a user's details, a live room, a QR
 * payment or a group join. The "type" string is first mapped to an internal code, and that code
 * then picks which parameters are read and which activity is started. Types other than the four
 * known strings leave the code at -1, and no screen opens.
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

import java.util.Map;

public class HttpUrl implements ActionUrl {
    public void doAction(Context context, Map<String, String> params) {
        String actionType = params.get("type");
        int type = -1;
        // Switching on a null String throws NullPointerException, so a link without "type" fails
        // here.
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
        // For example, "qr_group" becomes 3, which reads "id", "name" and "img" for the group join
        // screen.
        switch (type) {
            case 0:
                String memberId = params.get("uid");
                String nickName = params.get("name");
                // The extras are the Friend built from "uid" and "name", type 1 and from 3.
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("friend", new Friend(memberId, nickName, null));
                intent.putExtra("type", 1);
                intent.putExtra("from", 3);
                context.startActivity(intent);
                break;
            case 1:
                String roomId = params.get("roomId");
                // 跳转到直播间
                LiveQNPlayActivity.startActivity(context, roomId);
                break;
            case 2:
                String targetId = params.get("uid");
                String moneys = params.get("money");
                // The amount defaults to 0 for an absent or empty "money". A value such as "12"
                // becomes 12, and non-digits throw NumberFormatException.
                int money = 0;
                if (!TextUtils.isEmpty(moneys)) {
                    money = Integer.valueOf(moneys);
                }
                QrPayActivity.starActivity(context, targetId, money);
                break;
            case 3:
                String id = params.get("id");
                String name = params.get("name");
                String portrait = params.get("img");
                // Missing "id", "name" or "img" entries are passed on as null.
                GroupQRJoinActivity.startActivity(context, id, name, portrait);
        }
    }
}
