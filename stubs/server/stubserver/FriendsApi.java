// Part of the backend stand-in (stubs/server): friends, friend requests, black list, phone contacts,
// groups, their members and join requests, group albums and the shared files of a chat or group.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/** Friends and groups endpoints; the acting user is header uid. Records live in the Store's tables. */
final class FriendsApi {

    /** One side of a friendship: owner sees friend under remark ("" = none). */
    static final class Friendship {
        final String owner;
        final String friend;
        String remark = "";

        Friendship(String owner, String friend) {
            this.owner = owner;
            this.friend = friend;
        }
    }

    /** A friend request, or (groupId set) a request to join a group; status "0" waiting, "1" agreed, "2" refused. */
    static final class Ask {
        final String id;
        final String from;
        final String to;
        final String groupId;
        String content;
        String status = "0";

        Ask(String id, String from, String to, String groupId, String content) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.groupId = groupId;
            this.content = content;
        }
    }

    /** owner put target on his black list. */
    static final class Black {
        final String owner;
        final String target;

        Black(String owner, String target) {
            this.owner = owner;
            this.target = target;
        }
    }

    /** The phone contacts a user uploaded (JSONObjects name, number). */
    static final class ContactBook {
        final String owner;
        JSONArray contacts;

        ContactBook(String owner) {
            this.owner = owner;
        }
    }

    static final class Group {
        final String id;
        String name;
        String portrait;
        String isForbid = "0";

        Group(String id, String name, String portrait) {
            this.id = id;
            this.name = name;
            this.portrait = portrait;
        }
    }

    /** type "1" = owner. */
    static final class Member {
        final String groupId;
        final String userId;
        String displayName = "";
        String type = "0";
        String isAdmin = "0";
        String isJinyan = "0";

        Member(String groupId, String userId) {
            this.groupId = groupId;
            this.userId = userId;
        }
    }

    /** A group album: its photos' URLs, oldest first (the last is the cover), under ids photoIds. */
    static final class Album {
        final String id;
        final String groupId;
        String name;
        final List<String> photos = new ArrayList<>();
        final List<String> photoIds = new ArrayList<>();

        Album(String id, String groupId, String name) {
            this.id = id;
            this.groupId = groupId;
            this.name = name;
        }
    }

    /** A file shared in a chat or group (objType, objId). */
    static final class SharedFile {
        final String id;
        final String objType;
        final String objId;
        final String uploader;
        final String filename;
        final String url;

        SharedFile(String id, String objType, String objId, String uploader, String filename, String url) {
            this.id = id;
            this.objType = objType;
            this.objId = objId;
            this.uploader = uploader;
            this.filename = filename;
            this.url = url;
        }
    }

    private static final int PAGE = 20;

    private FriendsApi() {
    }

    static void register() {
        route("api/user/searchUser", FriendsApi::searchUser);
        route("api/user/addFriend", FriendsApi::addFriend);
        route("api/user/waitAgree", FriendsApi::waitAgree);
        route("api/user/agreeFriend", req -> answerFriend(req, "1"));
        route("api/user/refuseUser", req -> answerFriend(req, "2"));
        route("api/user/agreeGroup", req -> answerGroup(req, "1"));
        route("api/user/refuseGroup", req -> answerGroup(req, "2"));
        route("api/user/myFriends", FriendsApi::myFriends);
        route("api/user/deleteFriend", FriendsApi::deleteFriend);
        route("api/user/editRemark", FriendsApi::editRemark);
        route("api/user/editRemarkImage", FriendsApi::image);
        route("api/user/blackList", FriendsApi::blackList);
        route("api/user/black", FriendsApi::black);
        route("api/user/numberQuery", FriendsApi::numberQuery);
        route("api/user/numberUpload", FriendsApi::numberUpload);
        route("api/user/groupImage", FriendsApi::image);
        route("api/user/createGroup", FriendsApi::createGroup);
        route("api/user/myGroups", FriendsApi::myGroups);
        route("api/user/groupInfo", FriendsApi::groupInfo);
        route("api/user/queryGroup", FriendsApi::queryGroup);
        route("api/user/searchGroup", FriendsApi::searchGroup);
        route("api/user/addGroup", FriendsApi::addGroup);
        route("api/photo/albumAdd", FriendsApi::albumAdd);
        route("api/photo/albumEdit", FriendsApi::albumEdit);
        route("api/photo/albumList", FriendsApi::albumList);
        route("api/photo/albumInfo", FriendsApi::albumInfo);
        route("api/share/index", FriendsApi::files);
        route("api/share/upload", FriendsApi::upload);
        route("api/share/del", FriendsApi::deleteFile);
    }

    // ---- records ----

    static List<Friendship> friendships(Store store) {
        return store.table("friends");
    }

    static Friendship friendship(Store store, String owner, String friend) {
        return Store.first(friendships(store), f -> f.owner.equals(owner) && f.friend.equals(friend));
    }

    private static List<Ask> asks(Store store) {
        return store.table("friend_asks");
    }

    private static Ask waitingAsk(Store store, String from, String to, String groupId) {
        return Store.first(asks(store), a -> a.status.equals("0") && a.from.equals(from)
                && (groupId == null ? a.groupId == null && a.to.equals(to) : groupId.equals(a.groupId)));
    }

    private static List<Black> blacks(Store store) {
        return store.table("black_list");
    }

    private static Black black(Store store, String owner, String target) {
        return Store.first(blacks(store), b -> b.owner.equals(owner) && b.target.equals(target));
    }

    static Group group(Store store, String id) {
        return store.<Group>find("groups", g -> g.id.equals(id));
    }

    static List<Member> members(Store store, String groupId) {
        List<Member> list = new ArrayList<>();
        for (Member m : store.<Member>table("group_members")) {
            if (m.groupId.equals(groupId)) {
                list.add(m);
            }
        }
        return list;
    }

    static Member member(Store store, String groupId, String userId) {
        return store.<Member>find("group_members", m -> m.groupId.equals(groupId) && m.userId.equals(userId));
    }

    private static Album album(Store store, String id) {
        return store.<Album>find("albums", a -> a.id.equals(id));
    }

    /** The user as dapi's friend lists read him (UserRelationshipResponse.ResultEntity). */
    private static JSONObject person(Store.User u) {
        JSONObject o = new JSONObject(true);
        o.put("user_id", u.id);
        o.put("username", u.nickname);
        o.put("image", u.avatar);
        o.put("mobile", u.mobile);
        return o;
    }

    private static JSONObject groupJson(Store store, Group g, String uid) {
        Member me = member(store, g.id, uid);
        JSONObject o = new JSONObject(true);
        o.put("group_id", g.id);
        o.put("name", g.name);
        o.put("portraitUri", g.portrait);
        o.put("type", me == null ? "" : me.type);
        o.put("is_admin", me == null ? "0" : me.isAdmin);
        o.put("is_forbid", g.isForbid);
        return o;
    }

    // ---- friends ----

    private static Object searchUser(Request req) {
        String key = req.param("mobile", "");
        JSONArray list = new JSONArray();
        for (Store.User u : req.store.users()) {
            if (!key.isEmpty() && (u.mobile.equals(key) || u.specificId.equals(key)) && !u.id.equals(req.uid)) {
                JSONObject o = new JSONObject(true);
                o.put("user_id", u.id);
                o.put("nickname", u.nickname);
                o.put("portraitUri", u.avatar);
                list.add(o);
            }
        }
        return ok(list);
    }

    private static Object addFriend(Request req) {
        Store.User target = req.store.user(req.param("user_id"));
        if (req.user() == null) {
            return fail("Not signed in");
        }
        if (target == null || target.id.equals(req.uid)) {
            return fail("No such user");
        }
        if (friendship(req.store, req.uid, target.id) != null) {
            return fail("You are friends already");
        }
        if (black(req.store, target.id, req.uid) != null) {
            return fail("This user does not accept your requests");
        }
        Ask ask = waitingAsk(req.store, req.uid, target.id, null);
        if (ask == null) {
            asks(req.store).add(new Ask(req.store.nextId(), req.uid, target.id, null, req.param("content", "")));
        } else {
            ask.content = req.param("content", "");
        }
        return ok("Request sent", null);
    }

    /** Friend requests to the user and requests to join the groups he owns or manages, still waiting. */
    private static Object waitAgree(Request req) {
        JSONArray list = new JSONArray();
        for (Ask a : asks(req.store)) {
            Member me = a.groupId == null ? null : member(req.store, a.groupId, req.uid);
            boolean mine = a.groupId == null ? a.to.equals(req.uid) : me != null && (me.type.equals("1") || me.isAdmin.equals("1"));
            if (a.status.equals("0") && mine) {
                JSONObject o = person(req.store.user(a.from));
                o.put("id", a.id);
                o.put("content", a.content);
                if (a.groupId != null) {
                    o.put("group_id", a.groupId);
                    o.put("name", group(req.store, a.groupId).name);
                }
                list.add(o);
            }
        }
        return ok(list);
    }

    /** agreeFriend / refuseUser: field id is the user who asked. */
    private static Object answerFriend(Request req, String status) {
        Ask ask = waitingAsk(req.store, req.param("id", ""), req.uid, null);
        if (ask == null) {
            return fail("No such request");
        }
        ask.status = status;
        if (status.equals("1")) {
            friendships(req.store).add(new Friendship(ask.from, ask.to));
            friendships(req.store).add(new Friendship(ask.to, ask.from));
        }
        return ok(status.equals("1") ? "You are friends now" : "Refused", null);
    }

    private static Object answerGroup(Request req, String status) {
        String groupId = req.param("group_id", "");
        Member me = member(req.store, groupId, req.uid);
        if (me == null || !(me.type.equals("1") || me.isAdmin.equals("1"))) {
            return fail("Only the group's owner or managers may answer");
        }
        Ask ask = waitingAsk(req.store, req.param("user_id", ""), null, groupId);
        if (ask == null) {
            return fail("No such request");
        }
        ask.status = status;
        if (status.equals("1") && member(req.store, groupId, ask.from) == null) {
            req.store.<Member>table("group_members").add(new Member(groupId, ask.from));
        }
        return ok(status.equals("1") ? "Joined" : "Refused", null);
    }

    private static Object myFriends(Request req) {
        JSONArray list = new JSONArray();
        for (Friendship f : friendships(req.store)) {
            if (f.owner.equals(req.uid)) {
                JSONObject o = person(req.store.user(f.friend));
                o.put("remark", f.remark);
                list.add(o);
            }
        }
        return ok(list);
    }

    private static Object deleteFriend(Request req) {
        String other = req.param("user_id", "");
        Friendship mine = friendship(req.store, req.uid, other);
        if (mine == null) {
            return fail("Not your friend");
        }
        friendships(req.store).remove(mine);
        friendships(req.store).remove(friendship(req.store, other, req.uid));
        return ok("Deleted", null);
    }

    private static Object editRemark(Request req) {
        Friendship f = friendship(req.store, req.uid, req.param("user_id", ""));
        if (f == null) {
            return fail("Not your friend");
        }
        f.remark = req.param("name", "");
        return ok("Saved", null);
    }

    /** editRemarkImage, groupImage: keeps the uploaded "image" and answers its URL. */
    private static Object image(Request req) {
        Store.Upload image = req.file("image");
        if (req.user() == null) {
            return fail("Not signed in");
        }
        if (image == null) {
            return fail("Choose a picture");
        }
        JSONObject o = new JSONObject(true);
        o.put("image", req.store.saveFile(image));
        return ok(o);
    }

    private static Object blackList(Request req) {
        JSONArray list = new JSONArray();
        for (Black b : blacks(req.store)) {
            if (b.owner.equals(req.uid)) {
                list.add(person(req.store.user(b.target)));
            }
        }
        return ok(list);
    }

    /** The one black-list path of both addToBlackList and removeFromBlackList: it puts on or takes off. */
    private static Object black(Request req) {
        Store.User target = req.store.user(req.param("user_id"));
        if (req.user() == null || target == null) {
            return fail("No such user");
        }
        Black b = black(req.store, req.uid, target.id);
        if (b != null) {
            blacks(req.store).remove(b);
            return ok("Removed from the black list", null);
        }
        blacks(req.store).add(new Black(req.uid, target.id));
        return ok("Added to the black list", null);
    }

    // ---- phone contacts ----

    private static ContactBook book(Store store, String owner) {
        return store.<ContactBook>find("contact_books", b -> b.owner.equals(owner));
    }

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    /** Code 2 until the user uploaded his contacts; then each contact: 1 may be added, 2 a friend, 0 to invite. */
    private static Object numberQuery(Request req) {
        ContactBook book = book(req.store, req.uid);
        if (book == null) {
            return StubServer.envelope(2, "Upload your contacts first", null);
        }
        JSONArray list = new JSONArray();
        for (Object c : book.contacts) {
            JSONObject contact = (JSONObject) c;
            Store.User u = null;
            for (Store.User each : req.store.users()) {
                if (!digits(each.mobile).isEmpty() && digits(each.mobile).equals(digits(contact.getString("number")))) {
                    u = each;
                }
            }
            if (u != null && u.id.equals(req.uid)) {
                continue;
            }
            JSONObject o = u == null ? new JSONObject(true) : person(u);
            o.put("name", contact.getString("name"));
            o.put("number", contact.getString("number"));
            o.put("status", u == null ? 0 : friendship(req.store, req.uid, u.id) != null ? 2 : 1);
            list.add(o);
        }
        return ok(list);
    }

    private static Object numberUpload(Request req) {
        if (req.user() == null) {
            return fail("Not signed in");
        }
        ContactBook book = book(req.store, req.uid);
        if (book == null) {
            req.store.<ContactBook>table("contact_books").add(book = new ContactBook(req.uid));
        }
        book.contacts = JSON.parseArray(req.param("list", "[]"));
        return ok("Uploaded", null);
    }

    // ---- groups ----

    private static Object createGroup(Request req) {
        String name = req.param("group_name", "");
        if (req.user() == null) {
            return fail("Not signed in");
        }
        if (name.trim().isEmpty()) {
            return fail("Enter the group's name");
        }
        Group g = new Group(req.store.nextId(), name, req.param("image_url", ""));
        req.store.<Group>table("groups").add(g);
        Member owner = new Member(g.id, req.uid);
        owner.type = "1";
        req.store.<Member>table("group_members").add(owner);
        JSONObject o = new JSONObject(true);
        o.put("group_id", g.id);
        return ok("Created", o);
    }

    private static Object myGroups(Request req) {
        JSONArray list = new JSONArray();
        for (Group g : req.store.<Group>table("groups")) {
            if (member(req.store, g.id, req.uid) != null) {
                list.add(groupJson(req.store, g, req.uid));
            }
        }
        return ok(list);
    }

    private static Object groupInfo(Request req) {
        Group g = group(req.store, req.param("group_id", ""));
        return g == null ? fail("No such group") : ok(groupJson(req.store, g, req.uid));
    }

    private static Object queryGroup(Request req) {
        Group g = group(req.store, req.param("group_id", ""));
        if (g == null) {
            return fail("No such group");
        }
        JSONArray list = new JSONArray();
        for (Member m : members(req.store, g.id)) {
            JSONObject o = person(req.store.user(m.userId));
            o.put("display_name", m.displayName);
            o.put("type", m.type);
            o.put("is_admin", m.isAdmin);
            o.put("is_jinyan", m.isJinyan);
            list.add(o);
        }
        return ok(list);
    }

    /** Groups whose number is the key or whose name holds it. */
    private static Object searchGroup(Request req) {
        String key = req.param("group_id", "");
        JSONArray list = new JSONArray();
        for (Group g : req.store.<Group>table("groups")) {
            if (!key.isEmpty() && (g.id.equals(key) || g.name.contains(key))) {
                JSONObject o = new JSONObject(true);
                o.put("group_id", g.id);
                o.put("name", g.name);
                o.put("portraitUri", g.portrait);
                list.add(o);
            }
        }
        return ok(list);
    }

    /** Asks to join: the group's owner or a manager lets him in (agreeGroup). */
    private static Object addGroup(Request req) {
        Group g = group(req.store, req.param("group_id", ""));
        if (req.user() == null) {
            return fail("Not signed in");
        }
        if (g == null) {
            return fail("No such group");
        }
        if (member(req.store, g.id, req.uid) != null) {
            return fail("You are in this group already");
        }
        if (waitingAsk(req.store, req.uid, null, g.id) == null) {
            asks(req.store).add(new Ask(req.store.nextId(), req.uid, null, g.id, ""));
        }
        return ok("Request sent to the group's owner", null);
    }

    // ---- albums ----

    private static Object albumAdd(Request req) {
        String groupId = req.param("group_id", "");
        String name = req.param("name", "");
        if (member(req.store, groupId, req.uid) == null) {
            return fail("Only the group's members may add albums");
        }
        if (name.isEmpty()) {
            return fail("Enter the album's name");
        }
        Album a = new Album(req.store.nextId(), groupId, name);
        addPhoto(req.store, a, req.param("image_url", ""));
        req.store.<Album>table("albums").add(a);
        return ok("Album created", null);
    }

    private static void addPhoto(Store store, Album a, String url) {
        if (!url.isEmpty() && !a.photos.contains(url)) {
            a.photos.add(url);
            a.photoIds.add(store.nextId());
        }
    }

    /** Renames the album (name) and puts a photo in it (image_url) unless it holds it already. */
    private static Object albumEdit(Request req) {
        Album a = album(req.store, req.param("album_id", ""));
        if (a == null) {
            return fail("No such album");
        }
        if (member(req.store, a.groupId, req.uid) == null) {
            return fail("Only the group's members may change its albums");
        }
        a.name = req.param("name", a.name);
        addPhoto(req.store, a, req.param("image_url", ""));
        return ok("Saved", null);
    }

    private static Object albumList(Request req) {
        List<JSONObject> list = new ArrayList<>();
        for (Album a : req.store.<Album>table("albums")) {
            if (a.groupId.equals(req.param("group_id", ""))) {
                JSONObject o = new JSONObject(true);
                o.put("id", a.id);
                o.put("name", a.name);
                o.put("num", a.photos.size());
                o.put("image_url", a.photos.isEmpty() ? "" : a.photos.get(a.photos.size() - 1));
                list.add(0, o);
            }
        }
        return ok(Store.page(list, req.param("p", "1"), PAGE));
    }

    private static Object albumInfo(Request req) {
        Album a = album(req.store, req.param("album_id", ""));
        if (a == null) {
            return fail("No such album");
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.photos.size(); i++) {
            JSONObject o = new JSONObject(true);
            o.put("id", a.photoIds.get(i));
            o.put("image_url", a.photos.get(i));
            list.add(0, o);
        }
        return ok(Store.page(list, req.param("p", "1"), PAGE));
    }

    // ---- shared files ----

    private static Object files(Request req) {
        List<JSONObject> list = new ArrayList<>();
        for (SharedFile f : req.store.<SharedFile>table("shared_files")) {
            if (f.objType.equals(req.param("obj_type", "")) && f.objId.equals(req.param("obj_id", ""))) {
                JSONObject o = new JSONObject(true);
                o.put("id", f.id);
                o.put("file_url", f.url);
                o.put("filename", f.filename);
                list.add(0, o);
            }
        }
        return ok(Store.page(list, req.param("page", "1"), PAGE));
    }

    private static Object upload(Request req) {
        Store.Upload file = req.file("file");
        if (req.user() == null) {
            return fail("Not signed in");
        }
        if (file == null) {
            return fail("Choose a file");
        }
        req.store.<SharedFile>table("shared_files").add(new SharedFile(req.store.nextId(), req.param("obj_type", ""),
                req.param("obj_id", ""), req.uid, file.filename, req.store.saveFile(file)));
        return ok("Uploaded", null);
    }

    private static Object deleteFile(Request req) {
        String id = req.param("id", "");
        SharedFile f = req.store.<SharedFile>find("shared_files", s -> s.id.equals(id));
        if (f == null) {
            return fail("No such file");
        }
        if (!f.uploader.equals(req.uid)) {
            return fail("Only who shared a file may delete it");
        }
        req.store.table("shared_files").remove(f);
        return ok("Deleted", null);
    }
}
