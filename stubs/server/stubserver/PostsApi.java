// Part of the backend stand-in (stubs/server): the posts area's paths: posts of the moments and of the
// chats' notebooks, likes, comments, the notices they make, and the post image upload.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/**
 * Post endpoints; the acting user is header uid. A post's type is "1" (a private chat's notebook, objId
 * = the other user), "2" (a group's notebook, objId = the group) or "3" (the moments). Lists are pages
 * of {@link #PAGE} (p from 1), newest first.
 */
final class PostsApi {

    static final int PAGE = 10;

    /** A post (table "posts"). */
    static final class Post {
        final String id;
        final String userId;
        final String type;
        final String objId;
        String content = "";
        double lat;
        double lng;
        String addr = "";
        /** Ids of uploaded images (table "postimages"). */
        List<String> images = new ArrayList<>();
        String video = "";
        String thumbnail = "";
        final long time = System.currentTimeMillis() / 1000;
        final Set<String> likes = new LinkedHashSet<>();
        final List<JSONObject> comments = new ArrayList<>();

        Post(String id, String userId, String type, String objId) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.objId = objId;
        }
    }

    /** A like ("1") or comment ("2") on a user's post (table "postnotices"). */
    static final class Notice {
        final String toUserId;
        final String fromUserId;
        final String articleId;
        final String type;
        final long time = System.currentTimeMillis() / 1000;
        boolean read;

        Notice(String toUserId, String fromUserId, String articleId, String type) {
            this.toUserId = toUserId;
            this.fromUserId = fromUserId;
            this.articleId = articleId;
            this.type = type;
        }
    }

    private PostsApi() {
    }

    static void register() {
        route("api/upload/image", PostsApi::uploadImage);
        route("api/article/notebook", PostsApi::notebook);
        route("api/article/friendCircle", PostsApi::friendCircle);
        route("api/article/publish", req -> publish(req, null));
        route("api/article/editPublish", req -> {
            Post edited = post(req);
            return edited == null ? fail("This post was deleted") : publish(req, edited);
        });
        route("api/article/detail", PostsApi::detail);
        route("api/article/like", PostsApi::like);
        route("api/article/comment", PostsApi::comment);
        route("api/article/delete", PostsApi::delete);
        route("api/article/dynamic", PostsApi::dynamic);
    }

    /** Keeps the part "image"; answers its id (what a post's "image" list names) and URL. */
    private static Object uploadImage(Request req) {
        Store.Upload image = req.file("image");
        if (image == null) {
            return fail("No image uploaded");
        }
        JSONObject o = new JSONObject(true);
        o.put("id", req.store.nextId());
        o.put("url", req.store.saveFile(image));
        req.store.<JSONObject>table("postimages").add(o);
        return ok("Uploaded", o);
    }

    private static Post post(Request req) {
        String id = req.param("article_id", "");
        return req.store.<Post>find("posts", p -> p.id.equals(id));
    }

    /** Whether the user sees the post: moments are public; a private notebook's posts are its two users'. */
    private static boolean visible(Post p, String uid) {
        return !p.type.equals("1") || p.userId.equals(uid) || p.objId.equals(uid);
    }

    /** type + obj_id: the moments ("3"), the notebook of the private chat with obj_id ("1") or of group obj_id ("2"). */
    private static Object notebook(Request req) {
        String type = req.param("type", "");
        String objId = req.param("obj_id", "");
        List<Post> found = new ArrayList<>();
        for (Post p : req.store.<Post>table("posts")) {
            boolean inBook = type.equals("3") ? p.type.equals("3")
                    : type.equals("1") ? p.type.equals("1") && (p.userId.equals(req.uid) && p.objId.equals(objId)
                    || p.userId.equals(objId) && p.objId.equals(req.uid))
                    : p.type.equals(type) && p.objId.equals(objId);
            if (inBook) {
                found.add(0, p);
            }
        }
        return ok(page(req, found));
    }

    /** The posts of user obj_id the acting user sees. */
    private static Object friendCircle(Request req) {
        List<Post> found = new ArrayList<>();
        for (Post p : req.store.<Post>table("posts")) {
            if (p.userId.equals(req.param("obj_id", "")) && !p.type.equals("2") && visible(p, req.uid)) {
                found.add(0, p);
            }
        }
        return ok(page(req, found));
    }

    /** Page p of posts given newest first. */
    private static JSONArray page(Request req, List<Post> posts) {
        JSONArray list = new JSONArray();
        for (Post p : Store.page(posts, req.param("p", "1"), PAGE)) {
            list.add(json(req.store, p, req.uid));
        }
        return list;
    }

    /** Publishes a new post, or edits the given one (its author only); text, images or a video is needed. */
    private static Object publish(Request req, Post edited) {
        Store.User u = req.user();
        if (u == null) {
            return fail("Sign in first");
        }
        String type = req.param("type", "");
        if (edited == null && !type.matches("[123]")) {
            return fail("Unknown post type");
        }
        if (edited == null && !type.equals("3") && req.param("obj_id", "").isEmpty()) {
            return fail("No chat given for the notebook");
        }
        if (edited != null && !edited.userId.equals(u.id)) {
            return fail("Only the author may edit a post");
        }
        List<String> images = new ArrayList<>();
        JSONArray ids = JSON.parseArray(req.param("image", "[]"));
        for (Object id : ids) {
            if (imageUrl(req.store, String.valueOf(id)) == null) {
                return fail("Unknown image " + id);
            }
            images.add(String.valueOf(id));
        }
        String content = req.param("content", "").trim();
        String video = req.param("video", "");
        if (content.isEmpty() && images.isEmpty() && video.isEmpty()) {
            return fail("A post needs text, pictures or a video");
        }
        Post p = edited != null ? edited : new Post(req.store.nextId(), u.id, type, req.param("obj_id", ""));
        p.content = content;
        p.images = images;
        p.video = video;
        p.thumbnail = req.param("thumbnail", "");
        p.addr = req.param("addr", "");
        p.lat = Double.parseDouble(req.param("lat", "0"));
        p.lng = Double.parseDouble(req.param("long", "0"));
        if (edited == null) {
            req.store.table("posts").add(p);
        }
        return ok(edited == null ? "Published" : "Saved", json(req.store, p, u.id));
    }

    private static String imageUrl(Store store, String id) {
        JSONObject o = store.<JSONObject>find("postimages", i -> i.getString("id").equals(id));
        return o == null ? null : o.getString("url");
    }

    private static Object detail(Request req) {
        Post p = post(req);
        return p == null || !visible(p, req.uid) ? fail("This post was deleted") : ok(json(req.store, p, req.uid));
    }

    /** A user likes a post once; the author gets a notice. */
    private static Object like(Request req) {
        Post p = post(req);
        if (p == null || req.user() == null) {
            return fail("This post was deleted");
        }
        if (!p.likes.add(req.uid)) {
            return fail("Already liked");
        }
        notice(req, p, "1");
        return ok("Liked", null);
    }

    private static Object comment(Request req) {
        Post p = post(req);
        Store.User u = req.user();
        if (p == null || u == null) {
            return fail("This post was deleted");
        }
        String content = req.param("content", "").trim();
        if (content.isEmpty()) {
            return fail("Write a comment first");
        }
        JSONObject c = new JSONObject(true);
        c.put("comment_id", req.store.nextId());
        c.put("user_id", u.id);
        c.put("content", content);
        c.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        p.comments.add(c);
        notice(req, p, "2");
        return ok("Commented", null);
    }

    private static void notice(Request req, Post p, String type) {
        if (!p.userId.equals(req.uid)) {
            req.store.table("postnotices").add(new Notice(p.userId, req.uid, p.id, type));
        }
    }

    /** The author deletes a post, with its notices. */
    private static Object delete(Request req) {
        Post p = post(req);
        if (p == null) {
            return fail("This post was deleted");
        }
        FriendsApi.Member m = p.type.equals("2") ? FriendsApi.member(req.store, p.objId, req.uid) : null;
        if (!p.userId.equals(req.uid) && (m == null || !m.type.equals("1") && !m.isAdmin.equals("1"))) {
            return fail("Only the author or the group's owner and admins may delete a post");
        }
        req.store.table("posts").remove(p);
        req.store.<Notice>table("postnotices").removeIf(n -> n.articleId.equals(p.id));
        return ok("Deleted", null);
    }

    /** A page of the likes and comments on the acting user's posts; they count as read once listed. */
    private static Object dynamic(Request req) {
        List<Notice> mine = new ArrayList<>();
        for (Notice n : req.store.<Notice>table("postnotices")) {
            if (n.toUserId.equals(req.uid)) {
                mine.add(0, n);
            }
        }
        JSONArray list = new JSONArray();
        for (Notice n : Store.page(mine, req.param("p", "1"), PAGE)) {
            JSONObject o = new JSONObject(true);
            o.put("article_id", n.articleId);
            putUser(req.store, o, n.fromUserId);
            o.put("create_time", String.valueOf(n.time));
            o.put("type", n.type);
            o.put("status", n.read ? "1" : "0");
            n.read = true;
            list.add(o);
        }
        return ok(list);
    }

    /** username and image (avatar) of a user. */
    private static void putUser(Store store, JSONObject o, String uid) {
        Store.User u = store.user(uid);
        o.put("username", u == null ? uid : u.nickname);
        o.put("image", u == null ? "" : u.avatar);
    }

    /** The post as PostItmeData reads it, seen by user uid (is_like). */
    static JSONObject json(Store store, Post p, String uid) {
        JSONObject o = new JSONObject(true);
        o.put("article_id", p.id);
        o.put("user_id", p.userId);
        putUser(store, o, p.userId);
        o.put("content", p.content);
        o.put("create_time", String.valueOf(p.time));
        o.put("like_num", p.likes.size());
        o.put("comment_num", p.comments.size());
        o.put("is_like", p.likes.contains(uid) ? "1" : "0");
        JSONArray images = new JSONArray();
        for (String id : p.images) {
            JSONObject i = new JSONObject(true);
            i.put("id", id);
            i.put("img_url", imageUrl(store, id));
            images.add(i);
        }
        o.put("images", images);
        o.put("video", p.video);
        o.put("thumbnail", p.thumbnail);
        o.put("addr", p.addr);
        o.put("lat", p.lat);
        o.put("lot", p.lng);
        o.put("type", p.type);
        Store.User other = store.user(p.type.equals("1") ? p.objId : null);
        o.put("obj_name", other != null ? other.nickname : p.objId);
        JSONArray comments = new JSONArray();
        for (JSONObject c : p.comments) {
            JSONObject copy = new JSONObject(c);
            putUser(store, copy, c.getString("user_id"));
            comments.add(copy);
        }
        o.put("comment_list", comments);
        return o;
    }
}
