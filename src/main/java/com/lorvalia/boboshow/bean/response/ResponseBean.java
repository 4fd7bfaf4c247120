package com.lorvalia.boboshow.bean.response;

/**
 * Envelope of every server reply: {"code": int, "msg": String, "data": ...}; code 1 is success.
 */
public class ResponseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
