/*
 * Lists albums as Data entries, each with an id, a name, a photo count and an image URL.
 */
package com.brinofen.dapi.server.response;

import java.util.List;

/**
 * Answer of api/photo/albumList: a group's albums.
 */
public class ResAlbumList extends BaseResponse {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /** one album */
    public static class Data {

        private String id;
        private String name;
        /**
         * Photo count as an int; it stays 0 when the answer omits it, so that case cannot be told
         * apart from an empty album.
         */
        private int num;
        /**
         * Uses the same snake_case name as image_url in ResalbumInfoList.PhotoData, so album and
         * photo pictures are read through the same getter name.
         */
        private String image_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
