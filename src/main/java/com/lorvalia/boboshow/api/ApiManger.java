package com.lorvalia.boboshow.api;

import android.content.Context;
import android.text.TextUtils;

import com.lorvalia.boboshow.app.LiveAppContext;
import com.lorvalia.boboshow.util.SharedPreferencesUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the live server: base URL from the system property "app.server"
 * (default http://app.api.example/), Gson bodies, RxJava 1 Observables, and the signed-in user's
 * id in the header "uid" of every request (pref "uid" of the file "baseapp").
 */
public class ApiManger {
    /**
     * Read and replaced only inside the synchronized getInstance.
     */
    private static ApiManger instance;
    private final String baseUrl;
    private final ResfApi resfApi;

    private ApiManger(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // Before the app context exists, or when "uid" is empty, the request goes
                        // out without the header rather than failing.
                        LiveAppContext app = LiveAppContext.getInstance();
                        Context context = app == null ? null : app.getContext();
                        String uid = context == null ? null
                                : SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(context, "uid");
                        if (!TextUtils.isEmpty(uid)) {
                            builder.header("uid", uid);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // Built once per base URL. A ResfApi held from an earlier instance keeps talking to the
        // old server after "app.server" changes.
        resfApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ResfApi.class);
    }

    /**
     * The client is built again when "app.server" has changed since the last call.
     */
    public static synchronized ApiManger getInstance() {
        // Retrofit rejects a base URL that does not end in "/", so the property must keep the
        // trailing slash.
        String url = System.getProperty("app.server", "http://app.api.example/");
        // The URLs are compared as plain strings, so a URL that differs only by a trailing slash
        // still builds a new client.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new ApiManger(url);
        }
        return instance;
    }

    public ResfApi getResfApi() {
        return resfApi;
    }
}
