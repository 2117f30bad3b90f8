/*
 * Gson fills playlist from the response's "Object" key, and because the field has no initializer,
 * getPlaylist gives null when that key is absent.
 */
package com.welmevo.inshad.model.envelopes;

import com.welmevo.inshad.model.entities.Playlist;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper whose "Object" key holds the playlist.
 */
public class PlaylistEnvelop extends Envelope
{
    @SerializedName("Object")
    private Playlist playlist;

    public Playlist getPlaylist() {
        return playlist;
    }
}
