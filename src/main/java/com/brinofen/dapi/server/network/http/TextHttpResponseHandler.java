package com.brinofen.dapi.server.network.http;

import org.apache.http.Header;

/**
 * Callbacks of one AsyncHttpClient request, called on the main thread; subclasses override the
 * ones they need.
 */
public class TextHttpResponseHandler {

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
