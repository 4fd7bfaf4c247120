// Stand-in for ShareSDK (cn.sharesdk.framework), a third-party sign-in and share service that can't
// be had here: it hands out platforms that are never authorised.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** Looks up the sign-in/share platforms by name ("Wechat", "QQ", ...). */
public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /** The platform of that name, one object per name; null for no name. */
    public static synchronized Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
