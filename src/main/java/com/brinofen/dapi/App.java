/*
 * Sets up app-wide services when the application process starts, and holds static state that the
 * rest of the app shares. Stetho is started in every process. Everything else runs only when the
 * current process name equals the package name. That work starts the IM SDK and its custom message
 * types, opens the local user database if a login token is cached, builds the image display
 * options, records the screen size, wires contact cards to SealUserInfoManager, listens for
 * "openWeb" bus events and prepares the video recorder. Fields that onCreate fills stay null or 0
 * until it has run, and stay that way in non-main processes.
 */
package com.brinofen.dapi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import cn.rongcloud.contactcard.ContactCardExtensionModule;
import cn.rongcloud.contactcard.IContactCardClickListener;
import cn.rongcloud.contactcard.IContactCardInfoProvider;
import cn.rongcloud.contactcard.message.ContactMessage;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.dumpapp.DumperPlugin;
import com.facebook.stetho.inspector.database.DefaultDatabaseConnectionProvider;
import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;
import com.brinofen.dapi.db.Friend;
import com.brinofen.dapi.message.CanlendarNotyMessage;
import com.brinofen.dapi.message.NoteBookMessage;
import com.brinofen.dapi.message.RedPacketMessage;
import com.brinofen.dapi.message.RedPacketOpenedMessage;
import com.brinofen.dapi.message.TestMessage;
import com.brinofen.dapi.message.TransferAccountdMessage;
import com.brinofen.dapi.message.VideoMessage;
import com.brinofen.dapi.message.provider.CanlendarMessageProvider;
import com.brinofen.dapi.message.provider.ContactNotificationMessageProvider;
import com.brinofen.dapi.message.provider.NoteBookMessageProvider;
import com.brinofen.dapi.message.provider.RedPacketMessageProvider;
import com.brinofen.dapi.message.provider.RedPacketOpenMessageProvider;
import com.brinofen.dapi.message.provider.TestMessageProvider;
import com.brinofen.dapi.message.provider.TransferAccountdMessageProvider;
import com.brinofen.dapi.message.provider.VideoMessageProvider;
import com.brinofen.dapi.server.network.http.AsyncHttpClient;
import com.brinofen.dapi.server.network.http.SyncHttpClient;
import com.brinofen.dapi.server.pinyin.CharacterParser;
import com.brinofen.dapi.server.utils.RongGenerate;
import com.brinofen.dapi.stetho.RongDatabaseDriver;
import com.brinofen.dapi.stetho.RongDatabaseFilesProvider;
import com.brinofen.dapi.stetho.RongDbFilesDumperPlugin;
import com.brinofen.dapi.ui.activity.im.UserDetailActivity;
import com.brinofen.dapi.ui.activity.web.RongWebActivity;
import com.brinofen.dapi.utils.ALogUtil;
import com.brinofen.dapi.utils.CitiesDataUtils;
import com.lorvalia.boboshow.util.FileUtils;
import com.brinofen.dapi.utils.SharedPreferencesContext;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.lorvalia.boboshow.base.AppManager;
import com.lorvalia.boboshow.util.EmojiManager;
import com.lorvalia.boboshow.util.RxBus;
import com.umeng.analytics.MobclickAgent;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.display.FadeInBitmapDisplayer;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.RealTimeLocationMessageProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

import rx.functions.Action1;

public class App extends MultiDexApplication {

    /**
     * Not assigned anywhere in this class; being static, a value set here is seen by every caller
     * in the process until it is overwritten.
     */
    public static String targetId;
    /**
     * Filled once in onCreate from the display metrics at startup, so they keep the orientation of
     * that moment and stay 0 in non-main processes.
     */
    public static int screenWidth;
    public static int screenHegiht;
    public static Conversation.ConversationType conversationType;

