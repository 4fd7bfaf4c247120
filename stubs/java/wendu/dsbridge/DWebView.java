// Stand-in for DSBridge's DWebView (wendu.dsbridge), a JavaScript bridge WebView: a working
// WebView subclass. Page scripts call the Java API object's @JavascriptInterface methods through
// window._dsbridge.call(method, argsJson); the methods take (), (JSONObject) or
// (JSONObject, CompletionHandler). An asynchronous result goes to the page function named by the
// "_dscbstub" key of the arguments. callHandler calls a page function from Java.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Arrays;

/** WebView with a two-way bridge between page JavaScript and one Java API object. */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";

    private Object javascriptInterface;

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the Java object whose @JavascriptInterface methods page scripts may call. */
    public void setJavascriptInterface(Object object) {
        javascriptInterface = object;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "_dsbridge");
    }

    /**
     * The bridge entry: calls the API method of that name with the JSON arguments and returns its
     * result as text ("" for none, or when the method is missing or fails).
     */
    @JavascriptInterface
    public String call(String methodName, String argsJson) {
        Object api = javascriptInterface;
        if (api == null) {
            return "";
        }
        try {
            final JSONObject args = argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson);
            for (Class<?> type = api.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    if (!method.getName().equals(methodName) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                        continue;
                    }
                    method.setAccessible(true);
                    Class<?>[] params = method.getParameterTypes();
                    Object result;
                    if (params.length == 0) {
                        result = method.invoke(api);
                    } else if (params.length == 1) {
                        result = method.invoke(api, args);
                    } else {
                        result = method.invoke(api, args, new CompletionHandler<Object>() {
                            @Override
                            public void complete(Object value) {
                                String stub = args.optString("_dscbstub", null);
                                if (stub != null) {
                                    callHandler(stub, new Object[]{value});
                                }
                            }
                        });
                    }
                    return result == null ? "" : String.valueOf(result);
                }
            }
            Log.w(TAG, "no JavaScript API method " + methodName);
        } catch (JSONException | ReflectiveOperationException e) {
            Log.e(TAG, "JavaScript API call " + methodName + " failed", e);
        }
        return "";
    }

    /** Calls the page function of that name with the arguments (as JSON values), on the UI thread. */
    public void callHandler(String method, Object[] args) {
        String list = new JSONArray(Arrays.asList(args == null ? new Object[0] : args)).toString();
        final String script = "window." + method + "&&window." + method + "(" + list.substring(1, list.length() - 1) + ")";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
}
