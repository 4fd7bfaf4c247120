/*
 * Draws one frame of a car made of two rectangles and two circles, whose left edge moves from the
 * right edge to past the left.
 */
package org.lanbenex.giftlibrary.widget;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Sports car (gift 20): a red body on two black wheels driving from right to left.
 */
public class AVPaoChe extends AnimatorView {

    public AVPaoChe(Context context, int width) {
        super(context, width);
    }

    @Override
    protected void drawFrame(Canvas canvas, float progress) {
        float w = dp(140);
        // At progress 0, x is drawWidth(), so the car starts just off the right edge. At 1, x is
        // -w, so it is fully off the left.
        float x = drawWidth() - (drawWidth() + w) * progress;
        float y = getHeight() / 2f;
        paint.setColor(0xFFD50000);
        canvas.drawRect(x, y, x + w, y + dp(36), paint);
        canvas.drawRect(x + w * 0.25f, y - dp(22), x + w * 0.7f, y, paint);
        paint.setColor(0xFF000000);
        // Wheel centres sit dp(38) below y and the body ends at dp(36), so the wheels straddle the
        // body's bottom edge.
        canvas.drawCircle(x + w * 0.22f, y + dp(38), dp(12), paint);
        canvas.drawCircle(x + w * 0.78f, y + dp(38), dp(12), paint);
    }
}
