package com.welmevo.inshad.model.envelopes;

import com.welmevo.inshad.model.entities.Home;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper whose "Object" key holds the home.
 */
public class HomeEnvelope extends Envelope
{
    @SerializedName("Object")
    private Home home;

    public Home getHome() {
        return home;
    }
}
