/* Stands in for RongCloud's IM SDK (IMLib): the client, over an in-process "cloud" kept in memory. */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RealTimeLocationStartMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM client. The "cloud" is static and in memory, so it outlives a logout and the login of
 * another user in the same process: every message is one record, and each user sees it from his
 * side (private: the other user is the target; group, discussion, chat room: the group or room).
 * A user connects with a token "<userId>:<anything>". A message for a user who is not the connected
 * one waits and reaches him, like offline messages, when he connects. Group membership is what the
 * traffic shows: a user who sent to a group or got one of its messages is a member. Callbacks and
 * listeners run on the main looper. Another side's message comes in through {@link #receiveMessage}.
 */
public class RongIMClient {

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages of the same batch follow (offline messages on connect). */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus connectionStatus);

        enum ConnectionStatus {
            CONNECTED(0, "Connected."),
            CONNECTING(1, "Connecting."),
            DISCONNECTED(2, "Disconnected."),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Logged in on another client."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            NETWORK_UNAVAILABLE(5, "Network unavailable.");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public enum ErrorCode {
        UNKNOWN(-1, "Unknown error."),
        NOT_CONNECTED(1, "Not connected."),
        PARAMETER_ERROR(2, "Parameter error."),
        NOT_IN_CHATROOM(3, "Not in the chat room."),
        MESSAGE_NOT_REGISTERED(4, "Message type has no @MessageTag.");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /** One message in the cloud. */
    private static final class Record {
        int id;
        Conversation.ConversationType type;
        String senderId;
        String to;
        String objectName;
        Class<? extends MessageContent> contentClass;
        byte[] bytes;
        MessageContent original;
        UserInfo userInfo;
        long sentTime;
        int flag;
        Message.SentStatus status = Message.SentStatus.SENT;
        String owner;
        Set<String> audience;
        final Set<String> delivered = new HashSet<>();
        final Set<String> read = new HashSet<>();
        final Set<String> hidden = new HashSet<>();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final List<Record> records = new ArrayList<>();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final Map<String, Set<String>> groupMembers = new HashMap<>();
    private static final Map<String, Set<String>> chatRoomMembers = new HashMap<>();
    private static final Map<String, Integer> removedConversations = new HashMap<>();
    private static final List<Runnable> observers = new ArrayList<>();
    private static String currentUserId;
    private static ConnectionStatusListener.ConnectionStatus connectionStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static int lastId;

    static {
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, ImageMessage.class, VoiceMessage.class,
                FileMessage.class, LocationMessage.class, ContactNotificationMessage.class, CommandMessage.class,
                GroupNotificationMessage.class, InformationNotificationMessage.class, RealTimeLocationStartMessage.class)) {
            messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static synchronized void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        }
        messageTypes.put(tag.value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** The user id is the token's text before the first ':'; an empty or malformed token is refused. */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        int colon = token == null ? -1 : token.indexOf(':');
        if (colon <= 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (statusListener != null) {
                        statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    }
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return INSTANCE;
        }
        final String userId = token.substring(0, colon);
        final List<Message> offline = new ArrayList<>();
        synchronized (RongIMClient.class) {
            leaveChatRooms();
            currentUserId = userId;
            connectionStatus = ConnectionStatusListener.ConnectionStatus.CONNECTED;
            for (Record r : records) {
                if (r.type != Conversation.ConversationType.CHATROOM && r.owner == null && !userId.equals(r.senderId)
                        && !r.delivered.contains(userId) && visible(r, userId)) {
                    r.delivered.add(userId);
                    offline.add(viewFor(r, userId));
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                for (int i = 0; i < offline.size(); i++) {
                    if (receiveListener != null) {
                        receiveListener.onReceived(offline.get(i), offline.size() - 1 - i);
                    }
                }
            }
        });
        notifyObservers();
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return connectionStatus;
    }

    /** Disconnects the current user (his chat rooms are left); the cloud keeps his messages. */
    public void logout() {
        synchronized (RongIMClient.class) {
            if (currentUserId == null) {
                return;
            }
            leaveChatRooms();
            currentUserId = null;
            connectionStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                }
            }
        });
        notifyObservers();
    }

    /**
     * The receive entry: how a run or a test brings in another side's message. The message is
     * built as its sender built it: senderUserId = the other side, targetId = the user it is for
     * (private) or the group / chat room. It is stored, and reaches the connected user's
     * OnReceiveMessageListener as received (a group message makes him a member; a chat-room message
     * needs him in the room); a private message for another user waits until that user connects.
     * Returns the message as its addressee sees it.
     */
    public static Message receiveMessage(Message message) {
        if (message == null || message.getContent() == null || message.getSenderUserId() == null
                || message.getConversationType() == null || message.getTargetId() == null) {
            throw new IllegalArgumentException("receiveMessage needs content, senderUserId, conversationType and targetId");
        }
        final Message view;
        final boolean deliver;
        synchronized (RongIMClient.class) {
            MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
            if (tag == null) {
                throw new IllegalArgumentException(message.getContent().getClass().getName() + " has no @MessageTag");
            }
            messageTypes.put(tag.value(), message.getContent().getClass());
            Record r = store(message.getConversationType(), message.getSenderUserId(), message.getTargetId(), message.getContent(),
                    message.getSentTime() > 0 ? message.getSentTime() : System.currentTimeMillis());
            String me = currentUserId;
            Conversation.ConversationType type = r.type;
            if (me == null || me.equals(r.senderId)) {
                deliver = false;
            } else if (type == Conversation.ConversationType.CHATROOM) {
                deliver = members(chatRoomMembers, r.to).contains(me);
            } else if (isGroup(type)) {
                members(groupMembers, r.to).add(me);
                deliver = true;
            } else {
                deliver = me.equals(r.to);
            }
            if (deliver) {
                r.delivered.add(me);
            }
            view = viewFor(r, deliver ? me : isGroup(type) || type == Conversation.ConversationType.CHATROOM ? r.senderId : r.to);
        }
        if (deliver) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (receiveListener != null) {
                        receiveListener.onReceived(view, 0);
                    }
                }
            });
        }
        notifyObservers();
        return view;
    }

    /**
     * pushContent and pushData are ignored here, so nothing is pushed; in RongCloud's SDK they
     * give the notification text and extra data that a recipient who is offline receives as a
     * push.
     */
    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        send(message, null, callback);
    }

    /**
     * pushContent and pushData are ignored here as well; in the SDK they set the push notification
     * for recipients who are offline.
     */
    public void sendMessage(final Message message, String pushContent, String pushData, final SendMessageCallback callback,
                            final ResultCallback<Message> resultCallback) {
        send(message, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(m);
                }
            }

            @Override
            public void onSuccess(Message m) {
                if (callback != null) {
                    callback.onSuccess(m.getMessageId());
                }
            }

            @Override
            public void onError(Message m, ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(m.getMessageId(), errorCode);
                } else if (resultCallback != null) {
                    resultCallback.onError(errorCode);
                }
            }
        });
    }

    /** Sends to a group conversation, seen only by the sender and the users named. */
    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content, String[] userIds,
                                       String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(Message.obtain(targetId, type, content), userIds == null ? new String[0] : userIds, callback);
    }

    private void send(final Message message, String[] audience, final IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = null;
        synchronized (RongIMClient.class) {
            MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
            if (currentUserId == null) {
                error = ErrorCode.NOT_CONNECTED;
            } else if (message.getConversationType() == null || message.getTargetId() == null || message.getContent() == null) {
                error = ErrorCode.PARAMETER_ERROR;
            } else if (tag == null) {
                error = ErrorCode.MESSAGE_NOT_REGISTERED;
            } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                    && !members(chatRoomMembers, message.getTargetId()).contains(currentUserId)) {
                error = ErrorCode.NOT_IN_CHATROOM;
            } else {
                messageTypes.put(tag.value(), message.getContent().getClass());
                Record r = store(message.getConversationType(), currentUserId, message.getTargetId(), message.getContent(), System.currentTimeMillis());
                if (audience != null) {
                    r.audience = new HashSet<>(Arrays.asList(audience));
                }
                fill(message, r, currentUserId);
            }
            if (error != null) {
                message.setSentStatus(Message.SentStatus.FAILED);
                message.setSenderUserId(currentUserId);
                message.setMessageDirection(Message.MessageDirection.SEND);
            }
        }
        final ErrorCode failure = error;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (failure != null) {
                    callback.onError(message, failure);
                    return;
                }
                callback.onAttached(message);
                if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                    ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
                }
                callback.onSuccess(message);
            }
        });
        if (failure == null) {
            notifyObservers();
        }
    }

    /** Stores a message of the connected user's in his own conversation only; nothing is sent. */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, final ResultCallback<Message> callback) {
        final Message message = Message.obtain(targetId, type, content);
        synchronized (RongIMClient.class) {
            if (currentUserId != null && content != null && content.getClass().getAnnotation(MessageTag.class) != null) {
                messageTypes.put(content.getClass().getAnnotation(MessageTag.class).value(), content.getClass());
                Record r = store(type, currentUserId, targetId, content, System.currentTimeMillis());
                r.owner = currentUserId;
                r.status = sentStatus;
                fill(message, r, currentUserId);
            }
        }
        final boolean stored = message.getMessageId() > 0;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (stored) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(currentUserId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR);
                    }
                }
            }
        });
        notifyObservers();
    }

    /** Hides the messages from the connected user's conversations. */
    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        synchronized (RongIMClient.class) {
            for (Record r : records) {
                for (int id : messageIds) {
                    if (r.id == id && currentUserId != null) {
                        r.hidden.add(currentUserId);
                    }
                }
            }
        }
        answer(callback, currentUserId != null);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (RongIMClient.class) {
            for (Record r : conversationRecords(type, targetId)) {
                r.hidden.add(currentUserId);
            }
        }
        answer(callback, currentUserId != null);
    }

    /** Takes the conversation off the connected user's list until a newer message comes. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (RongIMClient.class) {
            removedConversations.put(currentUserId + "|" + type + "|" + targetId, lastId);
        }
        answer(callback, currentUserId != null);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, final ResultCallback<Conversation> callback) {
        Conversation found = null;
        for (Conversation conversation : getConversationList()) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) {
                found = conversation;
            }
        }
        final Conversation result = found;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** The connected user's conversations (chat rooms aside), latest first. */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        String me = currentUserId;
        if (me == null) {
            return list;
        }
        Map<String, Conversation> byKey = new LinkedHashMap<>();
        synchronized (RongIMClient.class) {
            for (Record r : records) {
                if (!listed(r, me) || r.type == Conversation.ConversationType.CHATROOM) {
                    continue;
                }
                Message view = viewFor(r, me);
                String key = me + "|" + r.type + "|" + view.getTargetId();
                Conversation conversation = byKey.get(key);
                if (conversation == null) {
                    conversation = new Conversation();
                    conversation.setConversationType(r.type);
                    conversation.setTargetId(view.getTargetId());
                    byKey.put(key, conversation);
                }
                if (!me.equals(r.senderId) && (r.flag & MessageTag.ISCOUNTED) != 0 && !r.read.contains(me)) {
                    conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
                }
                conversation.setLatestMessage(view.getContent());
                conversation.setLatestMessageId(r.id);
                conversation.setSenderUserId(r.senderId);
                conversation.setSentTime(r.sentTime);
            }
            for (Map.Entry<String, Conversation> entry : byKey.entrySet()) {
                Integer removedAt = removedConversations.get(entry.getKey());
                if (removedAt == null || entry.getValue().getLatestMessageId() > removedAt) {
                    list.add(entry.getValue());
                }
            }
        }
        Collections.reverse(list);
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    /** The latest {@code count} stored messages of a conversation of the connected user, oldest first. */
    public List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        List<Message> list = new ArrayList<>();
        synchronized (RongIMClient.class) {
            for (Record r : conversationRecords(type, targetId)) {
                list.add(viewFor(r, currentUserId));
            }
        }
        return list.size() > count ? new ArrayList<>(list.subList(list.size() - count, list.size())) : list;
    }

    /** Marks the conversation's messages read by the connected user; true when any was unread. */
    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        boolean changed = false;
        synchronized (RongIMClient.class) {
            for (Record r : conversationRecords(type, targetId)) {
                changed |= r.read.add(currentUserId);
            }
        }
        if (changed) {
            notifyObservers();
        }
        return changed;
    }

    /** Enters the room; the room's latest {@code defMessageCount} messages arrive as received. */
    public void joinChatRoom(String chatRoomId, int defMessageCount, final OperationCallback callback) {
        final List<Message> history = new ArrayList<>();
        final String me;
        synchronized (RongIMClient.class) {
            me = currentUserId;
            if (me != null) {
                members(chatRoomMembers, chatRoomId).add(me);
                for (Record r : records) {
                    if (r.type == Conversation.ConversationType.CHATROOM && r.to.equals(chatRoomId) && (r.flag & MessageTag.ISPERSISTED) != 0) {
                        history.add(viewFor(r, me));
                    }
                }
            }
        }
        // A defMessageCount of 0 or less brings no history in this stub; in RongCloud's SDK, -1
        // brings none and 0 brings the default of 10 messages. Worked example: history of 12
        // records and defMessageCount 5 gives subList(7, 12), the newest five, oldest first.
        final List<Message> latest = history.subList(Math.max(0, history.size() - Math.max(0, defMessageCount)), history.size());
        post(new Runnable() {
            @Override
            public void run() {
                if (me == null) {
                    if (callback != null) {
                        callback.onError(ErrorCode.NOT_CONNECTED);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                for (int i = 0; i < latest.size(); i++) {
                    if (receiveListener != null) {
                        receiveListener.onReceived(latest.get(i), latest.size() - 1 - i);
                    }
                }
            }
        });
    }

    public void quitChatRoom(String chatRoomId, final OperationCallback callback) {
        synchronized (RongIMClient.class) {
            members(chatRoomMembers, chatRoomId).remove(currentUserId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The stand-in's hook for its screens: run on the main looper after each change of the cloud. */
    public static synchronized void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public static synchronized void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    public static void notifyObservers() {
        final List<Runnable> copy;
        synchronized (RongIMClient.class) {
            copy = new ArrayList<>(observers);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Runnable observer : copy) {
                    observer.run();
                }
            }
        });
    }

    // ---- the cloud's records

    private static Record store(Conversation.ConversationType type, String senderId, String to, MessageContent content, long sentTime) {
        Record r = new Record();
        r.id = ++lastId;
        r.type = type;
        r.senderId = senderId;
        r.to = to;
        r.contentClass = content.getClass();
        r.objectName = r.contentClass.getAnnotation(MessageTag.class).value();
        r.flag = r.contentClass.getAnnotation(MessageTag.class).flag();
        r.bytes = content.encode();
        r.original = content;
        r.userInfo = content.getUserInfo();
        r.sentTime = sentTime;
        r.delivered.add(senderId);
        if (isGroup(type)) {
            members(groupMembers, to).add(senderId);
        }
        records.add(r);
        return r;
    }

    private static boolean isGroup(Conversation.ConversationType type) {
        return type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.DISCUSSION;
    }

    private static Set<String> members(Map<String, Set<String>> map, String id) {
        Set<String> set = map.get(id);
        if (set == null) {
            set = new HashSet<>();
            map.put(id, set);
        }
        return set;
    }

    private static void leaveChatRooms() {
        for (Set<String> room : chatRoomMembers.values()) {
            room.remove(currentUserId);
        }
    }

    private static boolean visible(Record r, String viewer) {
        if (viewer == null) {
            return false;
        }
        if (r.owner != null) {
            return r.owner.equals(viewer);
        }
        if (viewer.equals(r.senderId)) {
            return true;
        }
        if (r.audience != null && !r.audience.contains(viewer)) {
            return false;
        }
        if (isGroup(r.type)) {
            return members(groupMembers, r.to).contains(viewer);
        }
        if (r.type == Conversation.ConversationType.CHATROOM) {
            return r.delivered.contains(viewer);
        }
        return viewer.equals(r.to);
    }

    private static boolean listed(Record r, String viewer) {
        return (r.flag & MessageTag.ISPERSISTED) != 0 && !r.hidden.contains(viewer) && visible(r, viewer);
    }

    private static List<Record> conversationRecords(Conversation.ConversationType type, String targetId) {
        List<Record> list = new ArrayList<>();
        String me = currentUserId;
        for (Record r : records) {
            if (r.type == type && listed(r, me) && targetOf(r, me).equals(targetId)) {
                list.add(r);
            }
        }
        return list;
    }

    private static String targetOf(Record r, String viewer) {
        boolean privateLike = !isGroup(r.type) && r.type != Conversation.ConversationType.CHATROOM;
        return privateLike && !r.senderId.equals(viewer) ? r.senderId : r.to;
    }

    private static Message viewFor(Record r, String viewer) {
        Message message = new Message();
        message.setConversationType(r.type);
        fill(message, r, viewer);
        try {
            Class<? extends MessageContent> type = messageTypes.get(r.objectName);
            MessageContent content = (type != null ? type : r.contentClass).getConstructor(byte[].class).newInstance((Object) r.bytes);
            if (content.getUserInfo() == null) {
                content.setUserInfo(r.userInfo);
            }
            message.setContent(content);
        } catch (ReflectiveOperationException e) {
            message.setContent(r.original);
        }
        return message;
    }

    private static void fill(Message message, Record r, String viewer) {
        message.setTargetId(targetOf(r, viewer));
        message.setMessageId(r.id);
        message.setSenderUserId(r.senderId);
        message.setMessageDirection(r.senderId.equals(viewer) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSentStatus(r.status);
        message.setSentTime(r.sentTime);
        message.setReceivedTime(r.sentTime);
        message.setObjectName(r.objectName);
    }

    private static void answer(final ResultCallback<Boolean> callback, final boolean ok) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onSuccess(true);
                } else {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            }
        });
        notifyObservers();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
