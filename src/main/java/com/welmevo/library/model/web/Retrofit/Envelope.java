/*
 * Gson-mapped wrapper of a web response whose IsSuccess, ApiVersion and Messages fields
 * ResponseListener.onNext reads to choose success, failure or update-needed.
 */
package com.welmevo.library.model.web.Retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Envelope {
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @SerializedName("ApiVersion")
    private int apiVersion;
    /**
     * Null when the response has no Messages; ResponseListener then passes no messages.
     */
    @SerializedName("Messages")
    private ArrayList<String> apiMessages;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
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
