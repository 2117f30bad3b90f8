/*
 * Producer detail screen built on ArtistProducerActivity. loadData fetches a producer by ID; on
 * receipt it stores it, fills the header name and image, installs a pager of albums, tracks and
 * about fragments, rebuilds the options menu and starts indexing. The share menu is offered only
 * once a producer is stored, and onStop ends indexing for that producer.
 */
package com.welmevo.inshad.view.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.managers.AnalyticsManager;
import com.welmevo.inshad.control.managers.IndexingManager;
import com.welmevo.inshad.control.managers.SharingManager;
import com.welmevo.inshad.control.managers.gettingdata.GetProducerManager;
import com.welmevo.inshad.control.managers.gettingdata.OnReceiveProducerListener;
import com.welmevo.inshad.model.entities.Producer;
import com.welmevo.inshad.view.fragments.ProducerAlbumsFragment;
import com.welmevo.inshad.view.fragments.ProducerInfoFragment;
import com.welmevo.inshad.view.fragments.ProducerTracksFragment;
import com.welmevo.library.control.managers.ApplicationManager;
import com.squareup.picasso.Picasso;

public class ProducerActivity extends ArtistProducerActivity {
    private Producer producer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager.trackScreen("Producer");
        // The header uses a bundled drawable, independent of which producer is loaded.
        Picasso.with(this)
                .load(R.drawable.cover_producer_info)
                .error(R.drawable.placeholder)
                .into(headerImageView);
    }

    @Override
    protected void loadData(int entityID) {
        GetProducerManager getProducerManager = new GetProducerManager(entityID);
        getProducerManager.setListener(new OnReceiveProducerListener() {
            @Override
            public void onReceive(Producer producer) {
                // A null result leaves the screen as it is and the producer field unchanged, so
                // the menu stays hidden.
                if (producer != null) {
                    // The qualified this assigns the activity's field, because the callback
                    // parameter has the same name.
                    ProducerActivity.this.producer = producer;
                    loadData(producer.getName(), R.string.title_activity_producer);
                    // The image address is the host URI joined to the producer's image path.
                    loadImage(ApplicationManager.getWebValues().getHostUri() +
                            producer.getImageUrl());

                    ArtistProducerPagerAdapter adapter = new ProducerPagerAdapter(
                            getSupportFragmentManager(), producer);
                    setPagerAdapter(adapter);
                    // Rebuilds the menu so onCreateOptionsMenu now sees a non-null producer and
                    // adds the share item.
                    supportInvalidateOptionsMenu();

                    // Indexing starts for each received producer and is paired with
                    // endIndexingProducer in onStop.
                    IndexingManager.getManager().startIndexingProducer(producer);
                }
            }
        });
        getProducerManager.PrepareGettingProducerFromWeb();
        getProducerManager.RequestGettingProducerFromWeb();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Indexing is ended only if a producer was received, matching the start in loadData.
        if (producer != null)
            IndexingManager.getManager().endIndexingProducer(producer);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu until the producer arrives.
        boolean result = false;
        if (producer != null) {
            super.onCreateOptionsMenu(menu);
            getMenuInflater().inflate(R.menu.artist_producer, menu);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                // producer is non-null here, since this menu is inflated only after it is set.
                SharingManager.getManager(this).shareProducer(producer);
                break;
        }
        return true;
    }

    /**
     * Being static, it holds no reference to the activity; it gets the producer through its
     * constructor and hands it to each page's fragment.
     */
    private static class ProducerPagerAdapter extends ArtistProducerPagerAdapter {
        private Producer producer;

        public ProducerPagerAdapter(FragmentManager fm, Producer producer) {
            super(fm);
            this.producer = producer;
        }

        @Override
        protected Fragment getAlbumsFragment() {
            return ProducerAlbumsFragment.newInstance(producer);
        }

        @Override
        protected Fragment getTracksFragment() {
            return ProducerTracksFragment.newInstance(producer);
        }

        @Override
        protected Fragment getAboutFragment() {
            return ProducerInfoFragment.newInstance(producer);
        }
    }
}
