/*
 * Public playlist screen built on PlaylistActivity. loadData starts two independent loads for the
 * same ID: a web method for the playlist's details, and a tracks fragment that reports its list
 * back. The share menu appears only once both the playlist and the tracks are present. Each
 * callback invalidates the menu, so whichever finishes second makes it visible. onStop ends the
 * indexing that a received playlist started.
 */
package com.welmevo.inshad.view.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.managers.AnalyticsManager;
import com.welmevo.inshad.control.managers.IndexingManager;
import com.welmevo.inshad.control.managers.SharingManager;
import com.welmevo.inshad.model.entities.Playlist;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.model.web.webmethods.playlist.GetPublicPlaylistWebMethod;
import com.welmevo.inshad.view.fragments.PublicPlaylistTracksFragment;
import com.welmevo.inshad.view.fragments.TracksListFragment;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.model.values.Values;

import java.util.List;

public class PublicPlaylistActivity extends PlaylistActivity{

    /**
     * This is the model-entity Playlist, which is a different type from the audio Playlist held by
     * the base class.
     */
    private Playlist publicPlaylist;

    @Override
    protected String getPlaylistType() {
        return getString(R.string.txt_playlist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager.trackScreen("Public Playlist");
    }

    @Override
    protected Values getValues() {
        return new AppValues(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        // Both loads must have arrived before the menu is offered.
        if (publicPlaylist != null && tracks != null ){
            super.onCreateOptionsMenu(menu);
            getMenuInflater().inflate(R.menu.public_playlist, menu);
            result = true;
        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                SharingManager.getManager(this).sharePublicPlaylist(publicPlaylist);
                break;

        }
        return true;
    }

    @Override
    protected void loadData(int entityID) {
        GetPublicPlaylistWebMethod webMethod = new GetPublicPlaylistWebMethod(entityID,
                new GetPublicPlaylistWebMethod.MethodResultListener(){

                    @Override
                    public void onComplete(Playlist result) {
                        // It is assigned before the null check, so a null result clears any
                        // playlist from an earlier intent and hides the share item at the next
                        // menu rebuild.
                        publicPlaylist = result;
                        if (publicPlaylist != null) {
                            loadImage(ApplicationManager.getWebValues().getHostUri() +
                                    result.getImageUrl());
                            loadName(result.getName());
                            invalidateOptionsMenu();
                            IndexingManager.getManager().startIndexingPublicPlaylist(publicPlaylist);
                        }
                    }

                    @Override
                    public void onError(String... error) {

                    }
                });
        webMethod.invoke();

        PublicPlaylistTracksFragment fragment = PublicPlaylistTracksFragment.newInstance(entityID);
        fragment.setOnTracksLoadListener(new TracksListFragment.OnTracksLoadListener() {
            @Override
            public void onTracksLoad(List<Track> tracks) {
                // Stored in the base-class field that the play-all listener reads when tapped.
                PublicPlaylistActivity.this.tracks = tracks;
                enablePlayAllTracksFAB();
                invalidateOptionsMenu();
            }
        });

        // replace swaps in a fragment for the new ID when another intent arrives, instead of
        // adding a second list.
        getSupportFragmentManager().beginTransaction().replace(R.id.playlist_tracks,fragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Indexing is ended only when a playlist was received, matching the start in loadData.
        if (publicPlaylist != null)
            IndexingManager.getManager().endIndexingPublicPlaylist(publicPlaylist);
        super.onStop();
    }
}
