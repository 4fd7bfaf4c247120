/*
 * Loads and edits user profiles for a UserInfoView: uploading an avatar, saving edited fields,
 * fetching the user's own or another user's profile, and following a user. Each method builds its
 * own BaseSubscriber, passes the server request to addSubscription, and calls back to the view
 * only when the response code is 1. getPublicUserInfo uses the view's load, close and error views,
 * while the other calls use the modal loading dialog. On error, every method except
 * getPublicUserInfo only dismisses that dialog.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.bean.response.ResUploadImage;
import com.lorvalia.boboshow.bean.response.ResUserInfo;
import com.lorvalia.boboshow.bean.response.ResponseBean;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.UserInfoView;
import com.lorvalia.boboshow.util.ToastUtils;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    public UserInfoPresenter(Context context, UserInfoView mvpView) {
        super(context, mvpView);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * Both parts are forwarded unchanged, so the caller must build the multipart body, including
     * the image's form name and media type.
     */
    public void uploadUserImg(RequestBody description,
                              MultipartBody.Part imgPart) {
        BaseSubscriber subscriber = new BaseSubscriber<ResUploadImage>() {
            @Override
            public void onStart() {
                super.onStart();
                getMvpView().showLoadDialog();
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
            public void onNext(ResUploadImage bean) {
                super.onNext(bean);
                if (1 == bean.getCode()) {
                    // Only the image field of the response data reaches the view; the message is
                    // toasted on both success and failure.
                    getMvpView().uploadImageSuccess(bean.getData().getImage());
                }
                ToastUtils.showToast(getContext(), bean.getMsg());
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().uploadUserImg(description, imgPart), subscriber);
    }

    /**
     * The map is forwarded as-is, so the caller decides which fields are sent; an empty map still
     * makes the request.
     */
    public void editInfo(Map<String, String> options) {
        BaseSubscriber subscriber = new BaseSubscriber<ResponseBean>() {
            @Override
            public void onStart() {
                super.onStart();
                getMvpView().showLoadDialog();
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
            public void onNext(ResponseBean bean) {
                super.onNext(bean);
                if (1 == bean.getCode()) {
                    getMvpView().loadEditInfoSuccess();
                }
                // The toast follows in both branches, so a rejected edit still shows the server's
                // reason.
                ToastUtils.showToast(getContext(), bean.getMsg());
            }
        };

        addSubscription(ApiManger.getInstance().getResfApi().userEditInfo(options), subscriber);
    }


    public void getUserInfo() {
        BaseSubscriber subscriber = new BaseSubscriber<ResUserInfo>() {
            @Override
            public void onStart() {
                super.onStart();
                getMvpView().showLoadDialog();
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
            public void onNext(ResUserInfo bean) {
                super.onNext(bean);
                // A non-1 code is silent here: no callback and no toast.
                if (1 == bean.getCode()) {
                    getMvpView().onGetUserInfoCallBack(bean.getData());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().getUserInfo(), subscriber);
    }


    public void getPublicUserInfo(String userId) {
        BaseSubscriber subscriber = new BaseSubscriber<ResUserInfo>() {
            @Override
            public void onStart() {
                super.onStart();
                // The inline load view is used instead of the dialog, which suits viewing another
                // user's page.
                getMvpView().showLoadView();
            }

            @Override
            public void onCompleted() {
                getMvpView().closeLoadView();
            }

            @Override
            public void onError(Throwable e) {
                // In RxJava onCompleted does not follow onError, so on this path closeLoadView is
                // not called and the error view is left to replace the load view.
                getMvpView().showErrorView();
            }

            @Override
            public void onNext(ResUserInfo bean) {
                super.onNext(bean);
                if (1 == bean.getCode()) {
                    // A non-1 code leaves the load view closed with no data and no error view.
                    getMvpView().onGetUserInfoCallBack(bean.getData());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().getPublicUserInfo(userId), subscriber);
    }


    /**
     * Unlike the search screen's attention, no list position is carried and the whole response
     * data object goes to the view.
     */
    public void attention(String userId) {
        BaseSubscriber subscriber = new BaseSubscriber<ResAttention>() {
            @Override
            public void onStart() {
                super.onStart();
                getMvpView().showLoadDialog();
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
            public void onNext(ResAttention bean) {
                super.onNext(bean);
                if (1 == bean.getCode()) {
                    // On any other code nothing is reported to the view.
                    getMvpView().onAttentionCallBack(bean.getData());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().userAttention(userId), subscriber);
    }

}
