package com.welmevo.inshad.model.envelopes;

import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper whose "Object" key holds the artist.
 */
public class ArtistEnvelope extends Envelope
{
    @SerializedName("Object")
    private Artist artist;

    public Artist getArtist() {
        return artist;
    }
}
