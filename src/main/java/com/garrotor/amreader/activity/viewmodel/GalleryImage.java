/*
 * An immutable id and two URLs that can be passed between activities as a Parcelable; the parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.garrotor.amreader.activity.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One gallery image, with a URL for each orientation; either may be null.
 */
public class GalleryImage implements Parcelable {
    private final String id;
    private final String portraitUrl;
    private final String landscapeUrl;

    public GalleryImage(String id, String portraitUrl, String landscapeUrl) {
        this.id = id;
        this.portraitUrl = portraitUrl;
        this.landscapeUrl = landscapeUrl;
    }

    private GalleryImage(Parcel in) {
        // Java evaluates arguments left to right, so the three reads match the write order: id,
        // portrait, landscape.
        this(in.readString(), in.readString(), in.readString());
    }

    public String getId() {
        return id;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getLandscapeUrl() {
        return landscapeUrl;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(portraitUrl);
        dest.writeString(landscapeUrl);
    }

    /**
     * The field that Parcelable requires for rebuilding objects, including whole arrays and lists.
     */
    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };
}
