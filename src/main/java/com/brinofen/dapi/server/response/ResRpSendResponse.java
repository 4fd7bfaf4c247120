package com.brinofen.dapi.server.response;

/**
 * Answer of api/money/sendRed: the packet's trade id and the order to pay.
 */
public class ResRpSendResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** the new packet */
    public static class Data {

        /**
         * This Data is also the body of ResTransFer, so a change here changes both answers.
         * trade_id and order_no are two different keys: one for the packet, one for its payment.
         */
        private String trade_id;
        private String order_no;

        public String getTrade_id() {
            return trade_id;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }
    }
}
