/*
 * Opens a mail composer addressed to the given email through a system chooser. The username passed
 * in is kept as the address and also shown as the name.
 */
package com.welmevo.library.control.socialmedia;

import android.content.Intent;
import android.net.Uri;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ApplicationManager;

/**
 * This manager is to send email
 */

public class EmailManager extends SocialMediaManager {
    private String email;

    /**
     * Main Constructor
     * @param username email
     */
    public EmailManager(String username) {
        super(username);
        email = username;
    }

    @Override
    public String getName() {
        return email;
    }

    @Override
    public int getImageResource() {
        return R.drawable.email_icon;
    }

    @Override
    public void startApp() {
        // The "mailto:" scheme makes mail apps treat the text after it as the recipient.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"+email));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser intent is the one actually started, so it needs its own
        // FLAG_ACTIVITY_NEW_TASK as well.
        ApplicationManager.getContext().startActivity(Intent.createChooser(intent, "Send mail")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
