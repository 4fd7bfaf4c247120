package com.brinofen.dapi.server.response;

/**
 * Answer of the picture uploads (api/upload/video, editGroupImg, editRemarkImage): data.image.
 */
public class ResUploadUserImg extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** the picture */
    public static class Data {

        /**
         * Also the body of SetPortraitResponse, so the avatar upload fills this same class.
         */
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
