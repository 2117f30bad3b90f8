/*
 * Drives the now-playing panel of a sliding-up layout from the shared AudioPlayer singleton, with
 * a compact bar while collapsed and a full player with seek bar, repeat, previous, play/pause,
 * next and a track popup while expanded. onAttach captures the player, onCreateView binds the
 * views and wires every button, and onStart registers the fragment as a player listener and syncs
 * panel state, icons, track details and the seek bar; onStop reverses the registration. Player
 * calls from buttons run on new threads, and every player callback posts its view changes through
 * the handler. The static track field is the track shown and is shared with newInstance and the
 * buffering and start callbacks.
 */
package com.welmevo.inshad.view.fragments;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayer;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayerListener;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayerStatus;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayerUtils;
import com.welmevo.inshad.control.audio.audioplayer.RepetitionStatus;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.control.managers.IndexingManager;
import com.welmevo.inshad.control.managers.SharingManager;
import com.welmevo.inshad.control.services.AsyncPlayTrackTask;
import com.welmevo.inshad.control.services.PlaybackNotificationService;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.view.activities.AlbumPlaylistActivity;
import com.welmevo.inshad.view.dialogs.DownloadTrackDialog;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import java.util.TimerTask;

public class TrackFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, AudioPlayerListener {
    private static boolean isShuffle = false;
    /**
     * Static, so the popup's item click reads the same playlist whose buffer built the menu;
     * refreshed each time the popup opens.
     */
    private static Playlist playlist;
    /**
     * Static and shared by every instance: set by newInstance and by the buffering and start
     * callbacks, and read by the toolbar actions, the album link and the play button when the
     * player is stopped.
     */
    public static Track track;
    /** The track whose indexing onStart started, for onStop to end. */
    private Track indexedTrack;
    public View audioPlayerBarContainerView;
    public View audioPlayerButtonsContainerView;
    public Toolbar toolbarAudioPlayer;
    public View toolbarTranslucentView;
    public View trackPhotoTranslucentView;
    private ImageButton nextButton;
    private ImageButton playPauseBarButton;
    private ImageButton playPauseButton;
    private ImageButton previousButton;
    private ImageButton repeatButton;
    private SlidingUpPanelLayout slidingUpPanelView;
    private ImageButton tracksPlaylistButton;
    private TextView trackAlbumTextView;
    private TextView trackArtistsTextView;
    private ImageView trackImageView;
    private TextView trackPlayedTimeTextView;
    private TextView trackTitleBarTextView;
    private TextView trackTotalTimeTextView;
    private AudioPlayer audioPlayer;
    private SeekBar audioPlayerSeekbar;
    /**
     * Written by the background thread in setSeekbarInfo() and read by the runnable it posts; the
     * finish callbacks reuse totalDurationAsString to fill the played time at the end.
     */
    private String currentDurationAsString;
    /**
     * Bound to the looper of the thread that constructs the fragment, and used to move view
     * updates from worker threads and player callbacks onto it.
     */
    private Handler handler = new Handler();
    /**
     * True from touch start to touch release on the seek bar; it stops the polling loop from
     * overwriting the thumb and makes onProgressChanged preview the time.
     */
    private boolean isChangingSeekBarManually = false;
    private OnTrackFragmentListener listener;
    private ProgressBar loaderProgressbar;
    /**
     * Seek bar position the code treats as tenths of a percent: the finish callbacks set 1000 and
     * onStopTrackingTouch divides by 10 to get a percentage.
     */
    private int progress;
    private String totalDurationAsString;

