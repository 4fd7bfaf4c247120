/*
 * Returns the wallet as one Data object holding the balance and a pay-password flag, both as
 * Strings.
 */
package com.brinofen.dapi.server.response;

/**
 * Answer of api/user/wallet: the balance and whether a pay password is set ("1").
 */
public class ResMyWallet extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** the wallet */
    public static class Data {

        private String money;
        /**
         * A flag, not the password itself: test it with equals("1"), and treat null or any other
         * value as no password set.
         */
        private String trade_password;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTrade_password() {
            return trade_password;
        }

        public void setTrade_password(String trade_password) {
            this.trade_password = trade_password;
        }
    }
}
