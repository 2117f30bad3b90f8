package com.welmevo.inshad.model.envelopes;

import com.welmevo.inshad.model.entities.Track;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper whose "Object" key holds the track.
 */
public class TrackEnvelope extends Envelope
{
    @SerializedName("Object")
    private Track track;

    public Track getTrack() {
        return track;
    }
}
