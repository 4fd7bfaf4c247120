/*
 * Lists the groups a search matched as Data entries, each with an id, a name and a picture URL.
 */
package com.brinofen.dapi.server.response;

import java.util.List;

/**
 * Answer of api/user/searchGroup: the groups found.
 */
public class SeatchGroupInfo extends BaseResponse {

    /**
     * Null until set; an empty list means the search matched nothing.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /** a group found */
    public static class Data {

        private String group_id;
        private String name;
        /**
         * Written in camelCase although group_id beside it is snake_case;
         * GetUserInfoByIdResponse.Data spells its picture field the same way.
         */
        private String portraitUri;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortraitUri() {
            return portraitUri;
        }

        public void setPortraitUri(String portraitUri) {
            this.portraitUri = portraitUri;
        }
    }
}
