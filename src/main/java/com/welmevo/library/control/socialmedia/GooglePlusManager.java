/*
 * Opens a Google Plus profile, trying the Google Plus app first and then any handler for the same
 * https link. The constructor builds the link from the username, and startApp launches it from the
 * ApplicationManager context.
 */
package com.welmevo.library.control.socialmedia;

import android.content.Intent;
import android.net.Uri;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ApplicationManager;

/**
 * This manager is to open google plus profile
 *
 */
public class GooglePlusManager extends SocialMediaManager{
    private String url;

    public GooglePlusManager(String username) {
        super(username);
        url = "https://plus.google.com/+"+username;
    }

    @Override
    public String getName() {
        return username;
    }

    @Override
    public int getImageResource() {
        return R.drawable.social_circle_google_plus;
    }

    @Override
    public void startApp() {
        Uri link = Uri.parse(url);
        // Setting the package limits the launch to that app, and a failure there falls through to
        // the unrestricted launch.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,link);
            intent.setPackage("com.google.android.apps.plus");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.getContext().startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,link);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.getContext().startActivity(intent);
        }
    }
}
