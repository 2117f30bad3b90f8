/*
 * Describes one playlist from the web service; Gson maps each capitalized JSON key onto a field,
 * and the getters and setters read or replace it directly. Numbers default to 0 and strings to
 * empty, so a reply missing a key gives those values rather than null.
 */
package com.welmevo.inshad.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Playlist implements Serializable
{
    /**
     * A reply without PlaylistID leaves id at 0, the same value a caller would see for a real id
     * of 0.
     */
    @SerializedName("PlaylistID")
    private int id = 0;
    @SerializedName("Name")
    private String name = "";
    @SerializedName("ImageURL")
    private String imageUrl = "";
    /**
     * Stored as the server reports it; nothing here checks it against any list of tracks.
     */
    @SerializedName("TracksNumber")
    private int tracksNumber = 0;
    @SerializedName("Hits")
    private int hits = 0;
    @SerializedName("AnalyticsName")
    private String analyticsName = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getTracksNumber() {
        return tracksNumber;
    }

    public void setTracksNumber(int tracksNumber) {
        this.tracksNumber = tracksNumber;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    public void setAnalyticsName(String analyticsName) {
        this.analyticsName = analyticsName;
    }
}
