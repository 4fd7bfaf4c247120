/*
 * Returns the user's pending requests as one list of ResultEntity entries. Both kinds of request
 * share this single type, so each entry has to be sorted by its group_id before it is shown or
 * answered.
 */
package com.brinofen.dapi.server.response;

import java.util.List;

/**
 * Answer of api/user/waitAgree: friend requests and requests to join the user's groups (group_id
 * null for a friend request; id answers agreeFriend/refuseUser).
 */
public class SystemRedminResponse extends BaseResponse {

    private List<ResultEntity> data;

    public List<ResultEntity> getData() {
        return data;
    }

    public void setData(List<ResultEntity> data) {
        this.data = data;
    }

    /** one request */
    public static class ResultEntity {

        /**
         * The request's own id, separate from user_id, which names who is asking; the two must not
         * be swapped.
         */
        private String id;
        private String user_id;
        private String username;
        private String image;
        private String content;
        /**
         * Check this for null first: a friend request carries none, so calling a method on it
         * would throw.
         */
        private String group_id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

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
    }
}
