/*
 * Base RxJava subscriber for API calls: onNext casts each value to ResponseBean, so T must be a
 * ResponseBean type, and onError logs the exception message.
 */
package com.lorvalia.boboshow.api;

import com.lorvalia.boboshow.bean.response.ResponseBean;
import com.lorvalia.boboshow.util.LogUtil;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        ResponseBean bean = (ResponseBean) t;
        bean.getCode();
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.d(e.getMessage());
    }

    private void showDialog(String msg){

    }

}
