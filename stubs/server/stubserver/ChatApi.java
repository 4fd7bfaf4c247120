// Part of the backend stand-in (stubs/server): the chat area's paths: the video upload the chat's video
// screen (and the avatar and post uploads, same path) calls.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/** Chat endpoints. */
final class ChatApi {

    private ChatApi() {
    }

    static void register() {
        route("api/upload/video", ChatApi::uploadVideo);
    }

    /** Keeps the parts "image" and "video" (either may be absent) and answers the URLs they are served at. */
    private static Object uploadVideo(Request req) {
        Store.Upload image = req.file("image");
        Store.Upload video = req.file("video");
        if (image == null && video == null) {
            return fail("No file uploaded");
        }
        JSONObject data = new JSONObject(true);
        data.put("image", image == null ? "" : req.store.saveFile(image));
        data.put("video", video == null ? "" : req.store.saveFile(video));
        return ok("Uploaded", data);
    }
}
