package com.brinofen.dapi.server.response;

/**
 * Answer of api/user/createGroup: data.group_id of the new group.
 */
public class CreateGroupResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** the new group */
    public static class Data {

        private String group_id;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }
    }
}
