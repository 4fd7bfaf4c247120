package com.brinofen.dapi.server.response;

import java.util.List;

/**
 * Answer of api/user/blackList: the blocked users.
 */
public class GetBlackListResponse extends BaseResponse {

    private List<UserRelationshipResponse.ResultEntity> data;

    public List<UserRelationshipResponse.ResultEntity> getData() {
        return data;
    }

    public void setData(List<UserRelationshipResponse.ResultEntity> data) {
        this.data = data;
    }
}
