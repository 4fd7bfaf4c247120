// Stand-in for the Qiniu PLDroidMediaStreaming SDK's MediaStreamingManager: the camera and the
// encoder/pusher are devices and native code, so it only keeps their state (camera open, facing,
// pushing to the profile's URL).
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** Previews the camera on a GLSurfaceView and pushes the stream. */
public class MediaStreamingManager {
    private CameraStreamingSetting setting;
    private StreamingProfile profile;
    private boolean cameraOpen;
    private boolean streaming;

    public MediaStreamingManager(Context context, GLSurfaceView preview) {
    }

    public boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        this.setting = setting;
        this.profile = profile;
        return true;
    }

    /** Opens the camera. */
    public boolean resume() {
        cameraOpen = setting != null;
        return cameraOpen;
    }

    /** Closes the camera; the stream stops. */
    public void pause() {
        cameraOpen = false;
        streaming = false;
    }

    /** Pushes to the profile's URL; needs the camera open. */
    public boolean startStreaming() {
        streaming = cameraOpen && profile != null && profile.getPublishUrl() != null;
        return streaming;
    }

    public boolean stopStreaming() {
        boolean was = streaming;
        streaming = false;
        return was;
    }

    public boolean switchCamera() {
        if (!cameraOpen) {
            return false;
        }
        setting.setCameraFacingId(setting.getCameraFacingId() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK : CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
        return true;
    }

    /** Kept for the caller: there is no camera image to smooth. */
    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting beauty) {
    }
}
