package com.lorvalia.boboshow.bean;

import java.util.List;

/**
 * Gift catalogue of assets/gift.json ({"giftList":[...]}); its rows are also the data of the gift list reply.
 */
public class GiftBean {
    /**
     * Null when the JSON has no "giftList" key.
     */
    private List<GiftListBean> giftList;

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    /**
     * One gift; giftPrice is an integer string, giftPic an image url or path.
     */
    public static class GiftListBean {
        private String giftId;
        private String giftName;
        private String giftPic;
        /**
         * A string. Parse it before comparing it with a balance: as text, "10" sorts before "9".
         */
        private String giftPrice;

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
    }
}
