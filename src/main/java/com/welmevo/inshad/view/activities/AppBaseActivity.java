/*
 * Base screen for the app's activities: it sets a shared layout holding a track panel inside a
 * sliding-up panel, inflates each subclass's own body layout into it and asks the subclass to
 * start loading its data. On each start it attaches a fresh track fragment. It also registers to
 * be told when the web API version requires an app update, and makes Back collapse an expanded
 * panel before leaving.
 */
package com.welmevo.inshad.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.welmevo.inshad.R;
import com.welmevo.inshad.view.fragments.TrackFragment;
import com.welmevo.library.http.Retrofit.StandardWebService;
import com.welmevo.library.view.activities.BaseActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public abstract class AppBaseActivity extends BaseActivity implements TrackFragment.OnTrackFragmentListener, StandardWebService.CheckApiVersionListener {
    protected SlidingUpPanelLayout slidingUpPanelView;
    /**
     * Passed to loadData during onCreate; this class never assigns it, so it stays 0 unless a
     * subclass sets it first.
     */
    protected int entityID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Disables the window transition animation when this screen opens.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        // Allow all operations on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll lifts the StrictMode thread checks, such as network or disk access on the main
        // thread.
        StrictMode.setThreadPolicy(policy);

        // loadData runs after this base layout is set but before the subclass body is inflated
        // below, so views from getContentViewID are not in the hierarchy during that call.
        setContentView(R.layout.activity_base);

        // Loading data from web service
        loadData(entityID);

        // Insert the body layout into the overall base layout (with Sliding Up Panel Layout)
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout frameLayout = findViewById(R.id.child_activity_layout);
        inflater.inflate(getContentViewID(), frameLayout);

        slidingUpPanelView = findViewById(R.id.sliding_layout);
        // The panel view is optional in the layout; when present it starts hidden.
        if (slidingUpPanelView != null)
            slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        StandardWebService.setCheckApiVersionListener(this);
    }

    @Override
    public void onApiVersionNeedUpdate() {
        // Replaces this screen with the update screen; finish removes it from the back stack.
        Intent updateAppIntent = new Intent(this, UpdateAppActivity.class);
        startActivity(updateAppIntent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Attach track fragment
        onAttachTrackFragment();
    }

    protected void onAttachTrackFragment() {
        // replace swaps out the fragment added at the previous start, so each start leaves exactly
        // one track fragment in the container.
        TrackFragment trackFragment = TrackFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.track_layout, trackFragment).commit();
    }

    protected abstract void loadData(int entityID);

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded panel; only a panel in another state, or a layout
        // without one, lets the activity handle Back normally.
        if (slidingUpPanelView != null) {
            if (slidingUpPanelView.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }
}
