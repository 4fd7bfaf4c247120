/*
 * Draws one frame of two filled paths moving left to right at two thirds of the view's height: a
 * hull, and a triangle above it. One Path is reset and refilled for each shape.
 */
package org.lanbenex.giftlibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Yacht (gift 18): a white hull with a blue sail sailing from left to right over the lower part.
 */
public class AVYouTing extends AnimatorView {
    private final Path path = new Path();

    public AVYouTing(Context context, int width) {
        super(context, width);
    }

    @Override
    protected void drawFrame(Canvas canvas, float progress) {
        float w = dp(120);
        // At progress 0, x is -w, so the hull starts hidden left of the view. At 1 its left end
        // reaches drawWidth().
        float x = -w + (drawWidth() + w) * progress;
        float y = getHeight() * 2f / 3f;
        path.reset();
        path.moveTo(x, y);
        path.lineTo(x + w, y);
        // The hull narrows to 20%–80% of its length at its bottom edge, which lies dp(30) below y.
        path.lineTo(x + w * 0.8f, y + dp(30));
        path.lineTo(x + w * 0.2f, y + dp(30));
        path.close();
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(path, paint);
        // Resetting clears the hull, so the second fill contains only the triangle.
        path.reset();
        // The triangle rises from the hull's midpoint to dp(70) above y. Its base runs dp(4) above
        // y, back to 15% of the length.
        path.moveTo(x + w / 2f, y - dp(70));
        path.lineTo(x + w / 2f, y - dp(4));
        path.lineTo(x + w * 0.15f, y - dp(4));
        path.close();
        paint.setColor(0xFF2979FF);
        canvas.drawPath(path, paint);
    }
}
