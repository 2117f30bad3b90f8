/*
 * Opens a Twitter profile through the app's URI scheme, falling back to the website. The
 * constructor builds both links from the username. startApp tries the scheme link and, on any
 * exception, opens the https link instead.
 */
package com.welmevo.library.control.socialmedia;

import android.content.Intent;
import android.net.Uri;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ApplicationManager;

/**
 * This manager is to open twitter profile
 *
 */
public class TwitterManager extends SocialMediaManager {
    private String app_url;
    private String web_url;

    /**
     * Main Constructor
     * @param username twitter username
     */
    public TwitterManager(String username) {
        super(username);
        app_url = "twitter://user?screen_name=" + username;
        web_url = "https://twitter.com/" + username;
    }

    @Override
    public String getName() {
        return username;
    }

    @Override
    public int getImageResource() {
        return R.drawable.social_twitter_circle;
    }

    @Override
    public void startApp() {
        // No package is set, so whichever app handles the twitter scheme opens it, and if none
        // does the launch throws into the catch.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app_url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.getContext().startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    web_url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.getContext().startActivity(intent);
        }
    }
}
