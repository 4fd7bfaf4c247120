// Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http): the callbacks of a FinalHttp request,
// called on the main thread.
package net.tsz.afinal.http;

/**
 * Request callbacks: onStart, then onLoading(total, sent) while the body goes out, then either
 * onSuccess(response body) or onFailure(error, HTTP status or 0, message).
 */
public abstract class AjaxCallBack<T> {
    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
