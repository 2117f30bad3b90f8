/*
 * Opens a web address given as the username, unchanged. The name shown is the same text, and
 * startApp hands it to whatever handles the link.
 */
package com.welmevo.library.control.socialmedia;

import android.content.Intent;
import android.net.Uri;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ApplicationManager;

/**
 * This manager is to open website
 *
 */
public class WebsiteManager extends SocialMediaManager {
    private String url;

    public WebsiteManager(String username) {
        super(username);
        // The username is used verbatim as the link, so it must be a full address.
        url = username;
    }

    @Override
    public String getName() {
        return url;
    }

    @Override
    public int getImageResource() {
        return R.drawable.website_circle;
    }

    @Override
    public void startApp() {
        // Launched from the ApplicationManager context, hence FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationManager.getContext().startActivity(intent);
    }
}
