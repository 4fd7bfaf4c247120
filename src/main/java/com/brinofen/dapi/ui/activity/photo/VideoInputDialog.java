/*
 * Holds only the callback that passes a recorded video's path and its time value.
 */
package com.brinofen.dapi.ui.activity.photo;

/**
 * 视频录入：录好的视频经 VideoCall 交给聊天插件。
 */
public class VideoInputDialog {

    public interface VideoCall {
        void videoPathCall(String videoPath, int videoTime);
    }
}
