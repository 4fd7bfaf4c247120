package com.lorvalia.boboshow.bean.response;

/**
 * Reply of follow, set-admin and mute toggles: data.status is the new state (1 = on).
 */
public class ResAttention extends ResponseBean {
    private DataStatus data;

    public DataStatus getData() {
        return data;
    }

    public static class DataStatus {
        /**
         * The state after the toggle, 1 = on; it is 0 both when the toggle is off and when
         * "status" is missing.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
