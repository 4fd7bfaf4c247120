package com.brinofen.dapi.server.network.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous HTTP client: runs the request of a SyncHttpClient on a worker thread and hands the
 * answer to a TextHttpResponseHandler on the main thread.
 */
public class AsyncHttpClient {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final SyncHttpClient client = new SyncHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addHeader(String name, String value) {
        client.addHeader(name, value);
    }

    public void post(final String url, final RequestParams params, final TextHttpResponseHandler handler) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final SyncHttpClient.Response response = client.execute("POST", url, params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(response.status, toHeaders(response.headers), response.body);
                        }
                    });
                } catch (final HttpException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(e.getStatusCode(), new Header[0], new byte[0], e);
                        }
                    });
                }
            }
        });
    }

    private static Header[] toHeaders(Map<String, List<String>> fields) {
        List<Header> headers = new ArrayList<>();
        if (fields != null) {
            for (Map.Entry<String, List<String>> e : fields.entrySet()) {
                if (e.getKey() == null) {
                    continue;
                }
                for (String v : e.getValue()) {
                    headers.add(new BasicHeader(e.getKey(), v));
                }
            }
        }
        return headers.toArray(new Header[0]);
    }
}
