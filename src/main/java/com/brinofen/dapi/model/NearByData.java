/*
 * Describes one nearby user for display: a name, an image reference and the distance. All three
 * are text, so the distance in metres must be parsed before any numeric comparison or sort.
 */
package com.brinofen.dapi.model;

/**
 * A user nearby (distance in metres).
 */
public class NearByData {

    private String username;
    private String image;
    private String distance;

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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
