/*
 * Shows one gift animation at a time inside a FrameLayout. setGift stores the gift. startAnimation
 * marks the view busy, swaps in the AnimatorView chosen by the gift id and starts it. When that
 * animator reports its end, the view removes it, clears isShowing and forwards the event to its
 * EndAmintion listener.
 */
package org.lanbenex.giftlibrary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class GiftMaxView extends FrameLayout {
    private boolean isShowing = false;
    /**
     * Width handed to each animator's constructor; it is 0 until setScWideht is called.
     */
    int wideht;
    private GiftModel mGift;

    public GiftMaxView(@NonNull Context context) {
        super(context);
    }

    public GiftMaxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    AnimatorView animatorView;

    public void setScWideht(int wideht) {
        this.wideht = wideht;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean setGift(GiftModel gift) {
        if (gift == null) return false;
        mGift = gift;
        return true;
    }

    public GiftModel getGift() {
        return mGift;
    }

    EndAmintion endAmintion;

    public void setEndAmintion(EndAmintion endAmintion) {
        this.endAmintion = endAmintion;
    }

    /**
     * Precondition: setGift must already have stored a gift, since mGift is read without a null
     * check.
     */
    void startAnimation() {
        isShowing = true;
        Log.d("GiftMaxControl", "startAnimator");
        switch (mGift.getGiftId()) {
            case "16":
                // Removing the previous animator's view first keeps one animator attached at a
                // time.
                removeAllViews();
                animatorView = new AVYanHua(getContext(), wideht);
                addView(animatorView);
                break;
            case "18":
                removeAllViews();
                animatorView = new AVYouTing(getContext(), wideht);
                addView(animatorView);
                break;
            case "19":
                removeAllViews();
                animatorView = new AVFeiJi(getContext(), wideht);
                addView(animatorView);
                break;
            case "20":
                removeAllViews();
                animatorView = new AVPaoChe(getContext(), wideht);
                addView(animatorView);
                break;
        }
        animatorView.startAnimator();
        animatorView.setAnimatorEndCallBack(new EndAmintion() {
            @Override
            public void endAmintion() {
                removeAllViews();
                // isShowing is cleared before the listener runs, because GiftMaxControl.showGift
                // skips the next gift while this flag is true.
                isShowing = false;
                Log.i("GiftMaxControl", "onAnimationEnd");
                if (endAmintion != null) endAmintion.endAmintion();
            }
        });
    }

    void stopAnimation() {
        removeAllViews();
    }

    /**
     * Used both by animators to signal their end and by this view to notify its controller.
     */
    public interface EndAmintion {
        void endAmintion();
    }
}
