package com.brinofen.dapi.server.utils.json;

import com.alibaba.fastjson.JSON;
import com.brinofen.dapi.server.network.http.HttpException;

/**
 * JSON to bean conversion of the server's answers (fastjson; keys are the bean property names).
 */
public class JsonMananger {

    /**
     * Any runtime failure of the parse is rethrown as HttpException, so callers handle a malformed
     * body like a failed request.
     */
    public static <T> T jsonToBean(String json, Class<T> cls) throws HttpException {
        try {
            return JSON.parseObject(json, cls);
        } catch (RuntimeException e) {
            throw new HttpException(e);
        }
    }
}
