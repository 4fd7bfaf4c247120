/*
 * Extends ResponseBean with a single UploadImage object as its data, set and read with no checks
 * or copying.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.UploadImage;

public class ResUploadImage  extends ResponseBean{
    private UploadImage data;

    public UploadImage getData() {
        return data;
    }

    public void setData(UploadImage data) {
        this.data = data;
    }
}