    /**
     * The three HTTP clients are built by the static initializer, so every process gets them,
     * including those where onCreate skips the rest of its setup.
     */
    public static AsyncHttpClient httpClient = new AsyncHttpClient();
    public static FinalHttp finalHttp = new FinalHttp();
    public static SyncHttpClient synchttpClient = new SyncHttpClient();
    /**
     * Private and read through getOptions(); the two public option sets below are assigned
     * directly.
     */
    private static DisplayImageOptions options;
    /**
     * RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888 and has no alpha. A
     * 1000×1000 image therefore takes about 2 MB instead of 4 MB.
     */
    public static DisplayImageOptions optionsImage565;
    /**
     * Sets no bitmap config, so the image loader uses its own default.
     */
    public static DisplayImageOptions optionsImage;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the process check, so the inspector is available in every process. The
        // dumper plugin and the database driver each get their own RongDatabaseFilesProvider to
        // find the SDK's database files.
        Stetho.initialize(
                new Stetho.Initializer(this) {
                    @Override
                    protected Iterable<DumperPlugin> getDumperPlugins() {
                        return new Stetho.DefaultDumperPluginsBuilder(App.this)
                                .provide(new RongDbFilesDumperPlugin(App.this, new RongDatabaseFilesProvider(App.this)))
                                .finish();
                    }

                    @Override
                    protected Iterable<ChromeDevtoolsDomain> getInspectorModules() {
                        Stetho.DefaultInspectorModulesBuilder builder =
                                new Stetho.DefaultInspectorModulesBuilder(App.this);
                        DefaultDatabaseConnectionProvider defaultDatabaseConnectionProvider =
                                new DefaultDatabaseConnectionProvider();
                        builder.provideDatabaseDriver(
                                new RongDatabaseDriver(App.this, new RongDatabaseFilesProvider(App.this),
                                        defaultDatabaseConnectionProvider));
                        return builder.finish();
                    }
                });
        // Android creates the Application in every process the app declares, so the heavy setup is
        // limited to the main process. If getCurProcessName returns null, equals is false and all
        // of this is skipped.
        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
            // Comes from the manifest's debuggable flag, not from a build constant; it drives both
            // analytics debug mode and app logging.
            boolean isDebug = isApkDebugable(this);
            // Placed ahead of RongIM.init, which is the order the SDK expects for custom
            // navigation and upload servers.
            RongIM.setServerInfo("nav.cn.ronghub.com", "up.qbox.me");
            /**
             * 融云相关初始化
             */
            RongIM.init(this);
            SealAppContext.init(this);
            SharedPreferencesContext.init(this);
            // 友盟
            MobclickAgent.setDebugMode(isDebug);
            // Same effect as passing isDebug straight through.
            if (isDebug) {
                ALogUtil.setIsDebu(true);
            } else {
                ALogUtil.setIsDebu(false);
            }
            FileUtils.initFileManage(this);
            // Replaces the default handler for every thread in this process, so uncaught crashes
            // go to UnCeHandler.
            Thread.setDefaultUncaughtExceptionHandler(new UnCeHandler(this));
            CitiesDataUtils.init();
            EmojiManager.init(this);
            // These registrations come after RongIM.init, and each message class is registered
            // before its display template. Because they share one try block, the first exception
            // skips all later registrations and is only printed.
            try {
                RongIM.registerMessageTemplate(new ContactNotificationMessageProvider());
                RongIM.registerMessageTemplate(new RealTimeLocationMessageProvider());
                RongIM.registerMessageType(TestMessage.class);
                RongIM.registerMessageTemplate(new TestMessageProvider());
                RongIM.registerMessageType(NoteBookMessage.class);
                RongIM.registerMessageTemplate(new NoteBookMessageProvider());
                RongIM.registerMessageType(RedPacketMessage.class);
                RongIM.registerMessageType(RedPacketOpenedMessage.class);
                RongIM.registerMessageType(VideoMessage.class);
                RongIM.registerMessageType(CanlendarNotyMessage.class);
                RongIM.registerMessageTemplate(new VideoMessageProvider());
                RongIM.registerMessageTemplate(new RedPacketMessageProvider());
                RongIM.registerMessageTemplate(new RedPacketOpenMessageProvider());
                RongIM.registerMessageType(TransferAccountdMessage.class);
                RongIM.registerMessageTemplate(new TransferAccountdMessageProvider());
                RongIM.registerMessageTemplate(new CanlendarMessageProvider());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after the SDK and the preference helpers are initialised, because it reads the
            // cached token through SharedPreferencesUtil.
            openSealDBIfHasCachedToken();
            // Portrait options use the default portrait for an empty URI, a failed load and the
            // loading state, with a 300 ms fade. Images are cached in memory and on disk.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.de_default_portrait)
                    .showImageOnFail(R.drawable.de_default_portrait)
                    .showImageOnLoading(R.drawable.de_default_portrait)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

            optionsImage565 = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_footprint_image)
                    .showImageOnFail(R.drawable.default_footprint_image)
                    .showImageOnLoading(R.drawable.default_footprint_image)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();


