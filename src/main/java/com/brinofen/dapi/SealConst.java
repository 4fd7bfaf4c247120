/*
 * Gathers the app's shared constants: preference and intent keys, server result codes, web page
 * addresses, QR and action-link pieces, request codes and event-bus tags. Every field is a static
 * final constant except WX_APP_ID.
 */
package com.brinofen.dapi;

/**
 * 存储一些常量
 */
@SuppressWarnings("unused")
public class SealConst {
    /**
     * Not final, so it can be reassigned at runtime, unlike every other field here.
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";//微信公众号APPID
    /**
     * A compile-time constant, so any branch that tests it is fixed when the app is built.
     */
    public static final boolean ISOPENDISCUSSION = false;

    /**
     * 个人信息
     */
    public static final String UID = "uid";
    public static final String SEX = "sex";
    public static final String AGE = "age";
    //系统信息
    public static final String RY_UID_DP_SYSTEM = "1";
    //钱包支付成功信息
    public static final String RY_UID_DP_PAY = "2";
    public static final int REDPACKER_MAX_MONEY = 1000;
    //邀请好友
    public static final String RY_UID_DP_ADDFIRNED = "10000";
    public static final String SingtnTrue = "SingtnTrue";
    public static final String COLOR_SP = "COLOR_SP";
    public static final String CHANGEINFO = "CHANGEINFO";
    public static final String EXIT = "EXIT";
    public static final String GROUP_LIST_UPDATE = "GROUP_LIST_UPDATE";
    public static final String PHONE_LIST_UPLOAD_TIME = "PHONE_LIST_UPLOAD_TIME";
    public static final String LAST_GET_ALL_INFO_TIME = "LAST_GET_ALL_INFO_TIME";

    public static final String SHOW_NOTICE_RED = "SHOW_NOTICE_RED";

    /**
     * Result codes from the server's unified response: 0 and 1 for failure and success, and
     * 10001–10003 for wallet payment errors.
     */
    public static final class ReqCode {
        /**
         * 统一接口返回值
         */
        public static final int ERROR = 0;
        public static final int SUCESS = 1;
        public static final int PAY_PWD_NIL = 10001;//钱包支付密码未设置
        public static final int PAY_PWD_ERROR = 10002;//钱包支付密码错误
        public static final int PAY_MONEY_ERROR = 10003;//钱包余额不足
    }

    /**
     * The addresses ending in "=" are prefixes; the caller appends an id, so appending group id 42
     * to RILI_GROUP fills group_id=42.
     */
    public static final class Url {
        public static final String APP_SHARE = "http://www.chatapp.example/";
        public static final String GIFT_MALL = "http://www.chatapp.example/web/gift/mall";
        public static final String GIFT_CANGKU = "http://www.chatapp.example/web/gift/myGift";
        public static final String APP_DP_SHARE = "http://www.chatapp.example/web/index/share";
        public static final String YHXY = "http://www.chatapp.example/web/index/xieyi";

        public static final String RILI = "http://www.chatapp.example/web/rili/index";

        public static final String RILI_GROUP = "http://www.chatapp.example/web/rili/index?group_id=";

        public static final String TOUPIAO_GROUP = "http://www.chatapp.example/web/vote/index?group_id=";

        public static final String SHARE_FILE = "http://www.chatapp.example/web/pan/index?obj_id=";

        public static final String TWK = "http://www.infoportal.example";

        public static final String TWK_GG = "http://www.infoportal.example";

        public static final String QKL = "http://chain.chatapp.example";
        public static final String WALLET_GETDEPOSIT = "http://pay.chatapp.example/web/money/withdraw";//提现
        public static final String WALLET_RECHARGE = "http://pay.chatapp.example/web/money/recharge";//充值
        public static final String WALLET_HELP = "http://pay.chatapp.example/web/help/index";//提现帮助
        public static final String WALLET_TRADE_LIST = "http://pay.chatapp.example/web/trade/index";//交易列表
        public static final String DP_PAY_MSG_LIST = "http://pay.chatapp.example/web/trade/payMsgList";

