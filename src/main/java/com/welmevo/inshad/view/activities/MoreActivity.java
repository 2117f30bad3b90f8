/*
 * Shows one "see more" list, chosen by a HomeScreenMoreType that the intent extras carry under
 * "MORE_TYPE". onCreate maps each enum value to a toolbar title and a fragment, then places that
 * fragment into R.id.details_fragment. A missing type leaves the toolbar uninitialized and the
 * container empty.
 */
package com.welmevo.inshad.view.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welmevo.inshad.R;
import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.view.fragments.MoreAllPublicPlaylistFragment;
import com.welmevo.inshad.view.fragments.MoreLatestAlbumsFragment;
import com.welmevo.inshad.view.fragments.MoreLatestTracksFragment;
import com.welmevo.inshad.view.fragments.MoreLatestVideoTracksFragment;
import com.welmevo.inshad.view.fragments.MoreMostPopularArtistsFragment;
import com.welmevo.inshad.view.fragments.MoreMostPopularTracksFragment;
import com.welmevo.inshad.view.utils.HomeScreenMoreType;
import com.welmevo.library.model.values.Values;

public class MoreActivity extends AppBaseActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.activity_more;
    }

    @Override
    protected Values getValues() {
        return new AppValues(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager mFragmentManager;
        mFragmentManager = getSupportFragmentManager();

        final String MORE_TYPE = "MORE_TYPE";
        // The launching intent must carry an extras bundle, since getExtras() is dereferenced
        // directly; only the type inside it may be missing.
        HomeScreenMoreType homeScreenMoreType =
                (HomeScreenMoreType) getIntent().getExtras().getSerializable(MORE_TYPE);

        Fragment fragment = null;
        if (homeScreenMoreType != null) {
            // Each case pairs a title string with the fragment for that list; a value not listed
            // here leaves fragment null.
            switch (homeScreenMoreType) {
                case RECENTLY_ADDED_TRACKS:
                    initializeToolbar(getString(R.string.latest_tracks), true);
                    fragment = MoreLatestTracksFragment.newInstance();
                    break;
                case RECENTLY_ADDED_VIDEO_TRACKS:
                    initializeToolbar(getString(R.string.latest_videos), true);
                    fragment = MoreLatestVideoTracksFragment.newInstance();
                    break;
                case RECENTLY_ADDED_ALBUMS:
                    initializeToolbar(getString(R.string.latest_album), true);
                    fragment = MoreLatestAlbumsFragment.newInstance();
                    break;
                case MOST_POPULAR_ARTISTS:
                    initializeToolbar(getString(R.string.most_popular_artists), true);
                    fragment = MoreMostPopularArtistsFragment.newInstance();
                    break;
                case MOST_LISTENING_TRACKS:
                    initializeToolbar(getString(R.string.most_popular_tracks), true);
                    fragment = MoreMostPopularTracksFragment.newInstance();
                    break;
                case ALL_PLAYLISTS:
                    initializeToolbar(getString(R.string.all_playlist), true);
                    fragment = MoreAllPublicPlaylistFragment.newInstance();
                    break;
            }
        }

        if(fragment != null) {

            // replace swaps out any fragment already in the container, such as one restored after
            // recreation, instead of stacking a second one on top.
            mFragmentManager.beginTransaction().replace(R.id.details_fragment, fragment).commit();
        }
    }

    @Override
    protected void loadData(int entityID) {

    }
}
