/*
 * Holds data as an untyped Object that the caller must cast.
 */
package com.brinofen.dapi.server.response;

/**
 * Answer of api/translate/index.
 */
public class ResTranslateTxt extends BaseResponse {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
