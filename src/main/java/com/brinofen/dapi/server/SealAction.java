/*
 * Wraps server endpoints as blocking methods. Each one builds a relative path with getURL, fills a
 * RequestParams or a query string, sends it through the inherited httpManager, and turns the
 * returned body into a response bean with jsonToBean. Most methods read the current user id from
 * SharedPreferences under the key "uid" and set it as a "uid" header on the shared httpManager
 * just before sending, so a newly stored id applies on the next call. A null or empty body gives a
 * null result rather than an object, and no method here catches HttpException, so callers must
 * handle both. Each call waits for httpManager to return the body as a String, which blocks the
 * calling thread.
 */
package com.brinofen.dapi.server;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.network.http.RequestParams;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.CreateGroupResponse;
import com.brinofen.dapi.server.response.GetBlackListResponse;
import com.brinofen.dapi.server.response.GetGroupInfoResponse;
import com.brinofen.dapi.server.response.GetGroupMemberResponse;
import com.brinofen.dapi.server.response.GetGroupMenberUserInfoResponse;
import com.brinofen.dapi.server.response.GetGroupResponse;
import com.brinofen.dapi.server.response.GetUserInfoByIdResponse;
import com.brinofen.dapi.server.response.GetUserInfoByPhoneResponse;
import com.brinofen.dapi.server.response.GetUserInfosResponse;
import com.brinofen.dapi.server.response.GroupJinyanResponse;
import com.brinofen.dapi.server.response.LoginResponse;
import com.brinofen.dapi.server.response.PayOrderDetailResponse;
import com.brinofen.dapi.server.response.PostDetailResPonse;
import com.brinofen.dapi.server.response.PostListData;
import com.brinofen.dapi.server.response.PostNoticeRedResponse;
import com.brinofen.dapi.server.response.PostNoticeResPonse;
import com.brinofen.dapi.server.response.RegisterResponse;
import com.brinofen.dapi.server.response.ResAddPhoneList;
import com.brinofen.dapi.server.response.ResAlbumList;
import com.brinofen.dapi.server.response.ResCalendarList;
import com.brinofen.dapi.server.response.ResFilesList;
import com.brinofen.dapi.server.response.ResIsUploadPhone;
import com.brinofen.dapi.server.response.ResMyWallet;
import com.brinofen.dapi.server.response.ResNearByList;
import com.brinofen.dapi.server.response.ResPostDetailHead;
import com.brinofen.dapi.server.response.ResPostWirte;
import com.brinofen.dapi.server.response.ResRpInfoResponse;
import com.brinofen.dapi.server.response.ResRpSendResponse;
import com.brinofen.dapi.server.response.ResTransFer;
import com.brinofen.dapi.server.response.ResTranslateTxt;
import com.brinofen.dapi.server.response.ResUploadGroupImg;
import com.brinofen.dapi.server.response.ResUploadUserImg;
import com.brinofen.dapi.server.response.ResUploadVieo;
import com.brinofen.dapi.server.response.ResWalletTransferFriendDetail;
import com.brinofen.dapi.server.response.ResWalletWithdraw;
import com.brinofen.dapi.server.response.ResalbumInfoList;
import com.brinofen.dapi.server.response.SeatchGroupInfo;
import com.brinofen.dapi.server.response.SetPortraitResponse;
import com.brinofen.dapi.server.response.SetUserAccess;
import com.brinofen.dapi.server.response.SystemRedminResponse;
import com.brinofen.dapi.server.response.UserRelationshipResponse;
import com.brinofen.dapi.server.response.VersionResponse;
import com.brinofen.dapi.server.utils.json.JsonMananger;
import com.brinofen.dapi.utils.ALogUtil;
import com.lorvalia.boboshow.util.AppUtil;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.brinofen.dapi.utils.SpringH;
import com.lorvalia.boboshow.bean.response.ResponseBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * 此类包含: 登陆, 注册, 获取验证码, 设置昵称, 设置头像, 获取用户好友关系, 获取用户信息(根据 id 和手机号码), 黑名单操作, 获取版本信息,
 * 设置好友备注名, 更新登录信息, 朋友圈功能 (发动态, 评论, 删除...)
 *
 */
public class SealAction extends BaseAction {

    /**
     * Hands the context to BaseAction. mContext, httpManager, getURL and jsonToBean are not
     * declared in this class, so they are inherited, and every method below depends on them being
     * set up by that constructor.
     */
    public SealAction(Context context) {
        super(context);
    }
    
    private final String CONTENT_TYPE = "application/json";

    private final String ENCODING = "utf-8";

    /**
     * 注册
     *
     * @param phone    手机号码
     * @param nickname 注册用户名
     * @param password 注册密码
     * @param code     验证码
     * @throws HttpException
     */
    public RegisterResponse register(String phone, String password, String nickname, String region
            , String code) throws HttpException {
        // Registration sends no uid header because it runs before an id is stored. Note the
        // parameter order: password comes before nickname in the signature, so callers must follow
        // the signature rather than the javadoc order.
        String url = getURL("api/user/register");
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("password", password);
        params.put("nickname", nickname);
        // Strips every "+" from the region, so "+44" goes out as "44". A null region throws
        // NullPointerException here, before any request is made.
        params.put("countryCode", region.replace("+", ""));
        params.put("code", code);

        // The overload that takes mContext is used. Its result is the raw response body, and the
        // method waits on it before parsing.
        String jsonContent = httpManager.post(mContext, url, params);

        RegisterResponse response = null;
        // TextUtils.isEmpty is true for both null and "", so in either case the method returns
        // null and never calls jsonToBean. Callers must null-check the result.
        if (!TextUtils.isEmpty(jsonContent)) {
        	// Logs the whole raw body at error level under the tag "RegisterResponse" before
        	// parsing, so even a body that fails to parse is visible in the log.
        	ALogUtil.e("RegisterResponse", jsonContent);
            response = jsonToBean(jsonContent, RegisterResponse.class);
        }
        return response;
    }