    /**
     * Captures the player's current track into the static field before the fragment exists,
     * putting an empty Track there when nothing is loaded, so later code reading track does not
     * start from null.
     */
    public static TrackFragment newInstance() {
        Track currentTrack = AudioPlayer.getInstance().getCurrentTrack();
        track = currentTrack == null ? new Track() : currentTrack;

        TrackFragment instance = new TrackFragment();
        Log.i("TrackFragment", "instance = new TrackFragment();");
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("TrackFragment", "onCreate");
        // Lets the fragment take part in the options menu; the toolbar below also carries its own
        // inflated menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("TrackFragment", "BEGIN: onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_track, container, false);

        audioPlayerBarContainerView = rootView.findViewById(R.id.audio_player_bar);
        audioPlayerButtonsContainerView = rootView.findViewById(R.id.container_audio_player_buttons);
        trackPhotoTranslucentView = rootView.findViewById(R.id.img_track_photo_translucent);
        toolbarTranslucentView = rootView.findViewById(R.id.img_toolbar_translucent);
        trackImageView = (ImageView) rootView.findViewById(R.id.img_track_photo);
        trackTitleBarTextView = (TextView) rootView.findViewById(R.id.txt_track_title_bar);
        trackAlbumTextView = (TextView) rootView.findViewById(R.id.txt_track_album);
        trackArtistsTextView = (TextView) rootView.findViewById(R.id.txt_track_artists);
        trackPlayedTimeTextView = (TextView) rootView.findViewById(R.id.txt_track_played_time);
        trackTotalTimeTextView = (TextView) rootView.findViewById(R.id.txt_track_total_time);

        audioPlayerSeekbar = (SeekBar) rootView.findViewById(R.id.seekbar_audio_player);
        loaderProgressbar = (ProgressBar) rootView.findViewById(R.id.progressbar_loader);

        repeatButton = (ImageButton) rootView.findViewById(R.id.btn_repeat);
        previousButton = (ImageButton) rootView.findViewById(R.id.btn_previous);
        playPauseButton = (ImageButton) rootView.findViewById(R.id.btn_play_pause);
        nextButton = (ImageButton) rootView.findViewById(R.id.btn_next);
        tracksPlaylistButton = (ImageButton) rootView.findViewById(R.id.btn_tracks_playlist);
        playPauseBarButton = (ImageButton) rootView.findViewById(R.id.btn_play_pause_bar);
        toolbarAudioPlayer = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar_track);

        // Initializing toolbar
        toolbarAudioPlayer.setNavigationIcon(R.drawable.ic_arrow_downward);
        // setTrackInformation shows or hides this menu's items by position (0, 2 and 3), so the
        // item order in R.menu.track must stay in step with it.
        toolbarAudioPlayer.inflateMenu(R.menu.track);
        toolbarAudioPlayer.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean isHandled = false;

                // With no track, or a track whose id is 0, no action runs and the click is
                // reported as unhandled.
                if (track != null && track.getId() != 0)
                    switch (item.getItemId()) {
                        case R.id.action_share:
                            SharingManager.getManager(getActivity()).shareTrack(track);
                            isHandled = true;
                            break;
                        case R.id.action_download_track:
                            new DownloadTrackDialog(getContext(), track).show();
                            isHandled = true;
                            break;
                        case R.id.action_watch_track:
                            IntentHelper.startTrackVideoActivity(getActivity(), track.getId());
                            isHandled = true;
                            break;
                        case R.id.action_track_lyrics:
                            IntentHelper.startLyricsActivity(getActivity(), track.getId());
                            isHandled = true;
                            break;
                    }

