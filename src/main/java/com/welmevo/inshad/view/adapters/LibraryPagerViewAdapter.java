/*
 * Supplies the library screen's four pages (home, artists, albums, producers) and their titles to
 * a view pager. The titles and fragments are created once per adapter and looked up by the same
 * index, so both arrays must keep the same order and length.
 */
package com.welmevo.inshad.view.adapters;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welmevo.inshad.R;
import com.welmevo.inshad.view.fragments.AlbumsFragment;
import com.welmevo.inshad.view.fragments.AppHomeFragment;
import com.welmevo.inshad.view.fragments.ArtistsFragment;
import com.welmevo.inshad.view.fragments.ProducersFragment;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.control.managers.LanguageManager;

public class LibraryPagerViewAdapter extends FragmentStatePagerAdapter {
    private final String[] TITLES = {ApplicationManager.getContext().getString(R.string.title_home_screen),
            ApplicationManager.getContext().getString(R.string.title_artists),
            ApplicationManager.getContext().getString(R.string.title_albums),
            ApplicationManager.getContext().getString(R.string.title_producers)};
    private final Fragment[] FRAGMENTS = {AppHomeFragment.newInstance(),
            ArtistsFragment.newInstance(),
            AlbumsFragment.newInstance(),
            ProducersFragment.newInstance()
    };

    public LibraryPagerViewAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // In RTL on API 17 and above the index is mirrored: position 0 maps to index 3, the
        // producers page, and home sits at the last position. getPageTitle applies the same
        // mapping so each title stays with its page.
        if (LanguageManager.getManager().isRTL() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            position = FRAGMENTS.length - 1 - position;
        }

        return FRAGMENTS[position];
    }

    @Override
    public int getCount() {
        // The count comes from TITLES, so FRAGMENTS must have the same length.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (LanguageManager.getManager().isRTL() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            position = FRAGMENTS.length - 1 - position;
        }

        return TITLES[position];
    }
}
