/*
 * Holds one comment on a post: its id, text, creation time, and the commenting user's id, name and
 * image, all as text. Being Serializable lets it travel inside a serialized PostItmeData comment
 * list.
 */
package com.brinofen.dapi.model;

import java.io.Serializable;

/**
 * A comment on a post.
 */
public class PostComment implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape; adding,
     * removing or retyping a field makes earlier serialized copies unreadable.
     */
    private String comment_id;
    private String content;
    private String create_time;
    private String image;
    private String user_id;
    private String username;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
