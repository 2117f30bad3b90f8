/*
 * Opens a Facebook profile, picking a link format by the installed Facebook app's versionCode and
 * falling back to the mobile website. The constructor derives three links from the username.
 * startApp queries the package manager, starts the matching app link restricted to the Facebook
 * package, and on any exception opens the web link with no package set.
 */
package com.welmevo.library.control.socialmedia;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ApplicationManager;

/**
 * This manager is to open facebook profile
 *
 */
public class FacebookManager extends SocialMediaManager{
    private String app_url;
    private String new_app_url;
    private String web_url;

    /**
     * Main constructor
     * @param username facebook username
     */
    public FacebookManager(String username) {
        super(username);
        // Profile link for the app's older scheme.
        app_url = "fb://profile/"+username;
        web_url = "https://m.facebook.com/"+username;
        new_app_url = "fb://facewebmodal/f?href=" + web_url;
    }

    @Override
    public String getName() {
        return username;
    }

    @Override
    public int getImageResource() {
        return R.drawable.social_facebook_circle;
    }

    @Override
    public void startApp() {
        PackageManager packageManager = ApplicationManager.getContext().getPackageManager();
        try {
            // Throws NameNotFoundException when the package is not installed, which sends control
            // to the web fallback.
            PackageInfo info = packageManager.getPackageInfo("com.facebook.katana", 0);
            // Apps with versionCode 3002850 or higher get the facewebmodal link, and lower
            // versions get the profile link.
            if (info.versionCode >= 3002850) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(new_app_url));
                intent.setPackage("com.facebook.katana");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationManager.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app_url));
                intent.setPackage("com.facebook.katana");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationManager.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    web_url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.getContext().startActivity(intent);
        }
    }
}
