/*
 * Plays queued gifts through one GiftMaxView, one at a time. loadGift keeps only gifts with id 16,
 * 18, 19 or 20 and appends them to a FIFO list. Adding to an empty list calls showGift at once.
 * showGift passes the head of the list to the view only while the view is not showing. The view's
 * end callback calls showGift again, so queued gifts play back to back.
 */
package org.lanbenex.giftlibrary.widget;

import android.util.Log;

import java.util.ArrayList;

public class GiftMaxControl implements GiftMaxView.EndAmintion {
    private static final String TAG = "GiftMaxControl";

    private GiftMaxView maxView;
    private ArrayList<GiftModel> mGiftQueue = new ArrayList<GiftModel>();

    public GiftMaxControl(GiftMaxView bigView) {
        setGiftLayout(bigView);
    }

    public void setGiftLayout(GiftMaxView maxView) {
        this.maxView = maxView;
        // Registering as the end listener is what pulls each later gift; otherwise gifts added
        // while one plays would stay queued.
        this.maxView.setEndAmintion(this);
    }

    public void loadGift(GiftModel gift) {
        Log.i(TAG, "addGiftQueue");
        // Gifts with any other id are dropped without notice; these ids match the cases
        // GiftMaxView.startAnimation switches on.
        if (gift.getGiftId().equals("16")
                || gift.getGiftId().equals("18")
                || gift.getGiftId().equals("19")
                || gift.getGiftId().equals("20")) {
            addGiftQueue(gift);
        }
    }

    /** Queues the gift and starts showing it right away if the queue was empty. */
    private void addGiftQueue(GiftModel gift) {
        if (mGiftQueue != null) {
            // Only the first gift into an empty list starts playback here; later ones wait for
            // endAmintion.
            if (mGiftQueue.size() == 0) {
                mGiftQueue.add(gift);
                showGift();
            } else {
                Log.i(TAG, "添加成功");
                mGiftQueue.add(gift);
            }
        }
    }

    public synchronized void showGift() {
        if (isEmpty()) return;
        Log.i(TAG, "showGift: begin->集合个数：" + mGiftQueue.size());
        if (!maxView.isShowing()) {
            // getGift removes the head before setGift runs, and isEmpty above rules out the null
            // that would make setGift return false.
            if (maxView.setGift(getGift())) maxView.startAnimation();
        }
        Log.i(TAG, "showGift: end->集合个数：" + mGiftQueue.size());
    }

    /** Takes the first gift off the queue, or returns null if it is empty. */
    private synchronized GiftModel getGift() {
        GiftModel gift = null;
        if (mGiftQueue.size() != 0) {
            gift = mGiftQueue.get(0);
            mGiftQueue.remove(0);
            Log.i(TAG, "getGift---集合个数：" + mGiftQueue.size() + ",送出礼物---" + gift.getGiftId() + ",礼物数X" +
                    gift.getGiftCount());
        }
        return gift;
    }

    public synchronized void cleanAll() {
        // Clearing the list and nulling maxView stops any further gift from being handed out.
        if (mGiftQueue != null) mGiftQueue.clear();
        if (maxView != null) {
            maxView.removeAllViews();
            maxView = null;
        }
    }

    public synchronized boolean isEmpty() {
        return mGiftQueue == null || mGiftQueue.size() == 0;
    }

    @Override
    public void endAmintion() {
        showGift();
    }
}
