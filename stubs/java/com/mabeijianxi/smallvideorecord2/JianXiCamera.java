// Stand-in for the small-video recorder's JianXiCamera (com.mabeijianxi.smallvideorecord2), the
// set-up of a camera recorder (FFmpeg native libraries) that can't be had here: it keeps the
// cache folder that MediaRecorderActivity writes its recordings to.
package com.mabeijianxi.smallvideorecord2;

/** Recorder set-up: where recordings go. */
public class JianXiCamera {
    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    /** Nothing to load here: there is no native encoder. */
    public static void initialize(boolean debug, String logPath) {
    }
}
