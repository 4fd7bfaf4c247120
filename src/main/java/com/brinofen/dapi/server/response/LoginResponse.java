/*
 * Carries the signed-in user as one Data object that holds profile fields together with two
 * session tokens. RegisterResponse reuses the same Data type, so a newly registered user comes
 * back in this shape as well. Every field, age and sex included, is a String, so numeric use needs
 * parsing, and a null or non-numeric value must be handled by the caller.
 */
package com.brinofen.dapi.server.response;

/**
 * Answer of api/user/login: the user and the session's tokens (rongcloud_token for RongIM).
 */
public class LoginResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** the signed-in user */
    public static class Data {

        /**
         * Named id here, where most other entries in this package name the user field user_id.
         */
        private String id;
        private String username;
        private String image;
        private String mobile;
        private String sex;
        private String age;
        private String signature;
        private String specific_id;
        /**
         * Held apart from rongcloud_token below, so the two tokens must not be swapped when they
         * are stored or sent.
         */
        private String token;
        private String rongcloud_token;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getSpecific_id() {
            return specific_id;
        }

        public void setSpecific_id(String specific_id) {
            this.specific_id = specific_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getRongcloud_token() {
            return rongcloud_token;
        }

        public void setRongcloud_token(String rongcloud_token) {
            this.rongcloud_token = rongcloud_token;
        }
    }
}
