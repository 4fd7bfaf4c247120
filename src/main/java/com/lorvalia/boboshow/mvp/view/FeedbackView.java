package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.mvp.MvpView;

/**
 * Feedback sending: success flag and the server's message.
 */
public interface FeedbackView extends MvpView {
    /**
     * msg comes with both outcomes; success is false on failure.
     */
    void loadMsg(boolean success, String msg);
}
