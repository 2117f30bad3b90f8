/*
 * Sets up the library screen with a tabbed pager, a navigation drawer and a search menu entry,
 * then acts on track IDs passed as intent extras. processIntent runs from onCreate on a fresh
 * start and from onNewIntent. A played-track ID only expands or hides the player panel, depending
 * on whether AudioPlayer has a current track. A shared or downloaded track ID is fetched through
 * GetTrackManager and, once received, played as a one-track playlist on a background executor. The
 * toolbar and slidingUpPanelView fields come from AppBaseActivity.
 */
package com.welmevo.inshad.view.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayer;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.control.managers.AnalyticsManager;
import com.welmevo.inshad.control.managers.gettingdata.GetTrackManager;
import com.welmevo.inshad.control.managers.gettingdata.OnReceiveTrackListener;
import com.welmevo.inshad.control.services.AsyncPlayTrackTask;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.view.adapters.LibraryPagerViewAdapter;
import com.welmevo.inshad.view.widgets.NavigationDrawer;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.LanguageManager;
import com.welmevo.library.model.values.Values;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class InshadLibraryActivity extends AppBaseActivity {

    /**
     * Kept as a field so onBackPressed can close the drawer before leaving the screen.
     */
    private NavigationDrawer navigationDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeToolbar(getString(R.string.navDrawer_item_inshadLib));
        // Initializing Navigation Drawer
        navigationDrawer = new NavigationDrawer(this,toolbar,1);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        LibraryPagerViewAdapter adapter = new LibraryPagerViewAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            // A limit equal to the page count keeps every tab's fragment alive once created, so
            // moving between tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setAdapter(adapter);
            // In a right-to-left language on API 17 and up, the pager opens on its last page;
            // otherwise it stays on page 0.
            if (LanguageManager.getManager().isRTL() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                viewPager.setCurrentItem(adapter.getCount()-1);

            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            if (tabLayout != null) {
                // Builds the tabs from the adapter that was just set, so it must follow
                // setAdapter.
                tabLayout.setupWithViewPager(viewPager);
            }
        }

        // onNewIntent runs the same handling, so a reused instance reacts to new extras too. A
        // screen recreated from saved state has handled its intent already.
        if (savedInstanceState == null)
            processIntent(getIntent());
        AnalyticsManager.trackScreen("Inshad Store");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
    }

    private void processIntent(Intent intent){
        if (intent == null)
            return;

        // 0 is the default when the extra is absent, so a track ID of 0 counts as no extra.
        int playedTrackID = intent.getIntExtra(IntentHelper.EXTRA_PLAYED_TRACK_ID, 0);
        if (playedTrackID !=0) {
            AudioPlayer player = AudioPlayer.getInstance();
            // The panel is expanded only when the player has both a playlist and a current track;
            // otherwise it is hidden so an empty player is not shown.
            if (player.isHavePlayList() && player.getCurrentTrack() != null) {
                slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
            else{
                slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        }

        // Shared and downloaded IDs take the same fetch-and-play path; if both extras are present,
        // two independent requests start.
        int sharedTrackID = intent.getIntExtra(IntentHelper.EXTRA_SHARED_TRACK_ID, 0);
        if (sharedTrackID != 0) {
            getTrackWebMethod(sharedTrackID);
        }

        int downloadTrackID = intent.getIntExtra(IntentHelper.EXTRA_DOWNLOADED_TRACK_ID, 0);
        if (downloadTrackID != 0) {
            getTrackWebMethod(downloadTrackID);
        }
    }

    /**
     * Fetches one track by ID; a null result leaves the panel and playback untouched.
     */
    private void getTrackWebMethod(int trackID){
        GetTrackManager manager = new GetTrackManager(trackID);
        manager.setListener(new OnReceiveTrackListener() {
            @Override
            public void onReceive(Track track) {
                if(track != null) {
                    slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    List<Track> tracks = new ArrayList<>();
                    tracks.add(track);
                    // The single track is wrapped in a playlist because AsyncPlayTrackTask takes a
                    // playlist plus the track to start from, here index 0.
                    Playlist playlist = new Playlist(
                            tracks);
                    // THREAD_POOL_EXECUTOR lets this task run in parallel instead of waiting
                    // behind other AsyncTasks on the default serial executor.
                    new AsyncPlayTrackTask(playlist,tracks.get(0))
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
        manager.PrepareGettingTrackFromWeb();
        manager.RequestGettingTrackFromWeb();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; it falls through to the default handling only when the
        // drawer is closed or absent.
        if (navigationDrawer.getDrawer() != null && navigationDrawer.getDrawer().isDrawerOpen())
            navigationDrawer.getDrawer().closeDrawer();
        else
            super.onBackPressed();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_inshad_library;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inshad_library, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Search is the only handled item; the method returns true for every item.
            case R.id.action_search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }
        return true;
    }

    @Override
    protected Values getValues() {
        return new AppValues(this);
    }

    /**
     * Left empty: this screen loads no single entity by ID.
     */
    @Override
    protected void loadData(int entityID) {
    }

}
