package com.welmevo.inshad.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Social-media accounts of an artist or a producer. An account that is not set stays "".
 * Facebook, Instagram, Twitter, Telegram and SoundCloud hold user names, YouTube a channel path,
 * GooglePlus a name without "+", Website a URL and Email an address.
 */
public class SocialMedia implements Serializable
{
    @SerializedName("Facebook")
    private String facebook = "";
    @SerializedName("YouTube")
    private String youTube = "";
    @SerializedName("Instagram")
    private String instagram = "";
    @SerializedName("GooglePlus")
    private String googlePlus = "";
    @SerializedName("SoundCloud")
    private String soundCloud = "";
    @SerializedName("Twitter")
    private String twitter = "";
    @SerializedName("Telegram")
    private String telegram = "";
    @SerializedName("Website")
    private String website = "";
    @SerializedName("Email")
    private String email = "";

    public String getFacebook() {
        return facebook;
    }

    public String getYouTube() {
        return youTube;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getGooglePlus() {
        return googlePlus;
    }

    public String getSoundCloud() {
        return soundCloud;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getWebsite() {
        return website;
    }

    public String getEmail() {
        return email;
    }
}
