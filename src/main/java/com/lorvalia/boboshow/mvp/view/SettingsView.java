/*
 * Callbacks of the settings screen: logout done, and the update check's version and download
 * address.
 */
package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.resdata.UpdataApp;
import com.lorvalia.boboshow.mvp.MvpView;

/**
 * Log out and update check.
 */
public interface SettingsView extends MvpView {
    void onServerLogOut();

    void onServerCheckUpdata(UpdataApp updataApp);
}
