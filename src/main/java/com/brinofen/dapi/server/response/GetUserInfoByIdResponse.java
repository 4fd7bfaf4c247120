/*
 * Wraps a single user's profile in one Data object. The nested Data is also the element type of
 * GetUserInfosResponse and the parent of GetUserInfoByPhoneResponse.ResultEntity, so editing its
 * fields changes those answers as well.
 */
package com.brinofen.dapi.server.response;

/**
 * Answer of api/user/info: one user's public profile.
 */
public class GetUserInfoByIdResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** a user */
    public static class Data {

        private String user_id;
        private String nickname;
        /**
         * Spelt in camelCase, unlike user_id beside it; keep the spelling as written.
         */
        private String portraitUri;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPortraitUri() {
            return portraitUri;
        }

        public void setPortraitUri(String portraitUri) {
            this.portraitUri = portraitUri;
        }
    }
}
