/* Stands in for RongCloud's IM SDK: why an image load failed (Universal-Image-Loader's reason). */
package io.rong.imageloader.core.assist;

public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {
    public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        super(reason.getType(), reason.getCause());
    }
}
