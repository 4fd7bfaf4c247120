/*
 * Robolectric tests that drive RongWebActivity by calling its page's JavaScript bridge methods
 * directly on the ProgressWebView and checking what happens on the native side. The first test
 * checks that openWeb starts a second web page with the requested URL and that the more menu
 * copies that URL to the clipboard. The second checks that logOut clears the stored uid and
 * returns to LoginActivity. Each test signs in through AppTest before launching a page with its
 * URL as the intent data.
 */
package com.brinofen.dapi.ui.activity.web;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.login.LoginActivity;
import com.brinofen.dapi.ui.widget.ProgressWebView;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

/** Web pages: JsApi calls from the page reach the app's native code; the page menu. */
public class RongWebTest extends AppTest {

    /**
     * The URL travels as the intent's data, which is also where the test reads back the URL of a
     * page that openWeb starts.
     */
    private RongWebActivity page(String url) throws Exception {
        return launch(new Intent(app(), RongWebActivity.class).setData(Uri.parse(url)));
    }

    /**
     * Calls a bridge method by name with a JSON string argument and returns the method's string
     * result. The webview is looked up on every call, so the helper works for any page instance.
     */
    private static String js(RongWebActivity page, String method, String args) {
        return ((ProgressWebView) page.findViewById(R.id.rongweb_webview)).call(method, args);
    }

    @Test
    public void openWebOpensThePageAndTheMenuCopiesItsLink() throws Exception {
        signIn("13900000031", "secret1");
        RongWebActivity page = page("http://www.chatapp.example/web/gift/mall");
        // openWeb must start a new RongWebActivity whose data is exactly the url field of the
        // JSON.
        js(page, "openWeb", "{\"url\":\"http://www.chatapp.example/web/index/share\"}");
        RongWebActivity opened = next(RongWebActivity.class);
        assertEquals("http://www.chatapp.example/web/index/share", opened.getIntent().getDataString());

        // isMore "1" with the other fields empty asks the page for the more button. It appears
        // asynchronously, hence the wait.
        js(opened, "initWebConfig", "{\"rightTitle\":\"\",\"rightTitleClick\":\"\",\"actionBarColor\":\"\",\"isMore\":\"1\"}");
        waitUntil(() -> opened.getHeadRightButton().isShown());
        opened.getHeadRightButton().performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.web_more_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the opened page's link, not the link of the page that called
        // openWeb.
        assertEquals("http://www.chatapp.example/web/index/share", clipboard.getText().toString());
    }

    @Test
    public void logOutFromThePageSignsOut() throws Exception {
        signIn("13900000032", "secret1");
        RongWebActivity page = page("http://www.chatapp.example/web/gift/myGift");
        // getUid returns the signed-in user's id exactly as the stub server's store holds it.
        assertEquals(server.store().userByMobile("13900000032").id, js(page, "getUid", "{}"));
        js(page, "logOut", "{}");
        // Sign-out counts as done once the stored uid is empty. The next started activity must
        // then be the login screen.
        waitUntil(() -> SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(app(), "uid").isEmpty());
        next(LoginActivity.class);
    }
}
