package com.brinofen.dapi.server.response;

import java.util.List;

/**
 * Answer of api/user/searchUser: the users found by mobile number.
 */
public class GetUserInfoByPhoneResponse extends BaseResponse {

    /**
     * Each item is a GetUserInfoByIdResponse.Data, so it can go wherever that type is expected.
     */
    private List<ResultEntity> data;

    public List<ResultEntity> getData() {
        return data;
    }

    public void setData(List<ResultEntity> data) {
        this.data = data;
    }

    /** a user found (user_id, nickname, portraitUri) */
    public static class ResultEntity extends GetUserInfoByIdResponse.Data {
    }
}
