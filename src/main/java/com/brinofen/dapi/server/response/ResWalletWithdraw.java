/*
 * Returns what a withdrawal form needs in one Data object: the balance and the fee as Strings, and
 * a list of Bank choices. Bank is nested in ResWalletWithdraw itself, not inside Data, so it is
 * referenced as ResWalletWithdraw.Bank.
 */
package com.brinofen.dapi.server.response;

import java.util.List;

/**
 * Answer of GET api/money/withdraw: the balance, the fee and the banks.
 */
public class ResWalletWithdraw extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** what a withdrawal needs */
    public static class Data {

        private String money;
        /**
         * Text like money, so the fee and the balance must both be parsed before any sum or
         * comparison.
         */
        private String fee;
        /**
         * Null when no list was set; an empty list means there is no bank to choose.
         */
        private List<Bank> bank;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public List<Bank> getBank() {
            return bank;
        }

        public void setBank(List<Bank> bank) {
            this.bank = bank;
        }
    }

    /** a bank */
    public static class Bank {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
