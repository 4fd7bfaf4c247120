/*
 * Keeps the signed-in user's friends, groups and group members in a SQLite store for that user,
 * and pushes each saved record into RongIM's user, group and group-member caches. openDB opens the
 * store named by the "uid" preference and queues a full sync: friends first, then groups, then
 * each group's members, one server request per group. Every sync, asynchronous read and write goes
 * through one single-thread executor, so they run one at a time in the order queued; results of
 * asynchronous reads are posted to the main thread. The synchronous getters query the store on the
 * calling thread. Any call that reaches db() first reopens the store if the "uid" preference has
 * changed.
 */
package com.brinofen.dapi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brinofen.dapi.db.Friend;
import com.brinofen.dapi.db.GroupMember;
import com.brinofen.dapi.db.Groups;
import com.brinofen.dapi.server.SealAction;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.pinyin.CharacterParser;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.GetGroupInfoResponse;
import com.brinofen.dapi.server.response.GetGroupMemberResponse;
import com.brinofen.dapi.server.response.GetGroupResponse;
import com.brinofen.dapi.server.response.GetUserInfoByIdResponse;
import com.brinofen.dapi.server.response.UserRelationshipResponse;
import com.brinofen.dapi.server.utils.RongGenerate;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The signed-in user's friends, groups and group members: kept in a SQLite database of that user
 * (dapi_&lt;uid&gt;.db), filled from the server through SealAction (myFriends, myGroups, groupInfo,
 * queryGroup, info) and handed to RongIM's user, group and group-member caches.
 * Server work and database writes run in order on one worker thread; callbacks come on the main thread.
 */
public class SealUserInfoManager {

    private static final int DB_VERSION = 1;
    private static final String T_FRIENDS = "friends";
    private static final String T_GROUPS = "groups";
    private static final String T_MEMBERS = "group_members";

    /**
     * Set once by init and never replaced; getInstance returns null until init has run.
     */
    private static SealUserInfoManager sInstance;

    private final Context mContext;
    private final SealAction action;
    /**
     * Because this executor is single-threaded, a write queued after openDB's sync runs only after
     * that sync has finished.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * dbHelper and dbUserId are set together in openDB and cleared together in closeDB, always
     * inside this object's synchronized methods.
     */
    private DBHelper dbHelper;
    private String dbUserId;
    /**
     * Built lazily by getCurrentUserInfo or set by setCurrentUserInfo; cleared by closeDB.
     */
    private UserInfo currentUserInfo;

    /** Result of an asynchronous read, delivered on the main thread. */
    public interface ResultCallback<T> {
        void onSuccess(T t);

        void onError(String errString);
    }

    private SealUserInfoManager(Context context) {
        // Keeps the application context when there is one, so the long-lived singleton does not
        // hold a shorter-lived context; otherwise it keeps the given context.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        action = new SealAction(mContext);
    }

    public static void init(Context context) {
        // Only the first call builds the manager; later calls, even with another context, are
        // ignored.
        if (sInstance == null) {
            sInstance = new SealUserInfoManager(context);
        }
    }

    public static SealUserInfoManager getInstance() {
        return sInstance;
    }

    // ---- database ----

