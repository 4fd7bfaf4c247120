/*
 * Holds one presenter reference, given at construction or through the setter; detachView sets it
 * to null so the model drops that presenter.
 */
package com.lorvalia.boboshow.mvp;

public class BaseModel {
    private BasePresenter basePresenter;

    public BasePresenter getBasePresenter() {
        return basePresenter;
    }

    public void setBasePresenter(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    public BaseModel(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    public void detachView() {
        basePresenter = null;
    }
}
