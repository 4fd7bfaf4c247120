/*
 * Declares the app's HTTP API as a Retrofit service; Retrofit generates the implementation.
 * Annotations bind each method to a path relative to the base URL of the Retrofit instance that
 * creates it. Every method returns an RxJava Observable of a response bean, so no request is sent
 * until subscription, and the parsed body arrives through onNext. @FormUrlEncoded POSTs send
 * @Field and @FieldMap values as a URL-encoded body, and GETs append @Query parameters to the URL.
 * uploadUserImg sends a multipart body, and paged lists carry the page number in p.
 */
package com.lorvalia.boboshow.api;

import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.bean.response.ResBanner;
import com.lorvalia.boboshow.bean.response.ResFansUser;
import com.lorvalia.boboshow.bean.response.ResGiftList;
import com.lorvalia.boboshow.bean.response.ResHomeListData;
import com.lorvalia.boboshow.bean.response.ResLiveCheckAccess;
import com.lorvalia.boboshow.bean.response.ResLiveGrardRankList;
import com.lorvalia.boboshow.bean.response.ResLivePostInfo;
import com.lorvalia.boboshow.bean.response.ResLiveRoomDetail;
import com.lorvalia.boboshow.bean.response.ResLogin;
import com.lorvalia.boboshow.bean.response.ResMlzList;
import com.lorvalia.boboshow.bean.response.ResOpenVip;
import com.lorvalia.boboshow.bean.response.ResProFit;
import com.lorvalia.boboshow.bean.response.ResProFitHis;
import com.lorvalia.boboshow.bean.response.ResRoomInfo;
import com.lorvalia.boboshow.bean.response.ResSendGift;
import com.lorvalia.boboshow.bean.response.ResUploadImage;
import com.lorvalia.boboshow.bean.response.ResUserInfo;
import com.lorvalia.boboshow.bean.response.ResUpdataApp;
import com.lorvalia.boboshow.bean.response.ResVipPirceList;
import com.lorvalia.boboshow.bean.response.ResponseBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface ResfApi {

    /**
     * 发送验证码接口
     */
    @FormUrlEncoded
    @POST("api/user/sendcode")
    Observable<ResponseBean> sendcode(@Field("country_code") String code, @Field("mobile") String phone);

    /**
     * 用户登录接口
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<ResLogin> login(@Field("country_code") String code, @Field("mobile") String phone, @Field("password") String pwd);

    /**
     * 第三方登录接口
     */
    @FormUrlEncoded
    @POST("api/user/otherlogin")
    Observable<ResLogin> login(@Field("openid") String openid, @Field("username") String username, @Field("type") String type, @Field("image") String image);

    /**
     * 用户注册接口
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<ResponseBean> regiest(@Field("country_code") String code, @Field("mobile") String phone, @Field("code") String sms_code, @Field("password") String pwd);

    /**
     * 忘记密码接口
     */
    @FormUrlEncoded
    @POST("api/user/forget")
    Observable<ResponseBean> forget(@Field("country_code") String code, @Field("mobile") String phone, @Field("code") String sms_code, @Field("password") String pwd);
    /**
     * Posts the same four form fields to the same api/user/forget path as forget and returns the
     * same ResponseBean. On the wire the two calls are identical; only the client-side name
     * differs.
     */
    @FormUrlEncoded
    @POST("api/user/forget")
    Observable<ResponseBean> editPwd(@Field("country_code") String code, @Field("mobile") String phone, @Field("code") String sms_code, @Field("password") String pwd);

    /**
     * 获取用户信息
     */
    @GET("api/user/userInfo")
    Observable<ResUserInfo> getUserInfo();

    /**
     * 上传用户头像
     */
    @Multipart
    @POST("api/user/uploadUserImg")
    Observable<ResUploadImage> uploadUserImg(@Part("description") RequestBody description,
                                             @Part MultipartBody.Part file);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("api/user/editInfo")
    Observable<ResponseBean> userEditInfo(@FieldMap Map<String, String> map);

    /**
     * 提交反馈
     */
    @FormUrlEncoded
    @POST("api/user/feedback")
    Observable<ResponseBean> sendFeedBack(@Field("content") String content);

    /**
     * 退出登录
     */
    @GET("api/user/logout")
    Observable<ResponseBean> logOut();

    /**
     * 检查版本
     */
    @FormUrlEncoded
    @POST("api/index/version")
    Observable<ResUpdataApp> checkUpdateApp(@Field("version") int version);

    /**
     * 首页 banner 列表
     */
    @GET("api/index/banner")
    Observable<ResBanner> homeBannerList();

    /**
     * 首页直播间列表
     */
    @GET("api/live/index")
    Observable<ResHomeListData> getHomeList(@Query("type") int type, @Query("p") int page);

    /**
     * 开通VIP
     */
    @FormUrlEncoded
    @POST("api/center/openVip")
    Observable<ResOpenVip> accountOpenVip(@Field("month") String month);

    /**
     * 我的收入
     */
    @GET("api/center/myProfit")
    Observable<ResProFit> getProfitData();

    /**
     * 提现记录，p 第几页
     */
    @GET("api/center/withdrawList")
    Observable<ResProFitHis> getProfitList(@Query ("p") int p);

    /**
     * 获取他人用户信息
     */
    @GET("api/user/hisInfo")
    Observable<ResUserInfo> getPublicUserInfo(@Query ("user_id") String userId);

    /**
     * 排行榜
     */
    @GET("api/rank/total")
    Observable<ResLiveGrardRankList> rankingList(@Query("type") int type, @Query("p") int pageNum);

    /**
     * 粉丝列表
     */
    @GET("api/live/fancyList")
    Observable<ResFansUser> getFansList(@Query("user_id") String userId, @Query("p") int pageNum);

    /**
     * 关注列表
     */
    @GET("api/live/attenList")
    Observable<ResFansUser> getAttentionList(@Query("user_id") String userId, @Query("p") int pageNum);

    /**
     * 充值记录
     */
    @GET("api/center/chargeList")
    Observable<ResProFitHis> getchargeList(@Query("p") int pageNum);

    /**
     * 消费记录
     */
    @GET("api/center/consumeList")
    Observable<ResProFitHis> getConsumeList(@Query("p") int pageNum);

    /**
     * VIP价格列表
     */
    @GET("api/center/vipPrice")
    Observable<ResVipPirceList> getVipPirceList();

    /**
     * 富豪值列表
     */
    @GET("api/center/regalList")
    Observable<ResMlzList> getFhzList(@Query("user_id") String userId, @Query("p") int pageNum);

    /**
     * 魅力值列表
     */
    @GET("api/center/charmList")
    Observable<ResMlzList> getMlzList(@Query("user_id") String userId, @Query("p") int pageNum);

    /**
     * 设置管理员
     */
    @FormUrlEncoded
    @POST("api/live/setAdmin")
    Observable<ResAttention> userSetAdmin(@Field("liver_id") String liverId, @Field("user_id") String userId);

    /**
     * Sends the same form fields, liver_id and user_id, and gets the same ResAttention response as
     * userSetAdmin, but posts to api/live/setTalk. Both methods take the liver id first and the
     * target user id second. Swapping the arguments would send each value under the other field
     * name.
     */
    @FormUrlEncoded
    @POST("api/live/setTalk")
    Observable<ResAttention> userSetTalk(@Field("liver_id") String liverId, @Field("user_id") String userId);

    /**
     * 关注主播
     */
    @FormUrlEncoded
    @POST("api/live/attention")
    Observable<ResAttention> userAttention(@Field("liver_id") String liverId);

    /**
     * 设置直播间
     */
    @FormUrlEncoded
    @POST("api/live/setRoom")
    Observable<ResLivePostInfo> livePostInfo(@Field("title") String title, @Field("access_type") int type
            , @Field("fee") String fee);

    /**
     * 进入直播间
     */
    @FormUrlEncoded
    @POST("api/live/userplay")
    Observable<ResLiveRoomDetail> liveJoinRoom(@Field("liver_id") String liverId, @Field("action") int action);

    /**
     * 检查直播间访问权限
     */
    @FormUrlEncoded
    @POST("api/live/checkAccess")
    Observable<ResLiveCheckAccess> liveUserInfoCheck(@Field("liver_id") String liverId, @Field("user_id") String userId);

    /**
     * 关闭直播
     */
    @POST("api/live/closeLive")
    Observable<ResponseBean> liveColoseLive();

    /**
     * 直播间贡献榜
     */
    @GET("api/rank/contribute")
    Observable<ResLiveGrardRankList> liveGuradKingList(@Query("liver_id") String liverId, @Query("type") int type, @Query("p") int pageNum);

    /**
     * 送礼物
     */
    @FormUrlEncoded
    @POST(" api/live/sendGift")
    Observable<ResSendGift> liveSendGift(@Field("liver_id") String liverId, @Field("gift_id") String giftId, @Field("count") String count);

    /**
     * 礼物列表
     */
    @GET(" api/live/giftList")
    Observable<ResGiftList> getLieveGiftList();

    /**
     * 直播间详情
     */
    @GET("api/live/roomdetail")
    Observable<ResRoomInfo> liveRoomDetail(@Query("liver_id") String liverId);

    /**
     * 搜索
     */
    @GET("api/live/search")
    Observable<ResFansUser> getSeatchList(@Query("title") String title, @Query("p") int pageNum);

}
