/*
 * Holds one user profile as plain fields with getters and setters that store and return values
 * unchanged. Most number-like values (age, money, charm_value, regal_value, rank, atten_num,
 * fancy_num) are kept as strings, while is_vip and is_attention are ints. Accessor names copy the
 * field names exactly, underscores included, as in getIs_vip, so renaming a field means renaming
 * its accessors too.
 */
package com.lorvalia.boboshow.bean;

public class UserInfos {

    /**
     * Every String field is null until it is set; nothing here supplies a default.
     */
    private String id;
    private String mobile;
    private  String username;
    private String image;
    private String sex;
    private  String age;
    /**
     * Kept as text, so it has to be parsed before any arithmetic, and a null or non-numeric value
     * has to be handled there.
     */
    private  String money;
    /**
     * Defaults to 0. The setter takes any int, so nothing limits it to 0 or 1.
     */
    private int is_vip;
    /**
     * Kept as an unparsed string, so its format is whatever the setter was given.
     */
    private String vip_end_date;
    private  String charm_value;
    private String regal_value;
    private String rank;
    private  String atten_num;
    private String fancy_num;
    /**
     * Two separate tokens are held side by side, and nothing in this class links or checks them.
     */
    private String token;
    private String rongcloud_token;
    private  String signature;
    /**
     * Defaults to 0 until set, like is_vip, and has no range check.
     */
    private int is_attention;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_end_date() {
        return vip_end_date;
    }

    public void setVip_end_date(String vip_end_date) {
        this.vip_end_date = vip_end_date;
    }

    public String getCharm_value() {
        return charm_value;
    }

    public void setCharm_value(String charm_value) {
        this.charm_value = charm_value;
    }

    public String getRegal_value() {
        return regal_value;
    }

    public void setRegal_value(String regal_value) {
        this.regal_value = regal_value;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getAtten_num() {
        return atten_num;
    }

    public void setAtten_num(String atten_num) {
        this.atten_num = atten_num;
    }

    public String getFancy_num() {
        return fancy_num;
    }

    public void setFancy_num(String fancy_num) {
        this.fancy_num = fancy_num;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }
}
