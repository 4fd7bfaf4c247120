// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): the sign-in service is not available
// here, so a platform is never authorised and every request is reported as an error.
package cn.sharesdk.framework;

/** One sign-in/share platform. Its account store stays empty, as no authorisation can succeed. */
public class Platform {
    /** Action code of {@link #showUser(String)}, as reported to the listener. */
    public static final int ACTION_USER_INFOR = 8;
    /** Action code of a share. */
    public static final int SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    /** Forgets the authorised account; there is none to forget here. */
    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disableSSO) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Asks for the user's profile; reports that the service is not available. */
    public void showUser(String account) {
        // This stub always reports an error, whereas ShareSDK fetches the profile and reports
        // onComplete.
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + " sign-in is not available"));
        }
    }
}
