/*
 * Shows a splash image and sends the FCM token to the server, then moves on after a short delay.
 * If Firebase returns a token, it is sent through RegisterFcmTokenWebMethod. The background image
 * follows the current orientation. After SPLASH_TIME_OUT a handler builds a list of intents from
 * the launch intent: an app-link URI, a downloaded-track id and a played-track id, falling back to
 * the library screen. It starts them together and closes the splash.
 */
package com.welmevo.inshad.view.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.managers.AnalyticsManager;
import com.welmevo.inshad.control.managers.AppLinksManager;
import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.model.web.webmethods.notification.RegisterFcmTokenWebMethod;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.model.values.Values;
import com.welmevo.library.view.activities.BaseActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    /**
     * Keeps the delayed runnable on one handler so onDestroy can remove it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getContentViewID() {
        return R.layout.activity_splash;
    }

    @Override
    protected Values getValues() {
        return new AppValues(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String token = FirebaseInstanceId.getInstance().getToken();
        // Skips registration when Firebase has no token to return yet.
        if(token != null){
            RegisterFcmTokenWebMethod webMethod = new RegisterFcmTokenWebMethod(token, null);
            webMethod.invoke();
        }

        ImageView splash_background = (ImageView)findViewById(R.id.splash_background);
        // Portrait is the default, so any orientation other than landscape shows the portrait
        // image.
        int imageResource = R.drawable.splash_screen_bg_port;

        int orientation = getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_PORTRAIT)
            imageResource = R.drawable.splash_screen_bg_port;
        else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            imageResource = R.drawable.splash_screen_bg_land;
        }

        Picasso.with(this)
                .load(imageResource)
                .error(imageResource)
                .into(splash_background);


        AnalyticsManager.trackScreen(this.getApplication(), "Splash");

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                List<Intent> intentList = new ArrayList<>();
                Uri uri = intent.getData();
                if (uri != null) {
                    // Replaces the empty list with the app-link intents; the add calls below need
                    // this list to be mutable.
                    intentList = AppLinksManager.process(SplashActivity.this, uri);
                }
                // 0 stands for an absent extra, so only a nonzero id adds a library intent with
                // that track id.
                int downloadedTrackID = getIntent().getIntExtra(IntentHelper.EXTRA_DOWNLOADED_TRACK_ID, 0);
                if (downloadedTrackID != 0) {
                    Intent i = IntentHelper.getInshadLibraryIntent(SplashActivity.this, IntentHelper.EXTRA_DOWNLOADED_TRACK_ID, downloadedTrackID);
                    intentList.add(i);
                }

                int playedTrackID = getIntent().getIntExtra(IntentHelper.EXTRA_PLAYED_TRACK_ID, 0);
                if (playedTrackID != 0) {
                    Intent i = IntentHelper.getInshadLibraryIntent(SplashActivity.this, IntentHelper.EXTRA_PLAYED_TRACK_ID, playedTrackID);
                    intentList.add(i);
                }

                // A nonzero id reports that the user opened the app from an FCM notification; it
                // adds no screen.
                int fcmNotificationId = SplashActivity.this.getIntent().getIntExtra(IntentHelper.EXTRA_NAME_FCM_NOTIFICATION_ID, 0);
                if (fcmNotificationId != 0)
                    AnalyticsManager.onFcmNotificationClickListener(fcmNotificationId);

                // Falls back to the plain library screen when no link or extra asked for one.
                if (intentList.size() == 0) {
                    Intent i = IntentHelper.getInshadLibraryIntent(SplashActivity.this);
                    intentList.add(i);
                }

                // Starts the whole list as one back stack; the last intent ends up on top and the
                // earlier ones sit behind it.
                startActivities(intentList.toArray(new Intent[intentList.size()]));
                // Finishing removes the splash, so Back never returns to it.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Delay in milliseconds before the launch runnable runs.
     */
    private static final int SPLASH_TIME_OUT = 1000;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends opens nothing.
        mHandler.removeCallbacksAndMessages(null);
    }

}