    /**
     * 登陆
     *
     * @param mobile 电话号码
     * @param password 密码
     * @return 登陆返回结果(包含用户 id)
     * @throws HttpException
     */
    public LoginResponse login(String mobile, String password)
            throws HttpException {
        // Login posts mobile and password only and sets no uid header. Any later call that needs
        // the id depends on the caller storing it from this response under "uid" in
        // SharedPreferences.
        String url = getURL("api/user/login");
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", password);
        String jsonContent = httpManager.post(mContext, url, params);
        LoginResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            // Parses with the static JsonMananger.jsonToBean rather than the inherited jsonToBean
            // used by most methods here. A change to the inherited parser therefore does not reach
            // this call.
            response = JsonMananger.jsonToBean(jsonContent, LoginResponse.class);
        }
        return response;
    }

    /**
     * 获取验证码
     *
     * @param type     类型
     * @param mobile 手机号码
     * @param regoin   地区
     * @return Base Response
     * @throws HttpException
     */
    public BaseResponse getSendMsg(String type, String mobile, String regoin) throws HttpException {
        // Requests a verification code. Type, mobile and country code are the signed fields; no
        // uid header is set.
        String url = getURL("api/user/sendcode");
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("mobile", mobile);
        // Same "+" removal as in register: "+1" becomes "1". A null regoin throws
        // NullPointerException.
        params.put("countryCode", regoin.replace("+", ""));
        // The sign is computed by SpringH.HMACSHA256 from params.getParamString(true) at this
        // moment, so only the three fields put above feed it. Any field put after this line would
        // be sent but would not be covered by the sign, so new fields must be added before it.
        params.put("sign", SpringH.HMACSHA256(params.getParamString(true)));

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            // Parses through the static JsonMananger, like login, not through the inherited
            // jsonToBean.
            response = JsonMananger.jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }

    /**
     * 修改用户昵称
     *
     * @param userName 昵称
     * @return 请求结果
     * @throws HttpException
     */
    public BaseResponse setName(String userName) throws HttpException {
        // setName, setAge, setSex and setSing all post to the same editInfo path and differ only
        // in the single field they send. A change to this endpoint affects all four.
        String url = getURL("api/user/editInfo");
        RequestParams params = new RequestParams();
        params.put("username", userName);
        // The id is read fresh from SharedPreferences on each call rather than cached in this
        // class, so it reflects whatever was last stored under "uid".
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        // The header must be added before post. It is set on the shared httpManager, not on this
        // request's params.
        httpManager.addHeader("uid", uid);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }
    
    /**
     * 修改用户年龄
     *
     * @param age 年龄
     * @return 请求结果
     * @throws HttpException
     */
    public BaseResponse setAge(String age) throws HttpException {
        // Sends only "age" to editInfo. The value goes out exactly as the caller formatted it,
        // since the parameter is already a String.
        String url = getURL("api/user/editInfo");
        RequestParams params = new RequestParams();
        params.put("age", age);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }
    
    /**
     * 修改用户性别
     *
     * @param sex 性别
     * @return 请求结果
     * @throws HttpException
     */
    public BaseResponse setSex(String sex) throws HttpException {
        // Sends only "sex" to editInfo. Whatever encoding the caller uses for the value is passed
        // through unchanged.
        String url = getURL("api/user/editInfo");
        RequestParams params = new RequestParams();
        params.put("sex", sex);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }
    
    /**
     * 修改用户签名
     *
     * @param sing 签名
     * @return 请求结果
     * @throws HttpException
     */
    public BaseResponse setSing(String sing) throws HttpException {
        // The method parameter sing is sent under the field name "signature" to editInfo.
        String url = getURL("api/user/editInfo");
        RequestParams params = new RequestParams();
        params.put("signature", sing);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }
    
    /**
     * 修改用户的自定义 ID
     *
     * @param specificId 自定义 ID
     * @return 请求结果
     * @throws HttpException
     */
    public BaseResponse setUserId(String specificId) throws HttpException {
        // Uses its own setSpecificId path rather than editInfo. The value is sent under
        // "specific_id".
        String url = getURL("api/user/setSpecificId");
        RequestParams params = new RequestParams();
        params.put("specific_id", specificId);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }

    /**
     * 修改用户头像
     *
     * @param filePath 文件绝对路径
     * @return 修改用户头像返回结果
     * @throws HttpException
     */
    public SetPortraitResponse setPortrait(String filePath) throws HttpException {
        // Uploads a local file as the "image" part. This method sets no uid header of its own.
        String url = getURL("api/user/uploadUserImg");
        RequestParams params = new RequestParams();
        // If params.put throws FileNotFoundException, the trace is printed and the request is
        // still posted below, so the server answers a request that lacks the image part.
        try {
        	params.put("image", new File(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String jsonContent = httpManager.post(mContext, url, params);

        SetPortraitResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, SetPortraitResponse.class);
        }
        return response;
    }

    /**
     * 修改密码
     *
     * @param oldPassword         旧密码
     * @param newPassword         新密码
     * @return 修改密码返回
     * @throws HttpException
     */
    public BaseResponse changePassword(String oldPassword, String newPassword) throws HttpException {
        // Posts through the overload without mContext. newPassword is sent twice, under "password"
        // and "passworded", next to "oldPassword".
        String url = getURL("api/user/editpwd");
        RequestParams params = new RequestParams();
        params.put("password", newPassword);
        params.put("passworded", newPassword);
        params.put("oldPassword", oldPassword);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        // Uses the post(url, params) overload without a context, unlike most methods in this
        // class.
        String jsonContent = httpManager.post(url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
        	// Logs under the tag "ChangePasswordResponse". restPassword uses the same tag, so a
        	// filter on that tag shows both.
        	ALogUtil.e("ChangePasswordResponse", jsonContent);
            response = jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }

    /**
     * 重置密码
     *
     * @param phone    手机号
     * @param password 密码
     * @param code     验证码
     * @throws HttpException
     */
    public BaseResponse restPassword(String phone, String password,
                                        String passworded, String countryCode, String code) throws
            HttpException {
        // Unlike register and getSendMsg, countryCode is sent as given with no "+" removal, so
        // callers must pass it already stripped. The confirmation value passworded is taken from
        // the caller here rather than copied from password.
        String url = getURL("api/user/forget");
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("password", password);
        params.put("passworded", passworded);
        params.put("countryCode", countryCode);
        params.put("code", code);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        // A uid header is set even though this is the reset path, so whatever is stored under
        // "uid" goes along with the request.
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
        	ALogUtil.e("ChangePasswordResponse", jsonContent);
            response = jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }

    /**
     * 根据用户 id 获取用户信息
     *
     * @param userId 用户 id
     * @return 返回信息
     * @throws HttpException
     */
    public GetUserInfoByIdResponse getUserInfoById(String userId) throws HttpException {
        // Sends user_id as a GET parameter through get(url, params) without a context, then parses
        // the body into GetUserInfoByIdResponse.
        String url = getURL("api/user/info");
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.get(url, params);
        
        GetUserInfoByIdResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, GetUserInfoByIdResponse.class);
        }
        return response;
    }

    /**
     * 根据手机号码获取用户信息
     *
     * @param phone 手机号码
     * @return 用户信息
     * @throws HttpException
     */
    public GetUserInfoByPhoneResponse getUserInfoFromPhone(String phone) throws HttpException {
        // Looks up a user by mobile with a POST to searchUser, using the post overload without a
        // context.
        String url = getURL("api/user/searchUser");
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(url, params);

        GetUserInfoByPhoneResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, GetUserInfoByPhoneResponse.class);
        }
        return response;
    }
    
    
    /**
     * 搜索群地址
     * @param group_id
     * @return 
     * @throws HttpException
     */
    public SeatchGroupInfo seachGroupInfo(String group_id) throws HttpException{
    	 // GET to searchGroup with group_id. No uid header is set here.
    	 String url = getURL("api/user/searchGroup");
         RequestParams params = new RequestParams();
         params.put("group_id", group_id);
         String jsonContent = httpManager.get(url,params);
         
         SeatchGroupInfo response = null;
         if (!TextUtils.isEmpty(jsonContent)) {
             response = jsonToBean(jsonContent, SeatchGroupInfo.class);
         }
         return response;
    }

    /**
     * 获取用户好友关系
     *
     * @return 好友关系
     * @throws HttpException
     */
    public UserRelationshipResponse getAllUserRelationship() throws HttpException {
        // GET with no parameters. The server identifies the caller only through the uid header set
        // just before.
        String url = getURL("api/user/myFriends");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.get(url);
        UserRelationshipResponse response = null;

        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, UserRelationshipResponse.class);
        }
        return response;
    }
    
    
    /**
     *   等待同意列表
     * @return
     * @throws HttpException
     */
    public SystemRedminResponse getAllUserWaitAgree() throws HttpException {
        // GET with no parameters for pending requests. The body is parsed into
        // SystemRedminResponse.
        String url = getURL("api/user/waitAgree");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.get(url);
        SystemRedminResponse response = null;

        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, SystemRedminResponse.class);
        }
        return response;
    }
    
    
    /**
     * 同意好友申请
     * @param userId
     * @return
     * @throws HttpException
     */
    public BaseResponse agreeFriends(String userId) throws HttpException { 
    	 // The friend's id is sent under "id", not "user_id" as in most friend calls, and the post
    	 // overload without a context is used.
    	 String url = getURL("api/user/agreeFriend");
         String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
         httpManager.addHeader("uid", uid);
         RequestParams params = new RequestParams();
         params.put("id", userId);
         String jsonContent = httpManager.post(url,params);

         BaseResponse response = null;
         if (!TextUtils.isEmpty(jsonContent)) {
             response = jsonToBean(jsonContent, BaseResponse.class);
         }
         return response;
    }
    
    /**
     *  同意加群申请
     * @param group_id
     * @param userId
     * @return
     * @throws HttpException
     */
    public BaseResponse agreeGroup(String group_id,String userId) throws HttpException { 
    	 // agreeGroup and jujueeGroup send the same two fields, group_id and user_id, and differ
    	 // only in path: agreeGroup versus refuseGroup.
    	 String url = getURL("api/user/agreeGroup");
         String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
         httpManager.addHeader("uid", uid);
         RequestParams params = new RequestParams();
         params.put("group_id", group_id);
         params.put("user_id", userId);
         String jsonContent = httpManager.post(url,params);

         BaseResponse response = null;
         if (!TextUtils.isEmpty(jsonContent)) {
             response = jsonToBean(jsonContent, BaseResponse.class);
         }
         return response;
    }
    /**
     *  拒绝加群申请
     * @param group_id
     * @param userId
     * @return
     * @throws HttpException
     */
    public BaseResponse jujueeGroup(String group_id,String userId) throws HttpException { 
    	 // Same request shape as agreeGroup, but posted to refuseGroup.
    	 String url = getURL("api/user/refuseGroup");
         String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
         httpManager.addHeader("uid", uid);
         RequestParams params = new RequestParams();
         params.put("group_id", group_id);
         params.put("user_id", userId);
         String jsonContent = httpManager.post(url,params);

         BaseResponse response = null;
         if (!TextUtils.isEmpty(jsonContent)) {
             response = jsonToBean(jsonContent, BaseResponse.class);
         }
         return response;
    }
    

    /**
     * 发送好友邀请
     *
     * @param friendId 好友 id
     * @return 好友邀请IDResponse
     * @throws HttpException
     */
    public BaseResponse sendFriendInvitation(String friendId, String content, int from) throws HttpException {
        // Sets no uid header. The int from is turned into a string, so 2 goes out as "2", and
        // content may be whatever greeting text the caller passes.
        String url = getURL("api/user/addFriend");
        RequestParams params = new RequestParams();
        params.put("user_id", friendId);
        params.put("from", from+"");
        params.put("content", content);
        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    
    /**
     * 拒绝好友请求
     * @param friendId
     * @return
     * @throws HttpException
     */
    public BaseResponse sendFriendJujue(String friendId) throws HttpException {
    	 // Like agreeFriends, the target id goes under "id". This is the refuse counterpart posted
    	 // to refuseUser.
    	 String url = getURL("api/user/refuseUser");
         RequestParams params = new RequestParams();
         params.put("id", friendId);
         String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
         httpManager.addHeader("uid", uid);
         String jsonContent = httpManager.post(mContext, url, params);

         BaseResponse response = null;
         if (!TextUtils.isEmpty(jsonContent)) {
             response = jsonToBean(jsonContent, BaseResponse.class);
         }
         return response;
    }

    /**
     * 创建群组
     *
     * @param name    群组名称
     * @param group_img 群头像地址
     * @return 创建结果
     * @throws HttpException
     */
    public CreateGroupResponse createGroup(String name, String group_img) throws HttpException {
        // group_name is always sent, while image_url is optional.
        String url = getURL("api/user/createGroup");
        RequestParams params = new RequestParams();
        params.put("group_name", name);
        // image_url is added only when group_img is neither null nor "". A group created without a
        // picture therefore sends no image_url field at all, rather than an empty one.
        if(!TextUtils.isEmpty(group_img)){
        	 params.put("image_url", group_img);
        }
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);

        String jsonContent = httpManager.post(mContext, url, params);

        CreateGroupResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, CreateGroupResponse.class);
        }
        return response;
    }


    /**
     * 获取用户所在群组
     *
     * @return 群信息
     * @throws HttpException
     */
    public GetGroupResponse getGroups() throws HttpException {
        // GET with the context overload and no parameters. The body is parsed into
        // GetGroupResponse.
        String url = getURL("api/user/myGroups");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.get(mContext, url);

        GetGroupResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, GetGroupResponse.class);
        }
        return response;
    }

    /**
     * 获得群信息
     *
     * @return 群信息
     * @throws HttpException
     */
    public GetGroupInfoResponse getGroupInfo(String groupId) throws HttpException {
        // groupId is concatenated into the path before getURL, so "g1" gives
        // "api/user/groupInfo?group_id=g1". Nothing escapes it, so the id must not contain
        // characters such as "&" or spaces.
        String url = getURL("api/user/groupInfo?group_id="+groupId);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.get(mContext,url);
        GetGroupInfoResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, GetGroupInfoResponse.class);
        }
        return response;
    }

    /**
     * 获取群组成员
     *
     * @return 群组成员信息
     * @throws HttpException
     */
    public GetGroupMemberResponse getGroupMember(String groupId) throws HttpException {
        // Builds the query by concatenation, like getGroupInfo, and sets no uid header.
        String url = getURL("api/user/queryGroup?group_id="+groupId);
        String jsonContent = httpManager.get(mContext,url);

        GetGroupMemberResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, GetGroupMemberResponse.class);
        }
        return response;
    }
    
    /**
     *    获取群成员信息
     * */
    public GetGroupMenberUserInfoResponse getGroupMemberUserInfo(String group_id,String user_id) throws HttpException {
        // Two values go into the query string unescaped: group "5" and user "9" give
        // "api/user/queryGroupUserInfo?group_id=5&user_id=9". No uid header is set.
        String url = getURL("api/user/queryGroupUserInfo?group_id="+group_id+"&user_id="+user_id);
        String jsonContent = httpManager.get(mContext,url);

        GetGroupMenberUserInfoResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, GetGroupMenberUserInfoResponse.class);
        }
        return response;
    }


    /**
     * 将群成员加入群组
     *
     * @param groupId 群 id
     * @param userIds 群成员信息
     * @return Join Group Response
     * @throws HttpException
     */
    public BaseResponse addGroupMember(String groupId, List<String> userIds) throws HttpException {
        // Adds several users in one request. The list is turned into a single JSON string field
        // rather than repeated fields.
        String url = getURL("api/user/batchAdd");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        RequestParams params = new RequestParams();
        // fastjson serializes the list as one JSON array string: ["11","12"] becomes the text
        // ["11","12"] in "ids". An empty list gives "[]".
        params.put("ids", JSONArray.toJSONString(userIds));
        params.put("group_id", groupId);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }

    /**
     * 将群成员从群里踢除
     *
     * @param groupId   群 id
     * @param userIds 群成员信息
     * @return delete group member response
     * @throws HttpException
     */
    public BaseResponse deleGroupMember(String groupId, List<String> userIds) throws HttpException {
        // The header is added before the params are filled. Either order works, since both only
        // need to happen before post.
        String url = getURL("api/user/removeGroup");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        // Same encoding as addGroupMember: the ids travel as a single JSON array string under
        // "ids".
        params.put("ids", JSONArray.toJSONString(userIds));
        params.put("group_id", groupId);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }

    /**
     * 退出群组
     *
     * @return Quit Group Response
     * @throws HttpException
     */
    public BaseResponse quitGroup(String groupId) throws HttpException {
        // Posts group_id with the current uid header. Only the caller's own id identifies who
        // leaves.
        String url = getURL("api/user/quitGroup");
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }

    /**
     * 解除群
     *
     * @return Quit Group Response
     * @throws HttpException
     */
    public BaseResponse dissmissGroup(String groupId) throws HttpException {
        // Same request shape as quitGroup, posted to dismissGroup instead.
        String url = getURL("api/user/dismissGroup");
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }

    /**
     * Joins a group by id for the current user. Same fields as quitGroup, posted to addGroup, with
     * the result parsed into BaseResponse.
     */
    public BaseResponse JoinGroup(String groupId) throws HttpException {
        String url = getURL("api/user/addGroup");
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }

    /**
     * 设置组管理员
     */
    public GroupJinyanResponse setGroupAdmin(String groupId, String user_id) throws HttpException {
    	// Returns GroupJinyanResponse, the same type as setGroupJinYan, so both callers read the
    	// same response fields.
    	String url = getURL("api/user/setAdmin");
        RequestParams params = new RequestParams();
        params.put("group_id",groupId);
        params.put("user_id",user_id);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        GroupJinyanResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, GroupJinyanResponse.class);
        }
        return response;
    }
    
    /**
     * 修改群头像
     */
    public BaseResponse setGroupPortrait(String groupId,String portrait) throws HttpException {
    	// Sends the picture as a URL string under "image_url". uploadEditGroupImg posts to the
    	// same editGroupImg path but sends a file part under "image".
    	String url = getURL("api/user/editGroupImg");
        RequestParams params = new RequestParams();
        params.put("group_id",groupId);
        params.put("image_url",portrait);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    
    /**
     *  修改群名称
     **/
    
    public BaseResponse setGroupName(String groupId,String name) throws HttpException {
    	// Note the argument order: (groupId, name). setGroupDisplayName takes the name first.
    	String url = getURL("api/user/editGroupName");
        RequestParams params = new RequestParams();
        params.put("group_id",groupId);
        params.put("name",name);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    
    /**
     * 设置群内禁言
     */
    public GroupJinyanResponse setGroupJinYan(String groupId, String user_id) throws HttpException {
    	// Posts group_id and user_id to setTalk. The per-user result is parsed into
    	// GroupJinyanResponse.
    	String url = getURL("api/user/setTalk");
        RequestParams params = new RequestParams();
        params.put("group_id",groupId);
        params.put("user_id",user_id);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        GroupJinyanResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, GroupJinyanResponse.class);
        }
        return response;
    }
    /**
     * 转让群主
     */
    public BaseResponse setGroupaAdminMove(String groupId, String user_id) throws HttpException {
    	// Same two fields as setGroupAdmin, posted to transferGroup, with a plain BaseResponse as
    	// the result.
    	String url = getURL("api/user/transferGroup");
        RequestParams params = new RequestParams();
        params.put("group_id",groupId);
        params.put("user_id",user_id);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }

    /**
     * 批量获取用户信息
     *
     * @param userId 用户 id
     * @return 用户信息
     * @throws HttpException
     */
    public GetUserInfosResponse getUserInfos(List<String> userId) throws HttpException {
        // Unlike the other paths, this one has no "api/" prefix and ends with "?", so the ids are
        // appended straight after it. No uid header is set.
        String url = getURL("user/batch?");
        StringBuilder sb = new StringBuilder();
        // Each id adds one "id=<value>&" pair. For ["7","8"] the builder holds "id=7&id=8&".
        for (String uid : userId) {
            sb.append("id").append("=").append(uid).append("&");
        }
        // Removes the trailing "&", giving "id=7&id=8". With an empty list the builder is empty
        // and delete(-1, 0) throws StringIndexOutOfBoundsException, so the list must hold at least
        // one id.
        sb.delete(sb.length() - 1, sb.length());
        url += sb.toString();

        String jsonContent = httpManager.get(mContext, url);

        GetUserInfosResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, GetUserInfosResponse.class);
        }
        return response;
    }

    /**
     * 获取版本信息
     *
     * @param version 版本号
     * @return 版本更新返回结果
     * @throws HttpException
     */
    public VersionResponse getSealTalkVersion(int version) throws HttpException {
        // The int version is sent as text, so 12 becomes "12". This method and compareVersion both
        // post to api/user/version, but only compareVersion sets the uid header.
        String url = getURL("api/user/version");
        RequestParams params = new RequestParams();
        params.put("version", version+"");
        String jsonContent = httpManager.post(mContext, url, params);

        VersionResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, VersionResponse.class);
        }
        return response;
    }

    /**
     * 设置个人别名
     *
     * @param name
     * @param friendId
     * @return
     * @throws HttpException
     */
    public BaseResponse setFriendDisplayName(String friendId, String name) throws HttpException {
        // The friend's id goes under "user_id" and the alias under "name".
        String url = getURL("api/user/editRemark");
        RequestParams params = new RequestParams();
        params.put("user_id", friendId);
        params.put("name", name);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }

    /**
     * 获得黑名单列表
     *
     * @return
     * @throws HttpException
     */
    public GetBlackListResponse getBlackList() throws HttpException {
        // GET without parameters. The list returned belongs to whichever uid is in the header.
        String url = getURL("api/user/blackList");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.get(mContext, url);

        GetBlackListResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, GetBlackListResponse.class);
        }
        return response;
    }

    /**
     * 添加至黑名单
     *
     * @param friendId 好友 id
     * @return
     * @throws HttpException
     */
    public BaseResponse addToBlackList(String friendId) throws HttpException {
        // Posts the friend's id as "user_id" to api/user/black, with the uid header.
        String url = getURL("api/user/black");
        RequestParams params = new RequestParams();
        params.put("user_id", friendId);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }

    /**
     * 移除黑名单
     *
     * @param friendId 好友 id
     * @return
     * @throws HttpException
     */
    public BaseResponse removeFromBlackList(String friendId) throws HttpException {
        String url = getURL("api/user/black");
        RequestParams params = new RequestParams();
        params.put("user_id", friendId);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }

    /**
     * 删除好友
     * @param userIfd 好友 ID
     * @return 返回信息 BaseResponse
     * @throws HttpException
     */
    public BaseResponse deleteFriend(String userIfd) throws HttpException {
        // The friend id parameter userIfd is sent as "user_id". The current user comes from the
        // header.
        String url = getURL("api/user/deleteFriend");
        RequestParams params = new RequestParams();
        params.put("user_id", userIfd);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }

    /**
     * 设置群备注名
     * @param nickName
     * @param groupId
     * @return
     * @throws HttpException
     */
    public BaseResponse setGroupDisplayName(String nickName, String groupId) throws
            HttpException {
        // Takes the nickname first and the group second, the reverse of setGroupName(groupId,
        // name). Swapping the arguments would still compile, since both are Strings.
        String url = getURL("api/user/setGroupNickname");
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        params.put("name", nickName);

        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);

        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }

    /**
     * 更新登录信息(客户端, 版本, 设备 id)
     *
     * @return Base Response
     * @throws HttpException
     */
    public BaseResponse updataLogin() throws HttpException {
        // Uses params.add rather than put. "client" is the fixed text "Android", and version and
        // deviceId come from AppUtil using mContext.
        String url = getURL("api/user/updateLogin");
        RequestParams params = new RequestParams();
        params.add("client","Android");
        params.add("version", AppUtil.GetVersionName(mContext));
        params.add("deviceId", AppUtil.getDeviceId(mContext));
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }

    /**
     * GET with three fields. The page number is turned into text through string concatenation, so
     * page 1 is sent as "p"="1".
     */
    public PostListData getPostsList(String type, String obj_id, int page) throws HttpException {
        String url = getURL("api/article/notebook");
        RequestParams params = new RequestParams();
        params.add("type",type);
        params.add("obj_id",obj_id);
        params.add("p",""+page);

        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.get(mContext, url, params);
        PostListData response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, PostListData.class);
        }

        return response;
    }
    /**
     * Same paging as getPostsList but without a type field, posted as a GET to friendCircle.
     */
    public PostListData getFriendPostsList( String obj_id, int page) throws HttpException {
        String url = getURL("api/article/friendCircle");
        RequestParams params = new RequestParams();
        params.add("obj_id",obj_id);
        params.add("p",""+page);

        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.get(mContext, url, params);
        PostListData response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, PostListData.class);
        }

        return response;
    }
    
    
    /**
     * Coordinates are turned into text by double-to-string concatenation: 31.5 becomes "31.5", 0.0
     * becomes "0.0", and 0.0001 becomes "1.0E-4". Java switches to that exponent form for
     * magnitudes below 0.001. The images travel as one string under "image".
     */
    public ResPostWirte postWirteSend(String type,String obj_id,String mContent,double la,double lng,String imgs) throws HttpException {
        String url = getURL("api/article/publish");
        RequestParams params = new RequestParams();
        params.add("type",type);
        params.add("obj_id",obj_id);
        params.add("content",mContent);
        params.add("lat",""+la);
        params.add("long",""+lng);
        params.add("image",imgs);

        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        ResPostWirte response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResPostWirte.class);
        }

        return response;
    }
    
    /**
     * The same publish path as the six-argument overload, plus video, addr and thumbnail. The
     * shorter overload sends none of these three fields at all.
     */
    public ResPostWirte postWirteSend(String type,String obj_id,String mContent,double la,double lng,String imgs,
    		String video,String thumbnail,String localname) throws HttpException {
        String url = getURL("api/article/publish");
        RequestParams params = new RequestParams();
        params.add("type",type);
        params.add("obj_id",obj_id);
        params.add("content",mContent);
        params.add("lat",""+la);
        params.add("long",""+lng);
        params.add("image",imgs);
        params.add("video",video);
        params.add("addr",localname);
        params.add("thumbnail",thumbnail);

        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        ResPostWirte response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResPostWirte.class);
        }

        return response;
    }
    
    
    
    /**
     * 点赞
     * @param articleId
     * @return
     * @throws HttpException
     */
    public  BaseResponse postSendLick( String articleId) throws HttpException {
        // Posts only article_id to like. The liking user comes from the uid header.
        String url = getURL("api/article/like");
        RequestParams params = new RequestParams();
        params.add("article_id",articleId);

        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }
    
    
    /**
     * 评论
     * @param articleId
     * @param content
     * @return
     * @throws HttpException
     */
    public  BaseResponse postSendComment( String articleId,String content) throws HttpException {
        // Posts the comment text with the article id. Any reply target would need another field,
        // since only these two are sent.
        String url = getURL("api/article/comment");
        RequestParams params = new RequestParams();
        params.add("article_id",articleId);
        params.add("content",content);

        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);

        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }

        return response;
    }
    
    
    /**
     * 朋友圈通知列表
     * @param p
     * @return
     * @throws HttpException
     */
    public  PostNoticeResPonse getPostNoticeList( int p) throws HttpException {
        // Pages notices with "p" via POST, whereas getPostsList pages with a GET.
        String url = getURL("api/article/dynamic");
        RequestParams params = new RequestParams();
        params.add("p",""+p);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        PostNoticeResPonse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, PostNoticeResPonse.class);
        }

        return response;
    }
    
    
    
    /**
     * 朋友圈详情
     * @param articid
     * @return
     * @throws HttpException
     */
    public  PostDetailResPonse getPostDetail( String articid) throws HttpException {
        // GET to detail with article_id. The full post data is parsed into PostDetailResPonse.
        String url = getURL("api/article/detail");
        RequestParams params = new RequestParams();
        params.add("article_id",articid);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.get(mContext, url,params);
        PostDetailResPonse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, PostDetailResPonse.class);
        }

        return response;
    }
    
    
    
    /**
     * 检测是否有朋友圈未读
     * @return
     * @throws HttpException
     */
    public  PostNoticeRedResponse postCheckNoticeRed( ) throws HttpException {
        // GET with no parameters that checks for unread items. The result is parsed into
        // PostNoticeRedResponse.
        String url = getURL("api/article/unread");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.get(mContext, url);
        PostNoticeRedResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, PostNoticeRedResponse.class);
        }

        return response;
    }
    
    
    /**
     * Posts the caller's type value to searchAccess. setAccessUserAddFriend sends the same shape
     * to addAccess, and both parse into SetUserAccess.
     */
    public  SetUserAccess setAccessUserSearch(String type) throws HttpException {
        String url = getURL("api/user/searchAccess");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        RequestParams params = new RequestParams();
        params.add("type", type);
        String jsonContent = httpManager.post(mContext, url ,params);
        SetUserAccess response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, SetUserAccess.class);
        }
        return response;
    }
    
    /**
     * Same shape as setAccessUserSearch, but posted to addAccess.
     */
    public  SetUserAccess setAccessUserAddFriend(String type) throws HttpException {
        String url = getURL("api/user/addAccess");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        RequestParams params = new RequestParams();
        params.add("type", type);
        String jsonContent = httpManager.post(mContext, url ,params);
        SetUserAccess response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, SetUserAccess.class);
        }
        return response;
    }
    
    
    /**
     * Posts article_id to api/article/delete with the uid header.
     */
    public  BaseResponse postDel(String articleId) throws HttpException {
        String url = getURL("api/article/delete");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        RequestParams params = new RequestParams();
        params.add("article_id", articleId);
        String jsonContent = httpManager.post(mContext, url ,params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    
    /**
     * Although the path is api/article/edit, this call only sends article_id and parses the result
     * into ResPostDetailHead. The edited content itself is sent by postWirteSendEdit.
     */
    public  ResPostDetailHead getPostDetailHead(String articleId) throws HttpException {
        String url = getURL("api/article/edit");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        RequestParams params = new RequestParams();
        params.add("article_id", articleId);
        String jsonContent = httpManager.post(mContext, url ,params);
        ResPostDetailHead response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResPostDetailHead.class);
        }
        return response;
    }
    
    /**
     * The argument order differs from postWirteSend: content, image, video, thumbnail2, then lat,
     * lon, addr. Coordinates use the same double-to-string formatting, so 0.0001 goes out as
     * "1.0E-4".
     */
    public  ResPostWirte postWirteSendEdit(String article_id,String content,String image,String video,String thumbnail2,double lat,double lon,String addr) throws HttpException {
    	String url = getURL("api/article/editPublish");
        RequestParams params = new RequestParams();
        params.add("article_id",article_id);
        params.add("content",content);
        params.add("lat",""+lat);
        params.add("long",""+lon);
        params.add("addr",addr);
        params.add("image",image);
        params.add("video",video);
        params.add("thumbnail",thumbnail2);

        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        ResPostWirte response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResPostWirte.class);
        }

        return response;
    }

    /**
     * The group id is sent as "obj_id". Amount, type and number are passed through as the caller's
     * strings, with no parsing or range check here.
     */
    public  ResRpSendResponse redpakcerSendGroup(String group_id,String amount,String contnet,String type,String number) throws HttpException {
    	String url = getURL("api/money/sendRed");
        RequestParams params = new RequestParams();
        params.add("obj_id",group_id);
        params.add("amount",amount);
        params.add("type",type);
        params.add("content",contnet);
        params.add("number",number);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        ResRpSendResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResRpSendResponse.class);
        }

        return response;
    }
    /**
     * Same as the five-argument overload, plus a fixed_time field cut from lock_time.
     */
    public  ResRpSendResponse redpakcerSendGroup(String group_id,String amount,String contnet,String type,String number,String lock_time) throws HttpException {
    	String url = getURL("api/money/sendRed");
        RequestParams params = new RequestParams();
        params.add("obj_id",group_id);
        params.add("amount",amount);
        params.add("type",type);
        params.add("content",contnet);
        params.add("number",number);
        // Keeps the first ten characters: "1234567890123" becomes "1234567890". A lock_time
        // shorter than ten characters throws StringIndexOutOfBoundsException, and a null one
        // throws NullPointerException, before any request is sent.
        params.add("fixed_time",lock_time.substring(0,10));
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        ResRpSendResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResRpSendResponse.class);
        }

        return response;
    }
    /**
     * Same path as the group variant, but type is fixed to "3" and number to "1", and the target
     * id goes into "obj_id".
     */
    public  ResRpSendResponse redpakcerSendSingle(String targetId,String amount,String contnet) throws HttpException {
    	String url = getURL("api/money/sendRed");
        RequestParams params = new RequestParams();
        params.add("obj_id",targetId);
        params.add("amount",amount);
        params.add("type","3");
        params.add("content",contnet);
        params.add("number","1");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        ResRpSendResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResRpSendResponse.class);
        }

        return response;
    }
    
    
    /**
     * The single-target variant with fixed_time. The same ten-character cut applies, with the same
     * exception for shorter input.
     */
    public  ResRpSendResponse redpakcerSendSingle(String targetId,String amount,String contnet,String lock_time) throws HttpException {
    	String url = getURL("api/money/sendRed");
        RequestParams params = new RequestParams();
        params.add("obj_id",targetId);
        params.add("amount",amount);
        params.add("type","3");
        params.add("content",contnet);
        params.add("number","1");
        params.add("fixed_time",lock_time.substring(0,10));
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        ResRpSendResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResRpSendResponse.class);
        }

        return response;
    }
    
    /**
     * 获取红包详情
     * @param trade_id
     * @return
     * @throws HttpException
     */
    public  ResRpInfoResponse redpakcerDetail( String trade_id) throws HttpException {
        // Posts trade_id to redDetail. redpakcerPick returns the same ResRpInfoResponse type, so
        // both results read the same fields.
        String url = getURL("api/money/redDetail");
        RequestParams params = new RequestParams();
        params.add("trade_id",trade_id);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        ResRpInfoResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResRpInfoResponse.class);
        }
        return response;
    }

    /**
     * 抢红包
     * @param trade_id
     * @return
     * @throws HttpException
     */
    public  ResRpInfoResponse redpakcerPick( String trade_id) throws HttpException {
        // Same request shape as redpakcerDetail, posted to pickRed.
        String url = getURL("api/money/pickRed");
        RequestParams params = new RequestParams();
        params.add("trade_id",trade_id);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        ResRpInfoResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResRpInfoResponse.class);
        }
        return response;
    }

    /**
     * 订单支付
     * @param order_no 订单号
     * @param password 支付密码
     * @return
     * @throws HttpException
     */
    public  BaseResponse payOrderSubmit( String order_no,String password) throws HttpException {
        // The order number and the payment password are both sent as plain form fields.
        String url = getURL("api/money/payOrder");
        RequestParams params = new RequestParams();
        params.add("order_no",order_no);
        params.add("password",password);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }

    /**
     * 订单详情
     * @param order_no 订单号
     * @return
     * @throws HttpException
     */
    public  PayOrderDetailResponse payOrderDetail(String order_no ) throws HttpException {
        // Posts only the order number. The details come back as PayOrderDetailResponse.
        String url = getURL("api/money/orderDetail");
        RequestParams params = new RequestParams();
        params.add("order_no",order_no);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        PayOrderDetailResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, PayOrderDetailResponse.class);
        }
        return response;
    }
    
    
    /**
     * Sends a single "password" field to setTradePass with the uid header.
     */
    public  BaseResponse walletSetPayPwd(String password ) throws HttpException {
        String url = getURL("api/user/setTradePass");
        RequestParams params = new RequestParams();
        params.add("password",password);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    
    
    /**
     * Posts the old value as "password" and the new one as "newPassword" to editTradePass.
     */
    public  BaseResponse walletEditPayPwd(String password,String newPassword ) throws HttpException {
        String url = getURL("api/user/editTradePass");
        RequestParams params = new RequestParams();
        params.add("password",password);
        params.add("newPassword",newPassword);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    
    
    /**
     * The parameter carsh is sent as "amount" to api/money/transfer. walletQrPayMenut sends the
     * same two fields to codePay, and both parse into ResTransFer.
     */
    public  ResTransFer walletTransferFriendSend(String carsh,String user_id ) throws HttpException {
        String url = getURL("api/money/transfer");
        RequestParams params = new RequestParams();
        params.add("amount",carsh);
        params.add("user_id",user_id);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        ResTransFer response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResTransFer.class);
        }
        return response;
    }
    /**
     * Posts trade_id to receive. walletTransferFriendDetail and walletTransferFriendRefund send
     * the same single field to other paths.
     */
    public  BaseResponse walletTransferFriendReceive(String trade_id ) throws HttpException {
        String url = getURL("api/money/receive");
        RequestParams params = new RequestParams();
        params.add("trade_id",trade_id);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    
    /**
     * Posts trade_id to transDetail and parses into ResWalletTransferFriendDetail.
     */
    public  ResWalletTransferFriendDetail walletTransferFriendDetail(String trade_id ) throws HttpException {
        String url = getURL("api/money/transDetail");
        RequestParams params = new RequestParams();
        params.add("trade_id",trade_id);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        ResWalletTransferFriendDetail response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResWalletTransferFriendDetail.class);
        }
        return response;
    }
    
    /**
     * Posts trade_id to refundTransfer. The result is a plain BaseResponse.
     */
    public  BaseResponse walletTransferFriendRefund(String trade_id ) throws HttpException {
        String url = getURL("api/money/refundTransfer");
        RequestParams params = new RequestParams();
        params.add("trade_id",trade_id);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }

    /**
     * GET with no parameters for the caller's wallet, identified only by the uid header.
     */
    public  ResMyWallet walletGetMyMoeny() throws HttpException {
        String url = getURL("api/user/wallet");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.get(mContext, url);
        ResMyWallet response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResMyWallet.class);
        }
        return response;
    }


    /**
     * POSTs the withdrawal with amount and bank fields. The no-argument overload reads the same
     * path with GET, so the HTTP method alone separates the two calls.
     */
    public BaseResponse walletWithdraw( String money,String name,String number,String bank,String branch) throws HttpException {
        String url = getURL("api/money/withdraw");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        RequestParams params = new RequestParams();
        params.put("money",money);
        params.put("card_name",name);
        params.put("card_number",number);
        params.put("bank_id",bank);
        params.put("bank_branch",branch);
        String jsonContent = httpManager.post(mContext, url,params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    
    /**
     * GET to the same api/money/withdraw path, with no fields. The result type is
     * ResWalletWithdraw rather than BaseResponse.
     */
    public ResWalletWithdraw walletWithdraw( )throws HttpException {
        String url = getURL("api/money/withdraw");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.get(mContext, url);
        ResWalletWithdraw response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResWalletWithdraw.class);
        }
        return response;
    }

    /**
     * Uses post(url) with neither params nor context, so the request carries only what httpManager
     * adds, such as the uid header.
     */
    public ResAddPhoneList friendGetPhoneList()throws HttpException {
        String url = getURL("api/user/numberQuery");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(url);
        ResAddPhoneList response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResAddPhoneList.class);
        }
        return response;
    }

    /**
     * The whole phone list travels as one string under "list". The body is parsed as
     * ResAddPhoneList but returned as BaseResponse, which compiles only because ResAddPhoneList is
     * a BaseResponse subtype.
     */
    public BaseResponse friendUploadPhoneList(String phones)throws HttpException {
        String url = getURL("api/user/numberUpload");
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        RequestParams params = new RequestParams();
        params.put("list",phones);
        String jsonContent = httpManager.post(mContext, url,params);
        ResAddPhoneList response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResAddPhoneList.class);
        }
        return response;
    }
    
    /**
     * Same fields as walletTransferFriendSend, amount and user_id, posted to codePay.
     */
    public  ResTransFer walletQrPayMenut(String cash,String userId ) throws HttpException {
        String url = getURL("api/money/codePay");
        RequestParams params = new RequestParams();
        params.add("amount",cash);
        params.add("user_id",userId);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        ResTransFer response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResTransFer.class);
        }
        return response;
    }
    
    
    /**
     * Posts an empty RequestParams. The only input is the uid header.
     */
    public  ResIsUploadPhone isUploadPhone( ) throws HttpException {
        String url = getURL("api/user/ifUploadNumber");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        String jsonContent = httpManager.post(mContext, url, params);
        ResIsUploadPhone response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResIsUploadPhone.class);
        }
        return response;
    }

    
    
    /**
     * Both files are attached inside one try block. If the image file is missing, the exception
     * stops the video put as well, and the request is still posted with whatever was attached
     * before the failure.
     */
    public ResUploadVieo uploadVideos(String videoPath, String imagePath)throws HttpException {
        String url = getURL("api/upload/video");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        try {
        	params.put("image", new File(imagePath));
            params.put("video", new File(videoPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String jsonContent = httpManager.post(mContext, url, params);

        ResUploadVieo response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResUploadVieo.class);
        }
        return response;
    }

    /**
     * Posts a single "image" part to api/upload/video, the path uploadVideos also uses, and parses
     * the body as ResUploadUserImg.
     */
    public ResUploadUserImg uploadUserHeadImg(String filePath)throws HttpException {
        String url = getURL("api/upload/video");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        try {
            params.put("image", new File(filePath));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Adds a header literally named "ContentType" with the multipart value. It is set after
        // the file is attached and before post, so it travels with this request.
        httpManager.addHeader("ContentType","multipart/form-data");
        String jsonContent = httpManager.post(mContext, url, params);
        ResUploadUserImg response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResUploadUserImg.class);
        }
        return response;
    }
    
    /**
     * Posts an "image" file part to groupImage. The result is ResUploadGroupImg, which is separate
     * from the ResUploadUserImg used by the other image uploads.
     */
    public ResUploadGroupImg uploadGroupImg(String filePath)throws HttpException {
        String url = getURL("api/user/groupImage");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        try {
            params.put("image", new File(filePath));
 
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String jsonContent = httpManager.post(mContext, url, params);
        ResUploadGroupImg response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResUploadGroupImg.class);
        }
        return response;
    }
    
    
    /**
     * Sends a file to editGroupImg. setGroupPortrait sends a URL string to the same path instead.
     */
    public ResUploadUserImg uploadEditGroupImg(String filePath)throws HttpException {
        String url = getURL("api/user/editGroupImg");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        try {
            params.put("image", new File(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String jsonContent = httpManager.post(mContext, url, params);
        ResUploadUserImg response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResUploadUserImg.class);
        }
        return response;
    }
    
    /**
     * Posts an "image" file to editRemarkImage. As in the other uploads, a missing file only
     * prints a trace, and the request still goes out.
     */
    public ResUploadUserImg uploadFriendUserHeadImg(String filePath)throws HttpException {
        String url = getURL("api/user/editRemarkImage");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        try {
            params.put("image", new File(filePath));
 
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String jsonContent = httpManager.post(mContext, url, params);
        ResUploadUserImg response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResUploadUserImg.class);
        }
        return response;
    }
    
    /**
     * The version is already a String here and the uid header is set, whereas getSealTalkVersion
     * takes an int and sends no header.
     */
    public VersionResponse compareVersion(String version)throws HttpException {
        String url = getURL("api/user/version");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("version", version);
        String jsonContent = httpManager.post(mContext, url, params);
        VersionResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, VersionResponse.class);
        }
        return response;
    }
    
    /**
     * 翻译文字
     * @param content
     * @param from
     * @param to
     * @return
     * @throws HttpException
     */
    public ResTranslateTxt translateTxt(String content,String from,String to)throws HttpException {
        // Sends the text along with the from and to values exactly as given.
        String url = getURL("api/translate/index");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("content", content);
        params.put("from", from);
        params.put("to", to);
        String jsonContent = httpManager.post(mContext, url, params);
        ResTranslateTxt response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResTranslateTxt.class);
        }
        return response;
    }
    
    
    /**
     * 获取日历事件
     * @param group_id   群id
     * @param date   日期(年月)
     * @return
     * @throws HttpException
     */
    public ResCalendarList calendarGetGroupHomeList(String group_id,String date)throws HttpException {
        // POSTs group_id and date as given, with no reformatting of the date, and parses the
        // result into ResCalendarList.
        String url = getURL("api/rili/index");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("group_id", group_id);
        params.put("date", date);
        String jsonContent = httpManager.post(mContext, url, params);
        ResCalendarList response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResCalendarList.class);
        }
        return response;
    }
    
    /**
     * The two ints go out as text, so is_notice 1 becomes "1". Each time is cut to its first ten
     * characters, so start_time or end_time shorter than ten characters throws
     * StringIndexOutOfBoundsException, and a null one throws NullPointerException, before sending.
     */
    public BaseResponse calendarSendGroup(String group_id,String title,String content,String address,String start_time,
    		String end_time,int is_notice,int clock,String color)throws HttpException {
        String url = getURL("api/rili/create");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("is_notice", ""+is_notice);
        params.put("clock", ""+clock);
        params.put("group_id", group_id);
        params.put("title", title);
        params.put("content", content);
        params.put("address", address);
        // For example, "1234567890999" becomes "1234567890". end_time gets the same cut on the
        // next line.
        params.put("start_time", start_time.substring(0,10));
        params.put("end_time", end_time.substring(0,10));
        params.put("color", color);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    /**
     * Posts the event id as "id" to api/rili/del.
     */
    public BaseResponse calendarDetailDel(String id)throws HttpException {
        String url = getURL("api/rili/del");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("id", id);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    /**
     * Same single "id" field as calendarDetailDel, posted to synMe.
     */
    public BaseResponse calendarDetailSync(String id) throws HttpException {
        String url = getURL("api/rili/synMe");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("id", id);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    
    /**
     * Sends the same fields as calendarSendGroup plus the event's "id", with the same
     * ten-character cut on both times and the same exception for shorter input.
     */
    public BaseResponse calendarDetailEdit(String eventId,String group_id,String title,String content,String address
    		,String start_time,String end_time,int is_notice,int clock,String color)throws HttpException {
        String url = getURL("api/rili/edit");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("id", eventId);
        params.put("is_notice", ""+is_notice);
        params.put("clock", ""+clock);
        params.put("group_id", group_id);
        params.put("title", title);
        params.put("content", content);
        params.put("address", address);
        params.put("start_time", start_time.substring(0,10));
        params.put("end_time", end_time.substring(0,10));
        params.put("color", color);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    
    /**
     * 上传位置
     * @param la
     * @param ln
     * @return
     * @throws HttpException
     */
    public BaseResponse syncLoction(double la,double ln)throws HttpException {
        // String.valueOf gives the same text as the concatenation used in the post methods, so
        // 0.0001 is sent as "1.0E-4".
        String url = getURL("api/user/location");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("lat", String.valueOf(la));
        params.put("long", String.valueOf(ln));
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    
    /**
     * Pages nearby users with "p" in a POST. Page 2 is sent as "2".
     */
    public ResNearByList getNeayList(int p)throws HttpException {
        String url = getURL("api/user/nearby");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("p", String.valueOf(p));
        String jsonContent = httpManager.post(mContext, url, params);
        ResNearByList response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResNearByList.class);
        }
        return response;
    }
    
    

    /**
     * Creates an album in a group from a cover URL and a name. albumEdit sends the same shape
     * keyed by album_id instead of group_id.
     */
    public BaseResponse albumAdd(String group_id,String img_url,String name) throws HttpException {
        String url = getURL("api/photo/albumAdd");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("group_id", group_id);
        params.put("image_url", img_url);
        params.put("name", name);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    
    /**
     * Posts album_id, image_url and name to albumEdit.
     */
    public BaseResponse albumEdit(String album_id,String img_url,String name) throws HttpException {
        String url = getURL("api/photo/albumEdit");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("album_id", album_id);
        params.put("image_url", img_url);
        params.put("name", name);
        String jsonContent = httpManager.post(mContext, url, params);
        BaseResponse response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, BaseResponse.class);
        }
        return response;
    }
    
    /**
     * Pages albums of a group with "p" and parses the result into ResAlbumList.
     */
    public ResAlbumList albumList(String group_id,int p) throws HttpException {
        String url = getURL("api/photo/albumList");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("group_id", group_id);
        params.put("p", String.valueOf(p));
        String jsonContent = httpManager.post(mContext, url, params);
        ResAlbumList response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResAlbumList.class);
        }
        return response;
    }
    
    /**
     * Pages the items of one album with "p" and parses the result into ResalbumInfoList.
     */
    public ResalbumInfoList albumInfoList(String album_id,int p) throws HttpException {
        String url = getURL("api/photo/albumInfo");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("album_id", album_id);
        params.put("p", String.valueOf(p));
        String jsonContent = httpManager.post(mContext, url, params);
        ResalbumInfoList response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResalbumInfoList.class);
        }
        return response;
    }
    
    
    /**
     * A GET whose page field is named "page", not "p" as in the other paged calls in this class.
     */
    public ResFilesList filesList(String obj_id,String obj_type,int page) throws HttpException {
        String url = getURL("api/share/index");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("obj_id", obj_id);
        params.put("obj_type", obj_type);
        params.put("page", String.valueOf(page));
        String jsonContent = httpManager.get(mContext, url,params);
        ResFilesList response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResFilesList.class);
        }
        return response;
    }
    
    /**
     * Parses into ResponseBean from the other package, not BaseResponse, so callers read the
     * result through that type.
     */
    public ResponseBean filesDel(String id) throws HttpException {
        String url = getURL("api/share/del");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("id", id);
        String jsonContent = httpManager.post(mContext, url,params);
        ResponseBean response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResponseBean.class);
        }
        return response;
    }
    
    /**
     * Sends only group_id, so unlike setGroupJinYan it names no user. The result is parsed into
     * ResponseBean.
     */
    public ResponseBean groupJinYan(String group_id) throws HttpException {
        String url = getURL("api/user/groupJin");
        RequestParams params = new RequestParams();
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
        httpManager.addHeader("uid", uid);
        params.put("group_id", group_id);
        String jsonContent = httpManager.post(mContext, url,params);
        ResponseBean response = null;
        if (!TextUtils.isEmpty(jsonContent)) {
            response = jsonToBean(jsonContent, ResponseBean.class);
        }
        return response;
    }
}
