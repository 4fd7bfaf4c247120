package com.brinofen.dapi.server.response;

import com.brinofen.dapi.model.RpInfoModel;

/**
 * Answer of api/money/redDetail and pickRed: the red packet.
 */
public class ResRpInfoResponse extends BaseResponse {

    /**
     * Shared by redDetail and pickRed, so both fill one RpInfoModel.
     */
    private RpInfoModel data;

    public RpInfoModel getData() {
        return data;
    }

    public void setData(RpInfoModel data) {
        this.data = data;
    }
}
