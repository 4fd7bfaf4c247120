/*
 * Holds one picture of a post, its id and image URL, both as text. Being Serializable lets it sit
 * inside a serialized PostItmeData.
 */
package com.brinofen.dapi.model;

import java.io.Serializable;

/**
 * A picture of a post.
 */
public class PostImage implements Serializable {

    private String id;
    private String img_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
