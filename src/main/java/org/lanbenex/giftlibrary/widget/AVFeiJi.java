/*
 * Draws one frame of an arrowhead, its tip pointing right, moving diagonally across the view as
 * progress runs from 0 to 1. The single Path is reset and rebuilt each frame.
 */
package org.lanbenex.giftlibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Plane (gift 19): an orange arrow shape flying from the lower left to the upper right.
 */
public class AVFeiJi extends AnimatorView {
    private final Path path = new Path();

    public AVFeiJi(Context context, int width) {
        super(context, width);
    }

    @Override
    protected void drawFrame(Canvas canvas, float progress) {
        float size = dp(60);
        // At progress 0 the tip x + size sits at the left edge, so the shape starts hidden. At 1,
        // x is drawWidth() + size, so the tail x - size reaches the right edge.
        float x = -size + (drawWidth() + 2 * size) * progress;
        // Height falls from 80% of the view at progress 0 to 20% at progress 1.
        float y = getHeight() * (0.8f - 0.6f * progress);
        path.reset();
        path.moveTo(x + size, y);
        path.lineTo(x - size, y - size / 2f);
        path.lineTo(x - size / 2f, y);
        path.lineTo(x - size, y + size / 2f);
        path.close();
        paint.setColor(0xFFFF9100);
        canvas.drawPath(path, paint);
    }
}
