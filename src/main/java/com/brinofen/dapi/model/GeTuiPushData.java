package com.brinofen.dapi.model;

/**
 * Payload of a GeTui push message: the notification's title and content and the action URL.
 */
public class GeTuiPushData {

    /**
     * All three are plain text and stay null until set; url is the action to open.
     */
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
