package com.brinofen.dapi.server.response;

import java.util.List;

/**
 * Answer of api/user/myGroups: the groups the asking user belongs to.
 */
public class GetGroupResponse extends BaseResponse {

    /**
     * Reuses GetGroupInfoResponse.Data, so a change to that class changes this answer too.
     */
    private List<GetGroupInfoResponse.Data> data;

    public List<GetGroupInfoResponse.Data> getData() {
        return data;
    }

    public void setData(List<GetGroupInfoResponse.Data> data) {
        this.data = data;
    }
}
