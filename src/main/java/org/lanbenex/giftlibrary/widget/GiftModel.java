/*
 * Holds one gift's data. The four catalogue strings are fixed by the constructor and exposed only
 * by getters. Count and sender fields can be changed after construction.
 */
package org.lanbenex.giftlibrary.widget;

/**
 * One gift: catalogue data (id, name, picture, price as an integer string) and, once sent, the
 * sender and the count.
 */
public class GiftModel {
    private String giftId;
    private String giftName;
    private String giftPic;
    /**
     * The price is kept as the string that was passed in; nothing here parses or checks it.
     */
    private String giftPrice;
    /**
     * Starts at 1, so a gift that is never given a count is treated as one item.
     */
    private int giftCount = 1;
    /**
     * Stays null until setSendUserId is called, as does sendUserName.
     */
    private String sendUserId;
    private String sendUserName;

    public GiftModel(String giftId, String giftName, String giftPic, String giftPrice) {
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftPic = giftPic;
        this.giftPrice = giftPrice;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }
}
