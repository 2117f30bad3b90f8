package com.welmevo.inshad.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The link the server gives for a track and a use (streaming, downloading...).
 */
public class TrackLink
{
    @SerializedName("URL")
    private String url = "";

    public String getUrl() {
        return url;
    }
}
