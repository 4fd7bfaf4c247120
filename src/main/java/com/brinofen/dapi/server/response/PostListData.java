package com.brinofen.dapi.server.response;

import com.brinofen.dapi.model.PostItmeData;
import java.util.List;

/**
 * Answer of api/article/notebook and api/article/friendCircle: one page of posts.
 */
public class PostListData extends BaseResponse {

    /**
     * Holds one page only, and is null when the answer has no data.
     */
    private List<PostItmeData> data;

    public List<PostItmeData> getData() {
        return data;
    }

    public void setData(List<PostItmeData> data) {
        this.data = data;
    }
}
