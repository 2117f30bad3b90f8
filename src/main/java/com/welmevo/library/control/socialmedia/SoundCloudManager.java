/*
 * Opens a SoundCloud page built from the username, preferring the SoundCloud app and falling back
 * to any handler for the same link. The link is fixed in the constructor, getName returns the
 * username, and startApp launches from the ApplicationManager context.
 */
package com.welmevo.library.control.socialmedia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ApplicationManager;

/**
 * This manager is to open soundCloud
 *
 */
public class SoundCloudManager extends SocialMediaManager {
    private String url;

    /**
     * Main constructor
     * @param username soundCloud username
     */
    public SoundCloudManager(String username) {
        super(username);
        url = "https://soundcloud.com/"+username;
    }

    @Override
    public String getName() {
        return username;
    }

    @Override
    public int getImageResource() {
        return R.drawable.soundcloud;
    }

    @Override
    public void startApp() {
        Uri link = Uri.parse(url);
        // With the package set, the launch fails with ActivityNotFoundException when the app is
        // absent, leading to the plain retry.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,link);
            // Restricts the link to the SoundCloud package.
            intent.setPackage("com.soundcloud.android");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,link);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.getContext().startActivity(intent);
        }
    }
}
