/*
 * Gson fills albums from the response's "Object" key, and because the field has no initializer,
 * getAlbums gives null when that key is absent.
 */
package com.welmevo.inshad.model.envelopes;

import com.welmevo.inshad.model.entities.Album;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper whose "Object" key holds the albums.
 */
public class AlbumsEnvelope extends Envelope
{
    @SerializedName("Object")
    private List<Album> albums;

    public List<Album> getAlbums() {
        return albums;
    }
}
