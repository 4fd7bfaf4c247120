/*
 * Returns one page of an album's photos as PhotoData entries, each an id paired with its image
 * URL.
 */
package com.brinofen.dapi.server.response;

import java.util.List;

/**
 * Answer of api/photo/albumInfo: one page of an album's photos.
 */
public class ResalbumInfoList extends BaseResponse {

    private List<PhotoData> data;

    public List<PhotoData> getData() {
        return data;
    }

    public void setData(List<PhotoData> data) {
        this.data = data;
    }

    /** one photo */
    public static class PhotoData {

        private String id;
        /**
         * Same field name as in ResAlbumList.Data, so album and photo pictures are read the same
         * way.
         */
        private String image_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
