package com.welmevo.inshad.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Producer as parsed from the server.
 */
public class Producer extends Profile
{
    @SerializedName("ProducerID")
    private int id = 0;

    @Override
    public int getId() {
        return id;
    }
}
