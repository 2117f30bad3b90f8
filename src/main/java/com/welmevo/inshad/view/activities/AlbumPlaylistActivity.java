/*
 * Shows one album as a playlist: loadData requests the album record from the web and also mounts a
 * track-list fragment that reports the album's tracks back. The album callback fills the header,
 * starts app indexing and refreshes the menu. The tracks callback stores the list, enables the
 * play-all button and refreshes the menu. The share and download items appear only once both
 * callbacks have delivered non-null data, and indexing started for a received album is ended in
 * onStop.
 */
package com.welmevo.inshad.view.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.managers.AnalyticsManager;
import com.welmevo.inshad.control.managers.IndexingManager;
import com.welmevo.inshad.control.managers.SharingManager;
import com.welmevo.inshad.control.managers.TrackDownloader;
import com.welmevo.inshad.control.managers.gettingdata.GetAlbumManager;
import com.welmevo.inshad.control.managers.gettingdata.OnReceiveAlbumListener;
import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.view.fragments.AlbumArtistTracksFragment;
import com.welmevo.inshad.view.fragments.AlbumTracksFragment;
import com.welmevo.inshad.view.fragments.TracksListFragment;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.control.managers.FilesManager;
import com.welmevo.library.model.values.Values;

import java.util.List;
import java.util.Locale;

public class AlbumPlaylistActivity extends PlaylistActivity{
    /**
     * Set by the web callback even when the response is null; while null it keeps the menu hidden
     * and skips the indexing end in onStop.
     */
    private Album album;

    @Override
    protected String getPlaylistType() {
        return getString(R.string.txt_album1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager.trackScreen("Album Playlist");
    }

    @Override
    protected Values getValues() {
        return new AppValues(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false leaves the menu undisplayed; both callbacks in loadData call
        // invalidateOptionsMenu, so this runs again and shows the menu once album and tracks are
        // both set, whichever arrives last.
        boolean result = false;

        if (album != null && tracks != null) {
            super.onCreateOptionsMenu(menu);

            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.album_playlist, menu);

            result = true;
        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_share:
                SharingManager.getManager(this).shareAlbum(album);
                break;

            case R.id.action_download_track:
                // Sums the byte sizes of all loaded tracks for the confirmation message; tracks is
                // non-null here because the menu only exists once it is set.
                long albumSize = 0;
                for (Track track : tracks) {
                    albumSize += track.getSize();
                }
                // Locale.ENGLISH keeps a period as the decimal separator whatever the device
                // locale, and %.2f rounds the megabyte figure to two places, so a quotient of
                // 12.346 prints as 12.35.
                String content = String.format(Locale.ENGLISH, "%s : %.2f %s", album.getName(), albumSize / FilesManager.MB, getString(R.string.string_MB));
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage(content);
                dialogBuilder.setTitle(R.string.dialog_album_download_content);
                dialogBuilder.setPositiveButton(R.string.dialog_download_position, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming queues every track in the list with the shared downloader;
                        // the negative button has no listener and only dismisses the dialog.
                        for (Track track : tracks) {
                            TrackDownloader.getDownloader().downloadTrack(track);
                        }
                    }
                });
                dialogBuilder.setNegativeButton(R.string.dialog_download_negative, null);
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
                break;
        }

        return result;
    }

    @Override
    protected void loadData(int entityID) {
        // A new manager for each call; the listener is attached before the prepare-then-request
        // pair so the response has a receiver.
        GetAlbumManager albumManager = new GetAlbumManager();
        albumManager.setOnReceiveAlbumListener(new OnReceiveAlbumListener() {
            @Override
            public void onReceive(Album album) {

                // Stored even when null, so a failed fetch replaces any album received earlier.
                AlbumPlaylistActivity.this.album = album;

                if (album != null) {
                    // The album's image path is relative and is joined to the web host URI.
                    loadImage(ApplicationManager.getWebValues().getHostUri() + album.getImageUrl());
                    loadName(album.getName());
                    loadProducer(album.getProducerName(), album.getProducerID());
                    invalidateOptionsMenu();

                    // Indexing
                    IndexingManager.getManager().startIndexingAlbum(album);
                }
            }
        });
        albumManager.PrepareGettingAlbumFromWeb(entityID);
        albumManager.RequestGettingAlbumFromWeb();

        // An artist ID above zero (the extra defaults to 0) selects the fragment listing only that
        // artist's tracks on this album, sized by the tracks-number extra; otherwise all album
        // tracks are listed.
        int artistID = getIntent().getIntExtra(IntentHelper.EXTRA_ARTIST_ID, 0);
        if (artistID > 0) {
            int albumTracksNumber = getIntent().getIntExtra(IntentHelper.EXTRA_TRACKS_NUMBER, 0);
            AlbumArtistTracksFragment albumArtistTracksFragment = AlbumArtistTracksFragment.newInstance(entityID, artistID, albumTracksNumber);
            albumArtistTracksFragment.setOnTracksLoadListener(new TracksListFragment.OnTracksLoadListener() {
                @Override
                public void onTracksLoad(List<Track> tracks) {
                    // Stores the list for the menu and the download dialog, then makes
                    // onCreateOptionsMenu run again.
                    AlbumPlaylistActivity.this.tracks = tracks;
                    enablePlayAllTracksFAB();
                    invalidateOptionsMenu();
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.playlist_tracks, albumArtistTracksFragment).commit();
        } else {
            AlbumTracksFragment albumTracksFragment = AlbumTracksFragment.newInstance(entityID);
            albumTracksFragment.setOnTracksLoadListener(new TracksListFragment.OnTracksLoadListener() {
                @Override
                public void onTracksLoad(List<Track> tracks) {
                    AlbumPlaylistActivity.this.tracks = tracks;
                    enablePlayAllTracksFAB();
                    invalidateOptionsMenu();
                }
            });
            // replace leaves a single track-list fragment in the container even if loadData runs
            // again.
            getSupportFragmentManager().beginTransaction().replace(R.id.playlist_tracks, albumTracksFragment).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Pairs with startIndexingAlbum in the album callback; when the fetch gave null there is no
     * indexing to end.
     */
    @Override
    public void onStop() {
        // Indexing
        if (album != null)
            IndexingManager.getManager().endIndexingAlbum(album);

        super.onStop();
    }

}
