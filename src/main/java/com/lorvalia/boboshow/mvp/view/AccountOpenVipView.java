/*
 * Callbacks of the VIP screen: the plan list, a signal to close the loading view, and the reply of
 * opening a VIP.
 */
package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.resdata.VipOpenData;
import com.lorvalia.boboshow.bean.resdata.VipPirce;
import com.lorvalia.boboshow.mvp.MvpView;

import java.util.List;

/**
 * VIP plans and opening a VIP.
 */
public interface AccountOpenVipView extends MvpView {
    void onServerData(List<VipPirce> list);

    void onCloseLoadView();

    void onOpenVipCallBakc(VipOpenData data);
}