    /** The store of one user: tables friends, groups and group_members. */
    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context, String userId) {
            // One file per user id, for example user id 42 gives dapi_42.db. Switching users
            // switches to a separate store rather than clearing tables.
            super(context, "dapi_" + userId + ".db", null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs the first time the file is opened. The primary keys make insertWithOnConflict
            // with CONFLICT_REPLACE act as an upsert: one row per friend, per group, and per
            // (group, user) pair.
            db.execSQL("CREATE TABLE " + T_FRIENDS + " (user_id TEXT PRIMARY KEY, name TEXT, portrait_uri TEXT,"
                    + " display_name TEXT, phone_number TEXT, name_spelling TEXT, display_name_spelling TEXT)");
            db.execSQL("CREATE TABLE " + T_GROUPS + " (group_id TEXT PRIMARY KEY, name TEXT, portrait_uri TEXT,"
                    + " is_forbid TEXT)");
            db.execSQL("CREATE TABLE " + T_MEMBERS + " (group_id TEXT, user_id TEXT, name TEXT, portrait_uri TEXT,"
                    + " display_name TEXT, type TEXT, is_admin TEXT, is_jinyan TEXT, PRIMARY KEY (group_id, user_id))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private String prefUserId() {
        return SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
    }

    /**
     * Opens the store of the signed-in user (pref "uid") and syncs friends, groups and their members
     * from the server.
     */
    public synchronized void openDB() {
        // An empty uid means nobody is signed in, so no store is opened and any store already open
        // stays as it is.
        String uid = prefUserId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // The same user's store is already open, so repeated calls, such as from
        // setCurrentUserInfo, do not queue another sync.
        if (dbHelper != null && uid.equals(dbUserId)) {
            return;
        }
        // A different user is signed in, so the old user's store is closed before the new one
        // replaces it.
        if (dbHelper != null) {
            dbHelper.close();
        }
        // The helper only records the file name; the file is created and opened by the first
        // getWritableDatabase in db().
        dbHelper = new DBHelper(mContext, uid);
        dbUserId = uid;
        // Friends are synced before groups, and both run on the worker after anything queued
        // earlier.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                syncFriends();
                syncGroups();
            }
        });
    }

    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
        }
        // Clearing dbUserId as well means the next db() or openDB reopens the store, even for the
        // same user, and that queues a new full sync.
        dbHelper = null;
        dbUserId = null;
        currentUserInfo = null;
    }

    /** The open store, opened for the signed-in user when it isn't; null when nobody is signed in. */
    private synchronized SQLiteDatabase db() {
        String uid = prefUserId();
        // Reopens when nothing is open or when the "uid" preference no longer matches the open
        // store. openDB runs under the same lock because synchronized is reentrant, and it queues
        // a full sync whenever it opens a store.
        if (dbHelper == null || !TextUtils.equals(uid, dbUserId)) {
            openDB();
        }
        // This is still null after openDB when the "uid" preference is empty; every caller checks
        // for null and skips its work.
        return dbHelper == null ? null : dbHelper.getWritableDatabase();
    }

    // ---- server sync (worker thread) ----

    private static boolean ok(BaseResponse response) {
        // A response counts only when it is present and carries the success code; anything else is
        // treated like no answer.
        return response != null && response.getCode() == SealConst.ReqCode.SUCESS;
    }

    private static String portraitOf(String image, String name, String id) {
        // For a null or empty image, a default avatar is generated from the name and id, so stored
        // and cached portraits are filled in even when the server sent none.
        return TextUtils.isEmpty(image) ? RongGenerate.generateDefaultAvatar(name, id) : image;
    }

    /**
     * Replaces the whole friends table with the server's list. A failed answer, missing data or an
     * HttpException leaves the stored friends as they were.
     */
    private void syncFriends() {
        try {
            UserRelationshipResponse response = action.getAllUserRelationship();
            if (!ok(response) || response.getData() == null) {
                return;
            }
            SQLiteDatabase db = db();
            if (db == null) {
                return;
            }
            // Deleting first drops friends the server no longer lists.
            db.delete(T_FRIENDS, null, null);
            CharacterParser parser = CharacterParser.getInstance();
            for (UserRelationshipResponse.ResultEntity e : response.getData()) {
                // Maps the server entry: username becomes the friend's own name and remark becomes
                // displayName, the name the signed-in user gave them. Region, status and timestamp
                // are not stored. CharacterParser spellings fill name_spelling, which orders
                // queryFriends.
                Friend friend = new Friend(e.getUser_id(), e.getUsername(),
                        Uri.parse(portraitOf(e.getImage(), e.getUsername(), e.getUser_id())), e.getRemark(),
                        null, e.getMobile(), null, null, parser.getSpelling(e.getUsername()),
                        parser.getSpelling(e.getRemark()));
                // Each save also refreshes RongIM's user cache for that friend.
                saveFriend(db, friend);
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the groups table with the server's list, then reloads the members of each listed
     * group in turn on this same worker thread.
     */
    private void syncGroups() {
        try {
            GetGroupResponse response = action.getGroups();
            if (!ok(response) || response.getData() == null) {
                return;
            }
            SQLiteDatabase db = db();
            if (db == null) {
                return;
            }
            db.delete(T_GROUPS, null, null);
            for (GetGroupInfoResponse.Data g : response.getData()) {
                saveGroup(db, g);
            }
            // This is a separate loop, so all groups are stored and cached before the member
            // requests start. A failing member request leaves only that group's members as they
            // were, and the loop continues.
            for (GetGroupInfoResponse.Data g : response.getData()) {
                syncGroupMembers(g.getGroup_id());
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts one group from the server without deleting anything; a failed answer leaves the
     * stored group as it is.
     */
    private void syncGroup(String groupId) {
        try {
            GetGroupInfoResponse response = action.getGroupInfo(groupId);
            SQLiteDatabase db = db();
            if (db != null && ok(response) && response.getData() != null) {
                saveGroup(db, response.getData());
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
    }

    /** Replaces the group's members by the server's list; false when the server could not be asked. */
    private boolean syncGroupMembers(String groupId) {
        try {
            GetGroupMemberResponse response = action.getGroupMember(groupId);
            SQLiteDatabase db = db();
            if (db == null || !ok(response) || response.getData() == null) {
                return false;
            }
            // Only this group's rows are removed before the fresh list is written; rows of other
            // groups stay.
            db.delete(T_MEMBERS, "group_id=?", new String[]{groupId});
            for (GetGroupMemberResponse.Data m : response.getData()) {
                ContentValues v = new ContentValues();
                v.put("group_id", groupId);
                v.put("user_id", m.getUser_id());
                v.put("name", m.getUsername());
                v.put("portrait_uri", portraitOf(m.getImage(), m.getUsername(), m.getUser_id()));
                v.put("display_name", m.getDisplay_name());
                v.put("type", m.getType());
                v.put("is_admin", m.getIs_admin());
                v.put("is_jinyan", m.getIs_jinyan());
                db.insertWithOnConflict(T_MEMBERS, null, v, SQLiteDatabase.CONFLICT_REPLACE);
                // The member's name in the group when set, else the user's own name, which is the
                // same rule GroupUserInfoEngine uses.
                String nickname = TextUtils.isEmpty(m.getDisplay_name()) ? m.getUsername() : m.getDisplay_name();
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(groupId, m.getUser_id(), nickname));
                }
            }
            // Returns true even for an empty list, so getGroupMembers then reports success with no
            // members.
            return true;
        } catch (HttpException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Upserts by user_id, so when one server list holds a duplicate id, the last entry stays; the
     * friend is then handed to RongIM.
     */
    private void saveFriend(SQLiteDatabase db, Friend friend) {
        ContentValues v = new ContentValues();
        v.put("user_id", friend.getUserId());
        v.put("name", friend.getName());
        // A null portrait is stored as SQL NULL, and friendAt turns it back into a null Uri.
        v.put("portrait_uri", friend.getPortraitUri() == null ? null : friend.getPortraitUri().toString());
        v.put("display_name", friend.getDisplayName());
        v.put("phone_number", friend.getPhoneNumber());
        v.put("name_spelling", friend.getNameSpelling());
        v.put("display_name_spelling", friend.getDisplayNameSpelling());
        db.insertWithOnConflict(T_FRIENDS, null, v, SQLiteDatabase.CONFLICT_REPLACE);
        refreshUser(friend);
    }

    private void saveGroup(SQLiteDatabase db, GetGroupInfoResponse.Data g) {
        // The possibly generated portrait is both stored and handed to RongIM, so the store and
        // the cache agree.
        String portrait = portraitOf(g.getPortraitUri(), g.getName(), g.getGroup_id());
        ContentValues v = new ContentValues();
        v.put("group_id", g.getGroup_id());
        v.put("name", g.getName());
        v.put("portrait_uri", portrait);
        v.put("is_forbid", g.getIs_forbid());
        db.insertWithOnConflict(T_GROUPS, null, v, SQLiteDatabase.CONFLICT_REPLACE);
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().refreshGroupInfoCache(new Group(g.getGroup_id(), g.getName(), Uri.parse(portrait)));
        }
    }

    /** Hands a friend to RongIM under the name the user gave them, else their own. */
    private void refreshUser(Friend friend) {
        if (RongIM.getInstance() != null) {
            // isExitsDisplayName is false for a null or "" displayName, and then getName() is
            // used.
            String name = friend.isExitsDisplayName() ? friend.getDisplayName() : friend.getName();
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(friend.getUserId(), name, friend.getPortraitUri()));
        }
    }

    // ---- reads ----

    private static Friend friendAt(Cursor c) {
        // Rebuilds a Friend from the row under the cursor, by column name. getColumnIndexOrThrow
        // throws IllegalArgumentException if a column is absent. Region, status and timestamp come
        // back null because the table has no columns for them.
        String portrait = c.getString(c.getColumnIndexOrThrow("portrait_uri"));
        return new Friend(c.getString(c.getColumnIndexOrThrow("user_id")), c.getString(c.getColumnIndexOrThrow("name")),
                portrait == null ? null : Uri.parse(portrait), c.getString(c.getColumnIndexOrThrow("display_name")),
                null, c.getString(c.getColumnIndexOrThrow("phone_number")), null, null,
                c.getString(c.getColumnIndexOrThrow("name_spelling")),
                c.getString(c.getColumnIndexOrThrow("display_name_spelling")));
    }

    private static GroupMember memberAt(Cursor c) {
        // Same mapping for a group_members row; a NULL portrait becomes a null Uri.
        String portrait = c.getString(c.getColumnIndexOrThrow("portrait_uri"));
        return new GroupMember(c.getString(c.getColumnIndexOrThrow("group_id")),
                c.getString(c.getColumnIndexOrThrow("user_id")), c.getString(c.getColumnIndexOrThrow("name")),
                portrait == null ? null : Uri.parse(portrait), c.getString(c.getColumnIndexOrThrow("display_name")),
                c.getString(c.getColumnIndexOrThrow("type")), c.getString(c.getColumnIndexOrThrow("is_admin")),
                c.getString(c.getColumnIndexOrThrow("is_jinyan")));
    }

    /**
     * Reads matching rows on the calling thread, sorted by name_spelling; a null selection and
     * null args read every friend. With no store it returns an empty list, not null.
     */
    private List<Friend> queryFriends(String selection, String[] args) {
        List<Friend> list = new ArrayList<>();
        SQLiteDatabase db = db();
        if (db == null) {
            return list;
        }
        Cursor c = db.query(T_FRIENDS, null, selection, args, null, null, "name_spelling");
        try {
            while (c.moveToNext()) {
                list.add(friendAt(c));
            }
        } finally {
            // Closed in finally, so a throwing row read does not leak the cursor.
            c.close();
        }
        return list;
    }

    private List<GroupMember> queryMembers(String selection, String[] args) {
        List<GroupMember> list = new ArrayList<>();
        SQLiteDatabase db = db();
        if (db == null) {
            return list;
        }
        // There is no ORDER BY, so members come in whatever order SQLite returns them.
        Cursor c = db.query(T_MEMBERS, null, selection, args, null, null, null);
        try {
            while (c.moveToNext()) {
                list.add(memberAt(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public Friend getFriendByID(String userId) {
        // String.valueOf turns a null id into the text "null", so no null is bound as an argument.
        List<Friend> list = queryFriends("user_id=?", new String[]{String.valueOf(userId)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * A synchronous store lookup: false for anyone not stored as a friend, including before the
     * first friends sync has finished.
     */
    public boolean isFriendsRelationship(String userId) {
        return getFriendByID(userId) != null;
    }

    /** The group's members in the store; an empty list when none are known. */
    public List<GroupMember> getGroupMembers(String groupId) {
        return queryMembers("group_id=?", new String[]{String.valueOf(groupId)});
    }

    /** The member records of this user in every group of the store. */
    public List<GroupMember> getGroupMembersWithUserId(String userId) {
        return queryMembers("user_id=?", new String[]{String.valueOf(userId)});
    }

    /** One member of one group from the store, or null. */
    GroupMember findGroupMember(String groupId, String userId) {
        // The (group_id, user_id) primary key allows at most one row.
        List<GroupMember> list = queryMembers("group_id=? AND user_id=?",
                new String[]{String.valueOf(groupId), String.valueOf(userId)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * group_id is the primary key, so moveToFirst sees the only match; returns null when the group
     * is not stored or no store is open.
     */
    public Groups getGroupsByID(String groupId) {
        SQLiteDatabase db = db();
        if (db == null) {
            return null;
        }
        Cursor c = db.query(T_GROUPS, null, "group_id=?", new String[]{String.valueOf(groupId)}, null, null, null);
        try {
            if (c.moveToFirst()) {
                return new Groups(c.getString(c.getColumnIndexOrThrow("group_id")), c.getString(c.getColumnIndexOrThrow("name")),
                        c.getString(c.getColumnIndexOrThrow("portrait_uri")), c.getString(c.getColumnIndexOrThrow("is_forbid")));
            }
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * Built once from the "uid", "loginnickname" and "loginPortrait" preferences and then cached,
     * so later preference changes show only after setCurrentUserInfo or closeDB. With no uid it
     * returns null and tries again on each call.
     */
    public UserInfo getCurrentUserInfo() {
        if (currentUserInfo == null) {
            String uid = prefUserId();
            if (!TextUtils.isEmpty(uid)) {
                String portrait = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "loginPortrait");
                currentUserInfo = new UserInfo(uid,
                        SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "loginnickname"),
                        TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
            }
        }
        return currentUserInfo;
    }

    /** Called once connected to RongIM and after profile changes; opens the signed-in user's store. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        // openDB runs first, so the store follows whoever the "uid" preference now names.
        openDB();
        // A null userInfo clears the cache, so the next getCurrentUserInfo rebuilds it from
        // preferences.
        currentUserInfo = userInfo;
        if (userInfo != null && RongIM.getInstance() != null) {
            RongIM.getInstance().setCurrentUserInfo(userInfo);
        }
    }

    // ---- asynchronous reads ----

    private <T> void deliver(final ResultCallback<T> callback, final T result, final String error) {
        // Posted to the main looper. A null error means success; a non-null error calls onError
        // and the result is dropped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Delivers every stored friend sorted by name_spelling, always through onSuccess, with an
     * empty list when no store is open.
     */
    public void getFriends(final ResultCallback<List<Friend>> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                deliver(callback, queryFriends(null, null), null);
            }
        });
    }

    public void getFriendByID(final String userId, final ResultCallback<Friend> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Friend friend = getFriendByID(userId);
                // A friend not in the store is reported through onError with a message naming the
                // id.
                deliver(callback, friend, friend == null ? "no friend " + userId : null);
            }
        });
    }

    /** The group's members from the store, asked from the server first when none are stored. */
    public void getGroupMembers(final String groupId, final ResultCallback<List<GroupMember>> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                List<GroupMember> members = getGroupMembers(groupId);
                // Example: no members are stored and the server answers with 3. syncGroupMembers
                // writes them and returns true, and the second read below delivers the 3. If the
                // server call fails, onError is called instead.
                if (members.isEmpty() && !syncGroupMembers(groupId)) {
                    deliver(callback, members, "could not load the members of group " + groupId);
                    return;
                }
                deliver(callback, members.isEmpty() ? getGroupMembers(groupId) : members, null);
            }
        });
    }

    // ---- fire-and-forget updates ----

    /** Hands the user's name and portrait to RongIM: a friend from the store, anyone else from the server. */
    public void getUserInfo(final String userId) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // A stored friend wins, so RongIM gets the name the user gave them rather than the
                // server's nickname.
                Friend friend = getFriendByID(userId);
                if (friend != null) {
                    refreshUser(friend);
                    return;
                }
                try {
                    // Non-friends are fetched from the server on every call, and nothing about
                    // them is stored.
                    GetUserInfoByIdResponse response = action.getUserInfoById(userId);
                    if (ok(response) && response.getData() != null
                            && RongIM.getInstance() != null) {
                        String name = response.getData().getNickname();
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name,
                                Uri.parse(portraitOf(response.getData().getPortraitUri(), name, userId))));
                    }
                } catch (HttpException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Hands the group's name and portrait to RongIM, from the store or else from the server. */
    public void getGroupInfo(final String groupId) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Groups groups = getGroupsByID(groupId);
                // An unknown group is fetched by syncGroup, which stores it and refreshes RongIM
                // itself.
                if (groups == null) {
                    syncGroup(groupId);
                } else if (RongIM.getInstance() != null) {
                    RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groups.getName(),
                            Uri.parse(groups.getPortraitUri())));
                }
            }
        });
    }

    /** Reloads one group from the server. */
    public void getGroups(final String groupId) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                syncGroup(groupId);
            }
        });
    }

    /** Reloads one group's members from the server. */
    public void getGroupMember(final String groupId) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // GroupUserInfoEngine makes this call for a member not yet stored. The names reach
                // RongIM through refreshGroupUserInfoCache, not through a return value.
                syncGroupMembers(groupId);
            }
        });
    }

    public void addFriend(final Friend friend) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = db();
                if (db == null) {
                    return;
                }
                Friend f = friend;
                // A friend without a portrait gets a generated avatar. A new Friend is built
                // rather than the caller's object being changed, and it drops region, status and
                // timestamp.
                if (f.getPortraitUri() == null) {
                    f = new Friend(f.getUserId(), f.getName(),
                            Uri.parse(RongGenerate.generateDefaultAvatar(f.getName(), f.getUserId())), f.getDisplayName(),
                            null, f.getPhoneNumber(), null, null, f.getNameSpelling(), f.getDisplayNameSpelling());
                }
                // Upserts by user_id, so adding a stored friend again replaces their row.
                saveFriend(db, f);
            }
        });
    }

    /** Runs one parameterised statement of the store on the worker. */
    private void write(final String sql, final Object... args) {
        // Queued like every sync, so statements run in call order and after earlier syncs. With no
        // store open the statement is dropped without notice. Values are bound as arguments, not
        // pasted into the SQL.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = db();
                if (db != null) {
                    db.execSQL(sql, args);
                }
            }
        });
    }

    public void deleteFriend(String userId) {
        write("DELETE FROM " + T_FRIENDS + " WHERE user_id=?", userId);
    }

    public void deleteGroups(String groupId) {
        write("DELETE FROM " + T_GROUPS + " WHERE group_id=?", groupId);
    }

    public void deleteGroups(Groups groups) {
        deleteGroups(groups.getGroupId());
    }

    public void deleteGroupMembers(String groupId) {
        write("DELETE FROM " + T_MEMBERS + " WHERE group_id=?", groupId);
    }

    /**
     * Queues one statement per id; a null list does nothing and an empty list queues nothing.
     */
    public void deleteGroupMembers(String groupId, List<String> userIds) {
        if (userIds != null) {
            for (String userId : userIds) {
                write("DELETE FROM " + T_MEMBERS + " WHERE group_id=? AND user_id=?", groupId, userId);
            }
        }
    }

    public void updateGroupsName(String groupId, String name) {
        write("UPDATE " + T_GROUPS + " SET name=? WHERE group_id=?", name, groupId);
    }

    public void updateGroupsMembersJinYan(String groupId, String userId, String status) {
        write("UPDATE " + T_MEMBERS + " SET is_jinyan=? WHERE group_id=? AND user_id=?", status, groupId, userId);
    }

    public void updateGroupsMembersAdmin(String groupId, String userId, String status) {
        write("UPDATE " + T_MEMBERS + " SET is_admin=? WHERE group_id=? AND user_id=?", status, groupId, userId);
    }

    /** Ownership passes from oldUserId to userId. */
    public void updateGroupsRole(String groupId, String userId, String oldUserId) {
        // Queued in this order: the old owner is set to type "0" first, then the new owner gets
        // type "1" and is_admin "0". If oldUserId equals userId, the second statement wins and the
        // member ends up as owner.
        write("UPDATE " + T_MEMBERS + " SET type=? WHERE group_id=? AND user_id=?", "0", groupId, oldUserId);
        write("UPDATE " + T_MEMBERS + " SET type=?, is_admin=? WHERE group_id=? AND user_id=?", "1", "0", groupId, userId);
    }
}
