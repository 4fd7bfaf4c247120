/*
 * Describes one transfer as a Data object holding the sender's id, the receiver's name, the
 * amount, a status and three timestamps. Status is an int, so an absent value reads as 0, which is
 * the waiting state. The three times are Strings whose unit may be seconds or milliseconds, so a
 * caller turning one into a date must tell the two apart, for example a ten-digit value from a
 * thirteen-digit one.
 */
package com.brinofen.dapi.server.response;

/**
 * Answer of api/money/transDetail (status 0 = waiting, 1 = received, 2 = refunded; times in
 * seconds or milliseconds).
 */
public class ResWalletTransferFriendDetail extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** a transfer */
    public static class Data {

        private String send_user_id;
        /**
         * 0 is both the int default and the waiting state, so a missing status cannot be told
         * apart from one that is really waiting.
         */
        private int status;
        private String receive_username;
        /**
         * Amount as text, so it keeps the server's decimal places; parse it before any arithmetic.
         */
        private String amount;
        private String create_time;
        private String receive_time;
        private String refund_time;

        public String getSend_user_id() {
            return send_user_id;
        }

        public void setSend_user_id(String send_user_id) {
            this.send_user_id = send_user_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReceive_username() {
            return receive_username;
        }

        public void setReceive_username(String receive_username) {
            this.receive_username = receive_username;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(String receive_time) {
            this.receive_time = receive_time;
        }

        public String getRefund_time() {
            return refund_time;
        }

        public void setRefund_time(String refund_time) {
            this.refund_time = refund_time;
        }
    }
}
