/*
 * Keeps data untyped as Object, so callers must cast or inspect it themselves.
 */
package com.brinofen.dapi.server.response;

/**
 * Answer of api/user/setTalk and api/user/setAdmin.
 */
public class GroupJinyanResponse extends BaseResponse {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
