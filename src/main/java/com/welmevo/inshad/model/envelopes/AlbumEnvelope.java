package com.welmevo.inshad.model.envelopes;

import com.welmevo.inshad.model.entities.Album;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper whose "Object" key holds the album.
 */
public class AlbumEnvelope extends Envelope
{
    @SerializedName("Object")
    private Album album;

    public Album getAlbum() {
        return album;
    }
}
