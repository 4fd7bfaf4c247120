package com.brinofen.dapi.server.response;

/**
 * Answer of api/money/transfer and codePay: the transfer's trade id and the order to pay.
 */
public class ResTransFer extends BaseResponse {

    /**
     * Reuses the red-packet Data, so trade_id is the transfer and order_no is its payment.
     */
    private ResRpSendResponse.Data data;

    public ResRpSendResponse.Data getData() {
        return data;
    }

    public void setData(ResRpSendResponse.Data data) {
        this.data = data;
    }
}
