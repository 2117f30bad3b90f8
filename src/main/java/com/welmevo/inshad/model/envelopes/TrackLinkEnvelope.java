/*
 * Typed reply for getTrackLink; Gson places the JSON value under the key Object into trackLink,
 * which stays null when that key is absent.
 */
package com.welmevo.inshad.model.envelopes;

import com.welmevo.inshad.model.entities.TrackLink;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

public class TrackLinkEnvelope extends Envelope
{
    @SerializedName("Object")
    private TrackLink trackLink;

    public TrackLink getTrackLink() {
        return trackLink;
    }

    public void setTrackLink(TrackLink trackLink) {
        this.trackLink = trackLink;
    }
}
