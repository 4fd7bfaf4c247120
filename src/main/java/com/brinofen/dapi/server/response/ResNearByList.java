package com.brinofen.dapi.server.response;

import com.brinofen.dapi.model.NearByData;
import java.util.List;

/**
 * Answer of api/user/nearby: one page of users nearby.
 */
public class ResNearByList extends BaseResponse {

    /**
     * One page of NearByData; null when the answer has no data.
     */
    private List<NearByData> data;

    public List<NearByData> getData() {
        return data;
    }

    public void setData(List<NearByData> data) {
        this.data = data;
    }
}
