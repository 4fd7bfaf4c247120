/*
 * Draws one frame of twelve dots spaced 30 degrees apart on a circle centred a third of the way
 * down. The circle's radius grows while the dots fade.
 */
package org.lanbenex.giftlibrary.widget;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Fireworks (gift 16): a ring of sparks bursting out from the middle of the view.
 */
public class AVYanHua extends AnimatorView {
    private static final int[] COLORS = {0xFFFF5252, 0xFFFFD740, 0xFF69F0AE, 0xFF40C4FF};

    public AVYanHua(Context context, int width) {
        super(context, width);
    }

    @Override
    protected void drawFrame(Canvas canvas, float progress) {
        float cx = drawWidth() / 2f;
        float cy = getHeight() / 3f;
        // The radius grows from 0 to a third of the draw width, so at progress 0.5 it is
        // drawWidth()/6.
        float reach = drawWidth() / 3f * progress;
        for (int i = 0; i < 12; i++) {
            double angle = Math.PI * 2 * i / 12;
            // The four colours cycle by index, so each colour is used by three of the twelve dots.
            paint.setColor(COLORS[i % COLORS.length]);
            // Alpha is set after setColor, because setColor also sets alpha (here 0xFF). Alpha
            // runs 255 at progress 0, 127 at 0.5, and 0 at 1.
            paint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawCircle(cx + (float) Math.cos(angle) * reach, cy + (float) Math.sin(angle) * reach, dp(6), paint);
        }
    }
}
