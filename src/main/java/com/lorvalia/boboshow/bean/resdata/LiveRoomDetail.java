package com.lorvalia.boboshow.bean.resdata;

/**
 * Reply of joining a room: the room and the viewer's own state in it.
 */
public class LiveRoomDetail {
    /**
     * Null when the reply has no "room" object; check it before reading the room.
     */
    private LiveRoomInfo room;
    private UserBean user;

    public LiveRoomInfo getRoom() {
        return room;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * The viewer in this room: status 1 = muted, is_admin 1 = room admin, is_attention 1 = follows
     * the host, money = the viewer's balance (integer string).
     */
    public static class UserBean {
        private int status;
        private int is_admin;
        private int is_attention;
        /**
         * A string such as "100". Parse it before comparing it with a price.
         */
        private String money;

        public int getStatus() {
            return status;
        }

        public int getIs_admin() {
            return is_admin;
        }

        public int getIs_attention() {
            return is_attention;
        }

        public String getMoney() {
            return money;
        }
    }
}
