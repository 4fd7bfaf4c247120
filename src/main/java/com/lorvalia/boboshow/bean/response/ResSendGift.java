package com.lorvalia.boboshow.bean.response;

/**
 * Reply of sending a gift: data.money is the sender's balance after the gift (integer string).
 */
public class ResSendGift extends ResponseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The balance after the gift; for example, a gift priced "10" from "100" gives "90".
         */
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
