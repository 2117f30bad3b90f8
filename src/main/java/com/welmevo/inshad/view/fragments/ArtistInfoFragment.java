/*
 * Shows one artist's profile as a single-column list: an about text with a divider, then one link
 * row for each non-empty social media field. newInstance stores the artist serialized in the
 * fragment arguments, onCreate reads it back, and onFetchData turns it into list items handed to
 * onDisplayObjects. All data is already in memory, so no web call is prepared and only page
 * numbers below 2 build items. When no artist was supplied, an empty list is displayed together
 * with a no-connection snackbar.
 */
package com.welmevo.inshad.view.fragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;

import com.welmevo.inshad.R;
import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.inshad.view.listitems.DividerItem;
import com.welmevo.inshad.view.listitems.TextItem;
import com.welmevo.inshad.view.listitems.socialmedia_items.EmailItem;
import com.welmevo.inshad.view.listitems.socialmedia_items.FacebookItem;
import com.welmevo.inshad.view.listitems.socialmedia_items.GooglePlusItem;
import com.welmevo.inshad.view.listitems.socialmedia_items.InstagramItem;
import com.welmevo.inshad.view.listitems.socialmedia_items.SoundCloudItem;
import com.welmevo.inshad.view.listitems.socialmedia_items.TelegramItem;
import com.welmevo.inshad.view.listitems.socialmedia_items.TwitterItem;
import com.welmevo.inshad.view.listitems.socialmedia_items.WebsiteItem;
import com.welmevo.inshad.view.listitems.socialmedia_items.YoutubeItem;
import com.welmevo.library.view.fragments.GridFragment;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

public class ArtistInfoFragment extends GridFragment {
    /**
     * Bundle key under which newInstance stores the serialized artist and onCreate reads it back.
     */
    private static final String ARG_ARTIST = "ARTIST";

    /**
     * Stays null when the fragment has no arguments, a case onFetchData handles separately.
     */
    private Artist artist;

    public ArtistInfoFragment() {
    }

    /**
     * Passing the artist through the arguments bundle, rather than a setter, keeps it available
     * when the fragment is recreated from its arguments.
     */
    public static ArtistInfoFragment newInstance(Artist artist) {
        ArtistInfoFragment fragment = new ArtistInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ARTIST, artist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so the field is already set for anything
        // the superclass does during creation.
        if (getArguments() != null) {
            artist = (Artist) getArguments().getSerializable(ARG_ARTIST);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getObjectCountInRow() {
        // One item per row, so the text, the divider and the link rows each span the full width.
        return 1;
    }

    @Override
    protected void onPrepareData() {
    }

    @Override
    protected void onFetchData(int page) {
        // getString and the snackbar need an attached fragment, so nothing is built after the
        // fragment is detached.
        if (isAdded()) {
            // The whole profile is built on the first request (page 0 or 1); a request for page 2
            // or later adds nothing and does not call onDisplayObjects.
            if (page < 2) {
                List<AbstractItem> items = new ArrayList<>();

                if (artist != null) {
                    // The about text and its divider are added together, so an empty about leaves
                    // no stray divider.
                    if (!artist.getAbout().isEmpty()) {
                        items.add(new TextItem().withText(artist.getAbout()));
                        items.add(new DividerItem());
                    }
                    // The order of these checks fixes the link order: Facebook, YouTube,
                    // Instagram, Google Plus, SoundCloud, Twitter, Telegram, website, email, each
                    // skipped when its string is empty.
                    if (!artist.getSocialMedia().getFacebook().isEmpty()) {
                        items.add(new FacebookItem(artist.getSocialMedia().getFacebook()));
                    }
                    if (!artist.getSocialMedia().getYouTube().isEmpty()) {
                        items.add(new YoutubeItem(artist.getSocialMedia().getYouTube()));
                    }
                    if (!artist.getSocialMedia().getInstagram().isEmpty()) {
                        items.add(new InstagramItem(artist.getSocialMedia().getInstagram()));
                    }
                    if (!artist.getSocialMedia().getGooglePlus().isEmpty()) {
                        items.add(new GooglePlusItem(artist.getSocialMedia().getGooglePlus()));
                    }
                    if (!artist.getSocialMedia().getSoundCloud().isEmpty()) {
                        items.add(new SoundCloudItem(artist.getSocialMedia().getSoundCloud()));
                    }
                    if (!artist.getSocialMedia().getTwitter().isEmpty()) {
                        items.add(new TwitterItem(artist.getSocialMedia().getTwitter()));
                    }
                    if (!artist.getSocialMedia().getTelegram().isEmpty()) {
                        items.add(new TelegramItem(artist.getSocialMedia().getTelegram()));
                    }
                    if (!artist.getSocialMedia().getWebsite().isEmpty()) {
                        items.add(new WebsiteItem(artist.getSocialMedia().getWebsite()));
                    }
                    if (!artist.getSocialMedia().getEmail().isEmpty()) {
                        items.add(new EmailItem(artist.getSocialMedia().getEmail()));
                    }

                } else {
                    // The snackbar is only shown when a recycler view exists to anchor it.
                    if (recyclerView != null)
                        Snackbar.make(recyclerView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                }

                // Reached in both branches, so onDisplayObjects receives a list even when it is
                // empty.
                onDisplayObjects(items);
            }
        }
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int position) {

    }
}
