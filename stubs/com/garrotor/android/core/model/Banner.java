/*
 * Replacement for the maker's core library class com.garrotor.android.core.model.Banner,
 * which can't be had: a banner's id and images.
 */
package com.garrotor.android.core.model;

public class Banner {
    private String id;
    private String imageUrl;
    private String thumbnailUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
