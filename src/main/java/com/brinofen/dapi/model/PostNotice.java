/*
 * Holds one notification about a post by the user: who acted and their image, when, on which post,
 * plus its type and read status, all as text. type and status are kept as strings such as "1", so
 * they must be compared as text.
 */
package com.brinofen.dapi.model;

/**
 * A like (type "1") or comment on one of the user's posts; status "1" = read.
 */
public class PostNotice {

    private String article_id;
    private String username;
    private String image;
    private String create_time;
    private String type;
    private String status;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
