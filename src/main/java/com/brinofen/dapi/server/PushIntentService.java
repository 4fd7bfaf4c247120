/*
 * Receives Getui push events and turns pass-through messages into system notifications.
 * onReceiveMessageData sends a feedback receipt for each message, decodes the payload to text and
 * passes it to doAction. doAction parses the text as GeTuiPushData or falls back to plain text.
 * sendNotify then posts a notification whose tap broadcasts the url to NotificationReceiver.
 * onReceiveClientId binds the client id, the stored uid and the device id on the server, and the
 * other callbacks do nothing.
 */
package com.brinofen.dapi.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.model.GeTuiPushData;
import com.brinofen.dapi.server.network.http.RequestParams;
import com.brinofen.dapi.server.network.http.TextHttpResponseHandler;
import com.lorvalia.boboshow.util.AppUtil;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.lorvalia.boboshow.util.LogUtil;

import java.util.Random;

import org.apache.http.Header;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class PushIntentService extends GTIntentService {

    /**
     * Counts the test messages seen by this process; because it is static, the count carries over
     * from one message to the next.
     */
    private static int cnt = 0;

    public PushIntentService() {

    }


    /**
     * 透传消息单独为一个接口
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkgName = msg.getPkgName();
        String clientid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // The feedback result is only logged, and processing goes on whether it succeeded or
        // failed.
        LogUtil.d("GTIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        LogUtil.d("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkgName + "\ncid = " + clientid);

        if (payload == null) {
            LogUtil.e("GTIntentService", "receiver payload = null");
        } else {
            // new String(byte[]) decodes the payload with the platform default charset.
            String data = new String(payload);
            LogUtil.d("GTIntentService", "receiver payload = " + data);

            // Only the fixed test text gets the counter appended: the first one becomes the text
            // plus "-0", cnt becomes 1, and the next becomes the text plus "-1".
            if (data.equals("收到一条透传测试消息")) {
                data += "-" + cnt;
                cnt++;
            }

            // Every payload goes on to doAction.
            doAction(context, data);

        }

        LogUtil.d("GTIntentService", "----------------------------------------------------------------------------------------------");
    }


    /**
     * 获得cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.e("onReceiveClientId -> " + "clientid = " + clientid);
        // The uid saved in preferences is attached as a header on the shared client before the
        // post, so the server can link this cid to that user.
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(context, "uid");
        App.httpClient.addHeader("uid", uid);
        RequestParams params = new RequestParams();
        params.put("cid", clientid);
        params.put("device", AppUtil.getDeviceId(context));
        // Sends the cid and device id to the bindGetui endpoint; only a successful reply is
        // handled here, and that is just by logging it.
        App.httpClient.post("http://push.example/api/user/bindGetui", params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        // The response body is decoded to text only for the log.
                        LogUtil.d("aaaaaaaa:" + new String(responseBody));
                    }
                });
    }

    /**
     * Online-state changes, command results, Getui's own notification events and the service pid
     * are all ignored.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    private void doAction(Context context, String jsonString) {
        // A JSON payload matching GeTuiPushData gives the notification's title, content and url;
        // plain text (such as the test message above) is shown as the content, with no link, and
        // empty text shows nothing.
        GeTuiPushData data;
        // A JSONException from text that is not valid JSON is caught here, so plain text takes the
        // fallback branch rather than throwing.
        try {
            data = JSON.parseObject(jsonString, GeTuiPushData.class);
        } catch (JSONException e) {
            data = null;
        }
        if (data != null) {
            sendNotify(context, data.getTitle(), data.getContent(), data.getUrl());
        } else if (!jsonString.isEmpty()) {
            sendNotify(context, context.getString(R.string.app_name), jsonString, null);
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    private void sendNotify(Context context, String title, String content, String url) {
        // An explicit component intent, so only NotificationReceiver gets the broadcast when the
        // notification is tapped.
        Intent broadCastIntent = new Intent(context, NotificationReceiver.class);
        // With a null url, String.valueOf gives "null", so every link-less notification shares
        // that single request code.
        broadCastIntent.putExtra("actionUrl", url);
        // The url's hash is the request code, so each link keeps its own PendingIntent and tapping
        // an older notification delivers its own url.
        PendingIntent intent = PendingIntent.getBroadcast(context, String.valueOf(url).hashCode(), broadCastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The app logo is decoded once per notification and used as the large icon.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(title + content)
                .setContentIntent(intent)
                .setDefaults(Notification.DEFAULT_ALL).setLargeIcon(bitmap)
                .setColor(ContextCompat.getColor(context, R.color.transparent));

        // Both branches set the same logo, so the small icon does not depend on the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.logo);
        } else {
            builder.setSmallIcon(R.drawable.logo);
        }

        LogUtil.d("GTIntentService", "showNotification");
        Notification notification = builder.build();
        NotificationManager manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A random id keeps each notification separate rather than replacing an earlier one,
        // unless two ids happen to collide.
        manger.notify(new Random().nextInt(), notification);

    }
}