                return isHandled;
            }
        });
        toolbarAudioPlayer.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel field is only assigned further down in this method, so the check
                // covers a click arriving before that assignment.
                if (slidingUpPanelView != null) {
                    if (slidingUpPanelView.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        audioPlayerBarContainerView.setVisibility(View.VISIBLE);
                        slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            }
        });
        // Posted instead of called directly, so the title is cleared after the current UI pass;
        // setTrackInformation later posts the track's name the same way.
        handler.post(new Runnable() {
            @Override
            public void run() {
                toolbarAudioPlayer.setTitle("");
            }
        });

        // Looked up in the host activity, not in this fragment's layout, so the activity's layout
        // must contain sliding_layout or the next call fails with a null pointer.
        slidingUpPanelView = (SlidingUpPanelLayout) getActivity().findViewById(R.id.sliding_layout);
        slidingUpPanelView.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // slideOffset runs from 0 (collapsed) to 1 (expanded); at 0.5 the toolbar and bar
                // both get alpha 0.5, the photo overlay alpha (int) 100 and the toolbar overlay
                // (int) 93.5 = 93, ending at the same values setContainerViewState uses.
                toolbarAudioPlayer.setAlpha(slideOffset);
                audioPlayerBarContainerView.setAlpha(1 - slideOffset);
                trackPhotoTranslucentView.setBackgroundColor(Color.argb((int) (200 * (1 - slideOffset)), 17, 17, 17));
                toolbarTranslucentView.setBackgroundColor(Color.argb((int) (187 * (slideOffset)), 17, 17, 17));
                audioPlayerBarContainerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Each transition to EXPANDED starts a new polling thread; it ends by itself once
                // the panel leaves EXPANDED.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    audioPlayerBarContainerView.setVisibility(View.GONE);
                    updateSeekbar();
                }
            }
        });
        audioPlayerBarContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingUpPanelView.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED)
                    slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        trackImageView.setOnClickListener(null);

        // Only horizontal padding is set, taken from the margin0 dimension; vertical padding is
        // forced to 0.
        int padding = getResources().getDimensionPixelOffset(R.dimen.margin0);
        audioPlayerSeekbar.setOnSeekBarChangeListener(this);
        audioPlayerSeekbar.setPadding(padding, 0, padding, 0);

        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The icon is picked from the status before the change, for the status that
                // follows: NoRepeat shows ic_repeat, which the initial mapping below uses for
                // PlaylistRepeat.
                switch (audioPlayer.getRepetitionStatus()) {
                    case NoRepeat:
                        Picasso.with(getActivity()).load(R.drawable.ic_repeat).error(R.drawable.ic_repeat).into((ImageView) v);
                        break;
                    case PlaylistRepeat:
                        Picasso.with(getActivity()).load(R.drawable.ic_repeat_once).error(R.drawable.ic_repeat_once).into((ImageView) v);
                        break;
                    case TrackRepeat:
                        Picasso.with(getActivity()).load(R.drawable.ic_repeat_off).error(R.drawable.ic_repeat_off).into((ImageView) v);
                        break;
                }

                // Cycles NoRepeat to PlaylistRepeat to TrackRepeat and back to NoRepeat, off the
                // main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        switch (audioPlayer.getRepetitionStatus()) {
                            case NoRepeat:
                                audioPlayer.setRepetitionStatus(RepetitionStatus.PlaylistRepeat);
                                break;
                            case PlaylistRepeat:
                                audioPlayer.setRepetitionStatus(RepetitionStatus.TrackRepeat);
                                break;
                            case TrackRepeat:
                                audioPlayer.setRepetitionStatus(RepetitionStatus.NoRepeat);
                                break;
                        }
                    }
                }).start();
            }
        });
        // audioPlayer is usable here because onAttach runs before onCreateView; this maps the
        // current status to its icon once at creation.
        switch (audioPlayer.getRepetitionStatus()) {
            case NoRepeat:
                Picasso.with(getActivity()).load(R.drawable.ic_repeat_off).error(R.drawable.ic_repeat_off).into(repeatButton);
                break;
            case PlaylistRepeat:
                Picasso.with(getActivity()).load(R.drawable.ic_repeat).error(R.drawable.ic_repeat).into(repeatButton);
                break;
            case TrackRepeat:
                Picasso.with(getActivity()).load(R.drawable.ic_repeat_once).error(R.drawable.ic_repeat_once).into(repeatButton);
                break;
        }
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification is started on the main thread before the player is told, on a
                // new thread, to move to the previous track.
                PlaybackNotificationService.startTrackNotification();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        audioPlayer.previous();
                    }
                }).start();
            }
        });
        // One listener serves both the expanded play/pause button and the collapsed bar's button,
        // so the two always act the same.
        View.OnClickListener playPauseButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Paused resumes and Playing or Buffering pauses; Stopped reloads the
                        // fragment's track into the playlist before playing.
                        switch (audioPlayer.getStatus()) {
                            case Paused:
                                audioPlayer.resume();
                                break;
                            case Stopped:
                                PlaybackNotificationService.startTrackNotification();
                                try {
                                    // Clearing the current track first lets setTrack and play
                                    // start the fragment's track afresh; any exception from these
                                    // two calls is ignored and play() still runs.
                                    audioPlayer.setCurrentTrack(null);
                                    audioPlayer.getPlaylist().setTrack(track);
                                } catch (Exception e) {
                                }
                                audioPlayer.play();
                                break;
                            case Playing:
                                audioPlayer.pause();
                                break;
                            case Buffering:
                                audioPlayer.pause();
                                break;
                        }
                    }
                }).start();
            }
        };
        playPauseButton.setOnClickListener(playPauseButtonListener);
        playPauseBarButton.setOnClickListener(playPauseButtonListener);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaybackNotificationService.startTrackNotification();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        audioPlayer.next();
                    }
                }).start();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop limits callbacks to the time the fragment
        // is started.
        audioPlayer.addAudioPlayerListener(this);
        // The panel is hidden when the player has no playlist or no current track; otherwise it is
        // forced to COLLAPSED and the seek bar is filled once.
        if (!audioPlayer.isHavePlayList() || audioPlayer.getCurrentTrack() == null)
            slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        else {
            slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            setSeekbarInfo();
        }

        // Must follow the panel state change above, since it reads that state to pick alphas and
        // bar visibility.
        setContainerViewState();
        switch (audioPlayer.getStatus()) {
            case Paused:
                setButtonsPlayIcon();
                break;
            case Stopped:
                setButtonsPlayIcon();
                break;
            case Playing:
                setButtonsPauseIcon();
                break;
            case Buffering:
                setButtonsPauseIcon();
                break;
        }

        // The loader spinner is visible only in the Buffering state; every other status hides it.
        if (audioPlayer.getStatus() == AudioPlayerStatus.Buffering)
            loaderProgressbar.setVisibility(View.VISIBLE);
        else
            loaderProgressbar.setVisibility(View.INVISIBLE);

        // Runs after the state sync so the menu items, title, texts and image match the static
        // track.
        setTrackInformation();
        updateSeekbar();
        setTrackMenu();

        // onStop ends the indexing of the same track, even if the player has moved on since.
        if (audioPlayer.isHavePlayList() && audioPlayer.getCurrentTrack() != null) {
            // Uses the same condition as the panel check above, so indexing starts only when the
            // panel is shown.
            indexedTrack = track;
            IndexingManager.getManager().startIndexingTrack(track);
        }
    }

    /**
     * Applies the end values of the slide animation: for EXPANDED the toolbar is opaque, the photo
     * overlay clear and the bar gone; every other state (COLLAPSED, HIDDEN) gets the collapsed
     * values.
     */
    private void setContainerViewState() {
        float toolbarAlpha = 0;
        int trackPhotoTranslucentAlpha = 200;
        int toolbarTranslucentAlpha = 0;

        if (slidingUpPanelView.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            toolbarAlpha = 1.0f;
            trackPhotoTranslucentAlpha = 0;
            toolbarTranslucentAlpha = 187;
            audioPlayerBarContainerView.setVisibility(View.GONE);
        } else
            audioPlayerBarContainerView.setVisibility(View.VISIBLE);

        toolbarAudioPlayer.setAlpha(toolbarAlpha);
        trackPhotoTranslucentView.setBackgroundColor(Color.argb(trackPhotoTranslucentAlpha, 17, 17, 17));
        toolbarTranslucentView.setBackgroundColor(Color.argb(toolbarTranslucentAlpha, 17, 17, 17));
    }

    /**
     * Installs the click listener only. The popup is rebuilt from the
     * playback buffer on every tap.
     */
    void setTrackMenu() {
        tracksPlaylistButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (audioPlayer.isHavePlayList()) {
                    // Only runs when the player has a playlist; a tap without one does nothing.
                    playlist = audioPlayer.getPlaylist();
                    PopupMenu popup = new PopupMenu(getActivity(), tracksPlaylistButton);
                    Menu tracksPlaylist = popup.getMenu();
                    // After the static items from R.menu.tracks, each buffer entry is added in
                    // group 1 with its index as both item id and order, so the id maps straight
                    // back to the buffer.
                    tracksPlaylist.clear();
                    popup.getMenuInflater().inflate(R.menu.tracks, tracksPlaylist);

                    for (int i = 0; i < playlist.getPlaybackBuffer().size(); i++) {
                        tracksPlaylist.add(1, i, i, playlist.getPlaybackBuffer().get(i).getName());
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The item id is used as the buffer index; for example the third entry
                            // has id 2 and plays getPlaybackBuffer().get(2), with the task running
                            // on the shared thread pool.
                            new AsyncPlayTrackTask(playlist, playlist.getPlaybackBuffer().get(item.getItemId()))
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            return true;
                        }
                    });

                    popup.show();
                }
            }
        });
    }

    /**
     * With a null track the panel is hidden and no view is touched.
     */
    private void setTrackInformation() {
        if (track != null) {
            // Position 0 is shown only for a non-null, non-empty YouTube video id, position 2 only
            // when downloadable and position 3 only when lyrics exist; position 1 is left as is.
            toolbarAudioPlayer.getMenu().getItem(0).setVisible(track.getYouTubeVideoID() != null && !track.getYouTubeVideoID().isEmpty());
            toolbarAudioPlayer.getMenu().getItem(2).setVisible(track.isDownloadable());
            toolbarAudioPlayer.getMenu().getItem(3).setVisible(track.isHasLyrics());

            // The title is posted to a handler on the calling thread's looper; TimerTask is used
            // only as a Runnable here.
            new Handler().post(new TimerTask() {
                @Override
                public void run() {
                    toolbarAudioPlayer.setTitle(track.getName() == null ? "" : track.getName());
                }
            });
            trackTitleBarTextView.setText(track.getName() == null ? "" : track.getName());
            // Non-null album and artist names get a space on each side; null names show as empty
            // text.
            trackAlbumTextView.setText(track.getAlbumName() == null ? "" : " " + track.getAlbumName() + " ");
            trackArtistsTextView.setText(track.getArtistsNames() == null ? "" : " " + track.getArtistsNames() + " ");
            trackAlbumTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Built from the application context, which has no task of its own, so
                    // FLAG_ACTIVITY_NEW_TASK is added; the album id is read from the static track
                    // at click time.
                    Intent albumIntent = new Intent(ApplicationManager.getContext(), AlbumPlaylistActivity.class);
                    albumIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    albumIntent.putExtra(IntentHelper.EXTRA_ENTITY_ID, track.getAlbumID());
                    getContext().startActivity(albumIntent);
                }
            });

            // The image URL is the host URI joined with the track's relative image path; load
            // errors show the placeholder.
            Picasso.with(getActivity()).load(ApplicationManager.getWebValues().getHostUri() + track.getImageUrl()).
                    error(R.drawable.placeholder).into(trackImageView);

        } else
            slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    private void setButtonsPauseIcon() {
        Picasso.with(getActivity()).load(R.drawable.ic_pause).error(R.drawable.ic_pause).into(playPauseButton);
        Picasso.with(getActivity()).load(R.drawable.ic_pause).error(R.drawable.ic_pause).into(playPauseBarButton);
        // The bar button also gets the drawable set directly, so it shows the pause icon before
        // Picasso finishes loading.
        playPauseBarButton.setImageResource(R.drawable.ic_pause);
    }

    private void setButtonsPlayIcon() {
        Picasso.with(getActivity()).load(R.drawable.ic_play_arrow).error(R.drawable.ic_play_arrow).into(playPauseButton);
        Picasso.with(getActivity()).load(R.drawable.ic_play_arrow).error(R.drawable.ic_play_arrow).into(playPauseBarButton);
    }

    /**
     * A new polling thread starts on every expand. It refreshes about every 300 ms, only while
     * playing and not being dragged. It ends when the panel leaves EXPANDED, the fragment stops or
     * the sleep is interrupted.
     */
    private void updateSeekbar() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both lifecycle and panel state are read from this background thread on every
                // pass.
                while (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                        && slidingUpPanelView.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    // Each tick that passes this check starts another short worker thread via
                    // setSeekbarInfo().
                    if (audioPlayer.getStatus() == AudioPlayerStatus.Playing && !isChangingSeekBarManually)
                        setSeekbarInfo();

                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                        // Any exception during the sleep, including an interrupt, ends the loop.
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Reads duration and position off the main thread, converts them to a progress value and two
     * timer strings, stores them in fields, then posts the view update to the handler.
     */
    private void setSeekbarInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int totalDuration = audioPlayer.getDuration();
                int currentDuration = audioPlayer.getCurrentPosition();

                progress = AudioPlayerUtils.getProgressPercentage(currentDuration, totalDuration);
                totalDurationAsString = AudioPlayerUtils.milliSecondsToTimer(totalDuration);
                currentDurationAsString = AudioPlayerUtils.milliSecondsToTimer(currentDuration);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setSeekbarInfo(totalDurationAsString, currentDurationAsString, progress);
                    }
                });
            }
        }).start();
    }

    /**
     * Called only on the handler's thread; the finish and fail callbacks also use it to show fixed
     * values.
     */
    private void setSeekbarInfo(String totalDurationAsString, String currentDurationAsString, int progress) {
        trackTotalTimeTextView.setText(totalDurationAsString);
        trackPlayedTimeTextView.setText(currentDurationAsString);
        audioPlayerSeekbar.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the time label changes while dragging; the player is not sought until the finger
        // lifts.
        if (isChangingSeekBarManually) {
            int totalDuration = audioPlayer.getDuration();
            // progressToTimer turns the bar value and the total length into a position in
            // milliseconds for the preview label.
            int currentPosition = AudioPlayerUtils.progressToTimer(progress, totalDuration);
            trackPlayedTimeTextView.setText(AudioPlayerUtils.milliSecondsToTimer(currentPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isChangingSeekBarManually = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Clearing the flag first lets the polling loop resume updates once the seek is requested.
        isChangingSeekBarManually = false;
        // Integer division drops the last digit: a progress of 457 seeks to 45 percent.
        audioPlayer.seekToPositionPercentage(seekBar.getProgress() / 10);
    }

    @Override
    public void onAudioPlayerPausePlayingTrack(Track track) {
        // isAdded skips updates once the fragment is detached; each callback posts its view work
        // to the handler.
        if (isAdded())
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setButtonsPlayIcon();
                    loaderProgressbar.setVisibility(View.INVISIBLE);
                }
            });
    }

    @Override
    public void onAudioPlayerResumePlayingTrack(Track track) {
        if (isAdded())
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loaderProgressbar.setVisibility(View.INVISIBLE);
                    setButtonsPauseIcon();
                }
            });
    }

    @Override
    public void onAudioPlayerBufferingTrack(final Track track) {
        if (isAdded())
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Buffering a new track replaces the shared static track, refreshes the
                    // details and panel look, resets the bar to 0:00 and shows the spinner with
                    // the pause icon.
                    TrackFragment.track = track;
                    setTrackInformation();
                    setContainerViewState();
                    setSeekbarInfo("0:00", "0:00", 0);
                    setButtonsPauseIcon();
                    loaderProgressbar.setVisibility(View.VISIBLE);
                }
            });
    }

    @Override
    public void onAudioPlayerStartPlayingTrack(final Track track) {
        if (isAdded())
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Updates the shared track again in case playback starts without a buffering
                    // callback first; the spinner is hidden.
                    TrackFragment.track = track;
                    setTrackInformation();
                    loaderProgressbar.setVisibility(View.INVISIBLE);
                    setButtonsPauseIcon();
                }
            });
    }

    @Override
    public void onAudioPlayerFinishPlayingTrack(Track track) {
        if (isAdded())
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loaderProgressbar.setVisibility(View.INVISIBLE);
                    setButtonsPlayIcon();
                    // Fills the bar with the last computed total for both labels and 1000 as
                    // progress; before any seek bar update those strings are still null.
                    setSeekbarInfo(totalDurationAsString, totalDurationAsString, 1000);
                }
            });
    }

    @Override
    public void onAudioPlayerFailPlayingTrack(Track track) {
        if (isAdded())
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loaderProgressbar.setVisibility(View.INVISIBLE);
                    setButtonsPlayIcon();
                    // A failed track resets the labels and bar to zero and shows the play icon.
                    setSeekbarInfo("0:00", "0:00", 0);
                }
            });
    }

    @Override
    public void onAudioPlayerPlaylistChanged(Playlist playlist) {

    }

    @Override
    public void onAudioPlayerStartNewRepetition(int newRepeatCount) {

    }

    @Override
    public void onAudioPlayerFinishPlayingPlaylist(Playlist playlist) {
        if (isAdded())
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loaderProgressbar.setVisibility(View.INVISIBLE);
                    setButtonsPlayIcon();
                    // Same end-of-track display as onAudioPlayerFinishPlayingTrack, applied when
                    // the whole playlist ends.
                    setSeekbarInfo(totalDurationAsString, totalDurationAsString, 1000);
                }
            });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host context must implement OnTrackFragmentListener; otherwise the cast failure
            // is rethrown with a message naming the context.
            listener = (OnTrackFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        // The player is captured here, before onCreateView and onStart read it.
        audioPlayer = AudioPlayer.getInstance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Ends indexing for the track recorded in onStart, then clears it so a later stop without
        // a matching start ends nothing.
        if (indexedTrack != null)
            IndexingManager.getManager().endIndexingTrack(indexedTrack);
        indexedTrack = null;

        super.onStop();
        // Unregistering stops player callbacks from posting view updates while the fragment is not
        // started.
        audioPlayer.removeAudioPlayerListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed once more on destroy, after the removal in onStop.
        audioPlayer.removeAudioPlayerListener(this);
    }

    /**
     * Empty marker type; onAttach only checks that the host implements it.
     */
    public interface OnTrackFragmentListener {
    }
}
