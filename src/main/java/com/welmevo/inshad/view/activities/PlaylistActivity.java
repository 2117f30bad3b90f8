/*
 * Abstract base for a playlist detail screen with a collapsing header image, a name, a producer
 * link and a play-all button. onCreate binds the views, sizes the header and sets up the toolbar
 * and a title that appears only when the app bar is nearly collapsed. It then reads the entity ID
 * from the intent and calls the subclass's loadData, which onNewIntent repeats. Subclasses fill
 * the screen through loadName, loadProducer and loadImage, and set the protected tracks list
 * before calling enablePlayAllTracksFAB.
 */
package com.welmevo.inshad.view.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.control.services.AsyncPlayTrackTask;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ScreenManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

public abstract class PlaylistActivity extends AppBaseActivity {

    //Views
    private TextView playlistName ;
    private TextView playlistProducer ;
    private FloatingActionButton playAllFAB ;
    private ImageView playlistImageView ;

    protected Playlist playlist;
    /**
     * Must hold at least one track before the play-all button is tapped, because that handler
     * plays tracks.get(0).
     */
    protected List<Track> tracks;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_playlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CollapsingToolbarLayout collapsingToolbarLayout =
                (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        playlistName = (TextView) findViewById(R.id.playlist_name);
        playlistProducer = (TextView) findViewById(R.id.playlist_producer);
        playAllFAB = (FloatingActionButton) findViewById(R.id.playlist_play_all);
        playlistImageView = (ImageView) findViewById(R.id.playlist_image);

        //Resize image height depending on configuration
        int mPhotoHeightPixels;
        int orientation = getResources().getConfiguration().orientation;
        // Width divided by 5 is the fallback for any orientation other than portrait or landscape.
        // For example, a 1080x1920 portrait screen gives 640 px, and a 1920-wide landscape screen
        // gives 384 px.
        mPhotoHeightPixels = ScreenManager.getManager().getScreenWidth() / 5;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPhotoHeightPixels = ScreenManager.getManager().getScreenHeight() / 3;
        }
        else if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            mPhotoHeightPixels = ScreenManager.getManager().getScreenWidth() / 5;
        }
        ViewGroup.LayoutParams params = playlistImageView.getLayoutParams();
        // The existing params object is changed in place; because this runs before the first
        // layout pass, the new height is used without a requestLayout call.
        params.height = mPhotoHeightPixels;

        //Initialize Toolbar
        initializeToolbar(null, true);
        // The navigation icon behaves like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // The title is fetched from the subclass once, when the listener is created.
            private String title = getPlaylistType();

            @Override
            public void onOffsetChanged (AppBarLayout appBarLayout,int verticalOffset) {

                // verticalOffset is 0 when fully expanded and grows negative as the bar collapses,
                // so height plus offset is the visible height. With a height of 600 and a minimum
                // of 168, the title appears once the offset drops below -264, when less than 336
                // px is visible.
                if (collapsingToolbarLayout.getHeight() + verticalOffset <
                        2 * ViewCompat.getMinimumHeight(collapsingToolbarLayout)) {
                    collapsingToolbarLayout.setTitle(title);
                }
                else{
                    // Cleared otherwise so the title does not sit over the expanded header image.
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });

        processIntent(getIntent());
    }

    /**
     * Supplies the text shown as the toolbar title once the header collapses.
     */
    protected abstract String getPlaylistType();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
    }

    private void processIntent(Intent intent){
        if (intent == null)
            return;

        // entityID is a base-class field; it becomes 0 when the extra is absent and is still
        // passed to loadData.
        entityID = intent.getIntExtra(IntentHelper.EXTRA_ENTITY_ID, 0);
        loadData(entityID);
        // Every intent resets the player panel to collapsed.
        slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Load name into content
     */
    protected void loadName(String name){
        playlistName.setText(name);
    }

    /**
     * Load Producer
     */
    protected void loadProducer(String producerName, final int producerID){
        // A producerID of 0 or less changes nothing, so the view keeps whatever visibility and
        // text it already had.
        if (producerID > 0) {
            playlistProducer.setVisibility(View.VISIBLE);
            playlistProducer.setText(producerName);
            playlistProducer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentHelper.startProducerActivity(PlaylistActivity.this, producerID);
                }
            });
        }
    }

    /**
     * Load Playlist image
     */
    protected void loadImage(String imageUrl){
        // Picasso refuses an empty path, so no address shows the error placeholder at once.
        if (imageUrl == null) {
            playlistImageView.setImageResource(R.drawable.placeholder);
            return;
        }
        Picasso.with(this)
                .load(imageUrl)
                .error(R.drawable.placeholder)
                .into(playlistImageView);
    }

    protected void enablePlayAllTracksFAB(){
        // The listener is installed only on the first call; later calls while the button is
        // visible do nothing. Because the listener reads the tracks field at click time, it still
        // plays the latest list.
        if (playAllFAB.getVisibility() == View.GONE) {
            playAllFAB.setVisibility(View.VISIBLE);
            playAllFAB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    // A fresh Playlist is built from the current tracks on each click, and
                    // playback starts from the first one; the protected playlist field is not
                    // touched.
                    Playlist playlist = new Playlist(tracks);
                    new AsyncPlayTrackTask(playlist,tracks.get(0))
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
        }
    }
}
