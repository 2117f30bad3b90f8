/*
 * Gson fills producer from the response's "Object" key, and because the field has no initializer,
 * getProducer gives null when that key is absent.
 */
package com.welmevo.inshad.model.envelopes;

import com.welmevo.inshad.model.entities.Producer;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper whose "Object" key holds the producer.
 */
public class ProducerEnvelope extends Envelope
{
    @SerializedName("Object")
    private Producer producer;

    public Producer getProducer() {
        return producer;
    }
}
