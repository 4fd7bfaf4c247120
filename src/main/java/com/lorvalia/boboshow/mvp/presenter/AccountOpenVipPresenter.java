/*
 * Loads the VIP price list and opens VIP for a chosen id, passing results to the bound view. The
 * price list request closes the view's loading view on completion or error, while the open request
 * shows a load dialog in onStart and dismisses it at the end. For both, only a STATUS_SUCCESS code
 * forwards data to the view.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResOpenVip;
import com.lorvalia.boboshow.bean.response.ResVipPirceList;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.AccountOpenVipView;
import com.lorvalia.boboshow.util.ToastUtils;
import com.lorvalia.boboshow.constant.Constant;

public class AccountOpenVipPresenter extends BasePresenter<AccountOpenVipView> {
    public AccountOpenVipPresenter(Context context, AccountOpenVipView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * Requests the price list; the view is closed through onCloseLoadView rather than the load
     * dialog calls.
     */
    public void getPirceList() {
        BaseSubscriber<ResVipPirceList> subscriber = new BaseSubscriber<ResVipPirceList>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                getMvpView().onCloseLoadView();
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().onCloseLoadView();
            }

            @Override
            public void onNext(ResVipPirceList resVipPirceList) {
                super.onNext(resVipPirceList);
                if (resVipPirceList.getCode()==Constant.ApiCode.STATUS_SUCCESS){
                    getMvpView().onServerData(resVipPirceList.getData());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().getVipPirceList(),subscriber);
    }

    /**
     * Opens VIP for id, with the load dialog covering the request from onStart to completion or
     * error.
     */
    public void openVip(String id){
        BaseSubscriber<ResOpenVip> subscriber = new BaseSubscriber<ResOpenVip>() {
           @Override
           public void onStart() {
               super.onStart();
               getMvpView().showLoadDialog();
           }

           @Override
           public void onCompleted() {getMvpView().dimissLoadDialog();}

           @Override
           public void onError(Throwable e) {getMvpView().dimissLoadDialog();}

           @Override
           public void onNext(ResOpenVip resOpenVip) {
               super.onNext(resOpenVip);
               if (resOpenVip.getCode()==Constant.ApiCode.STATUS_SUCCESS){
                   getMvpView().onOpenVipCallBakc(resOpenVip.getData());
               }
               // Runs outside the code check, so every response shows the server message, after
               // onOpenVipCallBakc when the code is a success and on its own when it is not.
               ToastUtils.show(getContext(),resOpenVip.getMsg());
           }
       };
       addSubscription(ApiManger.getInstance().getResfApi().accountOpenVip(id),subscriber);
    }
}
