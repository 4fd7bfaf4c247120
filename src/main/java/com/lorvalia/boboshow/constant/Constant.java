/*
 * Gathers the app's shared constants into nested static classes. These cover request and result
 * codes for screens opened for a result, API status codes, folder names, stored-value keys, intent
 * extra keys, API parameter names, broadcast actions, event-bus values, action-URL words, base
 * addresses and endpoint paths. Nothing here holds state, and a sender and receiver agree on a key
 * or code only when both refer to the same field. Apart from the two Object fields in rxBus, every
 * field is a static final primitive or String set from a literal or a constant concatenation. Each
 * such field is therefore a compile-time constant inlined into its callers, which must be
 * recompiled after a value changes.
 */
package com.lorvalia.boboshow.constant;

/**
 * Serves only as a namespace: every member is a nested static class, so no instance is ever needed
 * to reach a value.
 */
public class Constant {

    /** 跳转页面申请码(dispatchActivityForResult) */
    public static final class ActReqId {

        /** 相册中选择图片 */
        public final static int PICINTUKU = 10001;

        /** 拍照选择图片 */
        public final static int PICTAKEPHOTO = 10002;

        /** 剪切图片 */
        public final static int PHOTO_CUT = 10003;

        /** 参看图片列表 */
        public final static int PICLISTPHONE = 10004;

        /** 请求电话 */
        public final static int REQUEST_TEL = 10005;

        /** 地址编辑 */
        public final static int ADDR_EDIT = 10006;

        /** 绑定手机 */
        public final static int BINDPHONE = 10007;

        /** 订单评论 */
        public final static int ORDER_COMMENT = 10008;

        /** 订单支付 */
        public final static int ORDER_PAY = 10009;

        /** 发布器添加竞拍商品 */
        public final static int LiVE_PUBLISH_GOODS_ADD_JP = 10010;

        /** 发布器添加直拍商品 */
        public final static int LiVE_PUBLISH_GOODS_ADD_ZP = 10011;

        /** 发布器编辑竞拍商品 */
        public final static int LiVE_PUBLISH_GOODS_EDIT_JP = 10012;

        /** 发布器编辑直拍商品 */
        public final static int LiVE_PUBLISH_GOODS_EDIT_ZP = 10013;

        /** 选择商品地址 */
        public final static int pubshi_city = 3;

        /**
         * pubshi_fhtime belongs to the small publish-picker codes 3 to 8, which sit apart from the
         * 10001 to 10013 range, so no two request codes in ActReqId share a value.
         */
        public final static int pubshi_fhtime = 4;

        /** 选择分类 */
        public final static int pubshi_classify = 5;

        /** 选择新旧 */
        public final static int pubshi_condition = 6;

        /** 选择拼团人数时间 */
        public final static int pubshi_pt = 7;

        /** 商品规格 */
        public final static int pubshi_guige = 8;
    }

    /** 跳转页面结果码(dispatchActivityForResult) */
    public static final class ActResultId {

        /** 订单评论 */
        public final static int ORDER_COMMENT = 1;

        /** 订单支付 */
        public final static int ORDER_PAY = 2;
    }

    /** 接口调用结果码 */
    public final static class ApiCode {

        /** 调用失败 */
        public final static int STATUS_ERROR = 0;
        /** 调用成功 */
        public final static int STATUS_SUCCESS = 1;

        /** 无效 */
        public final static int STATUS_INVALID = -1;

        /**
         * Status 2 is one of the codes a caller compares against an API result, alongside 0 for
         * failure, 1 for success and -1 for invalid.
         */
        public final static int STATUS_ACCOUT_BIND_PHONE = 2;

        /**
         * STATUS_MONERY_NOTNULL and STATUS_YFSETTINGS both equal 3, so a returned 3 passes a check
         * against either constant.
         */
        public final static int STATUS_MONERY_NOTNULL = 3;

        /** 预发不符合跳转到设置 */
        public final static int STATUS_YFSETTINGS = 3;
    }

