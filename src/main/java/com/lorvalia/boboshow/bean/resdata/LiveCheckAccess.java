/*
 * Holds a user's card as the server returns it for a room: the profile, counts sent as strings,
 * and three int flags. Only the follow, admin and mute flags have setters, so a toggle's new state
 * can be written into the card already shown.
 */
package com.lorvalia.boboshow.bean.resdata;

/**
 * A user's card as seen in a room: profile, counts (strings), follow, admin and mute state (ints, 1 = on).
 */
public class LiveCheckAccess {
    private String id;
    private String username;
    private String image;
    private String signature;
    /**
     * Kept as the raw int from the reply.
     */
    private int sex;
    private String rank;
    /**
     * Follow, fan, charm and wealth counts stay strings; callers that need numbers must parse
     * them.
     */
    private String atten_num;
    private String fancy_num;
    private String charm_value;
    private String regal_value;
    /**
     * Follow, admin and mute are each 1 when on; ResAttention's data.status carries the same
     * values.
     */
    private int is_attention;
    private int is_admin;
    private int status;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }

    public String getSignature() {
        return signature;
    }

    public int getSex() {
        return sex;
    }

    public String getRank() {
        return rank;
    }

    public String getAtten_num() {
        return atten_num;
    }

    public String getFancy_num() {
        return fancy_num;
    }

    public String getCharm_value() {
        return charm_value;
    }

    public String getRegal_value() {
        return regal_value;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
