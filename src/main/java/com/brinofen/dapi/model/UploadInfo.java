/*
 * Tracks one file's upload, starting from the local path and file type given at construction. The
 * state, progress, remote url, local and remote video paths, key and id are filled in later
 * through setters. uploadState and progres start at 0, and every other string starts null until it
 * is set. fileType is public, so it can be changed without setFileType.
 */
package com.brinofen.dapi.model;

public class UploadInfo {
    private int uploadState = 0;
    private int progres = 0;
    public int fileType;
    private String locaPath;
    private String urlPath;

    private String locaideoPath;
    private String urlVideoPath;
    private String key;
    private String id;
    /**
     * This is the only constructor, so every instance starts with a local path and a file type;
     * neither value is checked.
     */
    public UploadInfo(String locaPath, int fileType) {
        this.locaPath = locaPath;
        this.fileType = fileType;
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
