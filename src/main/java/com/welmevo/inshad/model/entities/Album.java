/*
 * Holds one album as Gson fills it from the server's JSON, each field bound to its key by
 * @SerializedName. Gson writes only the fields whose keys appear, so an absent key leaves the
 * initial value and the getters return 0 or "" rather than null. getName and getProducerName
 * convert their Strings objects with toString() on every call instead of storing the text.
 */
package com.welmevo.inshad.model.entities;

import com.welmevo.library.model.entities.Strings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Album as parsed from the server. Names are Strings objects, like those of Track, and the
 * plain-text getters convert them with toString().
 */
public class Album implements Serializable
{
    @SerializedName("AlbumID")
    private int id = 0;
    @SerializedName("Names")
    private Strings names = new Strings();
    @SerializedName("ImageURL")
    private String imageUrl = "";
    @SerializedName("TracksNumber")
    private int tracksNumber = 0;
    @SerializedName("Hits")
    private int hits = 0;
    @SerializedName("ProducerID")
    private int producerID = 0;
    /**
     * ProducerNames and ProducerID are separate keys, and nothing here checks that they describe
     * the same producer.
     */
    @SerializedName("ProducerNames")
    private Strings producerName = new Strings();
    @SerializedName("AnalyticsName")
    private String analyticsName = "";

    public int getId() {
        return id;
    }

    public String getName() {
        return names.toString();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTracksNumber() {
        return tracksNumber;
    }

    public int getHits() {
        return hits;
    }

    public int getProducerID() {
        return producerID;
    }

    public String getProducerName() {
        return producerName.toString();
    }

    public String getAnalyticsName() {
        return analyticsName;
    }
}
