/*
 * Leaves data as an untyped Object, so the caller decides how to read it.
 */
package com.brinofen.dapi.server.response;

/**
 * Answer of api/user/ifUploadNumber.
 */
public class ResIsUploadPhone extends BaseResponse {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