    /** 保存文件类型目录名 */
    public static final class fileDir {

        /**
         * Folder names are kept as bare strings with no separators, and callers join them into
         * paths. Changing one sends new files to a different folder, while files already written
         * stay under the old name.
         */
        public static final String appDirName = "kclive";

        /**
         * tempPicDir, apkDir and viodeDir hold different names, so each kind of file gets its own
         * folder when the name is used as a path part.
         */
        public final static String tempPicDir = "tempPicdir";

        public final static String apkDir = "apkDir";

        public final static String viodeDir = "viodeDir";
    }

    /** app常量 */
    public final static class appConstant {

        public final static String SHOP_ZY_UID = "1";

        public final static String file = "";

        public final static String APPDB = "apwb";

        /**
         * The goods-type codes and SHOP_ZY_UID are strings, so matching must compare the text with
         * equals. For example, GOODS_TYPE_ZHIPAI is "3", and an int 3 would not match it.
         */
        public final static String GOODS_TYPE_PUTONG = "1";

        public final static String GOODS_TYPE_TUANGOU = "2";

        public final static String GOODS_TYPE_ZHIPAI = "3";

        public final static String GOODS_TYPE_JINGPAI = "4";

        /**
         * PUBSHI_GOODS_IMAGE_NUM is an int, unlike the string codes above, so it can be used
         * directly in counts and comparisons.
         */
        public final static int PUBSHI_GOODS_IMAGE_NUM = 9;

    }

    /** sp存的值的key */
    public static final class sp {

        public final static String file = "";

        /**
         * Keys for stored values. An entry is found only by its exact, case-sensitive key string,
         * so renaming a key leaves values saved under the old key unread. The key strings in this
         * class all differ, so no field writes over another field's entry.
         */
        public final static String UID = "uid";

        public final static String TOKEN = "token";

        public final static String RY_TOKEN = "rtoken";

        /**
         * CACHE_TOKEN uses a different string from TOKEN, so the two are stored and read as
         * separate entries.
         */
        public final static String CACHE_TOKEN = "loginToken1";

        public final static String MOBILE = "loginphone";

        public final static String USERNAME = "loginnickname";

        public final static String IMAGE = "loginPortrait";

        public final static String AGE = "age";

        public final static String LEVE = "leve";

        public final static String SEX = "sex";

        /**
         * ATTENTION through MONERY are upper-case strings while the earlier keys are lower or
         * mixed case, so the exact case must be used when reading back.
         */
        public final static String ATTENTION = "ATTENTION";

        public final static String FANS = "FANS";

        public final static String MLZ = "MLZ";

        public final static String FHZ = "FHZ";

        public final static String MONERY = "MONERY";

        public final static String SingtnTrue = "SingtnTrue";
    }

    /** liveintent用到key **/
    public static final class IntentKey {
        /** 选择城市code */
        public final static String COMM_CHOICE_CITY_ID = "COMM_CHOICE_CITY_ID";

        /** 选择城市名称 */
        public final static String COMM_CHOICE_CITY_NAME = "COMM_CHOICE_CITY_NAME";

        /** 选择分类 */
        public final static String COMM_CHOICE_CLASSIFY_ID = "COMM_CHOICE_CLASSIFY_ID";

        /**
         * Each key names a value passed between screens. The sending and receiving sides must both
         * use the same field, because a mismatched string simply yields no value on the receiving
         * side.
         */
        public final static String COMM_CHOICE_CLASSIFY_NAME = "COMM_CHOICE_CLASSIFY_NAME";

        public final static String COMM_CHOICE_TAG_NAME = "COMM_CHOICE_TAG_NAME";

        /** 选择新旧 */
        public final static String COMM_CHOICE_NEWOLD_ID = "COMM_CHOICE_NEWOLD_ID";

        public final static String COMM_CHOICE_NEWOLD_NAME = "COMM_CHOICE_NEWOLD_NAME";

