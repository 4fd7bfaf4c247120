/* Stands in for RongCloud's IM SDK: an ImageView that reports taps on its picture (no zoom). */
package io.rong.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tapped();
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        return super.dispatchTouchEvent(event);
    }

    private void tapped() {
        if (photoTapListener == null) {
            return;
        }
        Drawable picture = getDrawable();
        RectF bounds = picture == null ? null : new RectF(picture.getBounds());
        if (bounds != null) {
            getImageMatrix().mapRect(bounds);
            bounds.offset(getPaddingLeft(), getPaddingTop());
        }
        if (bounds != null && bounds.width() > 0 && bounds.contains(lastX, lastY)) {
            photoTapListener.onPhotoTap(this, (lastX - bounds.left) / bounds.width(), (lastY - bounds.top) / bounds.height());
        } else {
            photoTapListener.onOutsidePhotoTap();
        }
    }
}
