package com.brinofen.dapi.server;

import android.content.Context;

import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.network.http.SyncHttpClient;
import com.brinofen.dapi.server.utils.json.JsonMananger;

/**
 * Base of SealAction: holds the context, the shared synchronous HTTP client and the server base URL
 * (system property "app.server", default http://app.api.example/).
 */
public class BaseAction {

    public static final String DEFAULT_SERVER = "http://app.api.example/";

    /** The one client of all actions, so headers such as "uid" stay set for later requests. */
    private static final SyncHttpClient SHARED_CLIENT = new SyncHttpClient();

    protected Context mContext;
    protected SyncHttpClient httpManager;

    public BaseAction(Context context) {
        this.mContext = context;
        this.httpManager = SHARED_CLIENT;
    }

    /**
     * @param path path below the server root, e.g. "api/user/login"
     * @return the full URL
     */
    protected String getURL(String path) {
        String base = System.getProperty("app.server", DEFAULT_SERVER);
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + path;
    }

    protected <T> T jsonToBean(String json, Class<T> cls) throws HttpException {
        return JsonMananger.jsonToBean(json, cls);
    }
}