            optionsImage = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_footprint_image)
                    .showImageOnFail(R.drawable.default_footprint_image)
                    .showImageOnLoading(R.drawable.default_footprint_image)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            // The new DisplayMetrics is discarded at once; the resource metrics give pixel sizes,
            // not dp.
            DisplayMetrics dm = new DisplayMetrics();
            dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHegiht = dm.heightPixels;


            // The contact card module gets two things. One is a provider that loads friends
            // asynchronously, either all of them or one by id. The other is a click listener that
            // opens the user detail page.
            RongExtensionManager.getInstance()
                    .registerExtensionModule(new ContactCardExtensionModule(
                            new IContactCardInfoProvider() {
                        @Override
                        public void getContactAllInfoProvider(
                                final IContactCardInfoCallback contactInfoCallback) {

                            SealUserInfoManager.getInstance().getFriends(
                                    new SealUserInfoManager.ResultCallback<List<Friend>>() {
                                        @Override public void onSuccess(List<Friend> friends) {
                                            // On error the callback receives null rather than an
                                            // empty list, so the card module must handle null.
                                            contactInfoCallback.getContactCardInfoCallback(
                                                    friends);
                                        }
                                        @Override public void onError(
                                                String errString) {
                                            contactInfoCallback.getContactCardInfoCallback(
                                                    null);
                                        }
                                    });
                        }

                        @Override
                        public void getContactAppointedInfoProvider(String id, String name,
                                                                    String imgUrl,
                                                                    final IContactCardInfoCallback contactInfoCallback) {
                            // Only id is used for the lookup; name and imgUrl are ignored here.
                            SealUserInfoManager.getInstance().getFriendByID(id,
                                    new SealUserInfoManager.ResultCallback<Friend>() {
                                        @Override public void onSuccess(Friend friend) {
                                            // Wraps the single friend in a one-element list so
                                            // both provider methods hand the same list type to the
                                            // callback.
                                            List<Friend> friends = new ArrayList<Friend>();
                                            friends.add(friend);
                                            contactInfoCallback.getContactCardInfoCallback(
                                                    friends);
                                        }
                                        @Override public void onError(String errString) {
                                            contactInfoCallback.getContactCardInfoCallback(
                                                    null);
                                        }
                                    });
                        }
                    }, new IContactCardClickListener() {
                        @Override
                        public void onContactCardClick(View view, ContactMessage content) {
                            Intent intent = new Intent(view.getContext(), UserDetailActivity.class);
                            // This is the synchronous getFriendByID overload. When the card
                            // belongs to someone who is not a local friend, a Friend is built from
                            // the card's id, name and image instead.
                            Friend friend = SealUserInfoManager.getInstance().getFriendByID(content.getId());
                            if (friend == null) {
                                // An empty image URL is replaced by a generated default avatar
                                // derived from the name and id.
                                UserInfo userInfo = new UserInfo(content.getId(), content.getName(), Uri.parse(TextUtils.isEmpty(content.getImgUrl()) ? RongGenerate.generateDefaultAvatar(content.getName(),content.getId()) :content.getImgUrl()));
                                friend = CharacterParser.getInstance().generateFriendFromUserInfo(userInfo);
                            }
                            intent.putExtra("friend",friend);
                            // Value 4, so the detail page treats the user as reached from a group.
                            intent.putExtra("from",SealConst.PERSONALPROFILEFROMGROUP);
                            view.getContext().startActivity(intent);
                        }
                    }));

            // The posted string is treated as the URL to load. It opens on top of whatever
            // activity AppManager reports as current when the event arrives.
            RxBus.get().register("openWeb",String.class).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    RongWebActivity.startActivity(AppManager.getAppManager().currentActivity(),s);
                }
            });
            // Last step, after the file manager is initialised, because it asks FileUtils for the
            // video directory.
            initSmallVideo();
        }
    }


    /**
     * Returns null before onCreate and in non-main processes.
     */
    public static DisplayImageOptions getOptions() {
        return options;
    }

    /**
     * Opens the database only when a non-empty login token is cached, so a logged-out start does
     * not open it. The process name is checked again here; when called from onCreate it is already
     * the main process.
     */
    private void openSealDBIfHasCachedToken() {

        String token = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, SealConst.CACHE_TOKEN);

        if (!TextUtils.isEmpty(token)) {

            String current = App.getCurProcessName(this);
            if (getPackageName().equals(current)) {
                SealUserInfoManager.getInstance().openDB();
            }
        }
    }

    /**
     * Matches this process's pid against the running app processes and returns that entry's name.
     * Returns null when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Finishes the tracked activities first so they close normally before the process is killed.
     */
    public static void exit() {
        AppManager.getAppManager().finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    /**
     * True only when the FLAG_DEBUGGABLE bit is set in the application flags. Any exception yields
     * false, which treats the build as release.
     */
    private boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info= context.getApplicationInfo();
            return (info.flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * The cache path is set before initialize, so recordings are written under the app's video
     * storage directory.
     */
    public static void initSmallVideo() {
        // 设置拍摄视频缓存路径
        JianXiCamera.setVideoCachePath(com.lorvalia.boboshow.util.FileUtils.getVideoStorageDirectory());
        // 初始化拍摄
        JianXiCamera.initialize(false,null);
    }

}
