/*
 * Holds one device album: its name, the path of its first picture, a picture count and the picture
 * list, each filled through its setter.
 */
package com.lorvalia.boboshow.bean;

import java.util.ArrayList;

/**
 * One album of the device: name, first picture, count and pictures.
 */
public class ImageBucket {
    private String albumID;
    private String albumName;
    private String firstPicPath;
    /**
     * The count is set on its own, apart from fileImageList, so nothing keeps the two in step.
     */
    private int picCount;
    private ArrayList<ImageItem> fileImageList;

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getFirstPicPath() {
        return firstPicPath;
    }

    public void setFirstPicPath(String firstPicPath) {
        this.firstPicPath = firstPicPath;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public ArrayList<ImageItem> getFileImageList() {
        return fileImageList;
    }

    public void setFileImageList(ArrayList<ImageItem> fileImageList) {
        // Keeps the caller's list itself, so later changes to that list show here.
        this.fileImageList = fileImageList;
    }
}
