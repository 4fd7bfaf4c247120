// Stand-in for the Qiniu PLDroidMediaStreaming SDK's CameraStreamingSetting: the camera's facing
// and the face-beauty levels.
package com.qiniu.pili.droid.streaming;

/** Camera settings of a stream. */
public class CameraStreamingSetting {
    public enum CAMERA_FACING_ID { CAMERA_FACING_BACK, CAMERA_FACING_FRONT }

    /** Beauty, whiten and redden levels, 0..1 each. */
    public static class FaceBeautySetting {
        public float beautyLevel;
        public float whiten;
        public float redden;

        public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
            this.beautyLevel = beautyLevel;
            this.whiten = whiten;
            this.redden = redden;
        }
    }

    private CAMERA_FACING_ID facing = CAMERA_FACING_ID.CAMERA_FACING_FRONT;

    public CameraStreamingSetting setCameraFacingId(CAMERA_FACING_ID facing) {
        this.facing = facing;
        return this;
    }

    public CAMERA_FACING_ID getCameraFacingId() {
        return facing;
    }
}
