/*
 * Gson fills artists from the response's "Object" key, and because the field has no initializer,
 * getArtists gives null when that key is absent.
 */
package com.welmevo.inshad.model.envelopes;

import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper whose "Object" key holds the artists.
 */
public class ArtistsEnvelope extends Envelope
{
    @SerializedName("Object")
    private List<Artist> artists;

    public List<Artist> getArtists() {
        return artists;
    }
}
