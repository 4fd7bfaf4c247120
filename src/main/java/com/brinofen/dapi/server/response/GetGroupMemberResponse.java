/*
 * Holds one group's member list as a BaseResponse subclass whose data field carries one Data entry
 * per member. Every flag in an entry is a String, so a role check is equals("1") rather than a
 * boolean test, and any other value, null included, reads as not set. The nested Data type is also
 * the whole payload of GetGroupMenberUserInfoResponse, so a field changed here changes that answer
 * too.
 */
package com.brinofen.dapi.server.response;

import java.util.List;

/**
 * Answer of api/user/queryGroup: the members of one group (type "1" = owner, is_admin "1" = manager,
 * is_jinyan "1" = muted, display_name = name in this group).
 */
public class GetGroupMemberResponse extends BaseResponse {

    /**
     * Stays null until setData is called, so a caller must check it before iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /** one member */
    public static class Data {

        private String user_id;
        private String username;
        private String image;
        private String display_name;
        /**
         * Text, not an int, so an owner test must use equals("1"); comparing with == would compare
         * references and fail.
         */
        private String type;
        private String is_admin;
        private String is_jinyan;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(String is_admin) {
            this.is_admin = is_admin;
        }

        public String getIs_jinyan() {
            return is_jinyan;
        }

        public void setIs_jinyan(String is_jinyan) {
            this.is_jinyan = is_jinyan;
        }
    }
}
