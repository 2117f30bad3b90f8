/*
 * Opens a single YouTube video whose id is the given username, preferring the YouTube app and
 * falling back to any handler for the same link. The constructor builds the link once. getName
 * shows the last slash-separated part of the username, and startApp launches from the
 * ApplicationManager context.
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
public class AccountYoutubeManager extends SocialMediaManager{
    private String url;

    /**
     * Main Constructor
     * @param username youtube username
     */
    public AccountYoutubeManager(String username) {
        super(username);
        url = "http://www.youtube.com/watch?v="+username;
    }

    @Override
    public String getName() {
        // Takes the text after the last slash, e.g. "a/b" gives "b". "/" splits into zero
        // elements, so the username itself is returned.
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
        // Restricting the intent to the YouTube package throws ActivityNotFoundException when that
        // app is absent, which triggers the unrestricted retry below.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,link);
            intent.setPackage("com.google.android.youtube");
            // The context here may not be an activity, and starting an activity from such a
            // context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,link);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.getContext().startActivity(intent);
        }
    }
}
