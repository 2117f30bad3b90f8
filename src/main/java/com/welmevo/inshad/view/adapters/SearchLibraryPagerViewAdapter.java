/*
 * Shows four search pages (tracks, albums, artists, producers) in a swipeable pager. Each adapter
 * instance builds the page titles and the page fragments once, in two parallel arrays read by the
 * same position. getItem hands back those same fragment instances. Because of that, a query pushed
 * through setQueryStringToFragments reaches the fragment the pager holds for that position.
 */
package com.welmevo.inshad.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welmevo.inshad.R;
import com.welmevo.inshad.view.fragments.SearchAlbumsFragment;
import com.welmevo.inshad.view.fragments.SearchArtistsFragment;
import com.welmevo.inshad.view.fragments.SearchProducersFragment;
import com.welmevo.inshad.view.fragments.SearchTracksFragment;
import com.welmevo.library.control.managers.ApplicationManager;

public class SearchLibraryPagerViewAdapter extends FragmentStatePagerAdapter {

    /**
     * Titles are resolved from the application context when the adapter is constructed. Their
     * order must match FRAGMENTS, because getPageTitle and getItem share one position index.
     */
    private final String[] TITLES = { ApplicationManager.getContext().getString(R.string.title_tracks),
            ApplicationManager.getContext().getString(R.string.title_albums),
            ApplicationManager.getContext().getString(R.string.title_artists),
            ApplicationManager.getContext().getString(R.string.title_producers) };
    /**
     * Fragments are created eagerly, one per page, and live as long as the adapter. getItem never
     * builds new ones.
     */
    private final Fragment[] FRAGMENTS = {SearchTracksFragment.newInstance(),
            SearchAlbumsFragment.newInstance(), SearchArtistsFragment.newInstance(),
            SearchProducersFragment.newInstance()};

    public SearchLibraryPagerViewAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Only the fragment at the given position gets the query. Position must be 0 to 3, or the
     * array access throws. Dispatch is by concrete type, so a fragment of any other class silently
     * receives nothing.
     */
    public void setQueryStringToFragments(String queryString, int position) {
        Fragment fragment = FRAGMENTS[position];
        if (fragment instanceof SearchArtistsFragment)
            ((SearchArtistsFragment)fragment).refreshQueryString(queryString);
        else if (fragment instanceof SearchAlbumsFragment)
            ((SearchAlbumsFragment)fragment).refreshQueryString(queryString);
        else if (fragment instanceof SearchProducersFragment)
            ((SearchProducersFragment)fragment).refreshQueryString(queryString);
        else if (fragment instanceof SearchTracksFragment)
            ((SearchTracksFragment)fragment).refreshQueryString(queryString);
    }

    @Override
    public Fragment getItem(int position) {
        return FRAGMENTS[position];
    }

    @Override
    public int getCount() {
        // The page count comes from TITLES alone, so adding a page means extending both arrays in
        // the same order.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
