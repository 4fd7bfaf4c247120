package com.lorvalia.boboshow.bean.resdata;

/**
 * Result of an avatar upload: the image url.
 */
public class UploadImage {
    /**
     * Null when the reply carries no "image".
     */
    private String image;

    public String getImage() {
        return image;
    }
}
