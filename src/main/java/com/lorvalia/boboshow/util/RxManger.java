package com.lorvalia.boboshow.util;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Subscriptions a screen holds; clear() unsubscribes them all when the screen goes away.
 */
public class RxManger {
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public void add(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    public void clear() {
        // clear() unsubscribes and empties the set but keeps it usable, so this RxManger can take
        // new subscriptions afterwards.
        compositeSubscription.clear();
    }
}
