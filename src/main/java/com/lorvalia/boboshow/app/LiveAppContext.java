/*
 * Keeps one shared object for the live chat room that is built once by init and then reached
 * through getInstance, which returns null until init has run. On construction it registers a
 * custom message type with the IM client and binds message classes to view classes. It also starts
 * the gift, file, emoji and streaming helpers and stores the screen size in static fields.
 * Chat-room messages that arrive through onReceived, and messages that sendMessage sends
 * successfully, are both passed on as MESSAGE_ARRIVED to every Handler added through
 * addEventHandler.
 */
package com.lorvalia.boboshow.app;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.lorvalia.boboshow.base.AppManager;
import com.lorvalia.boboshow.ui.live.message.BaseMsgView;
import com.lorvalia.boboshow.ui.live.message.GiftMessage;
import com.lorvalia.boboshow.ui.live.message.GiftMsgView;
import com.lorvalia.boboshow.ui.live.message.InfoMsgView;
import com.lorvalia.boboshow.ui.live.message.TextMsgView;
import com.lorvalia.boboshow.util.EmojiManager;
import com.lorvalia.boboshow.util.FileUtils;
import com.lorvalia.boboshow.util.LogUtil;
import com.lorvalia.boboshow.util.SharedPreferencesUtil;
import com.lorvalia.boboshow.util.gif.GiftManager;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveAppContext {
	/**
	 * Set only by init. Every static accessor that reads it sees null before that call.
	 */
	private static LiveAppContext mRongCloudInstance;
	private Context mContext;
	/**
	 * The Handlers that receive dispatched events, kept in the order they were added.
	 * addEventHandler stops the same handler from being added twice.
	 */
	private ArrayList<Handler> eventHandlerList;
	public  UserInfo currentUser;
    /**
     * Width and height in pixels, read once during construction. Both stay 0 if init has not run,
     * and they are not updated when the orientation changes.
     */
    public static int screenWidth;
	public static int screenHegiht;

	/**
	 * The event codes placed in android.os.Message.what for the registered handlers.
	 */
	public static final int MESSAGE_ARRIVED = 0;
	public static final int MESSAGE_SEND_ERROR = -1;

	/**
	 * Lookup uses the exact class of the message content, so a subclass with no entry of its own
	 * gets null.
	 */
	private HashMap<Class<? extends MessageContent>, Class<? extends BaseMsgView>> msgViewMap;

	/*初始化上下文*/
	public static void init(Context context) {
		// Double-checked creation means only the first call builds the instance. Later calls, even
		// with a different context, change nothing.
		if (mRongCloudInstance == null) {
			synchronized (LiveAppContext.class) {
				if (mRongCloudInstance == null) {
					mRongCloudInstance = new LiveAppContext(context);
				}
			}
		}
	}

	/**
	 * Both collections must exist before initListener runs, because initListener writes view
	 * bindings into msgViewMap.
	 */
	public LiveAppContext(Context context) {
		this.mContext = context;
		msgViewMap = new HashMap<>();
		eventHandlerList = new ArrayList<>();
		initListener();
	}

	public static LiveAppContext getInstance() {
		return mRongCloudInstance;
	}

	public Context getContext() {
		return mContext;
	}

	public AppManager getAppManager(){
		return AppManager.getAppManager();
	}

	/*初始化上下文，供全局调用*/
	private void initListener() {
		//注册融云自定义消息类型
		registerMessageType(GiftMessage.class);
		//注册展示类
		registerMessageView(TextMessage.class, TextMsgView.class);
		registerMessageView(InformationNotificationMessage.class, InfoMsgView.class);
		registerMessageView(GiftMessage.class, GiftMsgView.class);
		//初始化礼物加载
		GiftManager.init(mContext);
		//初始化缓存管理
		FileUtils.initFileManage(mContext);
		//日志logger
		LogUtil.setIsDebu(true);
		//屏幕宽高
		DisplayMetrics poDisplayMetrics = new DisplayMetrics();
		poDisplayMetrics = mContext.getResources().getDisplayMetrics();
		// Taken from the current configuration, so the values depend on the orientation at
		// startup.
		screenWidth = poDisplayMetrics.widthPixels;
		screenHegiht = poDisplayMetrics.heightPixels;
		//构造表情处理
		EmojiManager.init(mContext);
		//七牛SDK
		try {
			// It runs last, so a failure here is only printed and every helper set up earlier
			// stays in place.
			StreamingEnv.init(mContext);
		}  catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*注册融云自定义消息类型*/
	public static void registerMessageType(Class<? extends MessageContent> clazz) {
		try {
			// A class without the annotation the IM client needs is reported by printing the stack
			// trace, and the caller goes on.
			RongIMClient.registerMessageType(clazz);
		} catch (AnnotationNotFoundException e){
			e.printStackTrace();
		}
	}

	/*给消息绑定相应的view显示界面*/
	public void registerMessageView(Class<? extends MessageContent> message, Class<? extends BaseMsgView> clazz) {
		// A second binding for the same message class replaces the first.
		msgViewMap.put(message, clazz);
	}

	/*获得消息绑定的那个view显示界面*/
	public Class<? extends BaseMsgView>getRegisterMessageView(Class<? extends MessageContent> clazz){
		// Returns null for any message class that has no binding.
		return msgViewMap.get(clazz);
	}

	/*消息接受者*/
	public boolean onReceived(Message message, int i) {
		LogUtil.d("onReceived:" + message.getContent().toString());
		// Only chat-room messages reach the handlers. The boolean tells the caller whether the
		// message was dispatched.
		if (message.getConversationType() == Conversation.ConversationType.CHATROOM){
			handleEvent(MESSAGE_ARRIVED, message);
			return true;
		}
		return false;
	}

	/*加入聊天室*/
	public static void joinChatRoom(String talkId,
									int replyMsgCount,
									RongIMClient.OperationCallback operationCallback)
	{
		// Passes the arguments straight to the IM client; success or failure arrives later in
		// operationCallback.
		RongIMClient.getInstance().joinChatRoom(talkId,replyMsgCount,operationCallback);
	}

	/*退出聊天室*/
	public static void quitChatRoom(String talkId,
									RongIMClient.OperationCallback operationCallback)
	{
		RongIMClient.getInstance().quitChatRoom(talkId,operationCallback);
	}

	public void sendMessage(String targetId, MessageContent messageContent) {
		// The sender profile is built from the stored preferences at each send, so it follows a
		// re-login or a changed nickname or portrait.
			currentUser = new UserInfo(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid"),SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "loginnickname"),
					Uri.parse(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "loginPortrait")));
		// Attaching the sender to the content lets whoever receives the message show its name and
		// portrait.
		messageContent.setUserInfo(currentUser);
		final Message msg = Message.obtain(targetId, Conversation.ConversationType.CHATROOM, messageContent);

			RongIMClient.getInstance().sendMessage(msg, null, null, new RongIMClient.SendMessageCallback() {
				@Override
				public void onSuccess(Integer i) {
					// The sender's own message is dispatched as MESSAGE_ARRIVED only after the
					// send succeeds. This way it shows up through the same handler path as
					// received messages.
					handleEvent(MESSAGE_ARRIVED,msg);
				}

				@Override
				public void onError(Integer i, RongIMClient.ErrorCode e) {
					// A failed send is only logged, and the handlers get no event for it.
					LogUtil.d(i+" errorCode:"+e);
				}
			},new RongIMClient.ResultCallback<Message>(){
				@Override
				public void onSuccess(Message message) {
					LogUtil.d(" message: onSuccess");

				}

				@Override
				public void onError(RongIMClient.ErrorCode e) {
					LogUtil.d(" message: onError"+e.getMessage());

				}
			});
	}


	/*添加监听处理*/
	public void addEventHandler(Handler handler) {
		// contains compares with equals, so adding one handler twice leaves a single entry and it
		// gets each event only once.
		if (!eventHandlerList.contains(handler)) {
			eventHandlerList.add(handler);
		}
	}

	/*移除监听*/
	public void removeEventHandler(Handler handler) {
		// Removing a handler that was never added has no effect.
		eventHandlerList.remove(handler);
	}

	/*分发事件*/
	private void handleEvent(int event) {
		for (Handler hander : eventHandlerList) {
			// Each handler gets its own Message from the pool, because one Message object cannot
			// be queued on two handlers.
			android.os.Message msg = android.os.Message.obtain();
			msg.what = event;
			hander.sendMessage(msg);
		}
	}

	/*分发事件*/
	private void handleEvent(int event, Object data) {
		for (Handler hander : eventHandlerList) {
			android.os.Message msg = android.os.Message.obtain();
			msg.what = event;
			// All handlers receive the same data object, so it should not be changed by any of
			// them.
			msg.obj = data;
			hander.sendMessage(msg);
		}
	}

	/*分发事件*/
	private void handleEvent(int event, int arg1, int arg2, Object data) {
		// Same fan-out as above, with two extra int values carried in arg1 and arg2.
		for (Handler hander : eventHandlerList) {
			android.os.Message msg = android.os.Message.obtain();
			msg.what = event;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			msg.obj = data;
			hander.sendMessage(msg);
		}
	}

}
