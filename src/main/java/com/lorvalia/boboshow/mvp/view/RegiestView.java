package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.mvp.MvpView;

/**
 * Registration and its sms code.
 */
public interface RegiestView extends MvpView {
    void loginSucess();

    /**
     * The sms code was sent; registration itself reports through loginSucess.
     */
    void smsCodeSucess();
}
