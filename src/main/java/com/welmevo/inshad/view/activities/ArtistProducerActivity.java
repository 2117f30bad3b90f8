/*
 * Shared screen for an artist or producer profile: a collapsing header with a cover image, round
 * profile photo, name and type label, above a tabbed pager. onCreate wires the views and, when the
 * intent carries a non-zero entity ID, calls the subclass's loadData. In ArtistActivity that
 * callback feeds loadImage, loadData(name, type) and setPagerAdapter. The pager adapter maps tab
 * positions to albums, tracks and info fragments supplied by the subclass, and both it and
 * setPagerAdapter mirror the order for right-to-left layouts on API 17 and later.
 */
package com.welmevo.inshad.view.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.control.managers.LanguageManager;
import com.welmevo.library.control.managers.ScreenManager;
import com.welmevo.library.model.values.Values;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public abstract class ArtistProducerActivity extends AppBaseActivity {

    protected ImageView headerImageView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private RoundedImageView profile_photo;
    private TextView profile_name;
    private TextView profile_about;
    /**
     * Starts empty so the collapsed toolbar shows a blank title until loadData(name, type) stores
     * the real name.
     */
    private String name = "";

    protected Playlist playlist;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_artist_producer;
    }

    @Override
    protected Values getValues() {
        return new AppValues(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate has already inflated activity_artist_producer into its frame, so the
        // lookups below find these views.
        super.onCreate(savedInstanceState);

        // Set up Toolbar
        initializeToolbar(null, true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes through onBackPressed so an expanded track panel collapses
                // before the screen closes.
                onBackPressed();
            }
        });

        profile_photo = findViewById(R.id.profile_photo);
        profile_name = findViewById(R.id.profile_name);
        profile_about = findViewById(R.id.profile_about);

        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative as the bar collapses,
                // so height plus offset is the visible height; below twice the minimum height the
                // title and solid colour appear. Example: height 600 and minimum 112 give a
                // threshold of 224, and at offset -400 only 200 remains, so the name shows.
                if (collapsingToolbarLayout.getHeight() + verticalOffset < ViewCompat.getMinimumHeight(collapsingToolbarLayout) * 2) {
                    collapsingToolbarLayout.setTitle(name);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    collapsingToolbarLayout.setTitle("");
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });

        headerImageView = (ImageView) findViewById(R.id.header_ImageView);
        float ratio = 3.f;
        // Header height is a third of the smaller screen side: a 1080 by 1920 screen gives
        // min(360, 640) = 360, and the same screen turned sideways also gives 360.
        int photoHeightPixels = (int) (ScreenManager.getManager().getScreenWidth() / ratio);
        photoHeightPixels = Math.min(photoHeightPixels, (int) (ScreenManager.getManager().getScreenHeight() / ratio));
        ViewGroup.LayoutParams params = headerImageView.getLayoutParams();
        params.height = photoHeightPixels;

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        // Zero is the extra's default, so a missing ID skips loading.
        int entityID = getIntent().getIntExtra(IntentHelper.EXTRA_ENTITY_ID, 0);
        if (entityID != 0)
            loadData(entityID);
    }

    protected void setPagerAdapter(ArtistProducerPagerAdapter pagerAdapter) {
        if (viewPager != null) {
            // The limit equals the tab count, so with three tabs every page fragment stays alive
            // while not shown.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            viewPager.setAdapter(pagerAdapter);
            // With mirrored indexes, selecting the last page shows the albums tab, which sits at
            // the right edge in right-to-left layouts.
            if (LanguageManager.getManager().isRTL() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                viewPager.setCurrentItem(pagerAdapter.getCount() - 1);

            // The tabs take their titles from getPageTitle, which applies the same mirroring.
            if (tabLayout != null)
                tabLayout.setupWithViewPager(viewPager);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void loadImage(String imageUrl) {
        // Picasso refuses an empty path, so no address shows the error placeholder at once.
        if (imageUrl == null) {
            profile_photo.setImageResource(R.drawable.placeholder);
            return;
        }

        // Shows the placeholder if the remote load fails.
        Picasso.with(this).load(imageUrl).error(R.drawable.placeholder).into(profile_photo);
    }

    protected void loadData(String name, int typeID) {
        // Kept for the offset listener, which sets it as the collapsed toolbar title.
        this.name = name;
        profile_name.setText(name);
        profile_about.setText(getString(typeID));
    }

    protected abstract static class ArtistProducerPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are read through the application context when each adapter is built, in the order
         * albums, tracks, info that the cases in getItem follow.
         */
        private final String[] TITLES = {ApplicationManager.getContext().getString(R.string.title_albums),
                ApplicationManager.getContext().getString(R.string.title_tracks),
                ApplicationManager.getContext().getString(R.string.title_info)};

        public ArtistProducerPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Mirrors the position for right-to-left layouts on API 17 and later: with three tabs,
            // page 0 becomes 2 (info) and page 2 becomes 0 (albums).
            if (LanguageManager.getManager().isRTL() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                position = getCount() - 1 - position;

            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = getAlbumsFragment();
                    break;

                case 1:
                    fragment = getTracksFragment();
                    break;

                case 2:
                    fragment = getAboutFragment();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Three titles give three pages, and the switch in getItem covers exactly indexes 0 to
            // 2.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Same mirroring as getItem, so each tab's title matches its fragment.
            if (LanguageManager.getManager().isRTL() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                position = getCount() - 1 - position;

            return TITLES[position];
        }

        protected abstract Fragment getAlbumsFragment();

        protected abstract Fragment getTracksFragment();

        protected abstract Fragment getAboutFragment();
    }
}
