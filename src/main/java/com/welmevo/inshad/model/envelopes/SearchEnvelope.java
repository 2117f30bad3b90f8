package com.welmevo.inshad.model.envelopes;

import com.welmevo.inshad.model.entities.Search;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper whose "Object" key holds the search.
 */
public class SearchEnvelope extends Envelope
{
    @SerializedName("Object")
    private Search search;

    public Search getSearch() {
        return search;
    }
}
