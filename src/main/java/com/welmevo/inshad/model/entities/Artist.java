/*
 * Adds the artist's own id and hit count to the shared profile fields, and getId reads the
 * "ArtistID" key.
 */
package com.welmevo.inshad.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Artist as parsed from the server.
 */
public class Artist extends Profile
{
    @SerializedName("ArtistID")
    private int id = 0;
    @SerializedName("Hits")
    private int hits = 0;

    @Override
    public int getId() {
        return id;
    }

    public int getHits() {
        return hits;
    }
}
