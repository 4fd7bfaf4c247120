package com.brinofen.dapi.server.response;

/**
 * Answer of api/upload/video with a video: the picture's and the video's URLs.
 */
public class ResUploadVieo extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** the upload */
    public static class Data {

        /**
         * For a video upload this is filled alongside video, unlike ResUploadUserImg, which has
         * only image.
         */
        private String image;
        /**
         * Null when the answer has no video, so check it before playing.
         */
        private String video;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
