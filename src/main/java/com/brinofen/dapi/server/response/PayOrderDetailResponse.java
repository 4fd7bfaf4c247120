/*
 * Returns one order's details in a Data object. Unlike the other nested types in this package,
 * this Data implements Serializable, so it can be written whole through Java serialization. The
 * amount and the balance are both held as text.
 */
package com.brinofen.dapi.server.response;

import java.io.Serializable;

/**
 * Answer of api/money/orderDetail: what an order pays (object), its amount and the balance (money).
 */
public class PayOrderDetailResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** an order */
    public static class Data implements Serializable {

        private String order_no;
        private String object;
        /**
         * Both amount and money are Strings, so a check that the balance covers the amount needs
         * both parsed to numbers first, because compared as strings "9" sorts after "10".
         */
        private String amount;
        private String money;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
