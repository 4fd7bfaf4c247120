/*
 * A model with no state of its own; it only passes the presenter on to BaseModel.
 */
package com.lorvalia.boboshow.mvp.model;

import com.lorvalia.boboshow.mvp.BaseModel;
import com.lorvalia.boboshow.mvp.BasePresenter;

public class HomeModel extends BaseModel {
    public HomeModel(BasePresenter basePresenter) {
        super(basePresenter);
    }
}
