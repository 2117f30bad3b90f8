/*
 * About screen that fetches its HTML content from the web service and hands it to the base class
 * for display. invokeWebMethod sets the toolbar title, attaches the receive listener, then
 * prepares and sends the request; screen analytics are recorded on creation.
 */
package com.welmevo.inshad.view.activities;

import android.os.Bundle;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.managers.AnalyticsManager;
import com.welmevo.inshad.control.managers.gettingdata.GetAboutManager;
import com.welmevo.library.model.entities.Html;
import com.welmevo.library.view.activities.AboutActivity;

public class InshadAboutActivity extends AboutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsManager.trackScreen(getApplication(), "About Inshad");
    }

    @Override
    protected void invokeWebMethod() {
        setToolbarTitle(getResources().getString(R.string.title_activity_about));

        // A new manager per invocation; the listener is attached before the request is prepared
        // and sent so the response has a receiver.
        GetAboutManager aboutManager = new GetAboutManager();
        aboutManager.setListener(new GetAboutManager.OnReceiveAboutListener() {
            @Override
            public void onReceive(Html html) {
                // loadData shows the page, or reports a null response as a failure.
                loadData(html);
            }
        });
        aboutManager.PrepareGettingAboutFromWeb();
        aboutManager.RequestGettingAboutFromWeb();
    }

    @Override
    protected void setToolbarTitle(String title) {
        super.setToolbarTitle(title);
    }
}
