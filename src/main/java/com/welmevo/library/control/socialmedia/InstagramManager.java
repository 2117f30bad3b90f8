/*
 * Opens an Instagram profile, preferring the Instagram app and falling back to the website. The
 * constructor builds an app link and a web link from the same username. startApp tries the first
 * with the Instagram package set, and on ActivityNotFoundException starts the second with no
 * package.
 */
package com.welmevo.library.control.socialmedia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ApplicationManager;

/**
 * This manager is to open instagram profile
 *
 */
public class InstagramManager extends SocialMediaManager{
    private String app_url;
    private String web_url;

    /**
     * Main Constructor
     * @param username instagram  username
     */
    public InstagramManager(String username) {
        super(username);
        // An https link with the "_u/" path, given to the Instagram package.
        app_url = "https://instagram.com/_u/"+username;
        web_url = "https://www.Instagram.com/"+username;
    }

    @Override
    public String getName() {
        return username;
    }

    @Override
    public int getImageResource() {
        return R.drawable.social_instagram_circle;
    }

    @Override
    public void startApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app_url));
            // Without this package restriction the https link could open in a browser, and the
            // fallback below would never be reached.
            intent.setPackage("com.instagram.android");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.getContext().startActivity(intent);
        } catch (ActivityNotFoundException anfe){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    web_url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.getContext().startActivity(intent);
        }
    }
}
