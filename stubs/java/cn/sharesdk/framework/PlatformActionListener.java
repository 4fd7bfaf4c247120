// Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework): the result callback of
// a platform request.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Receives the outcome of a platform action; action is the request's code (8 = showUser). */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
