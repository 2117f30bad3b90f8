/*
 * Holds the status part of a JSON API response, which Gson fills from the IsSuccess, Messages and
 * ApiVersion keys. StandardResponseListener reads it to choose between success, failure and an
 * update prompt. Keys the JSON lacks leave the Java defaults: false, null and 0.
 */
package com.welmevo.library.http.Retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Envelope {
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @SerializedName("Messages")
    private ArrayList<String> apiMessages;
    @SerializedName("ApiVersion")
    private int apiVersion;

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
        return this.apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }
}
