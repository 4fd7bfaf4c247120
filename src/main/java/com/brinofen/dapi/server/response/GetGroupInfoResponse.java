package com.brinofen.dapi.server.response;

/**
 * Answer of api/user/groupInfo: one group as seen by the asking user
 * (type "1" = they own it, is_admin "1" = they manage it, is_forbid "1" = the whole group is muted).
 */
public class GetGroupInfoResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** one group */
    public static class Data {

        private String group_id;
        private String name;
        private String portraitUri;
        private String type;
        private String is_admin;
        private String is_forbid;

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

        public String getIs_forbid() {
            return is_forbid;
        }

        public void setIs_forbid(String is_forbid) {
            this.is_forbid = is_forbid;
        }
    }
}
