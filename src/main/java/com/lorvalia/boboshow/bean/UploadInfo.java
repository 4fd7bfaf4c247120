/*
 * Tracks one file upload. The local image path, the local video path and the file type are set at
 * construction. The id, key, state, progress and the returned image and video URLs are filled in
 * later through setters. No check is made on any value, so callers decide what the state and
 * progress numbers mean.
 */
package com.lorvalia.boboshow.bean;

/**
 * 上传下载文件状态
 */
public class UploadInfo {
    private String id;
    private String key;//图片的key值
    /**
     * Starts at 0; the shown code gives no meaning to any value.
     */
    private int uploadState = 0;//图片上传状态
    /**
     * Starts at 0. The setter takes any int with no range check.
     */
    private int progres = 0;//图片上传进度
    private String locaPath;//保存图片的在本地路径
    private String locaideoPath;//保存视频的在本地路径
    private String urlPath;//返回访问图片地址
    private String urlVideoPath;//返回访问图片的视频地址
    /**
     * Public as well as exposed through its accessors, so it can be changed either way.
     */
    public int fileType;//文件类型

    /**
     * The id, key and both URLs stay null until their setters are called.
     */
    public UploadInfo(String locaPath,String locaideoPath,int type){
        this.locaPath = locaPath;
        this.locaideoPath = locaideoPath;
        fileType = type;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getLocaPath() {
        return locaPath;
    }
    public void setLocaPath(String locaPath) {
        this.locaPath = locaPath;
    }
    public String getLocaideoPath() {
        return locaideoPath;
    }
    public void setLocaideoPath(String locaideoPath) {
        this.locaideoPath = locaideoPath;
    }
    public String getUrlPath() {
        return urlPath;
    }
    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
    public String getUrlVideoPath() {
        return urlVideoPath;
    }
    public void setUrlVideoPath(String urlVideoPath) {
        this.urlVideoPath = urlVideoPath;
    }
    public int getFileType() {
        return fileType;
    }
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public int getProgres() {
        return progres;
    }

    public void setProgres(int progres) {
        this.progres = progres;
    }
}
