/*
 * Carries one picture or video entry for an upload grid: its view type, local path, file type,
 * upload state and progress, plus an id and remote video fields. Each of the four constructors
 * fills a different subset of these fields. Fields a constructor skips keep their defaults, so
 * uploadState and progres start at 0 and the strings start null. After that, values change through
 * the getters and setters, and viewType and path are public, so they can also be assigned
 * directly.
 */
package com.brinofen.dapi.model;

/*
*
*上传数据载体
*
* */
public class PubshiGridImage {
    public int viewType;
    public String path;
    private int fileType;
    /**
     * Stays 0 unless the five- or six-argument constructor, or setUploadState, sets another value.
     */
    private int uploadState = 0;
    private int progres = 0;
    private String videoPath; //如果是视频 视频文件

    private String id;
    private String urlVideoPath;
    /**
     * No constructor sets this field; only setUrlVideoImage fills it.
     */
    private String urlVideoImage;


    public PubshiGridImage(int viewType, String path, int fileType) {
        this.viewType = viewType;
        this.path = path;
        this.fileType = fileType;
    }
    /**
     * Same as the three-argument constructor, plus the local video file path.
     */
    public PubshiGridImage(int viewType, String path, int fileType,String videoPath) {
        this.viewType = viewType;
        this.path = path;
        this.fileType = fileType;
        this.videoPath=videoPath;
    }

    /**
     * For an entry that already has an id and an upload state; videoPath, urlVideoPath and
     * urlVideoImage stay null.
     */
    public PubshiGridImage(int viewType, String id, String path, int uploadState, int fileType) {
        this.id = id;
        this.uploadState = uploadState;
        this.viewType = viewType;
        this.path = path;
        this.fileType = fileType;
    }

    /**
     * Adds the remote video path to the five-argument form; the local videoPath and urlVideoImage
     * stay null.
     */
    public PubshiGridImage(int viewType, String id, String path,String urlVideoPath, int uploadState, int fileType) {
        this.id = id;
        this.uploadState = uploadState;
        this.viewType = viewType;
        this.path = path;
        this.fileType = fileType;
        this.urlVideoPath=urlVideoPath;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrlVideoPath() {
        return urlVideoPath;
    }

    public void setUrlVideoPath(String urlVideoPath) {
        this.urlVideoPath = urlVideoPath;
    }

    public String getUrlVideoImage() {
        return urlVideoImage;
    }

    public void setUrlVideoImage(String urlVideoImage) {
        this.urlVideoImage = urlVideoImage;
    }
}
