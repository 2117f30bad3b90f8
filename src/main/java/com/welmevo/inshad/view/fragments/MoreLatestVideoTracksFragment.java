/*
 * Shows the latest video tracks as cards in a grid sized by UiHelper.getGridColumnNumber2.
 * onPrepareData builds a web method whose listener creates a YoutubeItem for each track; each card
 * carries its own popup menu and a click listener that captures that track. onFetchData requests
 * 20 tracks per page, and the listener appends every result to tracks, which card taps and the
 * listen action both read. A card tap opens the track's video screen, while the listen menu action
 * plays every loaded track starting at that card's track.
 */
package com.welmevo.inshad.view.fragments;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.control.managers.SharingManager;
import com.welmevo.inshad.control.services.AsyncPlayTrackTask;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.web.webmethods.home.GetLatestVideoTracksWebMethod;
import com.welmevo.inshad.view.dialogs.DownloadTrackDialog;
import com.welmevo.inshad.view.listitems.TrackListItem;
import com.welmevo.inshad.view.listitems.YoutubeItem;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreLatestVideoTracksFragment extends CardsGridFragment implements TrackListItem.OnMenuClickListener {
    /**
     * Set by newInstance and filled in display order; card taps index it by position and the
     * listen action builds its playlist from it.
     */
    protected List<Track> tracks;

    private GetLatestVideoTracksWebMethod webMethod;

    public MoreLatestVideoTracksFragment() {
    }

    public static MoreLatestVideoTracksFragment newInstance() {
        MoreLatestVideoTracksFragment fragment = new MoreLatestVideoTracksFragment();
        fragment.tracks = new ArrayList<>();
        return fragment;
    }


    @Override
    protected int getObjectCountInRow() {
        // Uses the second grid column setting rather than the single-column value of the other
        // grids.
        return UiHelper.getGridColumnNumber2();
    }


    @Override
    protected void onPrepareData() {
        webMethod = new GetLatestVideoTracksWebMethod(new GetLatestVideoTracksWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Track> trackList) {
                // Results arriving after the fragment is detached are dropped, because the menu
                // actions and snackbar need an attached fragment.
                if (isAdded()) {
                    List<AbstractItem> items = new ArrayList<>();
                    if (trackList != null) {
                        for (int i = 0; i < trackList.size(); i++) {
                            // Loop variables cannot be captured by the anonymous listener, so the
                            // track is copied into a final local.
                            final Track track = trackList.get(i);

                            // IDs 1 to 4 stand for share, download, lyrics and listen, and the
                            // switch below relies on these same IDs; a downloadable track without
                            // lyrics or a video gets only 1 and 2.
                            Map<Integer, Integer> menuItems = new HashMap<>();
                            menuItems.put(1, R.string.action_share);
                            // Share is always offered; download, lyrics and listen are added only
                            // when the track supports them.
                            if (track.isDownloadable()) {
                                menuItems.put(2, R.string.action_download);
                            }
                            if (track.isHasLyrics()) {
                                menuItems.put(3, R.string.action_lyrics);
                            }
                            // The listen entry requires a video ID that is both non-null and
                            // non-empty.
                            if (track.getYouTubeVideoID() != null && !track.getYouTubeVideoID().isEmpty()) {
                                menuItems.put(4, R.string.action_listen_track);
                            }

                            YoutubeItem imageAndTextsItem = new YoutubeItem()
                                    .withSubtitle(track.getArtistsNames())
                                    .withTitle(track.getName())
                                    .withImageUrl(ApplicationManager.getWebValues().getHostUri() + track.getImageUrl())
                                    .withMenuItems(menuItems)
                                    .withMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            // The switch handles exactly the IDs put into
                                            // menuItems above.
                                            switch (item.getItemId()) {
                                                case 1:
                                                    SharingManager.getManager(getActivity()).shareTrack(track);
                                                    break;

                                                case 2:
                                                    // The download dialog receives the captured track
                                                    // directly rather than looking it up by position.
                                                    new DownloadTrackDialog(getContext(), track).show();
                                                    break;

                                                case 3:
                                                    // Lyrics are opened by track ID.
                                                    IntentHelper.startLyricsActivity(getActivity(), track.getId());
                                                    break;

                                                case 4:
                                                    if (tracks != null) {
                                                        // The sliding panel is expanded before playback
                                                        // starts, so the player becomes visible.
                                                        SlidingUpPanelLayout slidingUpPanelView = (SlidingUpPanelLayout) getActivity().findViewById(R.id.sliding_layout);
                                                        slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                                                        // Case 4 builds a playlist from every loaded track,
                                                        // starting at this card's track.
                                                        Playlist playlist = new Playlist(tracks);
                                                        AsyncPlayTrackTask playTask = new AsyncPlayTrackTask(playlist, track);
                                                        playTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                    }
                                                    break;
                                            }

                                            // Returning true reports every menu click as handled,
                                            // including any ID the switch does not match.
                                            return true;
                                        }
                                    });
                            items.add(imageAndTextsItem);
                        }


                        // The page's tracks are appended only after all its cards are built,
                        // keeping tracks in step with the card order.
                        if (tracks != null)
                            tracks.addAll(trackList);
                    } else {
                        // A null list is treated as a connection failure: the snackbar is shown
                        // and an empty list is still displayed.
                        if (recyclerView != null)
                            Snackbar.make(recyclerView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    }

                    onDisplayObjects(items);
                }
            }

            @Override
            public void onError(String... errorMessages) {
                // On failure null is passed instead of an empty list.
                onDisplayObjects(null);
            }
        });
    }

    @Override
    protected void onFetchData(int page) {
        // 20 tracks per page.
        webMethod.invoke(20, page);
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int position) {
        if (item instanceof YoutubeItem && tracks != null) {
            // position maps straight into tracks; position 3 opens the video of the fourth loaded
            // track.
            IntentHelper.startTrackVideoActivity(getActivity(), tracks.get(position).getId());
        }
    }

    @Override
    public void onMenuClick(int itemID, Track track) {

    }
}
