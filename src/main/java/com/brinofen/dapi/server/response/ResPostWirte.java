package com.brinofen.dapi.server.response;

import com.brinofen.dapi.model.PostItmeData;

/**
 * Answer of api/article/publish and editPublish: the post as published.
 */
public class ResPostWirte extends BaseResponse {

    /**
     * Shared by publish and editPublish, so both fill the same post class.
     */
    private PostItmeData data;

    public PostItmeData getData() {
        return data;
    }

    public void setData(PostItmeData data) {
        this.data = data;
    }
}
