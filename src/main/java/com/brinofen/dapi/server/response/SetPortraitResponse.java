/*
 * Reuses ResUploadUserImg.Data, so the new portrait's URL is read as getData().getImage().
 */
package com.brinofen.dapi.server.response;

/**
 * Answer of api/user/uploadUserImg.
 */
public class SetPortraitResponse extends BaseResponse {

    private ResUploadUserImg.Data data;

    public ResUploadUserImg.Data getData() {
        return data;
    }

    public void setData(ResUploadUserImg.Data data) {
        this.data = data;
    }
}
