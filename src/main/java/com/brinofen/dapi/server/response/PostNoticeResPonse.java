package com.brinofen.dapi.server.response;

import com.brinofen.dapi.model.PostNotice;
import java.util.List;

/**
 * Answer of api/article/dynamic: one page of likes and comments on the user's posts.
 */
public class PostNoticeResPonse extends BaseResponse {

    /**
     * One page only; the list is returned without copying, so callers share it.
     */
    private List<PostNotice> data;

    public List<PostNotice> getData() {
        return data;
    }

    public void setData(List<PostNotice> data) {
        this.data = data;
    }
}
