// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): the account store of a platform,
// which holds nothing since no sign-in happens here.
package cn.sharesdk.framework;

/** The authorised account of a platform: user id, name and icon; none without an authorisation. */
public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
