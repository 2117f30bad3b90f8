/*
 * Tells the user to update the app and offers two ways to do it. One button opens the app's store
 * page through ApplicationManager. The other opens a fixed APK download link with ACTION_VIEW.
 * Back closes the whole application, so this screen cannot be skipped by going back.
 */
package com.welmevo.inshad.view.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.managers.AnalyticsManager;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.control.managers.ScreenManager;

public class UpdateAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsManager.trackScreen(this.getApplication(), "Update App");

        setContentView(R.layout.activity_update_app);

        Button updateBtn = (Button)findViewById(R.id.update_btn);
        Button directDownload = (Button)findViewById(R.id.direct_download_btn);

        LinearLayout layout_parent = (LinearLayout)findViewById(R.id.layout_parent);
        int screenWidth = ScreenManager.getManager().getScreenWidth();
        // Pads each side by one sixth of the screen width; at 1080 px that is 180 px per side,
        // which leaves 720 px for the content.
        int padding = (screenWidth / 6);
        // Each view is null-checked, so a layout without it leaves that step out rather than
        // failing.
        if(layout_parent != null) layout_parent.setPadding(padding, 0, padding , 0);

        if(updateBtn != null) updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationManager.launchAppPageOnPlayStore(UpdateAppActivity.this);
            }
        });

        if(directDownload != null) directDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = "https://downloads.example/files/apk/app.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                // Opens the link in whatever app handles ACTION_VIEW for it, started as a new
                // task.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super has finished this activity, and it also closes the rest of the
        // application.
        ApplicationManager.closeApplication();
    }
}
