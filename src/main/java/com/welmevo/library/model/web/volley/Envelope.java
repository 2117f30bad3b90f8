/*
 * Response wrapper that Gson fills from the JSON keys Messages, IsSuccess and ApiVersion.
 * ResponseListener reads it to choose between success, failure messages or an update notice.
 */
package com.welmevo.library.model.web.volley;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Envelope {
    /**
     * Stays null when the response has no Messages key, so callers must check before use.
     */
    @SerializedName("Messages")
    private ArrayList<String> apiMessages;

    @SerializedName("IsSuccess")
    private boolean isSuccess;

    @SerializedName("ApiVersion")
    private int apiVersion;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public ArrayList<String> getApiMessages() {
        return apiMessages;
    }

    public void setApiMessages(ArrayList<String> apiMessages) {
        this.apiMessages = apiMessages;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }
}
