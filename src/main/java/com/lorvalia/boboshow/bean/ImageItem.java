package com.lorvalia.boboshow.bean;

/**
 * One picture of the device's albums.
 */
public class ImageItem {
    /**
     * Null until setImagePath is called.
     */
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
