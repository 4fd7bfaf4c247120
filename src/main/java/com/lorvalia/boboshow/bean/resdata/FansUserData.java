package com.lorvalia.boboshow.bean.resdata;

/**
 * One user row of the follow, fans and search lists; is_attention is 1 when the signed-in user follows them.
 */
public class FansUserData {
    private String id;
    private String username;
    private String image;
    private String signature;
    private int is_attention;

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

    public int getIs_attention() {
        return is_attention;
    }

    /**
     * Writable so a follow toggle's new state (1 = following) can be stored in the row.
     */
    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }
}
