package com.brinofen.dapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.dapi.server.network.async.AsyncTaskManager;
import com.brinofen.dapi.ui.activity.login.LoginActivity;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.bean.response.ResponseBean;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/**
 * Base of the app's Robolectric tests. Before each test it starts the stub server (once; it sets
 * app.server and the proxy properties), gives it an empty store and forgets the singletons an
 * earlier test's App left (the sandbox keeps statics); App itself is created lazily from the
 * manifest on first use (app(), or building an activity), so its static clients see the server.
 * <ul>
 * <li>{@link #app()}: the App; {@link #server}: the stub server ({@code server.store()} holds its records).
 * <li>{@link #waitUntil}: idles the main looper until the condition holds while HTTP, Rx and database
 * work finishes on other threads; fails after 10 s.
 * <li>{@link #signUp}: registers a user through the app's API client (SMS code from the server's
 * outbox), returns the user's id; {@link #signIn}: signs in by typing into LoginActivity and clicking,
 * as a user does (prefs, RongIM connect, user DB), and returns the MainActivity it opens.
 * <li>{@link #launch(Intent)} / {@link #next}: start an activity from an intent (implicit ones, such as
 * rong://…/conversation/, through the manifest's filters) / the next one the app started.
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {
    /**
     * Assigned anew before each test.
     */
    protected StubServer server;

    @Before
    public void startServerAndForgetStatics() throws Exception {
        // Called before every test. reset() empties the store so records from an earlier test are
        // gone.
        server = StubServer.start();
        server.reset();
        // The sandbox keeps statics between tests, so these would still hold the previous test's
        // App and clients.
        forget("com.brinofen.dapi.SealAppContext", "mRongCloudInstance");
        forget("com.brinofen.dapi.SealUserInfoManager", "sInstance");
        forget("com.brinofen.dapi.GroupUserInfoEngine", "instance");
        forget("com.brinofen.dapi.server.broadcast.BroadcastManager", "instance");
        forget("com.brinofen.dapi.server.network.async.AsyncTaskManager", "instance");
        forget("com.brinofen.dapi.server.widget.LoadDialog", "sDialog");
        forget("com.lorvalia.boboshow.app.LiveAppContext", "mRongCloudInstance");
        forget("com.lorvalia.boboshow.base.AppManager", "instance");
        forget("com.lorvalia.boboshow.util.RxBus", "instance");
        forget("io.rong.imkit.RongContext", "instance");
        // These are collections, so forget empties them rather than nulling them.
        forget("io.rong.imlib.RongIMClient", "records", "groupMembers", "chatRoomMembers", "removedConversations",
                "observers");
        // Without this, the client would still count as connected as the previous test's user.
        newProcessIm();
        // The previous App's extension modules are cleared so the new App's registration does not
        // add to them.
        Field modules = io.rong.imkit.RongExtensionManager.class.getDeclaredField("modules");
        modules.setAccessible(true);
        ((Collection<?>) modules.get(io.rong.imkit.RongExtensionManager.getInstance())).clear();
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true); // a click left pending by the last test would swallow this one's first
    }

    /** Lets the requests a test left running answer now, not on the next test's main looper. */
    @After
    public void finishRunningRequests() throws Exception {
        answered();
    }

    /** Waits until every load the screens asked for has answered (a late one would fill the page shown then). */
    protected void answered() throws Exception {
        // Reads the private static executor that the screens' loads run on.
        Field field = AsyncTaskManager.class.getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor loads = (ThreadPoolExecutor) field.get(null);
        // Queued tasks are not in the active count, so both are checked.
        waitUntil(() -> loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
        // One more idle delivers the results the loads posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Empties the static collections named, or sets the other static fields to null. */
    private static void forget(String className, String... fields) throws Exception {
        for (String name : fields) {
            // getDeclaredField throws NoSuchFieldException for a name the class does not declare.
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else {
                // Only works for reference fields. A primitive field would throw
                // IllegalArgumentException here.
                field.set(null, null);
            }
        }
    }

    /** The IM client as a new process has it: no user, disconnected (the cloud keeps its messages). */
    protected static void newProcessIm() throws Exception {
        forget("io.rong.imlib.RongIMClient", "currentUserId");
        Field status = RongIMClient.class.getDeclaredField("connectionStatus");
        status.setAccessible(true);
        status.set(null, RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    protected App app() {
        // The first call creates App from the manifest, because the application is lazy.
        return (App) RuntimeEnvironment.getApplication();
    }

    /**
     * The main looper is idled before each check so posted callbacks run. The check comes before
     * the deadline, so a condition met late still passes. fail throws, which ends the loop.
     */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Registers mobile/password (country code 86) through ResfApi; returns the new user's id. */
    protected String signUp(String mobile, String password) {
        // Creates App first, so the API client exists and points at the stub server.
        app();
        // Blocks until the code is sent, so the outbox holds it.
        ApiManger.getInstance().getResfApi().sendcode("86", mobile).toBlocking().first();
        String code = server.store().lastCode(mobile);
        ResponseBean answer = ApiManger.getInstance().getResfApi().regiest("86", mobile, code, password).toBlocking().first();
        // A code of 1 means registered. Otherwise the server's message is shown.
        assertEquals(answer.getMsg(), 1, answer.getCode());
        return server.store().userByMobile(mobile).id;
    }

    /** Signs up (unless registered already) and in through LoginActivity; returns the MainActivity it opened. */
    protected MainActivity signIn(String mobile, String password) throws Exception {
        // An existing mobile skips sign-up, so the password must be the registered one.
        if (server.store().userByMobile(mobile) == null) {
            signUp(mobile, password);
        }
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, mobile);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_sign_in).performClick();
        // LoginActivity finishing is the signal that sign-in is done and MainActivity has been
        // started.
        waitUntil(() -> login.isFinishing());
        MainActivity main = next(MainActivity.class);
        // The current user id is set only once RongIM has connected.
        waitUntil(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        return main;
    }

    /** A user's message arrives in the conversation (target, type), as RongIM delivers it. */
    protected static void receive(String target, Conversation.ConversationType type, String sender, MessageContent content) {
        Message message = Message.obtain(target, type, content);
        message.setSenderUserId(sender);
        RongIMClient.receiveMessage(message);
    }

    /** The phone's provider for authority (contacts, the gallery): every query gets these rows under these columns. */
    protected static void provide(String authority, String[] columns, Object[]... rows) {
        // One provider per authority. Every query gets the same rows, whatever the uri, projection
        // or selection.
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
                // A new cursor each time, because a caller may close the one it gets. Each row's
                // length must match the columns, or addRow throws.
                MatrixCursor cursor = new MatrixCursor(columns);
                for (Object[] row : rows) {
                    cursor.addRow(row);
                }
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
    }

    /** The first view of the type under root whose text (if text is given) is that text. */
    protected static <T extends View> T find(View root, Class<T> type, String text) {
        // Checked depth-first, the root before its children. A text given with a type that is not
        // a TextView throws ClassCastException.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the activity's edit text with that id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text that the activity's text view with that id shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps item of the options dialog shown last. */
    protected static void option(int item) {
        // Takes the content's first child as the list. item serves as both position and id.
        ListView options = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        options.performItemClick(null, item, item);
    }

    /** A finger pulling the list up past its end (the refresh layout's load-more). */
    protected static void pullUp(ViewGroup refresh) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at 800, then moves to 750 and to 0: an 800 px pull upward.
        float[] ys = {800, 750, 0, 0};
        for (int i = 0; i < actions.length; i++) {
            // All events are at time 0 and x 10.
            refresh.onTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, ys[i], 0));
        }
    }

    /** Runs the steps while the network is down (requests to the API fail to connect). */
    protected static <T> T offline(Callable<T> steps) throws Exception {
        // Must be set, since setProperty throws on a null value. StubServer.start sets it.
        String base = System.getProperty("app.server");
        // Port 1 on the loopback refuses connections.
        System.setProperty("app.server", "http://127.0.0.1:1/");
        try {
            return steps.call();
        } finally {
            // Restored even when the steps throw.
            System.setProperty("app.server", base);
        }
    }

    /** The activity an intent starts: its component, else the manifest's filter that takes it. */
    protected String target(Intent intent) {
        // An implicit intent must match a manifest filter. Otherwise resolveActivity returns null
        // and this throws.
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** Creates, starts and resumes the activity the intent starts. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) throws Exception {
        // Unchecked: T must be the class the intent resolves to.
        Class<T> type = (Class<T>) Class.forName(target(intent));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the next activity the app started, which must be of the given class. */
    protected <T extends Activity> T next(Class<T> type) throws Exception {
        // Removes the intent from the queue, so each call takes the next one.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Fails when no activity was started.
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), target(intent));
        return launch(intent);
    }
}
