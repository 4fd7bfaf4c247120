/*
 * Wraps the uploaded picture's URL in a one-field Data object, read as getData().getImage().
 * ResUploadUserImg has a Data of the same shape, but the two are distinct types and cannot be
 * passed for each other.
 */
package com.brinofen.dapi.server.response;

/**
 * Answer of api/user/groupImage: the uploaded picture's URL.
 */
public class ResUploadGroupImg extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** the picture */
    public static class Data {

        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
