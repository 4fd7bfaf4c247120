// Stand-in for the small-video recorder's MediaRecorderBase (com.mabeijianxi.smallvideorecord2):
// the size of the last recording, which the app's preview screens read.
package com.mabeijianxi.smallvideorecord2;

/** Size in pixels of the recorded video; MediaRecorderActivity sets it from its config. */
public class MediaRecorderBase {
    public static int SMALL_VIDEO_WIDTH = 360;
    public static int SMALL_VIDEO_HEIGHT = 480;
}
