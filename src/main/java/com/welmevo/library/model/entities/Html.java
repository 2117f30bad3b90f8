package com.welmevo.library.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * An HTML page sent by the server, such as an about page or a track's lyrics.
 */
public class Html {
    @SerializedName("Title")
    private String title = "";
    @SerializedName("Value")
    private String value = "";

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
