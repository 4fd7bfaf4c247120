package org.lanbenex.giftlibrary.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Full-screen gift animation: a plain shape that a subclass draws at each progress value from 0
 * to 1 over the view; when the run ends the end callback is called.
 */
public abstract class AnimatorView extends View {
    /**
     * Shared by all frames. Subclasses set the colour each frame.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int screenWidth;
    /**
     * Stays 0 until the animator runs, so a draw before start shows the first frame.
     */
    private float progress;
    /**
     * When null, nothing is called at the end.
     */
    private GiftMaxView.EndAmintion endCallBack;

    public AnimatorView(Context context, int screenWidth) {
        super(context);
        this.screenWidth = screenWidth;
    }

    /**
     * The width to draw across: the view's own once laid out, else the screen width given.
     */
    protected int drawWidth() {
        return getWidth() > 0 ? getWidth() : screenWidth;
    }

    protected float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public void setAnimatorEndCallBack(GiftMaxView.EndAmintion endCallBack) {
        this.endCallBack = endCallBack;
    }

    /**
     * Each call starts a new 3000 ms run from 0 to 1. The end callback is read when the run ends,
     * not when it starts.
     */
    public void startAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                // Schedules onDraw with the new progress.
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endCallBack != null) {
                    endCallBack.endAmintion();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas, progress);
    }

    protected abstract void drawFrame(Canvas canvas, float progress);
}
