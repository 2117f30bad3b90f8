/*
 * Shows one track's YouTube video together with its title, album, artists, artwork and lyrics,
 * loaded by the track id in the launching intent. processIntent reads the id and calls setContent,
 * which sends the track and lyrics web requests. The player is initialized only when the track
 * arrives, so youtubeId is already set when onInitializationSuccess cues it. The visibility of the
 * details container is set both by the loading state (onDataLoading, onDataLoaded) and by the
 * fullscreen layout in doLayout. The share and listen buttons act on the loaded track; listening
 * hands the track to the audio player and replaces this screen with the library activity.
 */
package com.welmevo.inshad.view.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayer;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.control.managers.AnalyticsManager;
import com.welmevo.inshad.control.managers.SharingManager;
import com.welmevo.inshad.control.services.AsyncPlayTrackTask;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.enums.TrackUrlUsingType;
import com.welmevo.inshad.model.web.webmethods.track.GetTrackLinkWebMethod;
import com.welmevo.inshad.model.web.webmethods.track.GetTrackLyricsWebMethod;
import com.welmevo.inshad.model.web.webmethods.track.GetTrackWebMethod;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.control.managers.ScreenManager;
import com.welmevo.library.model.entities.Html;
import com.welmevo.library.view.utils.UiHelper;
import com.welmevo.library.view.widgets.LibWebView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class YoutubePlayerActivity
        extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener {
    /**
     * Request code for the recoverable-error dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_REQUEST = 1;
    private static final String YOUTUBE_DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Read from the intent extras; a missing extra gives 0 from Bundle.getInt, and that id is
     * still requested.
     */
    private int trackId;
    /**
     * Set when the track arrives and read by cueVideo in onInitializationSuccess, which runs only
     * after this assignment because initialize is called from the same callback.
     */
    private String youtubeId;
    private String trackNameAr;
    private Track track;
    /**
     * Last state reported by the player through onFullscreen; doLayout reads it on every layout
     * pass.
     */
    private boolean fullscreen;

    /**
     * Container of everything except the player; it is hidden while loading, after a load failure
     * and in fullscreen.
     */
    private View otherViews;
    private ImageView artworkImageView;
    private TextView titleTextView;
    private TextView albumNameTextView;
    private TextView artistsNameTextView;
    private WebView lyricsWebView;
    private ProgressBar progressbar;
    private TextView messageTextView;
    private YouTubePlayerView youTubeView;

    View.OnClickListener onShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharingManager.getManager(YoutubePlayerActivity.this).shareTrackVideo(YoutubePlayerActivity.this.track);
        }
    };

    /**
     * Plays the loaded track as a one-item playlist in the app's own audio player, then restarts
     * the library activity as the only activity in a fresh task, passing the track id so that
     * screen knows which track is playing.
     */
    View.OnClickListener onListenTrackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Track> tracks = new ArrayList<>(1);
            tracks.add(YoutubePlayerActivity.this.track);

            Playlist playlist = new Playlist(tracks);

            // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run in parallel with
            // other AsyncTasks instead of waiting behind them on the serial executor.
            AsyncPlayTrackTask playTask = new AsyncPlayTrackTask(playlist, YoutubePlayerActivity.this.track);
            playTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            Intent intent = new Intent(getApplicationContext(), InshadLibraryActivity.class);
            // NEW_TASK together with CLEAR_TASK removes this activity and everything under it from
            // the back stack, so pressing back in the library does not return here; finish() below
            // also ends this instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(IntentHelper.EXTRA_PLAYED_TRACK_ID, YoutubePlayerActivity.this.track.getId());
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_player);

        otherViews = findViewById(R.id.other_views);
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);

        artworkImageView = (ImageView) findViewById(R.id.artwork_ImageView);
        ImageView albumImageView = (ImageView) findViewById(R.id.album_ImageView);
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        albumNameTextView = (TextView) findViewById(R.id.albumName_TextView);
        artistsNameTextView = (TextView) findViewById(R.id.artistsName_TextView);
        View trackInfoView = findViewById(R.id.trackInfo_View);

        int screenWidth = ScreenManager.getManager().getScreenWidth();
        // The artwork is a square 30% of the screen width, e.g. 324 px on a 1080 px wide screen.
        int artworkDimen = (int) (screenWidth * .3);
        artworkImageView.getLayoutParams().width = artworkDimen;
        artworkImageView.getLayoutParams().height = artworkDimen;

        int space1 = UiHelper.getSpace1();
        int space2 = UiHelper.getSpace2();
        trackInfoView.setPadding(space2, space2, space2, space2);
        artworkImageView.setPadding(0, 0, space2, 0);
        titleTextView.setPadding(0, space1, 0, space1);
        albumNameTextView.setPadding(space1, 0, 0, space1);
        albumImageView.setPadding(0, 0, 0, space1);
        artistsNameTextView.setPadding(space1, 0, 0, space1);

        View line1View = findViewById(R.id.line1_View);
        View line2View = findViewById(R.id.line2_View);
        // Divider lines span the screen width minus the container padding on both sides, e.g. 1080
        // - 2 × 16 = 1048 px if space2 were 16 px.
        line1View.getLayoutParams().width = screenWidth - (space2 * 2);
        line2View.getLayoutParams().width = screenWidth - (space2 * 2);

        View trackActionView = findViewById(R.id.trackAction_View);
        trackActionView.setPadding(space2, space2, space2, space2);

        ImageView shareImageView = (ImageView) findViewById(R.id.share_ImageView);
        TextView shareTextView = (TextView) findViewById(R.id.share_TextView);
        shareImageView.setOnClickListener(onShareClickListener);
        shareTextView.setOnClickListener(onShareClickListener);

        ImageView listenTrackImageView = (ImageView) findViewById(R.id.listenTrack_ImageView);
        TextView listenTrackTextView = (TextView) findViewById(R.id.listenTrack_TextView);
        listenTrackImageView.setOnClickListener(onListenTrackClickListener);
        listenTrackTextView.setOnClickListener(onListenTrackClickListener);

        lyricsWebView = (WebView) findViewById(R.id.lyrics_WebView);
        lyricsWebView.setBackgroundColor(Color.TRANSPARENT);
        View lyricsFrameLayout = findViewById(R.id.lyrics_FrameLayout);
        lyricsFrameLayout.setPadding(space2, space2, space2, space2);

        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        messageTextView = (TextView) findViewById(R.id.error_message_TextView);
        // Tapping the error message reruns setContent with the same trackId, so it works as a
        // retry.
        messageTextView.setOnClickListener(onClickRefreshListener);

        // doLayout makes otherViews visible when not in fullscreen; processIntent runs after it so
        // that onDataLoading can hide them again while the track loads.
        doLayout();

        processIntent(getIntent());

        AnalyticsManager.trackScreen("Track Youtube");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent reuses this instance: the new track id replaces the old one and everything
        // is reloaded.
        processIntent(intent);
    }

    /**
     * Without extras nothing is loaded and trackId keeps its earlier value.
     */
    private void processIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                trackId = bundle.getInt(IntentHelper.EXTRA_TRACK_ID);
                setContent();
            }
        }
    }

    /**
     * Player setup runs only on a fresh initialization; a restored player keeps its earlier
     * listener and video. The app's audio player is paused so the two do not play at once. The
     * track-link web method is invoked for the YouTube usage type with no listener, so its reply
     * is not used here.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        if (!wasRestored) {
            player.setOnFullscreenListener(this);
            player.setFullscreenControlFlags(8);
            // cueVideo loads the video without starting playback; the user starts it.
            player.cueVideo(youtubeId);

            AudioPlayer.getInstance().pause();

            GetTrackLinkWebMethod trackWebMethod = new GetTrackLinkWebMethod(trackId, TrackUrlUsingType.Youtube, null);
            trackWebMethod.invoke();

            AnalyticsManager.trackEvent(AnalyticsManager.EVENT_GROUP_TRACK, "Watch " + trackNameAr);
        }
    }

    /**
     * A recoverable error shows the YouTube error dialog, whose result comes back to
     * onActivityResult under RECOVERY_REQUEST; any other error only shows a toast and leaves the
     * player uninitialized.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = getString(R.string.youtube_player_error);
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            youTubeView.initialize(YOUTUBE_DEVELOPER_KEY, this);
        }
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        fullscreen = isFullscreen;
        doLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the layout for the stored fullscreen flag after a configuration change that
        // reaches this activity.
        super.onConfigurationChanged(newConfig);

        doLayout();
    }

    private View.OnClickListener onClickRefreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setContent();
        }
    };

    /**
     * Shows the loading state and sends two independent requests, one for the track and one for
     * its lyrics; their callbacks can arrive in either order. Only the track callback chooses
     * between showing the content and the error message; a lyrics failure is ignored and leaves
     * the web view as it was.
     */
    private void setContent() {
        onDataLoading();

        GetTrackWebMethod getTrackWebMethod =
                new GetTrackWebMethod(trackId, new GetTrackWebMethod.MethodResultListener() {
                    @Override
                    public void onComplete(Track item) {

                        if (item != null) {
                            track = item;
                            trackNameAr = item.getNames().getStringAR();
                            youtubeId = item.getYouTubeVideoID();
                            // Initializing here, after youtubeId is set, lets
                            // onInitializationSuccess cue the right video; each refresh
                            // initializes the player again.
                            youTubeView.initialize(YOUTUBE_DEVELOPER_KEY, YoutubePlayerActivity.this);

                            titleTextView.setText(item.getName());
                            albumNameTextView.setText(item.getAlbumName());
                            artistsNameTextView.setText(item.getArtistsNames());

                            Picasso.with(YoutubePlayerActivity.this)
                                    .load(ApplicationManager.getWebValues().getHostUri() + item.getImageUrl())
                                    .error(R.drawable.placeholder)
                                    .into(artworkImageView);

                            onDataLoaded(true);
                        } else {
                            onDataLoaded(false);
                        }
                    }

                    @Override
                    public void onError(String... message) {
                        onDataLoaded(false);
                    }
                });
        getTrackWebMethod.invoke();

        GetTrackLyricsWebMethod getTrackLyricsWebMethod =
                new GetTrackLyricsWebMethod(trackId, new GetTrackLyricsWebMethod.MethodResultListener() {
                    @Override
                    public void onComplete(Html item) {
                        // The lyrics arrive as HTML and are rendered through the library wrapper
                        // around the layout's web view.
                        LibWebView libWebView = new LibWebView(lyricsWebView);
                        libWebView.loadData(item.getValue());
                    }

                    @Override
                    public void onError(String... message) {
                    }
                });
        getTrackLyricsWebMethod.invoke();
    }

    void onDataLoading() {
        otherViews.setVisibility(View.GONE);
        messageTextView.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
    }

    /**
     * The progress bar is hidden in both cases; success shows the content and failure shows the
     * error message instead.
     */
    void onDataLoaded(boolean isSuccess) {
        if (isSuccess) {
            otherViews.setVisibility(View.VISIBLE);
            messageTextView.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
        } else {
            otherViews.setVisibility(View.GONE);
            messageTextView.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
        }
    }

    private void doLayout() {
        // The cast requires the player's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) youTubeView.getLayoutParams();
        if (fullscreen) {
            // When in fullscreen, the visibility of all other views than the player should be set to
            // GONE and the player should be laid out across the whole screen.
            playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            otherViews.setVisibility(View.GONE);
        } else {
            // Outside fullscreen the player keeps the full width but sizes its height to its
            // content, which leaves room for the details below.
            playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            otherViews.setVisibility(View.VISIBLE);
        }
    }

}
