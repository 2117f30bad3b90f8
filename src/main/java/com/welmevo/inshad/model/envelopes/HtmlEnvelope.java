package com.welmevo.inshad.model.envelopes;

import com.welmevo.library.model.entities.Html;
import com.welmevo.library.http.Retrofit.Envelope;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper whose "Object" key holds the html.
 */
public class HtmlEnvelope extends Envelope
{
    @SerializedName("Object")
    private Html html;

    public Html getHtml() {
        return html;
    }
}
