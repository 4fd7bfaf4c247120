// Part of the backend stand-in (stubs/server): the "me" paths: custom id, avatar upload, push client
// binding and the app version check (dapi SealAction/MyAccountActivity/PushIntentService, boboshow ResfApi).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/** "Me" endpoints; the acting user is header uid. Releases are the records of table "releases". */
public final class MeApi {

    private MeApi() {
    }

    static void register() {
        route("api/user/setSpecificId", MeApi::setSpecificId);
        route("api/user/uploadUserImg", MeApi::uploadUserImg);
        route("api/user/bindGetui", MeApi::bindGetui);
        route("api/user/version", MeApi::version);
        route("api/index/version", MeApi::version);
    }

    /**
     * Publishes a new app version whose package is served back by the server (what a run or a test
     * does to offer an update); returns the release record {version, url, name, content, is_force}.
     */
    public static JSONObject publishRelease(Store store, int version, String name, String content, boolean force, byte[] apk) {
        JSONObject r = new JSONObject(true);
        r.put("version", version);
        r.put("url", store.saveFile(new Store.Upload("app-" + version + ".apk", "application/vnd.android.package-archive", apk)));
        r.put("name", name);
        r.put("content", content);
        r.put("is_force", force ? "1" : "0");
        store.<JSONObject>table("releases").add(r);
        return r;
    }

    /** The custom id is set once and is unique. */
    private static Object setSpecificId(Request req) {
        Store.User u = req.user();
        String id = req.param("specific_id", "");
        if (u == null) {
            return fail("Not signed in");
        }
        if (id.isEmpty()) {
            return fail("Enter an id");
        }
        if (!u.specificId.isEmpty()) {
            return fail("The id can be set only once");
        }
        for (Store.User other : req.store.users()) {
            if (id.equals(other.specificId)) {
                return fail("This id is taken");
            }
        }
        u.specificId = id;
        return ok("Id set", null);
    }

    /** The uploaded "image" becomes the user's avatar. */
    private static Object uploadUserImg(Request req) {
        Store.User u = req.user();
        Store.Upload image = req.file("image");
        if (u == null) {
            return fail("Not signed in");
        }
        if (image == null || image.bytes.length == 0) {
            return fail("Choose a picture");
        }
        u.avatar = req.store.saveFile(image);
        JSONObject data = new JSONObject();
        data.put("image", u.avatar);
        return ok("Avatar changed", data);
    }

    /** Binds the push client id (cid) of a device to the user. */
    private static Object bindGetui(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return fail("Not signed in");
        }
        if (req.param("cid", "").isEmpty()) {
            return fail("No client id");
        }
        u.device.put("cid", req.param("cid"));
        u.device.put("pushDevice", req.param("device", ""));
        return ok(null);
    }

    /** The newest release (dapi VersionResponse, boboshow UpdataApp); the client compares its version. */
    private static Object version(Request req) {
        List<JSONObject> releases = req.store.table("releases");
        JSONObject newest = null;
        for (JSONObject r : releases) {
            if (newest == null || r.getIntValue("version") > newest.getIntValue("version")) {
                newest = r;
            }
        }
        return newest == null ? fail("No release published") : ok(newest);
    }
}
