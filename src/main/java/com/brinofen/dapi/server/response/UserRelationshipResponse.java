/*
 * Returns the user's friends as ResultEntity entries, each holding the friend's id, their own
 * name, a picture, a mobile number and a remark. remark and username are separate fields, so one
 * friend can carry both the user's name for them and their own.
 */
package com.brinofen.dapi.server.response;

import java.util.List;

/**
 * Answer of api/user/myFriends: the user's friends (remark = the name the user gave them).
 */
public class UserRelationshipResponse extends BaseResponse {

    private List<ResultEntity> data;

    public List<ResultEntity> getData() {
        return data;
    }

    public void setData(List<ResultEntity> data) {
        this.data = data;
    }

    /** one friend */
    public static class ResultEntity {

        /**
         * The friend's id as text, under the same key name that GetGroupMemberResponse.Data uses.
         */
        private String user_id;
        private String username;
        private String image;
        private String remark;
        /**
         * Mobile number as text, so a leading zero or a plus sign is kept.
         */
        private String mobile;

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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