        public final static String COMM_CHOICE_FHTIME = "COMM_CHOICE_FHTIME";

        /** 地址编辑 类型 */
        public final static String ADDR_EDIT_TYPE = "ADDR_EDIT_TYPE";

        /** 地址编辑 ID */
        public final static String ADDR_EDIT_REF = "ADDR_EDIT_REF";

        public final static String BINDPHONE_TYPE = "BINDPHONE_TYPE";

        public final static String BINDPHONE_UID = "BINDPHONE_UID";

        public final static String BINDPHONE_NAME = "BINDPHONE_NAME";

        public final static String BINDPHONE_IMG = "BINDPHONE_IMG";

        public final static String actionUrl = "actionUrl";

        /**
         * LIVE_PUBLISH_GOODS holds "goods", the same text as actionUrl.ACTION_TYPE_GOODS, so a
         * search by value finds both fields.
         */
        public final static String LIVE_PUBLISH_GOODS = "goods";

        public final static String LIVE_PUBSHI_ROMM_TYPE = "LIVE_PUBSHI_ROMM_TYPE";

        public final static String PUBSHI_GUIGE = "PUBSHI_GUIGE";

        public final static String PUBSHI_PINTUAN_NUMS = "PUBSHI_PINTUAN_NUMS";

        public final static String PUBSHI_PINTUAN_ENDTIME = "PUBSHI_PINTUAN_ENDTIME";

        public final static String PUBSHI_PINTUAN_STARTIME = "PUBSHI_PINTUAN_STARTIME";

        public final static String goodsListCatagid ="goodsListCatagid";

        public final static String goodsDetailid ="goodsDetailid";

        public final static String goodsDetailContent ="goodsDetailContent";

        public final static String orderPreViewdata = "orderPreViewdata";

        public final static String ORDER_SUBMIT_PAY ="ORDER_SUBMIT_PAY";

        /**
         * orderDetailType and orderDetailid hold strings that differ from their field names, so
         * match on the string value, not the field name, when tracing these extras.
         */
        public final static String orderDetailType ="order_detial_type";

        public final static String orderDetailid ="order_id";

        public final static String launchBundle ="launchBundle";

        public final static String goodsId ="goodsId";

        /**
         * The string of each LIVE__ROOM_* key equals its field name, double underscore included,
         * so the exact spelling matters on both sides.
         */
        public final static String LIVE__ROOM_FROM ="LIVE__ROOM_FROM";

        public final static String LIVE__ROOM_PLAYURL ="LIVE__ROOM_PLAYURL";

        public final static String LIVE__ROOM_TYPE ="LIVE__ROOM_TYPE";

        public final static String LIVE__ROOM_VIEWS ="LIVE__ROOM_VIEWS";

        public final static String LIVE__ROOM_ID ="LIVE__ROOM_ID";

        public final static String LIVE__ROOM_PWD ="LIVE__ROOM_PWD";

        public final static String LIVE__ROOM_USERNAME ="LIVE__ROOM_USERNAME";

        public final static String LIVE__ROOM_USERIMAGE ="LIVE__ROOM_USERIMAGE";

    }

    /** 接口中需要用到key */
    public static final class ApiParamKey {

        /**
         * Names used for request parameters. sp.AGE and sp.SEX also hold "age" and "sex", but they
         * are separate fields, so changing one set leaves the other unchanged.
         */
        public final static String USERNAME = "username";

        public final static String AGE = "age";

        public final static String SEX = "sex";

        public final static String signature = "signature";

    }

    /** 广播用action */
    public final static class action {

        /**
         * Broadcast action strings, each starting with the app package name. An intent filter
         * matches the whole action string, so LIVE_ROOM_NTF does not also catch the longer actions
         * that begin with it.
         */
        public final static String LIVE_ROOM_NTF = "com.lorvalia.boboshow.live.room.ntf";

        public final static String LIVE_ROOM_NTF_EXIT = "com.lorvalia.boboshow.live.room.ntf.exit";

