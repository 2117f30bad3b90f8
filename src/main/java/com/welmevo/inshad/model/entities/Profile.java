/*
 * Holds the JSON fields that artist and producer pages share, while each subclass supplies getId
 * from its own id key. Absent keys leave the empty defaults, so the getters give "" or an empty
 * SocialMedia rather than null.
 */
package com.welmevo.inshad.model.entities;

import com.welmevo.library.model.entities.Strings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What an artist and a producer share: names, image, about text and social-media accounts.
 */
public abstract class Profile implements Serializable
{
    @SerializedName("Names")
    private Strings names = new Strings();
    @SerializedName("ImageURL")
    private String imageUrl = "";
    @SerializedName("About")
    private Strings about = new Strings();
    @SerializedName("SocialMedia")
    private SocialMedia socialMedia = new SocialMedia();
    @SerializedName("AnalyticsName")
    private String analyticsName = "";

    /**
     * Each subclass reads a different JSON key for its id, so no id field lives here.
     */
    public abstract int getId();

    public String getName() {
        return names.toString();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAbout() {
        return about.toString();
    }

    public SocialMedia getSocialMedia() {
        return socialMedia;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }
}
