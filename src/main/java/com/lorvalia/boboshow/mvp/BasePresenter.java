package com.lorvalia.boboshow.mvp;

import android.content.Context;

import com.lorvalia.boboshow.util.RxManger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the presenters: holds the context and the view, runs requests on the io scheduler and
 * calls the subscriber back on the main thread. detachViews drops the view and unsubscribes every
 * subscriber, so no callback reaches a gone view; a request already started still runs to its end
 * on the server (cache() keeps the source subscribed), e.g. leaving a room before finish().
 */
public abstract class BasePresenter<V> {
    private Context context;
    private V mvpView;
    private RxManger rxManger = new RxManger();

    public BasePresenter(Context context, V mvpView) {
        this.context = context;
        this.mvpView = mvpView;
    }

    public abstract void detachView();

    /**
     * Clears the subscriptions before dropping the view; after this, getMvpView returns null.
     */
    public void detachViews() {
        rxManger.clear();
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each subscription is held in rxManger until detachViews, and one presenter may hold many at
     * once.
     */
    public <T> void addSubscription(Observable<T> observable, Subscriber<? super T> subscriber) {
        // observeOn comes after cache, so every delivery, the replayed ones included, lands on the
        // main thread.
        rxManger.add(observable.subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
