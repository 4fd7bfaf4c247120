/*
 * Signals a finished login; failures have no callback.
 */
package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.mvp.MvpView;

/**
 * Log in.
 */
public interface LoginView extends MvpView {
    void loginSucess();
}
