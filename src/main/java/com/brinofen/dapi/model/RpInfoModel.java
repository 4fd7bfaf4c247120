/*
 * Describes one red packet as seen by the user asking about it: the sender, the greeting, what the
 * user grabbed, the totals and the list of shares taken so far. The outer class holds the
 * packet-level data, and RpItemModel holds one share. Both are Serializable, so the whole model
 * and its history list can be serialized together. Every setter stores its value as given, with no
 * checks.
 */
package com.brinofen.dapi.model;

import java.io.Serializable;
import java.util.List;

/**
 * A red packet as the asking user sees it (type 1/2 group packets, 3 one-to-one; envelopsStatus 1 can
 * be opened, 2 none left, 3 expired, 4 already grabbed by the user).
 */
public class RpInfoModel implements Serializable {

    /**
     * isSelf, type and envelopsStatus are ints, so an unset value reads as 0, which is none of the
     * type or status codes listed for this class. Neither class declares a serialVersionUID, so
     * changing the fields of either one stops earlier serialized copies from being read.
     */
    private int isSelf;
    private int type;
    private int envelopsStatus;
    private String user_id;
    private String username;
    private String avatar;
    private String content;
    /**
     * Money amounts are text, while total and receTotal are ints; amounts must be parsed before
     * any arithmetic, and no rounding happens here.
     */
    private String grabMoney;
    private int total;
    private int receTotal;
    private String totalMoney;
    private String receTotalMoney;
    /**
     * Null until set; each element is one share, and serializing the model also serializes this
     * list, so its List implementation must be Serializable.
     */
    private List<RpItemModel> receiveHistory;

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEnvelopsStatus() {
        return envelopsStatus;
    }

    public void setEnvelopsStatus(int envelopsStatus) {
        this.envelopsStatus = envelopsStatus;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGrabMoney() {
        return grabMoney;
    }

    public void setGrabMoney(String grabMoney) {
        this.grabMoney = grabMoney;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getReceTotal() {
        return receTotal;
    }

    public void setReceTotal(int receTotal) {
        this.receTotal = receTotal;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getReceTotalMoney() {
        return receTotalMoney;
    }

    public void setReceTotalMoney(String receTotalMoney) {
        this.receTotalMoney = receTotalMoney;
    }

    public List<RpItemModel> getReceiveHistory() {
        return receiveHistory;
    }

    public void setReceiveHistory(List<RpItemModel> receiveHistory) {
        this.receiveHistory = receiveHistory;
    }

    /** one share taken (isbluck 1 = the largest) */
    public static class RpItemModel implements Serializable {

        private String image;
        private String username;
        /**
         * Text, like the outer money fields, so it must be parsed before summing shares.
         */
        private String amount;
        /**
         * An unset value reads as 0, so only an explicit 1 marks a share as the largest.
         */
        private int isbluck;
        private String create_time;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getIsbluck() {
            return isbluck;
        }

        public void setIsbluck(int isbluck) {
            this.isbluck = isbluck;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
