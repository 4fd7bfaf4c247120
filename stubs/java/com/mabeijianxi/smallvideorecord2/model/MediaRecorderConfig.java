// Stand-in for the small-video recorder's MediaRecorderConfig (com.mabeijianxi.smallvideorecord2.model):
// the recording settings the app builds with its Buidler (the library's spelling).
package com.mabeijianxi.smallvideorecord2.model;

import java.io.Serializable;

/** Recording settings: frame size, length limits in ms, frame rate, bitrate, thumbnail time. */
public class MediaRecorderConfig implements Serializable {
    private boolean fullScreen;
    private int smallVideoWidth;
    private int smallVideoHeight;
    private int recordTimeMax;
    private int recordTimeMin;
    private int maxFrameRate;
    private int videoBitrate;
    private int captureThumbnailsTime;

    public int getSmallVideoWidth() {
        return smallVideoWidth;
    }

    public int getSmallVideoHeight() {
        return smallVideoHeight;
    }

    public int getRecordTimeMax() {
        return recordTimeMax;
    }

    public int getRecordTimeMin() {
        return recordTimeMin;
    }

    /** Builds a config. */
    public static class Buidler {
        private final MediaRecorderConfig config = new MediaRecorderConfig();

        public Buidler fullScreen(boolean fullScreen) {
            config.fullScreen = fullScreen;
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            config.smallVideoWidth = width;
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            config.smallVideoHeight = height;
            return this;
        }

        public Buidler recordTimeMax(int ms) {
            config.recordTimeMax = ms;
            return this;
        }

        public Buidler recordTimeMin(int ms) {
            config.recordTimeMin = ms;
            return this;
        }

        public Buidler maxFrameRate(int fps) {
            config.maxFrameRate = fps;
            return this;
        }

        public Buidler videoBitrate(int bitrate) {
            config.videoBitrate = bitrate;
            return this;
        }

        public Buidler captureThumbnailsTime(int seconds) {
            config.captureThumbnailsTime = seconds;
            return this;
        }

        public MediaRecorderConfig build() {
            return config;
        }
    }
}
