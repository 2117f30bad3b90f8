/*
 * Artist profile screen: it fetches the artist record by ID and, once it arrives, fills the shared
 * profile header and builds a three-tab pager of albums, tracks and info fragments for that
 * artist. The same callback enables the share menu and starts app indexing. The base class
 * triggers loadData and owns the header and pager views, and indexing is ended in onStop for any
 * artist that was received.
 */
package com.welmevo.inshad.view.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.managers.AnalyticsManager;
import com.welmevo.inshad.control.managers.IndexingManager;
import com.welmevo.inshad.control.managers.SharingManager;
import com.welmevo.inshad.control.managers.gettingdata.GetArtistManager;
import com.welmevo.inshad.control.managers.gettingdata.OnReceiveArtistListener;
import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.inshad.view.fragments.ArtistAlbumsFragment;
import com.welmevo.inshad.view.fragments.ArtistInfoFragment;
import com.welmevo.inshad.view.fragments.ArtistTracksFragment;
import com.welmevo.library.control.managers.ApplicationManager;
import com.squareup.picasso.Picasso;

public class ArtistActivity extends ArtistProducerActivity {
    /**
     * Null before the web callback and after a null response; it gates the menu and the indexing
     * end in onStop.
     */
    protected Artist artist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics
        AnalyticsManager.trackScreen("Artist");


        // Must follow super.onCreate because the base class assigns headerImageView there; the
        // header shows a fixed cover drawable, with the placeholder if it fails to load.
        Picasso.with(this).load(R.drawable.cover_artist_info).error(R.drawable.placeholder).into(headerImageView);
    }

    @Override
    protected void loadData(int entityID) {
        GetArtistManager getArtistManager = new GetArtistManager();
        getArtistManager.setListener(new OnReceiveArtistListener() {
            @Override
            public void onReceive(Artist artist) {

                ArtistActivity.this.artist = artist;

                if (artist != null) {
                    loadImage(ApplicationManager.getWebValues().getHostUri() + artist.getImageUrl());
                    // Calls the base overload that stores the name for the collapsed toolbar title
                    // and shows the artist type label under it.
                    loadData(artist.getName(), R.string.title_activity_artist);
                    // The adapter captures this artist object, so each successful fetch builds a
                    // new adapter around the newest artist.
                    ArtistProducerPagerAdapter adapter =
                            new ArtistPagerAdapter(getSupportFragmentManager(), artist);
                    setPagerAdapter(adapter);
                    // Rebuilds the menu so the share item appears now that artist is set.
                    supportInvalidateOptionsMenu();

                    // Indexing
                    IndexingManager.getManager().startIndexingArtist(artist);
                }
            }
        });
        // Prepare then request starts the fetch; the result comes back through the listener set
        // above.
        getArtistManager.PrepareGettingArtistFromWeb(entityID);
        getArtistManager.RequestGettingArtistFromWeb();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Indexing
        if (artist != null)
            IndexingManager.getManager().endIndexingArtist(artist);

        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is shown until an artist has arrived, so share is only offered with an artist
        // loaded.
        boolean result = false;

        if (artist != null) {
            super.onCreateOptionsMenu(menu);

            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.artist_producer, menu);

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
                SharingManager.getManager(this).shareArtist(artist);
                break;
        }

        return result;
    }

    /**
     * Supplies the artist-specific fragment for each of the base adapter's three tab slots; tab
     * order and right-to-left mirroring are handled by the base getItem.
     */
    private static class ArtistPagerAdapter extends ArtistProducerActivity.ArtistProducerPagerAdapter {

        private Artist artist;

        public ArtistPagerAdapter(FragmentManager fragmentManager, Artist artist) {
            super(fragmentManager);

            this.artist = artist;
        }

        protected Fragment getAlbumsFragment() {
            return ArtistAlbumsFragment.newInstance(artist);
        }

        protected Fragment getTracksFragment() {
            return ArtistTracksFragment.newInstance(artist);
        }

        protected Fragment getAboutFragment() {
            return ArtistInfoFragment.newInstance(artist);
        }
    }
}
