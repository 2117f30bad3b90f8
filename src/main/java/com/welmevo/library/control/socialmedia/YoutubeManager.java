/*
 * Opens a path on the YouTube site given by the username, preferring the YouTube app and falling
 * back to any handler. The link is fixed in the constructor, getName returns the last path
 * segment, and startApp launches from the ApplicationManager context.
 */
package com.welmevo.library.control.socialmedia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ApplicationManager;

/**
 * This manager is to open account videos on youtube
 *
 */
public class YoutubeManager extends SocialMediaManager {
    private String url;

    /**
     * Main Constructor
     * @param username youtube username
     */
    public YoutubeManager(String username) {
        super(username);
        url = "https://www.youtube.com" + username;
    }

    @Override
    public String getName() {
        // Returns the last segment, e.g. "/user/name" gives "name". "/" alone yields no elements,
        // so the username is returned.
        String[] name = username.split("/");
        if (name.length!=0)
            return name[name.length-1];
        else
            return username;
    }

    @Override
    public int getImageResource() {
        return R.drawable.social_youtube_circle;
    }

    @Override
    public void startApp() {
        Uri link = Uri.parse(url);
        // With the package set, an absent app causes ActivityNotFoundException, caught below to
        // retry without it.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,link);
            intent.setPackage("com.google.android.youtube");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,link);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.getContext().startActivity(intent);
        }
    }
}
