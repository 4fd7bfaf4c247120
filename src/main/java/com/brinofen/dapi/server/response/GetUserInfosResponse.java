/*
 * Returns many profiles as a list whose elements reuse GetUserInfoByIdResponse.Data, so they share
 * its three fields.
 */
package com.brinofen.dapi.server.response;

import java.util.List;

/**
 * Answer of user/batch: several users' profiles.
 */
public class GetUserInfosResponse extends BaseResponse {

    private List<GetUserInfoByIdResponse.Data> data;

    public List<GetUserInfoByIdResponse.Data> getData() {
        return data;
    }

    public void setData(List<GetUserInfoByIdResponse.Data> data) {
        this.data = data;
    }
}
