/*
 * Backs the user-info dialog shown inside a live room: it loads a user's details for a room and
 * runs the set-admin, setJinYan and follow actions on that user. Each method builds a subscriber
 * and passes it, with the matching API observable, to addSubscription. On a STATUS_SUCCESS code
 * each method forwards the response's getData() to its own view callback. getUserInfo, setAdmin
 * and setJinYan show the server message as a toast on any other code. setAdmin, setJinYan and
 * attention all use the ResAttention response type, so their callbacks receive the same kind of
 * data.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.bean.response.ResLiveCheckAccess;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.LiveUserInfoDialogView;
import com.lorvalia.boboshow.util.ToastUtils;
import com.lorvalia.boboshow.constant.Constant;

public class LiveUserInfoDialogPresenter extends BasePresenter<LiveUserInfoDialogView> {
    public LiveUserInfoDialogPresenter(Context context, LiveUserInfoDialogView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * Looks up the target user within one room, since liveUserInfoCheck takes both the room id and
     * the user id; the result arrives through onServerGetInfo.
     */
    public void getUserInfo(String romeid,
                            String useid) {
        BaseSubscriber<ResLiveCheckAccess> baseSubscriber =
                new BaseSubscriber<ResLiveCheckAccess>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        getMvpView().dimissLoadDialog();
                    }

                    // Both terminal callbacks dismiss the dialog, so it closes whether the request
                    // completes or fails.
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().dimissLoadDialog();
                    }

                    @Override
                    public void onNext(ResLiveCheckAccess resLiveCheckAccess) {
                        super.onNext(resLiveCheckAccess);
                        // getData() is read only inside the success branch, so the view never
                        // receives data from a failed lookup.
                        if (resLiveCheckAccess.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                            getMvpView().onServerGetInfo(resLiveCheckAccess.getData());
                        } else {
                            ToastUtils.showToast(getContext(), resLiveCheckAccess.getMsg());
                        }
                    }
                };
        addSubscription(ApiManger.getInstance().getResfApi().liveUserInfoCheck(romeid, useid), baseSubscriber);
    }

    /**
     * Sends userSetAdmin for the user in that room and passes the reply's data to
     * onSetAdminCallBack. A non-success code leaves the view untouched apart from the toast.
     */
    public void setAdmin(String romeid,
                         String uid) {
        BaseSubscriber<ResAttention> baseSubscriber =
                new BaseSubscriber<ResAttention>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        getMvpView().dimissLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().dimissLoadDialog();
                    }

                    @Override
                    public void onNext(ResAttention resAttention) {
                        super.onNext(resAttention);
                        if (resAttention.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                            getMvpView().onSetAdminCallBack(resAttention.getData());

                        } else {
                            ToastUtils.showToast(getContext(), resAttention.getMsg());
                        }
                    }
                };
        addSubscription(ApiManger.getInstance().getResfApi().userSetAdmin(romeid, uid), baseSubscriber);
    }

    /**
     * The request behind setJinYan is userSetTalk, and its reply data comes back through
     * onSetTkllCallBack.
     */
    public void setJinYan(String romeid,
                          String uid) {
        BaseSubscriber<ResAttention> baseSubscriber =
                new BaseSubscriber<ResAttention>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        getMvpView().dimissLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().dimissLoadDialog();
                    }

                    @Override
                    public void onNext(ResAttention resAttention) {
                        super.onNext(resAttention);
                        if (resAttention.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                            getMvpView().onSetTkllCallBack(resAttention.getData());
                        } else {
                            ToastUtils.showToast(getContext(), resAttention.getMsg());
                        }
                    }
                };
        addSubscription(ApiManger.getInstance().getResfApi().userSetTalk(romeid, uid), baseSubscriber);
    }

    /**
     * Follows a user by user id alone, with no room id. Data reaches onAttentionCallBack only on
     * STATUS_SUCCESS, and any other code is dropped without a toast, unlike the three methods
     * above.
     */
    public void attention(String uid) {
        BaseSubscriber<ResAttention> subscriber = new BaseSubscriber<ResAttention>() {
            @Override
            public void onStart() {
                super.onStart();
            }


            @Override
            public void onCompleted() {
                getMvpView().dimissLoadDialog();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResAttention resAttention) {
                super.onNext(resAttention);
                if (resAttention.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().onAttentionCallBack(resAttention.getData());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().userAttention(uid), subscriber);
    }
}
