/*
 * Gson fills producers from the response's "Object" key, and because the field has no initializer,
 * getProducers gives null when that key is absent.
 */
package com.welmevo.inshad.model.envelopes;

import com.welmevo.inshad.model.entities.Producer;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper whose "Object" key holds the producers.
 */
public class ProducersEnvelope extends Envelope
{
    @SerializedName("Object")
    private List<Producer> producers;

    public List<Producer> getProducers() {
        return producers;
    }
}