        public final static String LIVE_ROOM_NTF_SWITCH_CAM = "com.lorvalia.boboshow.live.room.ntf.switch.cam";

        public final static String LIVE_ROOM_NTF_SWITCHC_BEY = "com.lorvalia.boboshow.live.room.ntf.switch.bey";

        public final static String LIVE_ROOM_NTF_CAPTURE = "com.lorvalia.boboshow.live.room.ntf.switch.capture";

        public final static String LIVE_ROOM_NTF_MESSAGE = "com.lorvalia.boboshow.live.room.ntf.switch.mesage";

        public final static String LIVE_ROOM_NTF_SHARE = "com.lorvalia.boboshow.live.room.ntf.switch.share";

        public final static String LIVE_ROOM_NTF_LIVE_FINISH = "com.lorvalia.boboshow.live.room.ntf.live.finish";

        public final static String LIVE_ROOM_NTF_LIVE_SHOWUSERINFO = "com.lorvalia.boboshow.live.room.ntf.live.showuserinfo";
    }

    /** app中rxbus值 */
    public static final class rxBus {

        public final static String file = "";

        /**
         * POST_LOGIN_UPDATE_UI and POST_ORDER_STATUS_UPDATE are typed Object, so they are not
         * compile-time constants and cannot be switch case labels. Compare them with equals.
         */
        public final static Object POST_LOGIN_UPDATE_UI = "update_ui";

        public final static Object POST_ORDER_STATUS_UPDATE = "order_status_update"; //订单状态更新

        /**
         * The remaining event values are plain Strings, so they can be used wherever a String is
         * required, unlike the two Object values above.
         */
        public final static String POST_PUBSHI_VIDEO = "pubshi_video";

        public final static String POST_GOODS_FILE_PRG = "proges";

        public final static String POST_GOODS_FILE_CHANGE = "CHANGE";
    }

    /** appUrl动作所要用到值 */
    public final static class actionUrl {

        /**
         * ACTION_NAME has the same text as fileDir.appDirName, but the two are separate fields, so
         * changing one leaves the other as it is.
         */
        public final static String ACTION_NAME = "kclive";

        /**
         * The ACTION_TYPE_* values are distinct lowercase words, so a switch over them can handle
         * each one as its own case.
         */
        public final static String ACTION_TYPE = "type";

        public final static String ACTION_TYPE_PAY_RESULT = "payresult";

        public final static String ACTION_TYPE_WEB = "web";

        public final static String ACTION_TYPE_LIVE = "live";

        public final static String ACTION_TYPE_GOODS = "goods";

        public final static String ACTION_TYPE_MSG = "msg";

        public final static String ACTION_TYPE_ORDER = "order";

        public final static String ACTION_TYPE_MARKET = "market";

    }

    /** 网络连接配置 **/
    public static final class url {

        /**
         * The three base addresses hold the same text but are separate fields, so each can be
         * pointed elsewhere on its own.
         */
        public final static String BASE_API_URL = "https://streamhost.example/";

        public final static String BASE_HOME_URL = "https://streamhost.example/";

        public final static String BASE_WEB_URL = "https://streamhost.example/";

        /**
         * LIVE_ROOM_SHARE ends with an open query parameter, so a caller appends the room id to it
         * to form the share address.
         */
        public final static String LIVE_ROOM_SHARE = "https://streamhost.example/web/index/liveinfo?id=";

        public final static String ACCTOUN_CHONGZHI_URL = BASE_HOME_URL + "/api/trade/charge";

        public final static String ACCOUNT_TIXIAN_URL = BASE_HOME_URL + "/api/trade/withdraw";

        //////////////////////////////////////    静态地址    ///////////////////////////////////////////////
        public final static String USERXY_URL = BASE_HOME_URL + "web/index/tiaokuan";

