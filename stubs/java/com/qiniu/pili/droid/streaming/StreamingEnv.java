// Stand-in for the Qiniu PLDroidMediaStreaming SDK's StreamingEnv (com.qiniu.pili.droid.streaming),
// the camera streaming engine (native libraries) that can't be had here: init only records the
// application context.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

/** Global set-up of the streaming engine. */
public class StreamingEnv {
    private static Context context;

    public static void init(Context context) {
        StreamingEnv.context = context.getApplicationContext();
    }
}
