/*
 * Returns address-book numbers as a list of Data entries, each pairing a number and a name with an
 * account's id, username and image. The status here is an int, unlike the String flags elsewhere
 * in this package, so callers can switch on 1 and 2 directly.
 */
package com.brinofen.dapi.server.response;

import java.util.List;

/**
 * Answer of api/user/numberQuery and numberUpload: the address book's numbers (status 1 = can be
 * added, 2 = already a friend or asked, other = not registered).
 */
public class ResAddPhoneList extends BaseResponse {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /** one address-book entry */
    public static class Data {

        /**
         * Defaults to 0 when it is never set, which falls into the "other" case and so reads as
         * not registered.
         */
        private int status;
        private String user_id;
        private String name;
        private String username;
        private String image;
        /**
         * Kept as text, so a leading zero or a plus sign survives.
         */
        private String number;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
