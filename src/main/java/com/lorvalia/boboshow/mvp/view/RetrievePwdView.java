package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.mvp.MvpView;

/**
 * Password reset and change, and their sms code.
 */
public interface RetrievePwdView extends MvpView {
    void loginSucess();

    /**
     * The sms code was sent; the reset or change reports through loginSucess.
     */
    void smsCodeSucess();
}