        /**
         * These web pages are full addresses, built by appending a relative path to BASE_HOME_URL,
         * which already ends in a slash.
         */
        public final static String HELP_URL = BASE_HOME_URL + "web/index/help";

        public final static String ABOUT_URL = BASE_HOME_URL + "web/index/about";

        public final static String USER_LEVE = BASE_HOME_URL + "web/user/rank";

        public final static String APP_DOWNLOAD_WEB = BASE_HOME_URL + "web/index/download";
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //用户部分接口
        public final static String REGIEST = "api/user/register";

        /**
         * The endpoint paths are relative and have no leading slash, so joining one to
         * BASE_API_URL, which ends in a slash, gives exactly one separator.
         */
        public final static String SENDCODE = "api/user/sendcode";

        public final static String FORGET = "api/user/forget";

        public final static String LOGIN = "api/user/login";

        public final static String LOGIN_SHARE = "api/user/otherlogin";

        public final static String UPLOAD_USER_IAMGE = "api/user/uploadUserImg";

        public final static String GET_USERINFO = "api/user/userInfo";

        public final static String GET_PUBLIC_USERINFO = "api/user/hisInfo";

        public final static String USER_EDIT_INFO = "api/user/editInfo";

        public final static String LOGIN_EDIT_PWD = "api/user/editpwd";

        public final static String LOGOUT = "api/user/logout";

        public final static String UPDATE_LOGIN = "api/user/updateLogin";

        public final static String FEEDBACK = "api/user/feedback";

        public final static String APP_CHECK_UPDATA = "api/index/version";

        public final static String APP_HOME_BANNER =  "api/index/banner";

        public final static String APP_BIND_GETUI = "api/user/bindGetui";
        //直播相关接口
        public final static String HOME_LIST="api/live/index";

        /**
         * Most live-room endpoints share the api/live/ prefix, but LIVE_GURADKING_LIST uses
         * api/rank/, as ACCOUNT_RANKINGLIST does.
         */
        public final static String LIVE_ROOM_DETAIL = "api/live/roomdetail";

        public final static String LIVE_POST_INFO = "api/live/setRoom";

        public final static String LIVE_GURADKING_LIST = "api/rank/contribute";

        public final static String LIVE_JOIN_ROOM = "api/live/userplay";

        public final static String LIVE_USER_SETADMIN = "api/live/setAdmin";

        public final static String LIVE_USER_GETINFO="api/live/checkAccess";

        public final static String LIVE_USER_SETALK = "api/live/setTalk";

        public final static String LIVE_CLOSE_LIVE = "api/live/closeLive";

        public final static String LIVE_GIFT_LIST = "api/live/giftList";

        public final static String LIVE_GIFT_SEND = "api/live/sendGift";

        public final static String LIVE_USER__ATTENTION = "api/live/attention";

        public final static String HOME_SEATCH = "api/live/search";
        //个人中心相关接口
        public final static String ACCOUNT_MLZ_LIST = "api/center/charmList";

        /**
         * The personal-centre endpoints use api/center/, except the ranking, fans and attention
         * lists, which sit under api/rank/ and api/live/.
         */
        public final static String ACCOUNT_FHZ_LIST = "api/center/regalList";

        public final static String ACCOUNT_CONSUMPTION_HIS_LIST = "api/center/consumeList";

        public final static String ACCOUNT_CHARGE_HIS_LIST = "api/center/chargeList";

        public final static String ACCOUNT_PROFIT_HIS_LIST = "api/center/withdrawList";

        public final static String ACCOUNT_PROFIT_DATA = "api/center/myProfit";

        public final static String ACCOUNT_VIP_OPEN = "api/center/openVip";

        public final static String ACCOUNT_VIP_PICE_LIST = "api/center/vipPrice";

        public final static String ACCOUNT_RANKINGLIST ="api/rank/total";

        public final static String ACCOUNT_FANS_LIST = "api/live/fancyList";
        public final static String ACCOUNT_ATTENTION_LIST = "api/live/attenList";

    }


}