        public static final String GETUI_BIND_URL = "http://live.chatapp.example/api/user/bindGetui";
    }
    /**
     * 缓存密码 用户名 token
     */
    public static final String CACHE_TOKEN = "loginToken1";
    public static final String SEALTALK_LOGING_PHONE = "loginphone";//电话
    public static final String SEALTALK_LOGING_PASSWORD = "loginpassword";//密码
    public static final String SEALTALK_LOGING_PHONECODE = "loginphonecode";//区号
    public static final String SEALTALK_LOGING_PHONENAME = "loginphonename";//区名
    public static final String SEALTALK_LOGIN_NAME = "loginnickname";//昵称
    public static final String SEALTALK_LOGING_PORTRAIT = "loginPortrait";//头像
    public static final String SEALTALK_USER_BID = "userBid";//bid
    /**
     * These two codes are distinct so one onActivityResult can tell member removal from member
     * addition.
     */
    public static final int DISCUSSION_REMOVE_MEMBER_REQUEST_CODE = 1;
    public static final int DISCUSSION_ADD_MEMBER_REQUEST_CODE = 2;


    /**
     * 进入个人信息设置页面
     * 3.会话列表 4.群成员
     */
    public static final int PERSONALPROFILEFROMCONVERSATION = 3;
    public static final int PERSONALPROFILEFROMGROUP = 4;

    /**
     * Names of directories that hold app files, temporary pictures and crash output.
     */
    public static final String appDirName = "dapi";
    public static final String tempPicDir = "tempPic";
    public static final String crash = "crash";

    /**
     * QR_BASE is ACTION_NAME_HTTP, "://", ACTION_HOST and ACTION_PATH joined together. The QR_*
     * patterns are String.format templates whose type value matches the ACTION_QR_* constants. For
     * example, formatting QR_PAY with uid "7" and money "5" gives "type=qr_pay&uid=7&money=5".
     */
    public static final class actionUrl {
        // host
        public static final String ACTION_HOST = "chatapp.example";
        // name
        public static final String ACTION_NAME_HTTP = "http";
        public static final String ACTION_NAME_DP = "dp";
        public static final String actionUrl = "actionUrl";
        public static final String launchBundle = "launchBundle";
        public static final String ACTION_PATH = "/ti/p/";
        //type action
        public static final String ACTION_TYPE = "type";
        public static final String ACTION_QR_PAY = "qr_pay";//二维码支付
        public static final String ACTION_QR_USERINFO = "qr_user";//加好友
        public static final String ACTION_QR_GROUPINFO = "qr_group";//加群
        public static final String QR_PAY = "type=qr_pay&uid=%s&money=%s";
        public static final String QR_USER_P = "type=qr_user&uid=%s&name=%s&img=%s";
        public static final String QR_GROUP_P = "type=qr_group&id=%s&name=%s&img=%s";
        public static final String QR_BASE = "http://chatapp.example/ti/p/";
        public static final String ACTION_LIVE_ROOM = "live_room";
    }
    /**
     * Tags for how a user or group was reached: by id, by QR code, from a group, by phone, or by
     * public account.
     */
    public static final String ACCESS_ID = "access_id";
    public static final String ACCESS_QR = "access_qr";//二维码降级串
    public static final String ACCESS_GROUP = "access_group";//群成员
    public static final String ACCESS_PHONE = "access_phone";//电话
    public static final String ACCESS_MP = "access_mp";//公众号降级串

    /**
     * Event names for RxBus posts; a sender and its subscribers must use the same string.
     */
    public static final String POST_PUBSHI_VIDEO = "pubshi_video";
    public static final String POST_LOGIN_UPDATE_UI = "update_ui";


    public static final String POST_GOODS_FILE_PRG = "proges";

    public static final String POST_GOODS_FILE_CHANGE = "CHANGE";

    public static final String POST_ORDER_STATUS_UPDATE = "order_status_update";

    public static final String SHOW_INPUT_LAYOUT = "show_input_layout";

    /**
     * Preference keys for locally stored wallet values.
     */
    public static final class sp{
        public static final String WALLET_PWD = "WALLET_PWD";
        public static final String WALLET_MONEY = "WALLET_MONEY";
    }
}
