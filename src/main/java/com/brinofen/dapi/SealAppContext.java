/*
 * Connects the RongCloud IM kit to the app's own user and group store and screens. One
 * process-wide instance registers itself as the kit's click, receive, send, connection, location
 * and info-provider listener. Incoming messages enter at onReceived: contact, command and group
 * notifications update SealUserInfoManager and then announce the change through BroadcastManager
 * actions, while chatroom traffic goes to LiveAppContext. Connection changes either log out
 * through quit, which wipes the stored uid and token and returns to login, or reconnect with the
 * stored token. init must run before getInstance returns anything but null.
 */
package com.brinofen.dapi;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.stetho.common.LogUtil;
import com.brinofen.dapi.db.Friend;
import com.brinofen.dapi.db.GroupMember;
import com.brinofen.dapi.db.Groups;
import com.brinofen.dapi.message.module.SealExtensionModule;
import com.brinofen.dapi.model.CalendarListItem;
import com.brinofen.dapi.server.LocationService;
import com.brinofen.dapi.server.broadcast.BroadcastManager;
import com.brinofen.dapi.server.pinyin.CharacterParser;
import com.brinofen.dapi.ui.activity.im.BaiduMapViewActivity;
import com.brinofen.dapi.ui.activity.im.NewFriendListActivity;
import com.brinofen.dapi.ui.activity.im.UserDetailActivity;
import com.brinofen.dapi.ui.activity.login.LoginActivity;
import com.brinofen.dapi.ui.activity.main.LockScreenActivity;
import com.brinofen.dapi.ui.activity.photo.PicturePagerActivity;
import com.brinofen.dapi.utils.ALogUtil;
import com.lorvalia.boboshow.util.AppUtil;
import com.brinofen.dapi.utils.MsgLongDialog;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.brinofen.dapi.utils.StringUtils;
import com.lorvalia.boboshow.app.LiveAppContext;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupNotificationMessageData;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.plugin.location.AMapPreviewActivity;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SealAppContext implements RongIM.ConversationClickListener, RongIMClient.OnReceiveMessageListener, RongIM.UserInfoProvider,
        RongIM.GroupInfoProvider, RongIM.GroupUserInfoProvider, RongIM.LocationProvider, RongIMClient.ConnectionStatusListener, RongIM.ConversationListBehaviorListener, RongIM.IGroupMembersProvider, RongIM.OnSendMessageListener {

    private static final String TAG = "SealAppContext";

    /**
     * Passed as the "type" extra when a portrait click opens UserDetailActivity.
     */
    private static final int CLICK_CONVERSATION_USER_PORTRAIT = 1;

    /**
     * Set once by init and returned by getInstance; it stays null until init runs.
     */
    private static SealAppContext mRongCloudInstance;
    private Context mContext;
    /**
     * Read on every location-message click to choose between the AMap preview and the Baidu map
     * screen.
     */
    public static boolean isLocationCN = true;//true 使用高德地图预览位置，false 使用百度地图
    /**
     * Filled by onStartLocation and exposed through getLastLocationCallback; this class only holds
     * the callback and never invokes it.
     */
    private LocationCallback mLastLocationCallback;
    public static ArrayList<CalendarListItem> arrList;
    /**
     * Broadcast action names sent after local data changes: contact notifications send
     * UPDATE_FRIEND and UPDATE_RED_DOT, group notifications send the group actions, and
     * handleGroupDismiss sends GROUP_DISMISS.
     */
    public static final String UPDATE_FRIEND = "update_friend";
    public static final String UPDATE_RED_DOT = "update_red_dot";
    public static final String UPDATE_GROUP_NAME = "update_group_name";
    public static final String UPDATE_GROUP_ADMIN = "update_group_admin";
    public static final String UPDATE_GROUP_MEMBER = "update_group_member";
    public static final String GROUP_DISMISS = "group_dismiss";
    /**
     * Created in the constructor after the kit listeners are registered.
     */
    public LocationService locationService;
    /**
     * init listeners, location service and user info manager.
     */
    public SealAppContext(Context mContext) {
        // The order here matters: initListener hands this half-built object to the kit, and
        // SealUserInfoManager is initialised only afterwards.
        this.mContext = mContext;

        initListener();
        locationService = new LocationService(mContext);
        SealUserInfoManager.init(mContext);
    }

    /**
     * Double-checked creation. The context from the first call is kept, and later calls are
     * ignored whatever context they pass.
     */
    public static void init(Context context) {
        if (mRongCloudInstance == null) {
            synchronized (SealAppContext.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new SealAppContext(context);
                }
            }
        }
    }

    /**
     * 获取SealAppContext的唯一实例
     *
     * @return 返回SealAppContext的唯一实例
     */
    public static SealAppContext getInstance() {
        return mRongCloudInstance;
    }


    public Context getContext() {
        return mContext;
    }


    /**
     * The true flags on the user, group and group-user providers ask the kit to cache what those
     * providers return. The "EXIT" receiver logs out through quit(false), so LoginActivity opens
     * without the kicked-by-other-client extra.
     */
    private void initListener() {
        RongIM.setConversationClickListener(this);
        RongIM.setConversationListBehaviorListener(this);
        RongIM.setConnectionStatusListener(this);
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setLocationProvider(this);
        setInputProvider();
        setReadReceiptConversationType();
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);
        RongIM.getInstance().setGroupMembersProvider(this);
        RongIM.getInstance().setSendMessageListener(this);
        RongIM.getInstance().setMessageAttachedUserInfo(false);
        RongIM.setGroupUserInfoProvider(this, true);

        BroadcastManager.getInstance(mContext).addAction("EXIT", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                quit(false);
            }
        });
        //融云直播app context
        LiveAppContext.init(mContext);
    }

    private void setReadReceiptConversationType(){
        // Read receipts are switched on for private, group and discussion chats only.
        Conversation.ConversationType[] conversationTypes={Conversation.ConversationType.PRIVATE,Conversation.ConversationType.GROUP,Conversation.ConversationType.DISCUSSION};
        RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);
    }

    private void setInputProvider() {
        // The receive listener is registered here as well. The default extension module is swapped
        // for SealExtensionModule only when a DefaultExtensionModule is found. If the module list
        // is null, or no default module is present, no custom module is registered.
        RongIM.setOnReceiveMessageListener(this);
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new SealExtensionModule());
            }
        }
    }

    /**
     * 可以设置 Conversation 头像的监听器
     *
     * @param context          应用上下文
     * @param conversationType 会话类型
     * @param targetId         会话ID
     * @return 返回 false 会执行融云 SDK 默认动作，true 为不执行融云 SDK 默认动作。
     */
    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        // Consumes clicks only on conversations whose latest content is a contact notification. An
        // accepted request opens a private chat, using the extra as its title, but only when the
        // extra is non-null. Any other operation opens the new-friend list. All other
        // conversations return false, so the kit's default handling runs.
        MessageContent messageContent = conversation.getMessageContent();
        if (messageContent instanceof ContactNotificationMessage) {
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) messageContent;

            if (contactNotificationMessage.getOperation().equals("AcceptResponse")) {
                if (contactNotificationMessage.getExtra() != null) {
                    RongIM.getInstance().startPrivateChat(context, contactNotificationMessage.getSourceUserId(), contactNotificationMessage.getExtra());
                }

            } else {
                Intent intent = new Intent(context, NewFriendListActivity.class);
                context.startActivity(intent);
            }

            return true;
        }
        return false;
    }

    //锁屏启动聊天界面
    @Override
    public boolean onReceived(Message message, int i) {
        // The lock-screen launch requires four things at once: the keyguard is locked, the app is
        // not in the background, the chat is a group or private chat, and the content is text,
        // image, voice, location or file. It does not return, so the message still goes through
        // the handling below.
        KeyguardManager km = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        boolean isLocked = km.isKeyguardLocked();
        if (isLocked && !AppUtil.isBackground(getContext()) && (message.getConversationType() == Conversation.ConversationType.GROUP || message.getConversationType() == Conversation.ConversationType.PRIVATE)) {
            if ((message.getContent() instanceof TextMessage || message.getContent() instanceof ImageMessage || message.getContent() instanceof VoiceMessage || message.getContent() instanceof LocationMessage || message.getContent() instanceof FileMessage)) {
                Intent intent = new Intent(getContext(), LockScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("message", message);
                getContext().startActivity(intent);

            }

        }

        // Chatroom messages are handed to LiveAppContext and consumed before any of the contact,
        // command or group handling runs.
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            LiveAppContext.getInstance().onReceived(message, i);
            return true;
        }
        MessageContent messageContent = message.getContent();
        ALogUtil.i("onReceived:" + messageContent.toString());

        Conversation.ConversationType type = message.getConversationType();

        if (messageContent instanceof ContactNotificationMessage) {

            LogUtil.d("ContactNotificationMessage");
            ContactNotificationMessage contactContentMessage = (ContactNotificationMessage) messageContent;
            // Both broadcasts below are sent for every contact operation except an accepted
            // request from someone who is already a friend, which returns false right away. An
            // "addFriend" therefore sends UPDATE_RED_DOT twice. A new accepted friend is stored
            // with the extra as its name and the spelling of that extra for sorting.
            if (contactContentMessage.getOperation().equals("addFriend")) {
                BroadcastManager.getInstance(mContext).sendBroadcast(UPDATE_RED_DOT);
            } else if (contactContentMessage.getOperation().equals("AcceptResponse")) {
                if (SealUserInfoManager.getInstance().isFriendsRelationship(contactContentMessage.getSourceUserId())) {
                    return false;
                } else {
                    SealUserInfoManager.getInstance().addFriend(new Friend(contactContentMessage.getSourceUserId(), contactContentMessage.getExtra(), null, null, null, null, null, null, CharacterParser.getInstance().getSpelling(contactContentMessage.getExtra()), null));
                }
            }
            BroadcastManager.getInstance(mContext).sendBroadcast(UPDATE_FRIEND);
            BroadcastManager.getInstance(mContext).sendBroadcast(UPDATE_RED_DOT);

        } else if (messageContent instanceof CommandMessage) {
            CommandMessage commandMessage = (CommandMessage) messageContent;
                // Named commands are acted on only in group chats. In any other chat type only
                // "comment" and "like" are handled, by raising SHOW_NOTICE_RED. Every command
                // message falls through to return false.
                if (type == Conversation.ConversationType.GROUP) {
                    if (commandMessage.getName().equals("setJinYan")) {
                                try {
                                    // The data must be JSON carrying both "uid" and "status". If
                                    // either key is missing, getString throws, the exception is
                                    // caught, and no mute state is changed. The group and its
                                    // members are re-fetched before the member's mute status is
                                    // written.
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(commandMessage.getData());
                                    String uid = jsonObject.getString("uid");
                                    String jinyan = jsonObject.getString("status");
                                    ALogUtil.i("setJinYan "+uid+" status:"+jinyan);
                                    SealUserInfoManager.getInstance().getGroups(message.getTargetId());
                                    SealUserInfoManager.getInstance().getGroupMember(message.getTargetId());
                                    SealUserInfoManager.getInstance().updateGroupsMembersJinYan(message.getTargetId(),uid,jinyan);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                    }
                    else if(commandMessage.getName().equals("setAdmin")){
                                try {
                                    // Same shape as setJinYan: "uid" and "status" are both
                                    // required, and the group and members are refreshed before the
                                    // admin flag for that uid is written.
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(commandMessage.getData());
                                    String uid = jsonObject.getString("uid");
                                    String groupAdmin = jsonObject.getString("status");
                                    ALogUtil.i("setAdmin "+uid+" status:"+groupAdmin);
                                    SealUserInfoManager.getInstance().getGroups(message.getTargetId());
                                    SealUserInfoManager.getInstance().getGroupMember(message.getTargetId());
                                    SealUserInfoManager.getInstance().updateGroupsMembersAdmin(message.getTargetId(),uid,groupAdmin);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                    }
                    else if(commandMessage.getName().equals("setGroupRole")){
                                try {
                                    // Needs "uid" and "old_uid". The role change is written first
                                    // and the members are re-fetched after it. Receivers get a
                                    // two-item list: index 0 is the group id and index 1 is the
                                    // uid.
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(commandMessage.getData());
                                    String uid = jsonObject.getString("uid");
                                    String old_uid = jsonObject.getString("old_uid");
                                    ALogUtil.i("setGroupRole "+uid);
                                    SealUserInfoManager.getInstance().updateGroupsRole(message.getTargetId(),uid,old_uid);
                                    SealUserInfoManager.getInstance().getGroupMember(message.getTargetId());
                                    List<String> groupIdAdmin = new ArrayList<>();
                                    groupIdAdmin.add(message.getTargetId());
                                    groupIdAdmin.add(uid);
                                    BroadcastManager.getInstance(mContext).sendBroadcast(UPDATE_GROUP_ADMIN, groupIdAdmin);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                    }
                    else if(commandMessage.getName().equals("Kicked")){
                                try {
                                    String currUserId = RongIM.getInstance().getCurrentUserId();
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(commandMessage.getData());
                                    // The current user is matched against every id in
                                    // "targetUserIds". On a match, the group conversation is
                                    // removed asynchronously and the local group and member rows
                                    // are deleted straight away. The loop keeps going after a
                                    // match, so a repeated id repeats the removal.
                                    JSONArray kickUids = jsonObject.getJSONArray("targetUserIds");
                                    for (int index=0;index<kickUids.length();index++){
                                        if(currUserId.equals(kickUids.getString(index))){
                                            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, message.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean bool) {
                                                    Log.e("LiveAppContext", "Conversation remove successfully.");
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode coreErrorCode) {
                                                }

                                            });
                                            SealUserInfoManager.getInstance().deleteGroups(message.getTargetId());
                                            SealUserInfoManager.getInstance().deleteGroupMembers(message.getTargetId());
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                    }

                }else if(commandMessage.getName().equals("comment")||commandMessage.getName().equals("like")){
                    BroadcastManager.getInstance(mContext).sendBroadcast("SHOW_NOTICE_RED");
                }


        } else if (messageContent instanceof GroupNotificationMessage) {
            GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage) messageContent;
            try {
                // The outer try keeps any failure in these operations from escaping onReceived. A
                // group notification is always reported as handled by returning true.
                String groupID = message.getTargetId();
                GroupNotificationMessageData data = null;
                String currentId = RongIM.getInstance().getCurrentUserId();
                try {
                    // jsonToBean catches its own parse errors and returns a partly filled object,
                    // so this inner catch only covers failures that escape it.
                    data = jsonToBean(groupNotificationMessage.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (groupNotificationMessage.getOperation().equals("Create")) {
                    SealUserInfoManager.getInstance().getGroups(groupID);
                    SealUserInfoManager.getInstance().getGroupMember(groupID);

                } else if (groupNotificationMessage.getOperation().equals("Dismiss")) {
                    handleGroupDismiss(groupID);

                } else if (groupNotificationMessage.getOperation().equals("Kicked")) {
                    // If the current user is among the targets, the conversation and all local
                    // data for the group are removed. After that, the listed ids are removed from
                    // the group's members and UPDATE_GROUP_MEMBER is sent, whether or not the
                    // current user matched. For example, with targets [A, B] and current user B,
                    // the group is deleted and then deleteGroupMembers(group, [A, B]) still runs.
                    if (data != null) {
                        List<String> ids = data.getTargetUserIds();
                        if (ids != null) {
                            for (String id  : ids) {
                                if(currentId.equals(id)){
                                    RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, message.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean bool) {
                                            Log.e("LiveAppContext", "Conversation remove successfully.");
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode coreErrorCode) {
                                        }

                                    });
                                    SealUserInfoManager.getInstance().deleteGroups(groupID);
                                    SealUserInfoManager.getInstance().deleteGroupMembers(groupID);
                                }
                            }
                        }

                        List<String> userID = data.getTargetUserIds();
                        SealUserInfoManager.getInstance().deleteGroupMembers(groupID, userID);
                        BroadcastManager.getInstance(mContext).sendBroadcast(UPDATE_GROUP_MEMBER, groupID);
                    }

                } else if (groupNotificationMessage.getOperation().equals("Add")) {
                    // A member joining triggers a full refresh of the group and its member list
                    // before UPDATE_GROUP_MEMBER is sent.
                    SealUserInfoManager.getInstance().getGroups(groupID);
                    SealUserInfoManager.getInstance().getGroupMember(groupID);

                    BroadcastManager.getInstance(mContext).sendBroadcast(UPDATE_GROUP_MEMBER, groupID);

                } else if (groupNotificationMessage.getOperation().equals("Quit")) {
                    if (data != null) {
                        List<String> userIdList = data.getTargetUserIds();
                        // Only the departed ids are removed from the local member rows. The group
                        // record itself is kept.
                        SealUserInfoManager.getInstance().deleteGroupMembers(groupID, userIdList);
                        BroadcastManager.getInstance(mContext).sendBroadcast(UPDATE_GROUP_MEMBER, groupID);
                    }

                } else if (groupNotificationMessage.getOperation().equals("Rename")) {
                    if (data != null) {
                        String groupName = data.getTargetGroupName();

                        // The name is stored locally first. Receivers of UPDATE_GROUP_NAME get a
                        // list of group id, new name and operator nickname, in that order. The
                        // kit's group cache is refreshed only when the group exists locally,
                        // because the stored portrait is reused.
                        SealUserInfoManager.getInstance().updateGroupsName(groupID, groupName);

                        List<String> groupIdName = new ArrayList<>();
                        groupIdName.add(groupID);
                        groupIdName.add(data.getTargetGroupName());
                        groupIdName.add(data.getOperatorNickname());
                        BroadcastManager.getInstance(mContext).sendBroadcast(UPDATE_GROUP_NAME, groupIdName);
                        Groups mGroup = SealUserInfoManager.getInstance().getGroupsByID(groupID);

                        if (mGroup != null) {
                            Group group = new Group(groupID, data.getTargetGroupName(), Uri.parse(mGroup.getPortraitUri()));
                            RongIM.getInstance().refreshGroupInfoCache(group);
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }else if (message.getContent() instanceof ImageMessage) {


        }


        return false;
    }

    private void handleGroupDismiss(final String groupID) {

        // The kit calls form a chain: fetch the conversation, then clear its messages, then remove
        // it, each step running only if the one before succeeds. Any error stops the chain
        // silently. The local deletes and broadcasts below run immediately, without waiting for
        // these callbacks.
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, groupID, new RongIMClient.ResultCallback<io.rong.imlib.model.Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupID, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean bool) {
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupID, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        // A Groups built from the id alone is enough to delete the local group record.
        // GROUP_DISMISS carries the group id to its receivers.
        Groups g = new Groups(groupID);
        SealUserInfoManager.getInstance().deleteGroups(g);
        SealUserInfoManager.getInstance().deleteGroupMembers(groupID);
        BroadcastManager.getInstance(mContext).sendBroadcast("GROUP_LIST_UPDATE");
        BroadcastManager.getInstance(mContext).sendBroadcast(GROUP_DISMISS, groupID);

    }


    @Override
    public UserInfo getUserInfo(String userId) {
        // Asks the manager to resolve the user but returns null, so the kit gets no answer from
        // this call itself.
        SealUserInfoManager.getInstance().getUserInfo(userId);
        return null;

    }

    @Override
    public Group getGroupInfo(String groupId) {
        // Like getUserInfo: the lookup is started through the manager and null is returned to the
        // kit.
        SealUserInfoManager.getInstance().getGroupInfo(groupId);
        return null;
    }

    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, final String userId) {
        // Unlike the two providers above, this returns the engine's result directly to the kit.
        return GroupUserInfoEngine.getInstance(mContext).startEngine(groupId, userId);
    }

    @Override
    public void onStartLocation(Context context, final LocationCallback locationCallback) {
        // Starts no location work. It only keeps the kit's callback so other code can later fetch
        // it through getLastLocationCallback.
        setLastLocationCallback(locationCallback);
    }


    /**
     * 点击头像的操作
     *
     * @param context
     * @param conversationType
     * @param userInfo
     * @return
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
        // A user with no name or no portrait still counts as handled (true), so nothing opens and
        // the kit's default action is suppressed. Discussion and private chats both pass 1 as
        // "from".
        if (userInfo == null || userInfo.getName() == null || userInfo.getPortraitUri() == null) {
            return true;
        }
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("conversationType", conversationType.getValue());
        intent.putExtra("friend", CharacterParser.getInstance().generateFriendFromUserInfo(userInfo));
        intent.putExtra("type", CLICK_CONVERSATION_USER_PORTRAIT);
        intent.putExtra("from", conversationType == Conversation.ConversationType.GROUP ? 2 : 1);
        // 1-单聊 2-群聊
        context.startActivity(intent);


        return true;
    }



    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
        return false;
    }

    /**
     * 点击消息体的监听器
     *
     * @param context 应用上下文。
     * @param view    触发点击的View。
     * @param message 被点击的消息的实体信息。
     * @return 如果用户处理了该点击事件，需要返回 true, 否则返回 false，交由 IMKit 处理。
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // Both map screens get the whole LocationMessage as "location". FLAG_ACTIVITY_NEW_TASK
        // lets the start succeed even when the given context is not an Activity.
        if (message.getContent() instanceof LocationMessage) {
            ALogUtil.d(TAG, "onMessageClick LocationMessage lat:" + ((LocationMessage) message.getContent()).getLat() + " lng:" +
                    ((LocationMessage) message.getContent()).getLng());
            if(SealAppContext.isLocationCN) {
                Intent intent = new Intent(context, AMapPreviewActivity.class);
                intent.putExtra("location", message.getContent());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }else{
                Intent intent = new Intent(context, BaiduMapViewActivity.class);
                intent.putExtra("location", message.getContent());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        }else if (message.getContent() instanceof ImageMessage) {
            try {
                // The intent is built from the stored application context but started from the
                // click's context. If the start fails, false hands the click back to IMKit.
                Intent intent = new Intent(mContext, PicturePagerActivity.class);
                intent.putExtra("message", message);
                context.startActivity(intent);
                return true;
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }


        // Clicks on any other content type go to IMKit's default handling.
        return false;
    }

    /**
     * 点击消息内容链接的状态监听器
     *
     * @param link
     * @return
     */
    @Override
    public boolean onMessageLinkClick(Context context, String link, Message message) {

        ALogUtil.d("mUrl:" + link);
        // find() accepts a match anywhere in the link. The first pattern in this order that
        // matches decides the action: web, then email, then phone. Anything else is still opened
        // as a URL, and the click is always reported as handled.
        if (StringUtils.WEB_URL.matcher(link).find()) {
            AppUtil.openUrl(context, link);
        } else if (StringUtils.EMAIL_ADDRESS.matcher(link).find()) {
            AppUtil.sendEmail(context, link);
        } else if (StringUtils.PHONE.matcher(link).find()) {
            AppUtil.call(link, context);
        } else {
            AppUtil.openUrl(context, link);
        }
        return true;
    }

    /**
     * 长按消息体的监听器
     *
     * @param context 应用上下文。
     * @param view    触发长按的View。
     * @param message 被长按的消息的实体信息。
     * @return 如果用户处理了该长按事件，需要返回 true, 否则返回 false，交由 IMKit 处理。
     */
    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {

        // Every long press shows the app's own dialog and returns true, so the kit's long-press
        // menu never appears.
        MsgLongDialog.show(context, view, message);
        return true;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId){
        return false;
    }

    /**
     * 会话列表界面，会话列表条目长按事件
     *
     * @param context
     * @param uiConversation
     * @return 返回 false 会执行融云 SDK 默认动作，true 为不执行融云 SDK 默认动作。
     */
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    public LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(LocationCallback lastLocationCallback) {
        this.mLastLocationCallback = lastLocationCallback;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        ALogUtil.d(TAG, "ConnectionStatus onChanged = " + connectionStatus.getMessage());
        // Being kicked by another client logs out with the kicked flag. A plain disconnect
        // reconnects with the stored token, which is skipped once quit has blanked that token.
        // Every other status is only logged.
        if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            quit(true);
        } else if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)){
            //断开连接时不退出到登录页，用已保存的 token 重新连接
            String tokenRong = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "loginToken1");
            if(!TextUtils.isEmpty(tokenRong)) {
                RongIM.connect(tokenRong, SealAppContext.getInstance().getConnectCallback());
            }
        }

    }

    public RongIMClient.ConnectCallback getConnectCallback() {
        // A new callback object is created on each call. On success, the current user is rebuilt
        // from the stored uid, nickname and portrait, but only when a uid is stored. Errors and a
        // rejected token are just logged.
        return new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                ALogUtil.d(TAG, "ConnectCallback connect onSuccess");
                String loginUid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "uid");
                String nickName = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "loginnickname");
                String headName = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "loginPortrait");
                if (!TextUtils.isEmpty(loginUid)){
                    SealUserInfoManager.getInstance().setCurrentUserInfo(new UserInfo(loginUid, nickName, Uri.parse(headName)));
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ALogUtil.d(TAG, "ConnectCallback connect onError-ErrorCode="+errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                ALogUtil.d(TAG, "ConnectCallback connect onTokenIncorrect");

            }

        };
    }

    private GroupNotificationMessageData jsonToBean(String jsonData) {

        // Every key is optional, so only the fields present are set. Any parse failure is caught
        // and the object is returned as filled so far, so the result is never null. For example,
        // {"targetUserIds":["a","b"]} yields a target list of [a, b] with every other field at its
        // default. The id and display-name arrays are appended to the lists the getters return.
        GroupNotificationMessageData data = new GroupNotificationMessageData();
        try {
            JSONObject jsonObj = new JSONObject(jsonData);


            if (jsonObj.has("operatorNickname")) {
                data.setOperatorNickname(jsonObj.getString("operatorNickname"));
            }
            if (jsonObj.has("targetGroupName")) {
                data.setTargetGroupName(jsonObj.getString("targetGroupName"));
            }
            if (jsonObj.has("timestamp")) {
                data.setTimestamp(jsonObj.getLong("timestamp"));
            }

            if (jsonObj.has("targetUserIds")) {
                JSONArray targetIds = jsonObj.getJSONArray("targetUserIds");
                for (int i = 0; i < targetIds.length(); i++) {
                    data.getTargetUserIds().add(targetIds.getString(i));
                }
            }

            if (jsonObj.has("targetUserDisplayNames")) {
                JSONArray displayNames = jsonObj.getJSONArray("targetUserDisplayNames");
                for (int i = 0; i < displayNames.length(); i++) {
                    data.getTargetUserDisplayNames().add(displayNames.getString(i));
                }
            }

            if (jsonObj.has("oldCreatorId")) {
                data.setOldCreatorId(jsonObj.getString("oldCreatorId"));
            }

            if (jsonObj.has("oldCreatorName")) {
                data.setOldCreatorName(jsonObj.getString("oldCreatorName"));
            }
            if (jsonObj.has("newCreatorId")) {
                data.setNewCreatorId(jsonObj.getString("newCreatorId"));
            }
            if (jsonObj.has("newCreatorName")) {
                data.setNewCreatorName(jsonObj.getString("newCreatorName"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    private void quit(boolean isKicked) {
        // The order matters: the stored uid and token are blanked first so a later disconnect
        // cannot reconnect, then the local database is closed and the kit logs out. NEW_TASK
        // together with CLEAR_TASK drops the whole back stack, leaving only LoginActivity. The
        // kicked extra is added only when isKicked is true.
        Log.d(TAG,"quit isKicked "+isKicked);
        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "uid", "");
        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "loginToken1", "");
        SealUserInfoManager.getInstance().closeDB();
        RongIM.getInstance().logout();

        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (isKicked) {
            intent.putExtra("kickedByOtherClient", true);
        }
        mContext.startActivity(intent);
    }


    /**
     * 群成員可能修改群名片/群名称
     */
    @Override
    public void getGroupMembers(final String groupId,final RongIM.IGroupMemberCallback callback) {
        //从数据库取出群成员信息（userId、name、headUrl），结果通过 callback.onGetGroupMembersResult(List<UserInfo> list) 返回。

        SealUserInfoManager.getInstance().getGroupMembers(groupId, new SealUserInfoManager.ResultCallback<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> groupMemberList) {

                // Each member's shown name is chosen in this order: the friend's display name,
                // then the member's group display name, then the member's name. For example, a
                // non-friend with an empty group display name shows the member's name. Null
                // members are skipped, a null list gives an empty result, and a lookup error
                // passes null to the kit.
                List<UserInfo> users = new ArrayList<UserInfo>();
                if(groupMemberList != null){
                    for (GroupMember groupMember: groupMemberList) {
                        if(groupMember != null){
                            Friend friend = SealUserInfoManager.getInstance().getFriendByID(groupMember.getUserId());
                            String displayName = (friend == null || TextUtils.isEmpty(friend.getDisplayName())) ? (TextUtils.isEmpty(groupMember.getDisplayName()) ? groupMember.getName() : groupMember.getDisplayName()) : friend.getDisplayName();
                            users.add(new UserInfo(
                                    groupMember.getUserId(),
                                    displayName,
                                    groupMember.getPortraitUri()));
                        }
                    }
                }
                callback.onGetGroupMembersResult(users);
            }

            @Override
            public void onError(String errString) {
                callback.onGetGroupMembersResult(null);

            }
        });

    }


    /**
     * 即将发送消息的回调
     *
     * @param message
     * @return message 如果返回null，则消息不发送, 不返回null(返回原消息或者修改后的消息)，则发送。
     */
    @Override
    public Message onSend(Message message) {
        // In a group whose local record has is_forbid "1", the message is only inserted locally as
        // already sent, and null is returned so the kit does not transmit it. If the group is not
        // stored locally, or is_forbid is any other value, the message is sent unchanged.
        MessageContent messageContent = message.getContent();

        LogUtil.i("aaaaaaaaaaaaaaaaaaaaa"+message.getTargetId()+" ");
        if(message.getConversationType()== Conversation.ConversationType.GROUP){
            Groups groups = SealUserInfoManager.getInstance().getGroupsByID(message.getTargetId());
            if (groups!=null){
                if (groups.getIs_forbid()!=null&&groups.getIs_forbid().equals("1")){
                    {
                        // 群被禁言时只在本地插入一条已发送消息，不真正发送
                        RongIM.getInstance().insertOutgoingMessage(message.getConversationType(), message.getTargetId(), Message.SentStatus.SENT, messageContent, null);
                        return null;
                    }
                }
            }
        }




        return message;
    }
    public void sendMessage(String targetId, Conversation.ConversationType conversationType,final MessageContent mc){
        // Sends with no push content, no push data and no callback, so the caller never learns
        // whether the send succeeded.
        final Message message = Message.obtain(targetId, conversationType, mc);
        RongIM.getInstance().sendMessage(message, (String) null, (String) null, (IRongCallback.ISendMessageCallback) null);
    }
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Returning false leaves the kit's own handling of the send result in place.
        return false;
    }
}
