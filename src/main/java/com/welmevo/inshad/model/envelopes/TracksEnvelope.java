/*
 * Gson fills tracks from the response's "Object" key, and because the field has no initializer,
 * getTracks gives null when that key is absent.
 */
package com.welmevo.inshad.model.envelopes;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper whose "Object" key holds the tracks.
 */
public class TracksEnvelope extends Envelope
{
    @SerializedName("Object")
    private List<Track> tracks;

    public List<Track> getTracks() {
        return tracks;
    }
}
