/*
 * Describes one post: its author, text, counts, pictures or video, place and comments, for a
 * chat's notebook or for the moments feed. It is a plain bean: setters store values as given, and
 * getters return them, including the two lists as the same objects that were set. PostItmeData,
 * PostImage and PostComment are all Serializable, so a whole post with its lists can be serialized
 * in one piece.
 */
package com.brinofen.dapi.model;

import java.io.Serializable;
import java.util.List;

/**
 * A post of a chat's notebook or of the moments (type "1" private chat, "2" group, "3" moments).
 */
public class PostItmeData implements Serializable {

    private String article_id;
    private String user_id;
    private String username;
    private String image;
    private String content;
    private String create_time;
    /**
     * Both counts are ints and read 0 when never set, while is_like stays null.
     */
    private int like_num;
    private int comment_num;
    /**
     * Text rather than a boolean; this class does not fix its values.
     */
    private String is_like;
    /**
     * Null until set, so a reader must check for null before iterating.
     */
    private List<PostImage> images;
    private String video;
    private String thumbnail;
    private String addr;
    /**
     * lat and lot read 0.0 when unset, and 0.0 is also a valid coordinate, so 0.0 alone does not
     * show whether a place was given.
     */
    private double lat;
    private double lot;
    /**
     * Compared as text ("1", "2" or "3"), not as a number.
     */
    private String type;
    private String obj_name;
    /**
     * Serializing a post also serializes this list, so the List implementation set here must
     * itself be Serializable, as ArrayList is.
     */
    private List<PostComment> comment_list;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public List<PostImage> getImages() {
        return images;
    }

    public void setImages(List<PostImage> images) {
        this.images = images;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLot() {
        return lot;
    }

    public void setLot(double lot) {
        this.lot = lot;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getObj_name() {
        return obj_name;
    }

    public void setObj_name(String obj_name) {
        this.obj_name = obj_name;
    }

    public List<PostComment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<PostComment> comment_list) {
        this.comment_list = comment_list;
    }
}
