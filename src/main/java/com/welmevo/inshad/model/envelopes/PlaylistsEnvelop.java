/*
 * Gson fills playlists from the response's "Object" key, and because the field has no initializer,
 * getPlaylists gives null when that key is absent.
 */
package com.welmevo.inshad.model.envelopes;

import com.welmevo.inshad.model.entities.Playlist;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper whose "Object" key holds the playlists.
 */
public class PlaylistsEnvelop extends Envelope
{
    @SerializedName("Object")
    private List<Playlist> playlists;

    public List<Playlist> getPlaylists() {
        return playlists;
    }
}
