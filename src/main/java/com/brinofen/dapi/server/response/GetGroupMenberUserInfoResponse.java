package com.brinofen.dapi.server.response;

/**
 * Answer of api/user/queryGroupUserInfo: one member of one group.
 */
public class GetGroupMenberUserInfoResponse extends BaseResponse {

    /**
     * Uses the member class from queryGroup, so a field added there shows up here too.
     */
    private GetGroupMemberResponse.Data data;

    public GetGroupMemberResponse.Data getData() {
        return data;
    }

    public void setData(GetGroupMemberResponse.Data data) {
        this.data = data;
    }
}
