/*
 * Shows a producer's about text and social-media links as a one-column list built from the
 * Producer passed in, with no web request. newInstance puts the whole Producer into the arguments
 * as a Serializable, and onCreate reads it back. onPrepareData has nothing to set up; onFetchData
 * builds the items directly on the first page request and hands them to onDisplayObjects, while
 * later pages produce nothing. Tapping a row does nothing in this fragment.
 */
package com.welmevo.inshad.view.fragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;

import com.welmevo.inshad.R;
import com.welmevo.inshad.model.entities.Producer;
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

public class ProducerInfoFragment extends GridFragment {

    private static final String ARG_PRODUCER = "PRODUCER";

    private Producer producer;

    // Required empty public constructor
    public ProducerInfoFragment() {
    }

    public static ProducerInfoFragment newInstance(Producer producer) {
        ProducerInfoFragment fragment = new ProducerInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PRODUCER, producer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before super.onCreate, so producer is set while the base class runs its own
            // onCreate; without arguments it stays null and onFetchData later shows the
            // no-connection snackbar.
            producer = (Producer) getArguments().getSerializable(ARG_PRODUCER);
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getObjectCountInRow() {
        return 1;
    }

    @Override
    protected void onPrepareData() {

    }

    @Override
    protected void onFetchData(int pageNumber) {
        // Nothing is built while detached, since getString in the null branch needs an attached
        // fragment.
        if (isAdded()) {
            // All info fits on the first page
            if (pageNumber < 2) {
                // Page numbers 0 and 1 both build the list; from 2 on, onDisplayObjects is not
                // called at all.
                List<AbstractItem> items = new ArrayList<>();
                if (producer != null) {
                    // An empty about text drops both the text and its divider, so the links then
                    // start at the top.
                    if(!producer.getAbout().isEmpty()) {
                        items.add(new TextItem()
                                .withText(producer.getAbout()));
                        items.add(new DividerItem());
                    }
                    // Each link appears only when its string is non-empty, in the fixed order
                    // Facebook, YouTube, Instagram, Google Plus, SoundCloud, Twitter, Telegram,
                    // website, email; a producer with only Twitter and email gets two rows.
                    if(!producer.getSocialMedia().getFacebook().isEmpty())
                        items.add(new FacebookItem(producer.getSocialMedia().getFacebook()));

                    if(!producer.getSocialMedia().getYouTube().isEmpty())
                        items.add(new YoutubeItem(producer.getSocialMedia().getYouTube()));

                    if(!producer.getSocialMedia().getInstagram().isEmpty())
                        items.add(new InstagramItem(producer.getSocialMedia().getInstagram()));

                    if(!producer.getSocialMedia().getGooglePlus().isEmpty())
                        items.add(new GooglePlusItem(producer.getSocialMedia().getGooglePlus()));

                    if(!producer.getSocialMedia().getSoundCloud().isEmpty())
                        items.add(new SoundCloudItem(producer.getSocialMedia().getSoundCloud()));

                    if(!producer.getSocialMedia().getTwitter().isEmpty())
                        items.add(new TwitterItem(producer.getSocialMedia().getTwitter()));

                    if(!producer.getSocialMedia().getTelegram().isEmpty())
                        items.add(new TelegramItem(producer.getSocialMedia().getTelegram()));

                    if(!producer.getSocialMedia().getWebsite().isEmpty())
                        items.add(new WebsiteItem(producer.getSocialMedia().getWebsite()));

                    if(!producer.getSocialMedia().getEmail().isEmpty())
                        items.add(new EmailItem(producer.getSocialMedia().getEmail()));

                } else if (recyclerView != null)
                    Snackbar.make(recyclerView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();

                // With a null producer this passes an empty list after the snackbar.
                onDisplayObjects(items);
            }
        }
    }

    /**
     * Taps on rows are ignored here.
     */
    @Override
    protected void onObjectClicked(AbstractItem item, int mPosition) {
    }
}
