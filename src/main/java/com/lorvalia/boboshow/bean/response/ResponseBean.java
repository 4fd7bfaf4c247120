package com.lorvalia.boboshow.bean.response;

/**
 * Envelope of every server reply: {"code": int, "msg": String, "data": ...}; code 1 is success.
 */
public class ResponseBean {
    /**
     * 0 when the reply has no "code", which does not count as success.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The setters let fastjson (dapi's SealAction.filesDel, groupJinYan) fill the fields too. */
    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
